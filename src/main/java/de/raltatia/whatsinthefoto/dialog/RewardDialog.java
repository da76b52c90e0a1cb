/*
 * Shows a frameless, non-cancelable reward dialog for a solved puzzle: the solution letters as
 * slot views, the level number, and one row of four coins (five rows in a bonus round).
 * onCreateView builds these views and hides them, and onStart plays six animators one after
 * another: headlines, slots, level, coins dropping in, coins flying toward the upper right, then
 * the Next button. The solution string comes from the fragment arguments set by newInstance. The
 * host activity must implement RewardDialogListener, which onAttach checks; clicking Next
 * dismisses the dialog and then notifies the host.
 */
package de.raltatia.whatsinthefoto.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltarex.widget.FontButton;
import com.seltarex.widget.FontTextView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.adapter.Appirator;
import de.raltatia.whatsinthefoto.adapter.GameStateAdapter;
import de.raltatia.whatsinthefoto.adapter.SoundAdapter;
import de.raltatia.whatsinthefoto.animator.AnimatorAdapter;

import java.util.ArrayList;

public class RewardDialog extends DialogFragment implements View.OnClickListener
{
	protected final String tag = getClass().getSimpleName();
	private static final String ARG_SOLUTION = "solution";
	
	private static final int MAX_CHARACTERS = 8;
	/**
	 * The coin count and the number in the bonus text are both nCoinRows times this: 4 in a normal
	 * round, 20 in a bonus round.
	 */
	private static final int COINS_PER_ROW = 4;
	
    // Our invoking activity needs to implement this callback
    public interface RewardDialogListener
    {
    	/**
    	 * Called right after the dialog has dismissed itself from the Next click.
    	 */
    	public void onRewardNextClicked();
    }

    private RewardDialogListener listener;
	private SoundAdapter sound;
    
    private boolean isBonus;
    private LinearLayout llWrapper;
    private AnimatorSet global;
	private LinearLayout llWrapperSlots;
    /**
     * A flat array across all rows, so row r holds indexes r*4 to r*4+3.
     */
    private ImageView ivCoins[];
    private LinearLayout llCoinRows[];
    /**
     * Stays 1 unless onCreateView switches it to 5 before initCoinImages sizes the arrays from it.
     */
    private int nCoinRows = 1;
    private TextView tvLevel;
    private FontTextView ftvH1, ftvH2, ftvH3;
	private FontButton fbtnNext;
	private LinearLayout llReward;
    
    
    public RewardDialog()
    {
    	setStyle(STYLE_NO_FRAME, R.style.AppDialog);
    	setCancelable(false);
    }
    
    /**
     * The solution must be non-null, because onCreateView reads its length to build one slot per
     * character.
     */
    public static RewardDialog newInstance(String solution)
    {
    	// put parameter in bundle, since dialogs can be exited/entered and the object is lost -> a bundle stores it
    	Bundle args = new Bundle();
    	args.putString(ARG_SOLUTION, solution);
    	
    	RewardDialog dialog = new RewardDialog();
    	dialog.setArguments(args);
    	return dialog;
    }
    

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Verify that the host activity implements the callback interface
        try
        {
            // Instantiate the RewardDialogListener so we can send events to the host
            listener = (RewardDialogListener) activity;
        }
        catch (ClassCastException e)
        {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement RewardDialogListener");
        }
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// check if the challenge riddle was solved
		GameStateAdapter gameState = GameStateAdapter.getInstance(getActivity());
		// The bonus flag is read once, when the view is created, and decides the row count, the
		// third headline and the row weights.
		isBonus = gameState.isBonusPuzzle();
		
		sound = SoundAdapter.getInstance(getActivity());
		
		llWrapper = (LinearLayout) inflater.inflate(R.layout.dialog_reward, null);
		ftvH1 = (FontTextView) llWrapper.findViewById(R.id.ftvH1);
        ftvH2 = (FontTextView) llWrapper.findViewById(R.id.ftvH2);
        ftvH3 = (FontTextView) llWrapper.findViewById(R.id.ftvH3);
        tvLevel = (TextView) llWrapper.findViewById(R.id.tvLevel);
		fbtnNext = (FontButton) llWrapper.findViewById(R.id.fbtnNext);
		llWrapperSlots = (LinearLayout) llWrapper.findViewById(R.id.llWrapperSlots);
		llReward = (LinearLayout) llWrapper.findViewById(R.id.llReward);
		
