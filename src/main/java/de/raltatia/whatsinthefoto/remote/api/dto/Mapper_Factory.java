/*
 * Dagger factory for Mapper: create returns one shared factory instance, while get and newInstance
 * each build a new Mapper on every call.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import dagger.internal.Factory;

public final class Mapper_Factory implements Factory<Mapper> {
  private static final Mapper_Factory INSTANCE = new Mapper_Factory();

  @Override
  public Mapper get() {
    return new Mapper();
  }

  public static Mapper_Factory create() {
    return INSTANCE;
  }

  public static Mapper newInstance() {
    return new Mapper();
  }
}
