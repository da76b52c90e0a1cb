/*
 * Works out which state the bonus puzzle button shows from the player's level and the current
 * bonus puzzle, and supplies an hh:mm:ss countdown to local midnight. The state stream is built
 * once in the constructor and rebuilt at midnight so the puzzle is read again. The countdown is
 * built fresh on each call. Both streams work on a new thread and deliver on the Android main
 * thread.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import android.support.annotation.NonNull;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.util.time.Dates;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class EventButtonModel
{
	public enum BonusPuzzleState
	{
		UNAVAILABLE,
		COUNTDOWN,
		INVISIBLE,
		AVAILABLE;
	}

	private final Observable<BonusPuzzleState> bonusPuzzleStateChanged;

	public EventButtonModel(DatabaseAdapter db)
	{
		bonusPuzzleStateChanged = getBonusPuzzleStates(db);
	}

	public Observable<BonusPuzzleState> getBonusPuzzleStateChanged()
	{
		return bonusPuzzleStateChanged;
	}

	@NonNull private Observable<BonusPuzzleState> getBonusPuzzleStates(final DatabaseAdapter db)
	{
		// startWith(0L) emits at once, so states flow immediately. The timer fires once when
		// midnight is reached, and switchOnNext then drops the old combined stream and subscribes
		// to a new one. The delay is computed only once, so each built stream switches only once.
		return Observable.switchOnNext(Observable.timer(Dates.secondsUntilMidnight(), TimeUnit.SECONDS)
											   .startWith(0L)
											   .map(new Func1<Long, Observable<BonusPuzzleState>>()
											   {
												   @Override
												   public Observable<BonusPuzzleState> call(Long aLong)
												   {
													   // Seeding the puzzle stream with null lets
													   // combineLatest emit as soon as a level arrives. The
													   // state reads INVISIBLE until a puzzle is known.
													   return Observable.combineLatest(db.getLevelObservable(), db.getCurrentBonusPuzzleObservable().startWith((BonusPuzzle)null), new Func2<Integer, BonusPuzzle, BonusPuzzleState>()
													   {
														   @Override
														   public BonusPuzzleState call(Integer level, BonusPuzzle puzzle)
														   {
															   // For example, level 9 gives UNAVAILABLE whatever
															   // the puzzle is. Level 12 with a solved puzzle whose
															   // pictures are on the device gives COUNTDOWN.
															   return level < 10 ? BonusPuzzleState.UNAVAILABLE
																				 : puzzle == null || !puzzle
																												.getMetadata()
																												.getPuzzleImageInfo()
																												.hasLocalPictures(WhatsInTheFoto
																																		  .getInstance())
																												   ? BonusPuzzleState.INVISIBLE
																												   : (puzzle.solved ? BonusPuzzleState.COUNTDOWN
																																	: BonusPuzzleState.AVAILABLE);
														   }
													   });
												   }
											   })).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
	}

	public Observable<String> createCountdownTime()
	{
		Calendar calendar = Calendar.getInstance();
		// Hour 24 on today's date rolls over to 00:00 of the next day, because GregorianCalendar
		// is lenient by default.
		Calendar midnight = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 24, 0);
		final Date end = new Date(midnight.getTimeInMillis());

		// Ticks at once and then every second until the end instant has passed. Each value is
		// computed from the wall clock rather than from the tick count, so a late tick still shows
		// the true remaining time.
		return Observable.interval(0L, 1L, TimeUnit.SECONDS).takeWhile(new Func1<Long, Boolean>()
		{
			@Override
			public Boolean call(Long count)
			{
				return System.currentTimeMillis() < end.getTime();
			}
		}).map(new Func1<Long, Integer>()
		{
			@Override
			public Integer call(Long aLong)
			{
				return (int)((end.getTime() - System.currentTimeMillis()) / 1000);
			}
		}).map(new Func1<Integer, String>()
		{
			@Override
			public String call(Integer integer)
			{
				// Splits the remaining milliseconds into whole units. For example, 3,725,400 ms
				// gives 1 hour and leaves 125,400 ms, then 2 minutes and leaves 5,400 ms, then 5
				// seconds, which shows as 01:02:05.
				long time = end.getTime() - System.currentTimeMillis();
				long hours = TimeUnit.MILLISECONDS.toHours(time);
				time -= TimeUnit.HOURS.toMillis(hours);
				long minutes = TimeUnit.MILLISECONDS.toMinutes(time);
				time -= TimeUnit.MINUTES.toMillis(minutes);
				long seconds = TimeUnit.MILLISECONDS.toSeconds(time);

				return String.format("%02d:%02d:%02d", hours, minutes, seconds);
			}
		}).onBackpressureDrop().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
	}
}
