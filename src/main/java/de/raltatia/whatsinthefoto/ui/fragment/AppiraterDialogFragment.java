/*
 * Decides, on each solved riddle, whether to ask the player to rate the app, and shows a
 * non-cancelable dialog with rate, later and no buttons when it should. tryShow asks a Controller
 * backed by the private "appirator" shared preferences, which keeps a solve count and a permission
 * flag. The dialog later writes the user's choice back through its own Controller over the same
 * preferences. The hosting activity must implement Listener; both tryShow and onCreate check this.
 * The activity is told when the dialog closes through later or no.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import de.raltatia.photon.core.system.Device;
import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class AppiraterDialogFragment extends LightAlertFragment implements View.OnClickListener {

    /**
     * Callback the host activity gets after the later or no button closes the dialog; the rate
     * button does not call it.
     */
    public static interface Listener {
        void onAppiraterDismissed();
    }

    /**
     * Determines if the appirater dialog should show and shows it if so.
     * @param activity The activity
     * @return True if we should show the dialog, false otherwise
     */
    public static boolean tryShow(WhatsInTheFotoActivity activity) {
        // The check comes before onRiddleSolved, so a wrong activity type fails without bumping
        // the stored count.
        if(!(activity instanceof Listener)) throw new IllegalArgumentException("Activity must implement Listener");
        final boolean doShow = new Controller(activity).onRiddleSolved();
        if(doShow) new AppiraterDialogFragment().show(activity.getSupportFragmentManager(), null);
        return doShow;
    }

    private static class Controller {
        private static final int LEVEL_UNTIL_APPIRATER = 19;
        private static final String KEY_PERMISSION = "permission";
        private static final String KEY_COUNT = "count";

        private final SharedPreferences prefs;

        Controller(Context context) {
            prefs = context.getSharedPreferences("appirator", Context.MODE_PRIVATE);
        }

        /**
         * Counts solves until the threshold is reached, then returns the stored permission.
         * Starting from a count of 0, calls one to nineteen each store count+1 and return false.
         * The twentieth call sees 19, stores nothing and returns the permission, which is true by
         * default. Writes use apply(), so they are persisted asynchronously.
         */
        boolean onRiddleSolved() {
            final long count = prefs.getLong(KEY_COUNT, 0);
            if(count < LEVEL_UNTIL_APPIRATER) {
                prefs.edit().putLong(KEY_COUNT, count+1).apply();
                return false;
            } else {
                return prefs.getBoolean(KEY_PERMISSION, true);
            }
        }

        /**
         * Set to 0 by the later button, which restarts the nineteen-solve wait before the next
         * prompt.
         */
        void setCount(long count) {
            prefs.edit().putLong(KEY_COUNT, count).apply();
        }

        /**
         * Set to false by the rate and no buttons; from then on onRiddleSolved returns false,
         * because the count stays at the threshold and only the permission is read.
         */
        void setPermission(boolean permission) {
            prefs.edit().putBoolean(KEY_PERMISSION, permission).apply();
        }


    }

    private Listener listener;
    private Controller controller;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!(getActivity() instanceof Listener)) throw new IllegalArgumentException("Activity must implement Listener");
        listener = (Listener)getActivity();
        controller = new Controller(getContext());
        // Not cancelable, so the dialog closes only through one of the three buttons.
        setCancelable(false);
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        return li.inflate(R.layout.view_alert_appirater_title, container, false);
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        View v = li.inflate(R.layout.view_alert_appirater_content, container, false);

        UiHelper.findById(v, R.id.btnRate).setOnClickListener(this);
        UiHelper.findById(v, R.id.btnLater).setOnClickListener(this);
        UiHelper.findById(v, R.id.btnNo).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        sound.click();
        // All three buttons route here, and each branch records its choice before dismissing.
        switch (view.getId()) {
        case R.id.btnRate:
        	controller.setPermission(false);
            dismiss();
            Main.start(getActivity(), false);
            // Opens the store page for this app's own package name.
            Device.showAppInStore(getActivity(), getActivity().getPackageName());
            break;
        case R.id.btnNo:
        	controller.setPermission(false);
            dismiss();
            listener.onAppiraterDismissed();
            break;
        case R.id.btnLater:
        	controller.setCount(0);
            dismiss();
            listener.onAppiraterDismissed();
            break;
        }
    }
}
