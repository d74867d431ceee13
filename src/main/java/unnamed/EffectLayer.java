package unnamed;

public class EffectLayer extends Controller {

	public static Class apClass;
	public static Class cyClass;
	public static Class bClass;
	public static Class yClass;

    public EffectLayer(Context context) {
	    super(context);
		// Each lookup happens once and is cached in this class's own static fields.
		classes = new Class[] {
				apClass == null ? (apClass = loadClass("unnamed.ap")) : apClass,
				cyClass == null ? (cyClass = loadClass("unnamed.cy")) : cyClass,
				bClass == null ? (bClass = loadClass("unnamed.b")) : bClass,
				yClass == null ? (yClass = loadClass("unnamed.Ship")) : yClass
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
