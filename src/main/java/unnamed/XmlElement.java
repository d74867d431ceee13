/*
 * An XML element node that holds a namespace, a local name, flags, attributes and ordered child
 * content in arrays that grow on demand. The counts track how much of each array is in use.
 * Attributes are stored flat as name, namespace, value triples, so attribute k sits at indexes 3k
 * to 3k+2. Children get their parent set on insertion, and the element accessors filter out
 * content that is not an XmlElement.
 */
package unnamed;

public class XmlElement extends XmlBacked {

    /**
     * Shared empty arrays serve as initial storage and as the result of element queries when there
     * are no children.
     */
    public static Object[] EMPTY_OBJECTS = {};
    public static XmlBacked[] EMPTY_CONTENT = {};
    public static XmlElement[] EMPTY_ELEMENTS = {};

    public TextPair namespace;
    public String localName;

    public Object[] attributes =  EMPTY_OBJECTS;
    public int attributeCount;

    public XmlBacked[] children = EMPTY_CONTENT;
    public int childCount;

    public int flags;

    private XmlElement(TextPair namespace, String name) {
        this.namespace = namespace;
        localName = name;
    }

    public XmlElement() {
        this(null, "unnamed");
    }

    /**
     * Returns prefix:localName, e.g. a:b, or only the local name when there is no namespace or the
     * prefix is empty.
     */
    public final String getQualifiedName() {
        if (namespace == null || namespace.prefix.equals("")) {
            return localName;
        }
        return new StringBuffer(namespace.prefix).append(':').append(localName).toString();
    }

    public final String getAttributeValue(int index) {
        // Only the upper bound is checked; a negative index fails on the array access instead.
        if (index >= attributeCount)
            throw new ArrayIndexOutOfBoundsException(index);
        return (String)attributes[index*3+2];
    }

    public final int findAttribute(String localName) {
        // Steps over name slots and matches only attributes with no namespace, returning the
        // triple index, e.g. slot 6 gives 2.
        for (int i = 0, max = attributeCount * 3; i < max; i += 3) {
            if ( ! attributes[i].equals(localName) || attributes[i+1] != null)
                continue;
            return i / 3;
        }
        return -1;
    }
        
    public final XmlElement addAttribute(Object namespace, String name, String value) {
        if (name == null || value == null) {
            throw new NullPointerException();
        }
        // When every triple is used, capacity grows sixfold from an initial 12 slots (four
        // attributes), e.g. from 12 to 72.
        if (attributeCount >= attributes.length / 3) {
            int newSize = (attributes.length * 6);
            if (newSize == 0) { newSize = 12; }
            Object[] newBuf = new Object[newSize];
            System.arraycopy( attributes, 0, newBuf, 0, attributes.length);
            attributes = newBuf;
        }
        int i = attributeCount * 3;
        attributes[i++] = name;
        attributes[i++] = namespace;
        attributes[i] = value;
        attributeCount++;
        return this;
    }

    public final void clearAttributes() {
        attributeCount = 0;
    }

    public final XmlElement[] getElements() {
        int max = childCount;
        if (max == 0) {
            return EMPTY_ELEMENTS;
        }
        XmlBacked[] cont = children;
        int cnt = 0;
        XmlElement[] buf = new XmlElement[max];
        for (int i = 0; i < max; i++) {
            if (cont[i] instanceof XmlElement)
                buf[cnt++] = (XmlElement)cont[i];
        }
        // If every child is an element the buffer is returned as is; otherwise it is trimmed, e.g.
        // 5 children with 3 elements give a 3-slot array.
        if (cnt == buf.length) {
            return buf;
        }
        XmlElement[] result = new XmlElement[cnt];
        System.arraycopy(buf, 0, result, 0, cnt);
        return result;
    }

    public final XmlElement[] getElementsByName(String localName) {
        int max = childCount;
        if (max == 0) {
            return EMPTY_ELEMENTS;
        }
        XmlBacked[] cont = children;
        int cnt = 0;
        XmlElement e;
        XmlElement[] buf = new XmlElement[max];
        for (int i = 0; i < max; i++) {
            if (cont[i] instanceof XmlElement && (e = (XmlElement)cont[i]).localName.equals(localName)) {
                buf[cnt++] = e;
            }
        }
        if (cnt == buf.length) {
            return buf;
        }
        XmlElement[] result = new XmlElement[cnt];
        System.arraycopy(buf, 0, result, 0, cnt);
        return result;
    }

    public final XmlElement addChild(XmlBacked child) {
        // A child whose parent is already set is rejected, so a node belongs to at most one
        // element.
        if (child.parent != null) {
            throw new IllegalArgumentException("Content already parented");
        } else {
            return insertChild(childCount, child);
        }
    }

    private XmlElement insertChild(int index, XmlBacked child) {
        if (index > childCount)
            throw new ArrayIndexOutOfBoundsException(index);
        // Capacity doubles when full, starting at 4 slots, and later children shift one place
        // right to open the slot.
        if (childCount >= children.length) {
            int newSize = (children.length * 2);
            if (newSize == 0) { newSize = 4; }
            XmlBacked[] newBuf = new XmlBacked[newSize];
            System.arraycopy( children, 0, newBuf, 0, children.length);
            children = newBuf;
        }
        int move = childCount - index;
        if (move > 0)
            System.arraycopy(children, index, children, index + 1, move);
        children[index] = child;
        childCount++;
        child.parent = this;
        return this;
    }

    /**
     * Shallow copy: the arrays are new and sized to the counts, but attribute values and child
     * nodes are shared, and those children still name this element as their parent.
     */
    public final XmlElement copy() {
        XmlElement res = new XmlElement();
        res.namespace = namespace;
        res.localName = localName;
        res.flags = flags;
        if (attributeCount > 0) {
            res.attributeCount = attributeCount;
            res.attributes = new Object[attributeCount * 3];
            System.arraycopy(attributes, 0, res.attributes, 0, res.attributes.length);
        }
        if (childCount > 0) {
            res.childCount = childCount;
            res.children = new XmlBacked[childCount];
            System.arraycopy(children, 0, res.children, 0, res.children.length);
        }
        return res;
    }

    public final String toString() {
        String name;
        TextPair ns;
        StringBuffer buf = new StringBuffer();
        buf.append('<');

        if (namespace == null || namespace.prefix.equals("")) {
            buf.append(localName);
        } else {
            buf.append(namespace.prefix).append(':').append(localName);
        }

        String value;
        for (int i = 0; i < attributeCount; i++) {
            name = (String)attributes[i * 3 + 0];
            value = (String)attributes[i * 3 + 2];
            buf.append(' ');
            ns = (TextPair)attributes[i * 3 + 1];
            if (ns != null)
                buf.append(ns.prefix).append(':');
            // Values are appended as they are in single quotes, e.g. <a:b x='1'>, and only the
            // start tag is produced.
            buf.append(name).append('=').append('\'').append(value).append('\'');
        }
        buf.append('>');
        return buf.toString();
    }

}
