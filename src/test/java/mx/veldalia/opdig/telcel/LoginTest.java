/*
 * Checks the login form in main. A missing password keeps the form with an error, and a full login
 * finishes it and opens appscreen with the user, password and NIP stored in its key-value store.
 * Because those values persist, launching in a new process finishes main at once and goes straight
 * to appscreen. The second case logs in without a NIP, returns to the form with btnGoLogin and
 * logs in as another user.
 */
package mx.veldalia.opdig.telcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

public class LoginTest extends App {
	@Test
	public void logsInAndKeepsTheSession() throws Exception {
		Activity login = launch();
		type(login, "txtUser", "vendedor1");
		click(login, "btnEntrar");
		assertEquals("Debe introducir su usuario y contraseña.", dialog("ERROR"));
		assertFalse(login.isFinishing());
		type(login, "txtPW", "clave1");
		type(login, "txtNIP", "1234");
		click(login, "btnEntrar");
		assertTrue(login.isFinishing());
		appscreen screen = (appscreen) next();
		assertEquals("vendedor1", screen._kvs._getsimple("wsUser"));
		assertEquals("clave1", screen._kvs._getsimple("wsPW"));
		assertEquals("1234", screen._kvs._getsimple("wsNIP"));
		assertEquals("http://127.0.0.1:8097/", main._wsbasevtae);
		// The flag is true because a NIP was typed; with an empty NIP it is false, as the second
		// case asserts.
		assertTrue(main._usarnip);

		newProcess();
		assertTrue(launch().isFinishing());
		assertTrue(next() instanceof appscreen);
	}

	@Test
	public void changeUserShowsTheFormThatStays() throws Exception {
		appscreen screen = login("vendedor1", "clave1", "");
		assertFalse(main._usarnip);
		click(screen, "btnGoLogin");
		assertTrue(screen.isFinishing());
		Activity login = next();
		assertTrue(login instanceof main);
		assertFalse(login.isFinishing());
		// Unlike a launch in a new process, the form reached through btnGoLogin starts nothing
		// even though a session is stored, and it waits for new credentials.
		assertNull(shadowOf(login).getNextStartedActivity());
		type(login, "txtUser", "vendedor2");
		type(login, "txtPW", "clave2");
		click(login, "btnEntrar");
		assertEquals("vendedor2", ((appscreen) next())._kvs._getsimple("wsUser"));
	}
}
