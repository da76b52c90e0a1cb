package de.raltatia.whatsinthefoto.storage.database;

import android.support.annotation.WorkerThread;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class JsonArrayImporter<TItem> {

  protected final DatabaseAdapter db;
  private final Class<TItem> typeInfo;

  protected JsonArrayImporter(DatabaseAdapter db, Class<TItem> typeInfo) {
    this.db = db;
    this.typeInfo = typeInfo;
  }

  protected void onBeginTransaction(SqlBriteTransaction transaction) {}

  protected abstract void onNextItem(SqlBriteTransaction transaction, TItem item);

  protected abstract InputStream getJsonInputStream() throws IOException;

  protected void onBeforeImportCompleted(SqlBriteTransaction transaction) {}

  @WorkerThread
  public final void importItems() {
    final SqlBriteTransaction transaction = db.createTransaction();
    transaction.begin();
    try {
      onBeginTransaction(transaction);

      final JsonReader reader = new JsonReader(new InputStreamReader(getJsonInputStream()));
      final Gson gson = new Gson();
      int count = 0;
      reader.beginArray();
      while (reader.hasNext()) {
        final TItem item = gson.fromJson(reader, typeInfo);
        onNextItem(transaction, item);
        count++;
      }
      reader.endArray();
      reader.close();

      onBeforeImportCompleted(transaction);

      transaction.markSuccessful();

      Log.d("JsonArrayImporter", String.format("Import of %d items finished.", count));
    } catch(Exception e) {
      Log.e("JsonArrayImporter", "importItems", e);
    } finally {
      transaction.end();
    }
  }

}
