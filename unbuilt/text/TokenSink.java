/*
 * Callbacks for a char, a long and two separate kinds of String value.
 */
package text;

public interface TokenSink {
    void acceptChar(char c);

    void acceptLong(long value);

    void acceptString(String str);

    void acceptValue(String str);
}
