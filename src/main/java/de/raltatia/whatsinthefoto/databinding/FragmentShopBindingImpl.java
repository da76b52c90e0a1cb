/*
 * Shows a ShopFragment.ViewState on the shop screen: a header tile with coin and price text, four
 * product tiles, a premium group and an included owned-coins layout. Setting the view state, or a
 * change reported by the included layout, sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock, reads every value from the
 * state, and pushes values and click listeners into the views. Each tile's click goes through a
 * reused holder that forwards to that tile's own onClick. The included binding is invalidated,
 * given the lifecycle owner and executed together with this one.
 */
package de.raltatia.whatsinthefoto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.raltatia.whatsinthefoto.BR;

public class FragmentShopBindingImpl extends FragmentShopBinding  {

    /**
     * Describes the single include: the view_shop_owned_coins layout, placed inside the view at
     * slot 0, whose binding lands in slot 9 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 10 to 34 of the 35-slot array that mapBindings fills, so these views
     * can be found by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final de.raltatia.whatsinthefoto.ui.LayerLayout rootLayout;
    // listeners
    private OnClickListenerImpl mViewStateTopLeftTileOnClickAndroidViewViewOnClickListener;
    /**
     * Like the top-left holder above, each of these holders is created on first need in
     * executeBindings and then reused on every later pass; only the tile it forwards to changes.
     */
    private OnClickListenerImpl1 mViewStateBottomLeftTileOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewStateHeaderTileOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewStateBottomRightTileOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewStateTopRightTileOnClickAndroidViewViewOnClickListener;
    // 0x1: ownedCoinsLayout, 0x2: viewState, 0x4: invalidateAll
    private long mDirtyFlags = -1L;

