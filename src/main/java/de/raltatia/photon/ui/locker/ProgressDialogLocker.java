/*
 * A reference-counted lock: the first lock shows a dialog and the unlock that brings the count
 * back to zero dismisses it, so nested lock and unlock pairs keep a single dialog on screen.
 */
package de.raltatia.photon.ui.locker;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import de.raltatia.photon.core.locker.Locker;
import de.raltatia.photon.core.utils.ThreadUtils;

public class ProgressDialogLocker implements Locker {

	private final Dialog dialog;
	private int lockCount;

	public ProgressDialogLocker(final Dialog dialog) {
		this.dialog = dialog;
	}

	public ProgressDialogLocker(final Context context) {
		// The check applies only to this constructor, which builds the dialog itself.
		if (!ThreadUtils.isMainThread()) {
			throw new IllegalStateException("access from main thread only");
		}

		dialog = new ProgressDialog(context);
		// Not cancelable, so the user cannot dismiss it while the lock is held.
		dialog.setCancelable(false);
	}

	@Override
	public void lock() {
		if (++lockCount == 1) {
			dialog.show();
		}
	}

	@Override
	public void unlock() {
		if (--lockCount == 0) {
			dialog.dismiss();
		}
	}

	@Override
	public boolean isLocked() {
		return lockCount > 0;
	}

}
