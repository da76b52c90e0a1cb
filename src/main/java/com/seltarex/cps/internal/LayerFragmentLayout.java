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
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.seltarex.cps.R;

/**
 * Layout class for the {@link LayerFragment}.
 */
public class LayerFragmentLayout extends ViewGroup {

	// Margins of the campaign image relative to the frame
	private static final float CAMPAIGN_MARGIN_TOP_PCT = .0791666667f;
	private static final float CAMPAIGN_MARGIN_LEFT_PCT = .125f;
	private static final float CAMPAIGN_MARGIN_BOTTOM_PCT = 0.19166666f;

	private static final float BUTTON_HEIGHT_PCT = 0.114583336f;
	private static final float BUTTON_MARGIN_TOP_PCT = 0.019791666f;
	private static final float BUTTON_MARGIN_LEFT_PCT = CAMPAIGN_MARGIN_LEFT_PCT;
	
	// The height and width in points of the full screen image
	private static final float SCREEN_WIDTH = 320f;
	private static final float SCREEN_HEIGHT = 480f;

	private static final float FRAME_RATIO = SCREEN_WIDTH / SCREEN_HEIGHT;
	private static final float CAMPAIGN_MARGIN_TOP = 38f;
	private static final float CAMPAIGN_MARGIN_LEFT = 40f;
	private static final float CAMPAIGN_HEIGHT = 350f;

	private static final int CLOSE_BUTTON_SIZE_DP = 35;
	private static final int COUNTDOWN_FONT_SIZE_DP = 14;

	private static final Rect frameRect = new Rect();
	private static final Rect campaignRect = new Rect();
	private final Rect btnCtaRect = new Rect();

	private Button btnCta;
	private ImageButton ibtnClose;
	private View viewClose;
	private TextView tvCountdown;
	private ImageView ivCampaign;
	private ImageView ivFrame;

	public LayerFragmentLayout(Context context) {
		super(context);
		init();
	}

	public LayerFragmentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LayerFragmentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Init views
		setBackgroundColor(Color.argb(204, 0, 0, 0));

		ivFrame = new ImageView(getContext());
		ivFrame.setImageResource(R.drawable.cps_fullscreen_frame);

		ivCampaign = new ImageView(getContext());
		ivCampaign.setScaleType(ScaleType.FIT_XY);

		btnCta = (Button) LayoutInflater.from(getContext()).inflate(
				R.layout.cps_btn_cta, null);

		ibtnClose = new ImageButton(getContext());
		ibtnClose.setScaleType(ScaleType.CENTER_INSIDE);
		ibtnClose.setBackgroundResource(0);
		ibtnClose.setImageResource(R.drawable.cps_btn_close);
		ibtnClose.setPadding(0, 0, 0, 0);
		ibtnClose.setVisibility(GONE);

		viewClose = new View(getContext());

