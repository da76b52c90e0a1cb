/*
 * Static setters that write each dependency into the matching field of a WhatsInTheFotoActivity
 * instance, one method per field. Each only assigns the given value, with no null check and no
 * required order among them, so a field holds whatever was passed last.
 */
package de.raltatia.whatsinthefoto.ui.activity.core;

import de.raltatia.whatsinthefoto.ads.AdModule;
import de.raltatia.whatsinthefoto.buildtype.ContentViewInjector;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController;

/**
 * The field injections of {@link WhatsInTheFotoActivity}, which the generated injectors of its subclasses call.
 */
public final class WhatsInTheFotoActivity_MembersInjector {
  /**
   * Private so that the class is used only through its static methods.
   */
  private WhatsInTheFotoActivity_MembersInjector() {
  }

  /**
   * The field must be reachable from this package, since the assignment is direct.
   */
  public static void injectSound(WhatsInTheFotoActivity instance, SoundAdapter sound) {
    instance.sound = sound;
  }

  public static void injectTracker(WhatsInTheFotoActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectContentViewInjector(WhatsInTheFotoActivity instance, ContentViewInjector contentViewInjector) {
    instance.contentViewInjector = contentViewInjector;
  }

  public static void injectPlayableFriendGameController(WhatsInTheFotoActivity instance, PlayableFriendGameController playableFriendGameController) {
    instance.playableFriendGameController = playableFriendGameController;
  }

  public static void injectAdModule(WhatsInTheFotoActivity instance, AdModule adModule) {
    instance.adModule = adModule;
  }

  public static void injectDb(WhatsInTheFotoActivity instance, DatabaseAdapter db) {
    instance.db = db;
  }
}
