package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// This class implements a canvas with animation

public class AnimatedScreen extends MenuCanvas {

  private MenuRenderer renderer;
  private final Animator animator = new Animator();


  public AnimatedScreen(Message[] caption, MenuRenderer callback) {
	super();

	// The renderer paints the whole screen, and the menu is drawn over it without its own
	// background or header.
	setFullScreenMode(true);
	transparentBackground = true;
	hideHeader = true;

	normalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	itemColor = 0xff0000;
	shadowColor = 0x400000;
	textColor = 0xffff00;
	
	for (int i = 0; i < caption.length; ++i) {
		items.addElement(caption[i]);
	}

	renderer = callback;
  }

  public AnimatedScreen(Message[] caption, String header, MenuRenderer callback) {
	this(caption, callback);
	setCaption(header, 0);
  }

  public final void paint(Graphics g) {
	// The renderer goes first so the menu items land on top of it.
	renderer.render(g);

	super.paint(g);
  }

  public final void showNotify() {
	super.showNotify();
	// Animation runs only while the screen is visible.
	animator.start();
  }

  public final void hideNotify() {
	animator.stop();
	super.hideNotify();
  }


  /**
   * Loops calling renderer.update() and repaint() while running.
   */
  private class Animator {

	  private boolean running = false;

	  private volatile Thread thread = null;

	  public final void start() {
		running = true;
		thread = new Thread() {
			public final void run() {
				// running is checked again after update so a stop during update skips the repaint.
				// A thread that a later start has replaced stops too, even if running is true again.
				// serviceRepaints blocks until the paint is done, which paces the loop to the
				// paint rate.
				while (running && thread == this) {
				  renderer.update();
				  if (running && thread == this) {
					repaint();
				  }
				  if (running && thread == this) {
					serviceRepaints();
					}
				}
			}
		};
		thread.start();
	  }

	  public final void stop() {
		running = false;
		// The thread is not joined. It exits at its next check of running or thread.
		thread = null;
		System.gc();
	  }
  }

}
