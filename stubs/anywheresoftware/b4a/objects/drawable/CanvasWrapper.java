// Stand-in for the B4A runtime's CanvasWrapper: only its BitmapWrapper, which holds a bitmap.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

public class CanvasWrapper {
	public static class BitmapWrapper {
		private Bitmap object;

		public Bitmap getObject() {
			return object;
		}

		public void setObject(Bitmap object) {
			this.object = object;
		}
	}
}
