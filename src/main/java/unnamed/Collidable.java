/*
 * Gives collision code a radius, a margin and an owning scene node.
 */
package unnamed;

public interface Collidable {
	float getRadius();
	float getMargin();
	SceneNode getOwner();
}
