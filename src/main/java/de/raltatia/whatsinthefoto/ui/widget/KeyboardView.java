package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.solving.SolutionMachine;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the keys of the game.
 * Layout is 2 rows x 6 columns.
 * The items of this view aren't used in a list, so this isn't a list adapter.
 */
public final class KeyboardView extends RelativeLayout implements View.OnClickListener {	
	private static final int COUNT_KEYS = 12;
	private static final int COUNT_COLS = COUNT_KEYS/2;
    
	/** The horizontal margin of the keys */
	private int marginHorizontal = 0;
	
	/** The vertical margin of the keys */
	private int marginVertical   = 0;
	
	/** The width and the height of a key */
	private final int keySize;
	
	/** The keys of this keyboard */
	private String keys;

	
	/** The listener that listens to the clicks */
	private OnKeyClickListener keyListener;

	/** The listener of the solution view model's input fields */
	private OnFieldClickListener fieldClickListener;

	/** Is the input blocked? If yes, the {@link #keyListener} is not called. */
	private boolean isInputBlocked;
	
	/** The drawable to paint empty fields */
	private final Drawable emptyField;

	public KeyboardView(Context context) {
		this(context, null);
	}
	
	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		emptyField   = getResources().getDrawable(R.drawable.emptyfield);
		
		if(attrs != null) {
			TypedArray a = context.getResources().obtainAttributes(attrs, R.styleable.KeyboardView);
		    marginHorizontal = a.getDimensionPixelSize(1, 0);
		    marginVertical   = a.getDimensionPixelSize(0, 0);
		    a.recycle();

		} else {
			marginHorizontal = marginVertical = getResources().getDimensionPixelSize(R.dimen.gapSmall);
		}
		
	    DisplayMetrics metrics = getResources().getDisplayMetrics();
		int size = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
		keySize  = Math.round(size / 7 - marginHorizontal * 2);
		
		initKeys();
		
