/*
 * Locates a regular puzzle's four JPEG pictures, preferring copies bundled in the APK assets and
 * falling back to downloads in the app's files directory. getPicturePaths and getPictureStream
 * keep the same asset-then-download order and re-check presence on each call. Notification images
 * are not supported here and report false or null, while BonusPuzzleImageInfo overrides them.
 * PuzzleMetadata receives a PuzzleImageInfoCreator from givePuzzleImageInfoCreatorTo and can build
 * instances through it later.
 */
package de.raltatia.whatsinthefoto.storage;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.Log;

import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.entity.PuzzleMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class PuzzleImageInfo {

	/**
	 * Filled with the puzzle id, then the picture number 1 to 4; e.g. id 12, picture 3 gives
	 * _12_3.jpg.
	 */
	public static final String FORMAT = "_%d_%d.jpg";

	protected final Puzzle puzzle;
	
	protected PuzzleImageInfo(Puzzle puzzle) {
		this.puzzle = puzzle;
	}

	public static void givePuzzleImageInfoCreatorTo(PuzzleMetadata pm, final Puzzle p) {
		pm.receivePuzzleImageInfoCreator(new PuzzleImageInfoCreator() {
			@Override public PuzzleImageInfo createPuzzleImageInfo() {
				return new PuzzleImageInfo(p);
			}
		});
	}

	public boolean hasLocalPictures(Context context) {
		return hasAssetPictures(context) || hasDownloadedPictures(context);
	}

	public String[] getPicturePaths(Context context) {
		// When neither source holds all four pictures, all four entries are left null.
		String[] paths = new String[4];
		if (hasAssetPictures(context)) {
			for (int i = 0; i < paths.length; i++) {
				paths[i] = "file:///android_asset/" + String.format(Locale.US, FORMAT, puzzle.id, i + 1);
			}
		} else if (hasDownloadedPictures(context)) {
			for (int i = 0; i < paths.length; i++) {
				String dir = context.getFilesDir().getAbsolutePath();
				paths[i] = "file://" + dir + "/" + String.format(Locale.US, FORMAT, puzzle.id, i + 1);
			}
		}
		return paths;
	}

	public boolean hasNotificationBitmap(Context context) {
		return false;
	}

	@Nullable
	public Bitmap getNotificationBitmap(Context context) {
		return null;
	}

	@Nullable
	public String getNotificationBitmapPath(Context context) {
		return null;
	}

	@Nullable
	public InputStream getPictureStream(int imageNumber, Context context) throws IOException {
		// Stays null when neither source is complete; a returned stream is the caller's to close.
		InputStream stream = null;
		if (hasAssetPictures(context)) {
			// Concatenation gives the same name as FORMAT; imageNumber is not range-checked, and a
			// missing asset throws IOException.
			stream = context.getAssets().open("_" + puzzle.id + "_" + imageNumber + ".jpg");
		} else if (hasDownloadedPictures(context)) {
			String dir = context.getFilesDir().getAbsolutePath();

			stream = new FileInputStream(dir + "/" + String.format(Locale.US, FORMAT, puzzle.id, imageNumber));
		}
		return stream;
	}

	private boolean hasAssetPictures(Context context) {
		boolean result = false;
		for (int i = 0; i < 4; i++) {
			String fileName = String.format(Locale.US, FORMAT, puzzle.id, i + 1);
			try {
				AssetManager assets = context.getAssets();
				// Opening the asset is the test of whether it exists, so the stream is closed
				// right away.
				InputStream is = assets.open(fileName);
				is.close();
			} catch (IOException e) {
				// fail silently
				Log.i("PuzzleImageValidator", "hasAssetPictures", e);
				// The first missing picture ends the check, so a partial set of assets counts as
				// absent.
				return result;
			}
		}
		result = true;
		return result;
	}

	private boolean hasDownloadedPictures(Context context) {
		boolean result = false;
		File dir = context.getFilesDir();
		for (int i = 0; i < 4; i++) {
			File potentialJPEG = new File(dir, String.format(Locale.US, FORMAT, puzzle.id, i + 1));
			Log.v("PuzzleImageValidator", "hasDownloadedPictures file: " + potentialJPEG.getAbsolutePath() + ", exists: " + potentialJPEG.exists());
			if (!potentialJPEG.exists()) {
				return result;
			}
		}
		result = true;
		return result;
	}

	/**
	 * Lets PuzzleMetadata create the matching info type later without knowing which subclass it
	 * gets.
	 */
	public interface PuzzleImageInfoCreator {
		PuzzleImageInfo createPuzzleImageInfo();
	}
}
