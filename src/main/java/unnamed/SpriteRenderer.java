/*
 * Each pass, under a lock on its single Transform, updates every object in the layer's buffer and
 * dispatches it with a pose. Translate-only nodes get a pose built from their translation plus
 * three values chosen by type; others copy their own transform. The same Transform is overwritten
 * for each object, so receivers must use it before the next dispatch.
 */
package unnamed;

import javax.microedition.m3g.Transform;

public class SpriteRenderer implements Updatable2 {

    private SpriteLayer layer;
    private Transform transform = new Transform();;

    public SpriteRenderer(SpriteLayer layer) {
        this.layer = layer;
    }

	public final void update(float time, float delta) {
		synchronized (transform) {
	        SceneNode node;
	        Object sprite;
	        ObjectBuffer buffer = layer.getObjects();
	        for (int i = 0; i < buffer.count; i++ ) {
	            ((Updatable) (sprite = buffer.get(i))).update(delta);
	            
		        // A translate-only node of any other type ends the whole pass, and the objects
		        // after it are neither updated nor dispatched.
		        if ( (node = (SceneNode)sprite).translateOnly) {
			        float r[];
		            // orientation part
		            if (sprite instanceof MovingTarget)
		                r = ((MovingTarget)node).getRotation();
		            else if (sprite instanceof TimedPathObject)
		                r = ((TimedPathObject)node).getValues();
		            else if (sprite instanceof Projectile)
		            	r = ((Projectile)node).getPosition();
		            else
		                return;
		            // translation part
		            TransformUtils.composePose(transform, node.tx, node.ty, node.tz, r[0], r[1], r[2]);
		        } else {
		        	transform.set(node.getTransform());
		        }
		        layer.dispatch(PoolEntry.getPool().obtainWithValue1(sprite, 2, transform));
	        }
        }
	}

}
