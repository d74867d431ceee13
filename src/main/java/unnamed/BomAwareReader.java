/*
 * Decodes characters from a byte stream as UTF-8, UTF-16 big-endian or UTF-16 little-endian. The
 * encoding is chosen once, by looking for a byte order mark at the start of the stream. Every read
 * path first calls detectBom if bomChecked is false. Single-char read() then dispatches on the
 * chosen encoding, and the array reads loop over read(). If the stream does not support mark, it
 * is decoded as UTF-8 and no mark is skipped.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UTFDataFormatException;

public class BomAwareReader extends Reader {

	private final static int UTF8 = 0;
	private final static int UTF16_BE = 1;
	private final static int UTF16_LE = 2;

	private InputStream stream;
	private boolean bomChecked;
	/**
	 * Stays -1 until detectBom runs, and read() throws IllegalStateException for -1, so detection
	 * must come first.
	 */
	private int encoding = -1;

	public BomAwareReader(InputStream stream) {
		this.stream = stream;
	}

	public final int read() throws IOException {
		if (!bomChecked) {
			detectBom();
		}

		switch (encoding) {
		case UTF8: {
			int c1 = stream.read();
			if (c1 < 0) {
				return -1;

			} else if ((c1 & 0x80) == 0x00) {
				return c1;

			} else {
				return decodeUtf8Multi(c1);
			}
		}

		case UTF16_BE:
			return readUtf16BE();

		case UTF16_LE:
			return readUtf16LE();

		default:
			throw new IllegalStateException();
		}
	}

	public final int read(char[] cbuf, int off, int len) throws IOException {
		if (!bomChecked) {
			detectBom();
		}

		// Each char goes through read(), so a stream that ends early returns the count read so
		// far; -1 comes back only when nothing was read.
		for (int i = 0; i < len; i++) {
			int c = read();
			if (c < 0) {
				return i == 0 ? -1 : i;
			}
			cbuf[off + i] = (char) c;
		}
		return len;
	}

	public final int read(char[] cbuf) throws IOException {
		return read(cbuf, 0, cbuf.length);
	}

	public final void close() throws IOException {
		stream.close();
	}

	private void detectBom() throws IOException {
		if (stream.markSupported()) {
			int[] buf = new int[4];

			// The mark limit covers the four peeked bytes, and reset puts them back, so a stream
			// without a mark decodes from its first byte. Bytes past the end read as -1 and match
			// no mark.
			stream.mark(5);
			{
				buf[0] = stream.read();
				buf[1] = stream.read();
				buf[2] = stream.read();
				buf[3] = stream.read();
			}
			stream.reset();

			if (matchesBom2(buf, 0xfe, 0xff)) {
				stream.skip(2);
				encoding = UTF16_BE;

			} else if (matchesBom2(buf, 0xff, 0xfe)) {
				stream.skip(2);
				encoding = UTF16_LE;

			} else if (matchesBom3(buf, 0xef, 0xbb, 0xbf)) {
				stream.skip(3);
				encoding = UTF8;

			} else {
				encoding = UTF8;
			}
		} else {
			encoding = UTF8;
		}
		bomChecked = true;
	}

	private static boolean matchesBom3(int[] buf, int b0, int b1, int b2) {
		return buf[0] == b0 && buf[1] == b1 && buf[2] == b2;
	}

	private static boolean matchesBom2(int[] buf, int b0, int b1) {
		return buf[0] == b0 && buf[1] == b1;
	}

	private int decodeUtf8Multi(int c1) throws IOException {
		// Switches on the lead byte's high nibble: 0xC and 0xD start two-byte sequences and 0xE
		// starts three-byte ones, while 0xF and 0x8 to 0xB throw. Example: C3 A9 gives (0x03 << 6)
		// | 0x29 = 0xE9.
		switch (c1 >> 4) {
		case 0xc:
		case 0xd: {
			int c2 = stream.read();
			// A truncated sequence also throws, since -1 & 0xc0 is 0xc0, not 0x80.
			if ((c2 & 0xc0) != 0x80) {
				throw new UTFDataFormatException(Integer
						.toHexString(c1));
			}
			return ((c1 & 0x1f) << 6) | ((c2 & 0x3f) << 0);
		}

		case 0xe: {
			int c2, c3;
			c2 = stream.read();
			c3 = stream.read();
			if ((c2 & 0xc0) != 0x80 || (c3 & 0xc0) != 0x80) {
				throw new UTFDataFormatException();
			}
			return ((c1 & 0x0f) << 12) | ((c2 & 0x3f) << 6)
					| ((c3 & 0x3f) << 0);
		}

		case 0xf:
		default:
			throw new UTFDataFormatException(Integer
					.toHexString(c1));
		}
	}

	private int readUtf16BE() throws IOException {
		int b0 = stream.read();
		int b1 = stream.read();
		if (b0 < 0) {
			return -1;
		} else {
			return ((b0 & 0xff) << 8) | ((b1 & 0xff) << 0);
		}
	}

	private int readUtf16LE() throws IOException {
		int b0 = stream.read();
		int b1 = stream.read();
		if (b0 < 0) {
			return -1;
		} else {
			return ((b1 & 0xff) << 8) | ((b0 & 0xff) << 0);
		}
	}
}
