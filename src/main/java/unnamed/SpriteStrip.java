/*
 * A Sprite3D that picks one of its added sprites by an accumulated offset: advance adds to it, and
 * currentSprite returns the sprite at offset/spacing, truncated, or null outside the list. copy
 * shares the same sprite objects but starts at offset 0.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Sprite3D;

/**
 * Represents a moving strip of sprites.
 *
 */
public class SpriteStrip extends Sprite3D {

    private Vector sprites;
    private float offset = 0;
    private float spacing;

    public SpriteStrip(float spacing) {
        super(false, new Image2D(99, 1, 1), new Appearance());
        this.spacing = spacing;
        sprites = new Vector();
    }

    public final void advance(float delta) {
        offset += delta;
    }

    public final void addSprite(Sprite3D sprite3D) {
        sprites.addElement(sprite3D);
    }

    public final Sprite3D currentSprite() {
    	// E.g. spacing 0.5 and offset 1.2 give index 2.
    	int cur = (int)(offset / spacing);
    	if (cur < 0 || cur >= sprites.size())
    		return null;
        return (Sprite3D)sprites.elementAt(cur);
    }

    public final Object copy() {
        SpriteStrip res = new SpriteStrip(spacing);
        int max = sprites.size();
        for (int i = 0; i < max; i++)
            res.sprites.addElement(sprites.elementAt(i));
        return res;
    }

}
