/*
 * Runs the main guessing screen: four photos are shown, the player taps letter keys to fill a slot
 * bar, and a full correct fill marks the puzzle solved and opens a reward dialog. Each round
 * starts in nextQuiz, which picks the regular or bonus puzzle, rebuilds keys and slots from the
 * saved joker state, and loads the four bitmaps on a background thread before posting them back to
 * the UI thread. Two paid jokers hide wrong letters or reveal one correct letter, with their use
 * stored in GameStateAdapter so a reopened puzzle looks the same. Interstitial ads sit between
 * rounds, controlled by a flag recomputed each round, and share buttons build a collage image or a
 * feed post for sending to other apps.
 */
package de.raltatia.whatsinthefoto.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.seltarex.cps.CpsController;
import com.seltarex.graphic.diming.BackgroundDimingTouchAdapter;
import com.seltarex.logging.GLog;
import com.seltarex.system.Device;
import com.seltarex.system.Recycler;
import com.seltarex.util.TypefaceFactory;
import com.google.mygson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.vungle.sdk.VunglePub;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.RemoteConfig;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.adapter.AdjustAdapter;
import de.raltatia.whatsinthefoto.adapter.FlurryAdapter;
import de.raltatia.whatsinthefoto.adapter.GameStateAdapter;
import de.raltatia.whatsinthefoto.adapter.SoundAdapter;
import de.raltatia.whatsinthefoto.ads.Interstitials;
import de.raltatia.whatsinthefoto.animator.AnimatorAdapter;
import de.raltatia.whatsinthefoto.cps.CPSAdapter;
import de.raltatia.whatsinthefoto.dialog.DownloadProgressDialog;
import de.raltatia.whatsinthefoto.dialog.FbMessengerShareDialog;
import de.raltatia.whatsinthefoto.dialog.RewardDialog;
import de.raltatia.whatsinthefoto.entity.GameState;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.util.Jumper;
import de.raltatia.whatsinthefoto.widget.ActionBar;
import de.raltatia.whatsinthefoto.widget.KeyboardView;
import de.raltatia.whatsinthefoto.widget.SlotLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Implements the slot bar, keyboard and reward dialog callbacks so that key taps fill slots,
 * cleared slots return keys, and the reward dialog's "next" leads into the ad and next-round flow.
 */
public class Quiz extends WhatsInTheFotoActivity implements SlotLayout.SlotListener, KeyboardView.OnKeyClickListener, RewardDialog.RewardDialogListener {

	/**
	 * Milliseconds to wait after asking for an interstitial before moving on anyway if this screen
	 * still has window focus.
	 */
	private static final int INTERSTITIAL_START_TIMEOUT = 2000;

	private static final String FBMESSENGER_PACKAGENAME = "com.facebook.orca";
	private static final String WHATSAPP_PACKAGENAME = "com.whatsapp";
	/**
	 * Subfolder of the app's internal files directory where share images are written; it is
	 * emptied each time a new share image is built.
	 */
	private static final String SHARE_FOLDER_NAME = "/whatsapp_share";

	/**
	 * Request code passed when showing an interstitial; onActivityResult advances to the next
	 * round when a result with this code comes back.
	 */
	private static final int REQUEST_INTERSTITIAL = 1001;
	
	protected final String tag = this.getClass().getSimpleName();

	private ImageView[] ivPhotos;
	private ImageView ivZoom;
	private TextView tvCopyright;
	private View vJokerRemove;
	private View vJokerReveal;
	private Puzzle photo;
	private KeyboardView kvKeyboard;
	private ActionBar actionBar;
	private SlotLayout slSlotbar;
	private SoundAdapter sound;

	private RelativeLayout rlWrapperPhotos;
	private FrameLayout flWrapperZoom;

	private RelativeLayout rlSlotbarWrapper;
	/**
	 * Recomputed by checkIfInterstitialShouldBeLoaded at creation and at the start of every round,
	 * and read by loadInterstitial, next and onRewardNextClicked.
	 */
	private boolean shouldLoadInterstitial;
	private Timer timerRemove;
	private Timer timerReveal;
	/**
	 * Set in onStop and cleared in onStart; timer tasks check it so that no bounce animation is
	 * posted while the screen is not visible.
	 */
	private boolean stopped = false;
	private Chartboost chartboost;

	/**
	 * Created on the UI thread in onCreate, so the image loader thread can post its results
	 * through it to run on the UI thread.
	 */
	private Handler imagesReadyHandler;
	private Handler loadInterstitialHandler;

	private ObjectAnimator bounceRemove;
	private ObjectAnimator bounceReveal;
	
	private boolean isPremium;

	private Interstitials interstitials;
	private UiLifecycleHelper fbHelper;
	/**
	 * Id of the native Facebook share dialog last presented, compared in onActivityResult so that
	 * only this share's completion is logged.
	 */
	private UUID fbShareCallId;

	public Handler getLoadInterstitialHandler() {
		return loadInterstitialHandler;
	}

	private GameStateAdapter gameStateAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set further down, so everything before it must not touch views.
		super.onCreate(savedInstanceState);		

		final WhatsInTheFoto app = WhatsInTheFoto.getInstance();
		final BackgroundDimingTouchAdapter backgroundDimmer = new BackgroundDimingTouchAdapter();

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Remote config is fetched only when online and not yet loaded;
		// checkIfInterstitialShouldBeLoaded reads app.getConfig() later in this method.
		if (app.isOnline() && !app.isRemoteConfigLoaded()) {
			app.loadRemoteConfig();
		}
		
		if (!CpsController.isInitialized()) {
			app.initCps();
		}

		setContentView(R.layout.activity_quiz);

