/*
 * Composes a fixed-size share picture of the current puzzle on one canvas and writes it as a JPEG
 * into a folder under the app's files directory. The public method first empties or creates that
 * folder. It then draws its layers back to front: background, icon, title, the four framed puzzle
 * pictures, the corner badge, the store badges and the letters and solution row. Finally it saves
 * the bitmap and recycles it. All helpers share one Paint and set the text size, color, typeface
 * or shadow they need, so anything a helper doesn't set carries over from an earlier one; the
 * puzzle info text, for example, keeps the bold typeface last loaded by drawTitle or drawBadge.
 */
package de.raltatia.whatsinthefoto.sharing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ShareBitmapRenderer {

    /**
     * Canvas size in pixels; the background is drawn unscaled at 0,0, so only the part of its
     * asset inside this area shows.
     */
    private static final int WIDTH = 600;
    private static final int HEIGHT = 636;

    /**
     * The frame is stretched over a square extending this many pixels past each picture on every
     * side, so a 167 px picture gets a 179 px frame.
     */
    private static final int FRAME_BORDER_SIZE = 6;

    /**
     * Title text starts at x 110, clear of the icon, which spans x 22 to 94.
     */
    private static final int TITLE_LEFT = 110;
    private static final int TITLE_BASELINE = 40;
    private static final int TITLE_TEXT_SIZE = 21;
    private static final int ICON_TOP = 11;
    private static final int ICON_LEFT = 22;
    private static final int ICON_SIZE = 72;

    private static final int SUB_TITLE_BASELINE = 65;
    private static final int SUB_TITLE_TEXT_SIZE = 18;

    /**
     * The badge image sits flush right; its text is centred within the rightmost 180 px and
     * vertically within 91 px below BADGE_TOP.
     */
    private static final int BADGE_TOP = 6;
    private static final int BADGE_TEXT_SIZE = 12;
    private static final int BADGE_WIDTH_WITHOUT_CUT = 180;
    private static final int BADGE_HEIGHT_WITHOUT_SHADOW = 91;
    private static final int BADGE_GAP = 6;

    /**
     * The leading slash supplies the path separator when this is appended to the files directory
     * path.
     */
    private static final String SHARE_FOLDER_NAME = "/whatsapp_share";

    /**
     * The four pictures form a 2x2 grid: columns span x 120..287 and 314..481, rows span y
     * 113..280 and 307..474.
     */
    private static final int DEST_PUZZLE_IMG_LEFT = 120;
    private static final int DEST_PUZZLE_IMG_TOP = 113;
    private static final int DEST_PUZZLE_IMG_SIZE = 167;
    private static final int DEST_PUZZLE_IMG_GAP = 27;
    private static final int LABEL_TEXT_SIZE = 16;
    private static final int LABEL_GAP = 12;
    /**
     * The letters line starts at y 500, the solution slot row at y 529.
     */
    private static final int PUZZLE_INFO_TOP = 500;
    private static final int SOLUTION_SLOT_TOP = 529;

    /**
     * Store badges are scaled into the rect x 396..590, y 598..628 in the bottom-right corner.
     */
    private static final int STORE_BADGES_WIDTH = 194;
	private static final int STORE_BADGES_HEIGHT = 30;
	private static final int STORE_BADGES_MARGIN_RIGHT = 10;
	private static final int STORE_BADGES_MARGIN_BOTTOM = 8;

    /**
     * Renders the share image of the puzzle in play, its pictures in the order the player sees them
     * ({@code imageOrder}: picture indices 0..3), and saves it as a JPEG in the share folder.
     *
     * @return the path of the saved image
     */
    public String shareBitmapFilename(Context context, PuzzleManager puzzleManager, String letterPermutationWithSeparatingSpaces, List<Integer> imageOrder) throws IOException {
		final Bitmap shareBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        final Canvas shareCanvas = new Canvas(shareBitmap);

        final Paint sharePaint = new Paint();
        // Filtering and dithering matter because most bitmaps are scaled into destination rects
        // rather than drawn at their own size.
        sharePaint.setFlags(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

        // Runs before anything is saved, so earlier share images are deleted and the new file ends
        // up alone in the folder.
        initShareFolder(context);

        // Later draws paint over earlier ones, so the background must come first.
        drawBackground(context, shareCanvas, sharePaint);
        drawIcon(context, shareCanvas, sharePaint);
        drawTitle(context, shareCanvas, sharePaint);
        drawPuzzleBitmaps(context, puzzleManager, imageOrder, shareCanvas, sharePaint);
        drawBadge(context, shareCanvas, sharePaint);
        drawStoreBadges(context, shareCanvas, sharePaint);
        // Spaces are stripped here and drawLetters puts exactly one between letters, so "AB  C" is
        // drawn as "A B C" whatever the input spacing.
        drawPuzzleInfo(context, puzzleManager.getSolution(), letterPermutationWithSeparatingSpaces.replace(" ", ""), shareCanvas, sharePaint);

        final String shareFilename = save(shareBitmap, context);
        // The bitmap is released right after saving; only the file path leaves this method.
        shareBitmap.recycle();

        return shareFilename;
    }

    private static void drawPuzzleInfo(Context context, String solution, String letterPermutation, Canvas shareCanvas, Paint sharePaint) {
        // Letters go first; drawSlots then sets its own text size, shadow and color rather than
        // relying on what drawLetters left.
        drawLetters(context, letterPermutation, shareCanvas, sharePaint);
        drawSlots(context, solution, shareCanvas, sharePaint);
    }

    /**
     * Draws the solution label followed by one slot image per solution character and centres the
     * whole line. With a 60 px label and five 30 px slots, lineWidth is 60+12+150=222, the label
     * starts at round(378/2)=189 and the slots at 261.
     */
    private static void drawSlots(Context context, String solution, Canvas shareCanvas, Paint sharePaint) {
        sharePaint.setTextSize(LABEL_TEXT_SIZE);
        sharePaint.setShadowLayer(4, 0, 0, 0x88000000);
        sharePaint.setColor(context.getResources().getColor(R.color.puzzleInfo));

        final String solutionLabel = context.getString(R.string.labelSolutionShare);
        final Rect solutionLabelBounds = new Rect();
        sharePaint.getTextBounds(solutionLabel, 0, solutionLabel.length(), solutionLabelBounds);
        final int solutionLabelWidth = solutionLabelBounds.width();

        final int nLetters = solution.length();

        final Bitmap letterSlot = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_image_letter_slot);
        final int letterSlotWidth = letterSlot.getWidth();

        final int lineWidth = solutionLabelWidth + LABEL_GAP + nLetters * letterSlotWidth;
        final int labelLeft = Math.round((WIDTH - lineWidth) / 2f);
        // Centres the label's x-height on the slot height: with a 30 px slot and 8 px x-height the
        // baseline is round(38/2)+529=548.
        final int labelBaseline = Math.round((letterSlot.getHeight() + getXHeight(sharePaint)) / 2f) + SOLUTION_SLOT_TOP;
        shareCanvas.drawText(solutionLabel, labelLeft, labelBaseline, sharePaint);
        final int slotLeft = labelLeft + solutionLabelWidth + LABEL_GAP;
        for (int i = 0; i < nLetters; i++) {
            shareCanvas.drawBitmap(letterSlot, i * letterSlotWidth + slotLeft, SOLUTION_SLOT_TOP, sharePaint);
        }

        letterSlot.recycle();
    }

    /**
     * Draws the label at size 16 and the spaced permutation at size 18 in white, both as one line
     * centred across the width.
     */
    private static void drawLetters(Context context, String letterPermutation, Canvas shareCanvas, Paint sharePaint) {
        final String lettersLabel = context.getString(R.string.shareLetters);

        final StringBuilder letterPermutationWithSpaces = new StringBuilder();
        for (int iLetter = 0; iLetter < letterPermutation.length(); iLetter++) {
            letterPermutationWithSpaces.append(letterPermutation.charAt(iLetter));
            // No trailing space, so the measured width covers only visible letters and the
            // centring stays exact.
            if (iLetter < letterPermutation.length() - 1) {
                letterPermutationWithSpaces.append(" ");
            }
        }

        final Rect textBoundsLabel = new Rect();
        sharePaint.setTextSize(LABEL_TEXT_SIZE);
        sharePaint.getTextBounds(lettersLabel, 0, lettersLabel.length(), textBoundsLabel);

        final Rect textBoundsPermutation = new Rect();
        sharePaint.setTextSize(SUB_TITLE_TEXT_SIZE);
        // Each string is measured at the size it is drawn with, because the two sizes differ.
        sharePaint.getTextBounds(letterPermutationWithSpaces.toString(), 0, letterPermutationWithSpaces.length(), textBoundsPermutation);

        final int infoWidth = textBoundsLabel.width() + LABEL_GAP + textBoundsPermutation.width();
        final int left = Math.round((WIDTH - infoWidth) / 2f);

        sharePaint.setShadowLayer(4, 0, 0, 0x88000000);
        sharePaint.setColor(context.getResources().getColor(R.color.puzzleInfo));
        sharePaint.setTextSize(LABEL_TEXT_SIZE);
        // The permutation's baseline is 500 plus its bounds height. The label baseline sits at the
        // middle of that height, pushed down by half the label's x-height; a 14 px permutation and
        // 8 px x-height give round(22/2)+500=511.
        final int baselineLabel = Math.round((textBoundsPermutation.height() + getXHeight(sharePaint)) / 2f) + PUZZLE_INFO_TOP;
        shareCanvas.drawText(lettersLabel, left, baselineLabel, sharePaint);

        // The shadow layer set above stays on, so the white letters are shadowed as well.
        sharePaint.setColor(Color.WHITE);
        sharePaint.setTextSize(SUB_TITLE_TEXT_SIZE);
        shareCanvas.drawText(letterPermutationWithSpaces.toString(), textBoundsLabel.width() + left + LABEL_GAP, textBoundsPermutation.height() + PUZZLE_INFO_TOP, sharePaint);
    }

    /**
     * Height of a lowercase "x" in the paint's current font and size.
     */
    private static int getXHeight(Paint p) {
        Rect bounds = new Rect();
        // Measures at the paint's current size and typeface, so callers set the text size first.
        p.getTextBounds("x", 0, 1, bounds);
        return bounds.height();
    }

    private static void drawStoreBadges(Context context, Canvas shareCanvas, Paint sharePaint) {
		Bitmap storeBadges = BitmapFactory.decodeResource(context.getResources(), R.drawable.store_badges);
		
		// The badges image is scaled to the fixed 194x30 rect whatever its own pixel size.
		int left = WIDTH - STORE_BADGES_MARGIN_RIGHT - STORE_BADGES_WIDTH;
		int top = HEIGHT - STORE_BADGES_MARGIN_BOTTOM - STORE_BADGES_HEIGHT;
		drawBitmap(shareCanvas, storeBadges, new Rect(left, top, WIDTH - STORE_BADGES_MARGIN_RIGHT, HEIGHT - STORE_BADGES_MARGIN_BOTTOM), sharePaint);
		storeBadges.recycle();
	}

	private static void drawTitle(Context context, Canvas shareCanvas, Paint sharePaint) {
        // The bold typeface stays on the shared paint for every later helper that does not set
        // another.
        final Typeface bold = TypefaceUtils.load(context.getAssets(), "Geomanist-Bold.otf");
        sharePaint.setTypeface(bold);
        sharePaint.setColor(Color.WHITE);
        sharePaint.setTextSize(TITLE_TEXT_SIZE);

        shareCanvas.drawText(context.getString(R.string.appName), TITLE_LEFT, TITLE_BASELINE, sharePaint);

        sharePaint.setColor(context.getResources().getColor(R.color.shareSubtitle));
        sharePaint.setTextSize(SUB_TITLE_TEXT_SIZE);
        shareCanvas.drawText(context.getString(R.string.fbShareTitle), TITLE_LEFT, SUB_TITLE_BASELINE, sharePaint);
    }

    /**
     * Draws the badge image at the top right, then splits the claim string around its first pair
     * of asterisks into intro, number and outro lines. If the string has no asterisk pair, only
     * the image is drawn.
     */
    private static void drawBadge(Context context, Canvas shareCanvas, Paint sharePaint) {
        final Bitmap badgeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_image_badge);
        shareCanvas.drawBitmap(badgeBitmap, WIDTH - badgeBitmap.getWidth(), BADGE_TOP, sharePaint);
        badgeBitmap.recycle();

        final String shareClaim = context.getString(R.string.shareClaim);
        // The lazy match ends at the first closing asterisk, and DOTALL lets the marked part span
        // line breaks.
        final Pattern pattern = Pattern.compile("\\*.*?\\*", Pattern.DOTALL);
        final Matcher m = pattern.matcher(shareClaim);

        if (m.find()) {
            final String badgeIntro = shareClaim.substring(0, m.start()).trim();
            // Skips the asterisks themselves; "Over *100* puzzles" yields "Over", "100" and
            // "puzzles".
            final String badgeNumber = shareClaim.substring(m.start() + 1, m.end() - 1).trim();
            final String badgeOutro = shareClaim.substring(m.end(), shareClaim.length()).trim();

            final Rect boundsIntro = new Rect();
            final Rect boundsNumber = new Rect();
            final Rect boundsOutro = new Rect();

            sharePaint.setTextSize(BADGE_TEXT_SIZE);
            sharePaint.setTypeface(TypefaceUtils.load(context.getAssets(), "Geomanist-Medium.otf"));
            // Each part is measured with the size and typeface it is drawn in, the number larger
            // and bold, so widths and heights match the drawn text.
            sharePaint.getTextBounds(badgeIntro, 0, badgeIntro.length(), boundsIntro);
            sharePaint.getTextBounds(badgeOutro, 0, badgeOutro.length(), boundsOutro);

            sharePaint.setTextSize(TITLE_TEXT_SIZE);
            sharePaint.setTypeface(TypefaceUtils.load(context.getAssets(), "Geomanist-Bold.otf"));
            sharePaint.getTextBounds(badgeNumber, 0, badgeNumber.length(), boundsNumber);

            // Centres each line in the rightmost 180 px: a 60 px line gives
            // 600-60-round(120/2)=480, spanning 480..540 in the 420..600 band.
            final int introLeft = WIDTH - boundsIntro.width() - Math.round((BADGE_WIDTH_WITHOUT_CUT - boundsIntro.width()) / 2f);
            final int numberLeft = WIDTH - boundsNumber.width() - Math.round((BADGE_WIDTH_WITHOUT_CUT - boundsNumber.width()) / 2f);
            final int outroLeft = WIDTH - boundsOutro.width() - Math.round((BADGE_WIDTH_WITHOUT_CUT - boundsOutro.width()) / 2f);

            // The number is centred vertically in the badge: a 15 px number gives
            // round(106/2)+6=59. The intro baseline sits 15+6 above that, and the outro sits its
            // own height plus 6 below.
            final int numberBottom = Math.round((boundsNumber.height() + BADGE_HEIGHT_WITHOUT_SHADOW) / 2f) + BADGE_TOP;
            final int introBottom = numberBottom - boundsNumber.height() - BADGE_GAP;
            final int outroBottom = numberBottom + boundsOutro.height() + BADGE_GAP;

            sharePaint.setTextSize(BADGE_TEXT_SIZE);
            sharePaint.setTypeface(TypefaceUtils.load(context.getAssets(), "Geomanist-Medium.otf"));
            sharePaint.setColor(context.getResources().getColor(R.color.puzzleInfo));
            shareCanvas.drawText(badgeIntro, introLeft, introBottom, sharePaint);
            shareCanvas.drawText(badgeOutro, outroLeft, outroBottom, sharePaint);

            sharePaint.setTextSize(TITLE_TEXT_SIZE);
            sharePaint.setColor(Color.WHITE);
            sharePaint.setTypeface(TypefaceUtils.load(context.getAssets(), "Geomanist-Bold.otf"));
            shareCanvas.drawText(badgeNumber, numberLeft, numberBottom, sharePaint);
        }
    }

    /**
     * Fills the 2x2 grid in imageOrder order and lays the frame over each picture. imageOrder
     * needs at least four entries.
     */
    private static void drawPuzzleBitmaps(Context context, PuzzleManager puzzleManager, List<Integer> imageOrder, Canvas shareCanvas, Paint sharePaint) throws IOException {
        final Rect[] bmpDestinations = getDestinationRects();

        // Decoded once, reused for all four frames, and recycled after the loop.
        final Bitmap bmpFrame = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_image_frame);

        for (int imageNumber = 1; imageNumber < 5; imageNumber++) {
            final Bitmap bmp = BitmapFactory.decodeStream(
                    puzzleManager.getPictureStream(imageOrder.get(imageNumber - 1) + 1));
            // The whole source bitmap is scaled into the 167 px square, so a non-square picture is
            // distorted rather than cropped.
            shareCanvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), bmpDestinations[imageNumber - 1], sharePaint);
            bmp.recycle();
            shareCanvas.drawBitmap(bmpFrame, 
            		new Rect(0, 0, bmpFrame.getWidth(), bmpFrame.getHeight()), 
            		new Rect(
            				bmpDestinations[imageNumber - 1].left - FRAME_BORDER_SIZE, 
            				bmpDestinations[imageNumber - 1].top - FRAME_BORDER_SIZE, 
            				bmpDestinations[imageNumber - 1].right + FRAME_BORDER_SIZE, 
            				bmpDestinations[imageNumber - 1].bottom + FRAME_BORDER_SIZE), 
            		sharePaint);
        }
        bmpFrame.recycle();
    }

    private static void drawIcon(Context context, Canvas shareCanvas, Paint sharePaint) {
        final Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_image_icon);
        drawBitmap(shareCanvas, iconBitmap, new Rect(ICON_LEFT, ICON_TOP, ICON_LEFT + ICON_SIZE, ICON_TOP + ICON_SIZE), sharePaint);
        iconBitmap.recycle();
    }

    private static void drawBackground(Context context, Canvas shareCanvas, Paint sharePaint) {
        final Bitmap shareBitmapBackground = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_share_image);
        shareCanvas.drawBitmap(shareBitmapBackground, 0, 0, sharePaint);
        shareBitmapBackground.recycle();
    }

    /**
     * Grid order is top-left, top-right, bottom-left, bottom-right, matching positions 0..3 of
     * imageOrder.
     */
    private static Rect[] getDestinationRects() {
        return new Rect[]{
                new Rect(DEST_PUZZLE_IMG_LEFT, DEST_PUZZLE_IMG_TOP, DEST_PUZZLE_IMG_LEFT + DEST_PUZZLE_IMG_SIZE, DEST_PUZZLE_IMG_TOP + DEST_PUZZLE_IMG_SIZE),
                new Rect(DEST_PUZZLE_IMG_LEFT + DEST_PUZZLE_IMG_GAP + DEST_PUZZLE_IMG_SIZE, DEST_PUZZLE_IMG_TOP, DEST_PUZZLE_IMG_LEFT + DEST_PUZZLE_IMG_GAP + 2 * DEST_PUZZLE_IMG_SIZE, DEST_PUZZLE_IMG_TOP + DEST_PUZZLE_IMG_SIZE),
                new Rect(DEST_PUZZLE_IMG_LEFT, DEST_PUZZLE_IMG_TOP + DEST_PUZZLE_IMG_GAP + DEST_PUZZLE_IMG_SIZE, DEST_PUZZLE_IMG_LEFT + DEST_PUZZLE_IMG_SIZE, DEST_PUZZLE_IMG_TOP + DEST_PUZZLE_IMG_GAP + 2 * DEST_PUZZLE_IMG_SIZE),
                new Rect(DEST_PUZZLE_IMG_LEFT + DEST_PUZZLE_IMG_GAP + DEST_PUZZLE_IMG_SIZE, DEST_PUZZLE_IMG_TOP + DEST_PUZZLE_IMG_GAP + DEST_PUZZLE_IMG_SIZE, DEST_PUZZLE_IMG_LEFT + DEST_PUZZLE_IMG_GAP + 2 * DEST_PUZZLE_IMG_SIZE, DEST_PUZZLE_IMG_TOP + DEST_PUZZLE_IMG_GAP + 2 * DEST_PUZZLE_IMG_SIZE),
        };
    }

    /**
     * Scales the entire bitmap into dstRect.
     */
    private static void drawBitmap(Canvas canvas, Bitmap bmp, Rect dstRect, Paint paint) {
        final Rect srcRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        canvas.drawBitmap(bmp, srcRect, dstRect, paint);
    }

    private static String getShareFolderName(Context context) {
        return context.getFilesDir().getAbsolutePath() + SHARE_FOLDER_NAME;
    }

    private static String save(Bitmap shareBitmap, Context context) throws IOException {
        // A random non-negative number in the name makes each share a new file, e.g.
        // "share_123456.jpg".
        final String shareFilename = getShareFolderName(context) + "/share_" + Math.abs(new Random().nextInt()) + ".jpg";

        final OutputStream shareFileOutputStream = new FileOutputStream(shareFilename);
        // JPEG at quality 85; transparency in the canvas is not kept by this format.
        shareBitmap.compress(Bitmap.CompressFormat.JPEG, 85, shareFileOutputStream);
        shareFileOutputStream.flush();
        shareFileOutputStream.close();

        return shareFilename;
    }

    /**
     * Makes a single folder level with mkdir if the folder is missing. Otherwise it deletes each
     * entry listed directly in it, so only the image saved next remains.
     */
    private static void initShareFolder(Context context) {
        final File shareFolder = new File(getShareFolderName(context));
        if (!shareFolder.exists()) {
            shareFolder.mkdir();
        } else {
            for (File shareFile : shareFolder.listFiles()) {
                shareFile.delete();
            }
        }
    }
}
