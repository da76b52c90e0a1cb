/*
 * Shows four photos from a grid view model and zooms one at a time when tapped, playing a click
 * sound on every tap. A custom drawing order kept in viewOrder lets the zoomed photo draw above
 * its siblings: calling bringToFront on a child reaches bringChildToFront, which swaps that child
 * into the last drawing slot. zoomView holds the currently enlarged photo. When a new grid
 * arrives, the zoomed photo is first clicked again so it shrinks back before the new photos load.
 */
package de.raltatia.whatsinthefoto.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.viewmodel.PhotoGridViewModel;
import de.raltatia.whatsinthefoto.ui.widget.PhotoView;
import de.raltatia.whatsinthefoto.ui.widget.Square4x4Layout;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class PhotoGridView extends Square4x4Layout {
    @Inject SoundAdapter soundAdapter;

    @Bind({R.id.ivPhoto0, R.id.ivPhoto1, R.id.ivPhoto2, R.id.ivPhoto3}) protected List<PhotoView> photoViews;

    /**
     * Maps each drawing position to a child index, and position 3 is drawn last, so its child
     * appears on top. The map starts as the identity and stays a permutation of 0 to 3.
     */
    private final SparseIntArray viewOrder = new SparseIntArray(4);

    private PhotoView zoomView = null;
    private Observable<PhotoGridViewModel.PhotoGrid> photoGridChanges;
    private Subscription subscription;

    public PhotoGridView(Context context) {
        this(context, null);
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injection is skipped in edit mode, which leaves soundAdapter null there.
        if (!isInEditMode()) {
            Components.getApplicationComponent().inject(this);
        }

        setChildrenDrawingOrderEnabled(true);

        viewOrder.put(0, 0);
        viewOrder.put(1, 1);
        viewOrder.put(2, 2);
        viewOrder.put(3, 3);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the four photo views by id after inflation, so the inflated children must include
        // ivPhoto0 to ivPhoto3.
        ButterKnife.bind(this, this);
    }

    public void setViewModel(PhotoGridViewModel model) {
        photoGridChanges = model.observePhotoGridChanges();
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
            subscription = photoGridChanges.subscribe(new Action1<PhotoGridViewModel.PhotoGrid>() {
                @Override
                public void call(PhotoGridViewModel.PhotoGrid photoGrid) {
                    setGrid(photoGrid);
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

    private void setGrid(PhotoGridViewModel.PhotoGrid grid) {
        // performClick runs onPhotoClick for the zoomed photo, which takes its un-zoom branch and
        // clears zoomView before the new photos load.
        if (zoomView != null) {
            zoomView.performClick();
        }

        for (int i = 0; i < photoViews.size(); i++) {
            photoViews.get(i).loadPhoto(grid.imageLoader, grid.photos[i]);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return viewOrder.get(i);
    }

    @Override
    public void bringChildToFront(View child) {
        final int index = indexOfChild(child);
        // Finds the drawing position that now holds this child and swaps it with the child at
        // position 3. Starting from the identity order, bringing child 1 forward puts 1 at
        // position 3 and 3 at position 1, giving the draw order 0, 3, 2, 1.
        final int currentPrevious = viewOrder.keyAt(viewOrder.indexOfValue(index));
        final int currentTop = viewOrder.get(3);
        viewOrder.put(3, index);
        viewOrder.put(currentPrevious, currentTop);
        invalidate();
    }

    @OnClick({R.id.ivPhoto0, R.id.ivPhoto1, R.id.ivPhoto2, R.id.ivPhoto3})
    protected void onPhotoClick(PhotoView photoView) {
        soundAdapter.click();

        // Any tap while a photo is zoomed restores the zoomed photo to its resting place and size,
        // whichever photo was tapped.
        if (zoomView != null) {
            zoomView.setShowCopyright(false);
            zoomView.animate()
                    .translationX(0)
                    .translationY(0)
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(200)
                    .start();

            for (PhotoView view : photoViews) {
                if (view != zoomView) {
                    view.animate().alpha(1).setDuration(200).start();
                }
            }
            zoomView = null;
        } else {
            float translationX = 0;
            float translationY = 0;

            switch (photoView.getId()) {
                case R.id.ivPhoto0:
                    // Each photo shifts by a quarter of the grid's width and height, in a
                    // direction set by its id. On an 800 by 800 grid, ivPhoto0 moves 200 right and
                    // 200 down. Integer division rounds the quarter down before it becomes a
                    // float.
                    translationX = getWidth() / 4;
                    translationY = getHeight() / 4;
                    break;
                case R.id.ivPhoto1:
                    translationX = -getWidth() / 4;
                    translationY = getHeight() / 4;
                    break;
                case R.id.ivPhoto2:
                    translationX = getWidth() / 4;
                    translationY = -getHeight() / 4;
                    break;
                case R.id.ivPhoto3:
                    translationX = -getWidth() / 4;
                    translationY = -getHeight() / 4;
                    break;
            }

            for (PhotoView view : photoViews) {
                if (view != photoView) {
                    view.animate().alpha(0).setDuration(200).start();
                }
            }
            // bringToFront reaches bringChildToFront above, so the enlarged photo draws over its
            // faded siblings.
            photoView.bringToFront();
            photoView.setShowCopyright(true);
            // The photo moves by the offset rather than to it. The un-zoom branch sets translation
            // back to an absolute 0, so the photo returns to where it started.
            photoView.animate()
                    .translationXBy(translationX)
                    .translationYBy(translationY)
                    .scaleX(2)
                    .scaleY(2)
                    .setDuration(200)
                    .start();
            zoomView = photoView;
        }
    }
}
