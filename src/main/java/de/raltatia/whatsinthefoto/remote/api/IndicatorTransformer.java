package de.raltatia.whatsinthefoto.remote.api;

import de.raltatia.whatsinthefoto.ui.Indicator;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * rxJava transformer to display a progress indicator while the stream is active.
 *
 * @param <T> type of the observable the transformer is attached to
 */
public final class IndicatorTransformer<T> implements ObservableTransformer<T, T> {

    private final Indicator indicator;

    public IndicatorTransformer(Indicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public Observable<T> apply(Observable<T> observable) {
        // Show runs once per subscription, so each subscriber shows the indicator again and later
        // hides it.
        return observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                indicator.show();
            }
        }).doOnTerminate(new Action() {
            @Override
            public void run() {
                // Runs on onComplete or onError, before the terminal event reaches downstream.
                indicator.hide();
            }
        }).doOnDispose(new Action() {
            @Override
            public void run() {
                // A disposed subscription never terminates, so the indicator is also hidden here.
                indicator.hide();
            }
        });
    }

}
