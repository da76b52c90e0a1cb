/*
 * Binds three views of a DPEOverviewCellNext by resource id into its protected fields, and clears
 * them on unbind. In both directions the parent binder runs first, so the base cell's fields are
 * handled before these. findRequiredView looks the id up in the source, and castView converts the
 * result to the field's type. The quoted description names the field in the error Butter Knife
 * raises when a view is missing.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;

// Generated code from Butter Knife. Do not modify!
public class DPEOverviewCellNext$$ViewBinder<T extends de.raltatia.whatsinthefoto.ui.widget.DPEOverviewCellNext> extends de.raltatia.whatsinthefoto.ui.widget.AbsDPEOverviewCell$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder handles the fields inherited from AbsDPEOverviewCell before this class
    // binds its own three.
    super.bind(finder, target, source);

    View view;
    // The id is ivCurrencyIcon while the field is ivCurrency, so the description string names the
    // field rather than the id.
    view = finder.findRequiredView(source, R.id.ivCurrencyIcon, "field 'ivCurrency'");
    target.ivCurrency = finder.castView(view, R.id.ivCurrencyIcon, "field 'ivCurrency'");
    view = finder.findRequiredView(source, R.id.tvProgress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tvProgress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.goldCurrencyView, "field 'goldCurrencyView'");
    target.goldCurrencyView = finder.castView(view, R.id.goldCurrencyView, "field 'goldCurrencyView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling drops the view references, so each field reads null after unbind until bind runs
    // again.
    target.ivCurrency = null;
    target.tvProgress = null;
    target.goldCurrencyView = null;
  }
}
