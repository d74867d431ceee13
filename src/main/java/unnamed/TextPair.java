package unnamed;

public class TextPair {
    public String key;
    public String value;

    public TextPair(final String key, final String value) {
        // Both fields are required, and a null in either throws NullPointerException.
        if (key != null && value != null) {
            this.key = key;
            this.value = value;
            return;
        }
        throw new NullPointerException();
    }

    public final boolean isEmpty() {
        return this.key.equals("");
    }

    public final String toString() {
        return value;
    }

    /**
     * Equality compares value only and ignores key.
     */
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof TextPair) {
            return this.value.equals(((TextPair)o).value);
        }
        return false;
    }
}
