// Stand-in for the B4A runtime's ListView: rows of two lines and a bitmap, styled by the labels of
// its layouts, each with a value that eventName_itemclick(position, value) receives.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	public static class RowLayout {
		public final LabelWrapper Label = new LabelWrapper();
		public final LabelWrapper SecondLabel = new LabelWrapper();
	}

	private final RowLayout singleLine = new RowLayout();
	private final RowLayout twoLines = new RowLayout();
	private final RowLayout twoLinesAndBitmap = new RowLayout();
	private final ArrayList<Object[]> items = new ArrayList<Object[]>();
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position)[3];
		}

		public long getItemId(int position) {
			return position;
		}

		// Every row is built anew at its content's height, and convertView is ignored; B4A's
		// ListView sizes rows by the layout's ItemHeight, which RowLayout lacks here.
		public View getView(int position, View convertView, ViewGroup parent) {
			Object[] item = items.get(position);
			LinearLayout row = new LinearLayout(parent.getContext());
			ImageView image = new ImageView(parent.getContext());
			image.setImageBitmap((Bitmap) item[2]);
			row.addView(image);
			LinearLayout lines = new LinearLayout(parent.getContext());
			lines.setOrientation(LinearLayout.VERTICAL);
			lines.addView(styled(twoLinesAndBitmap.Label, item[0]));
			lines.addView(styled(twoLinesAndBitmap.SecondLabel, item[1]));
			row.addView(lines);
			return row;
		}
	};

	/**
	 * Copies only the text color, size, typeface and a plain background color, so the style
	 * label's Gravity never reaches the rows, unlike in B4A.
	 */
	private static TextView styled(LabelWrapper style, Object text) {
		TextView label = new TextView(style.getObject().getContext());
		label.setText(String.valueOf(text));
		label.setTextColor(style.getObject().getTextColors());
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getObject().getTextSize());
		label.setTypeface(style.getObject().getTypeface());
		if (style.getObject().getBackground() instanceof ColorDrawable)
			label.setBackgroundColor(((ColorDrawable) style.getObject().getBackground()).getColor());
		return label;
	}

	@Override
	public void innerInitialize(final BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		for (RowLayout layout : new RowLayout[] {singleLine, twoLines, twoLinesAndBitmap}) {
			layout.Label.Initialize(ba, "");
			layout.SecondLabel.Initialize(ba, "");
		}
		getObject().setAdapter(adapter);
		getObject().setOnItemClickListener((parent, view, position, id) ->
				ba.raiseEvent(this, this.eventName + "_itemclick", position, items.get(position)[3]));
	}

	public RowLayout getSingleLineLayout() {
		return singleLine;
	}

	public RowLayout getTwoLinesLayout() {
		return twoLines;
	}

	public RowLayout getTwoLinesAndBitmap() {
		return twoLinesAndBitmap;
	}

	public void AddTwoLinesAndBitmap2(String text1, String text2, Bitmap bitmap, Object value) {
		items.add(new Object[] {text1, text2, bitmap, value});
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public void SetSelection(int position) {
		getObject().setSelection(position);
	}
}