		// Bonus challenge: use five rows of coins
        // Normal riddle: use one row of coins
		if(isBonus)
		{
			nCoinRows = 5;
			
			String strChallengeText = getString(R.string.bonusChallengeSuccessText);
			if(strChallengeText.length() > 0)
			{
				// The format argument is the bonus coin count, 5 * 4 = 20.
				ftvH3.setText(getString(R.string.bonusChallengeSuccessText, nCoinRows * COINS_PER_ROW));
				ftvH3.setVisibility(View.VISIBLE);
			}
			
			// remove the level image from the hierarchy
			llReward.removeView(llWrapper.findViewById(R.id.flLevel));
		}
		else
		{
			ftvH3.setVisibility(View.GONE);
		}
		
		// Must run after nCoinRows is set and after the level frame is removed, since the new rows
		// are appended to llReward after its remaining children.
		initCoinImages();
		
		String solution = getArguments().getString(ARG_SOLUTION);
		
		// create slot letters
        Resources res = getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        // Example: for a 1080 px wide screen, 0.005 * 1080 + 0.5 = 5.9, which truncates to 5.
        int margin = (int) (0.005 * (float) displayMetrics.widthPixels + 0.5); // 0.5% of the screen width, rounded
        int gap = getResources().getDimensionPixelSize(R.dimen.gapVerySmall);
        // Sized as if nine slots share the screen width; with width 1080, gap 4 and margin 5 this
        // gives 120 - 4 - 10 = 106 px square.
        int size = displayMetrics.widthPixels / 9 - gap - margin * 2;
        Drawable backgroundSlot = getResources().getDrawable(R.drawable.bg_slot);
        // The same LayoutParams object is passed to every slot, so all slots share one size and
        // right margin.
        LinearLayout.LayoutParams layoutParamsSlot = new LinearLayout.LayoutParams(size, size);
        layoutParamsSlot.rightMargin = margin;
        for (int i = 0; i < solution.length(); i++)
        {
        	// add solution letter views
            FontTextView ftvSlot = (FontTextView) inflater.inflate(R.layout.view_slotletter, null);
            ftvSlot.setBackgroundDrawable(backgroundSlot);
            // INVISIBLE rather than GONE keeps each slot's space, so the row does not reflow while
            // createSlotsAnimator reveals them one at a time.
            ftvSlot.setVisibility(View.INVISIBLE);
            ftvSlot.setText(String.valueOf(solution.charAt(i)));
            
            // Child order matches character order, which createSlotsAnimator uses to stagger the
            // slots.
            llWrapperSlots.addView(ftvSlot, layoutParamsSlot);
        }
        
        tvLevel.setText(String.valueOf(gameState.getLevel()));
		
		// set click listener for button
		fbtnNext.setOnClickListener(this);
		
		// hide everything
		ftvH1.setVisibility(View.INVISIBLE);
		// Every animated view starts hidden; the animators in onStart make each one visible again
		// through a "visibility" int animator or a start listener.
		ftvH2.setVisibility(View.INVISIBLE);
		tvLevel.setVisibility(View.INVISIBLE);
		for (int i = 0; i < ivCoins.length; i++)
		{
			ivCoins[i].setVisibility(View.INVISIBLE);
		}
		fbtnNext.setVisibility(View.INVISIBLE);
		
		return llWrapper;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// The array order is the playback order, because the array is played sequentially below.
		Animator[] animations = new Animator[6];
		animations[0] = createHeadlineAnimator();
		animations[1] = createSlotsAnimator();
		animations[2] = createLevelAnimator();
		animations[3] = createCoinsAnimator();
		animations[4] = createCoinsFlightAnimator();
		animations[5] = createButtonAnimator();
		
