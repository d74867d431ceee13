package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a whole document with kXML into an XmlElement tree and returns its root element.
 * Whitespace-only text is dropped; a malformed document throws LocatedException.
 */
public class XmlParser {

    public static XmlElement parse(InputStream in) {
        KXmlParser parser = new KXmlParser();
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new BomAwareReader(in));
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, null);
            XmlElement root = readElement(parser);
            // Only whitespace may follow the root (next() skips comments and processing instructions).
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.TEXT || !parser.isWhitespace())
                    throw new XmlPullParserException("content after the root element", parser, null);
            }
            return root;
        } catch (XmlPullParserException e) {
            throw new LocatedException(String.valueOf(e.getMessage()), e.getLineNumber(), e.getColumnNumber());
        } catch (IOException e) {
            throw new LocatedException(String.valueOf(e.getMessage()), parser.getLineNumber(), parser.getColumnNumber());
        }
    }

    /**
     * Called on a START_TAG; returns after its matching END_TAG.
     */
    private static XmlElement readElement(KXmlParser parser) throws XmlPullParserException, IOException {
        XmlElement element = new XmlElement();
        element.localName = parser.getName();
        element.namespace = namespace(parser.getPrefix(), parser.getNamespace());
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.addAttribute(namespace(parser.getAttributePrefix(i), parser.getAttributeNamespace(i)),
                    parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG) {
                element.addChild(readElement(parser));
            } else if (type == XmlPullParser.TEXT && !parser.isWhitespace()) {
                CharBuilder text = new CharBuilder();
                String s = parser.getText();
                for (int i = 0; i < s.length(); i++) {
                    text.append(s.charAt(i));
                }
                element.addChild(text);
            } else if (type == XmlPullParser.END_DOCUMENT) {
                // kXML ends an unclosed document quietly.
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        }
        return element;
    }

    /**
     * Null for no namespace (kXML gives an empty URI), so that findAttribute matches plain names.
     */
    private static TextPair namespace(String prefix, String uri) {
        if (uri == null || uri.length() == 0) {
            return null;
        }
        return new TextPair(prefix == null ? "" : prefix, uri);
    }
}
