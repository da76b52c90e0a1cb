/*
 * Runs one quiz puzzle screen, either a regular level or a bonus puzzle tied to an event. onCreate
 * injects dependencies, builds the interstitial controller, the two puzzle event objects, the
 * photo grid model and the input controllers in a fixed order, then init picks a puzzle from the
 * intent and showPuzzle raises the events that reset every subscriber. A solve reaches onSolved,
 * which opens the SuccessDialog; its finish may show the rating dialog, and then
 * nextWithInterstitialAttempt either shows an interstitial, whose onFinished calls next, or calls
 * next directly. currentPuzzle, currentChallenge and currentEvent are the shared state that the
 * dialogs, controllers and getters read.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.appevents.AppEventsLogger;
import com.seltarex.cps.CpsController;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.cps.CpsAdapter;
import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.entity.ChallengeType;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.events.PuzzleChangedEvent;
import de.raltatia.whatsinthefoto.events.PuzzleInitializedEvent;
import de.raltatia.whatsinthefoto.graphics.PicassoImageLoader;
import de.raltatia.whatsinthefoto.incentivising.Incentiviser;
import de.raltatia.whatsinthefoto.sharing.ShareController;
import de.raltatia.whatsinthefoto.sharing.ShareView;
import de.raltatia.whatsinthefoto.storage.PuzzleImageInfo;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.TutorialModeCondition;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.controller.CurrentChallengeHintController;
import de.raltatia.whatsinthefoto.ui.controller.JokerController;
import de.raltatia.whatsinthefoto.ui.controller.SolutionInputController;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;
import de.raltatia.whatsinthefoto.ui.fragment.AppiraterDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.ChallengeOverview;
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment;
import de.raltatia.whatsinthefoto.ui.fragment.JokerFragment;
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog;
import de.raltatia.whatsinthefoto.ui.viewmodel.CoinsCountModel;
import de.raltatia.whatsinthefoto.ui.viewmodel.PhotoGridViewModel;
import de.raltatia.whatsinthefoto.ui.widget.CoinsCountView;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView;
import de.raltatia.whatsinthefoto.ui.widget.PhotoGridView;
import de.raltatia.whatsinthefoto.ui.widget.QuizToolbar;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;
import de.raltatia.whatsinthefoto.ui.widget.TutorialLayer;
import de.raltatia.whatsinthefoto.util.AnimationHelper;
import de.raltatia.whatsinthefoto.util.DebouncingOnClickListener;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

public class Quiz extends WhatsInTheFotoActivity implements SuccessDialog.OnSuccessDialogFinishedListener, SolutionInputController.SolutionEvent.Listener, JokerFragment.JokerListener, DownloadFragment.Listener, AppiraterDialogFragment.Listener {

    /**
     * Read by init and showRewardLayer with a default of false, so an intent built without this
     * extra opens a regular level.
     */
    private static final String EXTRA_BONUS = "extraBonus";
    /**
     * Only the three-argument obtainIntent sets this; elsewhere it reads as false, choosing the
     * current bonus puzzle rather than the tutorial one.
     */
    private static final String EXTRA_IS_BONUS_PUZZLE_TUTORIAL = "isBonusPuzzleTutorial";

    /**
     * Injected at the start of onCreate, so none of these fields may be used before that call.
     */
    @Inject DatabaseAdapter database;
    @Inject EventAdapter eventAdapter;
    @Inject Incentiviser incentiviser;
    @Inject SettingsStorage settings;
    @Inject TutorialModeCondition tutorialModeCondition;

    /**
     * Created only in tutorial mode by attachControllers, and the blocking click listener in
     * startTutorialInput dereferences it, so that method relies on tutorial mode having been set
     * up.
     */
    private ObjectAnimator blockInputAnimator;
    private JokerController jokerController;
    private ShareController shareController;
    private CoinsCountView coinsCountView;
    private PhotoGridViewModel photoGridViewModel;
    private PhotoGridView photoGridView;
    private FrameLayout flRoot;
    private SolutionView solutionView;
    private QuizToolbar toolbar;
    private Handler handler;
    private KeyboardView keyboardView;
    private InterstitialController interstitialController;
    private ShareView shareView;
    /**
     * True from the moment the SuccessDialog is shown until onSuccessDialogFinished, and exposed
     * through isShowingRewardLayer.
     */
    private boolean isShowingRewardLayer;
    /**
     * Null for bonus puzzles and before the first showPuzzle; it holds the challenge state from
     * before the solve, which onSolved and isChallengeCompletion compare against.
     */
    @Nullable
    private Challenge currentChallenge;
    /**
     * Set only when the intent asks for a bonus puzzle; init clears it for regular levels so a
     * previous event does not leak into onNewIntent.
     */
    @Nullable
    private Event currentEvent;
    /**
     * Stays at its previous value, or null, when init leaves early because no bonus puzzle exists.
     */
    private Puzzle currentPuzzle;
    private CurrentChallengeHintController currentChallengeHintController;
    /**
     * Both event objects are created once per activity and kept across onNewIntent, so listeners
     * added in attachControllers and endTutorialInput stay subscribed for later puzzles.
     */
    private PuzzleChangedEvent puzzleChangedEvent;
    private PuzzleInitializedEvent puzzleInitializedEvent;
    private FrameLayout flLoadingIndicator;
    private ImageView ivChallenge;
    private ImageView ivHome;

    //region Intent creation
    public static Intent obtainIntent(Activity activity, boolean showBonus, boolean isBonusPuzzleTutorial) {
        // CLEAR_TOP with SINGLE_TOP makes Android reuse an existing Quiz in the task and deliver
        // the new intent to onNewIntent instead of creating a second instance.
        Intent intent = new Intent(activity, Quiz.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_BONUS, showBonus);
        intent.putExtra(EXTRA_IS_BONUS_PUZZLE_TUTORIAL, isBonusPuzzleTutorial);
        return intent;
    }
    //endregion

    public static Intent obtainIntent(Activity activity, boolean showBonusPuzzle) {
        // Leaves out the tutorial extra, so init and showRewardLayer read it as false.
        Intent intent = new Intent(activity, Quiz.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_BONUS, showBonusPuzzle);
        return intent;
    }

    //region Activity events
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything touches the injected fields below.
        Components.getApplicationComponent().inject(this);

        WhatsInTheFoto app = WhatsInTheFoto.getInstance();
        if(!CpsController.isInitialized()) {
            app.initCps();
        }

        // The view fields bound in bindViews are used right after this, so they must be filled by
        // this point or the next line throws a NullPointerException.
        setContentView(R.layout.activity_quiz);

        coinsCountView.setViewModel(new CoinsCountModel());

        // A Handler created without a looper binds to the calling thread, here the main thread,
        // and other classes get it through getHandler.
        handler = new Handler();

        // Must exist before attachControllers, which hands it to SolutionInputController; its
        // onFinished listener is the path to the next puzzle after an interstitial.
        interstitialController = app.createInterstitialController(this, flLoadingIndicator);
        interstitialController.setInterstitialListener(new InterstitialController.InterstitialListener() {
            @Override
            public void onFinished() {
                next();
            }
        });

        // Created before attachControllers and init, because the controllers subscribe to them and
        // showPuzzle raises them.
        puzzleChangedEvent = new PuzzleChangedEvent();
        puzzleInitializedEvent = new PuzzleInitializedEvent();

        // remote config load
        if (app.isOnline() && !app.isRemoteConfigLoaded()) {
            app.loadRemoteConfig();
        }

        // cancel CPS loader
        CpsAdapter cpsAdapter = CpsAdapter.getInstance();
        if (cpsAdapter != null) {
            cpsAdapter.cancelLoader();
        }

        // Set before init, because showPuzzle passes the puzzle into this model once its pictures
        // are local.
        photoGridViewModel = new PhotoGridViewModel(new PicassoImageLoader(this));
        photoGridView.setViewModel(photoGridViewModel);

        // Order matters: controllers first, because wireClickEvents and the tutorial layer expect
        // them, then the layout hook, then init to show the first puzzle.
        attachControllers();
        wireClickEvents();
        setupSolutionViewRealignment();

        init();
    }

    /**
     * Centers the solution row vertically by adding half the surplus gap to its bottom margin; for
     * example a gap of 60 to the photos and 20 to the keyboard gives round((60 - 20) / 2.0) = 20
     * extra margin, and nothing changes when the photo gap is not larger. The listener is removed
     * only once both views are found, so it keeps running on each layout pass until then.
     */
    private void setupSolutionViewRealignment() {
        flRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View rlKeyboardWrapper = flRoot.findViewById(R.id.rlKeyboardWrapper);
                View photoGridView = flRoot.findViewById(R.id.photoGridView);
                if (photoGridView != null && rlKeyboardWrapper != null) {
                    int spaceToPhotos = UiHelper.getVerticalSpace(photoGridView, solutionView);
                    int spaceToKeyboard = UiHelper.getVerticalSpace(solutionView, rlKeyboardWrapper);

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)solutionView.getLayoutParams();
                    if (spaceToPhotos > spaceToKeyboard) {
                        int deltaBottomMargin = Math.round((spaceToPhotos - spaceToKeyboard) / 2.0f);
                        layoutParams.bottomMargin += deltaBottomMargin;

                        // Let tutorial follow the bottomMargin change
                        View tutorialSolutionView = flRoot.findViewWithTag("tutorialSolutionView");
                        if (tutorialSolutionView != null) {
                            ViewGroup.MarginLayoutParams tutorialSolutionParams = (ViewGroup.MarginLayoutParams)tutorialSolutionView.getLayoutParams();
                            // Subtracting the same delta keeps the tutorial overlay of the
                            // solution row aligned with the moved row.
                            tutorialSolutionParams.topMargin -= deltaBottomMargin;
                        }

                        // Needed so the changed margins take effect; the listener is removed
                        // below, so the layout pass this starts does not shift the margin again.
                        flRoot.requestLayout();
                    }

                    // remove after it has got its layout.
                    flRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }
    //endregion

    //region Findviews
    @Override
    protected void bindViews() {
        flRoot = (FrameLayout) findById(R.id.flRoot);
        toolbar = (QuizToolbar) findById(R.id.toolbar);
        coinsCountView = (CoinsCountView) findById(R.id.coinsCountView);
        photoGridView = (PhotoGridView) findById(R.id.photoGridView);
        shareView = (ShareView) findById(R.id.shareView);
        // The solution view is looked up by the slSlotbar id.
        solutionView = (SolutionView) findById(R.id.slSlotbar);
        keyboardView = (KeyboardView) findById(R.id.kvKeyboard);
        flLoadingIndicator = (FrameLayout) findById(R.id.flLoadingIndicator);
        ivChallenge = (ImageView) findById(R.id.ivChallenge);
        ivHome = (ImageView) findById(R.id.ivHome);
    }
    //endregion

    private void attachControllers() {
        // The controller is not kept in a field; it stays reachable through the listener
        // registrations, and this activity receives its solve and wrong-letter callbacks.
        SolutionInputController solutionInputController = new SolutionInputController(interstitialController, solutionView, keyboardView, puzzleChangedEvent);
        solutionInputController.solutionEvent().addListener(this);

        jokerController = new JokerController(this);
        shareController = new ShareController(this, shareView);
        currentChallengeHintController = new de.raltatia.whatsinthefoto.ui.controller.CurrentChallengeHintController(this);

        // Tutorial mode applies only while the joker in the current puzzle is unused; in that case
        // the hint controller is not subscribed here but later by endTutorialInput, so it misses
        // the puzzle changes raised before that.
        if (tutorialModeCondition.isEnabled() && !database.isJokerInCurrentPuzzleUsed()) {
            blockInputAnimator = AnimationHelper.createBlockInputAnimation(getResources().getDisplayMetrics());

            TutorialLayer tutorialController = new TutorialLayer(this);
            flRoot.addView(tutorialController);
        } else {
            puzzleChangedEvent.addListener(currentChallengeHintController);
        }
    }

    //region Activity events part. 2
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so init reads the new extras rather than those of the intent that
        // first created the activity.
        setIntent(intent);
        // Views and controllers from onCreate are reused; only the puzzle, event and challenge
        // state is reloaded.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker.logScreenGuess();

        // Checked again here because this screen can resume without passing through onCreate.
        if (!CpsController.isInitialized()) {
            WhatsInTheFoto.getInstance().initCps();
        }

        AppEventsLogger.activateApp(this, this.getString(R.string.facebookAppId));
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Refreshed before showing so the user info reflects the current state.
        incentiviser.refresh(this);
        incentiviser.showIncentivisingUserInfo(this);
    }

    @Override
    public void onSuccessDialogFinished() {
        isShowingRewardLayer = false;

        // If the rating dialog opens, the flow continues in onAppiraterDismissed instead, which
        // skips the interstitial.
        if (AppiraterDialogFragment.tryShow(this))
            return;

        nextWithInterstitialAttempt(false);
    }
    //endregion

    //region Activity events part. 3
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    //endregion

    @Override
    public void onSolved(Puzzle playedPuzzle, @Nullable Challenge playedChallengeAfterSolving) {
        // A changed progress means this solve counted toward the challenge; for example progress 2
        // before and 3 after gives true, and a null on either side gives false.
        boolean isChallengeProgress = currentChallenge != null && playedChallengeAfterSolving != null && currentChallenge.getProgress() != playedChallengeAfterSolving.getProgress();
        showRewardLayer(isChallengeProgress);
    }

    @Override
    public void onWrongLetter(Point locationOnScreen) {}

    @Override
    public void onChooseJoker(JokerController.Joker joker) {
        // The joker is always applied to the puzzle now on screen.
        jokerController.tryJoker(joker, currentPuzzle);
    }

    //region Tutorial control
    /**
     * Modify the UI so it doesn't take user input.
     */
    public void startTutorialInput() {
        // Disables keyboard, jokers, sharing and zoom, and swaps the top controls' listeners for
        // one that plays the wrong-word sound and runs the block animation on the tapped view; one
        // animator is shared by all three and retargeted on each tap.
        keyboardView.setInputBlocked(true);
        jokerController.setInputBlocked(true);
        shareController.setInputBlocked(true);
        photoGridView.setZoomingEnabled(false);

        View.OnClickListener blockingClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.wrongWord();
                blockInputAnimator.setTarget(v);
                blockInputAnimator.start();
            }
        };

        // Top controls
        ivHome.setOnClickListener(blockingClickListener);
        coinsCountView.setOnClickListener(blockingClickListener);
        ivChallenge.setOnClickListener(blockingClickListener);
    }

    /**
     * Reset the UI so it can be used by the user
     */
    public void endTutorialInput() {
        // Also subscribes the hint controller that attachControllers held back in tutorial mode,
        // and wireClickEvents replaces the blocking listeners with the real ones.
        keyboardView.setInputBlocked(false);
        jokerController.setInputBlocked(false);
        shareController.setInputBlocked(false);
        photoGridView.setZoomingEnabled(true);

        puzzleChangedEvent.addListener(currentChallengeHintController);

        wireClickEvents();
    }
    //endregion

    //region Internal code
    private void init() {
        // For a bonus request the event and the tutorial or current bonus puzzle are loaded; a
        // missing bonus puzzle is logged and the screen is left through onBackPressed without
        // showing anything. For a regular level, a null current puzzle sends the user to Main
        // instead.
        boolean showBonusPuzzle = getIntent().getBooleanExtra(EXTRA_BONUS, false);
        Puzzle puzzle;
        if (showBonusPuzzle) {
            currentEvent = eventAdapter.loadCurrentEvent();
            toolbar.setDisplayDailyPuzzle(currentEvent);

            boolean tutorial = getIntent().getBooleanExtra(EXTRA_IS_BONUS_PUZZLE_TUTORIAL, false);
            puzzle = tutorial ? database.getTutorialBonusPuzzle() : database.getCurrentBonusPuzzle();

            if(puzzle == null) {
                final RuntimeException exception = new RuntimeException("No bonus puzzle available.");
                tracker.logException(exception);
                onBackPressed();
                return;
            }
        } else {
            currentEvent = null;
            toolbar.setDisplayLevelCountLogo();
            puzzle = database.getCurrentPuzzle();
        }

        if (!database.hasChallenges()) {
            // Nothing in this class makes the icon visible again, so it stays hidden for this
            // activity instance.
            ivChallenge.setVisibility(View.GONE);
        }

        if(puzzle != null)
            showPuzzle(puzzle);
        else
            Main.start(this, true);
    }

    private void wireClickEvents() {
        // The shop and challenge buttons use debouncing listeners so fast repeated taps do not
        // open several screens or dialogs.
        ivHome.setOnClickListener(defaultOnClickHomeListener);

        coinsCountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(Shop.obtainIntent(Quiz.this, false));
            }
        });

        ivChallenge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new ChallengeOverview().show(getSupportFragmentManager(), null);
            }
        });
    }

    private void showPuzzle(Puzzle puzzle) {
        // The challenge is cleared for bonus puzzles and reloaded for regular ones, so it always
        // matches the puzzle type before the events are raised.
        currentPuzzle = puzzle;

        if(puzzle instanceof BonusPuzzle) {
            currentChallenge = null;
        }
        else {
            currentChallenge = database.getCurrentChallenge();
        }

        // Raised before the pictures load, so subscribers reset for the new puzzle even while a
        // download is still pending.
        puzzleChangedEvent.raise(puzzle, currentChallenge, currentEvent);
        puzzleInitializedEvent.raise(puzzle, puzzle.keyPermutation);
        PuzzleImageInfo puzzleImageInfo = puzzle.getMetadata().getPuzzleImageInfo();
        if (puzzleImageInfo.hasLocalPictures(this)) {
            photoGridViewModel.setPuzzle(puzzle);
        } else {
            // Without local pictures the grid is not filled; onDownloadFragmentDismissed retries
            // showPuzzle after the download dialog closes.
            DownloadFragment.newInstance().show(getSupportFragmentManager(), null);
        }
        tracker.logTryLevel(database.getLevel());
        tracker.logScreenGuess();
    }

    private void next() {
        // Which screen follows is decided by the puzzle's own action handler; bonus puzzles pass
        // their event id, regular levels pass null.
        if(currentEvent != null) {
            currentPuzzle.getQuizActionHandler().startNextActivity(this, currentEvent.getId());
        }
        else {
            currentPuzzle.getQuizActionHandler().startNextActivity(this, null);
        }
    }

    private void showRewardLayer(boolean isSuccessProgress) {
        // The tutorial flag is read from the current intent again, so it matches the extras from
        // the latest onNewIntent.
        SuccessDialog dlg = SuccessDialog.newInstance(currentPuzzle, isSuccessProgress, currentEvent, currentChallenge, getIntent().getBooleanExtra(EXTRA_IS_BONUS_PUZZLE_TUTORIAL, false));
        dlg.show(getSupportFragmentManager(), dlg.getClass().getSimpleName());
        isShowingRewardLayer = true;
    }

    public Handler getHandler() {
        return handler;
    }

    public InterstitialController getInterstitialController() {
        return interstitialController;
    }

    public Puzzle getPuzzle() {
        return currentPuzzle;
    }

    @Nullable
    public Challenge getChallenge() {
        return currentChallenge;
    }

    @Nullable
    public Event getEvent() {
        return currentEvent;
    }

    public PuzzleChangedEvent puzzleChanged() {
        return puzzleChangedEvent;
    }

    public PuzzleInitializedEvent puzzleInitialized() {
        return puzzleInitializedEvent;
    }

    public boolean isShowingRewardLayer() {
        return isShowingRewardLayer;
    }
    //endregion

    @Override
    public void onDownloadFragmentDismissed() {
        // After the download dialog closes, a puzzle whose pictures are now local is shown again,
        // which raises both events a second time; otherwise the user goes to Main.
        if(currentPuzzle.getMetadata().getPuzzleImageInfo().hasLocalPictures(this)) {
            showPuzzle(currentPuzzle);
        }
        else {
            Main.start(this, false);
        }
    }

    @Override
    public void onAppiraterDismissed() {
        // Passing true skips the interstitial, so the next puzzle follows right after the rating
        // dialog.
        nextWithInterstitialAttempt(true);
    }

    /**
     * currentChallenge still holds the state from before the solve, so goal equal to progress + 1
     * means this solve completes it; for example goal 5 and progress 4 give true when the
     * challenge is of type MinLevel or the puzzle has a non-zero challengeId.
     */
    private boolean isChallengeCompletion() {
        return currentChallenge != null
                && currentChallenge.getGoal() == currentChallenge.getProgress() + 1
                && (currentChallenge.getType() == ChallengeType.MinLevel || currentPuzzle.challengeId != 0);
    }

    /**
     * When an interstitial is tried, next runs later from the listener set in onCreate rather than
     * from here.
     */
    private void nextWithInterstitialAttempt(boolean seenAppirater) {
        // interstitials only while unsolved puzzles remain, never for bonus puzzles, after the appirater or on challenge completion
        if(database.hasUnsolvedPuzzles() && !(currentPuzzle instanceof BonusPuzzle) && !seenAppirater && !isChallengeCompletion()) {
            interstitialController.tryShow();
        }
        else {
            next();
        }
    }

}
