package unnamed;

public class SpriteLayer extends Controller {

	public static Class afClass;
	public static Class brClass;
	public static Class bgClass;
	public static Class atClass;

    public SpriteLayer(Context context) {
	    super(context);
		// Each class is looked up once and cached statically; these fields are separate from other
		// layers' caches of the same names.
		classes = new Class[] {
            afClass == null ? (afClass = loadClass("unnamed.Projectile")) : afClass,
            brClass == null ? (brClass = loadClass("unnamed.MovingTarget")) : brClass,
            bgClass == null ? (bgClass = loadClass("unnamed.Missile")) : bgClass,
            atClass == null ? (atClass = loadClass("unnamed.TimedPathObject")) : atClass
		};
    }

	public final void update(float time, float delta) {
		super.target.update(time, delta);
	}

    /**
     * A missing class surfaces as NoClassDefFoundError.
     */
    static private Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
