/*
 * A scene node that carries only a fixed size. It ignores added children and returns null from
 * copyChildren, getTransform and copyTransform, so callers must handle null for all three.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.m3g.Transform;

/**
 * The EmptyGroup is an empty placeholder node that only carries a size.
 * 
 */
public class EmptyGroup extends SceneNode {

    public final float size;

    public EmptyGroup(float size) {
        super(false, false, 0, 0, 0, 0, null, (Transform) null);
        this.size = size;
    }

    @Override
    public final Vector copyChildren() {
        return null;
    }

    @Override
    public final void addChild(Shape shape) {
    }

    @Override
    public final Transform getTransform() {
        return null;
    }

    @Override
    public final Transform copyTransform() {
        return null;
    }

}
