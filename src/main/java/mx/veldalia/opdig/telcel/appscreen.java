/*
 * Drives a screen for sending a mobile recharge request on Android through the BA event runtime.
 * The lifecycle methods build the runtime objects, wait for the first layout, then raise
 * activity_create and activity_resume, which load the layout, bitmaps and menu and reload stored
 * credentials from the key-value store. The user picks an amount (eight buttons or a list, chosen
 * by screen size), enters and confirms a 10-digit number, then a PIN or password; a correct entry
 * starts a chain of SOAP posts. JobDone receives each HTTP result: a request ID leads to DoT, and
 * a DoT code of 2 starts CheckTransaction polling paced by wsTimer. Shared state lives in static
 * fields and in mostCurrent, which every static handler dereferences.
 */
package mx.veldalia.opdig.telcel;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Activity that also implements B4AActivity so the runtime can add menu items to it; most
 * behaviour lives in static methods that processBA reaches by lowercase event name, for example
 * the "activity_create" event runs _activity_create.
 */
public class appscreen extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static _ handlers read all views
	 * and activityBA through it, so they assume a foreground instance exists when they run.
	 */
	public static appscreen mostCurrent;
	/**
	 * False from onCreate until WaitForLayout sees a non-zero width; checked at the top of
	 * WaitForLayout so the first-layout work runs once per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create has been raised; it decides whether onCreate
	 * builds processBA and is passed to activity_create as FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime built on the first onCreate and reused by later instances; events
	 * raised on it reach this class's static methods, and HTTP jobs report back through it.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime tied to layout; it stays null until afterFirstLayout, and onResume uses
     * that null to tell a first start from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem while activity_create runs and read by onCreateOptionsMenu; null when
     * no item was added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause when the instance is not finishing, so a later onCreate can finish that older
     * instance; cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached on the first key press so subExists is asked only once per instance; the same holds
     * for onKeyUpSubExist below.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public static boolean _optkeybadjust = false;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Request ID returned by GetTRequestID; it is sent again inside both the DoT and the
 * CheckTransaction bodies, so it must be set before either is posted.
 */
public static String _wsrequest_id = "";
public static long _wstransaction_id = 0;
/**
 * Result code from DoT or CheckTransaction; JobDone treats 0 as finished, 1 as unresolved and 2 as
 * still in process, and shows rcode_description for any other value.
 */
public static int _wsrcode = 0;
public static String _wsrcode_desc = "";
public static String _wssku = "";
/**
 * Amount of the current selection, shown as "$" plus the number; 0 and an empty _wssku after
 * _clearbuttons mean nothing is selected.
 */
public static int _wsmonto = 0;
/**
 * Number copied from the entry field only after the PIN check passes, and later sent as op_account
 * in DoT.
 */
public static String _wsnumcel = "";
public static String _wsopaccount = "";
public static String _wsopauth = "";
/**
 * Count of posted requests: each ws method adds 1, the GetRequestID and DoT branches of JobDone
 * subtract 1, and _initpage sets it back to 0.
 */
public static int _workingjob = 0;
/**
 * Polling limits set in _globals to 20 tries with 1.5 seconds between tries; _wsintento counts
 * CheckTransaction answers and is reset by _initpage.
 */
public static int _wsmaxintentos = 0;
public static float _wsmaxtime4intento = 0f;
public static int _wsintento = 0;
/**
 * Re-initialized for every retry in JobDone and disabled again in _wstimer_tick, so each arming
 * yields one tick.
 */
public anywheresoftware.b4a.objects.Timer _wstimer = null;
/**
 * The eight amount buttons; each has three bitmaps below: _st shown while nothing is selected, _se
 * on the clicked button, _de on the other seven.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _btn20 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn30 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn50 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn100 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn150 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn200 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn300 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn500 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn20_de = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn30_de = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn50_de = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn100_de = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn150_de = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn200_de = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn300_de = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn500_de = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn20_se = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn30_se = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn50_se = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn100_se = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn150_se = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn200_se = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn300_se = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn500_se = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn20_st = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn30_st = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn50_st = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn100_st = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn150_st = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn200_st = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn300_st = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btn500_st = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblvarmonto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnabonar = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnumcel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtverifcel = null;
/**
 * Overlay asking for the PIN or password before the request is sent; shown by _btnabonar_click and
 * hidden by _initpage or a correct entry.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlgetnip = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtpin = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlnotif = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnotif = null;
/**
 * List alternative to the eight buttons; each row carries its amount as the value passed to
 * _lstmontos_itemclick.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _lstmontos = null;
public static String _imgfilename = "";
/**
 * _activitytype is 1 for button mode and 0 for list mode, set by _setitems4width from _screensize,
 * the approximate screen size read in _globals.
 */
public static int _orientation = 0;
public static int _activitytype = 0;
public static float _screensize = 0f;
public anywheresoftware.b4a.keywords.LayoutValues _lv = null;
public anywheresoftware.b4a.objects.IME _myime = null;
/**
 * Key-value store opened on the internal directory under the name "OpDigT"; _recoverdata reads
 * credentials from it and _salirapp_click deletes everything in it.
 */
public mx.veldalia.opdig.telcel.keyvaluestore _kvs = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpin = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public b4a.example.dateutils _dateutils = null;
public mx.veldalia.opdig.telcel.main _main = null;
public mx.veldalia.opdig.telcel.getsaldo _getsaldo = null;
public mx.veldalia.opdig.telcel.repbalance _repbalance = null;
public mx.veldalia.opdig.telcel.reptransact _reptransact = null;
public mx.veldalia.opdig.telcel.reptrasp _reptrasp = null;
public mx.veldalia.opdig.telcel.commonfuncs _commonfuncs = null;
/**
 * Builds processBA once per process, or finishes a stale previous instance, then installs an empty
 * BALayout and defers all runtime setup until that layout has a size.
 */
