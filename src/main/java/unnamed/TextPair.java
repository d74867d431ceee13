/*
 * Holds a prefix and a uri, and the constructor throws NullPointerException if either is null.
 * isEmpty tests for an empty prefix, and toString returns the uri.
 */
package unnamed;

public class TextPair {
    public String prefix;
    public String uri;

    public TextPair(final String prefix, final String uri) {
        if (prefix != null && uri != null) {
            this.prefix = prefix;
            this.uri = uri;
            return;
        }
        throw new NullPointerException();
    }

    public final boolean isEmpty() {
        return this.prefix.equals("");
    }

    public final String toString() {
        return uri;
    }

    /**
     * Equality compares uri only and ignores prefix.
     */
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof TextPair) {
            return this.uri.equals(((TextPair)o).uri);
        }
        return false;
    }
}
