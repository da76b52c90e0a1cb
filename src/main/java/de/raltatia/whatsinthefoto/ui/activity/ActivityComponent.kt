/*
 * Dagger subcomponent in the activity scope, built with ActivityModule, that gives screens,
 * dialogs and a widget field injection plus builders for two child subcomponents. Each screen
 * calls the matching inject from its own inject override, as DailyPuzzleTeaser does, after which
 * its @Inject fields are filled.
 */
package de.raltatia.whatsinthefoto.ui.activity

import dagger.Subcomponent

import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.daily.monthlyevents.OverviewActivity
import de.raltatia.whatsinthefoto.gifting.GiftingDialog
import de.raltatia.whatsinthefoto.prestige.BadgeUpdateActivity
import de.raltatia.whatsinthefoto.settings.CCPA
import de.raltatia.whatsinthefoto.settings.Settings
import de.raltatia.whatsinthefoto.sharing.christmas.ChristmasComponent
import de.raltatia.whatsinthefoto.sharing.easter.EasterComponent
import de.raltatia.whatsinthefoto.ui.shop.ShopActivity
import de.raltatia.whatsinthefoto.ui.shop.WebShopActivity
import de.raltatia.whatsinthefoto.ui.widget.FriendGamesBadge

@ActivityScope
@Subcomponent(modules = [ActivityModule::class])
interface ActivityComponent {

    /**
     * Child subcomponents built here can use every binding of this component and of its parents.
     */
    fun christmasComponent(): ChristmasComponent.Builder
    fun easterComponent(): EasterComponent.Builder

    /**
     * Dagger picks the overload by static parameter type, so an instance passed as a supertype
     * gets only that supertype's members injected.
     */
    fun inject(ccpa: CCPA)
    fun inject(quizSingle: QuizSingle)
    fun inject(splash: Splash)
    fun inject(settings: Settings)
    fun inject(main: Main)
    fun inject(quizDuel: QuizDuel)
    fun inject(duelLobby: DuelLobby)
    fun inject(duelIntro: DuelIntro)
    fun inject(premium: Premium)
    fun inject(duelFriendScore: DuelFriendScore)
    fun inject(dailyPuzzleTeaser: DailyPuzzleTeaser)
    fun inject(dailyPuzzleTutorialCongratulation: DailyPuzzleTutorialCongratulation)
    fun inject(duelSeasonChange: DuelSeasonChange)
    fun inject(duelOutcome: DuelOutcome)
    fun inject(overviewActivity: OverviewActivity)
    fun inject(activity: ShopActivity)
    fun inject(imprint: Imprint)
    fun inject(activity: WebShopActivity)
    fun inject(activity: BadgeUpdateActivity)
    fun inject(friendGamesBadge: FriendGamesBadge)
    fun inject(giftingDialog: GiftingDialog)
}
