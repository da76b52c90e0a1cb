/*
 * Builds remote URLs and local file paths for per-event assets, which are PNG images, Lottie JSON
 * and OGG sounds, and loads images and animations into views. Each remote address combines the
 * base from CloudService, the language and density fixed at construction, the event id and the
 * enum's asset name. Local files live in the app's files directory and are named by event id plus
 * enum constant name. Images are fetched by Picasso straight from their URI. Animations are read
 * from a local file that must already exist.
 */
package de.raltatia.whatsinthefoto.remote;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Locale;

public class EventAssetLoader {
  /**
   * The placeholders, in order, are base, language, event id, asset name and density. For example,
   * base B, language "de", event "e1", HOME and density "xhdpi" give
   * B/event/de/e1/badge_home/xhdpi.png.
   */
  private static final String ASSET_URL_FMT = "%s/event/%s/%s/%s/%s.png";
  /**
   * The Lottie and sound formats have no density segment, so one file serves every screen density.
   */
  private static final String LOTTIE_ASSET_URL_FMT = "%s/event/%s/%s/%s.json";
  private static final String SOUND_ASSET_URL_FMT = "%s/event/%s/%s/%s.ogg";
  private final String language;
  private final String density;

  public EventAssetLoader(String language, String density) {
    this.language = language;
    this.density = density;
  }

  /**
   * The kinds of image asset; each constant carries the path segment that goes into the image URL.
   */
  public enum AssetType {
    CURRENCY("currency"),
    CURRENCY_BONUS("currency_bonus"),
    HOME("badge_home"),
    EVENT("badge_event"),
    GUESS("badge_guess"),
    TEASER("badge_teaser"),
    STICKER1("sticker_1"),
    STICKER2("sticker_2"),
    STICKER3("sticker_3"),
    STICKER4("sticker_4"),
    SPARKLE_STICKER_FRAME1("sparkle_sticker_frame_1"),
    SPARKLE_STICKER_FRAME2("sparkle_sticker_frame_2"),
    SPARKLE_STICKER_FRAME3("sparkle_sticker_frame_3");
    private final String assetName;

    private AssetType(String assetName) {
      this.assetName = assetName;
    }

    /**
     * Builds the constant name from the number, so sticker 2 resolves to STICKER2. Numbers outside
     * 1 to 4 are rejected before valueOf could fail on an unknown name.
     */
    public static AssetType forSticker(int number) {
      if (number < 1 || number > 4) {
        throw new IllegalArgumentException("invalid sticker");
      }
      return valueOf("STICKER" + number);
    }

    /** One of the three frames of the sparkling sticker; the event only goes into the asset's URI. */
    public static AssetType forSparkleStickerFrame(int frame, String eventId) {
      // Frames 1 to 3 map to SPARKLE_STICKER_FRAME1 to 3. In this method the event id appears only
      // in the exception message.
      if (frame < 1 || frame > 3) {
        throw new IllegalArgumentException("invalid sparkle sticker frame for event " + eventId);
      }
      return valueOf("SPARKLE_STICKER_FRAME" + frame);
    }
  }

  /** The Lottie animations of an event: one for each sticker. */
  public enum AnimationAssetType {
    STICKER1("sticker_1"),
    STICKER2("sticker_2"),
    STICKER3("sticker_3"),
    STICKER4("sticker_4");
    private final String assetName;

    private AnimationAssetType(String assetName) {
      this.assetName = assetName;
    }

    public static AnimationAssetType forSticker(int number) {
      if (number < 1 || number > 4) {
        throw new IllegalArgumentException("invalid sticker");
      }
      return valueOf("STICKER" + number);
    }
  }

  /**
   * The assetName goes into the remote sound URL, while the local file name uses the constant name
   * (LEVEL, STICKER) instead.
   */
  public enum SoundAssetType {
    LEVEL("level"),
    STICKER("sticker");

    private final String assetName;

    private SoundAssetType(String assetName) {
      this.assetName = assetName;
    }
  }

  public Uri getAssetUri(String eventId, AssetType type) {
    return Uri.parse(String.format(
        Locale.US,
        ASSET_URL_FMT, CloudService.INSTANCE.getEVENT_ASSETS(), language, eventId, type.assetName, density
    ));
  }

  public String getSoundAssetUrl(String eventId, SoundAssetType soundAsset) {
    return String.format(
        Locale.US,
        SOUND_ASSET_URL_FMT, CloudService.INSTANCE.getEVENT_ASSETS(), language, eventId, soundAsset.assetName
    );
  }

  public File getSoundFile(Context context, String eventId, SoundAssetType soundAsset) {
    // The event id is directly followed by the constant name, so event "e1" with LEVEL gives the
    // file "e1LEVEL" in the files directory.
    return new File(context.getFilesDir(), eventId + soundAsset.name());
  }

  public File lottieFile(Context context, String eventId, AnimationAssetType animationAsset) {
    // Uses the same naming as sound files: STICKER2 for event "e1" gives "e1STICKER2". Sound
    // constants (LEVEL, STICKER) and animation constants (STICKER1 to 4) have different names, so
    // the two never map to the same file for one event.
    return new File(context.getFilesDir(), eventId + animationAsset.name());
  }

  public void loadInto(Context context, String eventId, AssetType type, ImageView imageView) {
    // Picasso loads asynchronously, so the view is filled after this call returns.
    Picasso
        .get()
        .load(getAssetUri(eventId, type))
        .into(imageView);
  }

  /** Shows the downloaded Lottie animation (see {@link #lottieFile}) in the given view. */
  public void loadAnimationInto(Context context, String eventId, AnimationAssetType animationAsset, LottieAnimationView view) throws FileNotFoundException {
    // Throws FileNotFoundException when the animation file is not on disk yet. The file path is
    // passed as the cache key for the Lottie view.
    File file = lottieFile(context, eventId, animationAsset);
    view.setAnimation(new FileInputStream(file), file.getPath());
  }

  /**
   * Delegates to getAssetUri, so both return the same URI.
   */
  public Uri assetUri(String eventId, AssetType type) {
    return getAssetUri(eventId, type);
  }

  public Uri lottieAssetUri(String eventId, AnimationAssetType animationAsset) {
    return Uri.parse(String.format(Locale.US, LOTTIE_ASSET_URL_FMT, CloudService.INSTANCE.getEVENT_ASSETS(), language, eventId, animationAsset.assetName));
  }

  public String soundAssetUrl(String eventId, SoundAssetType soundAsset) {
    return getSoundAssetUrl(eventId, soundAsset);
  }

  public File soundFile(Context context, String eventId, SoundAssetType soundAsset) {
    return getSoundFile(context, eventId, soundAsset);
  }

  /**
   * Takes the context from the view itself.
   */
  public void loadInto(String eventId, AssetType type, ImageView imageView) {
    loadInto(imageView.getContext(), eventId, type, imageView);
  }
}
