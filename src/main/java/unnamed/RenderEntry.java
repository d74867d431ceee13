package unnamed;

import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;

/**
 * One drawable of the visual table: a node drawn with its pose.
 */
public class RenderEntry {
    public int priority;
    public Transform transform;
    public Node node;

    public RenderEntry(int priority, Transform transform, Node node) {
        this.priority = priority;
        this.transform = transform;
        this.node = node;
    }
}
