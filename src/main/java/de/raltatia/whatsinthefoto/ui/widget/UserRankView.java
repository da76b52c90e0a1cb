/*
 * Rank view whose button is a shrinking, percent-scaled text label that shows a player's name over
 * a rank background. createButton sets the label up against a reference box, and setPlayer fills
 * in both the ranking and the label text.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Player;

public class UserRankView extends ButtonRankView<TextView> {

  public UserRankView(Context context) {
    this(context, null);
  }

  public UserRankView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  TextView createButton(Context context) {
    final PercentTextView result = new PercentTextView(context);

    result.setShadowStyle(0);
    result.setTypeface(ResourcesCompat.getFont(context, R.font.museo_900));
    result.setGravity(Gravity.CENTER);
    // The padding and text size below are in this 755 by 300 reference space; at an actual size of
    // 377 by 150, the 88 px text becomes about 44 px.
    result.setRefSize(755, 300);
    result.setRefPadding(72, 44, 72, 94);
    result.setRefTextSizePx(88);
    result.setShadowColor(context.getResources().getColor(R.color.black80));
    result.setShadowSizePercent(12);
    result.setBackgroundResource(R.drawable.duel_username_rank);
    result.setTextColor(context.getResources().getColor(R.color.duelUsername));
    result.setMaxLines(1);

    return result;
  }

  /**
   * player must not be null. Its ranking goes to the superclass rank display, and its display
   * name, resolved with this view's context, goes to the label.
   */
  public void setPlayer(final Player player) {
    setRanking(player.getRanking());
    button.setText(player.getDisplayName(getContext()));
  }

  public void animatePositionViewHighlight() {
    rankView.animatePositionViewHighlight();
  }

}
