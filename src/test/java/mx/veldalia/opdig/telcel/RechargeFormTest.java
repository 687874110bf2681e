/*
 * Checks appscreen's recarga form in the order its checks run on Abonar: the number is present,
 * the confirmation is present, the number has ten digits, and both fields are equal. Once all
 * pass, the NIP panel shows and the amount list and Abonar are disabled. Then the panel rejects an
 * empty and a wrong NIP, and Cancel hides it, clears both fields and enables the list again. A
 * login without a NIP makes the panel ask for the password instead.
 */
package mx.veldalia.opdig.telcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class RechargeFormTest extends App {
	@Test
	public void checksTheNumber() {
		appscreen screen = login("vendedor1", "clave1", "1234");
		((android.widget.ListView) view(screen, "lstMontos")).performItemClick(null, 2, 2);
		type(screen, "txtNumCel", "55123456789");
		// An eleven-digit number does not stay in the field, so the first Abonar sees an empty
		// number.
		assertEquals("", text(screen, "txtNumCel"));
		click(screen, "btnAbonar");
		assertEquals("No se puede enviar la solicitud sin un número de celular.", dialog("Error"));
		type(screen, "txtNumCel", "5512345678");
		click(screen, "btnAbonar");
		assertEquals("No se puede enviar la solicitud sin confirmar el número de celular.", dialog("Error"));
		// The confirmation is filled before the short number so that the length check, not the
		// confirmation check, is the one that fires.
		type(screen, "txtVerifCel", "551234");
		type(screen, "txtNumCel", "551234");
		click(screen, "btnAbonar");
		assertEquals("El número de celular debe de ser de 10 dígitos.", dialog("Error"));
		// The number now has ten digits, but the confirmation still has six, so only the equality
		// check fails.
		type(screen, "txtNumCel", "5512345678");
		click(screen, "btnAbonar");
		assertEquals("El número de celular debe de ser igual en los dos campos.", dialog("Error"));
		type(screen, "txtVerifCel", "5512345678");
		click(screen, "btnAbonar");
		assertEquals(View.VISIBLE, view(screen, "pnlGetNIP").getVisibility());
		assertFalse(view(screen, "btnAbonar").isEnabled());
		assertFalse(view(screen, "lstMontos").isEnabled());
	}

	@Test
	public void checksTheNipAndCancels() {
		appscreen screen = login("vendedor1", "clave1", "1234");
		((android.widget.ListView) view(screen, "lstMontos")).performItemClick(null, 2, 2);
		type(screen, "txtNumCel", "5512345678");
		type(screen, "txtVerifCel", "5512345678");
		click(screen, "btnAbonar");
		assertEquals("NIP:", text(screen, "lblPIN"));
		click(screen, "btnNIP_OK");
		assertEquals("Debe introducir su NIP", dialog("ERROR"));
		// The NIP given at login is "1234", so "9999" is wrong.
		type(screen, "txtPIN", "9999");
		click(screen, "btnNIP_OK");
		assertEquals("El NIP es incorrecto, intente de nuevo.", dialog("ERROR"));
		click(screen, "btnNIP_Canc");
		assertEquals(View.GONE, view(screen, "pnlGetNIP").getVisibility());
		assertEquals("", text(screen, "txtNumCel"));
		assertEquals("", text(screen, "txtVerifCel"));
		assertTrue(view(screen, "lstMontos").isEnabled());
	}

	@Test
	public void asksThePasswordWhenNoNipWasGiven() {
		appscreen screen = login("vendedor1", "clave1", "");
		assertEquals("PW:", text(screen, "lblPIN"));
		((android.widget.ListView) view(screen, "lstMontos")).performItemClick(null, 2, 2);
		type(screen, "txtNumCel", "5512345678");
		type(screen, "txtVerifCel", "5512345678");
		click(screen, "btnAbonar");
		// "1234" is not the password ("clave1"), so in password mode it is rejected with the PW
		// message.
		type(screen, "txtPIN", "1234");
		click(screen, "btnNIP_OK");
		assertEquals("El PW es incorrecto, intente de nuevo.", dialog("ERROR"));
	}
}