@Override
 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On the first creation the process runtime is built and its subs loaded, and the display
		// density is passed to BALayout for scaling; later creations reuse processBA.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "mx.veldalia.opdig.telcel", "mx.veldalia.opdig.telcel.appscreen");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The old instance is finished only if it still exists and is not this one, so a
			// recreated screen does not leave two copies running.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (appscreen).");
				p.finish();
			}
		}
        // Android requires requestFeature before setContentView, which is why the title is removed
        // here and not after the layout is set.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Drops the link to the old instance's runtime until afterFirstLayout sets a new one for
        // this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The new BALayout has no size yet; WaitForLayout checks every 5 ms until it does, then
        // starts the runtime setup.
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	/**
	 * Polls on the main handler until the layout of the current instance has been measured, then
	 * runs afterFirstLayout once.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means layout has not happened yet, so the task reposts itself for
			// another 5 ms and checks again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params so later changes inside
			// the layout keep this size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs the create sequence in a fixed order: activity runtime, activity wrapper, process
	 * globals, globals, activity_create, and then resume; it stops if another instance became
	 * current meanwhile.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mx.veldalia.opdig.telcel", "mx.veldalia.opdig.telcel.appscreen");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter before any view is created for this instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode are the SHELL and CREATE events raised and the activity wrapper
        // reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mx.veldalia.opdig.telcel.appscreen", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must come after activityBA is created, because _globals reads device layout
        // values through mostCurrent.activityBA.
        initializeProcessGlobals();		
        initializeGlobals();	
        
        BA.LogInfo("** Activity (appscreen) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first activity_create, so later instances receive FirstTime false and
		// skip building processBA.
		isFirst = false;
		// activity_create can lead to onPause of this instance, which clears mostCurrent; in that
		// case the resume event is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (appscreen) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on SDK 11 and later so menu items added
        // during activity_create are shown; a failure is only printed.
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
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // On SDK 11 and later, items flagged addToBar are asked by reflection to
                    // appear in the action bar if there is room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased before "_click" is added, so "repBalance" raises
			// "repbalance_click", which runs _repbalance_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a matching sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises the item's event, with the item title as sender, and always reports the click as
	 * handled.
	 */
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
    /**
     * Passed to each httpjob as its target, so JobDone for these requests is raised on this class.
     */
    public static Class<?> getObject() {
		return appscreen.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
               HandleKeyDelayed hkd = new HandleKeyDelayed();
               hkd.kc = keyCode;
               BA.handler.post(hkd);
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
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * A null or true result consumes the key; a false result for Back finishes the activity;
         * any other false result lets the default handling run. Since _activity_keypress returns
         * true for Back, Back is consumed and never finishes here.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
            
        }
        
    }
		@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the one that first
		// started the activity.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (appscreen) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so onCreate of a newer instance
        // can finish it.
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
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that same activity is still
     * current when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (appscreen) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
    /**
     * Raises the "globals" event, which runs _globals for this instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
/**
 * Runs main's process globals by reflection on the class named after the package; any failure is
 * rethrown as a RuntimeException, which stops the create sequence.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
    }
/**
 * Loads the "Main" layout, switches the PIN field to password mode if needed, loads all 24 amount
 * bitmaps, resets the selection, adds five menu items, opens the store and picks the button or
 * list mode.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Main",mostCurrent.activityBA);
// password mode: the PIN field takes plain text
if (anywheresoftware.b4a.keywords.Common.Not(mx.veldalia.opdig.telcel.main._usarnip)) { 
mostCurrent._lblpin.setText((Object)("PW:"));
mostCurrent._txtpin.setInputType(mostCurrent._txtpin.INPUT_TYPE_TEXT);
 };
// The bitmaps must be loaded before _clearbuttons runs just below, since it applies the _st images
// to the buttons.
mostCurrent._btn20_st = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_20ST.png");
mostCurrent._btn30_st = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_30ST.png");
mostCurrent._btn50_st = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_50ST.png");
mostCurrent._btn100_st = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_100ST.png");
mostCurrent._btn150_st = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_150ST.png");
mostCurrent._btn200_st = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_200ST.png");
mostCurrent._btn300_st = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_300ST.png");
mostCurrent._btn500_st = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_500ST.png");
mostCurrent._btn20_se = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_20SE.png");
mostCurrent._btn30_se = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_30SE.png");
mostCurrent._btn50_se = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_50SE.png");
mostCurrent._btn100_se = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_100SE.png");
mostCurrent._btn150_se = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_150SE.png");
mostCurrent._btn200_se = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_200SE.png");
mostCurrent._btn300_se = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_300SE.png");
mostCurrent._btn500_se = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_500SE.png");
mostCurrent._btn20_de = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_20DE.png");
mostCurrent._btn30_de = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_30DE.png");
mostCurrent._btn50_de = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_50DE.png");
mostCurrent._btn100_de = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_100DE.png");
mostCurrent._btn150_de = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_150DE.png");
mostCurrent._btn200_de = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_200DE.png");
mostCurrent._btn300_de = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_300DE.png");
mostCurrent._btn500_de = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MontoLogo_500DE.png");
_clearbuttons();
mx.veldalia.opdig.telcel.main._autocloselogin = anywheresoftware.b4a.keywords.Common.True;
// Each item's event name becomes a lowercase sub name: "repTransactions" runs
// _reptransactions_click, and "SalirApp" runs _salirapp_click.
mostCurrent._activity.AddMenuItem("Transacciones","repTransactions");
mostCurrent._activity.AddMenuItem("Traspasos","repTrasp");
mostCurrent._activity.AddMenuItem("Saldo","repSaldo");
mostCurrent._activity.AddMenuItem("Balance","repBalance");
mostCurrent._activity.AddMenuItem("Salir","SalirApp");
// Opened under the same directory and name that _recoverdata and _salirapp_click use when they
// create the store again.
mostCurrent._kvs._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"OpDigT");
// Chooses button or list mode; in button mode it calls _clearbuttons a second time, which leaves
// the same reset state.
_setitems4width();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// consumes the back key
return _keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK;
}
/**
 * No work is done on pause; state that must survive is kept in static fields and in the store.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Every resume reloads the credentials into main's fields, so the values used by the next request
 * come from the store.
 */
