/*
 * Base class for light-themed alert dialogs whose title and content come from subclasses. onCreate
 * injects the sound adapter. onCreateDialog inflates a root layout with header and main containers
 * and a close button, asks the subclass for the two views and wraps them in an AlertDialog.
 * onDialogCreated lets a subclass adjust the dialog before it is returned. Every dismissal calls
 * sound.closeLayer().
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

abstract public class LightAlertFragment extends DialogFragment {

    @Inject SoundAdapter sound;
    private ImageButton ibClose;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onDismiss can run, because onDismiss reads sound.
        Components.getApplicationComponent().inject(this);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog supplies the window. That is why the
        // lint warning is suppressed.
        final View view = inflater.inflate(R.layout.fragment_alert_light_root, null);
        final FrameLayout flHeaderContainer = UiHelper.findById(view, R.id.flHeaderContainer);
        final FrameLayout flMainContainer = UiHelper.findById(view, R.id.flMainContainer);
        ibClose = UiHelper.findById(view, R.id.ibClose);

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onCloseClick();
            }
        });

        // Applies the current cancelable flag again now that ibClose exists, since the override
        // below only changes the button when ibClose is set. Without this, a setCancelable(false)
        // made in onCreate would leave the close button visible.
        setCancelable(isCancelable());

        View v = createTitleView(inflater, flHeaderContainer);
        // A null title hides the header container. If the subclass returns the container itself,
        // it filled that container directly, so it is not added to itself.
        if (v == null) {
            flHeaderContainer.setVisibility(View.GONE);
        } else if (v != flHeaderContainer) {
            flHeaderContainer.addView(v);
        }

        v = createContentView(inflater, flMainContainer);
        // Unlike the title, the content has no null branch. Returning the container itself skips
        // addView.
        if (v != flMainContainer) {
            flMainContainer.addView(v);
        }

        final Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.App_Dialog_Alert).setView(view).create();
        onDialogCreated(dialog);

        return dialog;
    }

    private void onCloseClick() {
        dismiss();
    }

    protected void onDialogCreated(Dialog d) { /* api for subclasses */ }
    protected abstract @Nullable View createTitleView(LayoutInflater li, FrameLayout container);
    protected abstract View createContentView(LayoutInflater li, FrameLayout container);

    @Override
    public void onDismiss(DialogInterface dialog) {
        // closeLayer runs before the super call on every dismiss path, including the close button
        // and dismiss() calls from subclasses.
        sound.closeLayer();
        super.onDismiss(dialog);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // ibClose is still null before onCreateDialog, so earlier calls only store the flag;
        // onCreateDialog brings the button in line later.
        if (ibClose != null) {
            ibClose.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        }
    }
}