		imagesReadyHandler = new Handler();
		loadInterstitialHandler = new Handler();
		final CPSAdapter cpsManager = CPSAdapter.getInstance();
		if (cpsManager != null) {
			// Any running CPS loader is cancelled when the quiz opens.
			cpsManager.cancelLoader();
		}
		sound = SoundAdapter.getInstance(this);
		fbHelper = new UiLifecycleHelper(this, null);
		fbHelper.onCreate(savedInstanceState);
		gameStateAdapter = GameStateAdapter.getInstance(this);
		// Coin changes can be reported off the UI thread, so the action bar update is posted with
		// runOnUiThread; the null check covers calls made before actionBar is assigned.
		gameStateAdapter.setGameStateListener(new GameStateAdapter.GameStateListener() {
			
			@Override
			public void onNumberOfCoinsChanged(final int numberOfCoins) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (actionBar != null) {
							actionBar.setCoins(numberOfCoins);
						}
					}
				});
			}
		});

		isPremium = getApplicationContext().isPremium();

		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setOnClickListener(this);

		rlWrapperPhotos = (RelativeLayout) findViewById(R.id.rlWrapperPhotos);
		// The four photo views are kept in a fixed array of length 4; the image loader, zoom,
		// layout and recycling code all index it from 0 to 3.
		ivPhotos = new ImageView[4];
		ivPhotos[0] = (ImageView) rlWrapperPhotos.findViewById(R.id.ivPhoto1);
		ivPhotos[0].setOnClickListener(this);
		ivPhotos[1] = (ImageView) rlWrapperPhotos.findViewById(R.id.ivPhoto2);
		ivPhotos[1].setOnClickListener(this);
		ivPhotos[2] = (ImageView) rlWrapperPhotos.findViewById(R.id.ivPhoto3);
		ivPhotos[2].setOnClickListener(this);
		ivPhotos[3] = (ImageView) rlWrapperPhotos.findViewById(R.id.ivPhoto4);
		ivPhotos[3].setOnClickListener(this);

		flWrapperZoom = (FrameLayout) findViewById(R.id.flWrapperZoom);
		ivZoom = (ImageView) findViewById(R.id.ivZoom);
		tvCopyright = (TextView) findViewById(R.id.tvCopyright);

		slSlotbar = (SlotLayout) findViewById(R.id.slSlotbar);
		slSlotbar.setSlotListener(this);
		rlSlotbarWrapper = (RelativeLayout) findViewById(R.id.rlSlotbarWrapper);

		vJokerRemove = findViewById(R.id.ivJokerRemove);
		vJokerRemove.setOnClickListener(this);
		vJokerRemove.setOnTouchListener(backgroundDimmer);
		// Each joker bounce moves the button up 100 px and back with a bounce curve over 400 ms;
		// the timers from startJokerButtonTimers start it again every 10 s.
		bounceRemove = ObjectAnimator.ofFloat(vJokerRemove, "translationY", 0f, -100f, 0f);
		bounceRemove.setInterpolator(new BounceInterpolator());
		bounceRemove.setDuration(400);
		bounceRemove.setRepeatMode(ValueAnimator.RESTART);
		bounceRemove.addListener(new AnimatorAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
		});

		vJokerReveal = findViewById(R.id.ivJokerReveal);
		vJokerReveal.setOnClickListener(this);
		vJokerReveal.setOnTouchListener(backgroundDimmer);
		bounceReveal = ObjectAnimator.ofFloat(vJokerReveal, "translationY", 0f, -100f, 0f);
		bounceReveal.setInterpolator(new BounceInterpolator());
		bounceReveal.setDuration(400);
		bounceReveal.setRepeatMode(ValueAnimator.RESTART);
		bounceReveal.addListener(new AnimatorAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
		});

		kvKeyboard = (KeyboardView) findViewById(R.id.kvKeyboard);
		kvKeyboard.setOnKeyClickListener(this);

		//adjust size of joker buttons
		final int sideLength = kvKeyboard.getSideLength();
		// The joker buttons take the same square side length as a keyboard key so they line up
		// with the keys.
		final RelativeLayout.LayoutParams layoutRemove = (RelativeLayout.LayoutParams) vJokerRemove.getLayoutParams();
		layoutRemove.width = sideLength;
		layoutRemove.height = sideLength;
		final RelativeLayout.LayoutParams layoutReveal = (RelativeLayout.LayoutParams) vJokerReveal.getLayoutParams();
		layoutReveal.width = sideLength;
		layoutReveal.height = sideLength;

		findViewById(R.id.ivKakoTalk).setVisibility(View.GONE);

		// adjust size of share buttons
		final int shareButtonSideLength = (int) (slSlotbar.getSideLengthSlot() * 1.2 + 0.5);

		// Share buttons are 1.2 times the slot side length, rounded: a 100 px slot gives (int)(120
		// + 0.5) = 120 px. The Facebook button is always set up, while the other two are shown
		// only if enabled in the app and their target app is installed.
		initShareButton(findViewById(R.id.ivFacebook), shareButtonSideLength, backgroundDimmer);
		if (app.isWhatsAppEnabled() && Device.isAppInstalled(this, WHATSAPP_PACKAGENAME)) {
			initShareButton(findViewById(R.id.ivWhatsApp), shareButtonSideLength, backgroundDimmer);
		}
		if (app.isFbMessengerEnabled() && Device.isAppInstalled(this, FBMESSENGER_PACKAGENAME)) {
			initShareButton(findViewById(R.id.ivFbMessenger), shareButtonSideLength, backgroundDimmer);
		}

		//Init layout with RelativeLayout
		initLayoutNew();

		// Must run before loadInterstitial below, which only loads when shouldLoadInterstitial is
		// true.
		checkIfInterstitialShouldBeLoaded();

		//Create instance of Chartboost
		chartboost = Chartboost.sharedChartboost();
		chartboost.onCreate(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE", null);

		interstitials = app.getInterstitials();
		// Chartboost is created here; onStart, onStop, onDestroy and onBackPressed forward to it.
		bindComponentToLifecycle(interstitials);
		
		// no level played in this session yet? then load an interstitial
		if (app.getCountOfLevelsPlayedInSession() == 0) {
			// On the first round of a session the ad is requested at once; later rounds request it
			// from next().
			loadInterstitial();
		}

		// Starts the first round; it may leave for Main immediately if no puzzle is available.
		nextQuiz();
	}

	/**
	 * Wires a share button to this activity's click handler and the dimming touch effect, gives it
	 * a square size, and makes it visible.
	 */
	private void initShareButton(final View shareButton, final int shareButtonSideLength, final BackgroundDimingTouchAdapter backgroundDimmer) {
		shareButton.setOnClickListener(this);
		shareButton.setOnTouchListener(backgroundDimmer);
		LinearLayout.LayoutParams shareButtonLayout = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
		shareButtonLayout.width = shareButtonSideLength;
		shareButtonLayout.height = shareButtonSideLength;
		shareButton.setVisibility(View.VISIBLE);
	}
	
	private void checkIfInterstitialShouldBeLoaded() {
		final WhatsInTheFoto app = WhatsInTheFoto.getInstance();
		final RemoteConfig.ConfigData config = app.getConfig();
		final int countOfLevelsPlayedInSession = app.getCountOfLevelsPlayedInSession();
 		// An interstitial is due only when ads are enabled remotely, the puzzle is not a bonus
 		// puzzle, the player is past the first session or at level 5 or above, and the count of
 		// levels played in this session is 0 or a multiple of the configured interval. With an
 		// interval of 3, counts 0, 3, 6 qualify and 1, 2, 4, 5 do not.
 		shouldLoadInterstitial = config.isAdInterstitialEnabled()
				&& !gameStateAdapter.isBonusPuzzle() &&
				(!app.isFirstSession() || gameStateAdapter.getLevel() >= 5) &&
				(countOfLevelsPlayedInSession == 0 || countOfLevelsPlayedInSession % config.getAdInterstitialInterval() == 0);

 		GLog.d("shouldLoadInterstitial", "countOfLevelsPlayedInSession: " + countOfLevelsPlayedInSession);
 		GLog.d("shouldLoadInterstitial", String.valueOf(shouldLoadInterstitial));
	}

	/**
	 * Premium state and the ad flag are refreshed each round, since either can change between
	 * rounds.
	 */
	private void nextQuiz() {
		isPremium = getApplicationContext().isPremium();
		checkIfInterstitialShouldBeLoaded();
		// With no puzzle left the player is sent to Main, and the success dialog is armed first
		// only when every photo has been solved.
		if (!initPuzzle()) {
			if (!gameStateAdapter.hasUnsolvedPhotos()) {
				Main.setSuccessDialog();
			}
			new Jumper().from(this).to(Main.class).jump();
		} else {
			// Bonus puzzles keep the bonus label set in initPuzzle instead of a level number.
			if (!gameStateAdapter.isBonusPuzzle()) {
				actionBar.setLevel(gameStateAdapter.getLevel());
			}
			actionBar.setCoins(gameStateAdapter.getNumberOfCoins());

			flWrapperZoom.setVisibility(View.INVISIBLE);

			// Bitmaps from the previous round are recycled before the loader thread replaces them.
			Recycler.recycle(ivPhotos[0]);
			Recycler.recycle(ivPhotos[1]);
			Recycler.recycle(ivPhotos[2]);
			Recycler.recycle(ivPhotos[3]);
			Recycler.recycle(ivZoom);

			// Bitmap decoding runs on a plain background thread; ImageLoaderRunnable posts the
			// results back through imagesReadyHandler.
			new Thread(new ImageLoaderRunnable()).start();

			final HashMap<String, String> params = new HashMap<String, String>();
			params.put("Level", String.valueOf(gameStateAdapter.getLevel()));
			FlurryAdapter.logTryLevel(params);
		}
	}

	/**
	 * initializes the current puzzle using game state information
	 * @return true if a puzzle has been initialized, or false if no puzzle is available
	 */
	private boolean initPuzzle() {
		// The bonus puzzle is used only when the bonus flag is set and a bonus puzzle exists;
		// otherwise the regular current photo is taken and the bonus flag is cleared, so later
		// bonus checks in this round read false.
		boolean hasPuzzle = false;

		//select the current puzzle from game state information
		final Puzzle bonusPuzzle = gameStateAdapter.getBonusPuzzle();
		if (gameStateAdapter.isBonusPuzzle() && bonusPuzzle != null) {
			actionBar.setLevelLabel(getString(R.string.bonusTitle).toUpperCase());
			// Fixed ARGB color for the bonus label.
			actionBar.setLevelLabelColor(0xffffd700);
			photo = bonusPuzzle;
		} else {
			photo = gameStateAdapter.getPhoto();
			gameStateAdapter.useBonusPuzzle(false);
		}

		//create keyboard buttons and slots
		if (photo != null) {
			// Keys and slots are built only for a non-null puzzle; a null puzzle returns false and
			// leaves the views as they were.
			initKeys();
			hasPuzzle = true;
		}

		return hasPuzzle;
	}

	/**
	 * Loads a new Interstitial if we are online
	 */
	private void loadInterstitial() {
		final WhatsInTheFoto app = getApplicationContext();
		final RemoteConfig.ConfigData config = app.getConfig();
		// Nothing is loaded when the round does not qualify for an ad or the device is offline;
		// the premium flag and percentage are passed to Interstitials before loading.
		if (shouldLoadInterstitial && app.isOnline()) {
			interstitials.setIsPremium(isPremium);
			interstitials.setPremiumInterstitialPercent(config.getPremiumInterstitialPercent());
			interstitials.setListener(new Interstitials.InterstitialListener() {
				@Override
				public void onDismissed() {
					// When the ad closes, apps whose package starts with the ".amzn." prefix
					// always advance; others first try a premium interstitial and advance only if
					// it is not shown.
					if (!app.getPackageName().startsWith("de.raltatia.whatsinthefoto.amzn.") 
							&& interstitials.showPremiumInterstitial(Quiz.this)) {
						//a premium interstitial is shown instead
						return;
					} else {
						next();
					}
				}
			});
			// Loading is posted to the handler, so it runs after the current UI work instead of
			// inside it.
			loadInterstitialHandler.post(new Runnable() {
				@Override
				public void run() {
					interstitials.loadInterstitials(Quiz.this);
				}
			});
		}
	}

	/**
	 * Advances after a solved puzzle: it queues the next ad if due, then a bonus puzzle returns to
	 * Main, while a regular one starts the next round.
	 */
	private void next() {
		if (shouldLoadInterstitial) {
			loadInterstitial();
		}
		if (gameStateAdapter.isBonusPuzzle()) {
			new Jumper().from(this).to(Main.class).jump();
		} else {
			nextQuiz();
		}
	}

	/**
	 * Places the photo grid, slot bar and keyboard vertically. The photo grid is square with its
	 * side set by the screen width minus two big margins; the keyboard sits at the bottom, and the
	 * slot bar goes between them.
	 */
	private void initLayoutNew() {
		final Resources res = getResources();

		//retrieve important screen metrics and related values
		final int actionBarHeight = res.getDimensionPixelSize(R.dimen.actionBarHeight);
		final int stitchHeight = res.getDimensionPixelSize(R.dimen.stitchHeight);		
		final int marginBig = res.getDimensionPixelOffset(R.dimen.gapBig);
		final DisplayMetrics displayMetrics = res.getDisplayMetrics();

		// dynamically calculate sizes of the elements relative to the following concept:
		// stitch
		// gap
		// photo wrapper (size is quadratic and determined by the device's width)
		// gap
		// slotbar
		// gap
		// keyboard (size is quadratic and determined by the device's width, too)

		// we assume that height is the restricting factor to be considered!

		// first, calculate height of the photo wrapper
		int photoWrapperSideLength = displayMetrics.widthPixels - marginBig * 2;
		// Worked example: screen 1080x1920, action bar 120, stitch 10, gap 30 gives photo side
		// 1080 - 60 = 1020, top = 130 and grid bottom = 130 + 30 + 1020 = 1180. With 2 key rows of
		// side 120 and margin 10, the keyboard top is 1920 - 130 * 2 = 1660.
		int top = actionBarHeight + stitchHeight;
		int bottomPhotoWrapper = top + marginBig + photoWrapperSideLength;

		// then calculate top position of keyboard
		int topKeyboard = displayMetrics.heightPixels - (kvKeyboard.getSideLength() + kvKeyboard.getMarginVertical()) * kvKeyboard.getRowCount();

		// finally, calculate top position of slotbar
		int slotSideLength = slSlotbar.getSideLengthSlot();
		// The slot bar is first placed one gap above the keyboard: with a 100 px slot this gives
		// 1660 - 30 - 100 = 1530.
		int topSlotbar = topKeyboard - marginBig - slotSideLength;
		// If the slot bar would overlap the grid, the grid shrinks to fit: a slot top of 1100
		// gives a side of 1100 - 130 - 60 = 910. Otherwise the slot bar is centered in the free
		// space: 1660 - (1660 - 1180) / 2 - 50 = 1370.
		if (topSlotbar < bottomPhotoWrapper) {
			// if the slotbar is located too close to the photo wrapper
			// we have to make the photo wrapper smaller
			photoWrapperSideLength = topSlotbar - top - marginBig * 2;
		} else {
			// instead, if the slotbar can be moved downwards,
			// we center the slotbar between photo wrapper and keyboard
			topSlotbar = (int) (topKeyboard - ((topKeyboard - bottomPhotoWrapper) / 2.0) - slotSideLength / 2.0);
		}

		// define size of photo wrapper
		final RelativeLayout.LayoutParams layoutPhotowrapper = (RelativeLayout.LayoutParams) rlWrapperPhotos.getLayoutParams();
		layoutPhotowrapper.width = photoWrapperSideLength;
		layoutPhotowrapper.height = photoWrapperSideLength;
		// size of each of the four main images, figure = side length / 2
		final int photoSideLength = photoWrapperSideLength / 2;
		// padding of each of the four main images, padding = photoSideLength * 0.07	
		final int photoPadding = (int) (0.07 * photoSideLength + 0.5);

		// Each photo takes half the grid side and 7% of that as padding, rounded: a 1020 px grid
		// gives 510 px photos with (int)(35.7 + 0.5) = 36 px padding.
		for (int i = 0; i < ivPhotos.length; ++i) {
			final RelativeLayout.LayoutParams layoutPhoto = (RelativeLayout.LayoutParams) ivPhotos[i].getLayoutParams();
			layoutPhoto.width = photoSideLength;
			layoutPhoto.height = photoSideLength;
			ivPhotos[i].setPadding(photoPadding, photoPadding, photoPadding, photoPadding);			
		}
		final RelativeLayout.LayoutParams layoutSlotbarWrapper = (RelativeLayout.LayoutParams) rlSlotbarWrapper.getLayoutParams();
		layoutSlotbarWrapper.topMargin = topSlotbar;

		//dynamically add the slotbar background
		final ImageView ivSlotBackground = new ImageView(this);
		ivSlotBackground.setImageResource(R.drawable.bg_solution);

		final int backgroundWidth = displayMetrics.widthPixels;
		final int intrinsicWidth = ivSlotBackground.getDrawable().getIntrinsicWidth();
		final int intrinsicHeight = ivSlotBackground.getDrawable().getIntrinsicHeight();
		// The slot background spans the full screen width and keeps the drawable's aspect ratio: a
		// 540x60 drawable on a 1080 px screen becomes 120 px tall.
		final int backgroundHeight = (int) (((float) backgroundWidth / (float) intrinsicWidth) * intrinsicHeight + 0.5);

		final RelativeLayout.LayoutParams layoutSlotBackground = new RelativeLayout.LayoutParams(backgroundWidth, backgroundHeight);

		// Centers the background vertically on the slot bar: (100 - 120) / 2 + 1370 = 1360 in the
		// example above.
		layoutSlotBackground.topMargin = (slotSideLength - backgroundHeight) / 2 + topSlotbar;
		ivSlotBackground.setLayoutParams(layoutSlotBackground);

		final RelativeLayout ll = (RelativeLayout) findViewById(R.id.rlQuiz);
		// Inserted as the first child so it is drawn before, and so under, the other views of the
		// quiz layout.
		ll.addView(ivSlotBackground, 0);
	}



	/**
	 * Remove joker: hides letters that are not part of the solution. The first use hides half of
	 * them and the second hides all that remain; after two uses it does nothing and the button is
	 * disabled.
	 */
	public void doJokerDelete() {
		final boolean isBonus = gameStateAdapter.isBonusPuzzle();

		//check, if this joker has already been used twice
		//return immediately if it has
		int nDeleteJokersUsed = isBonus ? gameStateAdapter.getCountDeleteJokersBonusUsed() : gameStateAdapter.getCountDeleteJokersUsed();
		// Uses are counted separately for bonus and regular puzzles.
		if (nDeleteJokersUsed == 2) {
			return;
		}

		//save number of delete joker uses
		++nDeleteJokersUsed;
		if(isBonus) {
			gameStateAdapter.incrementDeleteJokersBonusUsed();
		} else {
			gameStateAdapter.incrementDeleteJokersUsed();
		}

		//generate a collection of any letters in the keyboard that do not belong to the word(s) to solve
		ArrayList<Integer> deletes;
		if(isBonus) {
			deletes = gameStateAdapter.getDeleteJokerBonusIndices();
		} else {
			deletes = gameStateAdapter.getDeleteJokerIndices();
		}
		
		final ArrayList<String> keys = kvKeyboard.getKeys();
		// wrongKeys starts as a copy of all keys. Vector.remove(Object) drops only one matching
		// entry per call, so repeated letters are subtracted one occurrence at a time.
		final Vector<String> wrongKeys = new Vector<String>(keys);

		int i;
		if(deletes != null) {
			// Letters already hidden by an earlier use of this joker are subtracted, so they are
			// not counted as wrong again.
			for (i = deletes.size() - 1; i >= 0; --i) {
				wrongKeys.remove(keys.get(deletes.get(i)));
			}
		}

		final String solution = photo.getSolution();
		// One occurrence is removed per solution character: keys "TREEXAB" and solution "TREE"
		// leave X, A, B.
		for (i = 0; i < solution.length(); ++i) {
			wrongKeys.remove(String.valueOf(solution.charAt(i)));
		}

		//shuffle the collection of wrong letters
		Collections.shuffle(wrongKeys);

		//delete either the first or second half of the wrong letters
		i = 0;
		// With 7 wrong letters, the first use handles 7 / 2 = 3 and the second handles every
		// remaining entry.
		int run;
		if (nDeleteJokersUsed > 1) {
			//second time: delete all remaining characters
			run = wrongKeys.size();
		} else {
			//first time: delete half of the collection
			run = wrongKeys.size() / 2;
		}

		// Each wrong letter is either hidden on the keyboard and its index stored for later
		// sessions, or taken out of a filled unlocked slot.
		while (i < run) {
			//try to find the key as a visible one within the keyboard
			final int index = kvKeyboard.getVisibleKeyIndex(wrongKeys.get(i));

			if (index > -1) {	//is it visible in the keyboard?
				//remember its index
				if (isBonus) {
					gameStateAdapter.addDeleteJokerBonusIndex(index);
				} else {
					gameStateAdapter.addDeleteJokerIndex(index);
				}

				//hide the key
				kvKeyboard.hideKey(index);
			} else {
				//try to find the key as a filled slot
				//if it's the last one we've found: decrement i
				//to let the size of the runs stay the same

				if (slSlotbar.clearUnlockedSlot(wrongKeys.get(i))) {	//clear only unlocked slots
					--i;
				}
			}
			++i;
		}

		//decrease the number of coins
		if (run > 0) {
			gameStateAdapter.removeCoins(80);				    		
		}

		sound.joker();

		//disable joker buttons?
		if (nDeleteJokersUsed == 2) {
			vJokerRemove.setEnabled(false);
		}
	}

	/**
	 * Reveal joker: picks a random unlocked slot, fills it with its correct letter, locks it,
	 * stores the slot index for later sessions and charges 60 coins.
	 */
	public void doJokerShow() {
		final ArrayList<Integer> unlockedIndices = slSlotbar.getUnlockedSlotIndices();
		Collections.shuffle(unlockedIndices);

		// Takes the first index after shuffling, which assumes at least one unlocked slot remains.
		final int slotIndex = unlockedIndices.get(0);
		final String correctKey = String.valueOf(photo.getSolution().charAt(slotIndex));
		int keyIndex = kvKeyboard.getVisibleKeyIndex(correctKey);

		//if there is no correct key we need to remove it from a slot
		if (keyIndex == -1) {
			slSlotbar.clearUnlockedSlot(correctKey);
			keyIndex = kvKeyboard.getVisibleKeyIndex(correctKey);
		}

		//hide the correct key and fill it into the slotbar
		kvKeyboard.hideKey(keyIndex);
		//remember the index to use it during the next sessions		
		if (gameStateAdapter.isBonusPuzzle()) {
			gameStateAdapter.addShowJokerBonusIndex(slotIndex);
		} else {
			gameStateAdapter.addShowJokerIndex(slotIndex);
		}

		slSlotbar.lockSlot(slotIndex, correctKey);

		//decrease the number of coins
		gameStateAdapter.removeCoins(60);	

		//Play sound
		sound.joker();
	}

	/***************************************************************/
	// ACTIVITY-LIFECYCLE
	/***************************************************************/
	/*
	 * (non-Javadoc)
	 * @see de.raltatia.whatsinthefoto.activity.core.WhatsInTheFotoActivity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();

		if (chartboost != null) {
			chartboost.onStart(this);
		}

		stopped = false;
		// Premium players get no joker bounce reminders.
		if (!isPremium) {
			startJokerButtonTimers();
		}
	}

	/**
	 * TimerTask bodies run on the timer's own thread, so each bounce is posted to the UI thread
	 * through actionBar.post. The reveal joker first bounces after 10 s and the remove joker 200
	 * ms later, then each repeats every 10 s.
	 */
	private void startJokerButtonTimers() {
		timerReveal = new Timer();
		timerReveal.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if (!stopped) {
					actionBar.post(new Runnable() {
						@Override
						public void run() {
							bounceReveal.start();
						}
					});
				}
			}
		}, 10000, 10000);

		timerRemove = new Timer();
		timerRemove.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if (!stopped) {
					actionBar.post(new Runnable() {
						@Override
						public void run() {
							bounceRemove.start();
						}
					});
				}
			}
		}, 10200, 10000);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		//If a chartboost view exists, close it, otherwise exit activity. 
		if (chartboost.onBackPressed()) {
			// Chartboost gets the back press first; the activity closes only if Chartboost did not
			// handle it.
			return;
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		final WhatsInTheFoto app = WhatsInTheFoto.getInstance();
		if (!CpsController.isInitialized()) {
			app.initCps();
		}
		VunglePub.onResume();
		fbHelper.onResume();

		// Reports app activation to Facebook app events on every resume.
		publishFacebookInstall(getString(R.string.facebookAppId));

		// ask SponsorPay for new coins
		requestSponsorPayCoins();

		// tell user where to get free coins if he wants
		if (app.shallShowSponsorPayInfo()) {
			new AlertDialog.Builder(this).setMessage(R.string.wantFreeCoins).setPositiveButton(R.string.toTheShop, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					goToShop();
					dialog.dismiss();
				}
			}).setNegativeButton(R.string.notToTheShop, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
			app.setSeenSponsorPayInfo(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		VunglePub.onPause();
		fbHelper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (chartboost != null) {
			chartboost.onStop(this);
		}

		stopped = true;
		// Timers are cancelled and purged so they stop firing while the screen is not visible;
		// onStart creates new ones.
		stopJokerButtonTimers();
	}

	private void stopJokerButtonTimers() {
		if (timerReveal != null) {
			timerReveal.cancel();
			timerReveal.purge();
		}
		if (timerRemove != null) {
			timerRemove.cancel();
			timerRemove.purge();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (chartboost != null) {
			chartboost.onDestroy(this);
		}
		fbHelper.onDestroy();

		// Releases the bitmaps held by the photo and zoom views when the activity is destroyed.
		Recycler.recycle(ivPhotos[0]);
		Recycler.recycle(ivPhotos[1]);
		Recycler.recycle(ivPhotos[2]);
		Recycler.recycle(ivPhotos[3]);
		Recycler.recycle(ivZoom);
	}

	/***************************************************************/
	// EVENT_LISTENER
	/***************************************************************/
	@Override
	public void onRewardNextClicked() {
		// Without a due ad, or while offline, or with no loaded ad, the player moves on at once,
		// and each case is logged.
		if (shouldLoadInterstitial) {
			final WhatsInTheFoto app = getApplicationContext();

			FlurryAdapter.logInterstitialSlot();

			if (!app.isOnline()) {
				FlurryAdapter.logInterstitialFailedNoNetwork();
				next();
			} else if (interstitials.hasInterstitial()) {

				// After a shown ad, onActivityResult with REQUEST_INTERSTITIAL calls next(). The
				// postDelayed fallback calls next() after 2000 ms only if this window still has
				// focus, meaning no ad covered it.
				interstitials.showInterstitialIfReady(this, REQUEST_INTERSTITIAL);

				// if for some reason the interstitial is never showing, 
				// at least don't block the user
				Handler h = new Handler();
				h.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (hasWindowFocus()) {
							next();
						}
					}
				}, INTERSTITIAL_START_TIMEOUT);

			} else {
				FlurryAdapter.logInterstitialAdNotReady();
				next();
			}
		} else {
			next();
		}
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);

		final HashMap<String, String> params = new HashMap<String, String>();

		// Routes clicks by view id: home, coins, photos, zoom overlay, the three share buttons and
		// the two jokers.
		if (v.getId() == R.id.abHome) {
			onBackPressed();
		} else if (v.getId() == R.id.tvCoins) {
			// Tapping the coin counter opens the shop.
			goToShop();
		} else if (v.getId() == R.id.ivPhoto1 || v.getId() == R.id.ivPhoto2 || v.getId() == R.id.ivPhoto3 || v.getId() == R.id.ivPhoto4) {
			toggleZoom((ImageView) v);
		} else if (v.getId() == R.id.flWrapperZoom) {
			toggleZoom(null);
		} else if (v.getId() == R.id.ivFacebook) {
			FlurryAdapter.logTryFacebookShare();
			shareOnFacebook();
		} else if (v.getId() == R.id.ivWhatsApp) {
			shareOnMessenger(WHATSAPP_PACKAGENAME, getString(R.string.whatsAppShareLink));
		} else if (v.getId() == R.id.ivFbMessenger) {
			shareOnMessenger(FBMESSENGER_PACKAGENAME, getString(R.string.fbMessengerShareLink));
		} else if (v.getId() == R.id.ivJokerRemove) {
			{
				params.put("type", "remove");
				FlurryAdapter.logTryUseJoker(params);
			}
			// check for sufficient amount of coins
			// if not, show dialog telling the user how to get coins
			new AlertDialog.Builder(this).setMessage(getString(R.string.confirmTextJokerRemove, 80))
			.setNegativeButton(R.string.btnCancel, null)
			.setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (gameStateAdapter.getNumberOfCoins() < 80) {
						new AlertDialog.Builder(Quiz.this).setMessage(R.string.shopInfo).setCancelable(false).setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								goToShop();
							}
						}).show();
					} else {
						doJokerDelete();
					}
				}
			}).show();
		} else if (v.getId() == R.id.ivJokerReveal) {
			{
				params.put("type", "reveal");
				FlurryAdapter.logTryUseJoker(params);
			}
			// check for sufficient amount of coins
			// if not, show dialog telling the user how to get coins
			new AlertDialog.Builder(this).setMessage(getString(R.string.confirmTextJokerReveal, 60))
			.setNegativeButton(R.string.btnCancel, null)
			.setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (gameStateAdapter.getNumberOfCoins() < 60) {
						new AlertDialog.Builder(Quiz.this).setMessage(R.string.shopInfo).setCancelable(false).setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								goToShop();
							}
						}).show();
					} else {
						doJokerShow();
					}
				}
			}).show();
		}

	}

	/**
	 * Opens the Facebook Messenger share for an already written share file.
	 */
	public void shareOnFbMessenger(final String shareFileName, final String shareText) {
		openShareApp(FBMESSENGER_PACKAGENAME, shareFileName, shareText);
	}

	private void toggleZoom(final ImageView iv) {
		final Animator zoomAnimation;

		if (flWrapperZoom.getVisibility() == View.VISIBLE) {
			final AnimatorSet set = new AnimatorSet();
			// Hiding waits for the animation to end so the shrink stays visible while it plays.
			set.playTogether(ObjectAnimator.ofFloat(flWrapperZoom, "scaleX", 1f, 0f), ObjectAnimator.ofFloat(flWrapperZoom, "scaleY", 1f, 0f));
			set.addListener(new AnimatorAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					ivZoom.setImageDrawable(null);
					flWrapperZoom.setVisibility(View.INVISIBLE);
				}
			});
			zoomAnimation = set;
		} else {
			ivZoom.setImageDrawable(iv.getDrawable());
			tvCopyright.setText((String) iv.getTag());

			final AnimatorSet set = new AnimatorSet();
			// The int animator sets visibility to VISIBLE at the start, so the overlay appears
			// while it scales.
			set.playTogether(ObjectAnimator.ofFloat(flWrapperZoom, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(flWrapperZoom, "scaleY", 0f, 1f), ObjectAnimator.ofInt(flWrapperZoom,
					"visibility", View.VISIBLE));
			zoomAnimation = set;
		}

		zoomAnimation.start();
	}

	/**
	 * Builds the keyboard and slot bar for the current puzzle, then replays saved joker effects:
	 * hidden key indices and slots locked by the reveal joker.
	 */
	private void initKeys() {
		String keys = gameStateAdapter.generateKeys(photo);
		GLog.v(tag, "photo: " + new Gson().toJson(photo));
		slSlotbar.setSolution(photo.getSolution());
		kvKeyboard.setKeys(keys);

		//disable any joker buttons, if they have been used before
		final boolean isBonus = gameStateAdapter.isBonusPuzzle();
		final ArrayList<Integer> deleteJokerIndices;
		if (isBonus) {
			deleteJokerIndices = gameStateAdapter.getDeleteJokerBonusIndices();
		} else {
			deleteJokerIndices = gameStateAdapter.getDeleteJokerIndices();
		}
		final ArrayList<Integer> showJokerIndices;
		if (isBonus) {
			showJokerIndices = gameStateAdapter.getShowJokerBonusIndices();
		} else {
			showJokerIndices = gameStateAdapter.getShowJokerIndices();
		}

		if(deleteJokerIndices != null) {
			for (final Integer index : deleteJokerIndices) {
				kvKeyboard.hideKey(index);
			}
		}

		if(showJokerIndices != null) {
			final String solution = photo.getSolution();
			final int lenSolution = solution.length();
			// Replay stops at the first stored slot index beyond the solution length, and no later
			// indices are applied.
			for (final Integer index : showJokerIndices) {
				//make sure that this does not lock a slot that is already filled
				//this could happen when using the 'remove joker' before using the 'show jocker'
				if (index < lenSolution) {
					final String correctKey = String.valueOf(solution.charAt(index));
					slSlotbar.lockSlot(index, correctKey);

					//hide the correct key in the keyboard
					kvKeyboard.hideKey(kvKeyboard.getVisibleKeyIndex(correctKey));
				} else {
					break;
				}
			}
		}

		//activate/deactivate the first joker depending on how often it has been used before
		final int nDeleteJokersUsed = isBonus ? gameStateAdapter.getCountDeleteJokersBonusUsed() : gameStateAdapter.getCountDeleteJokersUsed();
		// The remove joker stays disabled once it has been used twice on this puzzle.
		if (nDeleteJokersUsed == 2) {
			vJokerRemove.setEnabled(false);
		} else {
			vJokerRemove.setEnabled(true);
		}

		// test, if the generated keys do, in fact, allow a solution now;
		// the joker key deletion and slot filling may have changed
		// the situation so that the solution of the photo is now impossible;
		// if so, we regenerate the set of keys without any saved delete joker indices
		if (!isSolutionPossible()) {
			keys = gameStateAdapter.generateKeys(photo, true);
			kvKeyboard.setKeys(keys);
			slSlotbar.setSolution(photo.getSolution());

			if (deleteJokerIndices != null) {
				deleteJokerIndices.clear();
			}
			if (showJokerIndices != null) {
				showJokerIndices.clear();
			}

			if (isBonus) {
				gameStateAdapter.resetDeleteJokersBonus();
			} else {
				gameStateAdapter.resetDeleteJokers();
			}
		}

		// Keys are enabled again because the previous round disables them once the slot bar is
		// full.
		kvKeyboard.setEnabled(true);
	}

	/**
	 * Tests whether the visible keys and the filled slots still contain every letter of the solution as often as needed.
	 */
	private boolean isSolutionPossible() {
		// Counts each letter in visible keys and filled slots, then checks every letter of the
		// solution against those counts. Example: solution "TREE", visible "TEXAB" and filled "R"
		// give E = 1, less than the needed 2, so the result is false.
		final HashMap<Character, Integer> availableLetters = new HashMap<Character, Integer>();
		final HashMap<Character, Integer> solutionLetters = new HashMap<Character, Integer>();

		//retrieve all available letters and insert them into a hashmap
		String letters = kvKeyboard.getVisibleKeys();
		for (int i = 0; i < letters.length(); ++i) {
			final Character c = Character.valueOf(letters.charAt(i));
			if (!availableLetters.containsKey(c)) {
				availableLetters.put(c, Integer.valueOf(1));
			} else {
				availableLetters.put(c, Integer.valueOf(availableLetters.get(c).intValue() + 1));
			}
		}

		letters = slSlotbar.getFilledLetters();
		for (int i = 0; i < letters.length(); ++i) {
			final Character c = Character.valueOf(letters.charAt(i));
			if (!availableLetters.containsKey(c)) {
				availableLetters.put(c, Integer.valueOf(1));
			} else {
				availableLetters.put(c, Integer.valueOf(availableLetters.get(c).intValue() + 1));
			}
		}

		//count the characters within the photo solution
		final String solution = photo.getSolution();
		for (int i = 0; i < solution.length(); ++i) {
			final Character c = Character.valueOf(solution.charAt(i));
			if (!solutionLetters.containsKey(c)) {
				solutionLetters.put(c, Integer.valueOf(1));
			} else {
				solutionLetters.put(c, Integer.valueOf(solutionLetters.get(c).intValue() + 1));
			}
		}

		//if every solution character is available as often as needed, the solution is surely possible
		//otherwise, it is an impossible situation (e.g. "EE" is demanded, but there is only one E available)

		for (final Map.Entry<Character, Integer> solutionLetter : solutionLetters.entrySet()) {
			final Character letter = solutionLetter.getKey();
			if (!availableLetters.containsKey(letter) || availableLetters.get(letter).intValue() < solutionLetter.getValue().intValue()) {
				return false;
			}
		}

		return true;
	}

	@Override
	public void onKeyClick(String key, int index) {
		// A tapped key goes into the next free slot and is hidden on the keyboard.
		slSlotbar.fillNextSlot(key);
		kvKeyboard.hideKey(index);
	}

	@Override
	public void onSlotCleared(String key, int index) {
		// A cleared slot returns its letter to the keyboard and enables the keyboard again, since
		// a full slot bar disables it.
		kvKeyboard.showKey(key);
		kvKeyboard.setEnabled(true);
	}

	@Override
	public void onSlotFilledCorrect() {
		// A full, correct slot bar disables input, marks the puzzle solved and shows the reward
		// dialog.
		kvKeyboard.setEnabled(false);

		final WhatsInTheFoto app = getApplicationContext();

		//Increment countOfLevelsPlayedInSession, unless this is the first session and the level is below 6
		if(!app.isFirstSession() || gameStateAdapter.getLevel() >= 6) {
			app.incCountOfLevelsPlayedInSession();
		}

		gameStateAdapter.markPhotoAsSolved(photo.getId());
		showRewardLayer();
	}

	@Override
	public void onSlotFilledIncorrect() {
		// A full but wrong slot bar disables input until a slot is cleared through onSlotCleared.
		kvKeyboard.setEnabled(false);
	}

	/***************************************************************/
	// HELPER METHODS
	/***************************************************************/

	private void showRewardLayer() {
		// Bounce timers stop while the reward dialog is shown.
		stopJokerButtonTimers();

		// Shows the merged solution if present, otherwise the plain solution.
		String rewardSolution = photo.getMergedSolution();
		if(rewardSolution == null || rewardSolution.length() == 0) {
			rewardSolution = photo.getSolution();
		}

		RewardDialog dialog = RewardDialog.newInstance(rewardSolution);
		dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The ad's return always leads to next(); other results go to the Facebook helper, and
		// only a completed call matching fbShareCallId is logged as a share.
		if (requestCode == REQUEST_INTERSTITIAL) {
			next();
		} else {
			fbHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
				public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
				}
				public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
					if (pendingCall.getCallId().equals(fbShareCallId)) {
						FlurryAdapter.logDidFacebookShare();
						AdjustAdapter.trackFbShare();
					}
				}
			});
		}
	}

	/**
	 * Decodes the four puzzle photos off the UI thread: bonus puzzles from files named bonus_1.jpg
	 * to bonus_4.jpg, regular puzzles from a downloaded levelN.zip pool package when one exists,
	 * or else from the assets. The results are then posted to the UI thread.
	 */
	private class ImageLoaderRunnable implements Runnable {

		/**
		 * Written on the loader thread and read in the posted runnable; the handler post orders
		 * the write before the read.
		 */
		private boolean hasLoadingFailed;

		ImageLoaderRunnable() {
			hasLoadingFailed = false;
		}

		@Override
		public void run() {
			GLog.d("ImageLoaderTask", "loading images");
			final Bitmap[] bitmaps = new Bitmap[4];
			final String filesDirName = getFilesDir().getAbsolutePath();

			try {
				if(gameStateAdapter.isBonusPuzzle()) {
					for (int i = 0; i < 4; ++i) {
						bitmaps[i] = BitmapFactory.decodeFile(filesDirName + "/bonus_" + (i + 1) + ".jpg");
					}
				} else {
					if(hasDownloadableContent() && existsPoolPackage(photo.getPoolId())) {
						//retrieve images from downloaded pool package
						final ZipFile poolPackage = new ZipFile(filesDirName + "/level" + photo.getPoolId() + ".zip");
						for (int i = 0; i < 4; ++i) {
							final ZipEntry entry = poolPackage.getEntry("_" + photo.getId() + "_" + (i + 1) + ".jpg");
							if(entry == null) {
								poolPackage.close();
								throw new ZipException();
							}
							final InputStream stream = poolPackage.getInputStream(entry);
							bitmaps[i] = BitmapFactory.decodeStream(stream);
						}
						poolPackage.close();
					} else {
						for (int i = 0; i < 4; ++i) {
							final InputStream stream = getAssets().open("_" + photo.getId() + "_" + (i + 1) + ".jpg");
							bitmaps[i] = BitmapFactory.decodeStream(stream);
							stream.close();
						}
					}					
				}
			} catch (ZipException e) {
				final File corruptZipFile = new File(filesDirName + "/level" + photo.getPoolId() + ".zip");
				if(corruptZipFile.exists()) {
					corruptZipFile.delete();
				}
				hasLoadingFailed = true;
			} catch (IOException e) {
				GLog.e(tag, "", e);
				hasLoadingFailed = true;
			}

			imagesReadyHandler.post(new Runnable() {
				@Override
				public void run() {
					if(!hasLoadingFailed) {
						GLog.d("ImageLoaderTask", "setting images");
						for (int i = 0; i < bitmaps.length; ++i) {
							ivPhotos[i].setImageBitmap(bitmaps[i]);
							ivPhotos[i].setTag(photo.getCopyrights()[i]);
						}
						// If a Canceled CPS App Dialog is pending, show it now.
						CPSAdapter.getInstance(Quiz.this).showCanceledCPSAppDialog();
					} else {
						// On failure in an app with downloadable content and no package on disk, a
						// download dialog is shown. The size estimate is the number of pools from
						// this one to the last: last pool 10 and current pool 7 give 4 pools and 4
						// * 25 = 100 images.
						if(hasDownloadableContent() && !existsPoolPackage(photo.getPoolId())) {
							int approximatingSize = GameState.getLastPoolId() + 1 - photo.getPoolId();
							int additionalImages = approximatingSize * 25;
							DownloadProgressDialog dlg = new DownloadProgressDialog();
							dlg.setCancelable(false);
							dlg.setApproximatingSize(approximatingSize);
							dlg.setAdditionalImages(additionalImages);
							dlg.setCurrentPoolId(photo.getPoolId());
							dlg.show(getSupportFragmentManager(), Quiz.class.getSimpleName());
						} else {
							// Otherwise an existing package is deleted, or the current photo id is
							// reset, and the player is sent back to Main.
							if(existsPoolPackage(photo.getPoolId())) {
								deletePoolPackage(photo.getPoolId());
							} else {
								gameStateAdapter.resetCurrentPhotoId();
							}
							new Jumper().from(Quiz.this).to(Main.class).jump();
						}
					}
				}
			});
		}

		/**
		 * Only these six exact package names have downloadable pool packages; every other package
		 * loads regular photos from the assets.
		 */
		private boolean hasDownloadableContent() {
			final String packageName = getPackageName();
			return packageName.equals("de.raltatia.whatsinthefoto.us")
					|| packageName.equals("de.raltatia.whatsinthefoto.de")
					|| packageName.equals("de.raltatia.whatsinthefoto.fr")
					|| packageName.equals("de.raltatia.whatsinthefoto.amzn.us")
					|| packageName.equals("de.raltatia.whatsinthefoto.amzn.de")
					|| packageName.equals("de.raltatia.whatsinthefoto.amzn.fr");
		}

		/**
		 * Pool packages live in the app's files directory as "level<poolId>.zip".
		 */
		private boolean existsPoolPackage(int poolId) {
			File poolPackage = new File(getFilesDir().getAbsolutePath() + "/level" + poolId + ".zip");
			return poolPackage.exists();
		}

		private boolean deletePoolPackage(int poolId) {
			File poolPackage = new File(getFilesDir().getAbsolutePath() + "/level" + poolId + ".zip");
			return poolPackage.delete();
		}
	}

	/**
	 * Send posts etc. to the Facebook App Ads, e.g. "installs"
	 */
	private void publishFacebookInstall(final String applicationId) {
		Context applicationContext = getApplicationContext();
		AppEventsLogger.activateApp(applicationContext, applicationId);
	}

	private void shareOnFacebook() {
		showFbDialog();
	}

	private void initShareFolder() {
		// Ensures the share folder exists and is empty; if listing fails, listFiles returns null.
		File shareFolder = new File(getFilesDir().getAbsolutePath() + SHARE_FOLDER_NAME);

		// if the folder doesn't exist, create it
		if(!shareFolder.exists()) {
			shareFolder.mkdir();
		} else {			
			// if the share directory does already exist,
			// remove all files contained therein
			File[] shareFiles = shareFolder.listFiles();
			for (File shareFile : shareFiles) {
				shareFile.delete();
			}
		}

	}

	/**
	 * Draws a share image: the background, the app icon and name, a claim line, hint text with the
	 * current keys, one empty tile per solution letter and the four photos in a centered 2x2 grid.
	 */
	private Bitmap createShareBitmap() {
		Bitmap shareBitmapBackground = BitmapFactory.decodeResource(getResources(), R.drawable.whatsapp_share_bg);
		Bitmap shareBitmap = Bitmap.createBitmap(shareBitmapBackground.getWidth(), shareBitmapBackground.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas shareCanvas = new Canvas(shareBitmap);

		int photoId = photo.getId();
		Paint sharePaint = new Paint();

		// calculate destination rects for each of the four bitmaps
		int bgWidth = shareBitmap.getWidth();
		int bgHeight = shareBitmap.getHeight();
		// The grid is 490x386 with cells of 245x193, centered on the background: a 600x560
		// background gives offsets of 55 and 87.
		int horizontalPadding = (bgWidth - 490) / 2;
		int verticalPadding = (bgHeight - 386) / 2;
		Rect[] bmpDestinations = {
				new Rect(horizontalPadding, verticalPadding, horizontalPadding + 245, verticalPadding + 193),
				new Rect(horizontalPadding + 245, verticalPadding, horizontalPadding + 490, verticalPadding + 193),
				new Rect(horizontalPadding, verticalPadding + 193, horizontalPadding + 245, verticalPadding + 386),
				new Rect(horizontalPadding + 245, verticalPadding + 193, horizontalPadding + 490, verticalPadding + 386)
		};

		// make sure the share folder exists and is empty
		initShareFolder();
		Bitmap bmp;

		sharePaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		shareCanvas.drawBitmap(shareBitmapBackground, 0, 0, sharePaint);
		shareBitmapBackground.recycle();

		// Draw icon bitmap on shareBitmap
		Bitmap iconBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.ic_launcher_hires));
		shareCanvas.drawBitmap(iconBitmap, new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight()), new Rect(horizontalPadding, 4, horizontalPadding + 76, 84), sharePaint);
		iconBitmap.recycle();

		// Sets app label text in white color
		int textSize;
		int textPositionLeft;
		sharePaint.setTypeface(TypefaceFactory.createFontFromAssets(this, "avenirnextbold.ttf"));
		// -1 is the ARGB int for opaque white.
		sharePaint.setColor(-1);
		textSize = 26;
		textPositionLeft = 148;
		sharePaint.setTextSize(textSize);
		shareCanvas.drawText(getString(R.string.appName), textPositionLeft, 30, sharePaint);

		// Sets motivational text in white color
		textSize = 22;
		sharePaint.setTextSize(textSize);
		String whatsAppShareClaim = getString(R.string.whatsAppShareClaim);
		// The claim line is centered horizontally by its measured width.
		shareCanvas.drawText(whatsAppShareClaim, (bgWidth - sharePaint.measureText(whatsAppShareClaim)) / 2, 544, sharePaint);

		// Sets info text
		sharePaint.setTypeface(TypefaceFactory.createFontFromAssets(this, "avenirnextdemibold.ttf"));
		textSize = 18;
		sharePaint.setTextSize(textSize);
		shareCanvas.drawText(getString(R.string.twitterShareText), textPositionLeft, 54, sharePaint);
		shareCanvas.drawText(getString(R.string.whatsAppShareLettersPrefix, TextUtils.join(", ", kvKeyboard.getKeys())), textPositionLeft, 75, sharePaint);
		final String solutionLabel = getString(R.string.labelSolutionShare);
		float solutionLabelWidth = sharePaint.measureText(solutionLabel);
		shareCanvas.drawText(solutionLabel, textPositionLeft, 106, sharePaint);

		// Draws the slotbar
		Bitmap bgSolutionShare = BitmapFactory.decodeResource(getResources(), R.drawable.bg_solution_share);
		int letterCount = photo.getSolution().length();
		int bgSolutionShareWidth = bgSolutionShare.getWidth();
		for (int i = 0; i < letterCount; i++) {
			// Tiles start after the solution label and are spaced at 0.84 of their width, so
			// neighbouring tiles overlap.
			shareCanvas.drawBitmap(bgSolutionShare, textPositionLeft + solutionLabelWidth + i * bgSolutionShareWidth * 0.84f, 83, sharePaint);
		}
		bgSolutionShare.recycle();

		// load bitmaps and render them into the shareBitmap
		for (int i = 1; i < 5; ++i) {
			try {
				if (gameStateAdapter.isBonusPuzzle()) {
					String filesDirName = getFilesDir().getAbsolutePath();
					bmp = BitmapFactory.decodeFile(filesDirName + "/bonus_" + i + ".jpg");
				} else {
					// A new loader instance is made only to reuse its package checks; its run
					// method is not called here.
					final ImageLoaderRunnable loader = new ImageLoaderRunnable();
					if (loader.hasDownloadableContent() && loader.existsPoolPackage(photo.getPoolId())) {
						final ZipFile poolPackage = new ZipFile(getFilesDir().getAbsolutePath() + "/level" + photo.getPoolId() + ".zip");
						final ZipEntry entry = poolPackage.getEntry("_" + photoId + "_" + i + ".jpg");
						if (entry == null) {
							poolPackage.close();
							throw new ZipException();
						}
						bmp = BitmapFactory.decodeStream(poolPackage.getInputStream(entry));
						poolPackage.close();
					} else {
						bmp = BitmapFactory.decodeStream(getAssets().open("_" + photoId + "_" + i + ".jpg"));
					}
				}
				int width = bmp.getWidth();
				// 0.78775513 is 193 / 245, the cell's aspect ratio. The crop takes the full width
				// and a band of that height centered by (width - height) / 2: a 500x500 photo
				// gives height 394 and a top offset of 53.
				int height = (int)(bmp.getHeight() * 0.78775513f + 0.5);
				shareCanvas.drawBitmap(
						bmp, 
						new Rect(0, (width - height) / 2, width, (width - height) / 2 + height), 
						bmpDestinations[i - 1],
						sharePaint);
				bmp.recycle();
			} catch (IOException e) {
				e.printStackTrace();
				// On a read failure the remaining photos are skipped and the image is returned
				// with the cells drawn so far.
				break;
			}
		}
		return shareBitmap;
	}

	private void shareOnMessenger(final String messengerPackageName, final String shareLink) {
		// The file name is built before createShareBitmap empties the folder, so the new file is
		// the only one left in it.
		String shareFileName = getFilesDir().getAbsolutePath() + SHARE_FOLDER_NAME	+ "/share_" + new Random().nextInt() + ".jpg";

		// create the share image and save it to the share directory
		Bitmap shareBitmap = createShareBitmap();
		OutputStream shareFileOutputStream;

		try {
			shareFileOutputStream = new FileOutputStream(shareFileName);
			// Written as JPEG at quality 80; a write failure is ignored and the share still goes
			// ahead.
			shareBitmap.compress(Bitmap.CompressFormat.JPEG, 80, shareFileOutputStream);
			shareFileOutputStream.flush();
			shareFileOutputStream.close();
		} catch (IOException e) {
		}

		String shareText = getString(R.string.whatsappShareText) + " " + shareLink;

		shareBitmap.recycle();

		// Messenger shares go through a confirmation dialog, while other apps are opened directly.
		if (messengerPackageName.equals(FBMESSENGER_PACKAGENAME)) {
			final FbMessengerShareDialog dlg = new FbMessengerShareDialog(shareFileName, shareText);
			dlg.setCancelable(false);
			dlg.show(getSupportFragmentManager(), Quiz.class.getSimpleName());
		} else {
			openShareApp(messengerPackageName, shareFileName, shareText);
		}
	}

	private void openShareApp(final String messengerPackageName, final String shareFileName, final String shareText) {
		// The file is exposed through the app's FileProvider authority, packageName +
		// ".fileprovider", and read access is granted to the target package both explicitly and by
		// the intent flag.
		Uri shareUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(shareFileName));
		grantUriPermission(messengerPackageName, shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Intent sendIntent = new Intent();
		// setPackage limits ACTION_SEND to the given app instead of showing a chooser.
		sendIntent.setPackage(messengerPackageName);
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
		sendIntent.setType("*/*");
		startActivity(sendIntent);
	}

	/**
	 * show a Facebook dialog, dynamically collecting content information
	 */
	private void showFbDialog() {
		Bundle params = new Bundle();
		params.putString("name", getString(R.string.fbShareTitle));
		String shareText = createShareText();
		params.putString("description", shareText);

		final String packageName = getApplicationContext().getPackageName();
		// Packages with the ".amzn." prefix link to a store page built from the package name; all
		// others use the link from the string resources.
		if (packageName.startsWith("de.raltatia.whatsinthefoto.amzn.")) {
			params.putString("link", "http://www.amazon.com/gp/mas/dl/android?p=" + packageName);
		} else {
			params.putString("link", getString(R.string.fbShareLink));
		}
		params.putString("picture", getString(R.string.fbSharePicture, String.valueOf(photo.getId())));
		params.putString("caption", getString(R.string.appName));

		// do we have the Facebook app?
		if (FacebookDialog.canPresentShareDialog(getApplicationContext(),
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			// yes, do a native dialog
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
			.setName(params.getString("name"))
			.setDescription(params.getString("description"))
			.setLink(params.getString("link"))
			.setPicture(params.getString("picture"))
			.setCaption(params.getString("caption"))
			.build();
			FacebookDialog.PendingCall pendingCall = shareDialog.present();
			fbShareCallId = pendingCall.getCallId();
			fbHelper.trackPendingDialogCall(pendingCall);
		} else {
			// no, do a dialog which asks for Facebook login
			WebDialog feedDialog = (
					new WebDialog.FeedDialogBuilder(this,
							getString(R.string.facebookAppId),
							params))
							.setOnCompleteListener(new WebDialog.OnCompleteListener() {

								@Override
								public void onComplete(Bundle values,
										FacebookException error) {
									if (error != null) {
										Toast.makeText(Quiz.this, R.string.unknownError, Toast.LENGTH_LONG).show();
									} else {
										FlurryAdapter.logDidFacebookShare();
									}
								}
							}).build();
			feedDialog.show();
		}
	}

	private String createShareText() {
		// One underscore per solution letter joined by spaces: a 4-letter solution gives "_ _ _ _"
		// and the count "4", followed by the current keys joined by spaces.
		final String[] lines = new String[photo.getSolution().length()];
		for (int i = 0; i < lines.length; ++i) {
			lines[i] = "_";
		}

		final String shareText = getString(R.string.fbShareText, TextUtils.join(" ", lines), String.valueOf(lines.length), TextUtils.join(" ", kvKeyboard.getKeys()));
		return shareText;
	}
}
