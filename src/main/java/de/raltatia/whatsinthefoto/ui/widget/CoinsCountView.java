/*
 * A text view that shows the latest coin count from a view model's stream, subscribing while it is
 * attached to a window and disposing the subscription when it is detached.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.ui.viewmodel.CoinsCountModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CoinsCountView extends TextView {

	private Observable<Integer> coinsCountChanges;
	/**
	 * Null whenever no stream is being observed, which lets subscribeIfNeeded avoid subscribing
	 * twice.
	 */
	private Disposable subscription;

	public CoinsCountView(Context context) {
		this(context, null);
	}

	public CoinsCountView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CoinsCountView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setViewModel(CoinsCountModel model) {
		coinsCountChanges = model.observeCoinsCount();
		// The old subscription must be cleared first, otherwise subscribeIfNeeded would see it and
		// never observe the new stream.
		unsubscribe();
		subscribeIfNeeded();
	}

	@Override protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		subscribeIfNeeded();
	}

	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A later reattach subscribes again through onAttachedToWindow.
		unsubscribe();
	}

	private void subscribeIfNeeded() {
		// The view may be attached before a view model has been set
		if(subscription == null && coinsCountChanges != null && !isInEditMode()) {
			subscription = coinsCountChanges.subscribe(new Consumer<Integer>() {
				@Override public void accept(Integer count) {
					setText(String.valueOf(count));
				}
			});
		}
	}

	private void unsubscribe() {
		if(subscription != null && !subscription.isDisposed())
			subscription.dispose();
		// Reset even if already disposed, so the next subscribeIfNeeded can subscribe again.
		subscription = null;
	}

}
