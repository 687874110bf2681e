/*
 * Opens the Saldo, Transacciones and Traspasos reports from the appscreen menu and reads them once
 * the test service answers. twoRecargas uses amount indexes 0 and 3 so that Saldo and
 * Transacciones have movements. cells waits until a table panel has children and reads them as
 * text, header cells first. The last case opens every report with no service, expects the
 * connection error, and checks that Regresar leads back to the same appscreen.
 */
package mx.veldalia.opdig.telcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import transact.TransactStandIn;

public class ReportsTest extends App {
	/** Logs in with the service up and takes a recarga of $20 and one of $100. */
	private appscreen twoRecargas() throws Exception {
		startService(0);
		appscreen screen = login("vendedor1", "clave1", "1234");
		recarga(screen, 0, "1234");
		dialog("Resultados");
		recarga(screen, 3, "1234");
		dialog("Resultados");
		return screen;
	}

	/** The texts of the table's cells, row by row, once the answer has filled it. */
	private static String[] cells(anywheresoftware.b4a.objects.PanelWrapper table) {
		// The panel is filled only when the answer arrives, so an early read would find no
		// children.
		waitFor(() -> table.getNumberOfViews() > 0);
		ViewGroup cells = table.getObject();
		String[] texts = new String[cells.getChildCount()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = ((TextView) cells.getChildAt(i)).getText().toString();
		return texts;
	}

	@Test
	public void saldoShowsTheBalanceLessTheRecargas() throws Exception {
		menu(twoRecargas(), "Saldo");
		Activity saldo = next();
		waitFor(() -> text(saldo, "lblSaldo").length() > 0);
		// With the one $50 recarga, Balance shows Saldo $1120.5; here $120 is taken, $70 more, and
		// 1120.5 − 70 gives $1050.50.
		assertEquals("$1050.50", text(saldo, "lblSaldo"));
	}

	@Test
	public void saldoTellsOfRefusedCredentials() throws Exception {
		startService(0);
		menu(login("vendedor1", "otra", "1234"), "Saldo");
		Activity saldo = next();
		assertEquals("Usuario o contraseña incorrectos", dialog("ERROR"));
		// On refusal, lblSaldo is left empty rather than showing any amount.
		assertEquals("", text(saldo, "lblSaldo"));
	}

	@Test
	public void transaccionesListsTheRecargas() throws Exception {
		menu(twoRecargas(), "Transacciones");
		next();
		TransactStandIn.Recarga first = service.recargas.get(0), second = service.recargas.get(1);
		// Three header cells come first, then number, amount and folio for each recarga in the
		// order taken. The folios come from the service's records.
		assertArrayEquals(new String[] {"NÚMERO", "MONTO", "FOLIO", "5512345678", "20", first.folio, "5512345678", "100", second.folio},
				cells(reptransact.mostCurrent._table));
	}

	@Test
	public void traspasosListsTheTransfers() throws Exception {
		startService(0);
		menu(login("vendedor1", "clave1", "1234"), "Traspasos");
		next();
		// No recarga is taken in this case, so both transfer rows come from the service itself.
		assertArrayEquals(new String[] {"FECHA", "CUENTA", "MONTO", "2026-12-01", "5551234567", "200", "2026-12-08", "5557654321", "150"},
				cells(reptrasp.mostCurrent._table));
	}

	@Test
	public void eachTellsOfNoService() {
		appscreen screen = login("vendedor1", "clave1", "1234");
		for (String report : new String[] {"Saldo", "Transacciones", "Traspasos"}) {
			menu(screen, report);
			Activity shown = next();
			assertEquals("No se pudo establecer una conexión con el servidor.", dialog("ERROR DE CONEXIÓN"));
			click(shown, "btnRegresar");
			assertTrue(shown.isFinishing());
			// back() must give the very appscreen used before, so the same screen is reused for
			// the next report.
			assertTrue(back() == screen);
		}
	}
}
