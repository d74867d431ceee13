/*
 * Unchecked exception whose message gets an optional source position appended.
 */
package unnamed;

public class LocatedException extends RuntimeException {

  private LocatedException(String message, int line, int column, Throwable cause) {
	super(formatMessage(message, line, column));
  }

  public LocatedException(String message, int line, int column) {
	this(message, line, column, null);
  }

  public LocatedException(String message) {
    this(message, 0, 0, null);
  }

  public LocatedException() {
    this("", 0, 0, null);
  }

  private static String formatMessage(String message, int line, int column) {
    if (line == 0 && column == 0) {
      return message;
    } else if (column == 0) {
      return new StringBuffer().append(message).append(" [line ").append(line).append(']').toString();
    } else {
      return new StringBuffer().append(message).append(" [").append(line).append(':').append(column).append(']').toString();
    }
  }
}
