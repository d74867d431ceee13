/*
 * A Shape built around an M3G Transform; getBounds wraps this holder's transform in a new
 * TransformHolder.
 */
package unnamed;

import javax.microedition.m3g.Transform;

public class TransformHolder extends Shape
{
    public TransformHolder()
    {
        super(new Transform());
    }

    public TransformHolder(Transform transform)
    {
        super(transform);
    }

    public final Object getBounds()
    {
        return new TransformHolder(transform);
    }
}