public static String  _activity_resume() throws Exception{
_recoverdata();
return "";
}
/**
 * All eight button handlers follow one pattern: set the amount and its fixed SKU, show "$" and the
 * amount, enable Abonar, show the _se image on the clicked button and the _de image on the other
 * seven. Only the amount, the SKU and which button gets _se differ.
 */
public static String  _btn100_click() throws Exception{
_wsmonto = (int) (100);
// The SKU for each amount must equal the one _lstmontos_itemclick assigns for the same amount,
// because both modes feed the same DoT request.
_wssku = "011000001";
mostCurrent._lblvarmonto.setText((Object)("$"+BA.NumberToString(_wsmonto)));
mostCurrent._btnabonar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn20.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn20_de.getObject()));
mostCurrent._btn30.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn30_de.getObject()));
mostCurrent._btn50.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn50_de.getObject()));
mostCurrent._btn100.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn100_se.getObject()));
mostCurrent._btn150.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn150_de.getObject()));
mostCurrent._btn200.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn200_de.getObject()));
mostCurrent._btn300.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn300_de.getObject()));
mostCurrent._btn500.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn500_de.getObject()));
return "";
}
public static String  _btn150_click() throws Exception{
_wsmonto = (int) (150);
// SKU for 150, the same string as case 4 of the list handler.
_wssku = "011500001";
mostCurrent._lblvarmonto.setText((Object)("$"+BA.NumberToString(_wsmonto)));
mostCurrent._btnabonar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn20.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn20_de.getObject()));
mostCurrent._btn30.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn30_de.getObject()));
mostCurrent._btn50.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn50_de.getObject()));
mostCurrent._btn100.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn100_de.getObject()));
mostCurrent._btn150.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn150_se.getObject()));
mostCurrent._btn200.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn200_de.getObject()));
mostCurrent._btn300.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn300_de.getObject()));
mostCurrent._btn500.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn500_de.getObject()));
return "";
}
public static String  _btn20_click() throws Exception{
_wsmonto = (int) (20);
// SKU for 20, the same string as case 0 of the list handler.
_wssku = "010200001";
mostCurrent._lblvarmonto.setText((Object)("$"+BA.NumberToString(_wsmonto)));
mostCurrent._btnabonar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn20.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn20_se.getObject()));
mostCurrent._btn30.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn30_de.getObject()));
mostCurrent._btn50.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn50_de.getObject()));
mostCurrent._btn100.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn100_de.getObject()));
mostCurrent._btn150.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn150_de.getObject()));
mostCurrent._btn200.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn200_de.getObject()));
mostCurrent._btn300.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn300_de.getObject()));
mostCurrent._btn500.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn500_de.getObject()));
return "";
}
public static String  _btn200_click() throws Exception{
_wsmonto = (int) (200);
// SKU for 200, the same string as case 5 of the list handler.
_wssku = "012000001";
mostCurrent._lblvarmonto.setText((Object)("$"+BA.NumberToString(_wsmonto)));
mostCurrent._btnabonar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn20.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn20_de.getObject()));
mostCurrent._btn30.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn30_de.getObject()));
mostCurrent._btn50.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn50_de.getObject()));
mostCurrent._btn100.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn100_de.getObject()));
mostCurrent._btn150.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn150_de.getObject()));
mostCurrent._btn200.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn200_se.getObject()));
mostCurrent._btn300.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn300_de.getObject()));
mostCurrent._btn500.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn500_de.getObject()));
return "";
}
public static String  _btn30_click() throws Exception{
_wsmonto = (int) (30);
// SKU for 30, the same string as case 1 of the list handler.
_wssku = "010300001";
mostCurrent._lblvarmonto.setText((Object)("$"+BA.NumberToString(_wsmonto)));
mostCurrent._btnabonar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn20.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn20_de.getObject()));
mostCurrent._btn30.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn30_se.getObject()));
mostCurrent._btn50.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn50_de.getObject()));
mostCurrent._btn100.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn100_de.getObject()));
mostCurrent._btn150.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn150_de.getObject()));
mostCurrent._btn200.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn200_de.getObject()));
mostCurrent._btn300.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn300_de.getObject()));
mostCurrent._btn500.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn500_de.getObject()));
return "";
}
public static String  _btn300_click() throws Exception{
_wsmonto = (int) (300);
// SKU for 300, the same string as case 6 of the list handler.
_wssku = "013000001";
mostCurrent._lblvarmonto.setText((Object)("$"+BA.NumberToString(_wsmonto)));
mostCurrent._btnabonar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn20.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn20_de.getObject()));
mostCurrent._btn30.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn30_de.getObject()));
mostCurrent._btn50.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn50_de.getObject()));
mostCurrent._btn100.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn100_de.getObject()));
mostCurrent._btn150.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn150_de.getObject()));
mostCurrent._btn200.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn200_de.getObject()));
mostCurrent._btn300.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn300_se.getObject()));
mostCurrent._btn500.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn500_de.getObject()));
return "";
}
public static String  _btn50_click() throws Exception{
_wsmonto = (int) (50);
// SKU for 50, the same string as case 2 of the list handler.
_wssku = "010500001";
mostCurrent._lblvarmonto.setText((Object)("$"+BA.NumberToString(_wsmonto)));
mostCurrent._btnabonar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn20.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn20_de.getObject()));
mostCurrent._btn30.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn30_de.getObject()));
mostCurrent._btn50.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn50_se.getObject()));
mostCurrent._btn100.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn100_de.getObject()));
mostCurrent._btn150.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn150_de.getObject()));
mostCurrent._btn200.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn200_de.getObject()));
mostCurrent._btn300.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn300_de.getObject()));
mostCurrent._btn500.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn500_de.getObject()));
return "";
}
public static String  _btn500_click() throws Exception{
_wsmonto = (int) (500);
// SKU for 500, the same string as case 7 of the list handler.
_wssku = "015000001";
mostCurrent._lblvarmonto.setText((Object)("$"+BA.NumberToString(_wsmonto)));
mostCurrent._btnabonar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn20.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn20_de.getObject()));
mostCurrent._btn30.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn30_de.getObject()));
mostCurrent._btn50.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn50_de.getObject()));
mostCurrent._btn100.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn100_de.getObject()));
mostCurrent._btn150.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn150_de.getObject()));
mostCurrent._btn200.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn200_de.getObject()));
mostCurrent._btn300.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn300_de.getObject()));
mostCurrent._btn500.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn500_se.getObject()));
return "";
}
/**
 * Checks the number in order: empty, confirmation empty, shorter than 10 characters, then the two
 * fields differ; the first failing check shows its message and nothing else happens. For "55512"
 * in both fields the length check fails and the 10-digit message appears.
 */
