/*
 * Declares the binding for the view_shop_owned_coins layout: its views as final fields, a bindable
 * coin count, and static helpers to inflate or bind it. The concrete subclass implements setCoins;
 * the shop screen's binding calls setCoins and then runs this binding's work.
 */
package de.raltatia.whatsinthefoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView;

public abstract class ViewShopOwnedCoinsBinding extends ViewDataBinding {
  @NonNull
  public final Guideline coinsSymbolBottom;

  @NonNull
  public final Space coinsSymbolLeft;

  @NonNull
  public final FittingTextView ownedCoins;

  @NonNull
  public final ConstraintLayout ownedCoinsLayout;

  @NonNull
  public final AppCompatImageView ownedCoinsSymbol;

  @NonNull
  public final Space textLeft;

  @NonNull
  public final Space textRight;

  /**
   * Set by the subclass's setCoins and read back through getCoins; it is 0 until setCoins is first
   * called.
   */
  @Bindable
  protected int mCoins;

  protected ViewShopOwnedCoinsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline coinsSymbolBottom, Space coinsSymbolLeft, FittingTextView ownedCoins,
      ConstraintLayout ownedCoinsLayout, AppCompatImageView ownedCoinsSymbol, Space textLeft,
      Space textRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coinsSymbolBottom = coinsSymbolBottom;
    this.coinsSymbolLeft = coinsSymbolLeft;
    this.ownedCoins = ownedCoins;
    this.ownedCoinsLayout = ownedCoinsLayout;
    this.ownedCoinsSymbol = ownedCoinsSymbol;
    this.textLeft = textLeft;
    this.textRight = textRight;
  }

  public abstract void setCoins(int coins);

  public int getCoins() {
    return mCoins;
  }

  @NonNull
  public static ViewShopOwnedCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default binding component; the four-argument form below does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewShopOwnedCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the matching binding, attaching it to root
    // only when attachToRoot is true.
    return ViewDataBinding.<ViewShopOwnedCoinsBinding>inflateInternal(inflater, R.layout.view_shop_owned_coins, root, attachToRoot, component);
  }

  @NonNull
  public static ViewShopOwnedCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewShopOwnedCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ViewShopOwnedCoinsBinding>inflateInternal(inflater, R.layout.view_shop_owned_coins, null, false, component);
  }

  public static ViewShopOwnedCoinsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewShopOwnedCoinsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from view_shop_owned_coins; the cast assumes the
    // binding found is of this type.
    return (ViewShopOwnedCoinsBinding)bind(component, view, R.layout.view_shop_owned_coins);
  }
}
