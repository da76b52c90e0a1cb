/*
 * Supplies ProductInfoCache objects that need no dependencies. create hands back one shared
 * factory, but get and newInstance each build a fresh cache.
 */
package de.raltatia.whatsinthefoto.billing;

import dagger.internal.Factory;

public final class ProductInfoCache_Factory implements Factory<ProductInfoCache> {
  /**
   * The factory holds no state, so one instance serves every caller.
   */
  private static final ProductInfoCache_Factory INSTANCE = new ProductInfoCache_Factory();

  @Override
  public ProductInfoCache get() {
    return new ProductInfoCache();
  }

  public static ProductInfoCache_Factory create() {
    return INSTANCE;
  }

  public static ProductInfoCache newInstance() {
    return new ProductInfoCache();
  }
}
