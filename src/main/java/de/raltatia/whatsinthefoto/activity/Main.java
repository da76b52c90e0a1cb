/*
 * Main menu screen of the puzzle game: it shows the level and coin count, starts regular or daily
 * bonus puzzles, and opens the shop, imprint and premium screens. onCreate wires the views, a coin
 * listener and the billing and banner components once, and each onResume refreshes state, shows
 * one-off dialogs, schedules repeating notification alarms and runs the daily bonus check. The
 * bonus check either downloads the day's challenge on a background thread or starts a one-second
 * countdown timer. Both hand UI work back to the main thread through a Handler. The shared game
 * state singleton carries the bonus puzzle, level, coins and the regular-or-bonus choice into the
 * quiz screen.
 */
package de.raltatia.whatsinthefoto.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seltarex.billingv3.UpdateInventoryComponent;
import com.seltarex.cps.CpsAppOfTheDay;
import com.seltarex.cps.CpsBarView;
import com.seltarex.cps.CpsController;
import com.seltarex.graphic.diming.BackgroundDimingTouchAdapter;
import com.seltarex.graphic.diming.ImageDimingTouchAdapter;
import com.seltarex.logging.GLog;
import com.seltarex.widget.FontButton;
import com.google.mygson.Gson;
import com.google.mygson.stream.JsonReader;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.adapter.BonusPuzzleCountdown;
import de.raltatia.whatsinthefoto.adapter.BonusPuzzleReceiver;
import de.raltatia.whatsinthefoto.adapter.EventGiftReceiver;
import de.raltatia.whatsinthefoto.adapter.Features;
import de.raltatia.whatsinthefoto.adapter.GameStateAdapter;
import de.raltatia.whatsinthefoto.adapter.LetterReceiver;
import de.raltatia.whatsinthefoto.billing.BillingContext;
import de.raltatia.whatsinthefoto.billing.Product;
import de.raltatia.whatsinthefoto.cps.CPSAdapter;
import de.raltatia.whatsinthefoto.dialog.FinalSuccessDialog;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.util.Jumper;
import de.raltatia.whatsinthefoto.widget.ActionBar;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.Charsets;

public class Main extends WhatsInTheFotoActivity {

	/**
	 * The tag to use when logging in this class
	 */
	protected final String tag = this.getClass().getSimpleName();

	/**
	 * The number of milliseconds for one Day
	 */
	public static final int ONE_DAY_IN_MILLISECONDS = 1000 * 60 * 60 * 24;

	/**
	 * Ads checkbox; its click opens the premium screen, and premium users never see it.
	 */
	private CheckBox cbAds;
	private CpsBarView viewCpsBar;
	private GameStateAdapter gameStateAdapter;
	/**
	 * Repeating countdown timer for the next bonus; checkDailyBonus replaces it and onStop cancels
	 * it, so it never outlives the visible screen.
	 */
	private Timer bonusCountDownTimer;
	/**
	 * Created in checkDailyBonus, which runs on the UI thread from onResume, so posts from the
	 * download thread or the timer run on the main looper.
	 */
	private Handler bonusAvailableHandler;
	/**
	 * Static so the flag survives activity recreation; the next onResume shows the final success
	 * dialog once, then clears it.
	 */
	private static boolean showSuccesDialog = false;
	private ActionBar actionBar;

	private UpdateInventoryComponent<Product> inventoryComponent;

	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Game state and the banner below rely on the app-level CPS setup, hence the lazy init
		// right after super.onCreate.
		super.onCreate(savedInstanceState);

		WhatsInTheFoto app = WhatsInTheFoto.getInstance();
		if (!CpsController.isInitialized()){
			app.initCps();
		}

