/*
 * Shows a dialog in the duel lobby that lists past ranking seasons. The fragment must be attached
 * to a DuelLobby and receives its dependencies in onCreate. It builds its title, content and
 * button areas through three overridden create*View methods. Each onResume fetches the history in
 * the background, maps it to SeasonResult objects on the main thread and shows them through
 * RankingAdapter, with a prepared empty view for an empty list.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.SeasonResult;
import de.raltatia.whatsinthefoto.error.Errors;
import de.raltatia.whatsinthefoto.remote.api.ApiCallExecutor;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.IndicatorTransformer;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.remote.api.dto.RankingHistoryResponseDto;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.DuelLobby;
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView;
import de.raltatia.whatsinthefoto.ui.widget.RankingHistoryCell;
import de.raltatia.whatsinthefoto.ui.widget.WaitingView;
import de.raltatia.whatsinthefoto.util.Spannables;
import de.raltatia.whatsinthefoto.util.StringsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.Call;
import retrofit2.Response;

public class RankingHistoryFragment extends DarkAlertFragment {

    /**
     * Creates a fresh fragment on every call and adds it with a null tag, so it cannot be found
     * again through findFragmentByTag.
     */
    public static void show(DuelLobby lobby) {
        new RankingHistoryFragment().show(lobby.getSupportFragmentManager(), null);
    }

    @Inject Mapper mapper;
    @Inject ApiService apiService;
    @Inject @Named("app-language") Locale locale;
    @Inject Tracker tracker;

    private DuelLobby duelLobby;
    private WaitingView waitingView;
    private ListView lvRankings;
    private LinearLayout llEmptyView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a DuelLobby. The stored reference
        // is later used for lifecycle binding and error handling.
        duelLobby = (DuelLobby) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected fields stay null until this call, which comes before onResume, where they
        // are first used.
        Components.getApplicationComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the dialog issues the request again and replaces
        // the list adapter.
        loadRankingHistory();
    }

    private void loadRankingHistory() {
        // The callable runs on an IO thread and the results are observed on the main thread, so
        // only the consumer touches views. The stream is bound to the DuelLobby lifecycle and
        // shows waitingView while running. waitingView, lvRankings and llEmptyView must already
        // have been set by createContentView.
        Observable
				.fromCallable(new Callable<RankingHistoryResponseDto>() {
					@Override
					public RankingHistoryResponseDto call() throws Exception {
						Call<RankingHistoryResponseDto> call = apiService.pvpRankingHistory();
						final Response<RankingHistoryResponseDto> response = ApiCallExecutor.execute(call);
						// RxJava 2 does not allow fromCallable to emit null, so a null body
						// becomes an error for the Errors transformer and never reaches the
						// consumer.
						return response.body();
					}
				})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AndroidLifecycle.createLifecycleProvider(duelLobby).bindToLifecycle())
                .compose(new IndicatorTransformer<RankingHistoryResponseDto>(waitingView))
                .compose(new Errors<DuelLobby>(duelLobby).<RankingHistoryResponseDto>createTransformer())
                .subscribe(new Consumer<RankingHistoryResponseDto>() {
                    @Override
                    public void accept(RankingHistoryResponseDto response) {
						List<SeasonResult> seasonResults = mapper.mapSeasonResults(response.getSeasonResults());
						lvRankings.setAdapter(new RankingAdapter(getContext(), locale, seasonResults));
						// With zero season results the adapter reports a count of 0, and the
						// ListView shows llEmptyView instead of rows.
						lvRankings.setEmptyView(llEmptyView);
                    }
                });
    }

    private static class RankingAdapter extends BaseAdapter {

        private final Context context;
        private final Locale locale;
        private final List<SeasonResult> seasonResults;

        RankingAdapter(Context context, Locale locale, List<SeasonResult> seasonResults) {
            this.context = context;
            this.locale = locale;
            this.seasonResults = seasonResults;
        }

        @Override
        public int getCount() {
            return seasonResults.size();
        }

        @Override
        public SeasonResult getItem(int i) {
            return seasonResults.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public boolean hasStableIds() {
            // IDs are simply positions, so they are declared unstable: position 3 has ID 3
            // whatever season it holds.
            return false;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses recycled views by casting them, which relies on the ListView only handing
            // back cells this adapter created.
            RankingHistoryCell cell = view != null ? (RankingHistoryCell) view : new RankingHistoryCell(context);
            cell.setSeasonResult(getItem(i), locale);
            return cell;
        }
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, FrameLayout parent) {
        // Inflated with attachToRoot true, so LayoutInflater returns the parent FrameLayout rather
        // than the inflated title view.
        return inflater.inflate(R.layout.view_alert_duel_ranking_history_title, parent, true);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, FrameLayout parent) {
        View root = inflater.inflate(R.layout.view_alert_duel_ranking_history_content, parent, false);
        waitingView = root.findViewById(R.id.waitingView);
        lvRankings = root.findViewById(R.id.lvRankings);
		llEmptyView = root.findViewById(R.id.llEmptyView);

        FittingTextView ftvEmptyTitle = root.findViewById(R.id.ftvEmptyTitle);
        ftvEmptyTitle.setText(StringsKt.getUpperCaseString(getContext(), R.string.duelRankingHistoryEmptyTitle));

        FittingTextView ftvEmptyText = root.findViewById(R.id.ftvEmptyText);
        String emptyhistoryText = getContext().getString(R.string.duelRankingHistoryEmptyText);
        ftvEmptyText.setText(Spannables.applyColor(emptyhistoryText, getContext().getResources().getColor(R.color.highlightBlue)));
        return root;
    }

    @Override
    protected View createButtonView(LayoutInflater inflater, FrameLayout parent) {
        View root = inflater.inflate(R.layout.view_alert_duel_ranking_history_footer, parent, false);

        View btnContinue = root.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click sound comes from the inherited sound field and plays before the dialog
                // is dismissed.
                sound.click();
                dismiss();
            }
        });
        return root;
    }
}
