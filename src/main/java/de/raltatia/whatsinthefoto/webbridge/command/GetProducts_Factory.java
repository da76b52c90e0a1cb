/*
 * Dagger factory for the GetProducts command, which needs a BillingContext and a ProductInfoCache.
 * get pulls both from their providers on every call, and newInstance takes both values directly.
 */
package de.raltatia.whatsinthefoto.webbridge.command;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.billing.ProductInfoCache;
import de.raltatia.whatsinthefoto.billing.v3.BillingContext;

import javax.inject.Provider;

public final class GetProducts_Factory implements Factory<GetProducts> {
  private final Provider<BillingContext> billingContextProvider;

  private final Provider<ProductInfoCache> productInfoCacheProvider;

  public GetProducts_Factory(Provider<BillingContext> billingContextProvider,
      Provider<ProductInfoCache> productInfoCacheProvider) {
    this.billingContextProvider = billingContextProvider;
    this.productInfoCacheProvider = productInfoCacheProvider;
  }

  @Override
  public GetProducts get() {
    // The arguments follow the constructor's order: billing context first, then the product info
    // cache, and each comes from its own provider.
    return new GetProducts(billingContextProvider.get(), productInfoCacheProvider.get());
  }

  public static GetProducts_Factory create(Provider<BillingContext> billingContextProvider,
      Provider<ProductInfoCache> productInfoCacheProvider) {
    return new GetProducts_Factory(billingContextProvider, productInfoCacheProvider);
  }

  public static GetProducts newInstance(BillingContext billingContext,
      ProductInfoCache productInfoCache) {
    return new GetProducts(billingContext, productInfoCache);
  }
}