		tvCountdown = new TextView(getContext());
		tvCountdown.setGravity(Gravity.CENTER);
		tvCountdown.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				COUNTDOWN_FONT_SIZE_DP);
		tvCountdown.setTextColor(Color.WHITE);

		// Attach views
		addView(ivCampaign);
		addView(ivFrame);
		addView(tvCountdown);
		addView(ibtnClose);
		addView(btnCta);
		addView(viewClose);
	}

	/**
	 * @return the Call To Action button.
	 */
	public Button getBtnCta() {
		return btnCta;
	}

	/**
	 * @return the Close button.
	 */
	public ImageButton getIbtnClose() {
		return ibtnClose;
	}

	/**
	 * @return the Close View.
	 */
	public View getViewClose() {
		return viewClose;
	}

	/**
	 * @return the Countdown text view.
	 */
	public TextView getTvCountdown() {
		return tvCountdown;
	}

	/**
	 * @return the Campaign Image.
	 */
	public ImageView getIvCampaign() {
		return ivCampaign;
	}

	/**
	 * @return the full screen frame Image.
	 */
	public ImageView getIvFrame() {
		return ivFrame;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
		Rect frameRect = getFrameBounds(desiredWidth, desiredHeight);
		Rect btnCtaRect = getBtnCtaRect(frameRect);
		btnCta.measure(
				MeasureSpec.makeMeasureSpec(btnCtaRect.width(),
						MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(btnCtaRect.height(),
						MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int desiredWidth = r - l;
		int desiredHeight = b - t;
		Rect frameRect = getFrameBounds(desiredWidth, desiredHeight);

		ivFrame.layout(frameRect.left, frameRect.top, frameRect.right,
				frameRect.bottom);

		Rect campaignRect = getCampaignImageBounds(frameRect);
		ivCampaign.layout(campaignRect.left, campaignRect.top,
				campaignRect.right, campaignRect.bottom);

		Rect btnCtaRect = getBtnCtaRect(frameRect);
		btnCta.layout(btnCtaRect.left, btnCtaRect.top, btnCtaRect.right,
				btnCtaRect.bottom);

		layoutBtnClose(campaignRect);
		layoutViewClose(campaignRect);
		layoutTvCountdown(campaignRect);
	}

	/**
	 * Calculates the full screen frame image bounds.
	 * 
	 * @param w
	 *            the width available for drawing
	 * @param h
	 *            the height available for drawing
	 * @return the frame Rect
	 */
	public static Rect getFrameBounds(int w, int h) {
		if (h * FRAME_RATIO > w) {
			frameRect.set(0, 0, w, (int) ((float) w / FRAME_RATIO));
			frameRect.offset(0, (h - frameRect.height()) / 2);
		} else {
			frameRect.set(0, 0, (int) ((float) h * FRAME_RATIO), h);
			frameRect.offset((w - frameRect.width()) / 2, 0);
		}
		return frameRect;
	}

	/**
	 * Returns the Pixel bound with the correct relative margins.
	 * 
	 * @param frameBounds
	 *            frameBounds from {@link #getFrameBounds(int, int)}
	 * @return Pixel bounds that borders the Campaign image.
	 */
	public static Rect getCampaignImageBounds(Rect frameBounds) {
		int w = frameBounds.width();
		int h = frameBounds.height();
		campaignRect.set((int) (frameBounds.left + w * CAMPAIGN_MARGIN_LEFT_PCT ),
				(int) (frameBounds.top + h * CAMPAIGN_MARGIN_TOP_PCT),
				(int) (frameBounds.right - w * CAMPAIGN_MARGIN_LEFT_PCT),
				(int) (frameBounds.bottom - h * CAMPAIGN_MARGIN_BOTTOM_PCT));
		return campaignRect;
	}

	private Rect getBtnCtaRect(Rect bounds) {
		int w = bounds.width();
		int h = bounds.height();

		// Button sits in the lower part of the frame, relative to its height
		int left = (int) (bounds.left + w * BUTTON_MARGIN_LEFT_PCT);
		int top = (int) (bounds.bottom - h * 0.171875f);
		int right = (int) (bounds.right - w * BUTTON_MARGIN_LEFT_PCT);
		int bottom = (int) (bounds.bottom - h * 0.057291664f);
		btnCtaRect.set(left, top, right, bottom);

		return btnCtaRect;
	}

	/**
	 * Using the information available from this view we can create the correct
	 * url for displaying the correctly clipped full screen image. Simply load
	 * the returned url into the full screen image.
	 * 
	 * @param context
	 *            {@code Context} Context
	 * @param app
	 *            {@code AppDto} the App Data Transfer Object
	 * @return String the Image URL.
	 */
	public static String getFullscreenImageUrl(Context context, AppDto app) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Rect frameRect = getFrameBounds(dm.widthPixels, dm.heightPixels);
		Rect campaignImageBounds = getCampaignImageBounds(frameRect);

		return app.getFullScreenImageUrl(ImageSize
				.createInstanceForFullscreen(campaignImageBounds.width()));
	}

	private void layoutBtnClose(Rect bounds) {
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		int closeButtonWidthPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, CLOSE_BUTTON_SIZE_DP, dm);

		ibtnClose.layout(bounds.right, bounds.top - closeButtonWidthPx,
				bounds.right + closeButtonWidthPx, bounds.top);
	}

	private void layoutViewClose(Rect bounds) {
		viewClose.layout(bounds.right - bounds.width() / 2, bounds.top
				- bounds.height() / 4, bounds.right + bounds.width() / 2,
				bounds.top + bounds.height() / 4);
	}

	private void layoutTvCountdown(Rect bounds) {

		int w = bounds.width();
		int h = bounds.height();
		
		tvCountdown.layout(bounds.right,
				(int) (bounds.top - h * CAMPAIGN_MARGIN_TOP_PCT),
				(int) (bounds.right + w * CAMPAIGN_MARGIN_LEFT_PCT),
				bounds.top);
	}
}
