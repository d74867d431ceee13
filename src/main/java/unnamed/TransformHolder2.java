/*
 * A Shape whose getBounds returns a new TransformHolder2 built from this holder's transform field.
 */
package unnamed;

import javax.microedition.m3g.Transform;

public class TransformHolder2 extends Shape {
    public TransformHolder2() {
        super(new Transform());
    }

    private TransformHolder2(final Transform t) {
        super(t);
    }

    public final Object getBounds() {
        return new TransformHolder2(this.transform);
    }
}
