/*
 * Looks up every child view of the daily-puzzle button by id and stores it in the button's fields,
 * casting to the field's type where that is narrower than View, and nulls all of them on unbind.
 * Any missing id makes binding fail with a message naming the field.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;

public class DPEButton$$ViewBinder<T extends de.raltatia.whatsinthefoto.ui.widget.DPEButton> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendarIconView, "field 'calendarIconView'");
    target.calendarIconView = finder.castView(view, R.id.calendarIconView, "field 'calendarIconView'");
    view = finder.findRequiredView(source, R.id.rlButton, "field 'rlButton'");
    // The container and the three content groups are plain View fields, so no cast is needed.
    target.rlButton = view;
    view = finder.findRequiredView(source, R.id.contentCountdown, "field 'contentCountdown'");
    target.contentCountdown = view;
    view = finder.findRequiredView(source, R.id.contentUnavailable, "field 'contentUnavailable'");
    target.contentUnavailable = view;
    view = finder.findRequiredView(source, R.id.contentAvailable, "field 'contentAvailable'");
    target.contentAvailable = view;
    view = finder.findRequiredView(source, R.id.tvCountdown, "field 'tvCountdown'");
    target.tvCountdown = finder.castView(view, R.id.tvCountdown, "field 'tvCountdown'");
    view = finder.findRequiredView(source, R.id.tvCountdownLedge, "field 'tvCountdownLedge'");
    target.tvCountdownLedge = finder.castView(view, R.id.tvCountdownLedge, "field 'tvCountdownLedge'");
    // The layout id is stvPlay while the field is tvPlay; the message names the field.
    view = finder.findRequiredView(source, R.id.stvPlay, "field 'tvPlay'");
    target.tvPlay = finder.castView(view, R.id.stvPlay, "field 'tvPlay'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eight fields set in bind so the button no longer holds the views.
    target.calendarIconView = null;
    target.rlButton = null;
    target.contentCountdown = null;
    target.contentUnavailable = null;
    target.contentAvailable = null;
    target.tvCountdown = null;
    target.tvCountdownLedge = null;
    target.tvPlay = null;
  }
}
