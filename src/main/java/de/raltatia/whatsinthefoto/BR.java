package de.raltatia.whatsinthefoto;

/**
 * The data binding ids of the app's bindable properties (what the data binding compiler generates; the same ids as
 * DataBinderMapperImpl's InnerBrLookup).
 */
public class BR {
  public static final int _all = 0;

  public static final int coins = 1;

  public static final int viewState = 2;
}
