/*
 * Imports the remote event list into the DailyEvent table. getJsonInputStream supplies the JSON
 * array that EventLoader fetches over HTTP, and onNextItem handles each parsed Event within the
 * given transaction. It first syncs the event's sound files on disk, then deletes, inserts or
 * updates the event's row. For events running today or a month ahead, it also warms Picasso's
 * cache with their image assets.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.util.HttpClient;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

public class EventImporter extends JsonArrayImporter<Event>
{
    private static final String TAG = "EventImporter";
    private final EventLoader loader;
    private final EventAssetLoader assetLoader;
    private final Context appContext;
    private final Picasso picasso;
    private final EventAssetLoader.SoundAssetType[] soundAssets;

    public static class EventLoader
    {
        private static final String URL_FMT = "http://puzzle-data.example/event/%s";

        private final String dataUrl;

        /**
         * Formats the address once per loader from the language code; Locale.US keeps the
         * formatting independent of the device locale.
         */
        public EventLoader(String language)
        {
            dataUrl = String.format(Locale.US, URL_FMT, language);
        }

        public InputStream createInputStream() throws IOException
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(dataUrl).openConnection();

            int responseCode = conn.getResponseCode();
            // Any status other than 200 becomes an IOException, so the caller only ever receives a
            // successful response body.
            if (responseCode != HttpURLConnection.HTTP_OK)
            {
                throw new IOException(String.format(Locale.US, "Unexpected response code %d.", responseCode));
            }

            return conn.getInputStream();
        }
    }

    @Inject
    public EventImporter(@Named("ApplicationContext") Context appContext, DatabaseAdapter db, EventLoader loader,
                         EventAssetLoader assetLoader)
    {
        super(db, Event.class);

        this.loader = loader;
        this.assetLoader = assetLoader;
        this.appContext = appContext;

        picasso = Picasso.get();
        soundAssets = EventAssetLoader.SoundAssetType.values();
    }

    @Override
    protected InputStream getJsonInputStream() throws IOException
    {
        return loader.createInputStream();
    }

    @Override
    protected void onNextItem(SqlBriteTransaction transaction, Event event)
    {
        // Runs for deleted events too. An existing sound file is removed once the event has ended,
        // while a missing one is downloaded, with download errors swallowed so one failed file
        // does not stop the import.
        for (EventAssetLoader.SoundAssetType soundAsset : soundAssets)
        {
            File soundFile = assetLoader.getSoundFile(appContext, event.getId(), soundAsset);
            if (soundFile.exists())
            {
                // Compares BonusDateIdentifier strings: an end date before today gives a negative
                // result and the file is deleted, while an event ending today keeps its sounds.
                if (event.getEndDate().compareTo(BonusDateIdentifier.createForToday()) < 0)
                {
                    soundFile.delete();
                }
            }
            else
            {
                try
                {
                    HttpClient.downloadTo(assetLoader.getSoundAssetUrl(event.getId(), soundAsset), soundFile,
                            null
                    );
                }
                catch (HttpClient.HttpClientException ignored) { }
            }
        }

        if (event.isDeleted())
        {
            Log.d(TAG, "delete daily event " + event.getId());
            transaction.addDelete("DailyEvent", "eventId = ?", event.getId());
        }
        else
        {
            preloadAssets(event);

            ContentValues values = EventAdapter.createEventContentValues(event);
            // A -1 result is treated as a row for this event already existing, which
            // CONFLICT_IGNORE allows instead of failing, so the code falls back to an update.
            if (transaction.addInsert("DailyEvent", values, SQLiteDatabase.CONFLICT_IGNORE) != -1)
            {
                Log.d(TAG, "insert daily event " + event.getId());
            }
            else
            {
                // We do not want to reset the progress of an ongoing event.
                values.remove("solvedPuzzle");
                // Every other column follows the server, while the local count survives: an event
                // with 7 solved puzzles still has 7 after re-import.
                transaction.addUpdate(
                        "DailyEvent",
                        values,
                        "eventId = ?",
                        event.getId());

                Log.d(TAG, "update daily event " + event.getId());
            }
        }
    }

    private void preloadAssets(Event event)
    {
        final String currentEventDate = BonusDateIdentifier.createForToday();
        final String nextEventDate = BonusDateIdentifier.createForTodayPlus1Month();

        // Skips prefetching unless today or the date one month ahead falls inside the event's
        // range, so only current and upcoming events are cached.
        if (!BonusDateIdentifier.isDateBetween(currentEventDate, event.getStartDate(), event.getEndDate())
                && !BonusDateIdentifier.isDateBetween(nextEventDate, event.getStartDate(), event.getEndDate())) {
            return;
        }

        for (EventAssetLoader.AssetType assetType : EventAssetLoader.AssetType.values()) {
            // fetch() only warms Picasso's caches without displaying anything. NO_STORE keeps
            // these images out of the memory cache, so the prefetch does not fill memory.
            picasso.load(assetLoader.getAssetUri(event.getId(), assetType)).memoryPolicy(MemoryPolicy.NO_STORE).fetch();
        }
    }
}
