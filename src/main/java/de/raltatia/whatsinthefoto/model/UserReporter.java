/*
 * Hides the names of reported opponents by swapping in a substitute name read from string
 * resources. report records the name in the store, sends an asynchronous report to the API and
 * ignores its outcome, then pushes the name through a subject. sanitized answers once from the
 * store, while observeSanitized lets a caller react to reports made after it subscribes.
 * isReportable checks the same store and the substitute name, so one name is reported only once.
 */
package de.raltatia.whatsinthefoto.model;

import android.content.Context;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Opponent;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Singleton
public final class UserReporter {
	/**
	 * Replacement shown in place of a reported name; isReportable also refuses this name, so the
	 * placeholder itself can never be reported.
	 */
	private final String substitutionName;
	private final UserReportsStore userReportsStore;
	private final ApiService api;
	/**
	 * A PublishSubject replays nothing, so subscribers only receive names reported after they
	 * subscribed.
	 */
	private final Subject<String> newReportSubject = PublishSubject.create();

	@Inject
	public UserReporter(@Named("ApplicationContext") Context context, UserStorage userStorage, ApiService apiService) {
		// This compiles only because UserStorage is assignable to UserReportsStore, so the same
		// storage object answers and records reports.
		this(context.getString(R.string.reportedUsername), userStorage, apiService);
	}

	UserReporter(String substitutionName, UserReportsStore userReportsStore, ApiService api) {
		this.substitutionName = substitutionName;
		this.userReportsStore = userReportsStore;
		this.api = api;
	}

	public Opponent sanitized(Opponent opponent) {
		return userReportsStore.isUserNameReported(opponent.getName()) ? opponent.withName(substitutionName) : opponent;
	}

	/**
	 * Emits the renamed opponent each time this opponent's exact name is reported; earlier reports
	 * are not replayed, so callers pair this with sanitized to get the current state.
	 */
	public Observable<Opponent> observeSanitized(final Opponent opponent) {
		return newReportSubject
				.filter(new Predicate<String>() {
					@Override
					public boolean test(String name) {
						return name.equals(opponent.getName());
					}
				})
				.map(new Function<String, Opponent>() {
					@Override
					public Opponent apply(String name) {
						if (name.equals(opponent.getName())) {
							return opponent.withName(substitutionName);
						}
						else {
							return opponent;
						}
					}
				});
	}

	public void report(Opponent opponent) {
		final String name = opponent.getName();
		// The name is stored before the subject emits, so subscribers that call sanitized or
		// isReportable already see it as reported.
		userReportsStore.reportUserName(name);
		// The request runs in the background and neither reply nor failure is acted on, so the
		// local report stands even if the server never receives it.
		api.reportOpponent(opponent.getId()).enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				/* safely ignore report errors */
			}

			@Override
			public void onFailure(Call<Void> call, Throwable e) {
				/* safely ignore report errors */
			}
		});
		newReportSubject.onNext(name);
	}

	/**
	 * False when the id or name is null, when the name equals the substitute, or when the name is
	 * already stored; a reported name becomes unreportable at once.
	 */
	public boolean isReportable(Opponent opponent) {
		return opponent.getId() != null && opponent.getName() != null &&
				!opponent.getName().equals(substitutionName) &&
				!userReportsStore.isUserNameReported(opponent.getName());
	}

	public interface UserReportsStore {
		boolean isUserNameReported(String userName);
		void reportUserName(String userName);
	}
}
