/*
 * Abstract base for event-goal cells. The constructor inflates the layout chosen by the subclass,
 * binds views, and injects the EventAssetLoader from the application component. setGoal then uses
 * that loader to put the goal's sticker into ivSticker.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

public abstract class EventOverviewCell extends FrameLayout {
    @Inject
    EventAssetLoader assetLoader;

    private ImageView ivSticker;

    public EventOverviewCell(Context context) {
        this(context, null);
    }

    /**
     * getLayoutId and bindViews run inside this constructor, before subclass field initializers.
     * Subclass view fields must therefore have no initializers, or they would overwrite what
     * bindViews set. Injection is skipped in edit mode, which leaves assetLoader null there.
     */
    public EventOverviewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getLayoutId(), this);
        bindViews();

        if (!isInEditMode()) {
            Components.getApplicationComponent().inject(this);
        }
    }

    protected void bindViews() {
        ivSticker = UiHelper.findById(this, R.id.ivSticker);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    public EventAssetLoader getAssetLoader() {
        return assetLoader;
    }

    public void setGoal(EventGoal goal) {
        assetLoader.loadInto(getContext(), goal.getEventId(), goal.getStickerAssetType(), ivSticker);
    }

    /**
     * Does nothing here. Subclasses that show an end date override it.
     */
    public void setEventEndDate(String eventEndDate) {}
}
