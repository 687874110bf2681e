/*
 * Walks the launched main activity's decor view depth first and prints one line for each shown
 * view whose tag is a string, adding the text and hint of text views.
 */
package mx.veldalia.opdig.telcel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/** The app's start, not a test: runs the launcher main under Robolectric and prints its screen. */
public class Start extends App {
	@Test
	public void start() {
		print(launch().getWindow().getDecorView());
	}

	private static void print(View view) {
		// A view that is skipped here still has its children visited, since the ViewGroup branch
		// does not depend on this test.
		if (view.getTag() instanceof String && view.isShown())
			System.out.println(view.getTag() + (view instanceof TextView ? ": " + ((TextView) view).getText() + " (" + ((TextView) view).getHint() + ")" : ""));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		}
	}
}