		// appirator
		animations[5].addListener(new AnimatorAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animator)
			{
				new Appirator(getActivity()).onRiddleSolved();
			}
		});

		global = new AnimatorSet();
		global.playSequentially(animations);
		global.start();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// stop "global" animations if activity is finished while in an animation
		global.cancel();
	}
	
	
	private void initCoinImages()
	{
		llCoinRows = new LinearLayout[nCoinRows];
		ivCoins = new ImageView[nCoinRows * COINS_PER_ROW];
		
		// Normal round: 1 / 1 = 1 for the single row. Bonus round: 2 / 5 = 0.4 per row, so the
		// five rows together weigh 2.
		float weight = (isBonus ? 2f : 1f) / nCoinRows;
		for (int i = 0; i < nCoinRows; i++)
		{
			llCoinRows[i] = createCoinRow(i);
			((LinearLayout.LayoutParams) llCoinRows[i].getLayoutParams()).weight = weight;
		}
	}
	
	private LinearLayout createCoinRow(int iRow)
	{
		LinearLayout llRow = new LinearLayout(getActivity());
		// A height of 0 leaves the row's size to the weight that initCoinImages assigns.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		llRow.setLayoutParams(params);
		llRow.setGravity(Gravity.CENTER_HORIZONTAL);
		// Without this, coins scaled to twice their size in the flight animation would be cut off
		// at the row's bounds.
		llRow.setClipChildren(false);
		llRow.setOrientation(LinearLayout.HORIZONTAL);
		
		// Fills this row's slice of ivCoins; for example, row 2 fills indexes 8 to 11.
		for (int i = iRow * COINS_PER_ROW; i < (iRow + 1) * COINS_PER_ROW; i++)
		{
			ImageView ivCoin = new ImageView(getActivity());
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ivCoin.setLayoutParams(params);
			ivCoin.setImageResource(R.drawable.ic_coin);
			
			ivCoins[i] = ivCoin;
			llRow.addView(ivCoin);
		}
		
		llReward.addView(llRow);
		return llRow;
	}
	
	private Animator createCoinsFlightAnimator()
	{
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// The display width serves both as the horizontal target and, negated, as the vertical
		// target, which sends the coins up and off the screen.
		int end = display.getWidth();
		int intrinsicWidth = ivCoins[0].getDrawable().getIntrinsicWidth();
		
		final int duration = 400;
		final float scale = 0.5f;
		final float factor = 2;
		
		ArrayList<Animator> animations = new ArrayList<Animator>();
		for (int i = 0; i < ivCoins.length; i++)
		{
			final int index = i;
			int[] location = new int[2];
			// Every coin's flight target is computed from the screen position of the first coin.
			ivCoins[0].getLocationOnScreen(location);
			
			// become "large"
			AnimatorSet scaleXYSet = new AnimatorSet();
			scaleXYSet.playTogether(
					ObjectAnimator.ofFloat(ivCoins[i], "scaleX", factor),
					ObjectAnimator.ofFloat(ivCoins[i], "scaleY", factor)
					);
			// 300 ms per coin in a normal round and 60 ms in a bonus round, so 20 coins do not
			// drag on.
			scaleXYSet.setDuration(300 / nCoinRows);
			
			// fly!
			AnimatorSet flySet = new AnimatorSet();
			flySet.playTogether(
					ObjectAnimator.ofFloat(ivCoins[i], "scaleX", scale),
					ObjectAnimator.ofFloat(ivCoins[i], "scaleY", scale),
					ObjectAnimator.ofFloat(ivCoins[i], "x", end - location[0] - intrinsicWidth),
					ObjectAnimator.ofFloat(ivCoins[i], "y", -end - location[1])
					);
			flySet.setDuration(duration);
			flySet.addListener(new AnimatorAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					// Hides each coin once it lands, so it does not stay at its off-screen target.
					ivCoins[index].setVisibility(View.INVISIBLE);
				}
			});
			flySet.setInterpolator(new DecelerateInterpolator());
			
			// combine them (but sequentially)
			AnimatorSet globalSet = new AnimatorSet();
			globalSet.playSequentially(scaleXYSet, flySet);
			// Staggered start: 0, 100, 200 and 300 ms in a normal round; in a bonus round the last
			// coin waits 19 * 100 / 5 = 380 ms.
			globalSet.setStartDelay(i * 100 / nCoinRows);
			
			animations.add(globalSet);
		}
		
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animations);
		set.addListener(new AnimatorAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				// Plays once when the whole flight group starts, not once per coin.
				sound.collectCoins();
			}
		});
		return set;
	}
	
	private AnimatorSet createButtonAnimator()
	{
		final int duration = 200;
		
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(fbtnNext, "translationY", 500, 0),
				ObjectAnimator.ofInt(fbtnNext, "visibility", View.VISIBLE)
				);

		set.setDuration(duration);
		set.addListener(new AnimatorAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				sound.rewardIn();
			}
		});
		return set;
	}

	private AnimatorSet createCoinsAnimator()
	{
		final int duration = 400;
		
		ArrayList<Animator> animations = new ArrayList<Animator>();
		for (int i = 0; i < ivCoins.length; i++)
		{
			AnimatorSet set = new AnimatorSet();
			
			// Each coin drops from 100 px above its place, and the bounce interpolator gives it a
			// landing bounce.
			ObjectAnimator animY = ObjectAnimator.ofFloat(ivCoins[i], "translationY", -100f, 0);
			animY.setInterpolator(new BounceInterpolator());
			animY.setDuration(duration);
			
			set.playTogether(
					ObjectAnimator.ofFloat(ivCoins[i], "alpha", 0, 1),
					animY,
					ObjectAnimator.ofInt(ivCoins[i], "visibility", View.VISIBLE)
					);

			// delay
			set.setStartDelay(i * 200);

			animations.add(set);
		}
		
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animations);
		// A duration set on the parent set is applied to its child animators.
		set.setDuration(duration);
		set.addListener(new AnimatorAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				sound.rewardCoins();
			}
		});
		
		return set;
	}
	
	private AnimatorSet createLevelAnimator()
	{
		final int duration = 400;
		
		AnimatorSet scaleXYSet = new AnimatorSet();
		scaleXYSet.playTogether(
				ObjectAnimator.ofFloat(tvLevel, "scaleX", 0f, 1f),
				ObjectAnimator.ofFloat(tvLevel, "scaleY", 0f, 1f)
				);
		scaleXYSet.addListener(new AnimatorAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				tvLevel.setVisibility(View.VISIBLE);
			}
		});
		// A tension of 10 makes the level number overshoot strongly past full size before it
		// settles.
		scaleXYSet.setInterpolator(new OvershootInterpolator(10));
		scaleXYSet.setDuration(duration);
		scaleXYSet.addListener(new AnimatorAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				sound.rewardIn();
			}
		});
		
		return scaleXYSet;
	}
	
	private AnimatorSet createSlotsAnimator()
	{
		ArrayList<Animator> animations = new ArrayList<Animator>();
		for (int i = 0; i < llWrapperSlots.getChildCount(); i++)
		{
			AnimatorSet set = new AnimatorSet();
			
			set.playTogether(
					ObjectAnimator.ofFloat(llWrapperSlots.getChildAt(i), "scaleX", 0f, 1f),
					ObjectAnimator.ofFloat(llWrapperSlots.getChildAt(i), "scaleY", 0f, 1f),
					ObjectAnimator.ofFloat(llWrapperSlots.getChildAt(i), "alpha", 0f, 1f),
					ObjectAnimator.ofInt(llWrapperSlots.getChildAt(i), "visibility", View.VISIBLE)
					);
			
			// 80 ms stagger per letter; with eight letters the last one starts at 560 ms.
			set.setStartDelay(i * 80);
			animations.add(set);
		}
		
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animations);
		set.setDuration(600);
		// An interpolator set on the parent applies to every staggered child, so each slot
		// overshoots on its own.
		set.setInterpolator(new OvershootInterpolator(3));
		set.addListener(new AnimatorAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
				sound.rewardIn();
			}
		});
		return set;
	}
	
	private AnimatorSet createHeadlineAnimator()
	{
		AnimatorSet set1 = new AnimatorSet();
		set1.playTogether(
				ObjectAnimator.ofFloat(ftvH1, "scaleX", 4f, 1f),
				ObjectAnimator.ofFloat(ftvH1, "scaleY", 4f, 1f),
				ObjectAnimator.ofFloat(ftvH1, "alpha", 0f, 1f),
				ObjectAnimator.ofInt(ftvH1, "visibility", View.VISIBLE)
				);
		
		// The clone copies all four headline animators, and setTarget points the copies at the
		// second headline.
		AnimatorSet set2 = (AnimatorSet) set1.clone();
		set2.setTarget(ftvH2);
		set2.setStartDelay(100);
		set2.addListener(new AnimatorAdapter()
		{

			@Override
			public void onAnimationStart(Animator animation)
			{
			}
		});
		
		AnimatorSet set = new AnimatorSet();
		set.playTogether(set1, set2);
		// Both headline sets run for 400 ms, with the second starting 100 ms after the first.
		set.setDuration(400);
		set.setInterpolator(new OvershootInterpolator(1));
		set.addListener(new AnimatorAdapter()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
			}
		});
		
		return set;
	}

	
	//
	// HANDLERS
	//
	
	@Override
	public void onClick(View view)
	{
		// The click sound plays for any clicked view, even one without a matching case.
		SoundAdapter.getInstance(getActivity()).click();
		switch (view.getId())
		{
			case R.id.fbtnNext:
				// The dialog is dismissed before the host is notified, so the host acts with the
				// dialog already gone.
				dismiss();
				listener.onRewardNextClicked();
				break;

			default:
				break;
		}
	}
}
