// Stand-in for the Kotlin Android Extensions synthetic views of layout fragment_adjoe_reward_layer (a compiler plugin,
// not an artifact): each property looks its view up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_adjoe_reward_layer

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import de.raltatia.whatsinthefoto.R

val Fragment.rewardText: TextView get() = requireView().findViewById(R.id.rewardText)
val Fragment.coinAmount: TextView get() = requireView().findViewById(R.id.coinAmount)
val Fragment.btnEarnCoins: View get() = requireView().findViewById(R.id.btnEarnCoins)
val Fragment.coinsFlightSurface: FrameLayout get() = requireView().findViewById(R.id.coinsFlightSurface)
val Fragment.rewardViewProxy: View get() = requireView().findViewById(R.id.rewardViewProxy)
val Fragment.coinsImage: ImageView get() = requireView().findViewById(R.id.coinsImage)
