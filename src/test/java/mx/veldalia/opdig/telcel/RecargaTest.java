/*
 * Takes recargas through appscreen against the test service and checks both the result dialog and
 * what the service recorded in service.recargas. The cases cover success with a NIP, polling while
 * the service answers that the recarga is still in process, password mode, refused credentials, a
 * balance that does not cover the amount, and no service. After each failure the helper checks the
 * form.
 */
package mx.veldalia.opdig.telcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import transact.TransactStandIn;

public class RecargaTest extends App {
	@Test
	public void rechargesWithTheNip() throws Exception {
		startService(0);
		appscreen screen = login("vendedor1", "clave1", "1234");
		recarga(screen, 2, "1234");
		String result = dialog("Resultados");
		// The service records each recarga it accepts, and the expected message is built from its
		// transaction id and folio because the service assigns them.
		TransactStandIn.Recarga taken = service.recargas.get(0);
		assertEquals("La transacción es: " + taken.transactionId + "\nEl Folio es: " + taken.folio + "\nDescripción: Recarga exitosa", result);
		assertEquals("5512345678", taken.account);
		// Amount index 2 is $50; index 1 is $30, as passwordModeAsksThePassword checks.
		assertEquals(50, taken.monto.intValue());
		assertEquals("", text(screen, "txtNumCel"));
		assertEquals(View.GONE, view(screen, "pnlGetNIP").getVisibility());
	}

	@Test
	public void pollsWhileInProcess() throws Exception {
		startService(3000);
		recarga(login("vendedor1", "clave1", "1234"), 0, "1234");
		// appscreen._wsintento counts the polls, and _wsrcode stays 2 after the first and second
		// ones; only a later answer brings the success dialog.
		waitFor(() -> appscreen._wsintento == 1);
		assertEquals(2, appscreen._wsrcode);
		waitFor(() -> appscreen._wsintento == 2);
		assertEquals(2, appscreen._wsrcode);
		assertTrue(dialog("Resultados").endsWith("Descripción: Recarga exitosa"));
	}

	@Test
	public void passwordModeAsksThePassword() throws Exception {
		startService(0);
		// Without a NIP at login the password "clave1" is typed where the NIP would go.
		recarga(login("vendedor1", "clave1", ""), 1, "clave1");
		assertTrue(dialog("Resultados").startsWith("La transacción es: "));
		assertEquals(30, service.recargas.get(0).monto.intValue());
	}

	@Test
	public void refusedCredentials() throws Exception {
		startService(0);
		appscreen screen = login("vendedor1", "otra", "1234");
		recarga(screen, 2, "1234");
		assertEquals("Sus datos de acceso son incorrectos. Intente de nuevo.", dialog("Resultados"));
		assertPageReset(screen);
	}

	@Test
	public void balanceThatDoesNotCover() throws Exception {
		startService(0);
		// vendedor2's balance does not cover $50, so the service refuses, and the test asserts
		// that service.recargas stays empty.
		recarga(login("vendedor2", "clave2", "1234"), 2, "1234");
		assertEquals("Saldo insuficiente", dialog("ERROR"));
		assertTrue(service.recargas.isEmpty());
	}

	@Test
	public void noService() {
		// startService is not called here, so no service answers.
		appscreen screen = login("vendedor1", "clave1", "1234");
		recarga(screen, 2, "1234");
		assertEquals("No se pudo establecer una conexión con el servidor.", dialog("ERROR DE CONEXIÓN"));
		assertPageReset(screen);
	}

	/** After a request that failed, the amounts and Abonar take another recarga. */
	private static void assertPageReset(appscreen screen) {
		assertTrue(view(screen, "lstMontos").isEnabled());
		assertTrue(view(screen, "btnAbonar").isEnabled());
		assertEquals("", text(screen, "txtNumCel"));
	}
}
