package unnamed;

public class ShipSystem extends Controller {

    public ShipSystem(Context context) {
        super(context);
        classes = new Class[]{Projectile.class,
                              MovingTarget.class,
                              Missile.class,
                              TimedPathObject.class};
    }

    public final void update(float x, float y) {
        // Each step goes straight to the target inherited from Controller.
        super.target.update(x, y);
    }
}
