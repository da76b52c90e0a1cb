/*
 * Shows a non-cancelable, frameless dialog for a solved puzzle, with its solution, the coins won
 * and optional coin-doubling and rating controls, all driven by a SuccessDialogViewModel. The
 * static show method packs the puzzle's id, table, event id and the quiz's layout positions into
 * the arguments, and hands the PuzzleManager over as a field. onCreate starts the view model on
 * first creation only. The view then observes three streams: the success data, the coin doubler
 * state and the finish event. Button taps go back to the view model. The finish event leads to the
 * badge screen, the daily teaser, or dismissal plus a callback to the host activity, which must
 * implement the listener interface.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.daily.event.Event;
import de.raltatia.whatsinthefoto.di.ViewModelRepository;
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.prestige.BadgeUpdateActivity;
import de.raltatia.whatsinthefoto.solving.SolutionMachineKt;
import de.raltatia.whatsinthefoto.tracking.measurement.coolness.CoolnessRaterFragment;
import de.raltatia.whatsinthefoto.ui.activity.DailyPuzzleTeaser;
import de.raltatia.whatsinthefoto.ui.viewmodel.OneTimeContent;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

/**
 * Shown over the quiz when a puzzle is solved: the solution and the won coins, the coin doubler and, for
 * measured puzzles, the coolness rater. Tells the quiz when it starts and when the player goes on.
 */
public class SuccessDialog extends DialogFragment {

    /**
     * Argument keys written by show and read back in onCreate and onCreateView.
     */
    private static final String ARG_PUZZLE_ID = "puzzleId";
    private static final String ARG_PUZZLE_TABLE = "puzzleTable";
    private static final String ARG_EVENT_ID = "eventId";
    private static final String ARG_IS_DAILY_TUTORIAL = "isDailyTutorial";
    private static final String ARG_SOLUTION_TOP = "solutionTop";
    private static final String ARG_LOGO_TOP = "logoTop";
    private static final String ARG_LOGO_SIZE = "logoSize";
    /**
     * Request code that onActivityResult matches to know the badge screen has closed.
     */
    private static final int REQUEST_BADGE_UPDATE = 1;

    /**
     * Both injected fields are filled in the constructor, so they are ready before onCreate builds
     * the view model.
     */
    @Inject SoundAdapter sound;
    @Inject ViewModelRepository viewModelRepository;

    private SuccessDialogViewModel viewModel;
    private OnSuccessDialogLifecycleListener listener;
    /**
     * Set only by show and not stored in the arguments, so after recreation it is null; onCreate
     * passes it on only when there is no saved state.
     */
    @Nullable private PuzzleManager puzzleManager;

    private SolutionView solutionView;
    private TextView tvCoins;
    private View btnNext;
    private View btnDoubleCoins;

    /**
     * Shows the dialog for the solved puzzle.
     *
     * @param solutionViewTop where the quiz shows the solution; the dialog shows it at the same height
     * @param logoTop         where the quiz's toolbar shows the level badge
     * @param logoSize        the badge's size
     */
    public static void show(FragmentActivity activity, PuzzleManager puzzleManager, @Nullable Event event,
                            boolean isDailyTutorial, int solutionViewTop, int logoTop, int logoSize) {
        Bundle args = new Bundle();
        args.putInt(ARG_PUZZLE_ID, puzzleManager.getPuzzleId());
        args.putString(ARG_PUZZLE_TABLE, puzzleManager.getTableName());
        // Puzzles without an event store a null id, which the view model receives unchanged.
        args.putString(ARG_EVENT_ID, event != null ? event.getId() : null);
        args.putBoolean(ARG_IS_DAILY_TUTORIAL, isDailyTutorial);
        args.putInt(ARG_SOLUTION_TOP, solutionViewTop);
        args.putInt(ARG_LOGO_TOP, logoTop);
        args.putInt(ARG_LOGO_SIZE, logoSize);
        SuccessDialog dlg = new SuccessDialog();
        dlg.puzzleManager = puzzleManager;
        dlg.setArguments(args);
        dlg.show(activity.getSupportFragmentManager(), SuccessDialog.class.getSimpleName());
    }

