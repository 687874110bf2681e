/*
 * Runs the login screen and owns the process-wide state that the other modules read.
 * initializeProcessGlobals resets every module's process globals once per process, and the other
 * activities reach it by reflection. On resume, a user already in the key-value store skips the
 * form and goes straight to appScreen. Otherwise btnEntrar checks the form, writes user, password,
 * NIP and service base to the store, and moves on. The lifecycle code waits for the first layout
 * pass before raising activity_create and then activity_resume.
 */
package mx.veldalia.opdig.telcel;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * The B4A Main module, the launcher: the login screen, and the process globals and types that the other modules read.
 */
public class main extends Activity{
	/**
	 * The instance that events go to; null while paused.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	public static WeakReference<Activity> previousOne;
	/**
	 * Guards initializeProcessGlobals so it runs once per process. Tests reset it by reflection to
	 * start a new process.
	 */
	private static boolean processGlobalsRun = false;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * True exactly when _wsnip is non-empty. Set both on login and on auto-login.
 */
public static boolean _usarnip = false;
/**
 * True from process start. While true, _activity_resume skips the form for a stored user.
 */
public static boolean _autocloselogin = false;
/**
 * getsaldo, reptransact and reptrasp read this and _wspw as the username and password of their
 * requests.
 */
public static String _wsuser = "";
public static String _wspw = "";
public static String _wsnip = "";
public static String _wsentity = "";
public static String _wsimei = "";
public static String _wsloginvtae = "";
public static String _wsbasevtae = "";
public static String _wsbasejac = "";
public anywheresoftware.b4a.objects.EditTextWrapper _txtuser = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtpw = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnip = null;
public mx.veldalia.opdig.telcel.keyvaluestore _kvs = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "mx.veldalia.opdig.telcel", "mx.veldalia.opdig.telcel.main");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		mostCurrent = this;
		// Cleared until afterFirstLayout builds this instance's BA.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// First check after 5 ms; WaitForLayout repeats until the layout has a width.
		BA.handler.postDelayed(new WaitForLayout(), 5);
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
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mx.veldalia.opdig.telcel", "mx.veldalia.opdig.telcel.main");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		anywheresoftware.b4a.Msgbox.isDismissing = false;
		// Runs the process globals of every module once, then this activity's _globals, before
		// activity_create uses its widgets and store.
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can finish this activity, so resume is skipped unless it is still
		// current.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (main) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}
	public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onPause() {
		super.onPause();
		if (_activity == null)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
		BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		mostCurrent = null;
		// A paused instance that isn't finishing is kept, so the next onCreate can finish it.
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
		// Null only before the first layout, whose resume afterFirstLayout raises.
		if (activityBA != null)
			BA.handler.post(new ResumeMessage(mostCurrent));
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
			BA.LogInfo("** Activity (main) Resume **");
			processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		// Only the first call per process runs the resets. Later calls from any activity do
		// nothing, so state set since then survives.
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				// Each module's _process_globals resets its statics. An exception in any of them
				// is rethrown unchecked and stops the rest.
				main._process_globals();
				appscreen._process_globals();
				commonfuncs._process_globals();
				repbalance._process_globals();
				getsaldo._process_globals();
				reptransact._process_globals();
				reptrasp._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
/**
 * A single mutable String slot.
 */
public static class _byrefstr{
public String val;
}
/**
 * Row and Col are 0 after Initialize; before it, IsInitialized is false by default.
 */
public static class _rowcol{
public boolean IsInitialized;
public int Row;
public int Col;
public void Initialize() {
IsInitialized = true;
Row = 0;
Col = 0;
}
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads the form before the store is opened. _kvs already exists because _globals ran first.
mostCurrent._activity.LoadLayout("Login",mostCurrent.activityBA);
// The same store, by folder and name, that appscreen reads.
mostCurrent._kvs._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"OpDigT");
return "";
}
/**
 * A stored session opens appScreen at once, unless btnGoLogin asked for the login form by setting
 * autoCloseLogin to False.
 */
public static String  _activity_resume() throws Exception{
// Only a missing key counts as no session, since _getsimple returns null for it. wsNIP is written
// together with wsUser in _btnentrar_click, so a user stored there comes with a NIP, possibly
// empty.
if (_autocloselogin && mostCurrent._kvs._getsimple("wsUser") != null) { 
_wsnip = mostCurrent._kvs._getsimple("wsNIP");
_usarnip = !(_wsnip).equals("");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("appScreen"));
// Finishing keeps the login screen off the back stack.
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Keeps the user, the password, the NIP (empty when none was given) and the service's base URL,
 * which comes from the setting wsBaseVTAE; the NIP is asked for the recargas when one was given,
 * else the password.
 */
public static String  _btnentrar_click() throws Exception{
String _user = mostCurrent._txtuser.getText().trim();
String _pw = mostCurrent._txtpw.getText().trim();
// Both values are trimmed first, so one made only of spaces counts as empty and nothing is stored.
if ((_user).equals("") || (_pw).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Debe introducir su usuario y contraseña.","ERROR",mostCurrent.activityBA);
return "";
 };
_wsnip = mostCurrent._txtnip.getText().trim();
// A NIP of " 1234 " becomes "1234" and turns _usarnip on; an empty field turns it off.
_usarnip = !(_wsnip).equals("");
// Overwrites whatever the store held for these keys, so a new login replaces the previous one.
mostCurrent._kvs._putsimple("wsUser",_user);
mostCurrent._kvs._putsimple("wsPW",_pw);
mostCurrent._kvs._putsimple("wsNIP",_wsnip);
// The base is read from the app's string resources at each login, not from the form.
mostCurrent._kvs._putsimple("WSBaseVTAE",BA.applicationContext.getString(R.string.wsBaseVTAE));
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("appScreen"));
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// New wrappers and a new, unopened store for each activity instance; _activity_create opens the
// store.
mostCurrent._txtuser = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtpw = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtnip = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._kvs = new mx.veldalia.opdig.telcel.keyvaluestore();
return "";
}
public static String  _process_globals() throws Exception{
// Login starts with no NIP and with auto-login on.
_usarnip = anywheresoftware.b4a.keywords.Common.False;
_autocloselogin = anywheresoftware.b4a.keywords.Common.True;
_wsuser = "";
_wspw = "";
_wsnip = "";
_wsentity = "";
_wsimei = "";
_wsloginvtae = "";
_wsbasevtae = "";
_wsbasejac = "";
return "";
}
}
