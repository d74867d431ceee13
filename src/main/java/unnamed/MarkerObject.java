/*
 * A render entry that passes its id, initial pose and node to the RenderEntry constructor.
 */
package unnamed;

import javax.microedition.m3g.Node;
import javax.microedition.m3g.Sprite3D;
import javax.microedition.m3g.Transform;

public class MarkerObject extends RenderEntry {

    public MarkerObject(int id, Transform initialPose, Node node, Sprite3D sprite, float radius) {
        super(id, initialPose, node);


    }

}
