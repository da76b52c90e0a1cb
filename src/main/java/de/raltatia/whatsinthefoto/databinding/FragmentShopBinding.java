/*
 * Holds typed references to the views of the fragment_shop layout and to the
 * ShopFragment.ViewState bound to them, on top of the data-binding library's ViewDataBinding.
 * Instances come from the static inflate and bind methods, which call
 * ViewDataBinding.inflateInternal or the inherited bind with R.layout.fragment_shop. A concrete
 * subclass supplies setViewState. The view fields are final and set once in the constructor, while
 * mViewState is the one changing value, read back through getViewState. The nested
 * ownedCoinsLayout binding is registered as contained during construction.
 */
package de.raltatia.whatsinthefoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.shop.ShopFragment;
import de.raltatia.whatsinthefoto.ui.shop.ShopTileView;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;

public abstract class FragmentShopBinding extends ViewDataBinding {
  /**
   * One of four ShopTileView tiles held by this binding. Like every view field here, it is final
   * and NonNull, so the constructor sets it exactly once.
   */
  @NonNull
  public final ShopTileView bottomLeftTile;

  @NonNull
  public final ShopTileView bottomRightTile;

  @NonNull
  public final ShadowTextView coinAmountHeader;

  /**
   * The Guideline fields position other views inside the layout. They carry no data, and nothing
   * in this class reads them after the constructor stores them.
   */
  @NonNull
  public final Guideline coinAmountHeaderLeft;

  @NonNull
  public final Guideline coinAmountHeaderTop;

  @NonNull
  public final AppCompatImageView coinImageHeader;

  @NonNull
  public final Guideline coinImageHeaderLeft;

  @NonNull
  public final Guideline coinImageHeaderTop;

  @NonNull
  public final ShadowTextView headerLabel;

  @NonNull
  public final Guideline headerLabelTop;

  @NonNull
  public final ShadowTextView headerPrice;

  @NonNull
  public final Space headerPriceRightBottomMargin;

  @NonNull
  public final AppCompatImageView headerRibbon;

  @NonNull
  public final Guideline headerRibbonLeft;

  @NonNull
  public final Guideline headerRibbonTop;

  @NonNull
  public final View headerTile;

  @NonNull
  public final Guideline headerTileTop;

  @NonNull
  public final AppCompatImageView noAdsCheck;

  @NonNull
  public final Guideline noAdsCheckLeft;

  @NonNull
  public final Guideline noAdsCheckTop;

  @NonNull
  public final ShadowTextView noAdsLabel;

  @NonNull
  public final Guideline noAdsLabelLeft;

  @NonNull
  public final Guideline noAdsLabelTop;

  /**
   * A nested binding object rather than a plain view. The constructor registers it with
   * setContainedBinding, which links it to this binding.
   */
  @NonNull
  public final ViewShopOwnedCoinsBinding ownedCoinsLayout;

  /**
   * A ConstraintLayout Group, so a visibility change on it applies to every view the group
   * references in the layout.
   */
  @NonNull
  public final Group premiumGroup;

  @NonNull
  public final AppCompatImageView premiumIcon;

  @NonNull
  public final Guideline premiumIconLeft;

  @NonNull
  public final Guideline premiumIconTop;

  @NonNull
  public final Guideline tilesCol1Left;

  @NonNull
  public final Guideline tilesCol2Left;

  @NonNull
  public final Guideline tilesRow1Top;

  @NonNull
  public final Guideline tilesRow2Top;

  @NonNull
  public final ShopTileView topLeftTile;

  @NonNull
  public final ShopTileView topRightTile;

  @Bindable
  protected ShopFragment.ViewState mViewState;

