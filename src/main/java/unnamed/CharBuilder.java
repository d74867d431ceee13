/*
 * Growable char buffer with a cached String view: append and setLength change chars and length and
 * drop the cache, which asString rebuilds on the next request.
 */
package unnamed;

public class CharBuilder extends XmlBacked {

  public static char[] EMPTY;

  public char[] chars;

  public int length;

  public String cached;

  public boolean flagged;

  static {
	EMPTY = new char[0];
  }

  public CharBuilder() {
    super();
	this.chars = EMPTY;
  }

  public final String asString() {
	if (cached == null) {
		cached = new String(chars, 0, length);
	}
	return cached;
  }

  public final void append(int c) {
	if (length + 1> chars.length) {
		// Capacity doubles with a floor of 256: the first append on an empty buffer allocates 256,
		// and a full 300-char buffer grows to 600.
		int newCapacity = length * 2;
		if (newCapacity < 256) {
			newCapacity = 256;
		}
		char[] newChars = new char[newCapacity];
		System.arraycopy(chars, 0, newChars, 0, length);
		chars = newChars;
	}
	chars[length++] = (char) c;
	cached = null;
  }

  /**
   * Growing keeps existing chars and leaves new slots as zero chars; shrinking keeps the capacity.
   */
  public final void setLength(int i) {
	length = i;
	if (i > chars.length) {
		char[] newChars = new char[i];
		System.arraycopy(chars, 0, newChars, 0, chars.length);
		chars = newChars;
	}
	cached = null;
  }

  public final CharBuilder duplicate() {
	CharBuilder b = new CharBuilder();
	b.length = length;
	// The copy is trimmed to length, so its first append reallocates.
	b.chars = new char[length];
	b.cached = cached;
	b.flagged = flagged;
	System.arraycopy(chars, 0, b.chars, 0, length);
	return b;
  }

  public final String toString() {
    return asString();
  }
}
