/*
 * Shows a frameless success dialog whose only wired control, the next button, dismisses it.
 * newInstance just calls the no-argument constructor, which applies the dialog style before the
 * dialog is created.
 */
package de.raltatia.whatsinthefoto.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.raltatia.whatsinthefoto.R;

public class FinalSuccessDialog extends DialogFragment implements
		View.OnClickListener {
	/**
	 * Debug-Tag
	 */
	protected final String tag = getClass().getSimpleName();

	public static FinalSuccessDialog newInstance() {
		FinalSuccessDialog dialog = new FinalSuccessDialog();
		return dialog;
	}

	public FinalSuccessDialog() {
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
				
		LinearLayout llWrapper = (LinearLayout) inflater.inflate(
				R.layout.dialog_finalsuccess, null);
		
		View vNext = llWrapper.findViewById(R.id.fbtnNext);
		vNext.setOnClickListener(this);
		return llWrapper;
	}

	@Override
	public void onClick(View v) {
		// This fragment is registered only on the next button, but the id check keeps other views
		// from dismissing it if they are wired later.
		if (v.getId() == R.id.fbtnNext) {
			this.dismiss();
		}
	}
}