    public SuccessDialog() {
        // Not cancelable, so back or an outside tap cannot close the dialog; it closes only
        // through the finish paths below.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.App_Theme_Translucent);
        setCancelable(false);
        Components.getApplicationComponent().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host cannot receive the started and finished callbacks.
        if (!(context instanceof OnSuccessDialogLifecycleListener)) {
            throw new ClassCastException(context + " must implement OnSuccessDialogLifecycleListener.");
        }
        listener = (OnSuccessDialogLifecycleListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model survives a configuration change while the
        // fragment is recreated.
        viewModel = ViewModelProviders.of(this, viewModelRepository.getViewModelFactory()).get(SuccessDialogViewModel.class);
        // A null state means first creation; after recreation the view model already holds its
        // state and is not restarted.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            viewModel.start(args.getInt(ARG_PUZZLE_ID), args.getString(ARG_PUZZLE_TABLE), puzzleManager, args.getString(ARG_EVENT_ID));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_success, container, false);
        solutionView = UiHelper.findById(rootView, R.id.solutionView);
        tvCoins = UiHelper.findById(rootView, R.id.tvCoins);
        btnNext = UiHelper.findById(rootView, R.id.btnNext);
        btnDoubleCoins = UiHelper.findById(rootView, R.id.btnDoubleCoins);

        ((ViewGroup.MarginLayoutParams) solutionView.getLayoutParams()).topMargin = getArguments().getInt(ARG_SOLUTION_TOP);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                // Disabled at once so repeated taps cannot call finish more than once.
                btnNext.setEnabled(false);
                viewModel.finish();
            }
        });
        btnDoubleCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                viewModel.watchCoinDoublerVideo();
            }
        });
        // A tap anywhere on the background lets the player skip the intro.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.skipIntro();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // content() is read on every delivery to refill the views, for example after rotation. The
        // sound, the started callback and the coolness rater run only when unexposedContent()
        // returns non-null.
        viewModel.success().observe(getViewLifecycleOwner(), new Observer<OneTimeContent<SuccessDialogViewModel.Success>>() {
            @Override
            public void onChanged(OneTimeContent<SuccessDialogViewModel.Success> content) {
                SuccessDialogViewModel.Success success = content.content();
                solutionView.updateSolutionFields(SolutionMachineKt.toSolutionFields(success.getSolution()));
                // Fills the coin count into the successCoins string; for example, 10 earned coins
                // are formatted into that template.
                tvCoins.setText(getString(R.string.successCoins, success.getEarnedCoins()));
                if (content.unexposedContent() != null) {
                    sound.successLevel();
                    listener.onSuccessDialogStarted();
                    if (success.getCheckCoolness()) {
                        showCoolnessRater();
                    }
                }
            }
        });
        viewModel.coinsDoublerAvailability().observe(getViewLifecycleOwner(), new Observer<SuccessDialogViewModel.CoinsDoublerAvailability>() {
            @Override
            public void onChanged(SuccessDialogViewModel.CoinsDoublerAvailability availability) {
                // HIDDEN removes the button. Any other state shows it, but only READY enables it,
                // so a non-READY state such as one waiting on a video leaves the button visible
                // and disabled.
                btnDoubleCoins.setVisibility(availability == SuccessDialogViewModel.CoinsDoublerAvailability.HIDDEN ? View.GONE : View.VISIBLE);
                btnDoubleCoins.setEnabled(availability == SuccessDialogViewModel.CoinsDoublerAvailability.READY);
            }
        });
        // Acts only on unexposed content, so a finish already handled is not replayed when the
        // view is recreated.
        viewModel.onFinish().observe(getViewLifecycleOwner(), new Observer<OneTimeContent<SuccessDialogViewModel.Finish>>() {
            @Override
            public void onChanged(OneTimeContent<SuccessDialogViewModel.Finish> content) {
                SuccessDialogViewModel.Finish finish = content.unexposedContent();
                if (finish != null) {
                    onFinish(finish);
                }
            }
        });
    }

    /**
     * The rater takes the place of the next button; the view model, registered as its listener,
     * receives the rating and drives the finish.
     */
    private void showCoolnessRater() {
        btnNext.setVisibility(View.GONE);
        CoolnessRaterFragment rater = new CoolnessRaterFragment();
        // commitNow adds the rater at once, so it is in place before the listener is registered.
        getChildFragmentManager().beginTransaction().replace(R.id.flCoolnessRater, rater).commitNow();
        rater.registerListener(viewModel);
    }

    private void onFinish(SuccessDialogViewModel.Finish finish) {
        // The view model decides where the player goes after the dialog; each destination except
        // the default leaves the dialog open here.
        switch (finish.getTo()) {
            case BADGE_UPDATE:
                // the badge screen's shared element is the quiz toolbar's badge: its enter transition starts the badge animation
                View badge = requireActivity().findViewById(R.id.badgeView);
                startActivityForResult(BadgeUpdateActivity.Companion.obtainIntent(requireContext()), REQUEST_BADGE_UPDATE,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), badge, ViewCompat.getTransitionName(badge)).toBundle());
                return; // the quiz goes on when the badge screen is left (onActivityResult): its next puzzle would clear the screen
            case UNLOCK_DAILY:
                DailyPuzzleTeaser.Companion.startDailyPuzzleTeaserAsBriefing$fourpicsCore_release(requireActivity());
                return; // the teaser leads home: the quiz does not go on to its next puzzle, which would clear the teaser
            default:
                break;
        }
        // Allowing state loss lets the dialog close even if the activity has already saved its
        // state; the listener then moves the quiz on, passing the view model's choice on skipping
        // the interstitial.
        dismissAllowingStateLoss();
        listener.onSuccessDialogFinished(viewModel.getShouldSkipInterstitial());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the badge screen's result ends the dialog here, matching the return in the
        // BADGE_UPDATE case.
        if (requestCode == REQUEST_BADGE_UPDATE) {
            dismissAllowingStateLoss();
            listener.onSuccessDialogFinished(viewModel.getShouldSkipInterstitial());
        }
    }

    /**
     * Callbacks the host activity must implement, as onAttach enforces: started when the success
     * first shows, finished when the player moves on.
     */
    public interface OnSuccessDialogLifecycleListener {
        void onSuccessDialogStarted();

        void onSuccessDialogFinished(boolean skipInterstitial);
    }
}
