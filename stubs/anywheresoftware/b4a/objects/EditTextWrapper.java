// Stand-in for the B4A runtime's EditText: raises eventName_textchanged(old, new) where that sub
// exists.
package anywheresoftware.b4a.objects;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	public static final int INPUT_TYPE_TEXT = android.text.InputType.TYPE_CLASS_TEXT;

	public void setInputType(int inputType) {
		getObject().setInputType(inputType);
	}

	@Override
	public void innerInitialize(final BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		// Besides Click, only TextChanged is wired here, while B4A's EditText also raises
		// EnterPressed and FocusChanged.
		if (!ba.subExists(this.eventName + "_textchanged"))
			return;
		getObject().addTextChangedListener(new TextWatcher() {
			private String old;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				old = s.toString();
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				ba.raiseEvent(EditTextWrapper.this, EditTextWrapper.this.eventName + "_textchanged", old, s.toString());
			}
		});
	}
}
