package com.seltarex.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Obeserves validatable views and enables or disables another view (bounded view) depending on the state of the
 * validatable views. {@link android.widget.EditText}s are examples for views that might be observed.
 */
public class Validator implements TextWatcher {

	public static final String RULE_EMAIL = ".+@.+\\.[a-z]+";
	public static final String RULE_PASSWORD = "\\S{6,}"; // at least 6 characters and no whitespace
	public static final String RULE_NOT_EMPTY = ".+";

	private HashMap<TextView, String> viewsToValidateWithRule = new HashMap<TextView, String>();

	private View boundedView;

	/**
	 * @param v The view to validate
	 * @param rule A regex string that the views context should be validated against
	 * @return this validator
	 */
	public Validator addViewToValidate(TextView v, String rule) {
		viewsToValidateWithRule.put(v, rule);
		return this;
	}

	public Validator removeViewToValidate(TextView v) {
		if (viewsToValidateWithRule.containsKey(v)) {
			viewsToValidateWithRule.remove(v);
		}

		return this;
	}

	/**
	 * @param v an observed view
	 * @return true if this view is valid
	 * @throws NullPointerException if this view is not observed by the {@link Validator}
	 */
	public boolean isViewValid(TextView v) {
		boolean ok = true;

		if (viewsToValidateWithRule.containsKey(v)) {
			String pattern = viewsToValidateWithRule.get(v);
			ok = v.getText().toString().matches(pattern);
		} else {
			throw new NullPointerException("Validator does not ovbserve this view.");
		}

		return ok;
	}

	/**
	 * @return true if all observed views are valid
	 */
	public boolean areAllViewsValid() {
		boolean ok = true;

		Set<TextView> keys = viewsToValidateWithRule.keySet();
		Iterator<TextView> iterator = keys.iterator();

		while (iterator.hasNext()) {
			TextView currentView = iterator.next();
			String pattern = viewsToValidateWithRule.get(currentView);

			if (!currentView.getText().toString().matches(pattern)) {
				ok = false;
				break;
			}
		}

		return ok;
	}

	/**
	 * Attaches this {@link Validator} instance to the view.
	 * 
	 * @param view the view to enable or disable
	 */
	public void bindToView(View view) {
		boundedView = view;

		Iterator<TextView> iterator = viewsToValidateWithRule.keySet().iterator();
		while (iterator.hasNext()) {
			TextView currentView = iterator.next();
			currentView.addTextChangedListener(this);
		}

		updateBoundedViewState();
	}

	/**
	 * Enables or disables the bounded View depending on the validation result.
	 */
	private void updateBoundedViewState() {
		if (null != boundedView) {
			boolean ok = true;

			Iterator<TextView> iterator = viewsToValidateWithRule.keySet().iterator();
			while (iterator.hasNext()) {
				TextView currentView = iterator.next();
				String pattern = viewsToValidateWithRule.get(currentView);

				if (!currentView.getText().toString().matches(pattern)) {
					ok = false;
					break;
				}
			}

			if (ok) {
				boundedView.setEnabled(true);
			} else {
				boundedView.setEnabled(false);
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		updateBoundedViewState();
	}
}
