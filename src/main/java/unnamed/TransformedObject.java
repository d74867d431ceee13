package unnamed;

import javax.microedition.m3g.Transform;

/**
 * A shape placed by its transform alone.
 */
public abstract class TransformedObject extends Shape {
    public TransformedObject(Transform transform) {
        super(transform);
    }
}
