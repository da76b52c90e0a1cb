/*
 * Turns lightweight markup into styled text. Each stretch between a pair of asterisks gets one
 * fresh span from every supplied factory, and then the asterisks are removed from the text.
 * applyColor and applyTextStyle are shortcuts that pass fixed factory sets into apply. Factories
 * are used because one span object marks only one range, so each match needs new instances.
 */
package de.raltatia.whatsinthefoto.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class Spannables {
	
	private Spannables() {}
	
	public static Spanned applyColor(CharSequence markup, int color) {
        return apply(markup, new ForegroundColorFactoryMethod(color));
	}

    public static Spanned applyTextStyle(CharSequence markup, int color, Typeface typeface, int pxTextSize) {
        return apply(markup, new ForegroundColorFactoryMethod(color), new TypefaceFactoryMethod(typeface), new TextSizeFactoryMethod(pxTextSize));
    }

    public static Spanned apply(CharSequence markup, CharacterStyleFactoryMethod ... characterStyleFactoryMethods) {
        // The pattern is non-greedy with DOTALL, so "*a* and *b*" yields two separate matches and
        // a pair may span line breaks. A lone asterisk gets no span.
        Matcher m = Pattern.compile("\\*.*?\\*", Pattern.DOTALL).matcher(markup);
        SpannableStringBuilder s = new SpannableStringBuilder(markup);
        while(m.find()) {
            for(CharacterStyleFactoryMethod characterStyleFactoryMethod : characterStyleFactoryMethods) {
                // The span covers the asterisks too. They are removed below, and the builder
                // shrinks span ranges as characters are deleted.
                s.setSpan(characterStyleFactoryMethod.createCharacterStyle(), m.start(), m.end(), 0);
            }
        }

        // For example, "a *b* c" has a span over 2..5. After both asterisks are removed the text
        // is "a b c" and the span covers only "b".
        for(int i = 0; i < s.length(); i++) {
            if(s.charAt(i) == '*') {
                s.delete(i, i + 1);
            }
        }

        return s;
    }

    public interface CharacterStyleFactoryMethod {
        CharacterStyle createCharacterStyle();
    }

    /**
     * The size is in pixels, matching the px value callers pass to applyTextStyle.
     */
    public static class TextSizeFactoryMethod implements CharacterStyleFactoryMethod {

        private final int textSize;

        public TextSizeFactoryMethod(int textSize) {
            this.textSize = textSize;
        }

        @Override
        public CharacterStyle createCharacterStyle() {
            return new AbsoluteSizeSpan(textSize);
        }
    }

    /**
     * Wraps a Calligraphy typeface span, so a Typeface object can be applied to just the marked
     * range.
     */
    public static class TypefaceFactoryMethod implements CharacterStyleFactoryMethod {

        private final Typeface typeface;

        public TypefaceFactoryMethod(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public CharacterStyle createCharacterStyle() {
            return new CalligraphyTypefaceSpan(typeface);
        }
    }

    /**
     * A text-color span; the color is a packed ARGB int.
     */
    public static class ForegroundColorFactoryMethod implements CharacterStyleFactoryMethod {

        private final int color;

        public ForegroundColorFactoryMethod(int color) {
            this.color = color;
        }

        @Override
        public CharacterStyle createCharacterStyle() {
            return new ForegroundColorSpan(color);
        }
    }
}
