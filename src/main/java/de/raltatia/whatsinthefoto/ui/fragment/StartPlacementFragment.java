/*
 * Shows a dialog containing a native ad obtained from the host activity through NativeAdProvider.
 * onCreate fetches the ad, builds and renders its view, and wires the close and call-to-action
 * buttons. onCreateDialog wraps that view in an AlertDialog, and onDismiss asks the provider to
 * destroy the ad. The renderer in viewCreator maps ad fields to view ids in the placement layout
 * and pads the ad view to fit the screen.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.ViewBinder;

import de.raltatia.whatsinthefoto.R;

/**
 * Is shown at Start, shows a MoPub native ad.
 */
public class StartPlacementFragment extends DialogFragment {

    /**
     * Extra key under which the layout's fullscreen image view is bound in the ViewBinder.
     */
    public static final String KEY_FULLSCREEN_IMG = "fullscreenImg";

    /**
     * Provide NativeAd in your Activity
     */
    public interface NativeAdProvider {

        /**
         * @return the NativeAd that will be shown, or null if there is none
         */
        NativeAd getNativeAd();

        /**
         * Destroys the Provided NativeAd, called from StartPlacementFragment.onDismiss.
         */
        void destroyNativeAd();
    }

    /**
     * Pads the ad view so that its content keeps a 2:3 aspect ratio on the screen.
     */
    private static class StartPlacementStaticNativeAdRenderer extends MoPubStaticNativeAdRenderer {

        public StartPlacementStaticNativeAdRenderer(@NonNull ViewBinder viewBinder) {
            super(viewBinder);
        }

        @NonNull
        @Override
        public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
            View result = super.createAdView(context, parent);

            // Width divided by height of the padded content area.
            float ratio = 2 / 3f;

            Point size = new Point();
            // An Activity gives the display size through its window manager; other contexts fall
            // back to the display metrics from resources.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                final Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                defaultDisplay.getSize(size);
            } else {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                size.x = displayMetrics.widthPixels;
                size.y = displayMetrics.heightPixels;
            }
            // For a 1080x1920 screen, offsetY = round((1920 - 1080 / (2/3)) / 2) = round((1920 -
            // 1620) / 2) = 150 and offsetX = round((1080 - 1920 * 2/3) / 2) = -100, which is
            // clamped to 0, leaving a 1080x1620 area; on a 1920x1080 screen this gives offsetX 600
            // and offsetY 0, leaving 720x1080.
            int offsetY = Math.max(0, Math.round((size.y - (size.x / ratio)) / 2));
            int offsetX = Math.max(0, Math.round((size.x - (size.y * ratio)) / 2));

            result.setPadding(offsetX, offsetY, offsetX, offsetY);

            return result;
        }
    }

    public static StartPlacementFragment createInstance() {
        return new StartPlacementFragment();
    }

    private View rootView;

    /**
     * Binds each ad field to a view id in fragment_start_placement; getViewCreator returns this
     * renderer to callers.
     */
    private MoPubStaticNativeAdRenderer viewCreator = new StartPlacementStaticNativeAdRenderer(
            new ViewBinder.Builder(R.layout.fragment_start_placement)
                    .mainImageId(R.id.native_ad_main_image)
                    .iconImageId(R.id.native_ad_icon_image)
                    .titleId(R.id.native_ad_title)
                    .textId(R.id.native_ad_text)
                    .callToActionId(R.id.btnCallToAction)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .addExtra(KEY_FULLSCREEN_IMG, R.id.ivFullscreenImg)
                    .build()
    );

    public MoPubStaticNativeAdRenderer getViewCreator() {
        return viewCreator;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a provider or an ad, the dialog is dismissed at once and rootView stays null.
        if (!(getActivity() instanceof NativeAdProvider)) {
            dismiss();
            return;
        }
        NativeAd nativeAd = ((NativeAdProvider) getActivity()).getNativeAd();
        if (nativeAd == null) {
            dismiss();
            return;
        }

        rootView = nativeAd.createAdView(getActivity(), null);
        nativeAd.renderAdView(rootView);
        // The ad is prepared on the click rectangle, and the call-to-action button performs a
        // click on that same view, so taps on the button go through the view the ad was prepared
        // on.
        nativeAd.prepare(rootView.findViewById(R.id.flClickRect));

        rootView.findViewById(R.id.btnCallToAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.findViewById(R.id.flClickRect).performClick();
            }
        });

        rootView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The provider destroys the ad on every dismissal, including the early ones from onCreate,
        // before the base class handles the dismissal.
        if (getActivity() instanceof NativeAdProvider) {
            NativeAdProvider provider = (NativeAdProvider) getActivity();
            provider.destroyNativeAd();
        }
        super.onDismiss(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view built in onCreate becomes the dialog's content; DialogFragment calls onCreate
        // before onCreateDialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.App_Dialog_StartPlacement);

        builder.setView(rootView);

        return builder.create();
    }
}
