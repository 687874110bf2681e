// Stand-in for the B4A runtime's ActivityWrapper: loads a layout, binds its views to the module's
// fields by their tags, and takes menu items and views.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
	public ActivityWrapper(BA ba, String eventName) {
		setObject(ba.vg);
		this.ba = ba;
		this.eventName = eventName;
	}

	/**
	 * Inflates res/layout/NAME (lowercased) and binds each view whose tag is a view name to the
	 * module's field _name (lowercased), raising the events whose subs the module has.
	 */
	public void LoadLayout(String layout, BA ba) throws Exception {
		// Reads an Android XML layout resource and matches views by their tags, while B4A's
		// LoadLayout reads a designer .bal file from the assets and matches views by their
		// designer names.
		int id = ba.context.getResources().getIdentifier(layout.toLowerCase(BA.cul), "layout", ba.context.getPackageName());
		View root = LayoutInflater.from(ba.context).inflate(id, getObject(), false);
		getObject().addView(root);
		bind(root, ba);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void bind(View view, BA ba) throws Exception {
		if (view.getTag() instanceof String) {
			String name = ((String) view.getTag()).toLowerCase(BA.cul);
			java.lang.reflect.Field field = null;
			try {
				field = ba.activity.getClass().getField("_" + name);
			} catch (NoSuchFieldException e) {
				// A view with no field still raises its events.
			}
			ViewWrapper wrapper = field == null ? new ViewWrapper() : (ViewWrapper) field.get(ba.activity);
			if (wrapper == null) {
				wrapper = (ViewWrapper) field.getType().getDeclaredConstructor().newInstance();
				field.set(ba.activity, wrapper);
			}
			wrapper.setObject(view);
			wrapper.innerInitialize(ba, name);
		}
		if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				bind(((ViewGroup) view).getChildAt(i), ba);
		}
	}

	public void AddMenuItem(String title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}

	public void Finish() {
		ba.activity.finish();
	}

	/** Only for B4A's debugging shell, which this stand-in doesn't have. */
	public void reinitializeForShell(BA ba, String eventName) {
	}
}
