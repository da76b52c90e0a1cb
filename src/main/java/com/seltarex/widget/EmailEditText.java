package com.seltarex.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Either a view to enter an e-mail address or a view to enter anything and validate if it is an e-mail address.
 */
public class EmailEditText extends EditText {

	private static final String EMAIL_REGEX = "^.+@.+\\.[a-z]+$";

	public EmailEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	public EmailEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	public EmailEditText(Context context) {
		super(context);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	public boolean isValid() {
		return getText().toString().matches(EMAIL_REGEX);
	}
}
