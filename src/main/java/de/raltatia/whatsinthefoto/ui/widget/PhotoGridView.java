/*
 * Shows four photos in a square layout and lets the user tap one to zoom it over the whole grid.
 * Photo sets arrive from the view model's stream, and each new set first undoes any zoom, then
 * loads photo i into view i. Zooming brings the tapped view to the front through the overridden
 * bringChildToFront. That updates the viewOrder map that getChildDrawingOrder reads, so the zoomed
 * view is drawn over its neighbours.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.viewmodel.PhotoGrid;
import de.raltatia.whatsinthefoto.ui.viewmodel.PhotoGridViewModel;
import de.raltatia.whatsinthefoto.util.UiHelper;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class PhotoGridView extends Square4x4Layout {

    /**
     * Filled by bindViews after inflation; the index matters, since zoom derives each view's grid
     * corner from it.
     */
    private PhotoView[] photoViews = new PhotoView[4];
    private SoundAdapter soundAdapter;
    private PhotoGridViewModel model;
    private Observable<PhotoGrid> photoGridChanges;
    private Subscription subscription;
    private View.OnClickListener onPhotoClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            PhotoView clickedView = (PhotoView) v;
            
            // Taps do nothing until a view model that allows zooming is set, and setSound must
            // have been called before such a tap.
            if(model == null || !model.isZoomingEnabled())
                return;
            
            soundAdapter.click();
            
            if(zoomView != null)
                unzoom();
            else
                zoom(clickedView);
        }
        
        // Moves the view a quarter of the grid's width and height towards the centre and doubles
        // its size, so it covers the grid.
        private void zoom(PhotoView clickedView) {
            float transX = PhotoGridView.this.getWidth()/4f;
            float transY = PhotoGridView.this.getHeight()/4f;
            
            PhotoView child;
            for(int i=0; i < photoViews.length; i++) {
                child = photoViews[i];
                if(child != clickedView)
                    child.animate().alpha(0f).setDuration(200).start();
                else {
                    // An even index moves right and an odd one left; indices 0 and 1 move down, 2
                    // and 3 move up. For example, photo 3 in a 400 px grid moves by -100, -100.
                    transX *= (i % 2 == 0) ? 1 : -1; 
                    transY *= (i < 2) ? 1 : -1; 
                }
            }
            clickedView.bringToFront();
            clickedView.setShowCopyright(true);
            
            clickedView.animate().translationXBy(transX).translationYBy(transY).scaleX(2f).scaleY(2f).setDuration(200).start();
            zoomView = clickedView;
            return;
        }
        
        private void unzoom() {
            zoomView.setShowCopyright(false);
            zoomView.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200).start();
            
            for(PhotoView child : photoViews)
                if(child != zoomView) {
                    child.animate().alpha(1f).setDuration(200).start();
                }
            zoomView = null;
        }
    };

    /**
     * Maps drawing position to child index; position 3 is drawn last, so its child appears on top.
     * It starts as the identity 0 to 3.
     */
    private final SparseIntArray viewOrder = new SparseIntArray(4);

    private PhotoView zoomView = null;

    public PhotoGridView(Context context) {
        this(context, null);
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        setChildrenDrawingOrderEnabled(true);
        viewOrder.put(0, 0);
        viewOrder.put(1, 1);
        viewOrder.put(2, 2);
        viewOrder.put(3, 3);
    }
    
    public void setSound(SoundAdapter soundAdapter) {
        this.soundAdapter = soundAdapter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindViews();
    }

    private void bindViews() {
        photoViews[0] = (PhotoView) UiHelper.findById(this, R.id.ivPhoto0);
        photoViews[1] = (PhotoView) UiHelper.findById(this, R.id.ivPhoto1);
        photoViews[2] = (PhotoView) UiHelper.findById(this, R.id.ivPhoto2);
        photoViews[3] = (PhotoView) UiHelper.findById(this, R.id.ivPhoto3);
        
        for (PhotoView view : photoViews)
            view.setOnClickListener(onPhotoClickListener);
    }
    
    
    public void setViewModel(PhotoGridViewModel model) {
        this.model = model;
        this.photoGridChanges = model.observePhotoGridChanges();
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
        // Skipped in the layout editor; otherwise photoGridChanges must already have come from
        // setViewModel.
        if (subscription != null || isInEditMode()) {
            return;
        }

        subscription = photoGridChanges.subscribe(new Action1<PhotoGrid>() {
            @Override
            public void call(PhotoGrid photoGrid) {
                setGrid(photoGrid);
            }
        });
    }
    
    private void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    private void setGrid(PhotoGrid grid) {
        // Undoes an active zoom through the click handler, which also plays the click sound,
        // before the new photos load.
        if(zoomView != null)
            zoomView.performClick();
        
        for (int i = 0; i < photoViews.length; i++) {
            // The grid must hold at least four photos, one per view.
            photoViews[i].loadPhoto(model.getImageLoader(), grid.getPhotos().get(i));
        }
    }
    

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return viewOrder.get(i);
    }

    @Override
    public void bringChildToFront(View child) {
        int indexOfChild  = indexOfChild(child);
        // Finds the drawing position currently holding this child; indexOfValue returns an array
        // slot, so keyAt turns it back into a position.
        int indexOfMaxVal = viewOrder.indexOfValue(indexOfChild);
        int keyOfIndexVal = viewOrder.keyAt(indexOfMaxVal);
        int maxVal        = viewOrder.get(3);

        // Swaps the child with whatever held the top position. Starting from the identity,
        // bringing child 1 forward gives the order 0, 3, 2, 1.
        viewOrder.put(3, indexOfChild);
        viewOrder.put(keyOfIndexVal, maxVal);
        
        invalidate();
    }
    
}
