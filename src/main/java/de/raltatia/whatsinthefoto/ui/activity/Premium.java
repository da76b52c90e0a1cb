/*
 * Shows the premium-purchase dialog and runs the in-app billing flow behind it. onCreate collects
 * the non-subscription products, picks the premium one by its registry SKU and shows
 * PremiumDialogFragment. It then starts billing under a progress lock. After billing setup
 * succeeds, prices are taken from the ProductInfoCache first, and a store query runs only as a
 * fallback; its results are written back into that cache. Every setup outcome in the listener
 * releases the lock. The dialog calls back into onBuyClicked, and a successful purchase finishes
 * the activity.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;

import de.raltatia.photon.ui.locker.ProgressDialogLocker;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.billing.Product;
import de.raltatia.whatsinthefoto.billing.ProductInfo;
import de.raltatia.whatsinthefoto.billing.ProductInfoCache;
import de.raltatia.whatsinthefoto.billing.ProductInfoCacheKt;
import de.raltatia.whatsinthefoto.billing.SkuRegistry;
import de.raltatia.whatsinthefoto.billing.v3.AvailableBillingProducts;
import de.raltatia.whatsinthefoto.billing.v3.BillingContext;
import de.raltatia.whatsinthefoto.billing.v3.BillingProduct;
import de.raltatia.whatsinthefoto.billing.v3.IBillingListener;
import de.raltatia.whatsinthefoto.billing.v3.PurchaseComponent;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Inventory;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;
import de.raltatia.whatsinthefoto.billing.v3.util.SkuDetails;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.fragment.PremiumDialogFragment;

import javax.inject.Inject;

public class Premium extends WhatsInTheFotoActivity implements PremiumDialogFragment.Listener {

	/**
	 * Request code passed to launchPurchase to tag the purchase flow started from this screen.
	 */
	private static final int REQUEST_CODE = 10001;

	@Nullable
	@Override
	protected Drawable createContentBackgroundDrawable() {
		return null;
	}
	
	public static Intent obtainIntent(Activity activity)
	{
		Intent intent = new Intent(activity, Premium.class);
		return intent;
	}

	@Inject WhatsInTheFoto app;
	@Inject ProductInfoCache productInfos;
	@Inject BillingContext billingContext;

	private PremiumDialogFragment premiumDialogFragment;
	private AvailableBillingProducts<Product> products;
	private Product premiumProduct;
	private PurchaseComponent<Product> purchaseComponent;

	@Override
	protected void inject(ActivityComponent component) {
		component.inject(this);
	}

    @Override
    protected void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);

        products = new AvailableBillingProducts<>();
        // Each non-subscription product is cast to Product. A configuration holding any other
        // BillingProduct type throws ClassCastException here.
        for (BillingProduct product : billingContext.getConfiguration().getNonSubscriptionProducts()) {
            products.add((Product) product);
        }
        SkuRegistry skuRegistry = WhatsInTheFoto.getInstance().getSkuRegistry();
		// The object found here is what setSkuPrices and the query callback compare against with
		// ==. It must therefore come from this same products list.
		premiumProduct = products.findBy(skuRegistry.getPremium());
        
        final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // The transaction is put on the back stack, so pressing back reverses it and removes the
        // dialog it shows.
        t.addToBackStack(null);
        premiumDialogFragment = new PremiumDialogFragment();
        premiumDialogFragment.show(t, null);

        // init billing stuff
        initializeBilling();
    }

	@Override
	protected void onResume()
	{
		super.onResume();
		tracker.logScreenPremium();
	}

	@Override
	public void onBuyClicked() {
		try {
			// Clicks before billing setup has succeeded do nothing. Any exception from launching
			// the purchase is logged and swallowed, so the activity stays open. The SKU comes from
			// a newly created premium Product, not from premiumProduct.
			if(purchaseComponent.isSetupDoneSuccessfully()) {
				purchaseComponent.launchPurchase(Product.createPremiumProduct().getSku(), REQUEST_CODE);
			}
		} catch (Exception x) {
			Log.e("Premium", "onClick", x);
		}
	}

	private boolean setSkuPrices() {

		// Stops at the first product missing from the cache and returns false, but products
		// handled before it keep the prices already set. Example: with three products where the
		// second is uncached, only the first gets a price before false is returned.
		for(Product product : products) {
			ProductInfo info = productInfos.get(product.getSku());
			if(info == null) {
				return false;
			}
			String price = info.getDisplayPrice();
			product.setPriceString(price);
			if(product == premiumProduct) {
				premiumDialogFragment.setPrice(price);
			}
		}
		return true;
	}
	
	private void initializeBilling()
	{
		// The lock is taken before the component is created. It stays on until one of the setup
		// callbacks below releases it.
		final ProgressDialogLocker premiumLocker = new ProgressDialogLocker(this);
		premiumLocker.lock();
		purchaseComponent = new PurchaseComponent<>(this, billingContext);
		purchaseComponent.setBillingListener(new IBillingListener<Product>() {
			
			@Override
			public void onBillingSetupSuccess() {
				Log.d("Premium", "billing setup success");
				// A full cache hit unlocks at once. Otherwise the store is queried only when the
				// premium product still has no price and the device is online.
				if(!setSkuPrices()) {
                    if(premiumProduct.getPriceString() != null || !WhatsInTheFoto.getInstance().isOnline()) {
                        // unlock if price is found already or we have no chance to get it...
                        premiumLocker.unlock();
                    } else  {
						purchaseComponent.querySkuDetails(new IabHelper.QueryInventoryFinishedListener() {

							@Override
							public void onQueryInventoryFinished(IabResult result, Inventory inv) {
								// Only SKUs the inventory has details for are priced and cached.
								// The lock is released even when the query fails or returns no
								// inventory.
								if (result.isSuccess() && inv != null) {
									for(Product product : products) {
										String sku = product.getSku();
										if(inv.hasDetails(sku)) {
											final SkuDetails skuDetails = inv.getSkuDetails(sku);
											ProductInfo info = ProductInfoCacheKt.toProductInfo(skuDetails);
											String price = info.getDisplayPrice();
											product.setPriceString(price);
											productInfos.set(sku, info);
											if (product == premiumProduct) {
												premiumDialogFragment.setPrice(price);
											}
										}
									}
								}
								premiumLocker.unlock();
						    }
						});
					}

				} else {
					premiumLocker.unlock();
				}
			}
			
			@Override
			public void onBillingSetupFailed(IabResult result) {
				Log.e("Premium", "billing setup failed");
				premiumLocker.unlock();
			}
			
			@Override
			public void onPurchaseSuccess(Purchase purchase, Product product, boolean isRestore) {
				Log.d("Premium", "purchase setup success");
				// A completed purchase closes this activity. A failed one is only logged, so the
				// dialog stays up for another try.
				finish();
			}
			
			@Override
			public void onPurchaseFailed(IabResult result) {
				Log.e("Premium", "billing purchase failed " + result.getMessage());
			}
		});
		// Hands the purchase component to the lifecycle binding supplied by the base activity.
		bindComponentToLifecycle(purchaseComponent);
	}
}