		if(isInEditMode()) {
			setKeys("MAUSEJKALDHF");
		}
		
	}
	
	private void initKeys() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		TextView tv;
		LayoutParams lp;
		for(int iKey=0; iKey < COUNT_KEYS; iKey++) {
			tv = (TextView) UiHelper.getChildAt(this, iKey);
			if(tv == null) {
				tv = (TextView) inflater.inflate(R.layout.view_key, this, false);
				lp = new LayoutParams(keySize,keySize);	
				
				int col = iKey % COUNT_COLS;
				int row = iKey / COUNT_COLS;
				lp.leftMargin = col * (keySize+marginHorizontal);
				lp.topMargin  = row * (keySize+marginVertical);
				tv.setLayoutParams(lp);
				
				tv.setOnClickListener(this);
				tv.setTag(iKey);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(keySize * 0.65));
				
				addView(tv);
			}
			
			tv.setTextColor(getResources().getColorStateList(R.color.sel_btn_key));
			tv.setText("A");
		}
		
		keys = "AAAAAAAAAAAA";
		return;
	}
	
	public int getKeySize() {
	    return keySize;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		for(int i=0; i < COUNT_KEYS; i++) {
			View child = getChildAt(i);
			emptyField.setBounds(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
			emptyField.draw(canvas);
		}
		
		super.onDraw(canvas);
	}
	
	
	/**
	 * Set the keys from the source keyboard view.
	 * 
	 * @param src the source keyboard view with the set keys
	 */
	public void setKeys(KeyboardView src) {
		setKeys(src.keys);
		return;
	}
	
	
	/**
	 * Set the keys. The length of keys must be {@link #COUNT_KEYS}.
	 * 
	 * @param keys the keys to set
	 */
	public void setKeys(String keys) {
		if(keys.length() != COUNT_KEYS)
			throw new IllegalArgumentException("Count of keys is invalid.");
			
		TextView child;
		for(int i=0; i < keys.length(); i++) {
			child = (TextView) UiHelper.getChildAt(this, i);
			child.setTextColor(getResources().getColorStateList(R.color.sel_btn_key));
			child.setText(String.valueOf(keys.charAt(i)));
		}
		
		showAllKeys();
		
		this.keys = keys;
		return;
	}
	
	
	/**
	 * Should the input be blocked? (The keys perform no actions then).
	 * 
	 * @param isInputBlocked
	 *      <code>true</code> if the input should be blocked,
	 *      else <code>false</code>
	 */
	public void setInputBlocked(boolean isInputBlocked) {
		this.isInputBlocked = isInputBlocked;
		for(int i=0; i < COUNT_KEYS; i++) {
			ShadowTextView view = (ShadowTextView) getChildAt(i);
			view.setShadowEnabled(!isInputBlocked);
		}
	}
	
	public void performKeyClick(int iKey){
		getChildAt(iKey).performClick();
	}
	
	/**
	 * Returns the keys of this {@link KeyboardView}.
	 * 
	 * @return the keys of this {@link KeyboardView}
	 */
	public List<String> getKeys() {
		List<String> keys = new ArrayList<String>(COUNT_KEYS);
		
		TextView tv;
		for(int i=0; i < COUNT_KEYS; i++) {
			tv = (TextView) getChildAt(i);
			keys.add(tv.getText().toString());
		}
		
		return keys;
	}
	
	/**
	 * Returns the keys, which aren't invisible.
	 * 
	 * @return the visible keys
	 */
	public String getVisibleKeys() {
		String visibleKeys = "";
		
		TextView tv;
		for(int i=0; i < COUNT_KEYS; i++) {
			tv = (TextView) getChildAt(i);
			if(tv.getVisibility() == View.VISIBLE) {
				visibleKeys += tv.getText();
			}
		}
		
		return visibleKeys;
	}
	
	/**
	 * Is the key hidden?
	 * 
	 * @param iKey the index of the key to question
	 * @return <code>true</code> if the key is not visible, else <code>false</code>
	 */
	public boolean isKeyHidden(int iKey) {
		return getChildAt(iKey).getVisibility() != View.VISIBLE;
	}
	
	public void hide(int iKey) {
		View child = getChildAt(iKey);
		if(child != null)
			child.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Returns the key's location on the screen of the device.
	 * 
	 * @param iKey the index of the key to question
	 * @return the key's location on the screen of the device
	 */
	public Point getKeyLocationOnScreen(int iKey) {
		int[] location = new int[2];
		getChildAt(iKey).getLocationOnScreen(location);
		return new Point(location[0], location[1]);
	}
		
	public TextView getKeyView(int iKey) {
		return (TextView) getChildAt(iKey);
	}
	
	public char getKeyAt(int iKey) {
		return keys.charAt(iKey);
	}
	
	/**
	 * Returns the index of the key, which has the text {@code key}.
	 * 
	 * @param key the key of the key, whose index is wanted
	 * @return the index of the key
	 */
	public int getVisibleKeyIndex(String key) {
		for(int i=0; i < COUNT_KEYS; i++) {
			TextView tv = (TextView) getChildAt(i);
			if(tv.getVisibility() == View.VISIBLE && tv.getText().toString().equals(key))
				return i;
		}
		
		return -1;
	}
	
	/**
	 * Sets the visibility of the key with the content {@code key} to {@link View#VISIBLE}.
	 * 
	 * @param key the key of the key to change the visibility
	 */
	public void showKey(String key) {
		for(int i=0; i < COUNT_KEYS; i++) {
			TextView tv = (TextView) getChildAt(i);
			if(tv.getVisibility() == View.INVISIBLE && tv.getText().toString().equals(key)) {
				tv.setVisibility(View.VISIBLE);
				return;
			}
		}
	}
	
	/**
	 * Shows all keys. After calling this, <code>isKeyHidden(i)</code> returns <code>false</code>
	 * for each 0 <= i <= 11.
	 */
	private void showAllKeys() {
		for(int i=0; i < COUNT_KEYS; i++)
			getChildAt(i).setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		if(isInputBlocked)
			return;
		
		if(fieldClickListener != null) {
			fieldClickListener.onFieldClick((Integer) v.getTag());
			return;
		}
		
		String key = ((TextView) v).getText().toString();
		Integer iKey = (Integer) v.getTag();
		
		if(isEnabled() && keyListener != null) {
			keyListener.onKeyClick(key, iKey);
			getChildAt(iKey).setVisibility(View.INVISIBLE);
		}
		
		return;
	}


	public OnKeyClickListener getKeyListener() {
		return keyListener;
	}

	public void setFieldClickListener(OnFieldClickListener listener) {
		fieldClickListener = listener;
	}

	/**
	 * Shows the input fields: an empty or excluded field leaves its key invisible.
	 */
	public void updateInputFields(List<SolutionMachine.InputField> inputFields) {
		for(int i=0; i < COUNT_KEYS; i++) {
			TextView tv = (TextView) getChildAt(i);
			if(i >= inputFields.size()) {
				tv.setVisibility(View.GONE);
				continue;
			}
			SolutionMachine.InputField field = inputFields.get(i);
			if(!field.isEmpty())
				tv.setText(String.valueOf(field.getLetter()));
			tv.setVisibility(field.isEmpty() || field.getExcluded() ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/**
	 * Sets the {@link OnKeyClickListener} to listen to the clicks.
	 * 
	 * @param listener the {@link OnKeyClickListener} to set
	 */
	public void setOnKeyClickListener(OnKeyClickListener listener) {
	    keyListener = listener;
	}


	/**
	 * Hide all keys whose index is >= <code>iStartHide</code>.
	 * 
	 * @param iStartHide the start index of the keys to hide
	 */
	public void hideKeysStartingWithIndex(int iStartHide) {
		for(int i=iStartHide, nChildren=COUNT_KEYS; i < nChildren; i++)
			getChildAt(i).setVisibility(View.GONE);
	}


	public interface OnFieldClickListener {
		void onFieldClick(int adapterPosition);
	}

	public static interface OnKeyClickListener {
		
		/**
		 * Called when the user clicked on a key.
		 * 
		 * @param keyPressed the key which was pressed
		 * @param iKey the index of the key which was pressed
		 */
		public void onKeyClick(String keyPressed, int iKey);
		
	}

}
