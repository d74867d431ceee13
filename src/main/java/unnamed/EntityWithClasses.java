package unnamed;

public class EntityWithClasses extends Controller {
    public static Class cyClass;
    public static Class apClass;
    public static Class bClass;
    public static Class yClass;

    public EntityWithClasses(Context context) {
        super(context);
        // The class order is cy, ap, b, y, and each class is looked up once and then cached in the
        // static fields.
        super.classes = new Class[] { cyClass == null ? (cyClass = EntityWithClasses.findClass("unnamed.cy")) : cyClass, apClass == null ? (apClass = EntityWithClasses.findClass("unnamed.ap")) : apClass, bClass == null ? (bClass = EntityWithClasses.findClass("unnamed.b")) : bClass, yClass == null ? (yClass = EntityWithClasses.findClass("unnamed.Ship")) : yClass };
    }

    public final void update(final float val1, final float val2) {
        this.target.update(val1, val2);
    }

    /**
     * The target must be a WarningSystem, or the cast throws ClassCastException.
     */
    public final void refresh() {
        ((WarningSystem)super.target).reset();
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError, keeping the message.
     */
    private static Class findClass(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
