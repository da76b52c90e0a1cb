/*
 * Stateless Dagger factory for BuyProduct: create returns one shared factory instance, while get
 * and newInstance build a new command on each call.
 */
package de.raltatia.whatsinthefoto.webbridge.command;

import dagger.internal.Factory;

public final class BuyProduct_Factory implements Factory<BuyProduct> {
  private static final BuyProduct_Factory INSTANCE = new BuyProduct_Factory();

  @Override
  public BuyProduct get() {
    return new BuyProduct();
  }

  public static BuyProduct_Factory create() {
    return INSTANCE;
  }

  public static BuyProduct newInstance() {
    return new BuyProduct();
  }
}
