/*
 * Shows one screen, picked by a mode carried in the launching intent. The static starters put the
 * mode and, for every mode except LIST, an AppDto into the intent. onCreate reads the mode back
 * and adds the matching fragment once. After recreation it reuses the fragment the fragment
 * manager restored. The shown fragment decides the window background and may take over the back
 * key.
 */
package com.seltarex.cps.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.seltarex.cps.CpsController;
import com.seltarex.cps.R;
import com.seltarex.cps.internal.fragment.AppOfTheDayFragment;
import com.seltarex.cps.internal.fragment.BackButtonInteraction;
import com.seltarex.cps.internal.fragment.DetailsFragment;
import com.seltarex.cps.internal.fragment.InterstitialFragment;
import com.seltarex.cps.internal.fragment.LayerFragment;
import com.seltarex.cps.internal.fragment.ListFragment;

/**
 * Main activity which can be opened with different CpsModes.
 * All cps views (Fragments) are hosted in this activity.
 */
public class CpsActivity extends FragmentActivity
{
	/**
	 * Intent extra keys. EXTRA_MODE carries a Mode enum as a Serializable, and EXTRA_DATA carries
	 * the parcelable AppDto.
	 */
	private static final String EXTRA_MODE = "com.seltarex.cps.activity.CpsActivity.extra_mode";
	private static final String EXTRA_DATA = "com.seltarex.cps.activity.CpsActivity.extra_data";
	private Mode mode;
	/**
	 * Set only when the shown fragment implements BackButtonInteraction; while null, the back key
	 * keeps its default behaviour.
	 */
	private BackButtonInteraction backButtonInteraction;

	/**
	 * Started for a result, so the calling activity gets its onActivityResult callback under
	 * requestCode once this screen finishes.
	 */
	public static void startInterstitial(Activity context, AppDto interstitial, int requestCode)
	{
		Intent intent = new Intent(context, CpsActivity.class);
		intent.putExtra(EXTRA_MODE, Mode.INTERSTITIAL);
		intent.putExtra(EXTRA_DATA, interstitial);
		context.startActivityForResult(intent, requestCode);
	}

	public static void startList(Context context)
	{
		Intent intent = new Intent(context, CpsActivity.class);
		intent.putExtra(EXTRA_MODE, Mode.LIST);
		context.startActivity(intent);
	}

	public static void startAppOfTheDay(Activity context, AppDto dto)
	{
		Intent intent = new Intent(context, CpsActivity.class);
		intent.putExtra(EXTRA_MODE, Mode.APP_OF_THE_DAY);
		intent.putExtra(EXTRA_DATA, dto);
		context.startActivity(intent);
		// Must follow startActivity: the new screen slides up, and the 0 gives the caller no exit
		// animation.
		context.overridePendingTransition(R.anim.cps_slide_up, 0);
	}

	public static void startAppDetails(Context context, AppDto dto)
	{
		final Intent intent = new Intent(context, CpsActivity.class);
		intent.putExtra(EXTRA_MODE, Mode.DETAILS);
		intent.putExtra(EXTRA_DATA, dto);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cps_activity_cps);

		if (!CpsController.isInitialized())
		{
			// Closes without showing any fragment; the layout set above is never filled.
			finish();
		}
		else
		{
			try
			{
				// A wrong type for the extra lands in the catch below and closes the activity.
				mode = (Mode) getIntent().getSerializableExtra(EXTRA_MODE);
			}
			catch (ClassCastException e)
			{
				L.e("invalid activity call, must supply EXTRA_MODE when opening");
				finish();
				return;
			}

			// On recreation the fragment manager restores the earlier fragment into the container,
			// so adding a new one here would stack a second screen on top.
			final Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
			if (existing == null)
			{
				addFragment(mode);
			}
			else
			{
				// The window background is not saved with the fragment, so it is set again for a
				// restored fragment just as for a new one.
				if (!(existing instanceof LayerFragment))
				{
					// LayerFragment needs a transparent activity background, all others get the default one
					getWindow().setBackgroundDrawableResource(R.drawable.cps_activity_background);
				}
				if (existing instanceof BackButtonInteraction)
				{
					// The field does not survive recreation, so the restored fragment is linked
					// again.
					backButtonInteraction = (BackButtonInteraction) existing;
				}
			}
		}
	}

	private void addFragment(Mode mode)
	{
		Fragment f;
		final Intent intent = getIntent();
		switch (mode)
		{
			case INTERSTITIAL:
				final AppDto interstitial = intent.getParcelableExtra(EXTRA_DATA);
				if (interstitial.isFullScreenCampaign())
				{
					// LayerFragment gets 1 in this mode and 2 in APP_OF_THE_DAY.
					f = LayerFragment.createInstance(interstitial, 1);
				}
				else
				{
					f = InterstitialFragment.createInstance(interstitial);
				}
				break;
			case LIST:
				f = new ListFragment();
				break;
			case APP_OF_THE_DAY:
				final AppDto app = intent.getParcelableExtra(EXTRA_DATA);
				if (app.isFullScreenCampaign())
				{
					f = LayerFragment.createInstance(app, 2);
				}
				else
				{
					f = AppOfTheDayFragment.createInstance(app);
				}
				break;
			case DETAILS:
				final AppDto detailApp = intent.getParcelableExtra(EXTRA_DATA);
				f = DetailsFragment.createInstance(detailApp);
				break;
			// Reached only if Mode gains a value that has no case above.
			default:
				L.e("unknown mode: " + mode);
				finish();
				return;
		}

		if (!(f instanceof LayerFragment))
		{
			// LayerFragment needs a transparent activity background, all others get the default one
			getWindow().setBackgroundDrawableResource(R.drawable.cps_activity_background);
		}

		if (f instanceof BackButtonInteraction)
		{
			backButtonInteraction = (BackButtonInteraction) f;
		}

		getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, f).commit();
	}

	@Override
	public void onBackPressed()
	{
		// delegate back key event to backButtonInteraction (if activity's fragment implements the interface)
		if (backButtonInteraction != null)
		{
			// The fragment fully handles the key; the activity stays open unless the fragment
			// closes it itself.
			backButtonInteraction.onBackButtonPressed();
		}
		else
		{
			super.onBackPressed();
		}
	}

	private enum Mode
	{
		INTERSTITIAL,
		LIST,
		APP_OF_THE_DAY,
		DETAILS
	}
}
