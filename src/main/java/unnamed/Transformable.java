package unnamed;

import javax.microedition.m3g.Transform;

/**
 * A capsule: the segment along the transform's first axis column, as thick as its second column
 * is long (TransformUtils.intersectsBox).
 */
public class Transformable extends TransformedObject {
    public Transformable(Transform transform) {
        super(transform);
    }

    public final Object getBounds() {
        return new Transformable(transform);
    }
}
