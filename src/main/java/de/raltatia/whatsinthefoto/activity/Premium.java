/*
 * Shows the premium upgrade screen and runs the in-app purchase for the premium item. The upgrade
 * button first shows the price cached in the app, or a fallback price string. Billing setup then
 * starts a SKU details query when the device is online, and a successful query stores the fetched
 * price and relabels the button. The upgrade button starts a purchase only once setup has
 * succeeded. A successful purchase or the next button closes the activity.
 */
package de.raltatia.whatsinthefoto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seltarex.billingv3.IBillingListener;
import com.seltarex.billingv3.PurchaseComponent;
import com.seltarex.billingv3.util.IabHelper;
import com.seltarex.billingv3.util.IabResult;
import com.seltarex.billingv3.util.Inventory;
import com.seltarex.graphic.diming.BackgroundDimingTouchAdapter;
import com.seltarex.logging.GLog;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.billing.BillingContext;
import de.raltatia.whatsinthefoto.billing.Product;
import de.raltatia.whatsinthefoto.widget.ActionBar;

public class Premium extends WhatsInTheFotoActivity {

  private static final String TAG = "Premium";

  /**
   * Request code handed to launchPurchase along with the premium SKU.
   */
  private static final int REQUEST_CODE = 10001;

  private Button btnUpgrade;
  private PurchaseComponent<Product> purchaseComponent;
  private BillingContext billingContext;

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    setContentView(R.layout.activity_premium);

    ActionBar actionBar = (ActionBar)findViewById(R.id.actionBar);
    actionBar.setTitle(getTitle().toString());

    btnUpgrade = (Button)findViewById(R.id.btnUpgrade);
    WhatsInTheFoto app = WhatsInTheFoto.getInstance();
    // The price is null until a successful query has stored one via setSkuPrice, as on an earlier
    // visit, so the fallback label covers first use and offline use.
    String premiumPrice = app.getSkuPrice(app.getSkuRegistry().getPremium());
    if (premiumPrice != null){
      btnUpgrade.setText(getString(R.string.buttonPremiumUpgrade, premiumPrice));
    } else {
      btnUpgrade.setText(getString(R.string.buttonPremiumUpgrade, getString(R.string.premiumPrice)));
    }
    btnUpgrade.setOnClickListener(this);

    // Runs after btnUpgrade is assigned, because the setup callback later writes the fetched price
    // into that button.
    initializeBilling();

    findViewById(R.id.btnNext).setOnTouchListener(new BackgroundDimingTouchAdapter());
    findViewById(R.id.btnNext).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    if (v.getId() == R.id.btnUpgrade) {
      // Clicks before billing setup finishes, or after it fails, are ignored with no feedback to
      // the user.
      if (purchaseComponent.isSetupDoneSuccessfully()) {
        purchaseComponent.launchPurchase(Product.createPremiumProduct().getSku(), REQUEST_CODE);
      }
    } else if (v.getId() == R.id.btnNext) {
      finish();
    }
  }

  private void initializeBilling() {
    billingContext = new BillingContext(this);
    purchaseComponent = new PurchaseComponent<Product>(this, billingContext);
    purchaseComponent.setBillingListener(new IBillingListener() {
      @Override
      public void onBillingSetupSuccess() {
        GLog.d(TAG, "billing setup success");
        // When offline, no query is made and the button keeps its cached or fallback price.
        if (WhatsInTheFoto.getInstance().isOnline()) {
          purchaseComponent.querySkuDetails(new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
              if (result.isSuccess()) {
                final WhatsInTheFoto app = WhatsInTheFoto.getInstance();
                final String sku = app.getSkuRegistry().getPremium();
                final String price = inv.getSkuDetails(sku).getPrice();
                // Caching the price lets the next onCreate label the button without waiting for a
                // query.
                app.setSkuPrice(sku, price);
                btnUpgrade.setText(String.format(getString(R.string.buttonPremiumUpgrade), price));
              }
            }
          });
        }
      }

      @Override
      public void onBillingSetupFailed(IabResult result) {
        GLog.e(TAG, "billing setup failed");
      }

      @Override
      public void onPurchaseSuccess() {
        GLog.d(TAG, "purchase setup success");
        // Closes the screen once the purchase is reported successful.
        Premium.this.finish();
      }

      @Override
      public void onPurchaseFailed(IabResult result) {
        GLog.e(TAG, "billing purchase failed " + result.getMessage());
      }
    });
    bindComponentToLifecycle(purchaseComponent);
  }
}
