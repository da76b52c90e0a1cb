/*
 * Binds the current-goal overview cell's views after the base binder has bound the shared sticker,
 * adding the progress, currency, reward, background and question-mark views; unbind clears the
 * base field first, then its own. A missing id makes binding fail with a message naming the field.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;

public class DPEOverviewCellCurrent$$ViewBinder<T extends de.raltatia.whatsinthefoto.ui.widget.DPEOverviewCellCurrent> extends de.raltatia.whatsinthefoto.ui.widget.AbsDPEOverviewCell$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder sets the base class's sticker field before the cell's own views are looked
    // up.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tvProgress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tvProgress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.ivCurrencyIcon, "field 'ivCurrencyIcon'");
    target.ivCurrencyIcon = finder.castView(view, R.id.ivCurrencyIcon, "field 'ivCurrencyIcon'");
    view = finder.findRequiredView(source, R.id.ivNewCurrency, "field 'ivNewCurrency'");
    target.ivNewCurrency = finder.castView(view, R.id.ivNewCurrency, "field 'ivNewCurrency'");
    view = finder.findRequiredView(source, R.id.goldCurrencyView, "field 'goldCurrencyView'");
    target.goldCurrencyView = finder.castView(view, R.id.goldCurrencyView, "field 'goldCurrencyView'");
    view = finder.findRequiredView(source, R.id.tvPlus1, "field 'tvPlus1'");
    target.tvPlus1 = finder.castView(view, R.id.tvPlus1, "field 'tvPlus1'");
    view = finder.findRequiredView(source, R.id.llBackground, "field 'llBackground'");
    target.llBackground = finder.castView(view, R.id.llBackground, "field 'llBackground'");
    view = finder.findRequiredView(source, R.id.ivQuestionMark, "field 'ivQuestionMark'");
    target.ivQuestionMark = finder.castView(view, R.id.ivQuestionMark, "field 'ivQuestionMark'");
    // The cell declares its own ivSticker, which hides the base field, so this assigns the
    // subclass field; both then hold the same view.
    view = finder.findRequiredView(source, R.id.ivSticker, "field 'ivSticker'");
    target.ivSticker = finder.castView(view, R.id.ivSticker, "field 'ivSticker'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.progressBar = null;
    target.tvProgress = null;
    target.ivCurrencyIcon = null;
    target.ivNewCurrency = null;
    target.goldCurrencyView = null;
    target.tvPlus1 = null;
    target.llBackground = null;
    target.ivQuestionMark = null;
    // Clears the subclass's own sticker field; the base field was cleared by the super call.
    target.ivSticker = null;
  }
}
