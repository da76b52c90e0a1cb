/*
 * Derives the daily-puzzle button state from the stored player level and current bonus puzzle, and
 * builds a per-second countdown string to the end of the day. The state stream switches to a
 * freshly built combination of the two database streams at start and again once a timer fires
 * after the seconds to midnight, so a new day recomputes everything. The view subscribes to
 * getState() and, for some states, separately to createCountdownTime(); both deliver on the
 * Android main thread.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import android.support.annotation.NonNull;

import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.time.Dates;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class DPEButtonModel {

    /**
     * UNAVAILABLE is chosen below level 10, INVISIBLE when no bonus puzzle is known yet, COUNTDOWN
     * for a solved puzzle and AVAILABLE for an unsolved one.
     */
    public enum State {
        UNAVAILABLE,
        COUNTDOWN,
        INVISIBLE,
        AVAILABLE
    }

    /**
     * Built once in the constructor and returned as-is, so every subscriber re-runs the same chain
     * with the midnight delay computed at construction.
     */
    private final Observable<State> state;

    public DPEButtonModel(final DatabaseAdapter db) {

        /**
         * In order to recalculate the model on a new day we start a new observable at midnight.
         * This means the state will be recalculated completely, probably even a new puzzle to solve exists.
         */
        this.state = createState(db);
    }

    public Observable<State> getState() {
        return state;
    }

    @NonNull
    private Observable<State> createState(final DatabaseAdapter db) {
        // switchOnNext drops the previous inner combination whenever the outer stream emits, so at
        // midnight the old database subscriptions end and new ones start.
        return Observable
                .switchOnNext(Observable
                        .timer(Dates.secondsUntilMidnight(), TimeUnit.SECONDS)
                        .startWith((Long) 0L)
                        .map(new Func1<Long, Observable<State>>() {

                            @Override
                            public Observable<State> call(Long tick) {

                                // combineLatest emits only after both sources have emitted, then
                                // again on each change of either.
                                return Observable.combineLatest(
                                        db.getLevelObservable(),
                                        db.getCurrentBonusPuzzleObservable().startWith((BonusPuzzle) null),
                                        new Func2<Integer, BonusPuzzle, State>() {

                                            @Override
                                            public State call(Integer level, BonusPuzzle puzzle) {
                                                // Example: level 9 gives UNAVAILABLE whatever the
                                                // puzzle; level 12 with a solved puzzle gives
                                                // COUNTDOWN.
                                                if (level < 10) {
                                                    return State.UNAVAILABLE;
                                                } else {
                                                    if (puzzle == null)
                                                        return State.INVISIBLE;
                                                    else
                                                        return puzzle.solved ? State.COUNTDOWN : State.AVAILABLE;
                                                }
                                            }
                                        });
                            }
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Each call builds a new stream whose end is fixed at the next midnight in the default time
     * zone, as of the call.
     */
    public Observable<String> createCountdownTime() {
        Calendar calendar = Calendar.getInstance();
        // Hour 24 with minute 0 rolls into 00:00 of the following day through the calendar's
        // default lenient handling.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                //doesn't have to be on the second
                24,
                //or minute exactly since we are going greater than
                0);

        final Date end = new Date(gregorianCalendar.getTimeInMillis());
        final Observable<Integer> timer =
                Observable
                        .interval(0, 1L, TimeUnit.SECONDS)
                        .takeWhile(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long aLong) {
                                return (System.currentTimeMillis() < end.getTime());
                            }
                        })
                        .map(new Func1<Long, Integer>() {
                            @Override
                            public Integer call(Long tick) {

                                return (int) ((end.getTime() - System.currentTimeMillis()) / 1000);
                            }
                        });

        return timer
                .map(new Func1<Integer, String>() {

                    @Override
                    public String call(Integer seconds) {
                        // Remaining time is reread from the clock rather than counted by ticks, so
                        // a late tick still shows the right value.
                        long millisUntilFinished = end.getTime() - System.currentTimeMillis();
                        // Example: 3,723,500 ms gives 1 hour, leaving 123,500 ms, then 2 minutes
                        // leaving 3,500 ms, then 3 seconds, formatted as "01:02:03".
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                        long seconds2 = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                        return String.format("%02d:%02d:%02d", hours, minutes, seconds2);
                    }
                })
                .onBackpressureDrop()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
