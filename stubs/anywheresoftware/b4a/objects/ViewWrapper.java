// Stand-in for the B4A runtime's ViewWrapper: wraps an Android view and raises its click event on
// the module that binds it.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> {
	public static int lastId;
	protected BA ba;
	protected String eventName;
	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	/** Binds the wrapper to its module: a click raises eventName_click where that sub exists. */
	public void innerInitialize(final BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		// Only Click is wired here, while B4A's views also raise LongClick when the module has
		// that sub.
		if (ba.subExists(this.eventName + "_click"))
			object.setOnClickListener(v -> ba.raiseEvent(this, this.eventName + "_click"));
	}

	public void setVisible(boolean visible) {
		object.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setEnabled(boolean enabled) {
		object.setEnabled(enabled);
	}

	public void setColor(int color) {
		object.setBackgroundColor(color);
	}

	public void setTag(Object tag) {
		object.setTag(tag);
	}

	public void BringToFront() {
		object.bringToFront();
	}

	public void RequestFocus() {
		object.requestFocus();
	}

	/** The position and width that the layout gives the view, as B4A reads them. */
	public int getLeft() {
		return ((android.widget.AbsoluteLayout.LayoutParams) object.getLayoutParams()).x;
	}

	public int getTop() {
		return ((android.widget.AbsoluteLayout.LayoutParams) object.getLayoutParams()).y;
	}

	public int getWidth() {
		return object.getLayoutParams().width;
	}

	public void setHeight(int height) {
		object.getLayoutParams().height = height;
		object.requestLayout();
	}
}
