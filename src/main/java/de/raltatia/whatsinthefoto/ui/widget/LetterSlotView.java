package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class LetterSlotView extends FittingTextView {

    /** TextView's background */
    private final Drawable background;

    /** Is the letter in this LetterSlotView locked? */
    private boolean isLocked;
    

    public LetterSlotView(Context context) {
        this(context, null);
    }
    
    public LetterSlotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public LetterSlotView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        background = getBackground();
    }
    

    /**
     * @return Is the letter in this LetterSlotView locked?
     */
    public boolean isLocked() {
        return isLocked;
    }
    
    /**
     * @return the letter in this LetterSlotView
     */
    public String getLetter() {
        return getText().toString();
    }
    
    /**
     * Set the letter of this SlotView without setting the view's state to locked.
     * 
     * @param letter
     *      the letter to set
     */
    public void setLetter(char letter) {
        setLetter(letter, false);
    }
    
    
    /**
     * Sets the letter of this {@link LetterSlotView} and its locked state.
     * 
     * @param letter
     *      the letter, which will be placed at this {@link LetterSlotView}
     *      
     * @param isLocked
     *      should this slot be locked?
     */
    public void setLetter(char letter, boolean isLocked) {
        setText(String.valueOf(letter));
        this.isLocked = isLocked;
        resetTextColor();
    }
    
    
    /**
     * Resets the color of the letterSlot's text to the default color.
     */
    public void resetTextColor() {
        if(isLocked) {
            setBackgroundDrawable(null);
            setTextColor(-0x5b1aea);
        } else {
            setBackgroundDrawable(background);
            setTextColor(-0x1e1a11);
        }
    }
    
    
    /**
     * Clears the view, but doesn't unlock it.
     * 
     * @return the previously set letter
     */
    public String clear() {
        String letter = getLetter();
        setText("");
        return letter;
    }
    
    
    /**
     * Is this LetterSlotView filled with a letter?
     * 
     * @return <code>true</code>, if this view contains a letter, else <code>false</code>
     */
    public boolean isFilled() {
        return getText().length()>0;
    }

}