		setContentView(R.layout.activity_main);
		gameStateAdapter = GameStateAdapter.getInstance(this);

		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle(getTitle().toString());
		actionBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.tvCoins) {
					goToShop();
				}
			}
		});
		actionBar.addSettingsButton();

		// set listener for updating number of coins
		gameStateAdapter.setGameStateListener(new GameStateAdapter.GameStateListener() {
			@Override
			public void onNumberOfCoinsChanged(final int numberOfCoins) {
				// The listener may fire off the main thread, so the coin label is only touched
				// inside runOnUiThread.
				Main.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (actionBar != null) {
							actionBar.setCoins(numberOfCoins);
						}
					}
				});
			}
		});

		// set button style
		FontButton fbtnPlay = (FontButton) findViewById(R.id.fbtnPlay);
		// Upper-casing is done in code, so the layout string stays in normal case.
		fbtnPlay.setText(fbtnPlay.getText().toString().toUpperCase());
		fbtnPlay.setOnTouchListener(new BackgroundDimingTouchAdapter());

		View vImprint = findViewById(R.id.ivImprint);
		vImprint.setOnClickListener(this);
		vImprint.setOnTouchListener(new ImageDimingTouchAdapter());

		cbAds = (CheckBox) findViewById(R.id.cbAds);

		viewCpsBar = (CpsBarView) findViewById(R.id.cpsBar);
		if(Features.getInstance().isCpsEnabled()) {
			viewCpsBar.load();
		} else {
			viewCpsBar.setVisibility(View.GONE);
		}

		BillingContext billingContext = new BillingContext(this);
		inventoryComponent = new UpdateInventoryComponent<Product>(this, billingContext);
		// Binding hands the component's start and stop calls to the activity lifecycle; onResume
		// then only asks it to refresh the inventory.
		bindComponentToLifecycle(inventoryComponent);

		bindComponentToLifecycle(app.createBanner(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// resumeState must run before reading coins, level or the bonus puzzle below, or the
		// screen would show stale values.
		gameStateAdapter.resumeState();
		actionBar.setCoins(gameStateAdapter.getNumberOfCoins());

		WhatsInTheFoto app = WhatsInTheFoto.getInstance();
		if (!CpsController.isInitialized()){
			app.initCps();
		}

		// A bonus puzzle stored earlier keeps the bonus panel visible and playable; without one
		// the panel is hidden but still takes up layout space.
		if (gameStateAdapter.getBonusPuzzle() != null) {
			Button btnPlayBonus = (Button) findViewById(R.id.btnPlayBonus);
			btnPlayBonus.setText(btnPlayBonus.getText().toString().toUpperCase());
			btnPlayBonus.setOnClickListener(new OnClickStartBonusListener());
			this.findViewById(R.id.rlBonus).setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.rlBonus).setVisibility(View.INVISIBLE);
		}

		updateUI();

		inventoryComponent.updateInventory();

		// Premium users lose the ads checkbox entirely; for everyone else it is shown checked and
		// tapping it leads to the premium screen via onClick.
		if (getApplicationContext().isPremium()) {
			cbAds.setEnabled(false);
			cbAds.setChecked(false);
			cbAds.setVisibility(View.GONE);
		} else {
			cbAds.setChecked(true);
			cbAds.setOnClickListener(this);
		}

		// The CPS dialog and app of the day are skipped on the first start and on the resume that
		// shows the final success dialog, so two dialogs never stack.
		if (!showSuccesDialog && !app.isFirstStart()) {
			CPSAdapter.getInstance(this).requestAndShowCPSAppDialog(getApplicationContext().isPremium());
			if(Features.getInstance().isCpsEnabled()) {
				CpsAppOfTheDay appOfTheDay = new CpsAppOfTheDay(this);
				appOfTheDay.loadIntoCache();
				appOfTheDay.showIfCached();
			}
		}

		initAlarm();

		// Reset right after showing so returning to this screen later does not show the dialog
		// again.
		if (showSuccesDialog) {
			FinalSuccessDialog fsd = FinalSuccessDialog.newInstance();
			fsd.show(getSupportFragmentManager(), fsd.getClass().getSimpleName());
			showSuccesDialog = false;
		}

		requestSponsorPayCoins();

		checkDailyBonus();
	}

	/**
	 * Decides between downloading the current day's bonus challenge and showing a countdown to the
	 * next one; it is called from onResume and again by the countdown when it reaches zero.
	 */
	private void checkDailyBonus() {
		// get the bonus button
		final Button btnPlayBonus = (Button) findViewById(R.id.btnPlayBonus);

		// get the active day (before 6 pm it is still the previous day)
		String activeDay;
		// A new bonus day begins at 18:00; at 17:30 the active day is yesterday's date, at 18:05
		// it is today's. Subtracting a fixed 24 hours means a daylight-saving switch can shift
		// this by an hour.
		if (GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY) < 18) {
			activeDay = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(GregorianCalendar.getInstance().getTimeInMillis() - Main.ONE_DAY_IN_MILLISECONDS));
		} else {
			activeDay = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		}

		if (this.getApplicationContext().isDailyChallengeAvailable()) {

			bonusAvailableHandler = new Handler();

			// get the bonus puzzle
			Puzzle bonusPuzzle = gameStateAdapter.getBonusPuzzle();

			// we need to download a new daily challenge
			if (getApplicationContext().isOnline() && (bonusPuzzle == null || bonusPuzzle.getDate().equals(activeDay) == false) && gameStateAdapter.isBonusFromDateSolved(activeDay) == false && gameStateAdapter.getLevel() >= 10) {

				// A running countdown is stopped first so it cannot call checkDailyBonus again
				// while the download is in progress.
				if (bonusCountDownTimer != null) {
					bonusCountDownTimer.cancel();
					bonusCountDownTimer.purge();
				}

				// reset everything bonus related
				gameStateAdapter.resetBonus();

				// Read on the UI thread and captured as finals, because the worker thread must not
				// use the activity for them.
				final String language = this.getString(R.string.language);
				final String filesDir = getFilesDir().getAbsolutePath();
				final String day = activeDay;
				Thread bonusThread = new Thread(new Runnable() {
					public void run() {
						try {
							// Download the index of all challenges
							URL url = new URL("http://bonus.example/bonuschallenges/bonusChallenges-" + language + ".json");

							HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
							httpURLConnection.setRequestMethod("GET");
							httpURLConnection.connect();

							// check the response code
							if (httpURLConnection.getResponseCode() == org.apache.http.HttpStatus.SC_OK) {

								// fetch json from stream
								InputStream inputStream = httpURLConnection.getInputStream();
								InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charsets.UTF_8);
								Gson gson = new Gson();

								JsonReader jsonReader = new JsonReader(inputStreamReader);
								// The index is a JSON array of puzzles; the loop uses the first
								// one whose date equals the active day, and a day with no entry
								// leaves the bonus unset.
								Puzzle[] bonusChallenges = gson.fromJson(jsonReader, Puzzle[].class);

								for (Puzzle puzzle : bonusChallenges) {
									if (puzzle.getDate().equals(day)) {

										// merge the copyrights
										puzzle.mergeCopyrights();

										// download all 4 images
										for (int i = 1; i < 5; i++) {

											// create url und connection
											URL bonusImage = new URL("http://bonus-images.example/" + language + "/_" + puzzle.getId() + "_" + i + ".jpg");
											HttpURLConnection httpBonusImageConnection = (HttpURLConnection) bonusImage.openConnection();
											httpBonusImageConnection.setRequestMethod("GET");
											httpBonusImageConnection.connect();

											// check the response code
											if (httpBonusImageConnection.getResponseCode() == org.apache.http.HttpStatus.SC_OK) {

												final String path = filesDir + "/bonus_" + i + ".jpg";

												BufferedOutputStream buffer = new BufferedOutputStream(new FileOutputStream(path));

												InputStream bonusImageStream = httpBonusImageConnection.getInputStream();

												// Copies in 1 KB chunks until read returns -1; a
												// 2500-byte image is written as 1024, 1024 and 452
												// bytes.
												byte[] buf = new byte[1024];
												int length;
												while (true) {
													length = bonusImageStream.read(buf);

													if (length < 0) {
														break;
													}

													buffer.write(buf, 0, length);
												}

												buffer.close();
												bonusImageStream.close();
											} else {
												// Any non-OK image response aborts without storing
												// the puzzle, so the bonus stays reset until the
												// next check.
												return;
											}
										}

										// set this as bonus puzzle
										gameStateAdapter.setBonusPuzzle(puzzle);

										// UI changes are posted to the main thread; the button is
										// reset from countdown mode to a normal, fully opaque,
										// clickable play button.
										bonusAvailableHandler.post(new Runnable() {
											@Override
											public void run() {
												btnPlayBonus.setText(getString(R.string.btnPlay).toUpperCase());
												btnPlayBonus.setOnClickListener(new OnClickStartBonusListener());
												btnPlayBonus.getBackground().setAlpha(255);
												btnPlayBonus.setEnabled(true);
												findViewById(R.id.rlBonus).setVisibility(View.VISIBLE);
											}
										});
										return;
									}
								}
							}
						} catch (IOException e) {}
					}
				});
				bonusThread.start();

			} else {

				// no new bonus to download: show the countdown to the next one
				if (getApplicationContext().isOnline() && (bonusPuzzle == null || gameStateAdapter.isBonusFromDateSolved(activeDay) == true) && gameStateAdapter.getLevel() > 9) {

					// The consumer receives the next bonus date, or null, in which case nothing is
					// shown.
					BonusPuzzleCountdown.getNextBonusDate(this.getString(R.string.language), new BonusPuzzleCountdown.BonusPuzzleDateConsumer() {
						@Override
						public void consume(final String bonusPuzzleDate) {
							if (bonusPuzzleDate != null) {
								bonusAvailableHandler.post(new Runnable() {
									@Override
									public void run() {
										findViewById(R.id.rlBonus).setVisibility(View.VISIBLE);
									}
								});

								if (bonusCountDownTimer != null) {
									bonusCountDownTimer.cancel();
									bonusCountDownTimer.purge();
								}
								bonusCountDownTimer = new Timer();
								// Ticks immediately and then every second; each tick posts to the
								// main thread because the Timer runs on its own thread.
								bonusCountDownTimer.scheduleAtFixedRate(new TimerTask() {

									@Override
									public void run() {
										bonusAvailableHandler.post(new Runnable() {
											@Override
											public void run() {
												// In countdown mode the button is disabled and its
												// background made transparent, so only the time text
												// shows.
												btnPlayBonus.setEnabled(false);
												btnPlayBonus.getBackground().setAlpha(0);

												SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
												try {
													// The next bonus opens at 18:00 on the given date in
													// the device's time zone.
													Date bonusAvailableDate = sdf.parse(bonusPuzzleDate + " 18:00");
													Date now = new Date();
													long secondsToWait = (bonusAvailableDate.getTime() - now.getTime()) / 1000;
													// At zero the panel hides, the timer stops and the
													// check runs again, which now finds a new day and
													// downloads its bonus.
													if (secondsToWait < 1) {
														findViewById(R.id.rlBonus).setVisibility(View.INVISIBLE);
														bonusCountDownTimer.cancel();
														bonusCountDownTimer.purge();
														checkDailyBonus();
													} else {
														// Formatted as hours, minutes, seconds: 3725 seconds
														// gives 01:02:05; hours are not capped, so waits of
														// a day or more show as 24 and above.
														btnPlayBonus.setText(String.format("%02d", secondsToWait / 3600) + ":" + String.format("%02d", (secondsToWait / 60) % 60) + ":" + String.format("%02d", secondsToWait % 60));
													}
												} catch (ParseException e) {
													// A date that cannot be parsed hides the panel and
													// stops the timer instead of ticking forever.
													findViewById(R.id.rlBonus).setVisibility(View.INVISIBLE);
													bonusCountDownTimer.cancel();
													bonusCountDownTimer.purge();
												}
											}
										});
									}
								}, 0, 1000);
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Cancels alarms for both receivers set up with the one-shot PendingIntent and request code 0;
	 * it runs at the start of every initAlarm.
	 */
	private void cancelDeprecatedAlarms(AlarmManager alarm) {
		// For compatibility remove old pending intents by default
		Intent alarmIntent = new Intent(this, LetterReceiver.class);
		PendingIntent pendingAlarm = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
		alarm.cancel(pendingAlarm);

		alarmIntent = new Intent(this, BonusPuzzleReceiver.class);
		pendingAlarm = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
		alarm.cancel(pendingAlarm);
	}

	/**
	 * Keeps at most one repeating alarm for each of the letter, bonus and event-gift receivers,
	 * adding or removing them to match the user's notification settings.
	 */
	private void initAlarm() {
		// Init alarms for letter notification and bonus notification
		AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);

		cancelDeprecatedAlarms(alarm);

		GameStateAdapter gsa = GameStateAdapter.getInstance(this);

		// Get current calendar and amount of days between alarms.
		Calendar currentCal = GregorianCalendar.getInstance();
		int notificationIntervalInDays = gsa.getNotificationIntervalInDays();

		// Get timestamp with 6 pm of the current day.
		long alarmTime = new GregorianCalendar(currentCal.get(Calendar.YEAR), currentCal.get(Calendar.MONTH), currentCal.get(Calendar.DAY_OF_MONTH), 18, 0).getTimeInMillis();

		// Move alarmTime by the notification interval if it's > 1 or it's 6 pm or later
		if (notificationIntervalInDays > 1 || currentCal.get(Calendar.HOUR_OF_DAY) >= 18) {
			alarmTime += ONE_DAY_IN_MILLISECONDS * notificationIntervalInDays;
		}

		// Ensure that exactly one pending intent for notification exists
		Intent alarmIntent = new Intent(this, LetterReceiver.class);
		// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a non-null result
		// means the alarm is already scheduled.
		PendingIntent pendingAlarm = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE);

		if (!getApplicationContext().isHintNotificationEnabled()) { // notification disabled
															// remove
															// alarm
			if (pendingAlarm != null) {
				alarm.cancel(pendingAlarm);
				// Cancelling the PendingIntent as well lets the FLAG_NO_CREATE check on the next
				// call report it as missing.
				pendingAlarm.cancel();
			}

		} else if (pendingAlarm == null) { // only set alarm if not already set

			pendingAlarm = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
			setAlarm(alarm, pendingAlarm, alarmTime, notificationIntervalInDays);
		}

		// Ensure that exactly one pending intent for bonus puzzle notification exists
		alarmIntent = new Intent(this, BonusPuzzleReceiver.class);
		pendingAlarm = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE);

		if (!getApplicationContext().isBonusNotificationEnabled()) { // not enabled -> remove alarm
			if (pendingAlarm != null) {
				alarm.cancel(pendingAlarm);
				pendingAlarm.cancel();
			}

		} else if (pendingAlarm == null) { // only set alarm if not already set

			pendingAlarm = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
			setAlarm(alarm, pendingAlarm, alarmTime, notificationIntervalInDays);
		}

		// Ensure that a pending intent for the event gift notification exists
		alarmIntent = new Intent(this, EventGiftReceiver.class);
		pendingAlarm = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE);

		// Event-gift alarms have no setting, so this one is created whenever it is missing.
		if (pendingAlarm == null) {
			pendingAlarm = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
			setAlarm(alarm, pendingAlarm, alarmTime, notificationIntervalInDays);
		}
	}

	/**
	 * Replaces any alarm for the same PendingIntent with a repeating RTC wakeup alarm whose
	 * interval is the given number of days.
	 */
	private void setAlarm(AlarmManager alarm, PendingIntent pendingAlarm, long alarmTime, int notificationIntervalInDays) {
		alarm.cancel(pendingAlarm);
		GLog.d("setAlarm", "Tage: " + notificationIntervalInDays);
		// Adds a random delay of up to one hour, so alarms set at 18:00 fire between 18:00 and
		// 19:00.
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime + new Random().nextInt(3600000), ONE_DAY_IN_MILLISECONDS * notificationIntervalInDays, pendingAlarm);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the countdown while the screen is hidden; onResume starts a new one through
		// checkDailyBonus.
		if (bonusCountDownTimer != null) {
			bonusCountDownTimer.cancel();
			bonusCountDownTimer.purge();
		}

	}

	private void updateUI() {
		((TextView) findViewById(R.id.tvLevel)).setText(String.valueOf(gameStateAdapter.getLevel()));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.fbtnPlay) {

			// Clears bonus mode before opening the quiz, so it loads regular puzzles; the bonus
			// listener sets it to true instead.
			gameStateAdapter.useBonusPuzzle(false);

			// When every regular photo is solved the player sees the final success dialog instead
			// of the quiz.
			if (gameStateAdapter.hasUnsolvedPhotos()) {
				new Jumper().from(this).to(Quiz.class).jump();
			} else {
				FinalSuccessDialog fsd = FinalSuccessDialog.newInstance();
				fsd.show(getSupportFragmentManager(), fsd.getClass().getSimpleName());
			}

		} else if (v.getId() == R.id.ivImprint) {

			new Jumper().from(this).to(Imprint.class).jump();

		} else if (v.getId() == R.id.cbAds) {

			new Jumper().from(this).to(Premium.class).jump();
		}
	}

	/**
	 * Called from elsewhere to request the final success dialog on the next onResume of this
	 * screen.
	 */
	public static void setSuccessDialog() {
		showSuccesDialog = true;
	}

	/**
	 * Shared by the bonus button in onResume and after a download; it switches the game state to
	 * bonus mode and then opens the quiz.
	 */
	private class OnClickStartBonusListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			gameStateAdapter.useBonusPuzzle(true);
			new Jumper().from(Main.this).to(Quiz.class).jump();
		}
	}

}
