/*
 * Holds the placement shared by scene objects in one of two modes chosen by translateOnly: a
 * translation tx, ty, tz plus angle, or an M3G Transform. setState fills it from a Transform and
 * setStateFromMatrix fills it from a 16-float array. Once a node owns a Transform, both write into
 * that same instance rather than replacing it, so a reference taken from getTransform stays
 * current. In Transform mode the hidden flag also records the parent Shape, and children are
 * Shapes kept in a Vector created on first use.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.m3g.Transform;

public abstract class SceneNode {
    /**
     * Reused on every copy, so moving a matrix from the incoming Transform into the owned one
     * allocates nothing.
     */
    private float[] matrixBuffer = new float[16];
    public boolean translateOnly;
    public boolean hidden;
    public float tx;
    public float ty;
    public float tz;
    public float angle;
    public Shape parentNode;
    public Vector children;
    public Transform transform;

    public SceneNode(final boolean translateOnly, final boolean hidden, final float tx, final float ty, final float tz, final float angle, final Shape shape, final Transform transform) {
        this.setState(translateOnly, hidden, shape, transform, tx, ty, tz, angle);
    }

    public final void setState(final boolean translateOnly, final boolean hidden, final Shape parentNode, final Transform transform, final float tx, final float ty, final float tz, final float angle) {
        this.translateOnly = translateOnly;
        this.hidden = hidden;
        // In translation mode a hidden node stores only the two flags. tx, ty, tz and angle keep
        // their previous values, which are 0 right after construction.
        if (translateOnly) {
            if (hidden) {
                return;
            }
            this.tx = tx;
            this.ty = ty;
            this.tz = tz;
            this.angle = angle;
            return;
        }
        else if (hidden) {
            this.parentNode = parentNode;
            // The first call adopts the caller's Transform object itself, so caller and node share
            // it. Later calls copy its matrix into the instance already held, and the node's
            // reference stays unchanged.
            if (this.transform == null) {
                this.transform = transform;
            }
            else {
                transform.get(this.matrixBuffer);
                this.transform.set(this.matrixBuffer);
            }
        }
        else if (this.transform == null) {
            this.transform = transform;
        }
        else {
            transform.get(this.matrixBuffer);
            this.transform.set(this.matrixBuffer);
        }
    }

    public SceneNode(final boolean translateOnly, final boolean hidden, final float tx, final float ty, final float tz, final float angle, final Shape shape, final float[] array) {
        this.setStateFromMatrix(translateOnly, hidden, shape, array, tx, ty, tz, angle);
    }

    public final void setStateFromMatrix(final boolean translateOnly, final boolean hidden, final Shape parentNode, final float[] array, final float tx, final float ty, final float tz, final float angle) {
        this.translateOnly = translateOnly;
        this.hidden = hidden;
        if (translateOnly) {
            if (hidden) {
                return;
            }
            this.tx = tx;
            this.ty = ty;
            this.tz = tz;
            this.angle = angle;
            return;
        }
        else {
            try {
                if (hidden) {
                    this.parentNode = parentNode;
                    if (this.transform == null) {
                        this.transform = new Transform();
                    }
                    // A null array leaves the matrix as it is, which for a newly created Transform
                    // is the identity.
                    if (array != null) {
                        this.transform.set(array);
                    }
                }
                else {
                    if (this.transform == null) {
                        this.transform = new Transform();
                    }
                    if (array != null) {
                        this.transform.set(array);
                    }
                }
            }
            catch (RuntimeException ex) {
                for (int i = 0; i < 16; ++i) {
                    System.err.print(" " + array[i]);
                }
                System.err.println();
                throw ex;
            }
            return;
        }
    }

    /**
     * Returns a new Vector of the children's getBounds results, in child order; empty when no
     * child was ever added.
     */
    public Vector copyChildren() {
		int n = this.children == null ? 0 : this.children.size();
		Vector vector = new Vector();
		for (int i = 0; i < n; ++i) {
			vector.addElement(((Shape)this.children.elementAt(i)).getBounds());
		}
		return vector;
    }

    /**
     * The Vector is created on the first add, and adding the same Shape twice keeps both entries.
     */
    public void addChild(final Shape shape) {
        if (this.children == null) {
            this.children = new Vector();
        }
        this.children.addElement(shape);
    }

    public Transform getTransform() {
        return this.transform;
    }

    /**
     * Returns a new Transform, so later changes to the node do not reach it. Neither setter
     * assigns transform in translation mode, which is why CollisionDispatcher builds a translation
     * for such nodes instead of calling this.
     */
    public Transform copyTransform() {
        return new Transform(this.transform);
    }
}
