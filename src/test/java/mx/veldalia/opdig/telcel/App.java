/*
 * Drives the app's activities under Robolectric as a user would. launch starts main, login fills
 * and submits its form, and next and back move between activities. The remaining helpers find
 * views by tag, type, click and wait. The main looper advances only inside run, which steps it 10
 * ms at a time alongside a real sleep. Statics that survive between tests are reset before each
 * one, and any TransactStandIn a test started is stopped after it.
 */
package mx.veldalia.opdig.telcel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Path;
import java.time.Duration;

import transact.TransactStandIn;

/** Runs the app from its launcher, main, as a person would, with the SOAP stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class App {
	protected TransactStandIn service;
	protected ActivityController<? extends Activity> current;
	/**
	 * Activities paused by next and waiting for back, most recent on top.
	 */
	private final java.util.ArrayDeque<ActivityController<? extends Activity>> started = new java.util.ArrayDeque<>();

	/** A new process: the modules' statics start as they do when the app starts. */
	@Before
	public void newProcess() throws Exception {
		// Without this, a second test in the same JVM would skip building processBA and the
		// process globals.
		main.isFirst = appscreen.isFirst = repbalance.isFirst = getsaldo.isFirst = reptransact.isFirst = reptrasp.isFirst = true;
		// processGlobalsRun is private, so it is cleared by reflection.
		java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
	}

	@After
	public void stopService() {
		if (service != null)
			service.stop();
	}

	protected void startService(long processingMillis) throws Exception {
		service = new TransactStandIn(8097, processingMillis, Path.of("stubs/transact/cuentas.txt"));
	}

	/** Starts the launcher. */
	protected Activity launch() {
		current = Robolectric.buildActivity(main.class).setup();
		// 200 ms covers WaitForLayout's 5 ms polls and the create and resume events it leads to.
		run(200);
		return current.get();
	}

	/** Goes to the activity that the current one started; the current one pauses, or ends if finishing. */
	protected Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		current.pause();
		// main finishes itself after btnEntrar, so it is destroyed rather than pushed.
		if (current.get().isFinishing())
			current.stop().destroy();
		else
			started.push(current);
		current = Robolectric.buildActivity(classOf(intent), intent).setup();
		run(200);
		return current.get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			// The started activity's class comes from the intent's component name.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Logs in from the launcher and returns appScreen. */
	protected appscreen login(String user, String password, String nip) {
		Activity login = launch();
		type(login, "txtUser", user);
		type(login, "txtPW", password);
		type(login, "txtNIP", nip);
		// click already runs the looper for 50 ms, so the intent to appScreen exists when next
		// reads it.
		click(login, "btnEntrar");
		return (appscreen) next();
	}

	/** Asks appScreen for the list's row to 5512345678 and confirms with that code. */
	protected static void recarga(appscreen screen, int row, String code) {
		((android.widget.ListView) view(screen, "lstMontos")).performItemClick(null, row, row);
		type(screen, "txtNumCel", "5512345678");
		type(screen, "txtVerifCel", "5512345678");
		click(screen, "btnAbonar");
		type(screen, "txtPIN", code);
		click(screen, "btnNIP_OK");
	}

	/** Closes the current activity and comes back to the one that started it. */
	protected Activity back() {
		current.pause().stop().destroy();
		// Throws if next pushed nothing.
		current = started.pop();
		current.resume();
		run(50);
		return current.get();
	}

	/** Lets the main thread work until the condition holds. */
	protected static void waitFor(java.util.function.BooleanSupplier condition) {
		// At most 500 rounds of 20 ms, about 10 s of looper time, before failing.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
			run(20);
		if (!condition.getAsBoolean())
			throw new AssertionError("waited in vain");
	}

	/** Lets the main thread work for that long, its clock kept with the real one. */
	protected static void run(long millis) {
		for (long t = 0; t < millis; t += 10) {
			// run(50) makes 5 steps of 10 ms, each also sleeping 10 ms of real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until a dialog with that title shows, and returns its message. */
	protected static String dialog(String title) {
		for (int i = 0; i < 1000; i++) {
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			// Only a showing dialog with exactly that title counts. It is dismissed before
			// returning, so a later call won't match it again.
			if (d != null && d.isShowing() && title.equals(shadowOf(d).getTitle().toString())) {
				d.dismiss();
				return shadowOf(d).getMessage().toString();
			}
			run(20);
		}
		throw new AssertionError("no dialog " + title);
	}

	protected static View view(Activity activity, String tag) {
		// Searches the whole window for a view with that tag.
		return activity.getWindow().getDecorView().findViewWithTag(tag);
	}

	protected static String text(Activity activity, String tag) {
		return ((TextView) view(activity, tag)).getText().toString();
	}

	/**
	 * Sets the text directly, without key events.
	 */
	protected static void type(Activity activity, String tag, String text) {
		((TextView) view(activity, tag)).setText(text);
	}

	protected static void click(Activity activity, String tag) {
		view(activity, tag).performClick();
		// Gives the click's handler 50 ms of looper time.
		run(50);
	}

	protected static void menu(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		// Lets the activity fill the menu, then clicks the item with that title.
		activity.onCreateOptionsMenu(menu);
		menu.findMenuItem(title).click();
		run(200);
	}
}
