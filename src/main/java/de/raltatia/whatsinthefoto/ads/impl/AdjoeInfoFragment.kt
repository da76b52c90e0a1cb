/*
 * Shows an info layer before opening the offerwall and logs how the user responds. instance()
 * stores the origin in the arguments bundle. onCreateView first injects dependencies, then logs
 * the display for that origin, inflates the layout and wires the play button. Tapping it marks the
 * info as accepted, opens the offerwall with the same origin, logs acceptance and dismisses the
 * layer.
 */
package de.raltatia.whatsinthefoto.ads.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.tracking.AdjoeTracker
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.ui.LayerFragment
import de.raltatia.whatsinthefoto.util.Colors
import de.raltatia.whatsinthefoto.util.applyColor

import javax.inject.Inject

class AdjoeInfoFragment : LayerFragment() {

    @Inject
    internal lateinit var adjoeOfferwall: AdjoeOfferwall

    @Inject
    internal lateinit var adjoePreferences: AdjoePreferences

    @Inject
    lateinit var tracker: Tracker

    /**
     * Lazy so it is built only after injection sets tracker; the cast throws if the injected
     * Tracker is not an IAdTracker.
     */
    private val adjoeTracker: AdjoeTracker by lazy {
        AdjoeTracker(tracker as IAdTracker)
    }

    private val origin: AdjoeTracker.Origin by lazy {
        // Throws when the fragment was created without arguments, as happens when instance() is
        // bypassed.
        val args = checkNotNull(arguments)
        args.getSerializable(ARG_ORIGIN) as AdjoeTracker.Origin
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before adjoeTracker is first read, or its lazy init hits an unset tracker.
        Components.getApplicationComponent().inject(this)

        adjoeTracker.logInfoDisplay(origin)

        return inflater.inflate(R.layout.fragment_adjoe_info, container, false).apply {
            findViewById<AppCompatTextView>(R.id.infoText)?.text = getString(R.string.adjoe_info_text)
                .applyColor(Colors.rgb(0xFBD838))
            findViewById<View>(R.id.btnPlayNow)?.setOnClickListener {
                adjoePreferences.acceptedInfo = true
                adjoeOfferwall.show(requireContext(), origin)
                adjoeTracker.logInfoAcceptance()
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        private const val ARG_ORIGIN = "origin"

        fun instance(origin: AdjoeTracker.Origin) = AdjoeInfoFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_ORIGIN, origin)
            }
        }
    }
}
