/*
 * Streams a JSON array from a StreamLoader and hands each element, deserialized by Gson into
 * TItem, to a subclass inside one Batch. importItems() checks wouldImport() and begins the batch.
 * It then calls onBeginBatch, onNextItem once per element and onEndBatch, in that order, and marks
 * the batch successful. Any exception is logged, and the batch is still ended, but left unmarked.
 */
package de.raltatia.whatsinthefoto.storage.database;

import androidx.annotation.WorkerThread;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.InputStreamReader;

public abstract class JsonArrayImporter<TItem> {

  private final Class<TItem> typeInfo;
  private final StreamLoader jsonLoader;

  protected JsonArrayImporter(Class<TItem> typeInfo, StreamLoader jsonLoader) {
    this.typeInfo = typeInfo;
    this.jsonLoader = jsonLoader;
  }

  protected abstract Batch newBatch();

  protected boolean wouldImport() {
    return true;
  }

  protected void onBeginBatch(Batch transaction) {}

  protected abstract void onNextItem(Batch transaction, TItem item);

  protected void onEndBatch(Batch transaction) {}

  @WorkerThread
  public final void importItems() {
    if (!wouldImport()) {
      return;
    }
    final Batch transaction = newBatch();
    transaction.begin();
    try {
      onBeginBatch(transaction);

      final JsonReader reader = new JsonReader(new InputStreamReader(jsonLoader.jsonInputStream()));
      final Gson gson = new Gson();
      int count = 0;
      reader.beginArray();
      while (reader.hasNext()) {
        // Reading element by element keeps only one item in memory instead of the whole array.
        final TItem item = gson.fromJson(reader, typeInfo);
        onNextItem(transaction, item);
        count++;
      }
      reader.endArray();
      reader.close();

      onEndBatch(transaction);

      transaction.markSuccessful();

      Log.d("JsonArrayImporter", String.format("Import of %d items finished.", count));
    } catch(Exception e) {
      Log.e("JsonArrayImporter", "importItems", e);
    } finally {
      transaction.end();
    }
  }

}