public static String  _btnabonar_click() throws Exception{
String _numcel = "";
String _vnumcel = "";
_numcel = mostCurrent._txtnumcel.getText().trim();
_vnumcel = mostCurrent._txtverifcel.getText().trim();
if ((_numcel).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox("No se puede enviar la solicitud sin un número de celular.","Error",mostCurrent.activityBA);
 }else if((_vnumcel).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox("No se puede enviar la solicitud sin confirmar el número de celular.","Error",mostCurrent.activityBA);
 }else {
// Only a lower bound is needed here, since both text-changed handlers stop either field from going
// past 10 characters.
if (_numcel.length()<10) { 
anywheresoftware.b4a.keywords.Common.Msgbox("El número de celular debe de ser de 10 dígitos.","Error",mostCurrent.activityBA);
 }else if (!((_numcel).equals(_vnumcel))) { 
anywheresoftware.b4a.keywords.Common.Msgbox("El número de celular debe de ser igual en los dos campos.","Error",mostCurrent.activityBA);
 }else {
// On success the PIN panel is shown, and Abonar plus every amount control is disabled so the
// selection cannot change while the PIN is asked.
mostCurrent._pnlgetnip.BringToFront();
mostCurrent._pnlgetnip.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnabonar.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_buttonstate(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._myime.ShowKeyboard((android.view.View)(mostCurrent._txtpin.getObject()));
 };
 };
return "";
}
public static String  _btngologin_click() throws Exception{
// Cleared before starting Main, the opposite of the True set in _activity_create, then this screen
// is finished.
mx.veldalia.opdig.telcel.main._autocloselogin = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Main"));
mostCurrent._activity.Finish();
return "";
}
/**
 * Cancelling the PIN resets the page through _initpage, which enables Abonar again and clears both
 * number fields.
 */
public static String  _btnnip_canc_click() throws Exception{
_initpage();
return "";
}
/**
 * Reads and then clears the PIN field before comparing, so the field is empty whatever the
 * outcome; the entry is compared with main's NIP, or with the password in password mode, and only
 * a match sends the first request.
 */
public static String  _btnnip_ok_click() throws Exception{
String _nip = "";
String _etiqueta = "";
String _nipcorrecto = "";
_nip = mostCurrent._txtpin.getText().trim();
_etiqueta = "NIP";
_nipcorrecto = mx.veldalia.opdig.telcel.main._wsnip;
mostCurrent._myime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._txtpin.setText((Object)(""));
// password mode: compare against the stored password instead of the NIP
if (anywheresoftware.b4a.keywords.Common.Not(mx.veldalia.opdig.telcel.main._usarnip)) { 
_etiqueta = "PW";
_nipcorrecto = mx.veldalia.opdig.telcel.main._wspw;
 };
// An empty entry shows a message and keeps the panel open with the keyboard hidden.
if ((_nip).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Debe introducir su "+_etiqueta,"ERROR",mostCurrent.activityBA);
 }else if(_nip.equals(_nipcorrecto)) { 
// The number is copied from the field only now, after the PIN matched, and DoT later sends this
// copy.
_wsnumcel = mostCurrent._txtnumcel.getText().trim();
mostCurrent._pnlgetnip.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Conectando con el servidor...");
// GetTRequestID is sent with the stored user and password, not with the PIN the user just entered.
_wsgetreqid(mx.veldalia.opdig.telcel.main._wsuser,mx.veldalia.opdig.telcel.main._wspw);
}else {
// A wrong entry keeps the panel open and reopens the keyboard on the PIN field for another try.
anywheresoftware.b4a.keywords.Common.Msgbox("El "+_etiqueta+" es incorrecto, intente de nuevo.","ERROR",mostCurrent.activityBA);
mostCurrent._myime.ShowKeyboard((android.view.View)(mostCurrent._txtpin.getObject()));
 };
return "";
}
/**
 * Hides the notice panel and resets its color to white with alpha 200 out of 255, so it is partly
 * see-through the next time it shows.
 */
public static String  _btnnotif_aceptar_click() throws Exception{
mostCurrent._pnlnotif.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlnotif.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (200),(int) (255),(int) (255),(int) (255)));
return "";
}
/**
 * Shows the eight buttons and hides the list; button enabling and images are left to
 * _clearbuttons.
 */
public static String  _buttonmode() throws Exception{
mostCurrent._btn20.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn30.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn50.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn100.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn150.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn200.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn300.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn500.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lstmontos.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Enables or disables all eight buttons and the list together, so both modes lock or unlock in one
 * call.
 */
public static String  _buttonstate(boolean _stat) throws Exception{
mostCurrent._btn20.setEnabled(_stat);
mostCurrent._btn30.setEnabled(_stat);
mostCurrent._btn50.setEnabled(_stat);
mostCurrent._btn100.setEnabled(_stat);
mostCurrent._btn150.setEnabled(_stat);
mostCurrent._btn200.setEnabled(_stat);
mostCurrent._btn300.setEnabled(_stat);
mostCurrent._btn500.setEnabled(_stat);
mostCurrent._lstmontos.setEnabled(_stat);
return "";
}
/**
 * Returns to the no-selection state: controls enabled, amount 0, SKU empty, label blank, Abonar
 * disabled and every button showing its _st image.
 */
public static String  _clearbuttons() throws Exception{
_buttonstate(anywheresoftware.b4a.keywords.Common.True);
_wsmonto = (int) (0);
_wssku = "";
mostCurrent._lblvarmonto.setText((Object)(""));
mostCurrent._btnabonar.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn20.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn20_st.getObject()));
mostCurrent._btn30.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn30_st.getObject()));
mostCurrent._btn50.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn50_st.getObject()));
mostCurrent._btn100.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn100_st.getObject()));
mostCurrent._btn150.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn150_st.getObject()));
mostCurrent._btn200.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn200_st.getObject()));
mostCurrent._btn300.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn300_st.getObject()));
mostCurrent._btn500.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._btn500_st.getObject()));
return "";
}
/**
 * Runs once per created instance through the "globals" event: it resets all request state and
 * gives every view and bitmap field a new empty wrapper before activity_create fills them.
 */
