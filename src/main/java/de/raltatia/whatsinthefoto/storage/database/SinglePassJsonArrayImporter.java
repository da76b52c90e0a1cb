/*
 * Runs a JSON array import at most once per data revision. importItems(revision) compares the
 * offered revision with getCurrentRevision(). Only if it is higher does it build an anonymous
 * JsonArrayImporter whose hooks forward to this class's own stream, begin and item callbacks. Just
 * before that import completes, the new revision is written into the metadata row named by
 * getRevisionMetadataKey(), so a later call with the same number does nothing.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.support.annotation.WorkerThread;

import java.io.IOException;
import java.io.InputStream;

public abstract class SinglePassJsonArrayImporter<TItem> {

  protected final DatabaseAdapter db;
  private final Class<TItem> typeInfo;

  protected SinglePassJsonArrayImporter(DatabaseAdapter db, Class<TItem> typeInfo) {
    this.db = db;
    this.typeInfo = typeInfo;
  }

  protected void onBeginTransaction(SqlBriteTransaction transaction) {}

  protected abstract void onNextItem(SqlBriteTransaction transaction, TItem item);

  protected abstract InputStream getJsonInputStream() throws IOException;

  protected abstract int getCurrentRevision();
  protected abstract String getRevisionMetadataKey();

  @WorkerThread
  public void importItems(int revision) {
    // Equal or lower revisions are skipped: with a stored revision of 3, offers of 3 and 2 are
    // ignored and 4 is imported.
    if(revision > getCurrentRevision()) {
      createImporter(db, typeInfo, revision).importItems();
    }
  }

  private JsonArrayImporter<TItem> createImporter(DatabaseAdapter db, Class<TItem> typeInfo, int revision) {
    return new JsonArrayImporter<TItem>(db, typeInfo) {
      @Override
      protected InputStream getJsonInputStream() throws IOException {
        return SinglePassJsonArrayImporter.this.getJsonInputStream();
      }

      @Override
      protected void onBeginTransaction(SqlBriteTransaction transaction) {
        SinglePassJsonArrayImporter.this.onBeginTransaction(transaction);
      }

      @Override
      protected void onNextItem(SqlBriteTransaction transaction, TItem tItem) {
        SinglePassJsonArrayImporter.this.onNextItem(transaction, tItem);
      }

      @Override
      protected void onBeforeImportCompleted(SqlBriteTransaction transaction) {
        final ContentValues values = new ContentValues();
        values.put(Schema.METADATA_VALUE, String.valueOf(revision));
        transaction.addUpdate(Schema.TABLE_METADATA, values,
            Schema.METADATA_KEY + " = ?",
            getRevisionMetadataKey());
      }
    };
  }
}
