/*
 * Locates a bonus puzzle's four pictures and its share image in the app's private files directory.
 * The overrides never consult the APK assets the base class checks first.
 * givePuzzleImageInfoCreatorTo hands the metadata a creator that builds this subclass for the
 * given puzzle.
 */
package de.raltatia.whatsinthefoto.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.entity.PuzzleMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class BonusPuzzleImageInfo extends PuzzleImageInfo {

	/**
	 * Example: puzzle 7, picture 2 gives bonus_7_2.jpg; its share image is bonus_share_7.jpg.
	 */
	private static final String FORMAT_DAILY = "bonus_%d_%d.jpg";
	private static final String FORMAT_DAILY_SHARE = "bonus_share_%d.jpg";

	protected BonusPuzzleImageInfo(Puzzle puzzle) {
		super(puzzle);
	}

	public static void givePuzzleImageInfoCreatorTo(PuzzleMetadata pm, final Puzzle p) {
		pm.receivePuzzleImageInfoCreator(new PuzzleImageInfoCreator() {
			@Override public PuzzleImageInfo createPuzzleImageInfo() {
				return new BonusPuzzleImageInfo(p);
			}
		});
	}

	@Override
	public boolean hasLocalPictures(Context context) {
		boolean result = false;
		File dir = context.getFilesDir();
		// All four files with numbers 1 to 4 must exist; the first missing one returns false.
		for (int i = 0; i < 4; i++) {
			File potentialJPEG = new File(dir, String.format(Locale.US, FORMAT_DAILY, puzzle.id, i + 1));
			if (!potentialJPEG.exists()) {
				return result;
			}
		}
		result = true;
		return result;
	}

	@Override
	public String[] getPicturePaths(Context context) {
		String[] paths = new String[4];
		for (int i = 0; i < paths.length; i++) {
			paths[i] = String.format(Locale.US, "file://" + context.getFilesDir().getAbsolutePath() + "/" + FORMAT_DAILY,
					puzzle.id, i + 1);
		}
		return paths;
	}

	@Override
	public InputStream getPictureStream(int imageNumber, Context context) throws IOException {
		String dir = context.getFilesDir().getAbsolutePath();

		// imageNumber is used as given, matching the 1-based names; a missing file throws
		// FileNotFoundException.
		return new FileInputStream(String.format(Locale.US, dir + "/" + FORMAT_DAILY, puzzle.id, imageNumber));
	}

	@Override
	public boolean hasNotificationBitmap(Context context) {
		return new File(context.getFilesDir(), String.format(Locale.US, FORMAT_DAILY_SHARE, puzzle.id)).exists();
	}

	@Override
	public Bitmap getNotificationBitmap(Context context) {
		String dir = context.getFilesDir().getAbsolutePath();
		// BitmapFactory.decodeFile returns null if the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(dir + "/" + String.format(Locale.US, FORMAT_DAILY_SHARE, puzzle.id));
	}

	@Override
	public String getNotificationBitmapPath(Context context) {
		String dir = context.getFilesDir().getAbsolutePath();
		return "file://" + dir + "/" + String.format(Locale.US, FORMAT_DAILY_SHARE, puzzle.id);
	}
}
