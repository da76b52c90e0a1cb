/*
 * Offers two paid jokers, delete for 80 coins and show for 60, plus a cancel button. A joker click
 * plays a sound and logs the attempt with a type parameter. If the player has enough coins, the
 * dialog closes, the coins are removed and the hosting Quiz carries out the joker; otherwise the
 * player is sent to the Shop. The game state adapter is fetched in onCreate, which must run before
 * any click is handled.
 */
package de.raltatia.whatsinthefoto.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltarex.graphic.diming.BackgroundDimingTouchAdapter;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.activity.Quiz;
import de.raltatia.whatsinthefoto.activity.Shop;
import de.raltatia.whatsinthefoto.adapter.FlurryAdapter;
import de.raltatia.whatsinthefoto.adapter.GameStateAdapter;
import de.raltatia.whatsinthefoto.adapter.SoundAdapter;
import de.raltatia.whatsinthefoto.util.Jumper;

import java.util.HashMap;

public class JokerDialog extends DialogFragment implements View.OnClickListener {

	public static final int COST_DELETE = 80;
	public static final int COST_SHOW = 60;

	public static JokerDialog newInstance() {
		JokerDialog dlg = new JokerDialog();
		return dlg;
	}

	private GameStateAdapter gameStateAdapter;

	public JokerDialog() {
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppDialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached for onClick's coin checks and deductions; onCreateView looks the adapter up
		// separately.
		this.gameStateAdapter = GameStateAdapter.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout flWrapper = (FrameLayout) inflater.inflate(
				R.layout.dialog_joker, null);

		final LinearLayout llDelete = (LinearLayout) flWrapper
				.findViewById(R.id.llButtonDelete);
		llDelete.setOnClickListener(this);
		llDelete.setOnTouchListener(new BackgroundDimingTouchAdapter());
		((TextView) llDelete.findViewById(R.id.tvCoins)).setText(String
				.valueOf(COST_DELETE));

		// make children buttons like parent
		for (int i = 0; i < llDelete.getChildCount(); i++) {
			// Each child forwards its click to the row, so a tap anywhere in the row reaches
			// onClick with the row's id.
			llDelete.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					llDelete.performClick();
				}
			});
		}

		// The test is strictly greater than one, so the delete joker stays visible after one use
		// and is hidden once the used count reaches 2.
		if (GameStateAdapter.getInstance(getActivity())
				.getCountDeleteJokersUsed() > 1) {
			llDelete.setVisibility(View.GONE);
		}

		final LinearLayout llShow = (LinearLayout) flWrapper
				.findViewById(R.id.llButtonShow);
		llShow.setOnClickListener(this);
		llShow.setOnTouchListener(new BackgroundDimingTouchAdapter());
		((TextView) llShow.findViewById(R.id.tvCoins)).setText(String
				.valueOf(COST_SHOW));

		// make children buttons like parent
		for (int i = 0; i < llDelete.getChildCount(); i++) {
			llShow.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					llShow.performClick();
				}
			});
		}

		final View vCancel = flWrapper.findViewById(R.id.fbtnCancel);
		vCancel.setOnClickListener(this);
		vCancel.setOnTouchListener(new BackgroundDimingTouchAdapter());
		return flWrapper;
	}

	@Override
	public void onClick(View v) {
		SoundAdapter.getInstance(getActivity()).click();
		HashMap<String, String> params = new HashMap<String, String>();
		if (v.getId() == R.id.llButtonDelete) {
			params.put("type", "remove");
			FlurryAdapter.logTryUseJoker(params);

			// The check is strictly less than, so with exactly 80 coins the joker is bought and
			// leaves 0. With 79 coins the shop opens and this dialog is not dismissed.
			if (gameStateAdapter.getNumberOfCoins() < COST_DELETE) {
				goToShop();
			} else {
				// The cast on the following lines requires the hosting activity to be Quiz.
				dismiss();
				gameStateAdapter.removeCoins(COST_DELETE);
				((Quiz) getActivity()).doJokerDelete();
			}
		} else if (v.getId() == R.id.llButtonShow) {
			params.put("type", "reveal");
			FlurryAdapter.logTryUseJoker(params);

			if (gameStateAdapter.getNumberOfCoins() < COST_SHOW) {
				goToShop();
			} else {
				dismiss();
				gameStateAdapter.removeCoins(COST_SHOW);
				((Quiz) getActivity()).doJokerShow();
			}
		} else if (v.getId() == R.id.fbtnCancel) {
			dismiss();
		}
	}

	/**
	 * Called only when coins fall short; it leaves this dialog open.
	 */
	private void goToShop() {
		new Jumper().from(getActivity()).to(Shop.class).jump();
	}
}