public static String  _globals() throws Exception{
_wsrequest_id = "";
_wstransaction_id = (long) (0);
_wsrcode = (int) (0);
_wsrcode_desc = "";
_wssku = "";
_wsmonto = (int) (0);
_wsnumcel = "";
_wsopaccount = "";
_wsopauth = "";
_workingjob = (int) (0);
// With 20 tries and 1.5 seconds between them, polling waits about 19 × 1.5 = 28.5 seconds at most,
// plus the time of each request.
_wsmaxintentos = (int) (20);
_wsmaxtime4intento = (float) (1.5);
_wsintento = (int) (0);
mostCurrent._wstimer = new anywheresoftware.b4a.objects.Timer();
mostCurrent._btn20 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn30 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn50 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn100 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn150 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn200 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn300 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn500 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn20_de = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn30_de = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn50_de = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn100_de = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn150_de = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn200_de = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn300_de = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn500_de = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn20_se = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn30_se = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn50_se = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn100_se = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn150_se = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn200_se = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn300_se = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn500_se = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn20_st = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn30_st = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn50_st = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn100_st = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn150_st = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn200_st = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn300_st = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._btn500_st = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_workingjob = (int) (0);
mostCurrent._lblvarmonto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnabonar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txtnumcel = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtverifcel = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnlgetnip = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtpin = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnlnotif = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblnotif = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lstmontos = new anywheresoftware.b4a.objects.ListViewWrapper();
_imgfilename = "telcellogo_02.png";
_orientation = (int) (0);
_activitytype = (int) (1);
mostCurrent._lv = new anywheresoftware.b4a.keywords.LayoutValues();
// Needs mostCurrent.activityBA, which afterFirstLayout creates before it raises this event.
mostCurrent._lv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
_screensize = (float) (0);
// Approximate screen size of the device, compared with 4.7 in _setitems4width to pick button or
// list mode.
_screensize = (float) (mostCurrent._lv.getApproximateScreenSize());
mostCurrent._myime = new anywheresoftware.b4a.objects.IME();
mostCurrent._kvs = new mx.veldalia.opdig.telcel.keyvaluestore();
mostCurrent._lblpin = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Returns the screen to its entry state after a result, an error or a cancel: PIN panel hidden,
 * counters zeroed, both number fields emptied, mode reapplied, keyboard hidden and focus moved to
 * the amount label.
 */
public static String  _initpage() throws Exception{
mostCurrent._pnlgetnip.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnabonar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_wsintento = (int) (0);
_workingjob = (int) (0);
mostCurrent._txtnumcel.setText((Object)(""));
mostCurrent._txtverifcel.setText((Object)(""));
// Reapplying the mode clears the amount selection in button mode through _clearbuttons; in list
// mode the list is rebuilt with row 0 selected.
_setitems4width();
mostCurrent._myime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._lblvarmonto.RequestFocus();
return "";
}
/**
 * Raised by each httpjob whose target is this class; on success the body is read and the job
 * released before the job name picks the branch, and any failure ends the flow with a connection
 * message.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
String _result = "";
if (_job._success) { 
_result = _job._getstring();
final String _scurjob = _job._jobname;
_job._release();
// Job names map to 0 for GetRequestID, 1 for DoT and 2 for ChkTransaction; a name outside these
// three does nothing.
switch (BA.switchObjectToInt(_scurjob,"JOBSOAP_GetRequestID","JOBSOAP_DoT","JOBSOAP_ChkTransaction")) {
case 0: {
// The request ID is the text content of the GetTRequestIDResult tag in the response.
_wsrequest_id = mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_result,"GetTRequestIDResult");
_workingjob = (int) (_workingjob-1);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// A request ID equal to the text "null" is treated as refused credentials and ends the flow, and
// the page is reset; any other value is passed on to DoT.
if ((_wsrequest_id).equals("null")) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Sus datos de acceso son incorrectos. Intente de nuevo.","Resultados",mostCurrent.activityBA);
_initpage();
 }else {
// DoT receives the stored user, the selected SKU, the number saved after the PIN check and the
// amount as a float.
_wsdot(mx.veldalia.opdig.telcel.main._wsuser,_wssku,_wsnumcel,(float) (_wsmonto));
 };
break; }
case 1: {
// Numeric tags are parsed with Double.parseDouble and then narrowed, so non-numeric content throws
// NumberFormatException and leaves JobDone.
_wstransaction_id = (long) (Double.parseDouble(mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_result,"transaction_id")));
_wsrcode = (int) (Double.parseDouble(mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_result,"rcode")));
_wsrcode_desc = mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_result,"rcode_description");
_wsopaccount = mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_result,"op_account");
_wsopauth = mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_result,"op_authorization");
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_workingjob = (int) (_workingjob-1);
String _texto = "";
String _titulo = "ERROR";
// true while the operation is still in process and must be polled
boolean _inprocess = anywheresoftware.b4a.keywords.Common.False;
// The code is matched against 0, 1 and 2 in that order, so the case index equals the code; for
// rcode 2 index 2 marks the operation as in process.
switch (BA.switchObjectToInt(_wsrcode,(int) (Double.parseDouble("0")),(int) (Double.parseDouble("1")),(int) (Double.parseDouble("2")))) {
case 0: {
_titulo = "Resultados";
_texto = "La transacción es: "+BA.NumberToString(_wstransaction_id)+"\nEl Folio es: "+_wsopauth+"\nDescripción: "+_wsrcode_desc;
 break; }
case 1: {
_titulo = "ERROR";
_texto = "Pendiente. No se pudo resolver el estado de la operación.";
 break; }
case 2: {
_texto = "En Proceso";
_titulo = "Resultado";
_inprocess = anywheresoftware.b4a.keywords.Common.True;
 break; }
default: {
_titulo = "ERROR";
_texto = _wsrcode_desc;
 break; }
}
;
// Final codes show their message and reset the page; the in-process code sends the first check at
// once, without waiting for the timer.
if (anywheresoftware.b4a.keywords.Common.Not(_inprocess)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(_texto,_titulo,mostCurrent.activityBA);
_initpage();
 }else {
_wschktransact();
 };
break; }
case 2: {
// The counter rises before the result is read, so it counts check answers: the first answer makes
// it 1.
_wsintento = (int) (_wsintento+1);
_wstransaction_id = (long) (Double.parseDouble(mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_result,"transaction_id")));
_wsrcode = (int) (Double.parseDouble(mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_result,"rcode")));
_wsrcode_desc = mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_result,"rcode_description");
_wsopaccount = mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_result,"op_account");
_wsopauth = mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_result,"op_authorization");
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Only code 0 ends with the result message; every other code, 1 and 2 included, is retried while
// the counter is below the limit. With a limit of 20, answers 1 to 19 re-arm the timer and the
// 20th non-zero answer shows the error.
if (_wsrcode==(double)(Double.parseDouble("0"))) { 
anywheresoftware.b4a.keywords.Common.Msgbox("La transacción es: "+BA.NumberToString(_wstransaction_id)+"\nEl Folio es: "+_wsopauth+"\nDescripción: "+_wsrcode_desc,"Resultados",mostCurrent.activityBA);
_initpage();
 }else if(_wsintento<_wsmaxintentos) { 
// retry the check after a delay
mostCurrent._wstimer.Initialize(processBA,"wsTimer",(long) (_wsmaxtime4intento*1000));
mostCurrent._wstimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
// Once the limit is reached, the last rcode_description is shown as an error and the page is
// reset.
anywheresoftware.b4a.keywords.Common.Msgbox(_wsrcode_desc,"ERROR",mostCurrent.activityBA);
_initpage();
};
 break; }
}
;
 }else {
// On a failed request, including a check during polling, the progress dialog is hidden, a message
// shown and the page reset, so another recarga can be asked.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Msgbox("No se pudo establecer una conexión con el servidor.","ERROR DE CONEXIÓN",mostCurrent.activityBA);
_initpage();
 };
return "";
}
/**
 * Enables the controls, hides the eight buttons and shows the list instead.
 */
public static String  _listmode() throws Exception{
_buttonstate(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btn20.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn30.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn50.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn100.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn150.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn200.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn300.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btn500.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lstmontos.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * The value is the number attached to the row in _setlistmonto; it sets the amount and label, and
 * the switch picks the SKU used by the button of the same amount.
 */
public static String  _lstmontos_itemclick(int _position,Object _value) throws Exception{
_wsmonto = (int) (BA.ObjectToNumber(_value));
mostCurrent._lblvarmonto.setText((Object)("$"+BA.NumberToString(_wsmonto)));
// Values are matched against 20, 30, 50, 100, 150, 200, 300 and 500 in that order, so 100 gives
// index 3; a value outside these keeps the previous SKU.
switch (BA.switchObjectToInt(_value,(Object)(20),(Object)(30),(Object)(50),(Object)(100),(Object)(150),(Object)(200),(Object)(300),(Object)(500))) {
case 0: {
_wssku = "010200001";
 break; }
case 1: {
_wssku = "010300001";
 break; }
case 2: {
_wssku = "010500001";
 break; }
case 3: {
_wssku = "011000001";
 break; }
case 4: {
_wssku = "011500001";
 break; }
case 5: {
_wssku = "012000001";
 break; }
case 6: {
_wssku = "013000001";
 break; }
case 7: {
_wssku = "015000001";
 break; }
}
;
// Abonar is enabled, but the list mode has no images to swap, unlike the button handlers.
mostCurrent._btnabonar.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _process_globals() throws Exception{
// Process-wide flag set once when process globals run.
_optkeybadjust = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Creates and opens the store if it does not exist yet, then copies eight stored keys into main's
 * static fields, overwriting whatever they held.
 */
public static String  _recoverdata() throws Exception{
if (mostCurrent._kvs== null) { 
mostCurrent._kvs = new mx.veldalia.opdig.telcel.keyvaluestore();
mostCurrent._kvs._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"OpDigT");
 };
mx.veldalia.opdig.telcel.main._wsuser = mostCurrent._kvs._getsimple("wsUser");
mx.veldalia.opdig.telcel.main._wsentity = mostCurrent._kvs._getsimple("wsEntity");
mx.veldalia.opdig.telcel.main._wspw = mostCurrent._kvs._getsimple("wsPW");
mx.veldalia.opdig.telcel.main._wsimei = mostCurrent._kvs._getsimple("wsIMEI");
mx.veldalia.opdig.telcel.main._wsnip = mostCurrent._kvs._getsimple("wsNIP");
mx.veldalia.opdig.telcel.main._wsloginvtae = mostCurrent._kvs._getsimple("wsLoginVTAE");
mx.veldalia.opdig.telcel.main._wsbasevtae = mostCurrent._kvs._getsimple("WSBaseVTAE");
mx.veldalia.opdig.telcel.main._wsbasejac = mostCurrent._kvs._getsimple("WSBaseJAC");
return "";
}
/**
 * The four report menu handlers each start another activity by name and leave this screen in
 * place.
 */
public static String  _repbalance_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("repBalance"));
return "";
}
public static String  _repsaldo_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("getSaldo"));
return "";
}
public static String  _reptransactions_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("repTransact"));
return "";
}
public static String  _reptrasp_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("repTrasp"));
return "";
}
/**
 * Asks for confirmation with a modal dialog; only SI deletes every stored key, finishes the screen
 * and exits the application, while CANCELAR leaves everything as it was.
 */
