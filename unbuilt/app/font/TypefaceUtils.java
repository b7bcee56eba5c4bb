package app.font;

import android.graphics.Typeface;

import com.yandex.div.core.font.DivTypefaceProvider;

/**
 * Helper for extracting a regular-weight {@link Typeface} from a div typeface provider.
 */
public abstract class TypefaceUtils {

    /**
     * @return the regular-weight typeface from the given provider
     */
    public static Typeface getRegularTypeface(DivTypefaceProvider provider) {
        // A null provider throws NullPointerException, since there is no null handling.
        return provider.getRegular();
    }
}
