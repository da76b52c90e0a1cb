/*
 * Lays out four PhotoViews as a square 2x2 grid and fills them from a view model's stream of
 * Preview values. Each Preview loads its uris in index order into the four cells. The subscription
 * follows the window: it is made on attach or when a model is set, and dropped on detach.
 * setViewModel needs to be called before the view is attached, since attaching subscribes to
 * puzzleChanges.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import de.raltatia.whatsinthefoto.ui.viewmodel.ImagePreviewModel;
import de.raltatia.whatsinthefoto.ui.viewmodel.ImagePreviewModel.Preview;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class ImagePreviewView extends ViewGroup {

	private Observable<Preview> puzzleChanges;
	private PhotoView[] photoViews = new PhotoView[4];
	private Subscription subscription;

	public ImagePreviewView(Context context) {
		this(context, null);
	}

	public ImagePreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);

		for (int i = 0; i < 4; i++) {
			photoViews[i] = new PhotoView(context);
			addView(photoViews[i], LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// Both sides shrink to the smaller spec size and are passed on as EXACTLY, which keeps the
		// view square.
		if (width > height) {
			width = height;
		} else {
			height = width;
		}

		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		final float paddingPercentage = 0.5f / 7f;
		final int dimension = (right - left) / 2;

		// For a width of 700, dimension is 350 and padding is ceil(350 × 0.5 / 7 / 2) = ceil(12.5)
		// = 13. This leaves 13 px at the outer edges and 26 px between cells.
		final int padding = (int) Math.ceil(dimension * paddingPercentage / 2);

		// Index 0 is top-left, 1 top-right, 2 bottom-left and 3 bottom-right.
		for (int i = 0; i < 4; i++) {
			final int x = i % 2;
			final int y = i / 2;

			photoViews[i].layout(
					x * dimension + padding, y * dimension + padding,
					(x + 1) * dimension - padding, (y + 1) * dimension - padding);
		}
	}

	public void setViewModel(ImagePreviewModel imagePreviewModel) {
		this.puzzleChanges = imagePreviewModel.observePuzzleChanges();
		// subscribeIfNeeded does nothing while a subscription exists, so the old one must be
		// cleared to switch to the new model.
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
		// Edit mode is skipped so layout previews don't subscribe.
		if (subscription == null && !isInEditMode()) {
			subscription = puzzleChanges
					.subscribe(new Action1<Preview>() {
						@Override
						public void call(Preview preview) {
							setPreviewUris(preview);
						}
					});
		}
	}

	private void unsubscribe() {
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		// Resetting to null lets the next attach subscribe again.
		subscription = null;
	}

	private void setPreviewUris(Preview preview) {
		for (int i = 0; i < 4; i++) {
			// uris is read at indices 0 to 3.
			photoViews[i].loadUri(preview.imageLoader, preview.uris[i]);
		}
	}
}
