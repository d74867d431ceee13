/*
 * An Enumeration with no elements: hasMoreElements returns false, and nextElement returns null
 * instead of throwing.
 */
package unnamed;

import java.util.Enumeration;

public class EmptyEnumeration implements Enumeration {
    private EmptyEnumeration() {
    }

    public final boolean hasMoreElements() {
        return false;
    }

    public final Object nextElement() {
        return null;
    }

    public EmptyEnumeration(final EnumerationToken enumerationToken) {
        this();
    }
}
