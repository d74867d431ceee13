/*
 * Controller that sets its classes array to four entity types and forwards every update to the
 * inherited target.
 */
package unnamed;

public class EffectLayer extends Controller {

    public EffectLayer(Context context) {
	    super(context);
		classes = new Class[] {
				Plane.class,
				Warship.class,
				Gun.class,
				Ship.class
		};
    }

	public final void update(float time, float delta) {
		super.target.update(time, delta);
	}

}
