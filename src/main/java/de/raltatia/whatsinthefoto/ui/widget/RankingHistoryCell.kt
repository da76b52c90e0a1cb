/*
 * Shows one season's result as a row: the season name with its year, the rank text, and a reward
 * badge fed with the same ranking. setSeasonResult is the public entry point and fills all three
 * parts. The rank text and its shadow colour depend on whether the ranking is in the legend
 * league.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.content.Context
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.entity.Ranking
import de.raltatia.whatsinthefoto.entity.Season
import de.raltatia.whatsinthefoto.entity.SeasonResult
import de.raltatia.whatsinthefoto.util.getUpperCaseString

import kotlinx.android.synthetic.main.view_alert_duel_ranking_history_item.view.*

import java.util.Locale

class RankingHistoryCell(context: Context) : RelativeLayout(context) {
    init {
        // The layout must be inflated first, because the synthetic accessors such as tvRank look
        // up views inside it.
        inflate(context, R.layout.view_alert_duel_ranking_history_item, this)
        if (isInEditMode) {
            // In edit mode the layout preview shows a sample non-legend ranking, since no season
            // result is supplied there.
            val ranking = Ranking.createNonLegendRanking(10, 3)
            setTvRank(ranking)
        }
    }

    private fun setTvRank(ranking: Ranking) {
        val context = context
        // Legend rankings show the position in a formatted, upper-cased string; other rankings
        // show the ranking's own display name. Each case has its own shadow colour.
        if (ranking.isLegendLeague) {
            tvRank.setShadowColor(
                    ResourcesCompat.getColor(resources, R.color.rankingHistoryLegendTextShadow, null))
            tvRank.text = getUpperCaseString(context, R.string
                    .duelRankingHistoryRank, ranking.position)
        } else {
            tvRank.setShadowColor(ResourcesCompat.getColor(
                    resources, R.color.rankingHistoryNonLegendTextShadow, null))
            tvRank.text = ranking.getDisplayName(context)
        }
    }

    private fun setTvSeason(season: Season, locale: Locale) {
        // The season name is localised with the given locale, and the year is formatted into the
        // same string resource.
        tvSeason.text = context.getString(R.string
                .duelRankingHistorySeason, season.getDisplayName(locale), season.year)
    }

    fun setSeasonResult(seasonResult: SeasonResult, locale: Locale) {
        val season = seasonResult.season
        val ranking = seasonResult.ranking
        setTvSeason(season, locale)
        setTvRank(ranking)
        // The reward badge receives the same ranking object as the rank text, so the two always
        // match.
        rrvReward.setRanking(ranking)
    }
}
