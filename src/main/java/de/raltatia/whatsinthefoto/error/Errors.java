package de.raltatia.whatsinthefoto.error;

import androidx.fragment.app.FragmentActivity;

import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Handy utility class for error handling in activities.
 *
 * @param <TActivity> the activity type
 */
public final class Errors<TActivity extends FragmentActivity & ErrorDialogFragment.Listener> {

    private final TActivity activity;

    public Errors(TActivity activity) {
        this.activity = activity;
    }

    /**
     * Create a transformer for all exceptions that occur in the stream. A transformer may be
     * used multiple times.
     *
     * @param errorDialogFragmentTag The tag of the error dialog fragment.
     * @param <T> The observable type
     * @return A transformer instance
     */
    public <T> ObservableTransformer<T, T> createTransformer(String errorDialogFragmentTag) {
        return new ErrorTransformer<T>(errorDialogFragmentTag);
    }

    /**
     * Create a transformer for all exceptions that occur in the stream. A transformer may be
     * used multiple times.
     *
     * @param <T> The observable type
     * @return A transformer instance
     */
    public <T> ObservableTransformer<T, T> createTransformer() {
        return new ErrorTransformer<T>(null);
    }

    private final class ErrorTransformer<T> implements ObservableTransformer<T, T> {

        private final String errorDialogFragmentTag;

        public ErrorTransformer(String errorDialogFragmentTag) {
            this.errorDialogFragmentTag = errorDialogFragmentTag;
        }

        @Override
        public Observable<T> apply(Observable<T> upstream) {
            // log the error, show it in a dialog and complete the stream
            return upstream.onErrorResumeNext(new Function<Throwable, Observable<? extends T>>() {
                @Override
                public Observable<? extends T> apply(Throwable throwable) throws Exception {
                    log(throwable);
                    ErrorDialogFragment.showThrowable(activity, throwable, errorDialogFragmentTag);
                    return Observable.empty();
                }
            });
        }

        private void log(Throwable throwable) {
            if (!(throwable instanceof ApiException) // API exceptions are considered as normal/non-critical
                    && Fabric.isInitialized()) {
                CrashlyticsErrorTracker.logException(throwable);
            }
        }
    }
}
