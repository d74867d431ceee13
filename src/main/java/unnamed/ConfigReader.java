/*
 * Reads typed values from an XmlElement's attributes by name. Each reader looks up the index with
 * findAttribute, treats a negative index as missing and throws IllegalArgumentException with no
 * message. readChild instead returns the first element with the given name, or null when the
 * lookup gives null or an empty array.
 */
package unnamed;

public class ConfigReader {

    public static float readFloat(XmlElement element, String attrName) {
        int idx = element.findAttribute(attrName);
        if (idx < 0) {
            throw new IllegalArgumentException();
        } else {
            // A present but malformed value makes parseFloat throw NumberFormatException; readInt
            // behaves the same way.
            return Float.parseFloat(element.getAttributeValue(idx));
        }
    }

    public static int readInt(XmlElement element, String attrName) {
        int idx = element.findAttribute(attrName);
        if (idx < 0) {
            throw new IllegalArgumentException();
        } else {
            return Integer.parseInt(element.getAttributeValue(idx));
        }
    }

    public static String readString(XmlElement element, String attrName) {
        int idx = element.findAttribute(attrName);
        if (idx < 0) {
            throw new IllegalArgumentException();
        } else {
            return element.getAttributeValue(idx);
        }
    }

    public static boolean readBoolean(XmlElement element, String attrName) {
        int idx = element.findAttribute(attrName);
        if (idx < 0) {
            throw new IllegalArgumentException();
        } else {
            String value = element.getAttributeValue(idx);
            // Only "true" in any letter case or exactly "1" gives true; any other text, such as
            // "yes" or " 1", gives false rather than an error.
            return value.equalsIgnoreCase("true") || value.equals("1");
        }
    }

    public static XmlElement readChild(XmlElement parent, String childName) {
        XmlElement[] res = parent.getElementsByName(childName);
        if ((res != null) && (res.length != 0)) {
            return res[0];
        } else {
            return null;
        }
    }
}
