/*
 * Shows a promoted app as a full-screen layer in one of two modes, interstitial or app of the day,
 * with the mode choosing which analytics location and which stored view counter are used. The view
 * tree is built in code by LayerFragmentLayout, and the campaign image is requested at a width
 * derived from the screen size. When the app has an Android link the layer counts down before a
 * close cross appears and any tap on the frame or CTA opens the link; without a link it shows only
 * a CTA that stays disabled during a countdown and then closes the activity. onBackButtonPressed
 * follows the same two cases so back never exits earlier than the visible controls allow.
 */
package com.seltarex.cps.internal.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltarex.cps.CpsController;
import com.seltarex.cps.internal.AppDto;
import com.seltarex.cps.internal.Flurry;
import com.seltarex.cps.internal.ImageSize;
import com.seltarex.cps.internal.LayerFragmentLayout;
import com.seltarex.cps.internal.Preferences;

public class LayerFragment extends Fragment implements BackButtonInteraction {
    public static final int MODE_INTERSTITIAL = 1;

    public static final int MODE_APP_OF_THE_DAY = 2;

    private static final String ARG_APP = "argument_app";

    private static final String ARG_MODE = "argument_mode";

    /**
     * mode should be MODE_INTERSTITIAL or MODE_APP_OF_THE_DAY; onCreate treats any value other
     * than MODE_INTERSTITIAL as app of the day.
     */
    public static Fragment createInstance(AppDto appData, int mode) {
        Fragment fragment = new LayerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_APP, appData);
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    private AppDto app;

    private int mode;

    private ImageButton ibtnClose;

    private View viewClose;

    private TextView tvCountdown;

    private ImageView ivFrame;

    private Button btnDownload;

    private CpsController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = (AppDto) getArguments().getParcelable(ARG_APP);
        this.mode = getArguments().getInt(ARG_MODE);
        if (mode == MODE_INTERSTITIAL) {
            Flurry.trackCpsView(app.getName(), Flurry.Location.INTERSTITIAL);
            new Preferences(getActivity()).incrementInterstitialViews(app.getId());
        }
        else {
            Flurry.trackCpsView(app.getName(), Flurry.Location.APP_OF_THE_DAY);
            new Preferences(getActivity()).incrementAppOfTheDayViews(app.getId());
        }
        this.controller = CpsController.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayerFragmentLayout v = new LayerFragmentLayout(getActivity());
        this.ibtnClose = v.getIbtnClose();
        this.viewClose = v.getViewClose();
        this.tvCountdown = v.getTvCountdown();
        this.btnDownload = v.getBtnCta();
        this.ivFrame = v.getIvFrame();

        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        // Frame bounds come from the full display size in pixels, and the campaign image bounds
        // are derived from the frame, so the requested image width follows the screen rather than
        // the view's measured size.
        Rect frameBounds = LayerFragmentLayout.getFrameBounds(metrics.widthPixels, metrics.heightPixels);
        Rect campaignImageBounds = LayerFragmentLayout.getCampaignImageBounds(frameBounds);
        // Set campaign image.
        ImageView imageView = v.getIvCampaign();
        String imageUrl = app.getFullScreenImageUrl(ImageSize.createInstanceForFullscreen(campaignImageBounds.width()));
        CpsController.getInstance().getCpsImageLoader().loadImage(getActivity(), imageView, imageUrl);

        // The presence of an Android link decides the whole layer behaviour: a clickable campaign
        // with a close cross, or an empty campaign whose only control is a delayed close button.
        if (app.hasAndroidLink()) {
            configureForCampaign();
        }
        else {
            configureForEmptyCampaign();
        }
        return v;
    }

    /**
     * Configures this layer for showing a campaign. This is include count down,
     * show cross on count down zero and open on CTA click.
     */
    private void configureForCampaign() {
        final View.OnClickListener downloadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == MODE_INTERSTITIAL) {
                    Flurry.trackCpsClick(app.getName(), Flurry.Location.INTERSTITIAL);
                }
                else {
                    Flurry.trackCpsClick(app.getName(), Flurry.Location.APP_OF_THE_DAY);
                }
                controller.startCpsIntent(getActivity(), app.getAndroidLink(controller.getAdvertiserId()),
                        app.getId());
                // In interstitial mode the activity stays open after launching the link; only app
                // of the day finishes it.
                if (mode == MODE_APP_OF_THE_DAY) {
                    getActivity().finish();
                }
            }
        };

        btnDownload.setText(app.getSubmitButtonText());
        btnDownload.setOnClickListener(downloadClickListener);
        ivFrame.setOnClickListener(downloadClickListener);
        // Unlike InterstitialFragment, the countdown starts once when the view is created, not on
        // each resume.
        countDown(app.getSeconds());
        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close area works only when ibtnClose is not GONE; countDown sets it VISIBLE
                // when the count reaches zero.
                if (ibtnClose.getVisibility() != View.GONE) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Shows count, then reposts itself on tvCountdown every 1000 ms with count - 1; for count 3 it
     * shows 3, 2, 1 and after about three seconds hides the number and reveals the close cross. A
     * count of zero or less reveals the cross immediately.
     */
    private void countDown(final int count) {
        if (count > 0) {
            tvCountdown.setText(String.valueOf(count));
            tvCountdown.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDown(count - 1);
                }
            }, 1000);
        }
        else {
            ibtnClose.setVisibility(View.VISIBLE);
            tvCountdown.setVisibility(View.GONE);
        }

    }

    /**
     * With no link there is nothing to open, so the close cross and countdown text are hidden for
     * good and the CTA becomes the way out by finishing the activity.
     */
    private void configureForEmptyCampaign() {
        ibtnClose.setVisibility(View.GONE);
        tvCountdown.setVisibility(View.GONE);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        countDownButton(app.getSeconds());
    }

    /**
     * Keeps the CTA disabled while showing the remaining seconds, stepping down once per 1000 ms;
     * for count 2 it shows 2, then 1, then after about two seconds restores the submit text and
     * enables the button. A count of zero or less enables it at once.
     */
    private void countDownButton(final int count) {
        if (count > 0) {
            btnDownload.setEnabled(false);
            btnDownload.setText(String.valueOf(count));
            btnDownload.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDownButton(count - 1);
                }
            }, 1000);
        }
        else {
            btnDownload.setText(app.getSubmitButtonText());
            btnDownload.setEnabled(true);
        }

    }

    @Override
    public void onBackButtonPressed() {
        // Mirrors the on-screen exits: with a link, back works only once the close cross is no
        // longer GONE; without one, only once the CTA countdown has re-enabled the button.
        if (app.hasAndroidLink()) {
            if (ibtnClose.getVisibility() != View.GONE) {
                getActivity().finish();
            }
        }
        else {
            if (btnDownload.isEnabled()) {
                getActivity().finish();
            }
        }
    }

}
