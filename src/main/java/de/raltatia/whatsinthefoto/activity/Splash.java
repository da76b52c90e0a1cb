/*
 * Shows the splash layout while setup work runs in the background, then opens the main screen.
 * Crash reporting is initialized on the UI thread before the layout is set. A background task
 * initializes CPS and creates the game state and sound singletons. When it finishes, the app moves
 * to Main.
 */
package de.raltatia.whatsinthefoto.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.adapter.GameStateAdapter;
import de.raltatia.whatsinthefoto.adapter.SoundAdapter;
import de.raltatia.whatsinthefoto.util.Jumper;

public class Splash extends WhatsInTheFotoActivity {

  protected final String tag = this.getClass().getSimpleName();
  private WhatsInTheFoto app;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    app = WhatsInTheFoto.getInstance();
    app.initCrashlytics(this);
    setContentView(R.layout.activity_splash);

    new ResourceTask().execute();
  }

  private void goToMain() {
    new Jumper().from(this).to(Main.class).jump();
  }

  @Override
  public void onBackPressed() {
    // Back closes the splash instead of the default back behaviour, but the running task can still
    // open Main when it finishes.
    finish();
  }

  private class ResourceTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
      app.initCps();
      // Called only so the singleton is created off the UI thread; the returned instance is
      // discarded.
      GameStateAdapter.getInstance(Splash.this);
      SoundAdapter.getInstance(Splash.this);
      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      // Runs on the UI thread once all background setup has finished.
      goToMain();
    }

  }

}
