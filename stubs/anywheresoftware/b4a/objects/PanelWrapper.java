// Stand-in for the B4A runtime's Panel: a view group that places child views at given positions.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public void Initialize(BA ba, String eventName) {
		setObject(new BALayout(ba.context));
		innerInitialize(ba, eventName);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new android.widget.AbsoluteLayout.LayoutParams(width, height, left, top));
	}

	public ViewWrapper<View> GetView(int index) {
		ViewWrapper<View> view = new ViewWrapper<View>();
		view.setObject(getObject().getChildAt(index));
		return view;
	}

	public int getNumberOfViews() {
		return getObject().getChildCount();
	}

	public void RemoveViewAt(int index) {
		getObject().removeViewAt(index);
	}
}
