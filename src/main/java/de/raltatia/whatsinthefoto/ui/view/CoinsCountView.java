/*
 * Shows the latest coin count from a view model as text, using one Rx subscription to the model's
 * observable. The subscription opens when a model is set or the view is attached, and closes on
 * detach or when a new model replaces the old one. Nothing is subscribed in edit mode.
 */
package de.raltatia.whatsinthefoto.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.ui.viewmodel.CoinsCountModel;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class CoinsCountView extends TextView {
    private Observable<Integer> coinsCountChanges;
    private Subscription subscription;

    public CoinsCountView(Context context) {
        this(context, null);
    }

    public CoinsCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinsCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unsubscribing first stops a replaced model from updating this view. The new stream is
     * subscribed at once, even if the view is not yet attached.
     */
    public void setViewModel(CoinsCountModel model) {
        coinsCountChanges = model.observeCoinsCount();
        unsubscribe();
        subscribeIfNeeded();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeIfNeeded();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unsubscribe();
    }

    private void subscribeIfNeeded() {
        // A non-null subscription means the view is already listening, so repeated attach calls
        // don't subscribe twice. coinsCountChanges must be set by this point.
        if (subscription == null && !isInEditMode()) {
            subscription =
                    coinsCountChanges.subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer count) {
                            setText(String.valueOf(count));
                        }
                    });
        }
    }

    private void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }
}
