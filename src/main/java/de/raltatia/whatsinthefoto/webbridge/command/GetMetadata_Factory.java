/*
 * Stateless Dagger factory for GetMetadata: create returns one shared factory instance, and get
 * and newInstance each build a new command.
 */
package de.raltatia.whatsinthefoto.webbridge.command;

import dagger.internal.Factory;

public final class GetMetadata_Factory implements Factory<GetMetadata> {
  private static final GetMetadata_Factory INSTANCE = new GetMetadata_Factory();

  @Override
  public GetMetadata get() {
    return new GetMetadata();
  }

  public static GetMetadata_Factory create() {
    return INSTANCE;
  }

  public static GetMetadata newInstance() {
    return new GetMetadata();
  }
}
