/*
 * Draws a full-screen promotional overlay: a dimmed backdrop, a frame image kept at a 2:3
 * width-to-height ratio and centred, a campaign image inset inside the frame, a call-to-action
 * button near the frame's bottom, and a close button, tap area and countdown label around the
 * campaign image's top-right corner. All positions come from the same geometry chain: the frame
 * rectangle is derived from the available size, then the campaign and button rectangles from the
 * frame. The two static bounds methods are public so callers can size the campaign image request
 * before layout. onMeasure sizes only the button, and onLayout places every child.
 */
package com.seltarex.cps.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltarex.cps.R;

public class FullscreenLayout extends ViewGroup {
    private static final float BUTTON_HEIGHT_PCT = 0.114583336f;
    private static final float BUTTON_MARGIN_TOP_PCT = 0.019791666f;
    /**
     * Fraction of the frame width trimmed from each side of the call-to-action button, so the
     * button spans the middle three quarters.
     */
    private static final float BUTTON_MARGIN_LEFT_PCT = 0.125f;
    private static final float CAMPAIGN_MARGIN_LEFT = 40f;
    private static final float CAMPAIGN_MARGIN_TOP = 38f;
    private static final float CAMPAIGN_HEIGHT = 350f;
    /**
     * Fractions of the frame height cut from the top and bottom, and of its width from each side,
     * to get the campaign image bounds.
     */
    private static final float CAMPAIGN_MARGIN_TOP_PCT = 0.079166666f;
    private static final float CAMPAIGN_MARGIN_BOTTOM_PCT = 0.19166666f;
    private static final float CAMPAIGN_MARGIN_LEFT_PCT = 0.125f;
    /**
     * Width divided by height of the frame, so the frame is two thirds as wide as it is tall.
     */
    private static final float FRAME_RATIO = 2f / 3f;
    private static final int CLOSE_BUTTON_SIZE_DP = 35;
    private static final float SCREEN_WIDTH = 320;
    private static final float SCREEN_HEIGHT = 480;
    private static final int COUNTDOWN_FONT_SIZE_DP = 14;

    /**
     * Shared by all instances and every static call: each call to getFrameBounds or
     * getCampaignImageBounds overwrites the returned Rect, so a caller must finish reading a
     * result before calling the same method again.
     */
    private static final Rect frameRect = new Rect();
    private static final Rect campaignRect = new Rect();

    private ImageView ivCampaign;
    private ImageView ivFrame;
    private Button btnCta;
    /**
     * Reused by getBtnCtaRect on each measure and layout pass, so that method's result is only
     * valid until its next call.
     */
    private final Rect btnCtaRect = new Rect();
    private ImageButton ibtnClose;
    private View viewClose;
    private TextView tvCountdown;

    public FullscreenLayout(Context context) {
        super(context);
        init();
    }

    public FullscreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullscreenLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Black at alpha 204 of 255, about 80% opaque, dims whatever sits behind the overlay.
        setBackgroundColor(Color.argb(204, 0, 0, 0));

        ivFrame = new ImageView(getContext());
        ivFrame.setImageResource(R.drawable.cps_fullscreen_frame);

        ivCampaign = new ImageView(getContext());
        ivCampaign.setScaleType(ImageView.ScaleType.FIT_XY);

        // Inflated with no parent, so layout params from the inflated root are not applied;
        // onMeasure and onLayout give the button its size and position instead.
        btnCta = (Button) LayoutInflater.from(getContext()).inflate(R.layout.cps_btn_cta, null);
        ibtnClose = new ImageButton(getContext());
        ibtnClose.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ibtnClose.setBackgroundResource(0);
        ibtnClose.setImageResource(R.drawable.cps_btn_close);
        ibtnClose.setPadding(0, 0, 0, 0);
        // Hidden at first; the fragment's countdown makes it visible once the wait is over.
        ibtnClose.setVisibility(GONE);

        // Has no content of its own and only serves as an enlarged, invisible tap area around the
        // close button.
        viewClose = new View(getContext());

