package de.raltatia.whatsinthefoto.webbridge.command

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.google.gson.JsonObject

import de.raltatia.whatsinthefoto.ads.impl.AdjoeInfoFragment
import de.raltatia.whatsinthefoto.ads.impl.AdjoeOfferwall
import de.raltatia.whatsinthefoto.ads.impl.AdjoePreferences
import de.raltatia.whatsinthefoto.tracking.AdjoeTracker
import de.raltatia.whatsinthefoto.util.showDialogAllowingStateLoss
import de.raltatia.whatsinthefoto.webbridge.Command

import javax.inject.Inject

/**
 * Command to show *Adjoe* offerwall.
 * If user has not accepted usage info yet this command shows a info dialog
 * if user has already accepted the info the offerwall will be shown directly.
 *
 * Required parameters:
 * - `none`
 */
class ShowOfferwall @Inject constructor(
    private val offerwall: AdjoeOfferwall,
    private val adjoePrefs: AdjoePreferences
) : Command {

    override suspend fun execute(params: JsonObject?, context: Context?): JsonObject {
        check(context is FragmentActivity) { "FragmentActivity is required to show offerwall." }

        when {
            adjoePrefs.acceptedInfo -> offerwall.show(context, AdjoeTracker.Origin.SHOP)
            else -> context.showDialogAllowingStateLoss(AdjoeInfoFragment.instance(AdjoeTracker.Origin.SHOP))
        }

        return JsonObject()
    }

}