public static boolean  _salirapp_click() throws Exception{
int _res = 0;
_res = anywheresoftware.b4a.keywords.Common.Msgbox2("Está seguro de querer salir de la aplicación?","Confirmación","SI","","CANCELAR",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The store is created again if needed so its entries can be deleted even when the field is null.
if (mostCurrent._kvs== null) { 
mostCurrent._kvs = new mx.veldalia.opdig.telcel.keyvaluestore();
mostCurrent._kvs._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"OpDigT");
 };
// clears the stored session data before exiting
mostCurrent._kvs._deleteall();
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Chooses list mode for screens of 4.7 or less and button mode above: 5.0 gives buttons, while 4.5
 * or exactly 4.7 gives the list.
 */
public static String  _setitems4width() throws Exception{
_activitytype = (int) (0);
// larger screens use the amount buttons, smaller ones the list
if (_screensize>4.7) { 
_activitytype = (int) (1);
 };
if (_activitytype==0) { 
_setlistmonto("Telcel");
_listmode();
 }else {
_buttonmode();
_clearbuttons();
 };
return "";
}
/**
 * Clears and restyles the list, then adds eight rows: "$" plus the amount as the first line, the
 * given text as the second, the logo bitmap and the amount as the row value; row 0 is selected at
 * the end.
 */
public static String  _setlistmonto(String _transtxt) throws Exception{
mostCurrent._lstmontos.Clear();
mostCurrent._lstmontos.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lstmontos.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lstmontos.getSingleLineLayout().Label.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lstmontos.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lstmontos.getTwoLinesLayout().Label.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lstmontos.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lstmontos.getTwoLinesLayout().SecondLabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lstmontos.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._lstmontos.getTwoLinesAndBitmap().Label.setTextSize((float) (23));
mostCurrent._lstmontos.getTwoLinesAndBitmap().Label.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lstmontos.getTwoLinesAndBitmap().Label.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.CreateNew(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.DEFAULT_BOLD,1));
mostCurrent._lstmontos.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lstmontos.getTwoLinesAndBitmap().SecondLabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The logo is loaded from the assets again for each row, using the file name set in _globals.
mostCurrent._lstmontos.AddTwoLinesAndBitmap2("$20",_transtxt,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgfilename).getObject()),(Object)(20));
mostCurrent._lstmontos.AddTwoLinesAndBitmap2("$30",_transtxt,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgfilename).getObject()),(Object)(30));
mostCurrent._lstmontos.AddTwoLinesAndBitmap2("$50",_transtxt,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgfilename).getObject()),(Object)(50));
mostCurrent._lstmontos.AddTwoLinesAndBitmap2("$100",_transtxt,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgfilename).getObject()),(Object)(100));
mostCurrent._lstmontos.AddTwoLinesAndBitmap2("$150",_transtxt,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgfilename).getObject()),(Object)(150));
mostCurrent._lstmontos.AddTwoLinesAndBitmap2("$200",_transtxt,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgfilename).getObject()),(Object)(200));
mostCurrent._lstmontos.AddTwoLinesAndBitmap2("$300",_transtxt,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgfilename).getObject()),(Object)(300));
mostCurrent._lstmontos.AddTwoLinesAndBitmap2("$500",_transtxt,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_imgfilename).getObject()),(Object)(500));
mostCurrent._lstmontos.SetSelection((int) (0));
return "";
}
/**
 * Restores the old text whenever the new text passes 10 characters, so pasting 11 digits leaves
 * the field as it was before the paste.
 */
