/*
 * Controller registering Projectile, MovingTarget, Missile and TimedPathObject, and forwarding
 * each update to its inherited target.
 */
package unnamed;

public class SpriteLayer extends Controller {

    public SpriteLayer(Context context) {
	    super(context);
		classes = new Class[] {
            Projectile.class,
            MovingTarget.class,
            Missile.class,
            TimedPathObject.class
		};
    }

	public final void update(float time, float delta) {
		super.target.update(time, delta);
	}

}
