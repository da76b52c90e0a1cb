/*
 * Base dialog fragment that builds a dark alert from a shared root layout with header, main and
 * footer containers, which subclasses fill through createTitleView, createContentView and
 * createButtonView. onCreateDialog runs fixed steps: inflate the root, create the AlertDialog,
 * bind the containers and fill them. It then calls the hooks inflateViewStubs, bindViews,
 * initViews, wireEvents and onDialogCreated, in that order. The injected SoundAdapter opens a
 * sound layer when the dialog is built and closes it in onDismiss. findById searches the root
 * layout, so it works only after onCreateDialog has inflated it.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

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
import android.widget.RelativeLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

public abstract class DarkAlertFragment extends DialogFragment {
	
	/**
	 * Filled in onCreate; onCreateDialog and onDismiss both use it, so it must be set before the
	 * dialog is built.
	 */
	@Inject protected SoundAdapter sound;
	
	//***********************************************
	// Views
	//***********************************************
    protected FrameLayout flRoot;
    protected RelativeLayout rlDialogWrapper;
    protected FrameLayout flHeaderContainer;
    protected FrameLayout flMainContainer;
    protected FrameLayout flFooterContainer;
    protected ImageButton ibClose;

    //***********************************************
    // Interface methods
    //***********************************************
    /**
     * Inflates the title view
     */
    protected abstract View createTitleView(LayoutInflater li, FrameLayout container);

    /**
     * Inflates the main content view
     */
    protected abstract View createContentView(LayoutInflater li, FrameLayout container);

    /**
     * Inflates the button view. If no button view exists, return null.
     */
    @Nullable
    protected abstract View createButtonView(LayoutInflater li, FrameLayout container);

    //***********************************************
    // Overridable methods
    //***********************************************
    protected void onDialogCreated(Dialog d) {}
    protected void inflateViewStubs() {}
    /**
     * Subclasses that override this must call super, or ibClose stays null and wireEvents fails.
     */
    protected void bindViews() {
        ibClose = findById(R.id.ibClose);
    }

    protected void initViews() {}
    /**
     * Overrides must call super here too, since this is what makes the close button dismiss the
     * dialog.
     */
    protected void wireEvents() {
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { onCloseClick(); };
        });
    }

    //***********************************************
    // Override methods
    //***********************************************
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateDialog, which calls sound.openLayer.
        Components.getApplicationComponent().inject(this);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent; the AlertDialog hosts it through setView.
        flRoot = (FrameLayout) inflater.inflate(R.layout.fragment_alert_dark_root, null);
        Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.App_Dialog_Alert)
                .setView(flRoot)
                .create();

        // Reapplies the current cancelable flag; ibClose is not bound yet at this point.
        setCancelable(isCancelable());
        // The containers must be bound first, because the fill steps add views to them and
        // onCreateButtonView also changes flMainContainer's background.
        bindContainers();
        onCreateTitleView(inflater, flHeaderContainer);
        onCreateContentView(inflater, flMainContainer);
        onCreateButtonView(inflater, flFooterContainer);
        inflateViewStubs();
        bindViews();
        initViews();
        wireEvents();

        // Paired with closeLayer in onDismiss.
        sound.openLayer();
        onDialogCreated(dialog);

        return dialog;
    }

    //***********************************************
    // Private methods
    //***********************************************
    private void bindContainers() {
        rlDialogWrapper = findById(R.id.rlDialogWrapper);
        flHeaderContainer = findById(R.id.flHeaderContainer);
        flMainContainer = findById(R.id.flMainContainer);
        flFooterContainer = findById(R.id.flFooterContainer);
    }

    private void onCloseClick() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        sound.closeLayer();
        super.onDismiss(dialog);
    }

    protected <T extends View> T findById(int resId) {
        return UiHelper.findById(flRoot, resId);
    }

    //***********************************************
    // View creation
    //***********************************************
    @Override
    public void setCancelable(boolean cancelable) {
        // The close button follows the flag only once ibClose is bound; earlier calls, such as one
        // from a subclass's onCreate, change only the fragment's cancelable state.
        super.setCancelable(cancelable);
        if(ibClose != null) ibClose.setVisibility(cancelable ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles three cases. A null view hides the footer and gives the main container the round
     * background. A separate view is added to the footer. A view equal to the container was
     * already attached by inflate, so it is not added twice. Both non-null cases use the square
     * background.
     */
    protected void onCreateButtonView(LayoutInflater li, FrameLayout container) {
        View v = createButtonView(li, container);
        if(v == null) {
            container.setVisibility(View.GONE);
            flMainContainer.setBackgroundResource(R.drawable.lay_bluebig_inlay_round);
        }
        else if(v != container) {
            container.addView(v);
            flMainContainer.setBackgroundResource(R.drawable.lay_bluebig_inlay_square);
        } else {
            flMainContainer.setBackgroundResource(R.drawable.lay_bluebig_inlay_square);
        }
    }

    protected void onCreateContentView(LayoutInflater li, FrameLayout container) {
        View v = createContentView(li, container);
        // A view equal to the container was inflated with attachToRoot true and is already in
        // place.
        if(v != container) container.addView(v);
    }

    protected void onCreateTitleView(LayoutInflater li, FrameLayout container) {
        View v = createTitleView(li, container);
        if(v != container) container.addView(v);
    }
}
