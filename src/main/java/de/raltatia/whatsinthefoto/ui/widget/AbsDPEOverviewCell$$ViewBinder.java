/*
 * Binds the shared sticker image of the overview cell from its inflated layout into the target's
 * field, and clears that field on unbind.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;

public class AbsDPEOverviewCell$$ViewBinder<T extends de.raltatia.whatsinthefoto.ui.widget.AbsDPEOverviewCell> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.ivSticker, "field 'ivSticker'");
    target.ivSticker = finder.castView(view, R.id.ivSticker, "field 'ivSticker'");
  }

  @Override
  public void unbind(T target) {
    target.ivSticker = null;
  }
}
