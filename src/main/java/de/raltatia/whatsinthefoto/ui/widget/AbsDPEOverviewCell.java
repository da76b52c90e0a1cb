/*
 * Base view for a cell in the event overview: it inflates the layout chosen by the subclass, binds
 * its views, obtains the asset loader through the application component, and loads a goal's
 * sticker image. Subclasses supply getLayoutId() and extend setGoal().
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

import javax.inject.Inject;

public abstract class AbsDPEOverviewCell extends FrameLayout {



    /**
     * Shared with subclasses; a subclass declaring its own field of this name hides this one, so
     * both must be bound.
     */
    @Bind(R.id.ivSticker)
    protected ImageView ivSticker;

    @Inject
    EventAssetLoader assetLoader;



    public AbsDPEOverviewCell(Context context) {
        this(context, null);
    }

    /**
     * Inflation must come before binding, since binding looks up views inside this layout;
     * getLayoutId() is called here while the subclass constructor has not yet run.
     */
    public AbsDPEOverviewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getLayoutId(), this);
        ButterKnife.bind(this);

        // In the layout editor no component injection happens, so assetLoader stays null and
        // setGoal would fail there.
        if (!isInEditMode())
            Components.getApplicationComponent().inject(this);
    }

    public EventAssetLoader getAssetLoader() {
        return assetLoader;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Must be called from subclasses to initialize view with the appropriate information
     */
    public void setGoal(EventGoal goal) {
        // Loads the sticker asset of the goal's event and sticker type into the shared image view.
        assetLoader.loadInto(getContext(), goal.getEventId(), goal.getStickerAssetType(), ivSticker);
    }

}