    static {
        // The 35 here must match the slot count passed to mapBindings and the highest index read
        // in the constructor, which is 34.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(35);
        // Slot 9 is later cast to ViewShopOwnedCoinsBinding and passed to the parent class as
        // ownedCoinsLayout.
        sIncludes.setIncludes(0, 
            new String[] {"view_shop_owned_coins"},
            new int[] {9},
            new int[] {de.raltatia.whatsinthefoto.R.layout.view_shop_owned_coins});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.headerTileTop, 10);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.tilesCol1Left, 11);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.tilesRow1Top, 12);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.tilesCol2Left, 13);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.tilesRow2Top, 14);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.coinImageHeaderTop, 15);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.coinImageHeaderLeft, 16);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.coinImageHeader, 17);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.coinAmountHeaderTop, 18);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.coinAmountHeaderLeft, 19);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.headerRibbonTop, 20);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.headerRibbonLeft, 21);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.headerRibbon, 22);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.premiumIconTop, 23);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.premiumIconLeft, 24);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.premiumIcon, 25);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.noAdsLabelTop, 26);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.noAdsLabelLeft, 27);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.noAdsLabel, 28);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.noAdsCheckTop, 29);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.noAdsCheckLeft, 30);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.noAdsCheck, 31);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.headerPriceRightBottomMargin, 32);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.headerLabelTop, 33);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.headerLabel, 34);
    }

    /**
     * mapBindings walks the root's view tree and fills a 35-entry array, one entry per slot, which
     * the private constructor casts into typed fields.
     */
    public FragmentShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the only one is the included binding, local
        // id 0, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (de.raltatia.whatsinthefoto.ui.shop.ShopTileView) bindings[5]
            , (de.raltatia.whatsinthefoto.ui.shop.ShopTileView) bindings[6]
            , (de.raltatia.whatsinthefoto.ui.widget.ShadowTextView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (de.raltatia.whatsinthefoto.ui.widget.ShadowTextView) bindings[34]
            , (androidx.constraintlayout.widget.Guideline) bindings[33]
            , (de.raltatia.whatsinthefoto.ui.widget.ShadowTextView) bindings[8]
            , (android.widget.Space) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (androidx.constraintlayout.widget.Guideline) bindings[29]
            , (de.raltatia.whatsinthefoto.ui.widget.ShadowTextView) bindings[28]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (de.raltatia.whatsinthefoto.databinding.ViewShopOwnedCoinsBinding) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (de.raltatia.whatsinthefoto.ui.shop.ShopTileView) bindings[3]
            , (de.raltatia.whatsinthefoto.ui.shop.ShopTileView) bindings[4]
            );
        // Clears the tags on the bound views once they have been mapped; setRootTag then ties this
        // binding to the root view.
        this.bottomLeftTile.setTag(null);
        this.bottomRightTile.setTag(null);
        this.coinAmountHeader.setTag(null);
        this.headerPrice.setTag(null);
        this.headerTile.setTag(null);
        this.rootLayout = (de.raltatia.whatsinthefoto.ui.LayerLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.premiumGroup.setTag(null);
        this.topLeftTile.setTag(null);
        this.topRightTile.setTag(null);
        setRootTag(root);
        // Sets the 0x4 bit, so the first executeBindings pass writes every view even before any
        // view state is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x4 alone already passes the 0x6 test in
                // executeBindings, so every view is rewritten. The field starts at -1L (all bits
                // set) until this runs.
                mDirtyFlags = 0x4L;
        }
        // The included layout keeps its own dirty bits, so it must be invalidated separately, or
        // its views would keep stale values.
        ownedCoinsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending if this binding's mask is non-zero or the included layout still has
        // work; either one returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (ownedCoinsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewState is accepted; any other id returns false and stores nothing. A value of
        // the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.viewState == variableId) {
            setViewState((de.raltatia.whatsinthefoto.ui.shop.ShopFragment.ViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable de.raltatia.whatsinthefoto.ui.shop.ShopFragment.ViewState viewState) {
        // The field is written before the dirty bit is set, so the pass that the bit triggers
        // reads the new state.
        this.mViewState = viewState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewState);
        // Schedules executeBindings instead of running it now; several setters called in a row are
        // served by one pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout follows the same lifecycle as this binding.
        ownedCoinsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the included binding, the only observed field; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeOwnedCoinsLayout((de.raltatia.whatsinthefoto.databinding.ViewShopOwnedCoinsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOwnedCoinsLayout(de.raltatia.whatsinthefoto.databinding.ViewShopOwnedCoinsBinding ViewOwnedCoinsLayout, int fieldId) {
        // Only a change to the whole included binding (BR._all) sets 0x1; returning true tells the
        // base class a rebind is needed. Since 0x1 is outside the 0x6 mask, such a pass skips the
        // tile updates and only runs the included layout's bindings at the end.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared in one locked step. A setter that runs during this pass
        // sets fresh bits and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The state is read once, so a setViewState during this pass takes effect on the next
        // pass, not halfway through this one.
        de.raltatia.whatsinthefoto.ui.shop.ShopFragment.ViewState viewState = mViewState;
        // These defaults are what the views receive when viewState or a tile is null: no listener,
        // 0 coins, null price, picture and ribbon, VISIBLE premium group and header text "x0".
        int coinsSymbolVisibility = 0;
        java.lang.String viewStateBottomRightTilePriceString = null;
        android.view.View.OnClickListener viewStateTopLeftTileOnClickAndroidViewViewOnClickListener = null;
        de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile viewStateBottomRightTile = null;
        de.raltatia.whatsinthefoto.ui.shop.ShopTileView.ProductPicture viewStateBottomRightTileProductPicture = null;
        de.raltatia.whatsinthefoto.ui.shop.ShopTileView.RibbonType viewStateTopLeftTileRibbonType = null;
        java.lang.String viewStateHeaderCoins = null;
        int viewStateHeaderCoinsGetCoins = 0;
        java.lang.String viewStateHeaderTilePriceString = null;
        java.lang.String viewStateTopRightTilePriceString = null;
        int viewStateTopRightTileCoins = 0;
        android.view.View.OnClickListener viewStateHeaderTileOnClickAndroidViewViewOnClickListener = null;
        int viewStateTopLeftTileCoins = 0;
        java.lang.String viewStateBottomLeftTilePriceString = null;
        int viewStateBottomLeftTileCoins = 0;
        int viewStateBottomRightTileCoins = 0;
        de.raltatia.whatsinthefoto.ui.shop.ShopTileView.RibbonType viewStateBottomRightTileRibbonType = null;
        de.raltatia.whatsinthefoto.ui.shop.ShopTileView.ProductPicture viewStateBottomLeftTileProductPicture = null;
        de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile viewStateHeaderTile = null;
        de.raltatia.whatsinthefoto.ui.shop.ShopTileView.ProductPicture viewStateTopRightTileProductPicture = null;
        android.view.View.OnClickListener viewStateTopRightTileOnClickAndroidViewViewOnClickListener = null;
        de.raltatia.whatsinthefoto.ui.shop.ShopTileView.RibbonType viewStateTopRightTileRibbonType = null;
        android.view.View.OnClickListener viewStateBottomLeftTileOnClickAndroidViewViewOnClickListener = null;
        de.raltatia.whatsinthefoto.ui.shop.ShopTileView.ProductPicture viewStateTopLeftTileProductPicture = null;
        de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile viewStateBottomLeftTile = null;
        java.lang.String viewStateTopLeftTilePriceString = null;
        de.raltatia.whatsinthefoto.ui.shop.ShopTileView.RibbonType viewStateBottomLeftTileRibbonType = null;
        de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile viewStateTopLeftTile = null;
        de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile viewStateTopRightTile = null;
        boolean viewStatePremiumUser = false;
        android.view.View.OnClickListener viewStateBottomRightTileOnClickAndroidViewViewOnClickListener = null;
        int viewStateOwnedCoins = 0;

        // 0x6 covers the viewState bit (0x2) and the invalidate-all bit (0x4); a pass set off only
        // by the included layout (0x1) skips all reads below.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewState != null) {
                    // read viewState.ownedCoins
                    viewStateOwnedCoins = viewState.getOwnedCoins();
                    // read viewState.bottomRightTile
                    viewStateBottomRightTile = viewState.getBottomRightTile();
                    // read viewState.topLeftTile
                    viewStateTopLeftTile = viewState.getTopLeftTile();
                    // read viewState.bottomLeftTile
                    viewStateBottomLeftTile = viewState.getBottomLeftTile();
                    // read viewState.premiumUser
                    viewStatePremiumUser = viewState.isPremiumUser();
                    // read viewState.headerTile
                    viewStateHeaderTile = viewState.getHeaderTile();
                    // read viewState.topRightTile
                    viewStateTopRightTile = viewState.getTopRightTile();
                }

                if ((dirtyFlags & 0x6L) != 0) {
                        if(viewStatePremiumUser) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                }

                // Each tile is read only when non-null; a null tile leaves the defaults, which
                // clears that tile's listener and values. setValue returns the shared holder, so
                // the same listener object is reused across passes.
                if (viewStateBottomRightTile != null) {
                    // read viewState.bottomRightTile.price
                    viewStateBottomRightTilePriceString = viewStateBottomRightTile.getPrice();
                    // read viewState.bottomRightTile.ribbonType
                    viewStateBottomRightTileRibbonType = viewStateBottomRightTile.getRibbonType();
                    // read viewState.bottomRightTile::onClick
                    viewStateBottomRightTileOnClickAndroidViewViewOnClickListener = (((mViewStateBottomRightTileOnClickAndroidViewViewOnClickListener == null) ? (mViewStateBottomRightTileOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewStateBottomRightTileOnClickAndroidViewViewOnClickListener).setValue(viewStateBottomRightTile));
                    // read viewState.bottomRightTile.coins
                    viewStateBottomRightTileCoins = viewStateBottomRightTile.getCoins();
                    // read viewState.bottomRightTile.productPicture
                    viewStateBottomRightTileProductPicture = viewStateBottomRightTile.getProductPicture();
                }

                if (viewStateTopLeftTile != null) {
                    // read viewState.topLeftTile.ribbonType
                    viewStateTopLeftTileRibbonType = viewStateTopLeftTile.getRibbonType();
                    // read viewState.topLeftTile::onClick
                    viewStateTopLeftTileOnClickAndroidViewViewOnClickListener = (((mViewStateTopLeftTileOnClickAndroidViewViewOnClickListener == null) ? (mViewStateTopLeftTileOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewStateTopLeftTileOnClickAndroidViewViewOnClickListener).setValue(viewStateTopLeftTile));
                    // read viewState.topLeftTile.price
                    viewStateTopLeftTilePriceString = viewStateTopLeftTile.getPrice();
                    // read viewState.topLeftTile.productPicture
                    viewStateTopLeftTileProductPicture = viewStateTopLeftTile.getProductPicture();
                    // read viewState.topLeftTile.coins
                    viewStateTopLeftTileCoins = viewStateTopLeftTile.getCoins();
                }

                if (viewStateBottomLeftTile != null) {
                    // read viewState.bottomLeftTile::onClick
                    viewStateBottomLeftTileOnClickAndroidViewViewOnClickListener = (((mViewStateBottomLeftTileOnClickAndroidViewViewOnClickListener == null) ? (mViewStateBottomLeftTileOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewStateBottomLeftTileOnClickAndroidViewViewOnClickListener).setValue(viewStateBottomLeftTile));
                    // read viewState.bottomLeftTile.productPicture
                    viewStateBottomLeftTileProductPicture = viewStateBottomLeftTile.getProductPicture();
                    // read viewState.bottomLeftTile.coins
                    viewStateBottomLeftTileCoins = viewStateBottomLeftTile.getCoins();
                    // read viewState.bottomLeftTile.ribbonType
                    viewStateBottomLeftTileRibbonType = viewStateBottomLeftTile.getRibbonType();
                    // read viewState.bottomLeftTile.price
                    viewStateBottomLeftTilePriceString = viewStateBottomLeftTile.getPrice();
                }

                // read viewState.premiumUser ? View.INVISIBLE : View.VISIBLE
                coinsSymbolVisibility = ((viewStatePremiumUser) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));

                // The header tile's coins feed only the header text and its price feeds
                // headerPrice. For example, 500 coins becomes "x500" below, and a null header tile
                // gives "x0".
                if (viewStateHeaderTile != null) {
                    // read viewState.headerTile::onClick
                    viewStateHeaderTileOnClickAndroidViewViewOnClickListener = (((mViewStateHeaderTileOnClickAndroidViewViewOnClickListener == null) ? (mViewStateHeaderTileOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewStateHeaderTileOnClickAndroidViewViewOnClickListener).setValue(viewStateHeaderTile));
                    // read viewState.headerTile.coins
                    viewStateHeaderCoinsGetCoins = viewStateHeaderTile.getCoins();
                    // read viewState.headerTile.price
                    viewStateHeaderTilePriceString = viewStateHeaderTile.getPrice();
                }

                if (viewStateTopRightTile != null) {
                    // read viewState.topRightTile.ribbonType
                    viewStateTopRightTileRibbonType = viewStateTopRightTile.getRibbonType();
                    // read viewState.topRightTile.coins
                    viewStateTopRightTileCoins = viewStateTopRightTile.getCoins();
                    // read viewState.topRightTile.productPicture
                    viewStateTopRightTileProductPicture = viewStateTopRightTile.getProductPicture();
                    // read viewState.topRightTile::onClick
                    viewStateTopRightTileOnClickAndroidViewViewOnClickListener = (((mViewStateTopRightTileOnClickAndroidViewViewOnClickListener == null) ? (mViewStateTopRightTileOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewStateTopRightTileOnClickAndroidViewViewOnClickListener).setValue(viewStateTopRightTile));
                    // read viewState.topRightTile.price
                    viewStateTopRightTilePriceString = viewStateTopRightTile.getPrice();
                }

                // "x" followed by the header tile's coins
                viewStateHeaderCoins = "x" + viewStateHeaderCoinsGetCoins;
        }
        // All view writes share one guard, so each view is set from a single consistent snapshot
        // of the state.
        if ((dirtyFlags & 0x6L) != 0) {
            this.bottomLeftTile.setOnClickListener(viewStateBottomLeftTileOnClickAndroidViewViewOnClickListener);
            this.bottomLeftTile.setCoinAmount(viewStateBottomLeftTileCoins);
            this.bottomLeftTile.setPrice(viewStateBottomLeftTilePriceString);
            this.bottomLeftTile.setProductPicture(viewStateBottomLeftTileProductPicture);
            this.bottomLeftTile.setRibbonType(viewStateBottomLeftTileRibbonType);
            this.bottomRightTile.setOnClickListener(viewStateBottomRightTileOnClickAndroidViewViewOnClickListener);
            this.bottomRightTile.setCoinAmount(viewStateBottomRightTileCoins);
            this.bottomRightTile.setPrice(viewStateBottomRightTilePriceString);
            this.bottomRightTile.setProductPicture(viewStateBottomRightTileProductPicture);
            this.bottomRightTile.setRibbonType(viewStateBottomRightTileRibbonType);
            // The adapter skips the write when the new text equals the current text, which avoids
            // needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coinAmountHeader, viewStateHeaderCoins);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerPrice, viewStateHeaderTilePriceString);
            this.headerTile.setOnClickListener(viewStateHeaderTileOnClickAndroidViewViewOnClickListener);
            // Only stores the count in the included binding; its own text view is updated when
            // executeBindingsOn runs below.
            this.ownedCoinsLayout.setCoins(viewStateOwnedCoins);
            // For a premium user the group becomes INVISIBLE, which keeps its layout space;
            // otherwise it is VISIBLE.
            this.premiumGroup.setVisibility(coinsSymbolVisibility);
            this.topLeftTile.setOnClickListener(viewStateTopLeftTileOnClickAndroidViewViewOnClickListener);
            this.topLeftTile.setCoinAmount(viewStateTopLeftTileCoins);
            this.topLeftTile.setPrice(viewStateTopLeftTilePriceString);
            this.topLeftTile.setProductPicture(viewStateTopLeftTileProductPicture);
            this.topLeftTile.setRibbonType(viewStateTopLeftTileRibbonType);
            this.topRightTile.setOnClickListener(viewStateTopRightTileOnClickAndroidViewViewOnClickListener);
            this.topRightTile.setCoinAmount(viewStateTopRightTileCoins);
            this.topRightTile.setPrice(viewStateTopRightTilePriceString);
            this.topRightTile.setProductPicture(viewStateTopRightTileProductPicture);
            this.topRightTile.setRibbonType(viewStateTopRightTileRibbonType);
        }
        // Runs on every pass, including passes set off only by 0x1, so the included layout's
        // pending changes are always applied.
        executeBindingsOn(ownedCoinsLayout);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The tile that clicks are forwarded to; it is replaced on each pass that reads the
         * top-left tile.
         */
        private de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile value;
        public OnClickListenerImpl setValue(de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile value) {
            this.value = value;
            // Returning null for a null tile makes the view get no listener, so onClick never runs
            // with a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click with the clicked view; value is never null here, because the
            // holder is only handed out for a non-null tile.
            this.value.onClick(arg0); 
        }
    }
    /**
     * Same forwarding holder as above, used for the bottom-left tile; returns null for a null
     * tile.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile value;
        public OnClickListenerImpl1 setValue(de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    /**
     * Same forwarding holder, used for the header tile; returns null for a null tile.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile value;
        public OnClickListenerImpl2 setValue(de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    /**
     * Same forwarding holder, used for the bottom-right tile; returns null for a null tile.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile value;
        public OnClickListenerImpl3 setValue(de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    /**
     * Same forwarding holder, used for the top-right tile; returns null for a null tile.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile value;
        public OnClickListenerImpl4 setValue(de.raltatia.whatsinthefoto.ui.shop.ShopFragment.Tile value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
