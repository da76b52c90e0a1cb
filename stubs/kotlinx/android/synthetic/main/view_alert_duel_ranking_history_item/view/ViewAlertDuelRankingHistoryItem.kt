// Stand-in for the Kotlin Android Extensions synthetic views of layout view_alert_duel_ranking_history_item (the compiler
// plugin is not served): each property looks its view up by id in the given view.
package kotlinx.android.synthetic.main.view_alert_duel_ranking_history_item.view

import android.view.View
import android.widget.TextView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.widget.RankingRewardView
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView

val View.tvRank: ShadowTextView get() = findViewById(R.id.tvRank)
val View.tvSeason: TextView get() = findViewById(R.id.tvSeason)
val View.rrvReward: RankingRewardView get() = findViewById(R.id.rrvReward)
