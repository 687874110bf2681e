/*
 * Checks the amount picker on appScreen after a login. A large screen shows buttons, and the
 * default screen shows a list.
 */
package mx.veldalia.opdig.telcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class AmountsTest extends App {
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void largeScreenPaintsThePickedButton() {
		appscreen screen = login("vendedor1", "clave1", "1234");
		assertEquals(View.GONE, view(screen, "lstMontos").getVisibility());
		assertEquals(View.VISIBLE, view(screen, "btn150").getVisibility());
		click(screen, "btn150");
		// Picking 150 shows $150, sets appscreen's static _wssku and enables btnAbonar.
		assertEquals("$150", text(screen, "lblVarMonto"));
		assertEquals("011500001", appscreen._wssku);
		assertTrue(view(screen, "btnAbonar").isEnabled());
		// The picked button gets the _se bitmap and the others keep the _de bitmap.
		assertSame(screen._btn150_se.getObject(), ((BitmapDrawable) view(screen, "btn150").getBackground()).getBitmap());
		assertSame(screen._btn20_de.getObject(), ((BitmapDrawable) view(screen, "btn20").getBackground()).getBitmap());
	}

	@Test
	public void smallScreenPicksFromTheList() {
		appscreen screen = login("vendedor1", "clave1", "1234");
		ListView list = (ListView) view(screen, "lstMontos");
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, view(screen, "btn20").getVisibility());
		assertEquals(8, list.getAdapter().getCount());
		// Position 4, the fifth of the 8 rows, is the 150 entry.
		list.performItemClick(null, 4, 4);
		assertEquals("$150", text(screen, "lblVarMonto"));
		assertEquals("011500001", appscreen._wssku);
		assertTrue(view(screen, "btnAbonar").isEnabled());
	}
}
