/*
 * Lays out four PhotoView children as a 2x2 grid inside a square and loads into them the image
 * URIs emitted by a preview model. setViewModel stores the model's observable and resubscribes.
 * Attach and detach open and close the single subscription, so each emitted Preview reloads all
 * four photos with its own image loader.
 */
package de.raltatia.whatsinthefoto.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import de.raltatia.whatsinthefoto.ui.viewmodel.ImagePreviewModel;
import de.raltatia.whatsinthefoto.ui.widget.PhotoView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class ImagePreviewView extends ViewGroup {
    private Observable<ImagePreviewModel.Preview> puzzleChanges;
    private Subscription subscription;
    /**
     * The count is fixed at four, and the constructor, onLayout and setPreviewUris all loop over
     * indexes 0 to 3.
     */
    private PhotoView[] photoViews = new PhotoView[4];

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
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Takes the smaller side, so a space 1080 wide by 1500 high gives a 1080 by 1080 square.
        final int min = width > height ? height : width;

        // Just ensure square layout
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(min, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(min, View.MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final float padding = 1.f / 14.f;
        final int imageSize = width / 2;
        // Each cell is half the width, inset on every side by half of one fourteenth of a cell,
        // rounded up. A width of 560 gives cells of 280 and an inset of ceil(280 / 14 / 2) = 10.
        final int paddingPixel = (int) Math.ceil(imageSize * padding / 2f);

        for (int i = 0; i < 4; i++) {
            // Index i maps to column i % 2 and row i / 2, so children 0 and 1 fill the top row and
            // 2 and 3 the bottom row. At width 560, child 3 spans 290 to 550 on both axes.
            int x = i % 2;
            int y = i / 2;
            photoViews[i].layout(
                    x * imageSize + paddingPixel,
                    y * imageSize + paddingPixel,
                    (x + 1) * imageSize - paddingPixel,
                    (y + 1) * imageSize - paddingPixel
            );
        }
    }

    public void setViewModel(ImagePreviewModel model) {
        puzzleChanges = model.observePuzzleChanges();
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
        if (subscription == null && !isInEditMode()) {
            subscription = puzzleChanges.subscribe(new Action1<ImagePreviewModel.Preview>() {
                @Override
                public void call(ImagePreviewModel.Preview imagePreviewUris) {
                    setPreviewUris(imagePreviewUris);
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

    private void setPreviewUris(ImagePreviewModel.Preview images) {
        for (int i = 0; i < 4; i++) {
            // The preview must carry at least four URIs. URI i goes to the cell that onLayout
            // places at index i.
            photoViews[i].loadUri(images.imageLoader, images.uris[i]);
        }
    }
}
