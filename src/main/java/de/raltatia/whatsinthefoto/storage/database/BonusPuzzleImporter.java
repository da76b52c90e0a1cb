/*
 * Keeps locally stored bonus puzzles filled for the coming days and removes images of past ones.
 * importPuzzles checks the database and, when puzzles or pictures are lacking, streams puzzle
 * metadata for the flavor's language. It keeps the puzzles dated inside the window that are new,
 * changed or missing pictures, downloads their images and then writes each row. Afterwards it
 * deletes the local images of puzzles dated before today. No scheduler is applied, so both Rx
 * chains run to completion on the calling thread, one after the other.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.PuzzleImageInfo;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.util.IoHelper;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;

public class BonusPuzzleImporter {

    private final DatabaseAdapter database;
    /**
     * Read once from the flavor; it picks both the metadata file and the image folder in the
     * download URLs.
     */
    private final String language;

    private Tracker tracker;

    @Inject
    public BonusPuzzleImporter(DatabaseAdapter database, FlavorConfig flavor, Tracker tracker) {
        this.database = database;
        this.language = flavor.getLanguage();
        this.tracker = tracker;
    }

    @WorkerThread
    public void importPuzzles(final Context context, final int daysCount) {

        final BonusPuzzle currentBonusPuzzle = database.getCurrentBonusPuzzle();

        if (getPlayablePuzzleCount() < daysCount || currentBonusPuzzle == null
                || !currentBonusPuzzle.getMetadata().getPuzzleImageInfo().hasLocalPictures(context)) {
            downloadMetadata(language)
                    .filter(new IsWithinNextXDays(daysCount))
                    .filter(new Func1<BonusPuzzle, Boolean>() {
                        @Override
                        public Boolean call(BonusPuzzle p) {
                            BonusPuzzle bp = database.findBonusPuzzleByDate(p.date);
                            if(bp != null && !bp.solution.equals(p.solution)) {
                                return true;
                            }
                            return !database.existsPuzzleWithSameId(p) || !p.getMetadata().getPuzzleImageInfo().hasLocalPictures(context);
                        }
                    })
                    .flatMap(new Func1<BonusPuzzle, Observable<BonusPuzzle>>() {
                        @Override
                        public Observable<BonusPuzzle> call(final BonusPuzzle p) {
                            // Images come first, so a puzzle whose download fails never reaches
                            // addToDatabase.
                            return downloadImages(p, context)
                                    .flatMap(new Func1<List<File>, Observable<BonusPuzzle>>() {
                                        @Override
                                        public Observable<BonusPuzzle> call(List<File> files) {
                                            // Just passes through the puzzle once all the images have been downloaded
                                            return Observable.just(p);
                                        }
                                    });
                        }
                    })
                    .map(new Func1<BonusPuzzle, Long>() {
                        @Override
                        public Long call(final BonusPuzzle p) {
                            return addToDatabase(p);
                        }
                    })
                    .subscribe(new Subscriber<Long>() {

                        private List<Long> ids = new ArrayList<>();

                        @Override
                        public void onCompleted() {
                            Log.v("BonusPuzzleImporter", String.format("Added %d BonusPuzzles with ids [%s].",
                                    ids.size(), TextUtils.join(",", ids)));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Image failures carry their puzzle as an attached value, which
                            // OnErrorThrowable.from recovers so that this puzzle's files and row
                            // can be removed; errors without one, such as a failed metadata
                            // request, are only tracked. An error ends the stream, so the puzzles
                            // after it wait for the next run.
                            final OnErrorThrowable error = OnErrorThrowable.from(e);
                            tracker.logException(new RuntimeException("Failed to import puzzle with daysCount " + daysCount, error.getCause()));
                            if (error.getValue() instanceof BonusPuzzle) {
                                final BonusPuzzle p = (BonusPuzzle) error.getValue();
                                deleteImages(p, context);
                                deleteFromDatabase(p);
                                Log.v("BonusPuzzleImporter", String.format("Failed during import of BonusPuzzle %d.", p.id));
                            }
                        }

                        @Override
                        public void onNext(Long id) {
                            ids.add(id);
                        }

                    });
        }

        // Delete the images of old bonus puzzles
        getOldBonusPuzzles()
                .filter(new Func1<BonusPuzzle, Boolean>() {
                    @Override
                    public Boolean call(BonusPuzzle bonusPuzzle) {
                        // Only puzzles whose pictures are still present are passed on, so images
                        // already removed are not deleted again on each run.
                        return bonusPuzzle.getMetadata().getPuzzleImageInfo().hasLocalPictures(context);
                    }
                })
                .map(new Func1<BonusPuzzle, Boolean>() {
                    @Override
                    public Boolean call(BonusPuzzle bonusPuzzle) {
                        // False when any file could not be deleted; the results are only logged.
                        return deleteImages(bonusPuzzle, context);
                    }
                })
                .subscribe(new Subscriber<Boolean>() {

                    List<Boolean> deleteResults = new ArrayList<>();

                    @Override
                    public void onCompleted() {
                        Log.v("BonusPuzzleImporter", String.format("Deleted %d BonusPuzzle images with results [%s].",
                                deleteResults.size(), TextUtils.join(",", deleteResults)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("BonusPuzzleImporter", "onError", e);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        deleteResults.add(result);
                    }

                });

    }

    @WorkerThread
    public void importPuzzles(final Context context) {
        // Default window: today and the following four days.
        importPuzzles(context, 5);
    }

    /**
     * A row already stored for the puzzle's date is overwritten by date, possibly with a new id;
     * otherwise the row is inserted with CONFLICT_IGNORE, so a constraint clash drops it silently.
     * The id is returned either way, even if nothing was written.
     */
    private long addToDatabase(BonusPuzzle p) {
        final ContentValues values = DatabaseAdapter.createBonusPuzzleContentValues(p);
        if (database.existsBonusPuzzle(p.date)) {
            Log.v("BonusPuzzleImporter", String.format("BonusPuzzle from date %s replaced with with id %d.", p.date, p.id));
            database.update("BonusPuzzle", values, "date = ?", p.date);
        }
        else {
            Log.v("BonusPuzzleImporter", String.format("BonusPuzzle with id %d added.", p.id));
            database.insert("BonusPuzzle", values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        return p.id;
    }

    private int deleteFromDatabase(BonusPuzzle p) {
        Log.v("BonusPuzzleImporter", String.format("BonusPuzzle with id %d deleted.", p.id));
        return database.delete("BonusPuzzle", "id=?", String.valueOf(p.id));
    }

    /**
     * Dates are compared as text, the same way as in IsWithinNextXDays.
     */
    private int getPlayablePuzzleCount() {
        return database.querySingleInt("SELECT COUNT(*) FROM BonusPuzzle WHERE date >= '" +
                BonusDateIdentifier.createForToday() + "'");
    }

    /**
     * Executes synchronously on the calling thread with a new client per call; any status outside
     * 200 to 299 becomes an IOException, so callers catch network and HTTP failures together.
     */
    private Response request(String url) throws IOException {

        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = new OkHttpClient().newCall(request).execute();
        if (response.isSuccessful()) {
            return response;
        }
        else {
            throw new IOException("Request was not successfull for " + url);
        }

    }

    /**
     * Streams the top-level JSON array element by element into BonusPuzzle objects; an empty array
     * gives an empty list, and a body that does not start with an array fails at beginArray.
     */
    private List<BonusPuzzle> extractBonusPuzzles(Response response) throws IOException {

        final JsonReader reader = new JsonReader(new InputStreamReader(response.body().byteStream(), "UTF-8"));
        reader.beginArray();

        final Gson gson = new Gson();
        final List<BonusPuzzle> puzzles = new ArrayList<>();

        while (reader.hasNext()) {
            final BonusPuzzle p = gson.fromJson(reader, BonusPuzzle.class);
            puzzles.add(p);
        }

        return puzzles;

    }

    private static File writeToFile(Response response, String path) throws IOException {
        return IoHelper.writeToFile(new BufferedInputStream(response.body().byteStream()), path);
    }

    /**
     * The non-short-circuit &= attempts every delete even after one fails, and it yields true only
     * if all picture files and the notification bitmap were deleted. Paths must be absolute file
     * URIs, since URI.create and new File(URI) throw otherwise.
     */
    private boolean deleteImages(BonusPuzzle p, Context context) {
        boolean allDeleted = true;

        final PuzzleImageInfo puzzleImageInfo = p.getMetadata().getPuzzleImageInfo();
        final String[] paths = puzzleImageInfo.getPicturePaths(context);

        for (String path : paths) {
            allDeleted &= new File(URI.create(path)).delete();
        }

        allDeleted &= new File(URI.create(puzzleImageInfo.getNotificationBitmapPath(context))).delete();

        return allDeleted;
    }

    /**
     * The request and parsing run on subscribe, and the whole list is parsed before the first
     * puzzle is emitted.
     */
    private Observable<BonusPuzzle> downloadMetadata(final String language) {
        return Observable.create(new Observable.OnSubscribe<BonusPuzzle>() {
            @Override
            public void call(Subscriber<? super BonusPuzzle> subscriber) {

                final String url = String.format(Locale.US,
                        "http://bonus.example/bonuschallenges/bonusChallenges-%s.json", language);
                try {
                    Response response = request(url);
                    for (BonusPuzzle p : extractBonusPuzzles(response)) {
                        subscriber.onNext(p);
                    }
                }
                catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * The notification bitmap is fetched at once, when this method is called rather than on
     * subscribe, and its failure is only logged, so the puzzle still imports without it. Pictures
     * 1 to 4 are then fetched into paths[0] to paths[3], so getPicturePaths must give at least
     * four entries.
     */
    private Observable<List<File>> downloadImages(final BonusPuzzle p, Context context) {

        final String[] paths = p.getMetadata().getPuzzleImageInfo().getPicturePaths(context);

        try {
            Response response = request(context.getString(R.string.fbSharePicture, p.id));
            writeToFile(response, p.getMetadata().getPuzzleImageInfo().getNotificationBitmapPath(context));
        }
        catch (Exception e) {
            Log.d("writeNotificationBitmap", e.getMessage());
        }

        // Downloads all four images of a puzzle and emits them as one list
        return Observable.range(0, 4)
                .flatMap(new Func1<Integer, Observable<File>>() {
                    @Override
                    public Observable<File> call(Integer index) {
                        try {
                            Response response = request(String.format(Locale.US,
                                    "http://images.example/%s/_%d_%d.jpg", language, p.id, index + 1));
                            return Observable.just(writeToFile(response, paths[index]));
                        }
                        catch (IOException e) {
                            // Attaches the puzzle as the last cause so the importPuzzles
                            // subscriber can tell which puzzle to clean up.
                            return Observable.error(OnErrorThrowable.addValueAsLastCause(e, p));
                        }
                    }
                })
                .buffer(4);
    }

    /**
     * Emits every row dated before today as a BonusPuzzle. Most constructor arguments are strings,
     * so their order must match the constructor's, because a swap would still compile.
     */
    private Observable<BonusPuzzle> getOldBonusPuzzles() {
        return Observable.create(new Observable.OnSubscribe<BonusPuzzle>() {
            @Override
            public void call(Subscriber<? super BonusPuzzle> subscriber) {

                final Cursor cursor = database.query("SELECT * FROM BonusPuzzle WHERE date < '" +
                        BonusDateIdentifier.createForToday() + "'");
                final CursorHelper ch = new CursorHelper(cursor);

                while (cursor.moveToNext()) {

                    final BonusPuzzle p = new BonusPuzzle(
                            ch.getInt("id"),
                            ch.getInt("poolId"),
                            ch.getString("copyright1"),
                            ch.getString("copyright2"),
                            ch.getString("copyright3"),
                            ch.getString("copyright4"),
                            ch.getString("solution"),
                            ch.getBoolean("isSolved"),
                            ch.getString("keyPermutation"),
                            ch.getString("description1"),
                            ch.getString("description2"),
                            ch.getString("description3"),
                            ch.getString("description4"),
                            ch.getString("date")
                    );

                    subscriber.onNext(p);
                }

                cursor.close();
                subscriber.onCompleted();

            }
        });
    }

    /**
     * Checks whether the date of a BonusPuzzle is within next x days (today inclusive).
     */
    private static class IsWithinNextXDays implements Func1<BonusPuzzle, Boolean> {

        private final String start;
        private final String end;

        /**
         * With days 5, the half-open range from today to today plus 5 covers five dates, today
         * through today plus 4.
         */
        public IsWithinNextXDays(int days) {
            start = BonusDateIdentifier.createForToday();
            end = BonusDateIdentifier.createForTodayPlus(days);
        }

        /**
         * Correct only while the date identifiers sort in date order as text.
         */
        @Override
        public Boolean call(BonusPuzzle p) {
            // Dates are compared as strings
            return p.date.compareTo(start) >= 0 && p.date.compareTo(end) < 0;
        }
    }
}