public static String  _txtnumcel_textchanged(String _old,String _newtxt) throws Exception{
// limits the number to 10 digits
if (_newtxt.length()>10) { 
mostCurrent._txtnumcel.setText((Object)(_old));
 };
return "";
}
/**
 * Same 10-character limit for the confirmation field, which keeps the length check in
 * _btnabonar_click a lower-bound check only.
 */
public static String  _txtverifcel_textchanged(String _old,String _newtxt) throws Exception{
if (_newtxt.length()>10) { 
mostCurrent._txtverifcel.setText((Object)(_old));
 };
return "";
}
/**
 * Applied to every text value placed in the three SOAP bodies; the amount in DoT is a number and
 * is added without it.
 */
private static String xmlEscape(String value) {
// escapes a value before it is placed inside the SOAP body
if (value == null)
    return null;
// The ampersand is replaced first; otherwise the & inside entities made by the later replacements
// would be escaped again. Example: a<b&c becomes a&lt;b&amp;c. A null value returns null, and
// string concatenation then writes the text "null" into the element.
return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
}
/**
 * Builds a CheckTransaction envelope with the request ID and stored user, shows a progress dialog
 * and posts it as soap+xml; JobDone's third branch handles the answer.
 */
public static String  _wschktransact() throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _jobtransact = null;
String _mysoapstr = "";
mx.veldalia.opdig.telcel.main._byrefstr _byhead = null;
mx.veldalia.opdig.telcel.main._byrefstr _byend = null;
_jobtransact = new anywheresoftware.b4a.samples.httputils2.httpjob();
_byhead = new mx.veldalia.opdig.telcel.main._byrefstr();
_byend = new mx.veldalia.opdig.telcel.main._byrefstr();
// Both holder objects are filled by _getsoapconstruct; the envelope is the head value, then the
// body, then the end value.
mx.veldalia.opdig.telcel.commonfuncs._getsoapconstruct(mostCurrent.activityBA,_byhead,_byend);
_mysoapstr = _byhead.val;
_mysoapstr = _mysoapstr+"<CheckTransaction xmlns='http://tempuri.org/'>";
_mysoapstr = _mysoapstr+"<TRequestID>"+xmlEscape(_wsrequest_id)+"</TRequestID>";
_mysoapstr = _mysoapstr+"<username>"+xmlEscape(mx.veldalia.opdig.telcel.main._wsuser)+"</username>";
_mysoapstr = _mysoapstr+"</CheckTransaction>";
_mysoapstr = _mysoapstr+_byend.val;
// Every single quote in the whole envelope becomes a double quote, including the head and end
// parts from _getsoapconstruct, so the xmlns attribute above is sent double-quoted. User values
// are not changed by this because xmlEscape has already turned their apostrophes into &apos;,
// which contains no quote character.
_mysoapstr = _mysoapstr.replace("'",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))));
// Each check shows this dialog again; JobDone hides it when the answer arrives.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Solicitando Crédito (Canal 2)...");
// Unlike the other two requests, the answer to this one is not subtracted in JobDone; only
// _initpage brings the count back to 0.
_workingjob = (int) (_workingjob+1);
// The job name must match the string in JobDone's switch, and getObject makes this class receive
// the JobDone event.
_jobtransact._initialize(processBA,"JOBSOAP_ChkTransaction",appscreen.getObject());
_jobtransact._poststring(mx.veldalia.opdig.telcel.main._wsbasevtae+"transact.asmx",_mysoapstr);
_jobtransact._getrequest().SetContentType("application/soap+xml");
return "";
}
/**
 * Builds a DoT envelope with the request ID, user, SKU, number and amount, and posts it as
 * soap+xml; JobDone's second branch reads the result code.
 */
