/*
 * Dagger factory for UsernameValidator; having no dependencies, one shared factory instance is
 * returned by create, while get and newInstance each build a new validator.
 */
package de.raltatia.whatsinthefoto.model;

import dagger.internal.Factory;

public final class UsernameValidator_Factory implements Factory<UsernameValidator> {
  private static final UsernameValidator_Factory INSTANCE = new UsernameValidator_Factory();

  @Override
  public UsernameValidator get() {
    return new UsernameValidator();
  }

  public static UsernameValidator_Factory create() {
    return INSTANCE;
  }

  public static UsernameValidator newInstance() {
    return new UsernameValidator();
  }
}
