/*
 * Reads and writes rows of the DailyEvent table as Event objects. Synchronous loaders run a raw
 * query through DatabaseAdapter, turn each row into an Event with the shared MAPPER and close the
 * cursor themselves. The current-event methods instead build a SqlBrite QueryObservable that
 * re-runs when the DailyEvent table changes. Dates are strings from BonusDateIdentifier compared
 * by SQL, so range checks and ordering rely on those strings sorting in date order.
 * createEventContentValues is the inverse of MAPPER and is what the importer stores.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.Nullable;

import com.squareup.sqlbrite.QueryObservable;

import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;
import de.raltatia.whatsinthefoto.util.time.Dates;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

/**
 * EventAdapter loads Event objects from the DailyEvent table.
 */
@Singleton
public class EventAdapter
{
    private final DatabaseAdapter db;

    private boolean hasStickers;

    @Inject
    public EventAdapter(DatabaseAdapter db)
    {
        this.db = db;
    }

    /**
     * Returns the first row with this id as an Event, or null when none exists; consumeSingleEvent
     * closes the cursor.
     */
    public Event loadEvent(String eventId)
    {
        Cursor c = db.query("SELECT * FROM DailyEvent WHERE eventId=?", eventId);
        return consumeSingleEvent(c);
    }

    /**
     * Checks for existing stickers in any event. The database is queried until stickers were found once;
     * after that the cached result is used.
     *
     * @return true if the user has collected stickers, false otherwise.
     */
    public boolean hasStickers()
    {
        if (!hasStickers)
        {
            hasStickers = !loadEventsWithStickers().isEmpty();
        }

        return hasStickers;
    }

    /**
     * Returns a list of all events in which the first goal was reached.
     *
     * @return an Event list.
     */
    public List<Event> loadEventsWithStickers()
    {
        // An event counts as having a sticker once solved puzzles reach its first goal: with goal1
        // = 5, solvedPuzzle 5 matches and 4 does not. The newest start date comes first.
        Cursor c = db.query("SELECT * FROM DailyEvent WHERE solvedPuzzle >= goal1 ORDER BY dateStart DESC");
        List<Event> result = new ArrayList<Event>(c.getCount());

        while (c.moveToNext())
        {
            result.add(MAPPER.call(c));
        }

        c.close();

        return result;
    }

    public List<Event> loadEvents()
    {
        // Same row mapping as loadEventsWithStickers but without the goal filter.
        Cursor c = db.query("SELECT * FROM DailyEvent ORDER BY dateStart DESC");
        List<Event> result = new ArrayList<Event>(c.getCount());

        while (c.moveToNext())
        {
            result.add(MAPPER.call(c));
        }

        c.close();

        return result;
    }

    @Nullable
    public Event loadNextEvent()
    {
        String now = BonusDateIdentifier.createForToday();
        // Only events starting strictly after today match, earliest first; an event starting today
        // is left to loadCurrentEvent, whose range includes today.
        Cursor c = db.query("SELECT * FROM DailyEvent WHERE dateStart > ? ORDER BY dateStart ASC", now);

        return consumeSingleEvent(c);
    }

    @Nullable
    public Event loadCurrentEvent()
    {
        // Blocks the calling thread until the query first emits and takes only that emission; zero
        // rows give null instead of an error.
        return createCurrentEventQueryObservable().mapToOneOrDefault(MAPPER, null).toBlocking().first();
    }

    public Observable<Event> currentEvent()
    {
        // Emits 0 at once, then after Dates.secondsUntilMidnight() seconds and every 86400 seconds
        // after that, so a fresh query with the new day's date is built at each midnight.
        Observable<Long> timer = Observable
                .concat(
                        Observable.just(0L),
                        Observable.interval(Dates.secondsUntilMidnight(), TimeUnit.DAYS.toSeconds(1L),
                                TimeUnit.SECONDS
                        )
                );
        // switchOnNext drops the previous day's query when a new one arrives, so only the query
        // for the current date keeps emitting, and it re-emits on every DailyEvent change.
        return Observable
                .switchOnNext(
                        timer.map(new Func1<Long, Observable<Event>>()
                        {
                            @Override
                            public Observable<Event> call(Long aLong)
                            {
                                // Unlike loadCurrentEvent, no null default is given for an empty
                                // result.
                                return createCurrentEventQueryObservable()
                                        .mapToOne(MAPPER);
                            }
                        })
                );
    }

    private QueryObservable createCurrentEventQueryObservable()
    {
        String now = BonusDateIdentifier.createForToday();
        // Today is bound to both placeholders, making the range inclusive at both ends. When
        // ranges overlap, DESC with LIMIT 1 picks the event that started most recently.
        return db.createQuery("DailyEvent", "SELECT * FROM DailyEvent WHERE dateStart <= ? AND dateEnd >= ? ORDER BY dateStart DESC LIMIT 1", now, now);
    }

