/*
 * A Controller listing Warship, Plane, Gun and Ship; update forwards to the target, and refresh
 * resets it as a WarningSystem.
 */
package unnamed;

public class EntityWithClasses extends Controller {

    public EntityWithClasses(Context context) {
        super(context);
        super.classes = new Class[] { Warship.class, Plane.class, Gun.class, Ship.class };
    }

    public final void update(final float val1, final float val2) {
        this.target.update(val1, val2);
    }

    public final void refresh() {
        ((WarningSystem)super.target).reset();
    }
}
