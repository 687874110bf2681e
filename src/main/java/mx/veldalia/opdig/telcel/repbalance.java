package mx.veldalia.opdig.telcel;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class repbalance extends Activity implements B4AActivity{
	public static repbalance mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;

public static int _numberofcolumns = 0;
public static int _rowheight = 0;
public static int _rowheightminusrowline = 0;
public static int _columnwidth = 0;
public static int _columnwidthminuscolline = 0;
public static int _headercolor = 0;
public static int _linecolor = 0;
public static int _cellcolor = 0;
public static int _fontcolor = 0;
public static int _headerfontcolor = 0;
public static int _collinewidth = 0;
public static int _rowlinewidth = 0;
public static float _fontsize = 0f;
public static int _alignment = 0;
public static int _selectedrow = 0;
public static int _selectedrowcolor = 0;
public static int _workingjob = 0;
public anywheresoftware.b4a.objects.PanelWrapper _header = null;
public anywheresoftware.b4a.objects.PanelWrapper _table = null;
public anywheresoftware.b4a.objects.IME _myime = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnregresar = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlgetnip = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnip = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnip = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public b4a.example.dateutils _dateutils = null;
public mx.veldalia.opdig.telcel.main _main = null;
public mx.veldalia.opdig.telcel.getsaldo _getsaldo = null;
public mx.veldalia.opdig.telcel.appscreen _appscreen = null;
public mx.veldalia.opdig.telcel.reptransact _reptransact = null;
public mx.veldalia.opdig.telcel.reptrasp _reptrasp = null;
public mx.veldalia.opdig.telcel.commonfuncs _commonfuncs = null;

 @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The process-wide BA and device scale are set up only for the first instance in the
        // process. A later instance finishes an earlier one that is still alive and not itself.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "mx.veldalia.opdig.telcel", "mx.veldalia.opdig.telcel.repbalance");
			processBA.loadHtSubs(this.getClass());
		    float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (repbalance).");
				p.finish();
			}
		}
		// Must come before setContentView, which Android requires for requestFeature.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);		
		mostCurrent = this;
		// No activity BA exists until afterFirstLayout builds one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// Polls every 5 ms until the layout has a nonzero width, then pins its layout params to
		// the measured size before raising create.
		BA.handler.postDelayed(wl, 5);

	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current while the layout wait ran.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mx.veldalia.opdig.telcel", "mx.veldalia.opdig.telcel.repbalance");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {

			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mx.veldalia.opdig.telcel.repbalance", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (repbalance) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after activity_create so FirstTime is true once per process.
		isFirst = false;
		// activity_create may have paused this instance; resume is raised only if it is still
		// current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (repbalance) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 and is called by reflection so older releases
        // skip it.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Returning false means no options menu is shown.
        if (menuItems == null)
			return false;
        for (final B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            // Click events are named after the lowercased event name plus _click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

		return true;
	}	
    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        public boolean onMenuItemClick(android.view.MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }
    public static Class<?> getObject() {
		return repbalance.class;
	}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class HandleKeyDelayed implements Runnable{
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result from activity_keypress means the key was handled; a false
			// result on Back finishes the activity.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		 // The handler lookup is cached after the first key.
		 if (onKeySubExist == null)
			 onKeySubExist = processBA.subExists("activity_keypress");
		 if (onKeySubExist) {
			 // On API 18 and above Back is reported as handled at once, and the handler runs on a
			 // later message.
			 if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
		        BA.handler.post(hk);
		        return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // Same rule as key down: null or true consumes the key.
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout ran has no wrapper and raises no events.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (repbalance) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Kept only when not finishing, so the next onCreate can finish this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume runs on a later message, and ResumeMessage drops it if another instance has
        	// since become current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (repbalance) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public static void initializeProcessGlobals() {
    		try {
    		        		// Runs main's process globals by reflection; any failure is rethrown
    		        		// unchecked.
    		        		Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * The layout must load before any view is touched. table is sv's inner panel, so rows scroll with
 * it, and its linecolor background forms the grid lines. sv stays hidden and the prompt shown
 * until the right code is entered.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
 //BA.debugLine="Sub Activity_Create(FirstTime As Boolean)";
 //BA.debugLine="Activity.LoadLayout(\"repBalance\")";
mostCurrent._activity.LoadLayout("repBalance",mostCurrent.activityBA);
 //BA.debugLine="If Not(usarNIP) Then";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._usarnip)) { 
 //BA.debugLine="lblNIP.text=\"PW:\"";
mostCurrent._lblnip.setText((Object)("PW:"));
 //BA.debugLine="txtNIP.InputType=txtNIP.INPUT_TYPE_TEXT";
mostCurrent._txtnip.setInputType(mostCurrent._txtnip.INPUT_TYPE_TEXT);
 };
 //BA.debugLine="sv.Panel.Color=Colors.Black";
mostCurrent._sv.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLine="table=sv.Panel";
mostCurrent._table = mostCurrent._sv.getPanel();
 //BA.debugLine="table.Color=linecolor";
mostCurrent._table.setColor(mx.veldalia.opdig.telcel.repbalance._linecolor);
 //BA.debugLine="sv.Visible=False";
mostCurrent._sv.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="pnlGetNIP.Visible=True";
mostCurrent._pnlgetnip.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="End Sub";
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
 //BA.debugLine="Sub Activity_Pause (UserClosed As Boolean)";
 //BA.debugLine="End Sub";
return "";
}
public static String  _activity_resume() throws Exception{
 //BA.debugLine="Sub Activity_Resume";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Adds one row below the existing ones only when exactly numberofcolumns values are given; any
 * other length is only logged. The new row's index is taken from numberOfRows before its first
 * cell is added, so all its cells share it. Afterwards the table height becomes rows*rowheight,
 * 720 px for eight rows at density 2.
 */
public static String  _addrow(String[] _values) throws Exception{
int _collnum = 0;
int _rownum = 0;
int _colinrow = 0;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
mx.veldalia.opdig.telcel.main._rowcol _rc = null;
 //BA.debugLine="Public Sub AddRow(values() As String)";
 //BA.debugLine="If values.Length=numberOfColumns Then '12";
if (_values.length==mx.veldalia.opdig.telcel.repbalance._numberofcolumns) { 
 //BA.debugLine="Dim collnum As Int";
_collnum = 0;
 //BA.debugLine="Dim rownum As Int";
_rownum = 0;
 //BA.debugLine="rownum=numberofrows";
_rownum = _numberofrows();
 //BA.debugLine="For colinrow=0 To numberofcolumns-1";
{
final int step8 = 1;
final int limit8 = (int) (mx.veldalia.opdig.telcel.repbalance._numberofcolumns-1);
_colinrow = (int) (0) ;
// Each cell is placed at (columnwidth*col, rowheight*row) but sized one line width smaller in each
// direction, so the table's linecolor background shows through the gaps as grid lines. At density
// 2 the cell in row 1, col 2 sits at (480, 90) and is 238 by 88.
for (;_colinrow <= limit8 ;_colinrow = _colinrow + step8 ) {
 //BA.debugLine="Dim l As Label : l.Initialize(\"cell\")";
_l = new anywheresoftware.b4a.objects.LabelWrapper();
// The label's event prefix is cell, and its tag records its row and column.
_l.Initialize(mostCurrent.activityBA,"cell");
 //BA.debugLine="l.Text=values(collnum) '12";
_l.setText((Object)(_values[(int) (0+_collnum)]));
 //BA.debugLine="l.Gravity=alignment";
_l.setGravity(mx.veldalia.opdig.telcel.repbalance._alignment);
 //BA.debugLine="l.TextSize=fontsize";
_l.setTextSize(mx.veldalia.opdig.telcel.repbalance._fontsize);
 //BA.debugLine="l.TextColor=fontcolor";
_l.setTextColor(mx.veldalia.opdig.telcel.repbalance._fontcolor);
 //BA.debugLine="l.Typeface=Typeface.DEFAULT_BOLD";
_l.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
 //BA.debugLine="l.Color=Colors.White";
_l.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLine="Dim rc As rowcol";
_rc = new mx.veldalia.opdig.telcel.main._rowcol();
 //BA.debugLine="rc.Initialize";
_rc.Initialize();
 //BA.debugLine="rc.Col=collnum '12";
_rc.Col = _collnum;
 //BA.debugLine="rc.Row=rownum";
_rc.Row = _rownum;
 //BA.debugLine="l.Tag=rc";
_l.setTag((Object)(_rc));
 //BA.debugLine="table.AddView(l,columnwidth*collnum,rowheight*r";
mostCurrent._table.AddView((android.view.View)(_l.getObject()),(int) (mx.veldalia.opdig.telcel.repbalance._columnwidth*_collnum),(int) (mx.veldalia.opdig.telcel.repbalance._rowheight*_rownum),mx.veldalia.opdig.telcel.repbalance._columnwidthminuscolline,mx.veldalia.opdig.telcel.repbalance._rowheightminusrowline);
 //BA.debugLine="collnum=collnum+1";
_collnum = (int) (_collnum+1);
 }
};
 //BA.debugLine="table.Height=numberofrows*rowheight 'table.Height";
mostCurrent._table.setHeight((int) (_numberofrows()*mx.veldalia.opdig.telcel.repbalance._rowheight));
 }else {
 //BA.debugLine="Log(\"Wrong number of values.\")";
anywheresoftware.b4a.keywords.Common.Log("Wrong number of values.");
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * The typed value is read and trimmed before the field is cleared. With usarNIP off, the entry is
 * checked against wsPw instead of wsNIP. The comparison is exact and case-sensitive, and empty
 * input is rejected before any comparison.
 */
public static String  _btnnip_ok_click() throws Exception{
String _nipcapturado = "";
String _etiqueta = "";
String _nipcorrecto = "";
 //BA.debugLine="Sub btnNIP_OK_Click";
 //BA.debugLine="Dim nipCapturado As String = txtNIP.Text.Trim";
_nipcapturado = mostCurrent._txtnip.getText().trim();
 //BA.debugLine="Dim etiqueta As String = \"NIP\"";
_etiqueta = "NIP";
 //BA.debugLine="Dim nipCorrecto As String = wsNIP";
_nipcorrecto = mostCurrent._main._wsnip;
 //BA.debugLine="myIME.HideKeyboard";
mostCurrent._myime.HideKeyboard(mostCurrent.activityBA);
 //BA.debugLine="txtNIP.Text=\"\"";
mostCurrent._txtnip.setText((Object)(""));
 //BA.debugLine="If Not(usarNIP) Then";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._usarnip)) { 
 //BA.debugLine="etiqueta=\"PW\"";
_etiqueta = "PW";
 //BA.debugLine="nipCorrecto=wsPw";
_nipcorrecto = mostCurrent._main._wspw;
 };
 //BA.debugLine="If nipCapturado=\"\" Then";
if ((_nipcapturado).equals("")) { 
 //BA.debugLine="Msgbox(\"Debe introducir su \" & etiqueta,\"ERROR\")";
anywheresoftware.b4a.keywords.Common.Msgbox("Debe introducir su "+_etiqueta,"ERROR",mostCurrent.activityBA);
 }else if((_nipcapturado).equals(_nipcorrecto)) { 
// On a match the table is built before btnRegresar is brought to the front, since the header panel
// added by SetHeader would otherwise lie above it. sv stays hidden until JobDone succeeds. The
// request always sends wsUser and wsPw, whichever code was entered.
 //BA.debugLine="pnlGetNIP.Visible=False";
mostCurrent._pnlgetnip.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="ShowActivity";
_showactivity();
 //BA.debugLine="btnRegresar.BringToFront";
mostCurrent._btnregresar.BringToFront();
 //BA.debugLine="ProgressDialogShow(\"Contactando con el Servidor.";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Contactando con el Servidor...");
 //BA.debugLine="WSGetBalance(wsUser,wsPw)";
_wsgetbalance(mostCurrent._main._wsuser,mostCurrent._main._wspw);
 }else {
 //BA.debugLine="Msgbox(\"El \" & etiqueta  & \" es incorrecto, int";
anywheresoftware.b4a.keywords.Common.Msgbox("El "+_etiqueta+" es incorrecto, intente de nuevo.","ERROR",mostCurrent.activityBA);
 //BA.debugLine="myIME.ShowKeyboard(txtNIP)";
mostCurrent._myime.ShowKeyboard((android.view.View)(mostCurrent._txtnip.getObject()));
 };
 //BA.debugLine="End Sub";
return "";
}
public static String  _btnregresar_click() throws Exception{
 //BA.debugLine="Sub btnRegresar_Click";
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Removes every cell, resets the height to 0 and clears the selection to -1; the header isn't
 * touched.
 */
public static String  _clearall() throws Exception{
int _row = 0;
 //BA.debugLine="Public Sub ClearAll";
 //BA.debugLine="For row=table.NumberOfViews-1 To 0 Step -1";
{
final int step1 = (int) (-1);
final int limit1 = (int) (0);
_row = (int) (mostCurrent._table.getNumberOfViews()-1) ;
// Walks from the last child index down to 0 so each RemoveViewAt leaves the indices still to be
// visited unchanged; with no children the start is -1 and the body never runs.
for (;(step1 > 0 && _row <= limit1) || (step1 < 0 && _row >= limit1) ;_row = ((int)(0 + _row + step1))  ) {
 //BA.debugLine="table.RemoveViewAt(row)";
mostCurrent._table.RemoveViewAt(_row);
 }
};
 //BA.debugLine="table.Height=0";
mostCurrent._table.setHeight((int) (0));
 //BA.debugLine="selectedRow=-1";
_selectedrow = (int) (-1);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Reads cell (row, col) through getview's index mapping.
 */
public static String  _getcell(int _row,int _col) throws Exception{
 //BA.debugLine="Public Sub GetCell (row As Int, col As Int) As String";
 //BA.debugLine="Return getview(row,col).Text";
return _getview(_row,_col).getText();
 //BA.debugLine="End Sub";
}
/**
 * Cells sit in the table in the order AddRow created them, row by row, so cell (row, col) is child
 * row*numberofcolumns+col; with 3 columns, row 2, col 1 is child 7. Any other child view added to
 * the table would shift this mapping.
 */
public static anywheresoftware.b4a.objects.LabelWrapper  _getview(int _row,int _col) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _l = null;
 //BA.debugLine="Public Sub getview(row As Int, col As Int) As Label";
 //BA.debugLine="Private l As Label";
_l = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="l=table.GetView(row*numberofcolumns+col)";
_l.setObject((android.widget.TextView)(mostCurrent._table.GetView((int) (_row*mx.veldalia.opdig.telcel.repbalance._numberofcolumns+_col)).getObject()));
 //BA.debugLine="Return l";
return _l;
 //BA.debugLine="End Sub";
}
/**
 * rowheight is derived from rowheightMinusRowline and rowlinewidth, so those two must be set
 * first: 44dip plus 1dip is 88 + 2 = 90 px at density 2. numberofcolumns 3 must match the
 * three-value arrays passed to SetHeader and AddRow.
 */
public static String  _globals() throws Exception{
 //BA.debugLine="Sub Globals";
 //BA.debugLine="Private header As Panel";
mostCurrent._header = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private table As Panel";
mostCurrent._table = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private numberofcolumns As Int 'ignore";
_numberofcolumns = 0;
 //BA.debugLine="Private rowheight As Int 'ignore";
_rowheight = 0;
 //BA.debugLine="Private rowheightMinusRowline As Int";
_rowheightminusrowline = 0;
 //BA.debugLine="Private columnwidth As Int 'ignore";
_columnwidth = 0;
 //BA.debugLine="Private columnwidthMinusColLine As Int";
_columnwidthminuscolline = 0;
 //BA.debugLine="Private headercolor As Int 'ignore";
_headercolor = 0;
 //BA.debugLine="Private linecolor As Int 'ignore";
_linecolor = 0;
 //BA.debugLine="Private cellcolor As Int";
_cellcolor = 0;
 //BA.debugLine="Private fontcolor As Int";
_fontcolor = 0;
 //BA.debugLine="Private headerfontcolor As Int";
_headerfontcolor = 0;
 //BA.debugLine="Private collinewidth As Int";
_collinewidth = 0;
 //BA.debugLine="Private rowlinewidth As Int 'xxx";
_rowlinewidth = 0;
 //BA.debugLine="Private fontsize As Float";
_fontsize = 0f;
 //BA.debugLine="Private alignment As Int";
_alignment = 0;
 //BA.debugLine="Private selectedRow As Int";
_selectedrow = 0;
 //BA.debugLine="Private selectedRowcolor As Int";
_selectedrowcolor = 0;
 //BA.debugLine="selectedRowcolor=Colors.LightGray";
_selectedrowcolor = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
 //BA.debugLine="headercolor=Colors.Gray";
_headercolor = anywheresoftware.b4a.keywords.Common.Colors.Gray;
 //BA.debugLine="numberofcolumns=3 'ignore";
_numberofcolumns = (int) (3);
 //BA.debugLine="collinewidth=1dip 'ignore";
_collinewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
 //BA.debugLine="rowlinewidth=1dip 'ignore";
_rowlinewidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1));
 //BA.debugLine="rowheightMinusRowline=44dip 'ignore";
_rowheightminusrowline = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (44));
 //BA.debugLine="rowheight=rowheightMinusRowline+rowlinewidth 'ignore";
_rowheight = (int) (_rowheightminusrowline+_rowlinewidth);
 //BA.debugLine="linecolor=Colors.Black 'ignore";
_linecolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
 //BA.debugLine="cellcolor=Colors.White";
_cellcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
 //BA.debugLine="fontcolor=Colors.Black 'ignore";
_fontcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
 //BA.debugLine="headerfontcolor=Colors.White 'ignore";
_headerfontcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
 //BA.debugLine="fontsize=12 'ignore";
_fontsize = (float) (12);
 //BA.debugLine="alignment=Gravity.CENTER 'ignore";
_alignment = anywheresoftware.b4a.keywords.Common.Gravity.CENTER;
 //BA.debugLine="workingJob=0";
_workingjob = (int) (0);
 //BA.debugLine="Private myIME As IME";
mostCurrent._myime = new anywheresoftware.b4a.objects.IME();
 //BA.debugLine="Private btnRegresar As Button";
mostCurrent._btnregresar = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLine="Private sv As ScrollView";
mostCurrent._sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
 //BA.debugLine="Private pnlGetNIP As Panel";
mostCurrent._pnlgetnip = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private txtNIP As EditText";
mostCurrent._txtnip = new anywheresoftware.b4a.objects.EditTextWrapper();
 //BA.debugLine="Private lblNIP As Label";
mostCurrent._lblnip = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="End Sub";
return "";
}
/**
 * An rc other than "0" shows rc_message and fills no cell. Each amount is parsed with
 * Double.parseDouble, which throws NumberFormatException on text that isn't a decimal number, so
 * the sub stops at that field. Round2 keeps two decimals: "1234.567" is shown as "$1234.57". On
 * failure only the progress dialog is closed and an error shown; the job is released on both paths.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _j) throws Exception{
String _jres = "";
String _rc = "";
String _rc_message = "";
String _traspasos = "";
String _compras = "";
String _recargas = "";
String _utilidad_directa = "";
String _utilidad_indirecta = "";
String _saldo_inicial = "";
String _saldo_actual = "";
String _txnwithchar = "";
 //BA.debugLine="Sub JobDone(j As HttpJob)";
 //BA.debugLine="If j.Success Then";
if (_j._success) { 
 //BA.debugLine="Dim jRes As String=j.GetString";
_jres = _j._getstring();
 //BA.debugLine="Select j.JobName";
switch (BA.switchObjectToInt(_j._jobname,"JOBSOAP_GetBalance")) {
// The only job name handled; a job with any other name is still released below. Column 1 receives
// the ABONOS values (initial balance, purchases, both profit rows) and column 2 the CARGOS values.
// Row indexes follow the row order ShowActivity builds, so row 3, labelled Ventas, receives
// recargas.
case 0: {
 //BA.debugLine="sv.Visible=True";
mostCurrent._sv.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="pnlGetNIP.Visible=False";
mostCurrent._pnlgetnip.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Dim rc As String=commonfuncs.xmlGetTagContent(jRes,\"rc\")";
_rc = mostCurrent._commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_jres,"rc");
 //BA.debugLine="Dim rc_message As String=commonfuncs.xmlGetTagContent(jRes,\"rc_message\")";
_rc_message = mostCurrent._commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_jres,"rc_message");
 //BA.debugLine="Dim Traspasos As String=commonfuncs.xmlGetTagC";
_traspasos = mostCurrent._commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_jres,"traspasos");
 //BA.debugLine="Dim Compras As String=commonfuncs.xmlGetTagCon";
_compras = mostCurrent._commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_jres,"compras");
 //BA.debugLine="Dim Recargas As String=commonfuncs.xmlGetTagCo";
_recargas = mostCurrent._commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_jres,"recargas");
 //BA.debugLine="Dim utilidad_directa As String=commonfuncs.xml";
_utilidad_directa = mostCurrent._commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_jres,"utilidades_directas");
 //BA.debugLine="Dim utilidad_indirecta As String=commonfuncs.xm";
_utilidad_indirecta = mostCurrent._commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_jres,"utilidades_indirectas");
 //BA.debugLine="commonfuncs.xmlGetTagContent(jRes,\"otros_carg";
mostCurrent._commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_jres,"otros_cargos");
 //BA.debugLine="Dim txnWithChar As String=commonfuncs.xmlGetTa";
_txnwithchar = mostCurrent._commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_jres,"num_transacciones_con_cargo");
 //BA.debugLine="Dim saldo_inicial As String=commonfuncs.xmlGet";
_saldo_inicial = mostCurrent._commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_jres,"saldo_inicial");
 //BA.debugLine="Dim saldo_actual As String=commonfuncs.xmlGetT";
_saldo_actual = mostCurrent._commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_jres,"saldo_actual");
 //BA.debugLine="If rc<>\"0\" Then";
if (!(_rc).equals("0")) { 
 //BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //BA.debugLine="Msgbox(rc_message,\"ERROR\")";
anywheresoftware.b4a.keywords.Common.Msgbox(_rc_message,"ERROR",mostCurrent.activityBA);
 }else {
 //BA.debugLine="SetCell(0,1,\"$\" & Round2(saldo_inicial,2))";
_setcell((int) (0),(int) (1),"$"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_saldo_inicial)),(int) (2))));
 //BA.debugLine="SetCell(1,1,\"$\" & Round2(compras,2))";
_setcell((int) (1),(int) (1),"$"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_compras)),(int) (2))));
 //BA.debugLine="SetCell(2,2,\"$\" & Round2(traspasos,2))";
_setcell((int) (2),(int) (2),"$"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_traspasos)),(int) (2))));
 //BA.debugLine="SetCell(3,2,\"$\" & Round2(recargas,2))";
_setcell((int) (3),(int) (2),"$"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_recargas)),(int) (2))));
 //BA.debugLine="SetCell(4,1,\"$\" & Round2(utilidad_directa,2))";
_setcell((int) (4),(int) (1),"$"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_utilidad_directa)),(int) (2))));
 //BA.debugLine="SetCell(5,1,\"$\" & Round2(utilidad_indirecta,2))";
_setcell((int) (5),(int) (1),"$"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_utilidad_indirecta)),(int) (2))));
 //BA.debugLine="SetCell(6,2,\"$\" & Round2(saldo_actual,2))";
_setcell((int) (6),(int) (2),"$"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_saldo_actual)),(int) (2))));
 //BA.debugLine="SetCell(7,2,\"$\" & txnWithChar)";
_setcell((int) (7),(int) (2),"$"+_txnwithchar);
 };
 //BA.debugLine="workingJob=workingJob-1";
_workingjob = (int) (_workingjob-1);
 //BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 break; }
}
;
 }else {
 //BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //BA.debugLine="Msgbox(\"No se pudo establecer una conexión con";
anywheresoftware.b4a.keywords.Common.Msgbox("No se pudo establecer una conexi\u00f3n con el servidor.","ERROR DE CONEXI\u00d3N",mostCurrent.activityBA);
 };
 //BA.debugLine="j.Release";
_j._release();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Counts rows from the child count, truncated toward zero; 24 cell labels over 3 columns give 8.
 * The count is exact only while the table holds nothing but full rows of cells.
 */
public static int  _numberofrows() throws Exception{
 //BA.debugLine="Public Sub numberOfRows As Int";
 //BA.debugLine="Return (table.NumberOfViews/numberofcolumns) ' j";
return (int) ((mostCurrent._table.getNumberOfViews()/(double)_numberofcolumns));
 //BA.debugLine="End Sub";
}
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="End Sub";
return "";
}
public static String  _setcell(int _row,int _col,String _v) throws Exception{
 //BA.debugLine="Public Sub SetCell (row As Int, col As Int, v As S";
 //BA.debugLine="getview(row,col).Text=v";
_getview(_row,_col).setText((Object)(_v));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Builds the header only on the first call; later calls ignore values. values needs at least
 * numberofcolumns entries, and columnwidth must already be set by ShowActivity. The header panel
 * goes on the activity directly above sv, with sv's left and width and one rowheight tall; each
 * label's tag is its column index.
 */
public static String  _setheader(String[] _values) throws Exception{
int _j = 0;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
 //BA.debugLine="Public Sub SetHeader(values() As String)";
 //BA.debugLine="If Not(header.IsInitialized) Then";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._header.IsInitialized())) { 
 //BA.debugLine="header.Initialize(\"\")";
mostCurrent._header.Initialize(mostCurrent.activityBA,"");
 //BA.debugLine="For j = 0 To numberofcolumns-1 'nc';'numberofco";
{
final int step5 = 1;
final int limit5 = (int) (_numberofcolumns-1);
_j = (int) (0) ;
for (;_j <= limit5 ;_j = _j + step5 ) {
 //BA.debugLine="Dim l As Label : l.Initialize(\"header\")";
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"header");
 //BA.debugLine="l.Text=values(j)";
_l.setText((Object)(_values[_j]));
 //BA.debugLine="l.Gravity=Gravity.CENTER";
_l.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
 //BA.debugLine="l.TextSize=fontsize";
_l.setTextSize(_fontsize);
 //BA.debugLine="l.Color=headercolor";
_l.setColor(_headercolor);
 //BA.debugLine="l.TextColor=headerfontcolor";
_l.setTextColor(_headerfontcolor);
 //BA.debugLine="l.Tag=j";
_l.setTag((Object)(_j));
 //BA.debugLine="header.AddView(l,columnwidth*j,0,columnwidth";
mostCurrent._header.AddView((android.view.View)(_l.getObject()),(int) (_columnwidth*_j),(int) (0),_columnwidthminuscolline,_rowheightminusrowline);
 }
};
 //BA.debugLine="Activity.AddView(header,sv.Left,sv.Top-rowheight";
mostCurrent._activity.AddView((android.view.View)(mostCurrent._header.getObject()),mostCurrent._sv.getLeft(),(int) (mostCurrent._sv.getTop()-_rowheight),mostCurrent._sv.getWidth(),_rowheight);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Must run after the layout is measured, since column width comes from sv's width: 720 px over 3
 * columns gives 240, and with a 2 px column line each cell is 238 wide. Builds the header and then
 * eight placeholder rows whose order JobDone's SetCell indexes depend on.
 */
public static String  _showactivity() throws Exception{
 //BA.debugLine="Sub ShowActivity";
 //BA.debugLine="columnwidth=sv.width/numberofcolumns";
_columnwidth = (int) (mostCurrent._sv.getWidth()/(double)_numberofcolumns);
 //BA.debugLine="columnwidthMinusColLine=columnwidth-collinewidth";
_columnwidthminuscolline = (int) (_columnwidth-_collinewidth);
 //BA.debugLine="selectedRow=-1";
_selectedrow = (int) (-1);
 //BA.debugLine="SetHeader(Array As String(\"CONCEPTO\",\"ABONOS\",\"C";
_setheader(new String[]{"CONCEPTO","ABONOS","CARGOS"});
 //BA.debugLine="AddRow(Array As String(\"Saldo Inicial\",\"-\",\"-\"))";
_addrow(new String[]{"Saldo Inicial","-","-"});
 //BA.debugLine="AddRow(Array As String(\"Compras\",\"-\",\"-\"))";
_addrow(new String[]{"Compras","-","-"});
 //BA.debugLine="AddRow(Array As String(\"Traspasos\",\"-\",\"-\"))";
_addrow(new String[]{"Traspasos","-","-"});
 //BA.debugLine="AddRow(Array As String(\"Ventas\",\"-\",\"-\"))";
_addrow(new String[]{"Ventas","-","-"});
 //BA.debugLine="AddRow(Array As String(\"Utilidades Directas\",\"-\",";
_addrow(new String[]{"Utilidades Directas","-","-"});
 //BA.debugLine="AddRow(Array As String(\"Utilidades Indirectas\",\"-";
_addrow(new String[]{"Utilidades Indirectas","-","-"});
 //BA.debugLine="AddRow(Array As String(\"Saldo\",\"-\",\"-\"))";
_addrow(new String[]{"Saldo","-","-"});
 //BA.debugLine="AddRow(Array As String(\"Cantidad de Transacciones";
_addrow(new String[]{"Cantidad de Transacciones con Cargo","-","-"});
 //BA.debugLine="End Sub";
return "";
}
// Escapes XML markup characters so credentials cannot alter the SOAP body
private static String xmlEscape(String s) {
// Null passes through unchanged.
if (s == null) return null;
// & is replaced first so the & in the entities added next isn't escaped again: "a<b&c" becomes
// "a&lt;b&amp;c". An apostrophe becomes &apos;, so the quote swap in WSGetBalance leaves it as is.
return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("'","&apos;");
}
/**
 * Wraps the request between the envelope start and end texts from getSoapConstruct. Literal
 * attribute quotes are written as apostrophes and turned into double quotes, Chr(34), as the last
 * step of building the body. workingJob is raised before sending. The job name must match the case
 * in JobDone, which is called on this class.
 */
public static String  _wsgetbalance(String _user,String _pass) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _transactorgetbalance = null;
mx.veldalia.opdig.telcel.main._byrefstr _soapconstruct = null;
mx.veldalia.opdig.telcel.main._byrefstr _soapendconstruct = null;
String _soapparams = "";
 //BA.debugLine="Sub WSGetBalance(user As String, pass As String)";
 //BA.debugLine="Dim TransactorGetBalance As HttpJob";
_transactorgetbalance = new anywheresoftware.b4a.samples.httputils2.httpjob();
 //BA.debugLine="Private soapConstruct As ByRefStr";
_soapconstruct = new mx.veldalia.opdig.telcel.main._byrefstr();
 //BA.debugLine="Private soapEndConstruct As ByRefStr";
_soapendconstruct = new mx.veldalia.opdig.telcel.main._byrefstr();
 //BA.debugLine="commonfuncs.getSoapConstruct(soapConstruct,soapEn";
mostCurrent._commonfuncs._getsoapconstruct(mostCurrent.activityBA,_soapconstruct,_soapendconstruct);
 //BA.debugLine="Dim soapParams As String=soapConstruct.val";
_soapparams = _soapconstruct.val;
 //BA.debugLine="soapParams=soapParams & \"<GetBalanceDetail xmlns=";
_soapparams = _soapparams+"<GetBalanceDetail xmlns='http://tempuri.org/'>";
 //BA.debugLine="soapParams=soapParams & \"<request>\"";
_soapparams = _soapparams+"<request>";
 //BA.debugLine="soapParams=soapParams & \"<username>\" & user & \"<";
_soapparams = _soapparams+"<username>"+xmlEscape(_user)+"</username>";
 //BA.debugLine="soapParams=soapParams & \"<password>\" & pass & \"<";
_soapparams = _soapparams+"<password>"+xmlEscape(_pass)+"</password>";
 //BA.debugLine="soapParams=soapParams & \"<licence></licence>\"";
_soapparams = _soapparams+"<licence></licence>";
 //BA.debugLine="soapParams=soapParams & \"<carrier_id>0</carrier_id";
_soapparams = _soapparams+"<carrier_id>0</carrier_id>";
 //BA.debugLine="soapParams=soapParams & \"</request>\"";
_soapparams = _soapparams+"</request>";
 //BA.debugLine="soapParams=soapParams & \"</GetBalanceDetail>\"";
_soapparams = _soapparams+"</GetBalanceDetail>";
 //BA.debugLine="soapParams=soapParams & soapEndConstruct.val";
_soapparams = _soapparams+_soapendconstruct.val;
 //BA.debugLine="soapParams=soapParams.Replace(\"'\",Chr(34))";
_soapparams = _soapparams.replace("'",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))));
 //BA.debugLine="workingJob=workingJob+1";
_workingjob = (int) (_workingjob+1);
 //BA.debugLine="TransactorGetBalance.Initialize(\"JOBSOAP_GetBala";
_transactorgetbalance._initialize(processBA,"JOBSOAP_GetBalance",repbalance.getObject());
 //BA.debugLine="TransactorGetBalance.PostString(wsBaseVTAE & \"tra";
_transactorgetbalance._poststring(mostCurrent._main._wsbasevtae+"transact.asmx",_soapparams);
 //BA.debugLine="TransactorGetBalance.GetRequest.SetContentType(\"a";
// application/soap+xml is the SOAP 1.2 media type.
_transactorgetbalance._getrequest().SetContentType("application/soap+xml");
 //BA.debugLine="End Sub";
return "";
}
}
