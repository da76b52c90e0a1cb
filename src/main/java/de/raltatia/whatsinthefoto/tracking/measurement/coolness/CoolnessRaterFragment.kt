/*
 * Shows a yes/no coolness question a few seconds after the screen first resumes, passes the chosen
 * answer to a view model, and plays a thank-you animation once the view model's state becomes
 * FINISH. onAttach injects the fragment and gets its view model. onCreateView inflates the layout
 * and wires both buttons. onResume starts the view model only while its state is NOT_STARTED. The
 * clicked button is remembered so the thumb image can grow out of that button's position and size.
 * A listener given to registerListener lives on the view model and is cleared when the view is
 * destroyed.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.coolness

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.transition.Slide
import androidx.transition.TransitionManager

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.di.ViewModelRepository
import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetrics
import de.raltatia.whatsinthefoto.ui.animation.Animations
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp
import de.raltatia.whatsinthefoto.util.UiHelper
import de.raltatia.whatsinthefoto.util.bindView

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoolnessRaterFragment : androidx.fragment.app.Fragment() {

    /**
     * These views are looked up in rootView, so reading them before onCreateView assigns rootView
     * fails on the uninitialized lateinit.
     */
    private val btnNo by bindFromRoot<ImageView>(R.id.btnNo)
    private val btnYes by bindFromRoot<ImageView>(R.id.btnYes)
    private val questionContainer by bindFromRoot<ViewGroup>(R.id.questionContainer)

    @Inject
    internal lateinit var viewModelRepository: ViewModelRepository
    private lateinit var viewModel: CoolnessRaterViewModel

    internal lateinit var rootView: ViewGroup

    /**
     * Set by each button click; showThankYou needs it as the starting point of the thumb zoom.
     */
    private var lastClicked: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Components.getApplicationComponent().inject(this)
        // Injection must run first, because the factory comes from the injected
        // viewModelRepository; the view model is scoped to this fragment.
        viewModel =  ViewModelProviders
                .of(this, viewModelRepository.viewModelFactory)
                .get<CoolnessRaterViewModel>(CoolnessRaterViewModel::class.java)
    }

    // Looks views up in the inflated root, which is available before the fragment's view is set
    private fun <V : View?> bindFromRoot(@IdRes id: Int): kotlin.properties.ReadOnlyProperty<androidx.fragment.app.Fragment, V> {
        return bindView(this, id, { rootView.findViewById(id) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_coolness_rater, container, false) as ViewGroup
        btnYes.setOnClickListener {
            // Stored before registerFeedback so it is already set if the resulting state change
            // reaches showThankYou.
            lastClicked = it
            viewModel.registerFeedback(PuzzleMetrics.Coolness.COOL)
        }
        btnNo.setOnClickListener {
            lastClicked = it
            viewModel.registerFeedback(PuzzleMetrics.Coolness.UNCOOL)
        }

        // Tied to viewLifecycleOwner so updates stop with the view; states other than FINISH are
        // ignored here.
        viewModel.state().observe(viewLifecycleOwner, {
            if (it == CoolnessRaterViewModel.State.FINISH) showThankYou()
        })
        return rootView
    }

    fun registerListener(listener: CoolnessRaterListener) { viewModel.listener = listener }

    override fun onResume() {
        super.onResume()
        // Start and question reveal happen only while the state is NOT_STARTED, so a later resume
        // in any other state shows nothing new.
        if (viewModel.state().value == CoolnessRaterViewModel.State.NOT_STARTED) {
            viewModel.start()
            showQuestion()
        }
    }

    private fun showQuestion() {
        GlobalScope.launch(Dispatchers.Main) {
            // The question container stays hidden for 3.5 seconds, then slides in with a delayed
            // transition on the root.
            delay(3500)
            TransitionManager.beginDelayedTransition(rootView, Slide(80))
            questionContainer.visibility = View.VISIBLE
        }
    }

    private fun showThankYou() {
        // Moves thanksContainer from one full height below its place (translationY = height) up to
        // 0 over 150 ms, making it visible as the animation starts.
        val hideQuestionAnim = ObjectAnimator.ofFloat(requireView().findViewById<ConstraintLayout>(R.id.thanksContainer), View.TRANSLATION_Y, (requireView().findViewById<ConstraintLayout>(R.id.thanksContainer).height).toFloat(), 0f)
        hideQuestionAnim.duration = 150
        hideQuestionAnim.addListener(object:AnimatorListenerAdapter() {
            override fun onAnimationStart(animation:Animator) {
                requireView().findViewById<ConstraintLayout>(R.id.thanksContainer).visibility = View.VISIBLE
            }
        })

        // Without a clicked button there is no start point, so none of the animations run, not
        // even the thanks container.
        val buttonToZoom = lastClicked ?: return
        val thanksContainer = requireView().findViewById<ConstraintLayout>(R.id.thanksContainer)
        val buttonLocationInView = UiHelper.getLocationInView(buttonToZoom, thanksContainer)

        val thumbResult = requireView().findViewById<ImageView>(R.id.bigGreenThumb)
        // Starts the thumb at the button's position and size and ends at its own laid-out position
        // at scale 1; for example, a 48 px button and a 192 px thumb give a starting scale of
        // 0.25.
        val zoomThumbAnim = ObjectAnimator.ofPropertyValuesHolder(thumbResult,
                PropertyValuesHolder.ofFloat(View.X, buttonLocationInView.x.toFloat(), requireView().findViewById<ImageView>(R.id.bigGreenThumb).x),
                PropertyValuesHolder.ofFloat(View.Y, buttonLocationInView.y.toFloat(), requireView().findViewById<ImageView>(R.id.bigGreenThumb).y),
                PropertyValuesHolder.ofFloat(View.SCALE_X, buttonToZoom.width * 1.0f / requireView().findViewById<ImageView>(R.id.bigGreenThumb).width, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, buttonToZoom.height * 1.0f / requireView().findViewById<ImageView>(R.id.bigGreenThumb).height, 1f)
        )
        zoomThumbAnim.duration = 300
        zoomThumbAnim.interpolator = AccelerateInterpolator()

        zoomThumbAnim.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                questionContainer.visibility = View.INVISIBLE
                // The thumb keeps its layout image unless No was clicked, in which case it
                // switches to the thumb-down drawable.
                if (buttonToZoom == btnNo)
                    requireView().findViewById<ImageView>(R.id.bigGreenThumb).setImageResource(R.drawable.coolness_thumb_down)
                requireView().findViewById<ImageView>(R.id.bigGreenThumb).visibility = View.VISIBLE
            }
        })

        val fadeInThanks = Animations.fadeIn(requireView().findViewById<TextView>(R.id.thanks))
        fadeInThanks.duration = 250

        // The parts run in the given order: container slides up, thumb zooms, then the thanks text
        // fades in.
        AnimatorOp.sequence(hideQuestionAnim, zoomThumbAnim, fadeInThanks).start()
    }

    override fun onDestroyView() {
        // Drops the listener stored by registerListener when the view is torn down.
        viewModel.clearListener()
        super.onDestroyView()
    }

}
