/*
 * Wraps an IabHelper built from the billing context's public key, and routes in-app purchases to a
 * registry. A subclass calls startSetup. onIabSetupFinished then reports the outcome to the
 * listener and records success. processPurchase picks a path by product kind. Unknown SKUs are
 * dropped. Consumables are registered and consumed in an order set by configuration.
 * Non-consumables are registered unless the registry already owns them. Activity results are
 * forwarded to the helper. On DESTROY the helper is disposed only if setup succeeded.
 */
package de.raltatia.whatsinthefoto.billing.v3;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleComponent;
import de.raltatia.photon.core.lifecycle.LifecycleState;
import de.raltatia.whatsinthefoto.billing.v3.util.IabHelper;
import de.raltatia.whatsinthefoto.billing.v3.util.IabResult;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;

public abstract class AbstractBillingComponent<ProductT extends BillingProduct> implements LifecycleComponent, IabHelper.OnIabSetupFinishedListener {
	private static final String TAG = "BillingComponent";
	private IabHelper iabHelper;

	/**
	 * Optional; when null, setup results and successful purchases are only logged, so it must be
	 * set through setBillingListener before events arrive.
	 */
	private IBillingListener<ProductT> billingListener;
	private IBillingRegistry<ProductT> registry;
	private IBillingConfiguration<ProductT> configuration;
	/**
	 * Becomes true only on a successful setup result and is never reset; it decides whether
	 * DESTROY disposes the helper.
	 */
	private boolean setupDoneSuccessfully;
	/**
	 * Set before the helper is asked to start, so it stays true even when setup throws or later
	 * fails.
	 */
	private boolean setupStarted;

	// by default consumables are registered first, then consumed.
	// if this flag is set consumables are consumed first and then registered
	private boolean registerAfterConsume;

	private AvailableBillingProducts<ProductT> products;

	/**
	 * Reads the configuration from the billing context once for the key and again for the field;
	 * the listener is not set here.
	 */
	public AbstractBillingComponent( Context context, IBillingContext < ProductT > billingContext ) {
		iabHelper = new IabHelper( context, billingContext.getConfiguration().getPublicKey() );

		registry = billingContext.getRegistry();

		configuration = billingContext.getConfiguration();

		registerAfterConsume = configuration.isRegisterAfterConsumption();

		products = configuration.getAvailableProducts();
	}

	@Override
	public void onActivityStateChanged( LifecycleActivity activity, LifecycleState newState ) {
		switch (newState) {
			case DESTROY:
				// A helper whose setup failed or never started is left undisposed.
				if (isSetupDoneSuccessfully()) iabHelper.dispose();
				break;
		}
	}

	protected void startSetup() {
		setupStarted = true;

		try {
			iabHelper.startSetup( this );
		}
		catch (NullPointerException exception) {
			Log.e( TAG, "startSetup", exception );
		}
	}

	public boolean isSetupDoneSuccessfully() {
		return setupDoneSuccessfully;
	}

	public boolean isSetupStarted() {
		return setupStarted;
	}

	protected void processPurchase( final Purchase purchase, final boolean isRestore ) {

		// A null lookup means the SKU is not among the configured products.
		final ProductT product = products.findBy( purchase.getSku() );
		if( product == null ) {
			Log.e( TAG, "unknown sku: " + purchase.getSku() );

			// unknown sku, just cancel
			// can't consume
		} else if( product.isConsumable() ) {
			if( registerAfterConsume )
				consumeAndRegister( purchase, product, isRestore );
			else
				registerAndConsume( purchase, product, isRestore );

		} else {
			// An already owned non-consumable is skipped without any listener call, so a repeated
			// or restored purchase is not registered twice.
			if( registry.isOwningProduct( product ) ) {
				Log.d( TAG, "non-consumable product already owned, skipping: " + product.getSku() );
			}
			else
				register( purchase, product, isRestore );
		}
	}

	public interface RegistrationCallback {
		void onSuccess();

		void onFailure();
	}

	private void register( final Purchase purchase, final ProductT product, final boolean isRestore ) {
		// The listener hears of the purchase only after the registry reports success; on failure
		// the purchase is only logged.
		registry.register( purchase, product, isRestore, new RegistrationCallback() {
			@Override
			public void onFailure() {
				Log.e( TAG, "purchase registration failed" );
			}

			@Override
			public void onSuccess() {
				Log.i( TAG, "purchase registration succeeded" );

				if( billingListener != null )
					billingListener.onPurchaseSuccess( purchase, product, isRestore );

			}
		} );
	}

	private void registerAndConsume( final Purchase purchase, final ProductT product, final boolean isRestore ) {
		registry.register( purchase, product, isRestore, new RegistrationCallback() {
			@Override
			public void onSuccess() {
				Log.d( TAG, "purchase registration succeeded, consuming now" );
				// The consume result is not observed (null listener), and the listener is told of
				// success whether or not consumption later works.
				if( product.isConsumable() )
					iabHelper.consumeAsync( purchase, null );

				if( billingListener != null )
					billingListener.onPurchaseSuccess( purchase, product, isRestore );
			}

			@Override
			public void onFailure() {
				Log.e( TAG, "purchase registration failed, not consuming" );
			}
		} );
	}

	private void consumeAndRegister( final Purchase purchase, final ProductT product, final boolean isRestore ) {
		// Registration waits for consumption; if consumption fails, nothing is registered and the
		// listener is not told. The callback's own purchase parameter is the one registered.
		iabHelper.consumeAsync( purchase, new IabHelper.OnConsumeFinishedListener() {
			@Override
			public void onConsumeFinished( Purchase purchase, IabResult result ) {
				if( result.isSuccess() )
					register( purchase, product, isRestore );
			}
		} );
	}

	@Override
	public boolean onActivityResult( int requestCode, int resultCode, Intent data ) {

		// Returns whether the helper recognised and handled this request code.
		return iabHelper.handleActivityResult( requestCode, resultCode, data );
	}

	@Override
	public void onIabSetupFinished( IabResult result ) {
		// The listener is told before the success flag is set, so inside its callback
		// isSetupDoneSuccessfully still returns false.
		if( billingListener != null ) {
			if( result.isFailure() )
				billingListener.onBillingSetupFailed( result );
			else
				billingListener.onBillingSetupSuccess();
		}

		if( result != null && result.isSuccess() ) {
			setupDoneSuccessfully = true;
		}
	}

	protected IabHelper getIabHelper() {
		return iabHelper;
	}

	protected AvailableBillingProducts<? extends BillingProduct> getAvailableProduct() {
		return products;
	}

	public void setBillingListener( IBillingListener<ProductT> listener ) {
		this.billingListener = listener;
	}

	protected IBillingListener<ProductT> getBillingListener() {
		return this.billingListener;
	}


}
