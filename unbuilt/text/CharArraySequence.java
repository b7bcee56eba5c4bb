/*
 * CharSequence over a char array that it holds directly, without copying.
 */
package text;

import arrays.CharArrayUtils;

public final class CharArraySequence implements CharSequence {
    public int length;
    public final char[] value;

    public CharArraySequence(char[] chars) {
        this.value = chars;
        this.length = chars.length;
    }

    @Override
    public final char charAt(int index) {
        return this.value[index];
    }

    @Override
    public final int length() {
        return this.length;
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        // end is capped at length, and start goes to CharArrayUtils.slice unchanged.
        return CharArrayUtils.slice(this.value, start, Math.min(this.length, end));
    }
}
