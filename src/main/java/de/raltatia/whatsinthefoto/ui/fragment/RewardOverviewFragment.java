/*
 * Shows a dialog that lists the user's current challenge followed by the solved challenges, and
 * closes when its footer is tapped. As a DarkAlertFragment it supplies the title, content and
 * footer views through overrides, and createContentView keeps the ListView in lvRewards.
 * onDialogCreated relies on that call having already happened: it injects the database and only
 * then gives the list a RewardAdapter. The adapter reads all challenges once, when it is built,
 * and picks one of two row views per item from the challenge's finished flag.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.ui.widget.CurrentChallengeView;
import de.raltatia.whatsinthefoto.ui.widget.OverviewRewardView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RewardOverviewFragment extends DarkAlertFragment {
    @Inject DatabaseAdapter db;

    private ListView lvRewards;

    @Override
    protected void onDialogCreated(Dialog dialog) {
        // Injection has to come first, because db is null until it runs and the adapter below
        // reads from it straight away.
        Components.getApplicationComponent().inject(this);

        // The adapter queries the database in its constructor, so the list shows the state at
        // dialog creation and does not refresh on its own.
        lvRewards.setAdapter(new RewardAdapter(getActivity(), db));
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        // Because attachToRoot is true, inflate returns the container rather than the inflated
        // title layout.
        return li.inflate(R.layout.view_alert_reward_title, container, true);
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        // Because attachToRoot is false, inflate returns the layout's root, so the cast holds only
        // while that root is a ListView.
        lvRewards = (ListView) li.inflate(R.layout.view_alert_reward_content, container, false);

        return lvRewards;
    }

    @Override
    @Nullable
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        final View view = li.inflate(R.layout.view_alert_reward_footer, container, false);
        // The listener sits on the whole footer view, so a tap anywhere on it plays the inherited
        // click sound and then dismisses the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sound.click();
                dismiss();
            }
        });
        return view;
    }

    private class RewardAdapter extends BaseAdapter {
        public static final int ITEM_VIEW_TYPE_CHALLENGE = 0;
        public static final int ITEM_VIEW_TYPE_REWARD = 1;

        /**
         * When there is a current challenge it is at index 0, and the solved challenges follow in
         * the order the database returns them.
         */
        private final List<Challenge> challenges = new ArrayList<>();
        private final Context context;

        public RewardAdapter(Context context, DatabaseAdapter db) {
            this.context = context;

            final Challenge currentChallenge = db.getCurrentChallenge();
            // With no current challenge the list holds only solved challenges, and with neither it
            // is empty, so getCount returns 0.
            if (currentChallenge != null) {
                challenges.add(currentChallenge);
            }
            challenges.addAll(db.getSolvedChallenges());
        }

        @Override public int getCount() {
            return challenges.size();
        }

        @Override public Challenge getItem(int position) {
            return challenges.get(position);
        }

        @Override public long getItemId(int position) {
            return challenges.get(position).getId();
        }

        /**
         * Every row is disabled, so the list is display-only and rows do not react to taps or
         * selection.
         */
        @Override public boolean isEnabled(int position) {
            return false;
        }

        /**
         * This must equal the number of distinct values getItemViewType can return (0 and 1).
         * ListView then hands getView only convertViews of the matching type, which is what keeps
         * the casts in the create methods valid.
         */
        @Override public int getViewTypeCount() {
            return 2;
        }

        /**
         * A challenge whose isFinished is true gets type 1 and is drawn as a reward row; any other
         * challenge gets type 0 and is drawn with its progress text.
         */
        @Override public int getItemViewType(int position) {
            return getItem(position).isFinished()
                    ? ITEM_VIEW_TYPE_REWARD
                    : ITEM_VIEW_TYPE_CHALLENGE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Challenge challenge = getItem(position);

            return getItemViewType(position) == ITEM_VIEW_TYPE_CHALLENGE
                    ? createOrConfigureChallengeView(challenge, convertView)
                    : createOrConfigureRewardView(challenge, convertView);
        }

        private View createOrConfigureRewardView(Challenge challenge, View convertView) {
            // A recycled row is reused and only its contents are rebound, and a new view is built
            // only when convertView is null.
            final OverviewRewardView rewardView = convertView == null
                    ? new OverviewRewardView(context)
                    : (OverviewRewardView) convertView;

            rewardView.setRewardTitle(challenge.getDescription());
            rewardView.setChallengeId(challenge.getId());

            return rewardView;
        }

        private View createOrConfigureChallengeView(Challenge challenge, View convertView) {
            final CurrentChallengeView challengeView = convertView == null
                    ? new CurrentChallengeView(context)
                    : (CurrentChallengeView) convertView;

            challengeView.setChallengeTitle(challenge.getDescription());
            challengeView.setChallengeProgress(challenge.getProgressDescription());

            return challengeView;
        }
    }
}