    @Nullable
    private Event consumeSingleEvent(Cursor c)
    {
        // Only the first row is mapped and any others are ignored. The cursor is closed in every
        // case, so callers must not use it afterwards.
        Event event = null;

        if (c.moveToFirst())
        {
            event = MAPPER.call(c);
        }

        c.close();

        return event;
    }

    /**
     * Reads columns by name, so the keys here must match the DailyEvent schema and the keys in
     * createEventContentValues, but column order does not matter.
     */
    private static final Func1<Cursor, Event> MAPPER = new Func1<Cursor, Event>()
    {
        @Override
        public Event call(Cursor c)
        {
            final CursorHelper ch = new CursorHelper(c);

            final Event ev = new Event();

            ev.setId(ch.getString("eventId"));
            ev.setName(ch.getString("eventName"));
            ev.setStartDate(ch.getString("dateStart"));
            ev.setEndDate(ch.getString("dateEnd"));

            // Always exactly three entries in column order, unlike the briefing texts below.
            List<String> notificationTexts = new ArrayList<>(3);
            notificationTexts.add(ch.getString("startNotification1"));
            notificationTexts.add(ch.getString("startNotification2"));
            notificationTexts.add(ch.getString("startNotification3"));
            ev.setNotificationTexts(notificationTexts);

            // Four goal and reward pairs in fixed order; index 0 holds goal1, the sticker
            // threshold that loadEventsWithStickers uses.
            List<Event.Reward> rewards = new ArrayList<>(4);
            rewards.add(new Event.Reward(ch.getInt("goal1"), ch.getInt("reward1")));
            rewards.add(new Event.Reward(ch.getInt("goal2"), ch.getInt("reward2")));
            rewards.add(new Event.Reward(ch.getInt("goal3"), ch.getInt("reward3")));
            rewards.add(new Event.Reward(ch.getInt("goal4"), ch.getInt("reward4")));
            ev.setRewards(rewards);

            ev.setColors(new Event.Colors(
                    ch.getString("colorHalo"),
                    ch.getString("colorStar"),
                    ch.getString("colorFont")
            ));

            // Briefing texts are optional. A missing value yields null and is skipped, so the list
            // holds zero to three texts and later ones move forward: text1 and text3 present give
            // a two-element list.
            List<String> briefingTexts = new ArrayList<>(3);
            for (String column : new String[]{"briefingText1", "briefingText2", "briefingText3"})
            {
                String s = ch.getStringOrDefault(column, null);
                if (s != null)
                {
                    briefingTexts.add(s);
                }
            }
            ev.setBriefing(new Event.Briefing(
                    ch.getString("briefingTitle"),
                    ch.getString("briefingSubtitle"),
                    briefingTexts
            ));

            ev.setTeaser(ch.getString("teaserText"));
            ev.setSolvedPuzzles(ch.getInt("solvedPuzzle"));

            return ev;
        }
    };

    /**
     * Needs an event with colors, a briefing and four rewards, since getReward is read at indexes
     * 0 to 3.
     */
    static ContentValues createEventContentValues(Event event)
    {
        ContentValues values = new ContentValues(20);
        values.put("eventId", event.getId());
        values.put("eventName", event.getName());
        values.put("dateStart", event.getStartDate());
        values.put("dateEnd", event.getEndDate());

        values.put("colorFont", event.getColors().getFont());
        values.put("colorHalo", event.getColors().getHalo());
        values.put("colorStar", event.getColors().getStar());

        values.put("goal1", event.getReward(0).getGoal());
        values.put("goal2", event.getReward(1).getGoal());
        values.put("goal3", event.getReward(2).getGoal());
        values.put("goal4", event.getReward(3).getGoal());

        values.put("reward1", event.getReward(0).getReward());
        values.put("reward2", event.getReward(1).getReward());
        values.put("reward3", event.getReward(2).getReward());
        values.put("reward4", event.getReward(3).getReward());

        values.put("briefingTitle", event.getBriefing().getTitle());
        values.put("briefingSubtitle", event.getBriefing().getSubtitle());
        values.put("briefingText1", event.getBriefing().getText(0));
        values.put("briefingText2", event.getBriefing().getText(1));
        values.put("briefingText3", event.getBriefing().getText(2));

        values.put("startNotification1", event.getNotificationText1());
        values.put("startNotification2", event.getNotificationText2());
        values.put("startNotification3", event.getNotificationText3());

        values.put("teaserText", event.getTeaser());
        values.put("solvedPuzzle", event.getSolvedPuzzles());

        return values;
    }
}
