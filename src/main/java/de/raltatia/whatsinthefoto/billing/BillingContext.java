/*
 * Supplies the billing library with this app's billing settings and with the handler that credits
 * a finished purchase. The constructor first fills the injected fields through the application
 * component, then reads the license key and language from the flavor config. The configuration
 * asks for acceptance before consumption and hands out the key and the product list. The
 * acceptance registry adds the product's coins, then either sets the premium flag or marks that
 * coins were bought, logs revenue and reports success. Only the premium product counts as already
 * owned, and only once settings say premium.
 */
package de.raltatia.whatsinthefoto.billing;

import android.util.Log;

import de.raltatia.whatsinthefoto.billing.v3.AvailableBillingProducts;
import de.raltatia.whatsinthefoto.billing.v3.BillingComponent;
import de.raltatia.whatsinthefoto.billing.v3.IAcceptanceRegistry;
import de.raltatia.whatsinthefoto.billing.v3.IBillingConfiguration;
import de.raltatia.whatsinthefoto.billing.v3.IBillingContext;
import de.raltatia.whatsinthefoto.billing.v3.util.Purchase;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Inject;

public class BillingContext implements IBillingContext<Product> {

    @Inject
    SettingsStorage settings;
    @Inject
    DatabaseAdapter databaseAdapter;
    @Inject
    Tracker tracker;
    @Inject
    FlavorConfig config;
    @Inject
    AvailableBillingProducts<Product> availableBillingProducts;

    private final String publicKey;
    private final String appLanguage;
    /**
     * Built as a field initialiser, before the constructor body runs, but getPublicKey reads
     * publicKey at call time, so it returns the value the constructor assigned.
     */
    private final IBillingConfiguration<Product> configuration = new IBillingConfiguration<Product>() {

        @Override
        public AcceptanceTime getAcceptanceTime() {
            return AcceptanceTime.BEFORE_CONSUMPTION;
        }

        @Override
        public String getPublicKey() {
            return publicKey;
        }

        @Override
        public AvailableBillingProducts<Product> getAvailableProducts() {
            return availableBillingProducts;
        }
    };
    private final IAcceptanceRegistry<Product> acceptanceRegistry = new IAcceptanceRegistry<Product>() {

        @Override
        public void accept(Purchase purchase, Product premiumProduct, boolean isOldPurchase, BillingComponent.AcceptanceCallback acceptance) {
            Log.d("BillingContext", "registering product " + premiumProduct.getSku());
            // Coins are credited for every product, premium included, before the branch; premium
            // therefore also grants its 500 coins.
            databaseAdapter.addCoins(premiumProduct.getCoins());
            if (premiumProduct.isPremiumProduct()) {
                settings.premium().set(true);
                tracker.logPremiumRevenue(premiumProduct.getPriceInDollarCents());
            } else {
                settings.setBoughtCoins(true);
                tracker.logCoinsRevenue(premiumProduct.getPriceInDollarCents());
                // Coin purchases are logged against the current puzzle id and level together with
                // the app language.
                int puzzleId = databaseAdapter.getCurrentPuzzle().id;
                int levelId = databaseAdapter.getLevel();
                tracker.logPurchaseCoinsInLevel(puzzleId, levelId, appLanguage);
            }
            // The callback only fires after every step above; an exception earlier means onSuccess
            // is never called.
            acceptance.onSuccess();
        }

        @Override
        public boolean isOwningProduct(Product product) {
            final boolean isOwningProduct = BillingContext.this.isOwningProduct(product);
            if (isOwningProduct) {
                Log.d("BillingContext", "already owning");
            } else {
                Log.d("BillingContext", "not owning");
            }
            return isOwningProduct;
        }
    };

    public BillingContext() {
        // Injection has to come before the next two lines, since config stays null until it runs.
        Components.getApplicationComponent().inject(this);

        publicKey = config.getPublicLicenseKey();
        appLanguage = config.getLanguage();
    }

    private boolean isOwningProduct(Product product) {
        // Consumable coin packs never count as owned, so they can be bought again and again.
        return settings.isPremium() && product.isPremiumProduct();
    }

    @Override
    public IBillingConfiguration<Product> getConfiguration() {
        return configuration;
    }

    @Override
    public IAcceptanceRegistry<Product> getAcceptanceRegistry() {
        return acceptanceRegistry;
    }

}
