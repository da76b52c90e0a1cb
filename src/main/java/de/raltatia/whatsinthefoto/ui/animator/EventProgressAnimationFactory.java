/*
 * Builds the animation that plays when an event goal gains progress in the current event overview
 * cell. If allowed and a dialog root is given, a currency icon first flies from the title currency
 * view to the cell's currency icon. Then a "+1" label floats up and fades while the cell switches
 * from its previous progress to the new goal and a sound plays. A layout listener fills in the
 * flight distances once view positions are known. The caller gets both parts in one sequential
 * AnimatorSet and must start it.
 */
package de.raltatia.whatsinthefoto.ui.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.ui.widget.EventCurrencyView;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCellCurrent;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

public class EventProgressAnimationFactory {

    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static EventProgressAnimationFactory instance;

    public static EventProgressAnimationFactory getInstance() {
        if (instance == null) {
            instance = new EventProgressAnimationFactory();
        }
        return instance;
    }

    /**
     * Injection fills sound and assetLoader here, so both are set before getInstance returns.
     */
    private EventProgressAnimationFactory() {
        Components.getApplicationComponent().inject(this);
    }

    @Inject
    SoundAdapter sound;

    @Inject
    EventAssetLoader assetLoader;

    /**
     * If flDialogRoot is null or translateCurrency is false, the currency set stays empty, and the
     * returned set goes straight to the "+1" part.
     */
    public AnimatorSet createEventProgressAnimation(final Event event, int goalNr, final @Nullable FrameLayout flDialogRoot, final EventOverviewCellCurrent currentCell, boolean translateCurrency) {
        final EventGoal goal = EventGoal.fromEvent(event, goalNr);
        // This clone holds the progress from before the update; the real goal is applied in the
        // "+1" start listener.
        final EventGoal goalWithPreviousProgress = EventGoal.createCloneWithPreviousProgress(goal);

        final Context context = currentCell.getContext();

        currentCell.setGoal(goalWithPreviousProgress); // reset the bar to show what is was before

        AnimatorSet newCurrencyAnimation = new AnimatorSet();
        if (translateCurrency && flDialogRoot != null) {

            //calculate translation
            final ImageView ivMoreCurrency = new ImageView(context);

            // This icon inside the dialog root is where the flying currency icon ends up.
            final ImageView ivCurrencyInCell = (ImageView) UiHelper.findById(flDialogRoot, R.id.ivCurrencyIcon);

            // Both translations start as 0 to 0 and get their real end values in the layout
            // listener; if no layout pass runs first, the icon does not move.
            final ObjectAnimator newCurrencyTranslationY = ObjectAnimator.ofFloat(ivMoreCurrency, "translationY", 0f, 0f);
            final ObjectAnimator newCurrencyTranslationX = ObjectAnimator.ofFloat(ivMoreCurrency, "translationX", 0f, 0f);

            assetLoader.loadInto(context, event.getId(), EventAssetLoader.AssetType.CURRENCY, ivMoreCurrency);
            // Kept GONE until the currency set starts, so the extra icon is hidden before and
            // after its flight.
            ivMoreCurrency.setVisibility(View.GONE);
            ivMoreCurrency.setAdjustViewBounds(true);
            ivMoreCurrency.setScaleType(ImageView.ScaleType.FIT_XY);

            flDialogRoot.addView(ivMoreCurrency);

            int currencySize = context.getResources().getDimensionPixelSize(R.dimen.smallCurrencyViewSize);
            ivMoreCurrency.setLayoutParams(new FrameLayout.LayoutParams(currencySize, currencySize));

            //when the layout changed because of the animation it seems the currency in the toolbar
            //is not in position  yet, at least not consistently.
            // until we have a proper solution we just look for a difference in the position several times
            currentCell.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // The listener removes itself only when two layout passes in a row give equal
                // title positions. Example: (0,0), then (300,20) differs and the listener stays; a
                // second (300,20) removes it. If currencyView is not found, the position stays
                // (0,0), which matches the initial value, so the listener is removed on that pass.
                private Point lastCurrencyInTitlePos = new Point();
                @Override
                public void onGlobalLayout() {
                    EventCurrencyView currencyView = (EventCurrencyView) UiHelper.findById(flDialogRoot, R.id.currencyView);

                    Point currencyInTitlePos = new Point();
                    if (currencyView != null) {
                        // The icon is placed over the title currency using margins, and the
                        // translations run from there to the cell icon. Example: title at (300,20)
                        // and cell at (80,200) give X 0 to -220 and Y 0 to 180.
                        currencyInTitlePos = UiHelper.getLocationInView(currencyView, flDialogRoot);
                        UiHelper.setPositionInMarginLayout(ivMoreCurrency, currencyInTitlePos);

                        Point currencyInCellPos = UiHelper.getLocationInView(ivCurrencyInCell, flDialogRoot);
                        newCurrencyTranslationX.setFloatValues(0f, currencyInCellPos.x - currencyInTitlePos.x);
                        newCurrencyTranslationY.setFloatValues(0f, currencyInCellPos.y - currencyInTitlePos.y);
                    }
                    if (lastCurrencyInTitlePos.equals(currencyInTitlePos)) {
                        //remove listener, layout will not change anymore
                        currentCell.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    lastCurrencyInTitlePos = currencyInTitlePos;
                    Log.d("EventAnimationFactory", "onGlobalLayout");
                }
            });

            newCurrencyAnimation.playTogether(
                    newCurrencyTranslationX,
                    newCurrencyTranslationY,
                    ObjectAnimator.ofFloat(ivMoreCurrency, "scale", 1.0f, 0.83f)
            );

            newCurrencyAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    ivMoreCurrency.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ivMoreCurrency.setVisibility(View.GONE);
                }
            });
            // 500 ms delay plus 500 ms run, so the "+1" part starts about one second after the
            // returned set begins.
            newCurrencyAnimation.setStartDelay(500);
            newCurrencyAnimation.setDuration(500);
        }

        final TextView tvPlus1 = currentCell.getPlus1View();
        AnimatorSet plus1Animation = new AnimatorSet();
        // Over 1000 ms the label rises 30 pixels and fades out.
        plus1Animation.playTogether(
                ObjectAnimator.ofFloat(tvPlus1, "translationY", 0, -30),
                ObjectAnimator.ofFloat(tvPlus1, "alpha", 1.0f, 0.0f)
        );
        plus1Animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The new goal is applied here rather than at build time, so the bar shows the old
                // progress until the "+1" appears.
                currentCell.setGoal(goal);
                sound.successChallengeProgress();
                tvPlus1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvPlus1.setVisibility(View.GONE);
            }
        });
        plus1Animation.setDuration(1000);

        AnimatorSet eventProgressAnimation = new AnimatorSet();
        // The "+1" part runs only after the currency set ends; an empty currency set ends at once.
        eventProgressAnimation.playSequentially(newCurrencyAnimation, plus1Animation);

        return eventProgressAnimation;
    }

    /**
     * Always includes the currency flight when flDialogRoot is not null.
     */
    public AnimatorSet createEventProgressAnimation(final Event event, int goalNr, FrameLayout flDialogRoot, EventOverviewCellCurrent cell) {
        return createEventProgressAnimation(event, goalNr, flDialogRoot, cell, true);
    }
}
