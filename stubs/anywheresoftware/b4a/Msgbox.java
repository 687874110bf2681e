// Stand-in for the B4A runtime's Msgbox: keeps the modal dialog that waits for an answer, runs the
// message loop while it waits, and dismisses it when the activity pauses.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog waiting;

	public static void dismiss(boolean force) {
		if (waiting != null) {
			isDismissing = true;
			waiting.dismiss();
		}
	}

	/** Shows the dialog and handles messages until it is closed. */
	public static void showAndWait(AlertDialog dialog) {
		waiting = dialog;
		dialog.show();
		try {
			java.lang.reflect.Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (waiting == dialog && dialog.isShowing()) {
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					break;
				msg.getTarget().dispatchMessage(msg);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			waiting = null;
		}
	}
}
