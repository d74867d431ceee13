/*
 * Decides whether two scene nodes overlap, choosing a test from each node's translateOnly and
 * hidden flags. intersects first rules out a Collidable paired with its own Damageable owner. It
 * then routes to a sphere distance check, a test against a parent shape, or the part-wise helpers
 * intersectsShape, intersectsMesh, intersectsParts and intersectsAllParts. These combine a node's
 * transform with each child part's transform and pass the result to TransformUtils. The static
 * Transform and float[16] scratch objects are shared by all calls and are only touched inside
 * synchronized blocks on them, so concurrent checks do not overwrite each other's matrices.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.m3g.Transform;

public class CollisionTest {
	/**
	 * Scratch pair for the hidden-node paths of intersects: the node matrix is copied out through
	 * the array, so post-multiplying the parent shape's transform changes only the scratch
	 * Transform, not the node's own.
	 */
	private static final Transform xformCtPhi = new Transform();
	private static final float[] xMatrixCtPhi = new float[16];
	/**
	 * Scratch pair for intersectsShape, reused for every part in its loop; worldCtD and its array
	 * play the same role in intersectsMesh.
	 */
	private static final Transform xformCtD = new Transform();
	private static final float[] xMatrixCtD = new float[16];
	private static final Transform worldCtD = new Transform();
	private static final float[] xMatrixWorldCtD = new float[16];
	
	/**
	 * Returns true when the two nodes overlap. If either node is a Collidable whose owner is the
	 * other node, and that other node is Damageable, the answer is false without any geometry
	 * test.
	 */
	public static boolean intersects(SceneNode first, SceneNode second) {
		// a projectile never collides with its own owner
		if(!(first instanceof Collidable) || !(second instanceof Damageable) || (((Collidable)first).getOwner() != second)) {
			if(!(second instanceof Collidable) || !(first instanceof Damageable) || (((Collidable)second).getOwner() != first)) {
				// A translateOnly node is treated as a sphere centred at tx, ty, tz, with the
				// angle field used as its radius.
				if(first.translateOnly) {
					if(second.translateOnly) {
	                    // Squared distances avoid a square root. Example: centres 3, 4, 0 apart
	                    // give xd 25; radii 2 and 2 give r2 16, so there is no hit. Spheres that
	                    // exactly touch (xd equal to r2) also count as no hit.
	                    float xd = MathUtil.squaredLength3(first.tx - second.tx, first.ty - second.ty, first.tz - second.tz);
	                    float r = first.angle + second.angle;
	                    float r2 = r * r;
	                    return (xd < r2);
					} else {
						// A hidden node is tested through its parentNode shape alone, placed by
						// the node transform followed by the shape transform. The class checks run
						// in this order, so a shape of several classes gets the first matching
						// test, and a shape of none of the four gives false.
						if(second.hidden) {
							synchronized(xformCtPhi) {
								Shape shape = second.parentNode;

								synchronized(xMatrixCtPhi) {
									second.transform.get(xMatrixCtPhi);
									xformCtPhi.set(xMatrixCtPhi);
								}

								xformCtPhi.postMultiply(shape.transform);
								if(shape instanceof Transformable) {
									return TransformUtils.intersectsBox(first.tx, first.ty, first.tz, first.angle, xformCtPhi);
								}

								if(shape instanceof TransformHolder) {
									return TransformUtils.sphereContains(first.tx, first.ty, first.tz, first.angle, xformCtPhi);
								}

								if(shape instanceof Matrix3) {
									return TransformUtils.intersectsOrientedBox(first.tx, first.ty, first.tz, first.angle, xformCtPhi);
								}

								if(shape instanceof TransformHolder2) {
									return TransformUtils.never();
								}
								
								return false;
							}
						}

						// A visible second node is tested part by part against the sphere.
						return intersectsShape(first.tx, first.ty, first.tz, first.angle, second);
					}
				} else {
					// Mirrors the branch above with first and second swapped.
					if(first.hidden) {
						if(second.translateOnly) {
							synchronized(xformCtPhi) {
								Shape shape = first.parentNode;
	
								synchronized(xMatrixCtPhi) {
									first.transform.get(xMatrixCtPhi);
									xformCtPhi.set(xMatrixCtPhi);
								}
	
								xformCtPhi.postMultiply(shape.transform);
								if(shape instanceof Transformable) {
									return TransformUtils.intersectsBox(second.tx, second.ty, second.tz, second.angle, xformCtPhi);
								}
	
								if(shape instanceof TransformHolder) {
									return TransformUtils.sphereContains(second.tx, second.ty, second.tz, second.angle, xformCtPhi);
								}
	
								if(shape instanceof Matrix3) {
									return TransformUtils.intersectsOrientedBox(second.tx, second.ty, second.tz, second.angle, xformCtPhi);
								}
	
								if(shape instanceof TransformHolder2) {
									return TransformUtils.never();
								}
								
								return false;
							}
						} else if(second.hidden) {
	                        Shape shape1, shape2;
	                        Transform xform1, xform2;
	                        
	                        shape1 = (Shape) first.parentNode.getBounds();
	                        xform1 = first.getTransform();
							shape1.transform.postMultiply(xform1);
							
	                        shape2 = (Shape) second.parentNode.getBounds();
	                        xform2 = second.getTransform();
							shape2.transform.postMultiply(xform2);
							
							return TransformUtils.collides(shape1, shape2);
						}

	                    // first is hidden and second is a plain part node. The transform returned
	                    // by copyTransform is followed by the bounds transform and then replaces
	                    // it, which places the bounds node first, as in the hidden-shape paths
	                    // above. The bounds are then tested against each of second's parts.
	                    Shape bounds = (Shape) first.parentNode.getBounds();
	                    Transform transform = first.copyTransform();
	                    transform.postMultiply(bounds.transform);
	                    bounds.transform = transform;
						return intersectsParts(bounds, second);
					} else {
						if(second.translateOnly) {
							// Reuses the sphere-against-node test with the roles swapped.
							return intersectsShape(second.tx, second.ty, second.tz, second.angle, first);
						} else {
							// Only second's bounds take part in the result here; they are tested
							// against first's parts.
							if(second.hidden) {
								Shape shape1, shape2;
		                        Transform xform1, xform2;
		                        
		                        shape1 = (Shape) first.parentNode.getBounds();
		                        xform1 = first.getTransform();
								shape1.transform.postMultiply(xform1);
								
		                        shape2 = (Shape) second.parentNode.getBounds();
		                        xform2 = second.getTransform();
								shape2.transform.postMultiply(xform2);
								
								return intersectsParts(shape2, first);
							} else {
		                        // Neither node is hidden or a sphere: every part of first is
		                        // tested against every part of second.
		                        return intersectsAllParts(first, second);
							}
						}
					}
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Tests a sphere at x, y, z with the given radius against node. An EmptyGroup counts as hit
	 * when z minus radius is below its size, with no x or y test; for example, z 10, radius 3 and
	 * size 8 give 7 < 8, a hit. A BoundsNode goes to intersectsMesh. Any other node has each child
	 * part placed by node transform then part transform and tested according to the part's class,
	 * stopping at the first hit.
	 */
	private static boolean intersectsShape(float x, float y, float z, float radius, SceneNode node) {
		boolean intersects = false;

		if(node instanceof EmptyGroup) {
			if(z - radius < ((EmptyGroup)node).size) {
				intersects = true;
			}
		} else if (node instanceof BoundsNode) {
			return intersectsMesh(x, y, z, radius, (BoundsNode) node);
		} else {
			synchronized(xformCtD) {
				Vector parts = node.children;
				int i = 0;
				while (i < parts.size()) {
					Shape part = (Shape)parts.elementAt(i);
					synchronized(xMatrixCtD) {
						// The node matrix is reloaded for every part because the postMultiply
						// below leaves the scratch transform holding the previous part's product.
						node.transform.get(xMatrixCtD);
						xformCtD.set(xMatrixCtD);
					}
					xformCtD.postMultiply(part.transform);
					// Class checks run in this order, so a part of several classes gets the first
					// matching test; a part of none leaves intersects false and the loop moves on.
					if(part instanceof TransformHolder) {
						intersects = TransformUtils.sphereContains(x, y, z, radius, xformCtD);
					} else if (part instanceof Transformable) {
						intersects = TransformUtils.intersectsBox(x, y, z, radius, xformCtD);
					} else if (part instanceof Matrix3) {
						intersects = TransformUtils.intersectsOrientedBox(x, y, z, radius, xformCtD);
					} else if (part instanceof TransformHolder2) {
						intersects = TransformUtils.never();
					}
					if(intersects) {
						break;
					}
					i++;
				}
			}
		}
		
		return intersects;
	}

	/**
	 * Two-stage test of a sphere against a BoundsNode. getBounds gives an overall box as minX,
	 * maxX, minY, maxY, minZ, maxZ, which is grown by r and checked first. Only if the centre lies
	 * inside it are the per-part boxes from getCorners checked, in the same layout. The i-th box
	 * is paired with the i-th child, so the two lists must match in order. A part whose box passes
	 * gets the oriented-box test with node transform then part transform, and the first hit ends
	 * the search.
	 */
	private static boolean intersectsMesh(float x, float y, float z, float r, BoundsNode node) {
		float[] bounds = node.getBounds();
		boolean intersects = false;

		float minX = bounds[0] - r;
		float maxX = bounds[1] + r;
		float minY = bounds[2] - r;
		float maxY = bounds[3] + r;
		float minZ = bounds[4] - r;
		float maxZ = bounds[5] + r;
		if (!MathUtil.isOutsideRange(x, minX, maxX) && !MathUtil.isOutsideRange(y, minY, maxY) && !MathUtil.isOutsideRange(z, minZ, maxZ)) {

			float[][] partBounds = node.getCorners();

			for (int i = 0; i < partBounds.length; i++) {
				float[] partBound = partBounds[i];

				minX = partBound[0] - r;
				maxX = partBound[1] + r;
				minY = partBound[2] - r;
				maxY = partBound[3] + r;
				minZ = partBound[4] - r;
				maxZ = partBound[5] + r;

				synchronized (worldCtD) {
					Vector parts = node.children;
                    // r is subtracted and added again here on top of the widening above, so each
                    // part box is grown by 2r on every side before the finer test.
                    if (!MathUtil.isOutsideRange(x, minX - r, maxX + r) && !MathUtil.isOutsideRange(y, minY - r, maxY + r) && !MathUtil.isOutsideRange(z, minZ - r, maxZ + r)) {
                        Shape part = (Shape)parts.elementAt(i);
						synchronized (xMatrixWorldCtD) {
							node.transform.get(xMatrixWorldCtD);
							worldCtD.set(xMatrixWorldCtD);
						}

						worldCtD.postMultiply(part.transform);
						intersects = TransformUtils.intersectsOrientedBox(x, y, z, r, worldCtD);
						if (intersects) {
							break;
						}
					}
				}
			}
		}

		return intersects;
	}

	/**
	 * Tests shape against each of node's parts and stops at the first collision; an empty part
	 * list gives false. Each part's transform has node's transform appended in place, so the part
	 * is placed as its own transform followed by the node's.
	 */
	private static boolean intersectsParts(Shape shape, SceneNode node) {
		Vector parts = node.copyChildren();
		boolean hit = false;
		for (int i = 0; i < parts.size(); i++) {
			Shape part = (Shape)parts.elementAt(i);
			Transform transform = node.getTransform();
			part.transform.postMultiply(transform);
			if (TransformUtils.collides(shape, part)) {
				hit = true;
				break;
			}
		}

		return hit;
	}

    /**
     * Tests pairs of first's parts and second's parts, ending at the first colliding pair. For
     * each first part, the inner loop walks j over all second parts. When j reaches the end
     * without a hit, i is advanced and the inner loop is left; a hit leaves both loops. Example
     * with 2 and 3 parts and no hits: six tests run, then i reaches 2 and false is returned. With
     * no parts on either side the result is false.
     */
    private static boolean intersectsAllParts(SceneNode first, SceneNode second) {
        boolean hit = false;
        Vector firstParts = first.copyChildren();
        Vector secondParts = second.copyChildren();
        int i = 0;

        while(i < firstParts.size()) {
            Shape firstPart = (Shape)firstParts.elementAt(i);
            Transform firstTransform = first.getTransform();
            firstPart.transform.postMultiply(firstTransform);
            int j = 0;

            while(true) {
                if(j < secondParts.size()) {
                    Shape secondPart = (Shape)secondParts.elementAt(j);
                    Transform secondTransform = second.getTransform();
                    // The copies are kept across passes of i, so second's transform is appended
                    // on the first pass only.
                    if(i == 0) {
                        secondPart.transform.postMultiply(secondTransform);
                    }
                    if(TransformUtils.collides(firstPart, secondPart)) {
                        hit = true;
                    }

                    if(!hit) {
                        ++j;
                        continue;
                    }
                }

                if(hit) {
                    break;
                }

                ++i;
                break;
            }

            if(hit) {
                break;
            }
        }

        return hit;
    }
}
