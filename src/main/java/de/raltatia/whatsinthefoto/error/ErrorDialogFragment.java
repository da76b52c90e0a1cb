/*
 * Non-cancelable error dialog that shows a Throwable or a plain message passed through its
 * fragment arguments. The host activity must implement Listener and be a WhatsInTheFotoActivity,
 * whose application component injects the ErrorTranslator used to turn the throwable into text.
 * When the cause reports an outdated client version, the dialog offers a store download or a later
 * option. Otherwise it shows a single OK button. Except for the download button, each button
 * reports back through Listener.onConfirmError.
 */
package de.raltatia.whatsinthefoto.error;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.remote.api.ApiResponseException;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.photon.core.system.Device;

import javax.inject.Inject;

public final class ErrorDialogFragment extends DialogFragment {

    public interface Listener {
        void onConfirmError();
    }

    /**
     * Argument keys; a dialog is built with exactly one of them set.
     */
    private static final String KEY_EXCEPTION = "exception";
    private static final String KEY_MESSAGE = "message";

    @Inject ErrorTranslator translator;

    private Listener listener;

    /**
     * The intersection type bound ensures at compile time that the host can receive
     * onConfirmError.
     */
    public static <TActivity extends FragmentActivity & Listener> void showThrowable(TActivity activity, Throwable t) {
        showThrowable(activity, t, null);
    }

    public static <TActivity extends FragmentActivity & Listener> void showThrowable(TActivity activity, Throwable t, String dialogTag) {
        DialogFragment dialog = new ErrorDialogFragment();

        Bundle arguments = new Bundle(1);
        // Throwable is Serializable, so it can be stored in the arguments Bundle and survive
        // re-creation of the fragment.
        arguments.putSerializable(KEY_EXCEPTION, t);
        dialog.setArguments(arguments);

        dialog.show(activity.getSupportFragmentManager(), dialogTag);
    }

    public static <TActivity extends FragmentActivity & Listener> void showMessage(TActivity activity, String message) {
        showMessage(activity, message, null);
    }

    public static <TActivity extends FragmentActivity & Listener> void showMessage(TActivity activity, String message, String dialogTag) {
        DialogFragment dialog = new ErrorDialogFragment();

        Bundle arguments = new Bundle(1);
        arguments.putString(KEY_MESSAGE, message);
        dialog.setArguments(arguments);

        dialog.show(activity.getSupportFragmentManager(), dialogTag);
    }

    public ErrorDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host is checked on attach, before any dialog button can call the listener.
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
        else {
            throw new IllegalStateException("activity must implement Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The cast requires the host to be a WhatsInTheFotoActivity; injection must happen here so
        // translator is set before onCreateDialog runs.
        WhatsInTheFotoActivity activity = (WhatsInTheFotoActivity) getActivity();
        activity.getApplicationComponent().inject(this);
        // Back presses and outside taps will not dismiss the dialog, so it closes only through one
        // of its buttons.
        setCancelable(false);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Throwable exception = (Throwable) args.getSerializable(KEY_EXCEPTION);

        // True only for an exception whose direct cause is an ApiResponseException flagged as an
        // outdated client; a message-only dialog never takes this path.
        final boolean isDownloadDialog = exception != null
                && exception.getCause() instanceof ApiResponseException
                && ((ApiResponseException) exception.getCause()).isClientVersionOutdated();

        // Exception dialogs get translated text; message dialogs show the given string as it is.
        String errorMessage = exception != null ? translator.translateError(exception) : args.getString(KEY_MESSAGE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(errorMessage)
                .setTitle(getString(R.string.duelErrorTitle));

        if (isDownloadDialog) {
            // display dialog that asks the user to download the latest version from the app store
            builder.setPositiveButton(R.string.duelErrorVersionOutdatedBtnDownload, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this app's own store listing; this button does not call the listener.
                    Device.showAppInStore(getContext(), getContext().getPackageName());
                }
            });
            builder.setNegativeButton(R.string.duelErrorVersionOutdatedBtnLater, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onConfirmError();
                }
            });
        }
        else {
            // display normal error dialog with single "OK" button
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onConfirmError();
                }
            });
        }

        return builder.create();
    }
}
