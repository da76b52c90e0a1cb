/*
 * Plays a looping three-frame tapping-hand sprite on a full-size overlay. A hit-marker image
 * flashes and fades each time the hand loop restarts. setCenterOfTapAnimation stores the tap point
 * in center and places the hand and rays relative to it. moveTo animates from that stored point to
 * a new one. show() makes the overlay visible, attaches the loop listener and starts the sprite,
 * while hide() stops it.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.util.UiHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HandSprite extends FrameLayout {

	private final SpriteView handSprite;
	private final ImageView clickRays;
	private final ObjectAnimator clickRaysAnimator;
	private final Point center = new Point();
	private Function0<Unit> onLoop;

	public HandSprite(final Context context) {
		this(context, null);
	}

	public HandSprite(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		handSprite = new SpriteView(context);

		clickRays = new ImageView(context);
		// Fades the hit-marker from opaque to transparent. It is restarted on every sprite loop in
		// show().
		clickRaysAnimator = ObjectAnimator.ofFloat(clickRays, "alpha", 1.0f, 0.0f);
		// Must run after handSprite and clickRays are created, since it configures and adds both.
		initSpriteAnimation();
	}

	public void flipX() {
		handSprite.setScaleX(-handSprite.getScaleX());
	}

	private void initSpriteAnimation() {
		/*  Define click effect drawable */
		clickRays.setImageResource(R.drawable.tut_hand_hitmarker);
		// Sizes the rays to the drawable's intrinsic size so their measured size matches the image
		// used for centering.
		clickRays.setLayoutParams(new FrameLayout.LayoutParams(
				clickRays.getDrawable().getIntrinsicWidth(),
				clickRays.getDrawable().getIntrinsicHeight()));
		clickRays.setAdjustViewBounds(true);
		clickRays.setVisibility(View.INVISIBLE);
		addView(clickRays);

		// Each 500 ms fade makes the rays visible on start and hides them again at the end.
		clickRaysAnimator.setDuration(500);
		clickRaysAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				clickRays.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				clickRays.setVisibility(View.INVISIBLE);
			}
		});

		/* Define hand sprite */
		Drawable firstHandFrame = getResources().getDrawable(R.drawable.tut_hand_01);

		handSprite.setLayoutParams(new FrameLayout.LayoutParams(
				firstHandFrame.getIntrinsicWidth(),
				firstHandFrame.getIntrinsicHeight()));
		handSprite.setAdjustViewBounds(true);
		// Three 300 ms frames give a 900 ms loop; the first frame also fixes the sprite's size.
		handSprite.addFrame(firstHandFrame, 300);
		handSprite.addFrame(R.drawable.tut_hand_02, 300);
		handSprite.addFrame(R.drawable.tut_hand_03, 300);
		handSprite.setLooping(true);
		// Added after clickRays, so the hand draws on top of the rays.
		addView(handSprite);
	}

	public void hide() {
		handSprite.stop();
		setVisibility(View.INVISIBLE);
	}

	/**
	 * Set the coordinates to where the tap effect should appear
	 *
	 * @param locationOnScreen Coordinates in pixel
	 */
	public void setCenterOfTapAnimation(Point locationOnScreen) {
		center.set(locationOnScreen.x, locationOnScreen.y);

		// Example: a 160x240 hand tapping at (500,800) is placed at (510,720). Before layout,
		// measured sizes are 0, so both views start at the tap point itself.
		final Point handPos = new Point(locationOnScreen.x + Math.round(handSprite.getMeasuredWidth() / 16f),
				locationOnScreen.y - Math.round(handSprite.getMeasuredHeight() / 3f));
		// After flipX, scaleX is -1, and the hand shifts left by its width so the mirrored hand
		// still points at the tap (510 becomes 350).
		if (handSprite.getScaleX() == -1.f) {
			handPos.x -= handSprite.getMeasuredWidth();
		}
		UiHelper.setPositionInMarginLayout(handSprite, handPos);

		// Centers the rays: a 120x120 image at (500,800) goes to (440,740).
		final Point raysPos = new Point(locationOnScreen.x - Math.round(clickRays.getMeasuredWidth() / 2f),
				locationOnScreen.y - Math.round(clickRays.getMeasuredHeight() / 2f));
		UiHelper.setPositionInMarginLayout(clickRays, raysPos);
	}

	public void moveTo(Point locationOnScreen) {
		// With zero duration the animator goes straight to its end value.
		moveTo(locationOnScreen, 0);
	}

	/**
	 * Moves the tap effect to the given coordinates within {@code durationMillis}.
	 */
	public void moveTo(final Point locationOnScreen, long durationMillis) {
		// Copies the start point, because every update calls setCenterOfTapAnimation, which
		// overwrites center.
		final Point from = new Point(center);
		ValueAnimator move = ValueAnimator.ofFloat(0f, 1f);
		move.setDuration(durationMillis);
		move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (float) animation.getAnimatedValue();
				// Linear interpolation: from (100,100) to (300,500) at f=0.5 gives (200,300).
				setCenterOfTapAnimation(new Point(Math.round(from.x + (locationOnScreen.x - from.x) * f),
						Math.round(from.y + (locationOnScreen.y - from.y) * f)));
			}
		});
		move.start();
	}

	/**
	 * Sets what to do each time the tap animation starts again.
	 */
	public void setOnLoop(Function0<Unit> onLoop) {
		this.onLoop = onLoop;
	}

	/**
	 * Show the tap effect at given coordinates.
	 *
	 * @param locationOnScreen Coordinates in pixel
	 */
	public void show(Point locationOnScreen) {
		setCenterOfTapAnimation(locationOnScreen);
		show();
	}

	/**
	 * Show the tap effect at last given coordinates.
	 */
	public void show() {
		setVisibility(View.VISIBLE);

		// Each sprite loop restarts the fade and then runs the caller's onLoop, if one is set.
		handSprite.spriteStateChanged().setListener(
				new SpriteView.SpriteStateListener() {
					public void onLoop() {
						clickRaysAnimator.start();
						if (onLoop != null) {
							onLoop.invoke();
						}
					}

					// Stopping, as hide() does, hides the rays even mid-fade.
					public void onStop() {
						clickRays.setVisibility(View.INVISIBLE);
					}
				});
		handSprite.play();
	}
}