  /**
   * The superclass takes the binding component, root view and local field count, and each view
   * follows in a fixed order. Many parameters share a type, such as the Guideline ones, so two
   * swapped arguments would still compile but wire the wrong view.
   */
  protected FragmentShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShopTileView bottomLeftTile, ShopTileView bottomRightTile, ShadowTextView coinAmountHeader,
      Guideline coinAmountHeaderLeft, Guideline coinAmountHeaderTop,
      AppCompatImageView coinImageHeader, Guideline coinImageHeaderLeft,
      Guideline coinImageHeaderTop, ShadowTextView headerLabel, Guideline headerLabelTop,
      ShadowTextView headerPrice, Space headerPriceRightBottomMargin,
      AppCompatImageView headerRibbon, Guideline headerRibbonLeft, Guideline headerRibbonTop,
      View headerTile, Guideline headerTileTop, AppCompatImageView noAdsCheck,
      Guideline noAdsCheckLeft, Guideline noAdsCheckTop, ShadowTextView noAdsLabel,
      Guideline noAdsLabelLeft, Guideline noAdsLabelTop, ViewShopOwnedCoinsBinding ownedCoinsLayout,
      Group premiumGroup, AppCompatImageView premiumIcon, Guideline premiumIconLeft,
      Guideline premiumIconTop, Guideline tilesCol1Left, Guideline tilesCol2Left,
      Guideline tilesRow1Top, Guideline tilesRow2Top, ShopTileView topLeftTile,
      ShopTileView topRightTile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLeftTile = bottomLeftTile;
    this.bottomRightTile = bottomRightTile;
    this.coinAmountHeader = coinAmountHeader;
    this.coinAmountHeaderLeft = coinAmountHeaderLeft;
    this.coinAmountHeaderTop = coinAmountHeaderTop;
    this.coinImageHeader = coinImageHeader;
    this.coinImageHeaderLeft = coinImageHeaderLeft;
    this.coinImageHeaderTop = coinImageHeaderTop;
    this.headerLabel = headerLabel;
    this.headerLabelTop = headerLabelTop;
    this.headerPrice = headerPrice;
    this.headerPriceRightBottomMargin = headerPriceRightBottomMargin;
    this.headerRibbon = headerRibbon;
    this.headerRibbonLeft = headerRibbonLeft;
    this.headerRibbonTop = headerRibbonTop;
    this.headerTile = headerTile;
    this.headerTileTop = headerTileTop;
    this.noAdsCheck = noAdsCheck;
    this.noAdsCheckLeft = noAdsCheckLeft;
    this.noAdsCheckTop = noAdsCheckTop;
    this.noAdsLabel = noAdsLabel;
    this.noAdsLabelLeft = noAdsLabelLeft;
    this.noAdsLabelTop = noAdsLabelTop;
    this.ownedCoinsLayout = ownedCoinsLayout;
    // This must follow the assignment above because it passes the field itself. Called any
    // earlier, it would receive null instead of the nested binding.
    setContainedBinding(this.ownedCoinsLayout);
    this.premiumGroup = premiumGroup;
    this.premiumIcon = premiumIcon;
    this.premiumIconLeft = premiumIconLeft;
    this.premiumIconTop = premiumIconTop;
    this.tilesCol1Left = tilesCol1Left;
    this.tilesCol2Left = tilesCol2Left;
    this.tilesRow1Top = tilesRow1Top;
    this.tilesRow2Top = tilesRow2Top;
    this.topLeftTile = topLeftTile;
    this.topRightTile = topRightTile;
  }

  /**
   * Abstract here, so each concrete subclass decides how a new state reaches the views. The
   * parameter is Nullable, so null is a legal argument.
   */
  public abstract void setViewState(@Nullable ShopFragment.ViewState viewState);

  /**
   * Returns whatever mViewState currently holds, which is null unless a state has been stored.
   */
  @Nullable
  public ShopFragment.ViewState getViewState() {
    return mViewState;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. root and attachToRoot follow LayoutInflater rules,
    // so the view is only attached when root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_shop and types the result as this binding. component may be null.
    return ViewDataBinding.<FragmentShopBinding>inflateInternal(inflater, R.layout.fragment_shop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShopBinding>inflateInternal(inflater, R.layout.fragment_shop, null, false, component);
  }

  public static FragmentShopBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated. The view should be the root of fragment_shop, because
    // the lookup uses that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShopBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the inherited bind returning this binding type for
    // R.layout.fragment_shop.
    return (FragmentShopBinding)bind(component, view, R.layout.fragment_shop);
  }
}
