package unnamed;

public class EntityLayer extends Controller {

    public EntityLayer(Context context) {
	    super(context);
		// The array order is the order given to the controller.
		classes = new Class[] {
			Projectile.class,
			BoundsNode.class,
			Ship.class,
			Gun.class,
			Plane.class,
			Warship.class,
			MovingTarget.class,
			PooledEntity.class,
			EmptyGroup.class
		};
    }

	public final void update(float time, float delta) {
		// Updating is delegated entirely to the target.
		super.target.update(time, delta);
	}

}
