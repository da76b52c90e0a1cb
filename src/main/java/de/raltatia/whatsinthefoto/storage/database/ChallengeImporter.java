/*
 * Rebuilds the Challenge table from the bundled challenges.txt asset by supplying the hooks of
 * SinglePassJsonArrayImporter: the stored revision under the challengesRevision metadata key, the
 * asset stream, a delete of the table at the start of the transaction, and one insert per parsed
 * Challenge.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.ChallengeType;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class ChallengeImporter extends SinglePassJsonArrayImporter<ChallengeImporter.Challenge> {

    private final WhatsInTheFoto app;

    @Inject
    ChallengeImporter(WhatsInTheFoto app, DatabaseAdapter db) {
        super(db, Challenge.class);
        this.app = app;
    }

    @Override
    protected int getCurrentRevision() {
        // Reads the same key that getRevisionMetadataKey returns; the two must stay in step.
        return db.getMetadata().getInt("challengesRevision");
    }

    @Override
    protected String getRevisionMetadataKey() {
        return "challengesRevision";
    }

    @Override
    protected InputStream getJsonInputStream() throws IOException {
        return app.getAssets().open("challenges.txt");
    }

    @Override
    protected void onBeginTransaction(SqlBriteTransaction transaction) {
        // The delete is queued before any insert, so the table ends up holding only the items of
        // this pass rather than a mix with older rows.
        transaction.addDelete("Challenge", null);
    }

    @Override
    protected void onNextItem(SqlBriteTransaction transaction, Challenge item) {
        final ContentValues values = createChallengeContentValues(item);
        transaction.addInsert("Challenge", values);
    }

    private static ContentValues createChallengeContentValues(Challenge c) {
        final ContentValues values = new ContentValues();
        values.put("id", c.id);
        // The type is stored by its id rather than as the enum-typed field itself.
        values.put("type", c.type.getId());
        values.put("description", c.description);
        values.put("progress", c.progress);
        values.put("goal", c.goal);
        return values;
    }

    class Challenge {
        int id;
        ChallengeType type;
        String description;
        String progress;
        int goal;
    }

}
