/*
 * Binds an int coin count to the ownedCoins text view. setCoins, or setVariable with the coins id,
 * stores the count, sets dirty bit 0x1 and requests a rebind. invalidateAll sets 0x2 instead.
 * executeBindings later takes and clears the flags under the lock and writes the count as text
 * when either bit was set.
 */
package de.raltatia.whatsinthefoto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.raltatia.whatsinthefoto.BR;

/**
 * The binding of view_shop_owned_coins (as the data binding compiler writes it): shows {@code coins} in ownedCoins.
 */
public class ViewShopOwnedCoinsBindingImpl extends ViewShopOwnedCoinsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. The constructor casts slots
        // 2 to 6 to these views' types.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.coinsSymbolBottom, 2);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.coinsSymbolLeft, 3);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.ownedCoinsSymbol, 4);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.textLeft, 5);
        sViewsWithIds.put(de.raltatia.whatsinthefoto.R.id.textRight, 6);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers
    // 0x1: coins, 0x2: invalidateAll
    private long mDirtyFlags = -1L;

    public ViewShopOwnedCoinsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seven slots: 0 is the root layout, 1 is ownedCoins, and 2 to 6 are the
        // views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewShopOwnedCoinsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.Space) bindings[3]
            , (de.raltatia.whatsinthefoto.ui.widget.FittingTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.Space) bindings[5]
            , (android.widget.Space) bindings[6]
            );
        this.ownedCoins.setTag(null);
        this.ownedCoinsLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind writes whatever count is stored.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops any pending coins bit. 0x2 alone still
                // passes the 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.coins == variableId) {
            // The variable must be a boxed Integer; a null unboxes with an exception.
            setCoins((int) variable);
        }
        else {
            // An unknown id returns false, which tells the caller the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoins(int coins) {
        this.mCoins = coins;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses to read and clear it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.coins);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields, so no change notification marks anything dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together, so a change made during this pass is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int coins = mCoins;
        java.lang.String stringValueOfCoins = null;

        // 0x3 covers both a new coin count and invalidateAll; with neither bit set, the text is
        // left alone.
        if ((dirtyFlags & 0x3L) != 0) {

                // read String.valueOf(coins)
                stringValueOfCoins = java.lang.String.valueOf(coins);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ownedCoins, stringValueOfCoins);
        }
    }
    // Listener Stub Implementations
    // callback implementations
}
