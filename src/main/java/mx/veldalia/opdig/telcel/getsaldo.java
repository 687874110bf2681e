/*
 * Fetches the account balance over SOAP and shows it in a label, with a back button that closes
 * the screen. onCreate builds the layout and posts WaitForLayout. WaitForLayout polls until the
 * layout has a width and then calls afterFirstLayout. afterFirstLayout creates the activity's BA,
 * initializes the globals, and raises activity_create and activity_resume by name; these land in
 * the underscore methods below. _activity_create posts the request, and the finished job comes
 * back to _jobdone, which fills _lblsaldo or shows an error. The static mostCurrent names the
 * instance that events go to and is null while paused.
 */
package mx.veldalia.opdig.telcel;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Shows the account's current balance, from the service.
 */
public class getsaldo extends Activity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. Every static event method reads its
	 * widgets through it, so they assume an activity is current.
	 */
	public static getsaldo mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. While true, onCreate
	 * builds processBA; after that, onCreate finishes the paused instance instead.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * The instance that paused without finishing, held weakly so it can still be collected. The
	 * next onCreate finishes it, so only one instance stays.
	 */
	public static WeakReference<Activity> previousOne;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsaldo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnregresar = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "mx.veldalia.opdig.telcel", "mx.veldalia.opdig.telcel.getsaldo");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (getsaldo).");
				p.finish();
			}
		}
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		mostCurrent = this;
		// No activity BA exists until the first layout pass, so the shared reference is cleared
		// rather than left pointing at an older instance's BA.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The view has no size yet, so WaitForLayout checks again every 5 ms until it does.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means the layout pass hasn't happened, so the runnable reposts itself.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout's params to the measured height and width.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call, so any WaitForLayout run still queued returns at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		// An activity that was replaced before its layout finished does nothing.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mx.veldalia.opdig.telcel", "mx.veldalia.opdig.telcel.getsaldo");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		// Process globals run first, then this activity's _globals, because _activity_create and
		// _jobdone use the wrappers that _globals creates.
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (getsaldo) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity or finished this one, so resume is
		// raised only while this instance is still current.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (getsaldo) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}
	public static Class<?> getObject() {
		return getsaldo.class;
	}
	@Override
	public void onPause() {
		super.onPause();
		// If the activity paused before afterFirstLayout ran, no events were raised and there is
		// nothing to pause.
		if (_activity == null)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
		// isFinishing tells the pause event whether the user closed the screen. Only an unfinished
		// instance is kept as previousOne, for the next onCreate to finish.
		BA.LogInfo("** Activity (getsaldo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		mostCurrent = null;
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
		// activityBA is still null on the first resume after onCreate; that resume is raised by
		// afterFirstLayout instead.
		if (activityBA != null)
			BA.handler.post(new ResumeMessage(mostCurrent));
	}
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			// Dropped if the activity paused, or another one became current, between the post and
			// the run.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (getsaldo) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		try {
			// Reaches main's initializeProcessGlobals by reflection. That method runs every
			// module's process globals once per process, whichever activity starts first.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
/**
 * The balance is GetBalanceDetail's saldo_actual, from the request that repBalance sends.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("getSaldo",mostCurrent.activityBA);
// The dialog stays up until _jobdone hides it, on success or failure.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Contactando con el Servidor...");
// User and password come from main's process globals and are XML-escaped, so a < or & in them
// can't break the request body. The job name and this class are handed to _postsoap as the job's
// target.
mx.veldalia.opdig.telcel.commonfuncs._postsoap(mostCurrent.activityBA,"<GetBalanceDetail xmlns='http://tempuri.org/'><request><username>"+mx.veldalia.opdig.telcel.commonfuncs._xmlescape(mostCurrent.activityBA,mx.veldalia.opdig.telcel.main._wsuser)+"</username><password>"+mx.veldalia.opdig.telcel.commonfuncs._xmlescape(mostCurrent.activityBA,mx.veldalia.opdig.telcel.main._wspw)+"</password><licence></licence><carrier_id>0</carrier_id></request></GetBalanceDetail>","JOBSOAP_GetBalance",getsaldo.getObject());
return "";
}
public static String  _btnregresar_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// Fresh wrappers for each activity instance; LoadLayout in _activity_create connects them to the
// layout's views.
mostCurrent._lblsaldo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnregresar = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _j) throws Exception{
// Hidden first, whatever the outcome.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_j._success) { 
// An rc other than "0" is the service's refusal: its message is shown and no balance.
if (!(mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_j._getstring(),"rc")).equals("0")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_j._getstring(),"rc_message"),"ERROR",mostCurrent.activityBA);
 }else {
// NumberFormat2 is called with at least 1 integer digit, exactly 2 decimals and no grouping. A
// saldo_actual of 1234.5 shows as $1234.50 and 0 as $0.00. Text that isn't a number makes
// Double.parseDouble throw.
mostCurrent._lblsaldo.setText((Object)("$"+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(mx.veldalia.opdig.telcel.commonfuncs._xmlgettagcontent(mostCurrent.activityBA,_j._getstring(),"saldo_actual")),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
 };
 }else {
// _success false means the HTTP job itself failed, not that the service refused.
anywheresoftware.b4a.keywords.Common.Msgbox("No se pudo establecer una conexión con el servidor.","ERROR DE CONEXIÓN",mostCurrent.activityBA);
 };
// Released on every path, after the reply text has been read.
_j._release();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
