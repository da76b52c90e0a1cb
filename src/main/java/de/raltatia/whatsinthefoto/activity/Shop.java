/*
 * Lists purchasable products and starts the matching action for the one the user taps. The list
 * adapter is built from the billing configuration, then trimmed: the premium entry goes when the
 * user is already premium or the package name has the listed prefix, and the SponsorPay entry goes
 * when offers are off or unavailable. Billing is then initialized. If it succeeds and the device
 * is online, SKU details are queried, each price is stored in the application object, and the list
 * is refreshed. Tapping an entry opens the Premium screen, the SponsorPay offer wall, or an in-app
 * purchase through purchaseInterface.
 */
package de.raltatia.whatsinthefoto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltarex.billingv3.AvailableBillingProducts;
import com.seltarex.billingv3.util.IabHelper;
import com.seltarex.billingv3.util.IabResult;
import com.seltarex.billingv3.util.Inventory;
import com.seltarex.graphic.diming.BackgroundDimingTouchAdapter;
import com.sponsorpay.publisher.SponsorPayPublisher;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.adapter.SoundAdapter;
import de.raltatia.whatsinthefoto.billing.BillingContext;
import de.raltatia.whatsinthefoto.billing.Product;
import de.raltatia.whatsinthefoto.billing.PurchaseInterface;
import de.raltatia.whatsinthefoto.util.Jumper;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Shop extends WhatsInTheFotoActivity
    implements
      AdapterView.OnItemClickListener {

  private static final String TAG = "Shop";
  private static final int PURCHASE_REQUEST_CODE = 10001;
  /**
   * Evaluates to 10002, so results from the offer wall and from purchases use different request
   * codes.
   */
  private static final int OFFERWALL_REQUEST_CODE = PURCHASE_REQUEST_CODE + 1;
  private PurchaseInterface purchaseInterface;
  private BillingContext billingContext;
  private ListView listView;
  private WhatsInTheFoto app;

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    setContentView(R.layout.activity_shop);
    app = (WhatsInTheFoto) getApplicationContext();
    listView = (ListView) findViewById(R.id.lvShop);
    listView.setSelector(R.drawable.sel_listentry);
    listView.setOnItemClickListener(this);
    billingContext = new BillingContext(this);
    final AvailableBillingProducts<Product> products = billingContext.getConfiguration().getAvailableProducts();
    final ShopAdapter shopAdapter = new ShopAdapter(this, products);
    final String packageName = app.getPackageName();
    // For package names with this prefix the premium entry is removed and getPrice skips the
    // stored SKU prices.
    if (app.isPremium() || packageName.startsWith("de.raltatia.whatsinthefoto.amzn.")) {
      shopAdapter.removePremiumItem();
    }
    
    if(!app.isSponsorPayEnabled() || !app.areSponsorPayOffersAvailable()){
      shopAdapter.removeSponsorPayItem();
    }
    initializeBilling(new PurchaseInterface.OnInitBillingListener() {
      @Override
      public void onInitFailed() {
        // Even when billing cannot start, the list is still shown with the fallback prices from
        // the resources.
        listView.setAdapter(shopAdapter);
      }

      @Override
      public void onInitSucceeded() {
        // The price query runs only when online. The adapter is attached right after, so the list
        // appears at once and updates when prices arrive.
        if (app.isOnline()) {
          purchaseInterface.querySkuDetails(new IabHelper.QueryInventoryFinishedListener() {

            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
              // On failure the fallback prices from the resources stay in use
              if (result.isSuccess()) {
                Set<String> skus = products.getAvailableSkus();
                for (String sku : skus) {
                  // Each price is stored per SKU in the application object, where
                  // ShopAdapter.getPrice reads it. This assumes the inventory has details for
                  // every available SKU.
                  app.setSkuPrice(sku, inv.getSkuDetails(sku).getPrice());
                }
                // Redraws the visible rows so they show the store prices instead of the resource
                // defaults.
                shopAdapter.notifyDataSetChanged();
              }
            }
          });
        }
        listView.setAdapter(shopAdapter);
      }

    });
    View vCancel = findViewById(R.id.fbtnCancel);
    vCancel.setOnTouchListener(new BackgroundDimingTouchAdapter());
    vCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SoundAdapter.getInstance(Shop.this).click();
        onBackPressed();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the return from the offer wall, so coins earned there are
    // requested again.
    requestSponsorPayCoins();
  }

  /**
   * Assigns purchaseInterface, which the purchase branch of onItemClick needs. A tap before
   * onCreate reaches this call would find it null.
   */
  private void initializeBilling(PurchaseInterface.OnInitBillingListener billingListener) {
    purchaseInterface = app.createPurchaseInterface();
    purchaseInterface.initialize(this, billingContext, billingListener);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SoundAdapter.getInstance(this).click();
    // Only Product entries are acted on; anything else returned for the position is ignored.
    final Object object = parent.getItemAtPosition(position);
    if (object instanceof Product) {
      final Product product = (Product) object;
      if (product.isPremiumProduct()) {
        new Jumper().from(this).to(Premium.class).jump();
      } else if(product.isSponsorPay()){
        Intent offerWallIntent = SponsorPayPublisher.getIntentForOfferWallActivity(this, false);
        startActivityForResult(offerWallIntent, OFFERWALL_REQUEST_CODE);
      } else {
        purchaseInterface.purchase(product.getSku(), PURCHASE_REQUEST_CODE);
      }
    }
  }

  /**
   * Adapts the mutable product list to ListView rows, using three layouts chosen by product kind.
   */
  private static class ShopAdapter extends BaseAdapter {

    private List<Product> products;
    private LayoutInflater inflater;
    private String packageName;

    private static final int ITEM_PREMIUM = 0;
    private static final int ITEM_DEFAULT = 1;
    private static final int ITEM_SPONSOR_PAY = 2;
    
    public ShopAdapter(Context context, AvailableBillingProducts<Product> availableProducts) {
      // Rows are backed by this list, and the two remove methods change it in place.
      this.products = availableProducts.asList();
      inflater = LayoutInflater.from(context);
      packageName = WhatsInTheFoto.getInstance().getPackageName();
    }

    /**
     * Removes only the first premium product found; the loop stops after one removal.
     */
    public void removePremiumItem() {
      Iterator<Product> iter = products.iterator();
      while (iter.hasNext()) {
        Product product = iter.next();
        if (product.isPremiumProduct()) {
          iter.remove();
          break;
        }
      }
    }
    
    public void removeSponsorPayItem(){
      Iterator<Product> iter = products.iterator();
      while (iter.hasNext()) {
        Product product = iter.next();
        if (product.isSponsorPay()) {
          iter.remove();
          break;
        }
      }
    }

    @Override
    public int getCount() {
      return products.size();
    }

    @Override
    public Product getItem(int position) {
      return products.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public boolean hasStableIds() {
      return false;
    }

    @Override
    public int getViewTypeCount() {
      // Must match the three item type constants (0 to 2), since ListView recycles views per type.
      return 3;
    }

    @Override
    public int getItemViewType(int position) {
      // The SponsorPay check comes first, so a product flagged as both SponsorPay and premium gets
      // the SponsorPay layout.
      return isSponsorPayItem(position) ? ITEM_SPONSOR_PAY : isPremium(position) ? ITEM_PREMIUM : ITEM_DEFAULT;
    }

    private boolean isPremium(int position) {
      return getItem(position).isPremiumProduct();
    }
    
    private boolean isSponsorPayItem(int position){
      return getItem(position).isSponsorPay();
    }

    /**
     * The price starts as the resource string for the product. For other packages, a stored store
     * price for the SKU replaces it when one exists; if none is stored, the resource price stays.
     */
    private String getPrice(Product product) {
      final WhatsInTheFoto app = WhatsInTheFoto.getInstance();
      String defaultPrice = app.getString(product.getPriceStringId());
      if (!packageName.startsWith("de.raltatia.whatsinthefoto.amzn.")) {
        String sku = product.getSku();
        String price = app.getSkuPrice(sku);
        if (price != null) {
          defaultPrice = price;
        }
      }
      return defaultPrice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final int itemType = getItemViewType(position);
      View v = null;
      // A new row is inflated only when none is recycled. A recycled convertView already has the
      // right layout, because getItemViewType keeps the types apart.
      if (convertView == null) {
        switch (itemType) {
          case ITEM_PREMIUM:
            v = inflater.inflate(R.layout.entry_shop_premium, null);
            break;
          case ITEM_DEFAULT:
            v = inflater.inflate(R.layout.entry_shop, null);
            break;
          case ITEM_SPONSOR_PAY:
            v = inflater.inflate(R.layout.entry_shop_sponsorpay, null);
            break;
        }
      } else {
        v = convertView;
      }
      // SponsorPay rows have no fields to fill; every other row gets its price.
      if (itemType != ITEM_SPONSOR_PAY) {
        Product product = getItem(position);
          // Only default rows show a coin count; premium rows show just the price.
          if (itemType == ITEM_DEFAULT) {
            ((TextView) v.findViewById(R.id.tvCoins)).setText(String.valueOf(product.getCoins()));
          }
          ((TextView) v.findViewById(R.id.tvPrice)).setText(getPrice(product));
      }
      return v;
    }

  }

}
