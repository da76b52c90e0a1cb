/*
 * Base puzzle activity whose onCreate runs a fixed sequence. It calls the onInjectedCreate hook,
 * sets the content view, gets a SolutionViewModel from the repository with its SolutionController,
 * and builds a PhotoGridViewModel on the image loader. It then calls the hooks onFinishCreate,
 * attachControllers and wireClickEvents, sets up the one-time layout adjustment, and finally calls
 * initPuzzle. Subclasses override these hooks rather than onCreate, and they report each shown
 * puzzle through the BehaviorSubject that puzzleChanged returns.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ads.impl.rv.RewardedVideoLifecycleController
import de.raltatia.whatsinthefoto.buildtype.WithSuccessCondition
import de.raltatia.whatsinthefoto.di.ViewModelRepository
import de.raltatia.whatsinthefoto.entity.CorePuzzle
import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.controller.SolutionController
import de.raltatia.whatsinthefoto.ui.viewmodel.PhotoGridViewModel
import de.raltatia.whatsinthefoto.ui.viewmodel.SolutionViewModel
import de.raltatia.whatsinthefoto.ui.widget.CountView
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView
import de.raltatia.whatsinthefoto.ui.widget.PhotoGridView
import de.raltatia.whatsinthefoto.ui.widget.QuizToolbar
import de.raltatia.whatsinthefoto.ui.widget.SolutionView
import de.raltatia.whatsinthefoto.util.UiHelper

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import javax.inject.Inject
import javax.inject.Named

/**
 * The puzzle screen that the single player and the duel quiz share: four photos, the solution slots and the
 * keyboard. Subclasses load the puzzle ([initPuzzle]) and attach their controllers.
 */
abstract class Quiz : WhatsInTheFotoActivity() {

    @Inject @field:Named("app-language") internal lateinit var language: String
    @Inject internal lateinit var database: DatabaseAdapter
    @Inject internal lateinit var settings: SettingsPreferences
    @Inject internal lateinit var imageLoader: PuzzleImageLoader
    @Inject internal lateinit var withSuccess: WithSuccessCondition
    @Inject internal lateinit var viewModelRepository: ViewModelRepository
    @Inject internal lateinit var rewardedVideoLifecycleController: RewardedVideoLifecycleController

    internal lateinit var flRoot: FrameLayout
    internal lateinit var toolbar: QuizToolbar
    internal lateinit var countView: CountView
    internal lateinit var ivHome: ImageView
    internal lateinit var photoGridView: PhotoGridView
    internal lateinit var solutionView: SolutionView
    internal lateinit var keyboardView: KeyboardView

    internal lateinit var solutionViewModel: SolutionViewModel
    internal lateinit var photoGridViewModel: PhotoGridViewModel
    private lateinit var solutionController: SolutionController

    /**
     * A BehaviorSubject hands its latest PuzzleManager to each new subscriber at once, so a
     * subscriber that arrives after the first puzzle still gets it.
     */
    private val puzzleChanged: Subject<PuzzleManager> = BehaviorSubject.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so an override must not touch the views; QuizDuel reads its
        // duel here.
        onInjectedCreate(savedInstanceState)

        setContentView(R.layout.activity_quiz)

        solutionViewModel = viewModelRepository.get<SolutionViewModel>(this)
        // Needs the solutionViewModel from the line above; the backspace view is looked up here
        // rather than kept in a field.
        solutionController = SolutionController(this, sound, solutionViewModel, keyboardView, solutionView,
            withSuccess, findViewById(R.id.ivBackspace))

        photoGridViewModel = PhotoGridViewModel(imageLoader)
        photoGridView.setSound(sound)
        photoGridView.setViewModel(photoGridViewModel)

        onFinishCreate(savedInstanceState)
        attachControllers()
        wireClickEvents()
        setupSolutionViewRealignment()

        // initPuzzle comes last, so every controller and listener is in place before a puzzle
        // shows. A "corePuzzle" extra takes precedence; without it, the database's current puzzle
        // is used.
        initPuzzle(savedInstanceState, intent.getParcelableExtra<CorePuzzle>("corePuzzle") ?: database.getCurrentPuzzle())
    }

    /** Called after injection, before the content view is set. */
    protected open fun onInjectedCreate(savedInstanceState: Bundle?) {}

    /** Called once the views and the solution and photo view models are ready. */
    protected open fun onFinishCreate(savedInstanceState: Bundle?) {}

    /**
     * The default is a no-op; QuizDuel creates its AutoJokerController and its success observer
     * here.
     */
    protected open fun attachControllers() {}

    protected open fun wireClickEvents() {
        // An override that skips super leaves the home icon without this listener.
        ivHome.setOnClickListener(defaultOnClickHomeListener)
    }

    /** Loads and shows the puzzle; [currentPuzzle] is the core puzzle to play, if any. */
    protected open fun initPuzzle(savedInstanceState: Bundle?, currentPuzzle: Puzzle?) {}

    /**
     * Each of these ids has to exist in activity_quiz, and the lateinit fields throw if they are
     * read before they are assigned.
     */
    override fun bindViews() {
        flRoot = findViewById(R.id.flRoot)
        toolbar = findViewById(R.id.toolbar)
        countView = findViewById(R.id.countView)
        ivHome = findViewById(R.id.ivHome)
        photoGridView = findViewById(R.id.photoGridView)
        solutionView = findViewById(R.id.solutionView)
        keyboardView = findViewById(R.id.keyboardView)
    }

    /** Emits the puzzle manager of each puzzle shown. */
    fun puzzleChanged(): Subject<PuzzleManager> = puzzleChanged

    // Centers the solution slots between the photos and the keyboard once the layout is known.
    private fun setupSolutionViewRealignment() {
        flRoot.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Until the keyboard wrapper is in the layout, this returns early and keeps the
                // listener, so the check runs again after the next layout pass.
                val rlKeyboardWrapper = flRoot.findViewById<View>(R.id.rlKeyboardWrapper) ?: return
                val spaceToPhotos = UiHelper.getVerticalSpace(photoGridView, solutionView)
                val spaceToKeyboard = UiHelper.getVerticalSpace(solutionView, rlKeyboardWrapper)

                // For example, 60 px above and 20 px below add round(40 / 2) = 20 px to the bottom
                // margin; when the space above is not larger, nothing changes.
                if (spaceToPhotos > spaceToKeyboard) {
                    val layoutParams = solutionView.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin += Math.round((spaceToPhotos - spaceToKeyboard) / 2.0f)
                    flRoot.requestLayout()
                }

                // Removing the listener after the first complete check keeps the margin from
                // growing again in the layout pass that requestLayout triggers.
                flRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }
}