        tvCountdown = new TextView(getContext());
        tvCountdown.setGravity(Gravity.CENTER);
        tvCountdown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, COUNTDOWN_FONT_SIZE_DP);
        tvCountdown.setTextColor(Color.WHITE);

        // Later children draw over earlier ones and receive touches first, so the frame covers the
        // campaign image and viewClose, added last, takes taps wherever it overlaps the close
        // button or countdown.
        addView(ivCampaign);
        addView(ivFrame);
        addView(tvCountdown);
        addView(ibtnClose);
        addView(btnCta);
        addView(viewClose);
    }

    public Button getBtnCta() {
        return btnCta;
    }

    public ImageButton getIbtnClose() {
        return ibtnClose;
    }

    public View getViewClose() {
        return viewClose;
    }

    public TextView getTvCountdown() {
        return tvCountdown;
    }

    public ImageView getIvCampaign() {
        return ivCampaign;
    }

    public ImageView getIvFrame() {
        return ivFrame;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);

        final Rect frameRect = getFrameBounds(w, h);
        final Rect btnCtaRect = getBtnCtaRect(frameRect);

        // Measured with EXACTLY specs matching the rectangle onLayout will use, so the button's
        // text is laid out for its final size.
        btnCta.measure(
                MeasureSpec.makeMeasureSpec(btnCtaRect.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(btnCtaRect.height(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses this view's own size, so the geometry matches the bounds the fragment computed from
        // display metrics only when the layout fills the display.
        final int w = r - l;
        final int h = b - t;

        final Rect frameRect = getFrameBounds(w, h);
        ivFrame.layout(frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);

        final Rect campaignRect = getCampaignImageBounds(frameRect);
        ivCampaign.layout(campaignRect.left, campaignRect.top, campaignRect.right, campaignRect.bottom);

        final Rect btnCtaRect = getBtnCtaRect(frameRect);
        btnCta.layout(btnCtaRect.left, btnCtaRect.top, btnCtaRect.right, btnCtaRect.bottom);

        layoutBtnClose(campaignRect);
        layoutViewClose(campaignRect);
        layoutTvCountdown(campaignRect);
    }

    public static Rect getFrameBounds(int w, int h) {
        // When the 2:3 width needed for the full height does not fit, the width is the limit;
        // otherwise height is. Example: w=1920, h=1080 gives 720 > 1920 false, so the frame is
        // 720x1080 shifted right by (1920-720)/2 = 600.
        if (h * FRAME_RATIO > w) {
            frameRect.set(0, 0, w, (int) (w / FRAME_RATIO));
            frameRect.offset(0, (h - frameRect.height()) / 2);
        } else {
            frameRect.set(0, 0, (int) (h * FRAME_RATIO), h);
            frameRect.offset((w - frameRect.width()) / 2, 0);
        }

        return frameRect;
    }

    /**
     * Example with the 720x1080 frame at left 600: each side is trimmed by 720*0.125 = 90, giving
     * left 690, right 1230 and a width of 540.
     */
    public static Rect getCampaignImageBounds(Rect frameBounds) {
        final int w = frameBounds.width();
        final int h = frameBounds.height();
        campaignRect.set(
                (int) (frameBounds.left + w * CAMPAIGN_MARGIN_LEFT_PCT),
                (int) (frameBounds.top + h * CAMPAIGN_MARGIN_TOP_PCT),
                (int) (frameBounds.right - w * CAMPAIGN_MARGIN_LEFT_PCT),
                (int) (frameBounds.bottom - h * CAMPAIGN_MARGIN_BOTTOM_PCT));

        return campaignRect;
    }

    private Rect getBtnCtaRect(Rect bounds) {
        // Example with a 1080-high frame whose bottom is at 1080: the top is (int)(1080-185.625) =
        // 894 and the bottom is (int)(1080-61.875) = 1018, so the button is 124 pixels high.
        final int w = bounds.width();
        final int h = bounds.height();

        // Offsets measured upwards from the bottom edge of the frame
        btnCtaRect.set(
                (int) (bounds.left + w * BUTTON_MARGIN_LEFT_PCT),
                (int) (bounds.bottom - h * 0.171875f),
                (int) (bounds.right - w * BUTTON_MARGIN_LEFT_PCT),
                (int) (bounds.bottom - h * 0.057291664f));

        return btnCtaRect;
    }

    /**
     * Repeats the fragment's calculation from display metrics, so it returns a URL for an image as
     * wide as the campaign area on a full-screen layout.
     */
    public static String getFullscreenImageUrl(Context context, AppDto app) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final Rect frameBounds = FullscreenLayout.getFrameBounds(metrics.widthPixels, metrics.heightPixels);
        final Rect campaignImageBounds = FullscreenLayout.getCampaignImageBounds(frameBounds);
        return app.getFullScreenImageUrl(ImageSize.createInstanceForFullscreen(campaignImageBounds.width()));
    }

    /**
     * A square 35dp converted to pixels with the display density, sitting just outside the
     * campaign image: its left edge on the image's right edge and its bottom edge on the image's
     * top edge.
     */
    private void layoutBtnClose(Rect bounds) {
        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        final int sizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CLOSE_BUTTON_SIZE_DP,
                metrics);
        ibtnClose.layout(bounds.right, bounds.top - sizePx, bounds.right + sizePx, bounds.top);
    }

    /**
     * Centred on the campaign image's top-right corner, as wide as the image and half its height,
     * so it covers the close button with a much larger tap target.
     */
    private void layoutViewClose(Rect bounds) {
        viewClose.layout(
                bounds.right - bounds.width() / 2,
                bounds.top - bounds.height() / 4,
                bounds.right + bounds.width() / 2,
                bounds.top + bounds.height() / 4);
    }

    /**
     * Occupies the same spot as the close button, a strip above and to the right of the campaign
     * image whose size uses the campaign margin fractions applied to the image's own size.
     */
    private void layoutTvCountdown(Rect bounds) {
        final int w = bounds.width();
        final int h = bounds.height();

        tvCountdown.layout(bounds.right,
                (int) (bounds.top - h * CAMPAIGN_MARGIN_TOP_PCT),
                (int) (bounds.right + w * CAMPAIGN_MARGIN_LEFT_PCT),
                bounds.top);
    }

}
