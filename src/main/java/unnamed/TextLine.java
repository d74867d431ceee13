/*
 * One wrapped line of text with its vertical offset; each setter returns the value it stores.
 */
package unnamed;

class TextLine {

  private String text;

  private int y;

  public final String setText(String text) {
    this.text = text;
	return text;
  }

  public final int setY(int y) {
    this.y = y;
	return y;
  }

  public final int getY() {
    return y;
  }

  public final String getText() {
    return text;
  }
}
