/*
 * Creates an ImageOrderRepositoryImpl around a BriteDatabase for Dagger. get() pulls the database
 * from its Provider on each call and builds a new repository every time, while newInstance builds
 * one directly from a database already in hand.
 */
package de.raltatia.whatsinthefoto.common;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageOrderRepositoryImpl_Factory implements Factory<ImageOrderRepositoryImpl> {
  private final Provider<BriteDatabase> dbProvider;

  public ImageOrderRepositoryImpl_Factory(Provider<BriteDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ImageOrderRepositoryImpl get() {
    return new ImageOrderRepositoryImpl(dbProvider.get());
  }

  public static ImageOrderRepositoryImpl_Factory create(Provider<BriteDatabase> dbProvider) {
    return new ImageOrderRepositoryImpl_Factory(dbProvider);
  }

  public static ImageOrderRepositoryImpl newInstance(BriteDatabase db) {
    return new ImageOrderRepositoryImpl(db);
  }
}
