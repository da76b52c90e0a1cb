/*
 * Builds the settings screen: an action bar titled with the activity title whose back button acts
 * like the system back key, three check boxes for sound, hint notifications and bonus
 * notifications, and a version label. Each box starts from the stored value. Each change plays a
 * click and writes the new value straight to the application object, so there is no save step.
 */
package de.raltatia.whatsinthefoto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.adapter.SoundAdapter;
import de.raltatia.whatsinthefoto.widget.ActionBar;

public class Settings extends WhatsInTheFotoActivity {

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    setContentView(R.layout.activity_settings);

    ActionBar actionBar = (ActionBar) findViewById(R.id.actionBar);
    actionBar.setTitle(getTitle().toString());

    actionBar.setOnBackClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        onBackPressed();
      }

    });

    // Kept final so the anonymous listeners below can capture it; the application context is
    // assumed to be the app's WhatsInTheFoto instance, otherwise the cast throws.
    final WhatsInTheFoto app = (WhatsInTheFoto) getApplicationContext();
    CheckBox cbSound = (CheckBox) findViewById(R.id.cbSound);
    // The sound state comes from a static field, while the two notification boxes use instance
    // getters. The initial state is set before the listener is attached, so that startup plays no
    // click and writes nothing back.
    cbSound.setChecked(WhatsInTheFoto.SOUND_ENABLED);
    cbSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The click is requested before the new value is stored, so whether it is heard when sound
        // is turned off depends on SoundAdapter.
        SoundAdapter.getInstance(Settings.this).click();
        app.setSoundEnabled(isChecked);
      }

    });

    CheckBox cbHint = (CheckBox) findViewById(R.id.cbHintNotification);
    cbHint.setChecked(app.isHintNotificationEnabled());
    cbHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SoundAdapter.getInstance(Settings.this).click();
        app.setHintNotificationEnabled(isChecked);
      }
    });

    CheckBox cbBonus = (CheckBox) findViewById(R.id.cbBonusNotification);
    cbBonus.setChecked(app.isBonusNotificationEnabled());
    cbBonus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SoundAdapter.getInstance(Settings.this).click();
        app.setBonusNotificationEnabled(isChecked);
      }
    });

    TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
    // Joins the localized "version" string, ": " and the app's version name into one label.
    tvVersion
        .setText(new StringBuilder(getResources().getString(R.string.version)).append(": ").append(
            app.getVersionName()).toString());
  }

}
