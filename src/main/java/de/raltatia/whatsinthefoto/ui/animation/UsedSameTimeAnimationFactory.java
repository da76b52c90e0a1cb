/*
 * Builds the animation that counts each player's total time up on two league score views, one
 * finished round after another. usedSameTimeAnimation walks the duel's finished rounds, keeps a
 * running seconds total per player and asks timeComparisonAnim for one self/opponent pair per
 * round. Every pair is started together, but each pair's start delay grows with its round index,
 * so they play in sequence. timeAnim builds a single count-up plus a colour and scale "puff" on
 * the view's time text. Listeners highlight the round on each view while its count runs, and only
 * the self side plays the comparison sound.
 */
package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.DuelRound;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.widget.LeagueScoreView;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;

import java.util.ArrayList;
import java.util.List;

public class UsedSameTimeAnimationFactory {

	/**
	 * Length in ms of one count-up; the per-round delay reserves two of these per round, and
	 * getTimeAnimationDuration exposes the value as int.
	 */
	private static final long TIME_ANIMATION_DURATION = 450;
	private static final long TIME_PAUSE_BETWEEN_ROUNDS = 300;
	/**
	 * Delay in ms of the opponent's count behind the self count in the same round;
	 * getOffsetOpponent exposes it.
	 */
	private static final long OFFSET_OPPONENT = 200;

	private final SoundAdapter sound;
	private final LeagueScoreView leagueScoreViewSelf;
	private final LeagueScoreView leagueScoreViewOpponent;
	private final Duel duel;

	public UsedSameTimeAnimationFactory(
		final SoundAdapter sound,
		final LeagueScoreView leagueScoreViewSelf,
		final LeagueScoreView leagueScoreViewOpponent,
		final Duel duel
	) {
		this.sound = sound;
		this.leagueScoreViewSelf = leagueScoreViewSelf;
		this.leagueScoreViewOpponent = leagueScoreViewOpponent;
		this.duel = duel;
	}

	/**
	 * Each count starts from the total of the earlier rounds, so the views show running sums: with
	 * self times of 10 s and 20 s, round 0 counts 0→10 and round 1 counts 10→30. With no finished
	 * rounds the returned set is empty.
	 */
	public Animator usedSameTimeAnimation() {
		final List<DuelRound> rounds = duel.getFinishedRounds();
		final int rLen = rounds.size();
		final List<Animator> timerAnims = new ArrayList<Animator>(rLen);

		int offsetSelfSeconds = 0;
		int offsetOpponentSeconds = 0;
		for (int i = 0; i < rLen; i++) {
			final DuelRound round = rounds.get(i);
			final int secondsThisRound = round.getDurationInSeconds();
			final int secondsThisRoundOpponent = round.getOpponentDurationInSeconds();

			final Animator timerAnim = timeComparisonAnim(
				i, offsetSelfSeconds, secondsThisRound, offsetOpponentSeconds, secondsThisRoundOpponent);
			timerAnims.add(timerAnim);

			// The totals grow only after the round's animator is built, so the current round
			// starts from the previous total and not from its own end value.
			offsetSelfSeconds += secondsThisRound;
			offsetOpponentSeconds += secondsThisRoundOpponent;
		}

		final AnimatorSet animSet = new AnimatorSet();
		// Playing them together is enough because the start delay of each round's set already
		// orders them in time.
		animSet.playTogether(timerAnims);
		return animSet;
	}

	/**
	 * round is the index among finished rounds; it picks the row to highlight, the sound and the
	 * start delay.
	 */
	private Animator timeComparisonAnim(
		final int round,
		final int selfFromSeconds,
		final int selfSecondsThisRound,
		final int opponentFromSeconds,
		final int opponentSecondsThisRound
	) {
		final Animator timeAnimSelf = timeAnim(leagueScoreViewSelf, selfFromSeconds, selfSecondsThisRound);
		final Animator timeAnimOpponent = timeAnim(leagueScoreViewOpponent, opponentFromSeconds, opponentSecondsThisRound);

		timeAnimSelf.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(final Animator animation) {
				leagueScoreViewSelf.highlightRound(round);
				// The sound is tied to the self listener only, so it plays once per round rather
				// than once per player.
				sound.mpTimeComparison(round);
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
				leagueScoreViewSelf.unhighlightRound(round);
			}
		});
		timeAnimOpponent.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(final Animator animation) {
				leagueScoreViewOpponent.highlightRound(round);
			}

			@Override
			public void onAnimationEnd(final Animator animation) {
				leagueScoreViewOpponent.unhighlightRound(round);
			}
		});

		// This delay is set before the pair is combined, so the opponent always lags self by 200
		// ms inside each round.
		timeAnimOpponent.setStartDelay(OFFSET_OPPONENT);
		final AnimatorSet animSet = AnimatorOp.parallel(
			timeAnimSelf,
			timeAnimOpponent
		);
		// Each round reserves 2 × 450 + 300 = 1200 ms, so round 0 starts at once, round 1 at 1200
		// ms and round 2 at 2400 ms.
		animSet.setStartDelay(round * 2 * TIME_ANIMATION_DURATION + round * TIME_PAUSE_BETWEEN_ROUNDS);

		return animSet;
	}

	private Animator timeAnim(final LeagueScoreView leagueScoreView, final int fromSeconds, final int secondsThisRound) {
		final int endSeconds = fromSeconds + secondsThisRound;
		// The property name "time" makes the animator call the view's setTime with whole seconds
		// from fromSeconds to endSeconds.
		final ObjectAnimator timeAnim = ObjectAnimator.ofInt(leagueScoreView, "time", fromSeconds, endSeconds);
		timeAnim.setDuration(TIME_ANIMATION_DURATION);
		timeAnim.setInterpolator(new LinearInterpolator());

		final ShadowTextView timeView = leagueScoreView.getTimeView();

		final ObjectAnimator shadowColorAnim = ObjectAnimator.ofInt(timeView, "shadowColor",
			0xff4949ae, 0xcc000000);
		// ArgbEvaluator blends each colour channel separately; plain int interpolation would pass
		// through unrelated colours.
		shadowColorAnim.setEvaluator(new ArgbEvaluator());
		final ObjectAnimator textColorAnim = ObjectAnimator.ofInt(timeView, "textColor",
			0xffffffff, 0xff8693a5);
		textColorAnim.setEvaluator(new ArgbEvaluator());

		// The text starts 1.4 times larger and shrinks back to normal size while both colours
		// change.
		final AnimatorSet puffs = AnimatorOp.parallel(
			shadowColorAnim,
			textColorAnim,
			ObjectAnimator.ofFloat(timeView, "scaleX", 1.4f, 1),
			ObjectAnimator.ofFloat(timeView, "scaleY", 1.4f, 1)
		);
		puffs.setInterpolator(new DecelerateInterpolator());
		// Setting the duration and interpolator on the set applies them to all four child
		// animators, so the puff lasts 1000 ms and slows towards its end.
		puffs.setDuration(1000);

		return AnimatorOp.parallel(timeAnim, puffs);
	}

	public static long getOffsetOpponent() {
		return OFFSET_OPPONENT;
	}

	public static int getTimeAnimationDuration() {
		// The cast cannot lose data because 450 fits in an int.
		return (int) TIME_ANIMATION_DURATION;
	}

}
