/*
 * Binds the target's dpeButton field to the view with id dpeButton found in the source, and sets
 * it back to null on unbind so the target no longer holds the view.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.widget.DPEButton;

public class DailyPuzzleEventFragment$$ViewBinder<T extends DailyPuzzleEventFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dpeButton, "field 'dpeButton'");
    target.dpeButton = finder.castView(view, R.id.dpeButton, "field 'dpeButton'");
  }

  @Override
  public void unbind(T target) {
    target.dpeButton = null;
  }
}
