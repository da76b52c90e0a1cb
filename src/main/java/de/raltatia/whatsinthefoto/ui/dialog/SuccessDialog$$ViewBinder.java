/*
 * Connects the views of a SuccessDialog to its fields and releases them again. bind looks up
 * thirteen views by resource id in the given source and assigns each to the matching field of the
 * target, while unbind sets those same thirteen fields back to null. Until bind runs, and again
 * after unbind, the fields are null.
 */
package de.raltatia.whatsinthefoto.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;

public class SuccessDialog$$ViewBinder<T extends de.raltatia.whatsinthefoto.ui.dialog.SuccessDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id stops binding with an error that names the
   * field; fields assigned before that point stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and the cast on the following line consumes each value
    // before it is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.ivStarLeft, "field 'ivStarLeft'");
    // castView converts the found View to the field's declared type, and a mismatch is reported
    // with the same field description.
    target.ivStarLeft = finder.castView(view, R.id.ivStarLeft, "field 'ivStarLeft'");
    view = finder.findRequiredView(source, R.id.ivStarRight, "field 'ivStarRight'");
    target.ivStarRight = finder.castView(view, R.id.ivStarRight, "field 'ivStarRight'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rlSuccessText, "field 'rlSuccessText'");
    target.rlSuccessText = finder.castView(view, R.id.rlSuccessText, "field 'rlSuccessText'");
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.challengeProgressView, "field 'challengeProgressView'");
    target.challengeProgressView = finder.castView(view, R.id.challengeProgressView, "field 'challengeProgressView'");
    view = finder.findRequiredView(source, R.id.solutionView, "field 'solutionView'");
    target.solutionView = finder.castView(view, R.id.solutionView, "field 'solutionView'");
    view = finder.findRequiredView(source, R.id.prvCoins, "field 'prvCoins'");
    target.prvCoins = finder.castView(view, R.id.prvCoins, "field 'prvCoins'");
    view = finder.findRequiredView(source, R.id.prvArtifact, "field 'prvArtifact'");
    target.prvArtifact = finder.castView(view, R.id.prvArtifact, "field 'prvArtifact'");
    view = finder.findRequiredView(source, R.id.ivChallengeRewardIcon, "field 'ivChallengeRewardIcon'");
    target.ivChallengeRewardIcon = finder.castView(view, R.id.ivChallengeRewardIcon, "field 'ivChallengeRewardIcon'");
    view = finder.findRequiredView(source, R.id.eventProgress, "field 'eventProgress'");
    target.eventProgress = finder.castView(view, R.id.eventProgress, "field 'eventProgress'");
    view = finder.findRequiredView(source, R.id.tvWonSticker, "field 'tvWonSticker'");
    target.tvWonSticker = finder.castView(view, R.id.tvWonSticker, "field 'tvWonSticker'");
    view = finder.findRequiredView(source, R.id.ivHalo, "field 'ivHalo'");
    target.ivHalo = finder.castView(view, R.id.ivHalo, "field 'ivHalo'");
  }

  /**
   * Clears exactly the fields that bind assigns, so adding a field needs a line in both methods;
   * only the target's references are dropped.
   */
  @Override public void unbind(T target) {
    target.ivStarLeft = null;
    target.ivStarRight = null;
    target.tvTitle = null;
    target.rlSuccessText = null;
    target.btnNext = null;
    target.challengeProgressView = null;
    target.solutionView = null;
    target.prvCoins = null;
    target.prvArtifact = null;
    target.ivChallengeRewardIcon = null;
    target.eventProgress = null;
    target.tvWonSticker = null;
    target.ivHalo = null;
  }
}
