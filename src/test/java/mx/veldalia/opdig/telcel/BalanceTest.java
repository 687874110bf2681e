/*
 * Drives the Balance report through appscreen's menu against the service that startService brings
 * up. A recarga is taken first, so the Ventas row has an amount. The report's panel rejects an
 * empty and a wrong NIP, and takes the right one before the table shows; its eight rows are then
 * compared cell by cell. The other cases log in without a NIP, so the panel asks for the password.
 * They show the connection error when startService is not called, and the refused-credentials
 * error.
 */
package mx.veldalia.opdig.telcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class BalanceTest extends App {
	@Test
	public void showsTheBalanceAfterTheNip() throws Exception {
		startService(0);
		appscreen screen = login("vendedor1", "clave1", "1234");
		// Amount index 2 is the $50 entry (RecargaTest records monto 50 for it), and it reappears
		// below as the Ventas amount.
		recarga(screen, 2, "1234");
		// The result dialog is taken here so that the menu can open the report; its text is
		// checked in RecargaTest.
		dialog("Resultados");
		menu(screen, "Balance");
		Activity report = next();
		// Until a NIP is accepted the panel is shown and the table's scroll view is gone.
		assertEquals(View.VISIBLE, view(report, "pnlGetNIP").getVisibility());
		assertEquals(View.GONE, view(report, "sv").getVisibility());
		// The label reads "NIP:" because the login gave a NIP; a login without one makes it "PW:",
		// as the second case shows.
		assertEquals("NIP:", text(report, "lblNIP"));
		click(report, "btnNIP_OK");
		assertEquals("Debe introducir su NIP", dialog("ERROR"));
		type(report, "txtNIP", "9999");
		click(report, "btnNIP_OK");
		assertEquals("El NIP es incorrecto, intente de nuevo.", dialog("ERROR"));
		type(report, "txtNIP", "1234");
		click(report, "btnNIP_OK");
		// The answer fills the table asynchronously, so the test waits for the scroll view to
		// appear instead of checking at once.
		waitFor(() -> view(report, "sv").getVisibility() == View.VISIBLE);
		assertEquals("ABONOS", ((TextView) repbalance.mostCurrent._header.getObject().getChildAt(1)).getText());
		assertTrue(repbalance._columnwidth > 0);
		String[][] rows = {{"Saldo Inicial", "$1000", "-"}, {"Compras", "$500", "-"}, {"Traspasos", "-", "$350"}, {"Ventas", "-", "$50"},
				{"Utilidades Directas", "$25.5", "-"}, {"Utilidades Indirectas", "$10", "-"}, {"Saldo", "-", "$1120.5"},
				{"Cantidad de Transacciones con Cargo", "-", "$1"}};
		// Each row has a concept and two amount columns, and "-" marks the column that holds no
		// amount for that row.
		for (int row = 0; row < 8; row++)
			for (int col = 0; col < 3; col++)
				assertEquals(rows[row][col], repbalance._getcell(row, col));
		click(report, "btnRegresar");
		assertTrue(report.isFinishing());
	}

	@Test
	public void asksThePasswordAndTellsOfNoService() throws Exception {
		menu(login("vendedor1", "clave1", ""), "Balance");
		Activity report = next();
		assertEquals("PW:", text(report, "lblNIP"));
		type(report, "txtNIP", "clave1");
		click(report, "btnNIP_OK");
		assertEquals("No se pudo establecer una conexión con el servidor.", dialog("ERROR DE CONEXIÓN"));
	}

	@Test
	public void tellsOfRefusedCredentials() throws Exception {
		startService(0);
		menu(login("vendedor1", "otra", ""), "Balance");
		Activity report = next();
		type(report, "txtNIP", "otra");
		click(report, "btnNIP_OK");
		assertEquals("Usuario o contraseña incorrectos", dialog("ERROR"));
		// Cell (0,1), which holds "$1000" when the credentials are accepted, stays "-", so a
		// refusal fills no amounts.
		assertEquals("-", repbalance._getcell(0, 1));
	}
}
