/*
 * Shows the current level number as a single line of fitted text, updated from a stream of level
 * values supplied by a view model. The subscription lives only while a stream is set and the view
 * is attached: setViewModel and onAttachedToWindow subscribe, while onDetachedFromWindow and a new
 * view model dispose of it.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.viewmodel.LevelCountModel;
import de.raltatia.whatsinthefoto.util.ResourcesHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LevelCountView extends FittingTextView{
    private Disposable levelChangeSubscription;
    private Observable<Integer> levelChanges;
    private boolean isScaledDownTextSize = false;

    public LevelCountView(Context context) {
        this(context, null);
    }

    public LevelCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelCountView(Context context, AttributeSet attrs, int defaultStyle){
        super(context,attrs,defaultStyle);
        setMaxLines(1);
        setTextSizePercent(ResourcesHelper.getFloatValue(getResources(), R.dimen.relTextSizeFrom72pt));
    }


    public void setViewModel(LevelCountModel levelData){
        this.levelChanges = levelData.levelChanges();
        // Drops any subscription to the previous stream first, because subscribeIfNeeded does
        // nothing while one is still held.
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

    private void scaleDownTextSizeForLevelsOver1000(String level){
        // Shrinks once when the text reaches four characters: level 1000 gives "1000", so the size
        // becomes 0.83 of the current one. The flag is never reset, so later long levels don't
        // shrink it again.
        if(!isScaledDownTextSize && level.length() > 3){
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * 0.83f);
            isScaledDownTextSize = true;
        }
    }
    
    private void subscribeIfNeeded() {
        // Returns early when already subscribed, so repeated attaches add no duplicate subscriber,
        // or when no view model has been set yet.
        if (levelChangeSubscription != null || levelChanges == null) {
            return;
        }
        
        levelChangeSubscription = levelChanges.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer level) {
                String levelText = String.valueOf(level);
                scaleDownTextSizeForLevelsOver1000(levelText);
                setText(levelText);
            }
        });
    }


    private void unsubscribe() {
        if (levelChangeSubscription != null && !levelChangeSubscription.isDisposed()) {
            levelChangeSubscription.dispose();
        }
        // Cleared even when already disposed, so the next subscribeIfNeeded call can subscribe
        // again.
        levelChangeSubscription = null;
    }

}
