/*
 * Covers leaving and keeping the session on appscreen. answer queues a click on BA.handler before
 * the menu action shows its dialog. The click runs inside the message loop of Msgbox.showAndWait,
 * so it picks the answer that Msgbox2 returns. Salir with the neutral answer keeps the screen, the
 * store and the process. With the positive answer it finishes the screen, clears wsUser and kills
 * the process. Back is consumed, and a pause followed by resume reloads main._wsuser from the
 * store.
 */
package mx.veldalia.opdig.telcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class SessionTest extends App {
	private static void answer(int button) {
		// The dialog does not exist yet when answer is called; posting defers the lookup until
		// showAndWait has shown it and is dispatching messages.
		BA.handler.post(() -> ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick());
	}

	@Test
	public void exitAsksThenClearsTheStore() throws Exception {
		appscreen screen = login("vendedor1", "clave1", "1234");
		// The neutral button maps to DialogResponse.CANCEL in Common.
		answer(DialogInterface.BUTTON_NEUTRAL);
		menu(screen, "Salir");
		assertEquals("Confirmación", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(screen.isFinishing());
		assertEquals("vendedor1", screen._kvs._getsimple("wsUser"));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		answer(DialogInterface.BUTTON_POSITIVE);
		menu(screen, "Salir");
		assertTrue(screen.isFinishing());
		assertNull(screen._kvs._getsimple("wsUser"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backIsConsumedAndResumeReloadsTheStore() {
		appscreen screen = login("vendedor1", "clave1", "1234");
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(50);
		assertFalse(screen.isFinishing());
		// The value is cleared so that only a reload on resume can bring "vendedor1" back.
		main._wsuser = "";
		current.pause().resume();
		run(50);
		assertEquals("vendedor1", main._wsuser);
	}
}
