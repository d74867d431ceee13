/*
 * Abstract base for shapes that keep their own Transform copy and report bounds.
 */
package unnamed;

import javax.microedition.m3g.Transform;

public abstract class Shape
{
	public Transform transform;

	public Shape(Transform transform) {
		this.transform = new Transform(transform);
	}

	public abstract Object getBounds();
}