public static String  _wsdot(String _user,String _skucode,String _account,float _monto) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _jobdot = null;
String _mysoapstr = "";
mx.veldalia.opdig.telcel.main._byrefstr _byhead = null;
mx.veldalia.opdig.telcel.main._byrefstr _byend = null;
_jobdot = new anywheresoftware.b4a.samples.httputils2.httpjob();
_byhead = new mx.veldalia.opdig.telcel.main._byrefstr();
_byend = new mx.veldalia.opdig.telcel.main._byrefstr();
mx.veldalia.opdig.telcel.commonfuncs._getsoapconstruct(mostCurrent.activityBA,_byhead,_byend);
_mysoapstr = _byhead.val;
_mysoapstr = _mysoapstr+"<DoT xmlns='http://tempuri.org/'>";
_mysoapstr = _mysoapstr+"<TRequestID>"+xmlEscape(_wsrequest_id)+"</TRequestID>";
_mysoapstr = _mysoapstr+"<username>"+xmlEscape(_user)+"</username>";
_mysoapstr = _mysoapstr+"<skuCode>"+xmlEscape(_skucode)+"</skuCode>";
_mysoapstr = _mysoapstr+"<op_account>"+xmlEscape(_account)+"</op_account>";
// The amount is written with NumberToString and not escaped, since it is a number.
_mysoapstr = _mysoapstr+"<monto>"+BA.NumberToString(_monto)+"</monto>";
_mysoapstr = _mysoapstr+"</DoT>";
_mysoapstr = _mysoapstr+_byend.val;
// The same quote swap as in _wschktransact; all values were escaped before it, so it changes only
// the envelope's own quotes.
_mysoapstr = _mysoapstr.replace("'",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Solicitando Crédito (Canal 1)...");
_workingjob = (int) (_workingjob+1);
_jobdot._initialize(processBA,"JOBSOAP_DoT",appscreen.getObject());
_jobdot._poststring(mx.veldalia.opdig.telcel.main._wsbasevtae+"transact.asmx",_mysoapstr);
_jobdot._getrequest().SetContentType("application/soap+xml");
return "";
}
/**
 * Builds a GetTRequestID envelope with user, password and an empty licence element, and posts it
 * as soap+xml; JobDone's first branch reads the request ID from the answer.
 */
public static String  _wsgetreqid(String _user,String _password) throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _jobrequestid = null;
String _mysoapstr = "";
mx.veldalia.opdig.telcel.main._byrefstr _byhead = null;
mx.veldalia.opdig.telcel.main._byrefstr _byend = null;
_jobrequestid = new anywheresoftware.b4a.samples.httputils2.httpjob();
_byhead = new mx.veldalia.opdig.telcel.main._byrefstr();
_byend = new mx.veldalia.opdig.telcel.main._byrefstr();
mx.veldalia.opdig.telcel.commonfuncs._getsoapconstruct(mostCurrent.activityBA,_byhead,_byend);
_mysoapstr = _byhead.val;
_mysoapstr = _mysoapstr+"<GetTRequestID xmlns='http://tempuri.org/'>";
_mysoapstr = _mysoapstr+"<username>"+xmlEscape(_user)+"</username>";
_mysoapstr = _mysoapstr+"<password>"+xmlEscape(_password)+"</password>";
_mysoapstr = _mysoapstr+"<licence></licence>";
_mysoapstr = _mysoapstr+"</GetTRequestID>";
_mysoapstr = _mysoapstr+_byend.val;
// Same quote swap. The password was escaped first, so an apostrophe in it stays as &apos; and is
// not turned into a double quote.
_mysoapstr = _mysoapstr.replace("'",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34))));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Contactando al servidor...");
// Counted here and subtracted again in JobDone's first branch.
_workingjob = (int) (_workingjob+1);
_jobrequestid._initialize(processBA,"JOBSOAP_GetRequestID",appscreen.getObject());
_jobrequestid._poststring(mx.veldalia.opdig.telcel.main._wsbasevtae+"transact.asmx",_mysoapstr);
// Every request in this screen goes to the same transact.asmx path under main's base address and
// uses the same content type.
_jobrequestid._getrequest().SetContentType("application/soap+xml");
return "";
}
/**
 * Runs when the timer armed in JobDone fires and sends the next CheckTransaction.
 */
public static String  _wstimer_tick() throws Exception{
// single retry per tick; the timer is re-armed by JobDone when needed
mostCurrent._wstimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_wschktransact();
return "";
}
}
