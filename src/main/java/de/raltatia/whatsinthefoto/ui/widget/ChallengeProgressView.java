/*
 * Shows a challenge's title and progress and builds the animation that plays when the challenge
 * advances. Callers set the starting challenge with setChallenge and store the advanced one with
 * setProgressAnimationTo, then call createAnimation. It returns a slide-in with a rising +1 label.
 * For a finished challenge, that slide-in is followed by a completion banner and rotating rays,
 * both found elsewhere in the root view. The sound adapter is injected in the constructor, except
 * in the layout editor.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

public class ChallengeProgressView extends PercentRelativeLayout
{
	@Inject SoundAdapter sound;

	private TextView tvChallengeTitle;
	private TextView tvChallengeProgress;
	private TextView tvChallengeProgressBeforeProgressPlaceholder;
	private TextView tvPlus1;

	private Challenge progressedChallenge;

	public ChallengeProgressView(Context context)
	{
		this(context, null);
	}

	public ChallengeProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// In the layout editor's preview this is skipped, which leaves sound null.
		if(!isInEditMode()) Components.getApplicationComponent().inject(this);

		inflate(context, R.layout.view_challenge_progress, this);
		bindViews();
	}

	private void bindViews()
	{
		tvChallengeTitle = UiHelper.findById(this, R.id.tvChallengeTitle);
		tvChallengeProgress = UiHelper.findById(this, R.id.tvChallengeProgress);
		tvChallengeProgressBeforeProgressPlaceholder = UiHelper.findById(this, R.id.tvChallengeProgressBeforeProgressPlaceholder);
		tvPlus1 = UiHelper.findById(this, R.id.tvPlus1);
	}

	public void setChallenge(Challenge challenge)
	{
		tvChallengeTitle.setText(challenge.getDescription());
		tvChallengeProgress.setText(challenge.getProgressDescription());
		// Keeps only the text before the first %d of the format string. For example, "Solved %d of
		// 10" gives "Solved ". A string without %d stays whole, because the pattern does not match
		// it.
		tvChallengeProgressBeforeProgressPlaceholder.setText(challenge.getProgressFormatString().replaceFirst("([^%]*)%d.*", "$1"));
	}


	public void setProgressAnimationTo(Challenge progressedChallenge)
	{
		this.progressedChallenge = progressedChallenge;
	}

	/**
	 * With no advanced challenge stored, an empty AnimatorSet is returned, which ends as soon as
	 * it starts.
	 */
	public Animator createAnimation()
	{
		if (progressedChallenge == null)
			return new AnimatorSet();

		if (progressedChallenge.isFinished())
			return createFinishAnimation();
		else
			return createProgressAnimation();
	}

	private Animator createProgressAnimation()
	{
		AnimatorSet plus1Animation = new AnimatorSet();
		plus1Animation.playTogether(
				ObjectAnimator.ofFloat(tvPlus1, "translationY", 0, -30),
				ObjectAnimator.ofFloat(tvPlus1, "alpha", 1f, 0f));
		plus1Animation.setDuration(750);
		plus1Animation.setStartDelay(750);

		// The view's width is its percentage of the screen width, so the slide starts fully off
		// the left edge. For example, a 1080 px screen at 0.8 gives 864 px, an offset of 108, and
		// a start of -972. The cast needs PercentRelativeLayout layout params.
		int width = getResources().getDisplayMetrics().widthPixels;
		float percentWidth = ((LayoutParams) getLayoutParams()).getPercentLayoutInfo().widthPercent * width;
		float offset = (width - percentWidth) / 2;
		ObjectAnimator slideInAnimation = ObjectAnimator.ofFloat(this, "translationX", -offset - percentWidth, 0);
		slideInAnimation.setDuration(500);

		plus1Animation.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				// The label is shown and the sound played 750 ms after the set reports its start,
				// which matches the set's start delay. The Handler uses the looper of the thread
				// that starts the animation.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						tvPlus1.setVisibility(VISIBLE);
						sound.successChallengeProgress();
					}
				}, 750);
			}
		});

		AnimatorSet animation = new AnimatorSet();
		animation.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				// The view is revealed only when the animation starts.
				setVisibility(VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				// The new progress text appears only after both parts have ended, so the +1 fades
				// out over the old value.
				tvChallengeProgress.setText(progressedChallenge.getProgressDescription());
				tvPlus1.setVisibility(GONE);
			}
		});
		animation.playTogether(slideInAnimation, plus1Animation);
		return animation;
	}

	private Animator createFinishAnimation()
	{
		AnimatorSet challengeCompletedAnimation = new AnimatorSet();
		// These views are looked up from the root view, so they must exist in the surrounding
		// screen's layout; otherwise findViewById returns null.
		final View flChallengeCompleted = getRootView().findViewById(R.id.flChallengeCompleted);
		final View ivChallengeRays = getRootView().findViewById(R.id.ivChallengeRays);
		final View rlSuccessText = getRootView().findViewById(R.id.rlSuccessText);
		final View flCoins = getRootView().findViewById(R.id.prvCoins);
		AnimatorSet challengeInAnimation = new AnimatorSet();
		challengeInAnimation.playTogether(
				ObjectAnimator.ofFloat(flChallengeCompleted, "translationY", 100, 0),
				ObjectAnimator.ofFloat(flChallengeCompleted, "alpha", 0, 1));
		challengeInAnimation.setDuration(1000);

		ObjectAnimator rayRotation = ObjectAnimator.ofFloat(ivChallengeRays, "rotation", 0, 360);
		rayRotation.setInterpolator(new LinearInterpolator());
		rayRotation.setDuration(10000);
		rayRotation.setRepeatCount(ValueAnimator.INFINITE);

		// Plays the progress slide-in, then the banner fade-up, then the ray spin. The spin
		// repeats forever, so this set never ends on its own and stops only when cancelled.
		challengeCompletedAnimation.playSequentially(createProgressAnimation(), challengeInAnimation, rayRotation);

		challengeInAnimation.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				// As the banner appears, the success text and coin display are hidden and the
				// completion sound plays.
				rlSuccessText.setVisibility(INVISIBLE);
				flCoins.setVisibility(INVISIBLE);
				flChallengeCompleted.setVisibility(VISIBLE);
				sound.successChallengeCompleted();
			}
		});
		return challengeCompletedAnimation;
	}
}
