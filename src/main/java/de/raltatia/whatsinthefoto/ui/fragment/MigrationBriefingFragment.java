/*
 * Shows a non-cancelable dialog that sums up a player's solved puzzles and challenges: a coloured
 * headline, three text rows, and an overlapping row of challenge badges. onCreate injects the
 * database and sound adapters, and onCreateView reads the database to fill the views that
 * bindViews locates. A sound layer opens when the view is created and closes on dismiss. The
 * nested Controller uses the settings storage to decide whether the briefing is due, marks it as
 * seen, and shows it in place of a ChallengeOverview.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.controller.BriefingController;
import de.raltatia.whatsinthefoto.util.Spannables;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.List;

import javax.inject.Inject;

public class MigrationBriefingFragment extends DialogFragment {

    /**
     * Both injected fields stay null until onCreate runs the application component's inject call.
     */
    @Inject DatabaseAdapter database;
    @Inject SoundAdapter sound;

    private TextView tvNewIn4Pics;
    private LinearLayout llItemWrapper;
    private FrameLayout flBadgesWrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView, because onCreateView queries database
        // right away.
        Components.getApplicationComponent().inject(this);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.App_Dialog_Migration);
        // Back presses and outside touches do not close the dialog, so the btnMyChallenges click
        // handler is the only dismiss path in this class.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_migration, container, false);
        // bindViews must come first, because the following lines write into the view fields it
        // assigns.
        bindViews(view);
        tvNewIn4Pics.setText(Spannables.applyColor(getString(R.string.newIn4Pics), getResources().getColor(R.color.migrationBriefingTitleSpan)));
        List<Challenge> solvedChallenges = database.getSolvedChallenges();
        // The count comes from the current level, not from a list: level 12 gives 11 solved
        // puzzles, and level 1 gives 0.
        int solvedPuzzlesCount = database.getLevel() - 1;
        // The same solvedChallenges list feeds both the text rows and the badges, so the shown
        // count and the number of badges come from one query.
        addTextItems(solvedChallenges, solvedPuzzlesCount);
        addChallengeBadges(solvedChallenges);
        return view;
    }

    private void bindViews(View view) {
        tvNewIn4Pics = (TextView) UiHelper.findById(view, R.id.tvNewIn4Pics);
        llItemWrapper = (LinearLayout) UiHelper.findById(view, R.id.llItemWrapper);
        flBadgesWrapper = (FrameLayout) UiHelper.findById(view, R.id.flBadgesWrapper);
        // The click plays a sound, then dismisses the dialog, which reaches onDismiss and closes
        // the sound layer.
        view.findViewById(R.id.btnMyChallenges).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with closeLayer in onDismiss, so each shown dialog opens exactly one layer and
        // closes it once.
        sound.openLayer();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        sound.closeLayer();
    }

    @SuppressLint("RtlHardcoded")
    private void addChallengeBadges(List<Challenge> solvedChallenges) {
        // At most 35 badges are drawn. With an empty list the loop never runs, so the get(0) below
        // is never reached.
        int nChallengeBadgeViews = Math.min(35, solvedChallenges.size());
        Resources res = getResources();
        int badgeHeight = res.getDimensionPixelSize(R.dimen.briefingChallengeBadgeHeight);
        int marginRightStep = res.getDimensionPixelSize(R.dimen.briefingChallengeBadgeMarginRightStep);

        for (int i = 0; i < nChallengeBadgeViews; i++) {
            ChallengeRewardDrawable challengeRewardDrawable = new ChallengeRewardDrawable(getContext());
            // Only the last badge gets a challenge id, taken from the first list entry. It is
            // added last, so it draws on top of the others, and it has the largest margin, so it
            // sits leftmost. All other badges keep the drawable's default state.
            if (i == nChallengeBadgeViews - 1) {
                challengeRewardDrawable.setChallengeId(solvedChallenges.get(0).getId());
            }
            ImageView badge = new ImageView(getContext());
            badge.setImageDrawable(challengeRewardDrawable);
            badge.setAdjustViewBounds(true);
            badge.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            FrameLayout.LayoutParams layoutBadge = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, badgeHeight);
            layoutBadge.gravity = Gravity.RIGHT;
            // Badges stack from the right edge and overlap. With a step of 8 px and three badges,
            // the right margins are 0, 8 and 16 px.
            layoutBadge.rightMargin = marginRightStep * i;
            badge.setLayoutParams(layoutBadge);
            flBadgesWrapper.addView(badge);
        }
    }

    private void addTextItems(List<Challenge> solvedChallenges, int solvedPuzzlesCount) {
        Resources res = getResources();
        addItem(getString(R.string.migration1), llItemWrapper, R.layout.view_migration_item);
        addItem(Spannables.applyColor(getString(R.string.migration2, solvedPuzzlesCount), res.getColor(R.color.migrationBriefingSolvedItems)), llItemWrapper, R.layout.view_migration_item);
        // The challenge count fills two format arguments of the migration3 string.
        addItem(Spannables.applyColor(getString(R.string.migration3, solvedChallenges.size(), solvedChallenges.size()), res.getColor(R.color.migrationBriefingSolvedItems)), llItemWrapper, R.layout.view_migration_item);
    }

    private void addItem(CharSequence text, ViewGroup container, int viewResId) {
        // Inflating with attachToRoot false keeps the container's layout params on the row. The
        // row is then attached explicitly with addView.
        View view = LayoutInflater.from(getActivity()).inflate(viewResId, container, false);
        TextView textView = (TextView) UiHelper.findById(view, R.id.tvMigrationText);
        textView.setText(text);
        // Each row is limited to two lines, whatever its text length.
        textView.setMaxLines(2);
        container.addView(view);
    }

    /**
     * Plugs the briefing into BriefingController: prepare reports whether to show it, and show
     * displays it.
     */
    public static class Controller implements BriefingController.Briefing {

        private final DatabaseAdapter db;
        private final SettingsStorage settings;

        public Controller(DatabaseAdapter db, SettingsStorage settings) {
            this.db = db;
            this.settings = settings;
        }

        @Override
        public void prepare(BriefingController.BriefingCallback callback) {
            if (hasSeenMigrationBriefing()) {
                // Once the seen flag is set, the briefing is never offered again.
                callback.onPrepared(false);
            } else {
                // The briefing is offered only if at least one challenge is solved. The seen flag
                // is set right after either way, so a player with no solved challenges never gets
                // it later.
                callback.onPrepared(!db.getSolvedChallenges().isEmpty());
                setHasSeenMigrationBriefing();
            }
        }

        private void setHasSeenMigrationBriefing() {
            settings.setSeenMigrationBriefing();
        }

        private boolean hasSeenMigrationBriefing() {
            return settings.hasSeenMigrationBriefing();
        }

        @Override
        public void show(FragmentManager fragmentManager) {
            // The first back-stack transaction shows a ChallengeOverview.
            ChallengeOverview rewardOverviewFragment = new ChallengeOverview();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack(null);
            rewardOverviewFragment.show(transaction, null);

            // The second transaction removes the overview and shows the briefing. Because both
            // transactions are on the back stack, popping the second one reverses the removal and
            // the overview returns.
            transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack(null);
            transaction.remove(rewardOverviewFragment);
            new MigrationBriefingFragment().show(transaction, null);
        }
    }

}
