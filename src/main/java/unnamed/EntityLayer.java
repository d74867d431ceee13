package unnamed;

public class EntityLayer extends Controller {

	public static Class afClass;
	public static Class ccClass;
	public static Class yClass;
	public static Class bClass;
	public static Class apClass;
	public static Class cyClass;
	public static Class brClass;
	public static Class qClass;
	public static Class bbClass;

    public EntityLayer(Context context) {
	    super(context);
		// Classes are looked up once and cached in static fields shared by all instances; the
		// array order is the order given to the controller.
		classes = new Class[] {
			afClass == null ? (afClass = loadClass("unnamed.Projectile")) : afClass,
			ccClass == null ? (ccClass = loadClass("unnamed.BoundsNode")) : ccClass,
			yClass == null ? (yClass = loadClass("unnamed.Ship")) : yClass,
			bClass == null ? (bClass = loadClass("unnamed.b")) : bClass,
			apClass == null ? (apClass = loadClass("unnamed.ap")) : apClass,
			cyClass == null ? (cyClass = loadClass("unnamed.cy")) : cyClass,
			brClass == null ? (brClass = loadClass("unnamed.MovingTarget")) : brClass,
			qClass == null ? (qClass = loadClass("unnamed.PooledEntity")) : qClass,
			bbClass == null ? (bbClass = loadClass("unnamed.EmptyGroup")) : bbClass
		};
    }

	public final void update(float time, float delta) {
		// Updating is delegated entirely to the target.
		super.target.update(time, delta);
	}

    /**
     * Turns a missing class into an unchecked error, so the constructor declares no checked
     * exception.
     */
    static private Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
