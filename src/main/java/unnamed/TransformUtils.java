/*
 * Reads positions, headings and Euler angles out of M3G Transforms, builds
 * translation-plus-rotation transforms from angles, and runs simple point, sphere and box tests.
 * Most methods work through class-level scratch arrays and Transforms instead of allocating. Some
 * lock those scratch objects and others use them without a lock. Angles follow one convention: the
 * rotation part is Rz(heading)·Ry(pitch)·Rx(roll), and heading and pitch are read from the image
 * of the x axis. collides routes two Shapes to a pair test chosen by their runtime types.
 */
package unnamed;

import javax.microedition.m3g.Transform;

public class TransformUtils {

	// Temp
	private final static float[] m1 = new float[16];

	/**
	 * Length of the first column (indexes 0, 4, 8), the x-axis scale of the rotation-scale part; a
	 * uniform scale of 2 gives 2. Uses m1 without a lock.
	 */
	private static float getColumnLength(Transform transform) {
		transform.get(m1);
		float x = m1[0];
		float y = m1[4];
		float z = m1[8];
		return (float) Math.sqrt((x*x) + (y*y) + (z*z));
	}
	
	// Temp, shared by the translation getters
	private final static float[] translationTemp = new float[16];

	/**
	 * Transform.get fills a row-major 4x4 array, so the translation is the last column, at indexes
	 * 3, 7 and 11.
	 */
	public static float getTranslationX(Transform trans) {
		trans.get(translationTemp);
		return translationTemp[3];
	}
	
	public static float getTranslationY(Transform trans) {
		trans.get(translationTemp);
		return translationTemp[7];
	}
	
	public static float getTranslationZ(Transform trans) {
		trans.get(translationTemp);
		return translationTemp[11];
	}
	
	public static void getTranslation(Transform trans, float[] out) {
		synchronized(translationTemp) {
			trans.get(translationTemp);
			out[0] = translationTemp[3];
			out[1] = translationTemp[7];
			out[2] = translationTemp[11];
		}
	}
	
	// Temp, shared by the point transforms
	private final static float[] pointTemp = new float[4];

	/**
	 * w is set to 1 so the translation applies: a pure translation by (5, 0, 0) maps (1, 2, 3) to
	 * x = 6.
	 */
	public static float transformPointX(Transform trans, float[] point) {
		pointTemp[0] = point[0];
		pointTemp[1] = point[1];
		pointTemp[2] = point[2];
		pointTemp[3] = 1f;
		trans.transform(pointTemp);
		return pointTemp[0];
	}
	
	public static float transformPointY(Transform trans, float[] point) {
		pointTemp[0] = point[0];
		pointTemp[1] = point[1];
		pointTemp[2] = point[2];
		pointTemp[3] = 1f;
		trans.transform(pointTemp);
		return pointTemp[1];
	}
	
	public static float transformPointZ(Transform trans, float[] point) {
		pointTemp[0] = point[0];
		pointTemp[1] = point[1];
		pointTemp[2] = point[2];
		pointTemp[3] = 1f;
		trans.transform(pointTemp);
		return pointTemp[2];
	}
	
	public static void transformPoint(Transform trans, float[] point, float[] out) {
		synchronized(pointTemp) {
			pointTemp[0] = point[0];
			pointTemp[1] = point[1];
			pointTemp[2] = point[2];
			pointTemp[3] = 1f;
			trans.transform(pointTemp);
			out[0] = pointTemp[0];
			out[1] = pointTemp[1];
			out[2] = pointTemp[2];
		}
	}

	// Temps
	private final static float[] vec6 = new float[4];
	private final static float[] m2 = new float[16];
	/**
	 * tran1 is scratch for getEulerAngles and tran2 is scratch for getHeadingPitch; each method
	 * locks its own.
	 */
	private final static Transform tran1 = new Transform();
	private final static Transform tran2 = new Transform();

	/**
	 * Strips the translation from a copy held in tran2, then maps (1, 0, 0) through what remains,
	 * which gives the first column. Heading is atan2(y, x) of that vector, and pitch is minus
	 * atan2(z, horizontal length). For R = Rz(h)·Ry(p) the vector is (cos h cos p, sin h cos p,
	 * -sin p).
	 */
	public static void getHeadingPitch(Transform trans, float[] out) {
		synchronized(tran2) {
		synchronized(m2) {
		synchronized(vec6) {
		
			trans.get(m2);
			
			tran2.set(m2);
			tran2.get(m2);
			// Inverting, post-translating by the old translation t and inverting again turns T·R
			// into R, because (T·R)^-1·T = R^-1.
			tran2.invert();
			tran2.postTranslate(m2[3], m2[7], m2[11]);
			tran2.invert();
			
			vec6[0] = 1f;
			vec6[1] = 0f;
			vec6[2] = 0f;
			vec6[3] = 1f;
			
			tran2.transform(vec6);
			
			// Now we have the relative matrix of the absolute point x=1,y=0,z=0
			float x1 = vec6[0];
			float y1 = vec6[1];
			out[0] = MathUtil.atan2(y1, x1);
			out[1] = -1*MathUtil.atan2(vec6[2], (float) Math.sqrt( (x1*x1) + (y1*y1) ));
		}
		}
		}
	}
	
	// Temp
	private final static float[] m3 = new float[16];
	private final static float[] vec7 = new float[4];

	/**
	 * out gets x, y and an angle. The angle comes from mapping (1, 0, 0) with the full transform
	 * and subtracting the translation, which leaves the first column without stripping anything.
	 * Uses m3 and vec7 without a lock.
	 */
	public static void getPose2D(Transform trans, float[] out) {
		trans.get(m3);
		float x1 = m3[3];
		float y1 = m3[7];
			
		out[0] = x1;
		out[1] = y1;
			
		vec7[0] = 1f;
		vec7[1] = 0f;
		vec7[2] = 0f;
		vec7[3] = 1f;
			
		trans.transform(vec7);
			
		float x2 = vec7[0];
		float y2 = vec7[1];
		float dx = x2 - x1;
		float dy = y2 - y1;
		out[2] = MathUtil.atan2(dy, dx);
	}

	// Temps
	private final static float[] m4 = new float[16];
	private final static Transform tran4 = new Transform();
	private final static float[] vec9 = new float[4];
	
	/**
	 * Fills out[0..2] with the translation, out[3] and out[4] with heading and pitch as in
	 * getHeadingPitch, and out[5] with roll. It takes the rotation part to be
	 * Rz(heading)·Ry(pitch)·Rx(roll), the order setRotationEuler builds. Locks tran1, tran4, m4
	 * and vec9 in that order.
	 */
	public static void getEulerAngles(Transform trans, float[] out) {
		synchronized(tran1) {
		synchronized(tran4) {
		synchronized(m4) {
		synchronized(vec9) {
			
				trans.get(m4);
				tran1.set(m4);
				tran1.get(m4);
				float x1 = m4[3];
				float y1 = m4[7];
				float z1 = m4[11];
				
				out[0] = x1;
				out[1] = y1;
				out[2] = z1;
				
				tran1.invert();
				tran1.postTranslate(x1, y1, z1);
				tran1.invert();
				
				vec9[0] = 1f;
				vec9[1] = 0f;
				vec9[2] = 0f;
				vec9[3] = 1f;
				
				tran1.transform(vec9);
				
				// Now we have the relative matrix of the absolute point x=1,y=0,z=0
				float x2 = vec9[0];
				float y2 = vec9[1];
				float heading = MathUtil.atan2(y2, x2);
				float pitch = -1*MathUtil.atan2(vec9[2], (float) Math.sqrt( (x2*x2) + (y2*y2) ));
				out[3] = heading;
				out[4] = pitch;
				
				// tran1 holds R here. This invert and the postMultiply below give R^-1·Rz·Ry, and
				// the invert after them gives Ry^-1·Rz^-1·R, which is Rx(roll) when R has that
				// order.
				tran1.invert();
				// Now for heading & pitch-based rotation matrix
				float headingCos = MathUtil.cos(heading);
				float headingSin = MathUtil.sin(heading);
			
				float pitchCos = MathUtil.cos(pitch);
				float pitchSin = MathUtil.sin(pitch);
				
				// m4 is Rz(heading)·Ry(pitch) written row-major; it equals m5 in setRotationEuler
				// with roll 0.
				m4[0] = headingCos*pitchCos; m4[1] = -1*headingSin; m4[2] = headingCos*pitchSin; m4[3] = 0;
				m4[4] = headingSin*pitchCos; m4[5] = headingCos; m4[6] = headingSin*pitchSin; m4[7] = 0;
				m4[8] = -1*pitchSin; m4[9] = 0; m4[10] = pitchCos; m4[11] = 0;
				m4[12] = 0; m4[13] = 0; m4[14] = 0; m4[15] = 1;
								
				tran4.set(m4);
				tran1.postMultiply(tran4);
				
				tran1.invert();
				vec9[0] = 0f;
				vec9[1] = 0f;
				vec9[2] = 1f;
				vec9[3] = 1f;
				
				tran1.transform(vec9);
				// Now we have the relative matrix of the absolute point x=0,y=0,z=1
				float y0 = vec9[1];
				float z0 = vec9[2];
				
				// Rx(r) maps (0, 0, 1) to (0, -sin r, cos r), so this is atan2(sin r, cos r).
				float roll = MathUtil.atan2(-1*y0, z0);
				out[5] = roll;
		}
		}
		}
		}

	}
	
	/**
	 * Uses the same heading and pitch formulas as getHeadingPitch, applied to a bare direction
	 * vector; out needs at least two slots. Example: (1, 0, 0) gives heading atan2(0, 1) and pitch
	 * -atan2(0, 1).
	 */
	public static void toEulerAngles(float x2, float y2, float z2, float[] out) {
		float heading = MathUtil.atan2(y2, x2);
		float pitch = -1*MathUtil.atan2(z2, (float) Math.sqrt( (x2*x2) + (y2*y2) ));
		out[0] = heading;
		out[1] = pitch;
	}

	// Temps
	private final static Transform tran5 = new Transform();
	private final static float[] m5 = new float[16];

	/**
	 * Replaces trans with T * Rz * Ry * Rx: heading about z, pitch about y and roll about x.
	 */
	public static void setRotationEuler(Transform trans, float posX, float posY, float posZ,
    		float heading, float pitch, float roll) {
		
		synchronized(m5) {
		synchronized(tran5) {
			trans.setIdentity();
			// Translating first and then post-multiplying the rotation gives T·R, so the rotation
			// turns about the local origin and the position stays at (posX, posY, posZ). With all
			// angles zero, m5 is the identity.
			trans.postTranslate(posX, posY, posZ);

			float cosHeading = MathUtil.cos(heading);
			float sinHeading = MathUtil.sin(heading);
			
			float cosPitch = MathUtil.cos(pitch);
			float sinPitch = MathUtil.sin(pitch);
			
			float cosRoll = MathUtil.cos(roll);
			float sinRoll = MathUtil.sin(roll);
			
			m5[0] = cosHeading*cosPitch; m5[1] = -1*sinHeading*cosRoll + cosHeading*sinPitch*sinRoll; m5[2] = sinHeading*sinRoll + cosHeading*sinPitch*cosRoll; m5[3] = 0;
			m5[4] = sinHeading*cosPitch; m5[5] = cosHeading*cosRoll + sinHeading*sinPitch*sinRoll; m5[6] = -1*cosHeading*sinRoll + sinHeading*sinPitch*cosRoll; m5[7] = 0;
			m5[8] = -1*sinPitch; m5[9] = cosPitch*sinRoll; m5[10] = cosPitch*cosRoll; m5[11] = 0;
			m5[12] = 0; m5[13] = 0; m5[14] = 0; m5[15] = 1;
			
			tran5.set(m5);
			trans.postMultiply(tran5);
		}
		}
	}
	
	/**
	 * Resets instMatrix to a translation by (tX, tY, tZ) times Rz·Ry, built from the heading and
	 * pitch of (x, y, z). Its local x axis then points along that direction with no roll, and the
	 * method returns the same object. Uses angleTemp, tran3 and m6, declared below, without a
	 * lock.
	 */
	public static Transform composePose(Transform instMatrix, float tX, float tY, float tZ, float x, float y, float z) {
		instMatrix.setIdentity();
		instMatrix.postTranslate(tX, tY, tZ);
		
		toEulerAngles(x, y, z, angleTemp);
		float heading = angleTemp[0];
		float pitch = angleTemp[1];
		
		// Now for heading & pitch-based rotation matrix
		float headingCos = MathUtil.cos(heading);
		float headingSin = MathUtil.sin(heading);
			
		float pitchCos = MathUtil.cos(pitch);
		float pitchSin = MathUtil.sin(pitch);
		
		m6[0] = headingCos*pitchCos; m6[1] = -1*headingSin; m6[2] = headingCos*pitchSin; m6[3] = 0;
		m6[4] = headingSin*pitchCos; m6[5] = headingCos; m6[6] = headingSin*pitchSin; m6[7] = 0;
		m6[8] = -1*pitchSin; m6[9] = 0; m6[10] = pitchCos; m6[11] = 0;
		m6[12] = 0; m6[13] = 0; m6[14] = 0; m6[15] = 1;
								
		tran3.set(m6);
		instMatrix.postMultiply(tran3);
		
		return instMatrix;
	}
	
	private final static float[] angleTemp = new float[2];
	private final static Transform tran3 = new Transform();
	private final static float[] m6 = new float[16];

    public static boolean never() {
        return false;
    }

	/**
	 * The sphere centre is trans's translation, and the radius grows by the first column's length;
	 * the comparison is strict. Example: at the origin with unit scale and radius 1, the radius
	 * becomes 2, and (1.5, 0, 0) gives 2.25 < 4, so true.
	 */
	public static boolean sphereContains(float x, float y, float z, float radius, Transform trans) {
		float[] sphereCenter = new float[3];
		getTranslation(trans, sphereCenter);
		float cX = x - sphereCenter[0];
		float cY = y - sphereCenter[1];
		float cZ = z - sphereCenter[2];
		radius = radius + getColumnLength(trans);
		if ((cX*cX) + (cY*cY) + (cZ*cZ) < (radius*radius)) {
			return true;
		}
		return false;
	}
	
	// Temps
	private final static float[] m7 = new float[16];

	public static boolean intersectsBox(float x, float y, float z, float radius, Transform trans) {
		trans.get(m7);
		float xComponent = m7[0];
		float yComponent = m7[4];
		float zComponent = m7[8];
		float centerX = m7[3];
		float centerY = m7[7];
		float centerZ = m7[11];
		float yNormX = m7[1];
		float yNormY = m7[5];
		float yNormZ = m7[9];
		float yMag = (float) Math.sqrt( (yNormX*yNormX) + (yNormY*yNormY) + (yNormZ*yNormZ) );
		float yImpact = yMag;
		// The segment runs from the centre minus the first column to the centre plus it. The test
		// passes when the returned distance is below radius plus the second column's length.
		float distance = GeometryMath.pointToSegmentDistance(x, y, z, centerX - xComponent, centerY - yComponent, centerZ - zComponent, centerX + xComponent, centerY + yComponent, centerZ + zComponent);
		if (distance < radius + yImpact ) {
			return true;
		}
		return false;
	}
  
	// Temps
	private final static float[] m8 = new float[16];
	
	public static boolean intersectsOrientedBox(float x, float y, float z, float radius, Transform trans) {
		trans.get(m8);
		// The three columns of the upper-left 3x3 are passed as triangle vertices; a distance
		// equal to radius counts as intersecting.
		float distance = GeometryMath.pointToTriangleDistance(x, y, z, m8[0], m8[4], m8[8], m8[1], m8[5], m8[9], m8[2], m8[6], m8[10]);
		if (distance > radius) {
			return false;
		}
		return true;
	}

	/**
	 * shape1 is tested against TransformHolder2, Transformable, TransformHolder and Matrix3 in
	 * that order, and each block tests shape2 in the same order. If shape2 matches nothing in a
	 * block, the next block for shape1 is tried, and the method returns false when no pair
	 * matches. Only the TransformHolder pair and the Matrix3 pair pass the shapes on.
	 */
	public static boolean collides(Shape shape1, Shape shape2) {
		if (shape1 instanceof TransformHolder2) {
			if (shape2 instanceof TransformHolder2) {
				return collidesPointPoint();
			} else if (shape2 instanceof Transformable) {
            	return collidesPointLine();
			} else if (shape2 instanceof TransformHolder) {
            	return collidesPointSphere();
			} else if (shape2 instanceof Matrix3) {
            	return collidesPointBox();
			}
		}
		
		if (shape1 instanceof Transformable) {
            if (shape2 instanceof TransformHolder2) {
            	return collidesPointLine();
            } else if (shape2 instanceof Transformable) {
            	return collidesLineLine();
            } else if (shape2 instanceof TransformHolder) {
            	return collidesLineSphere();
            } else if (shape2 instanceof Matrix3) {
            	return collidesLineBox();
            }
		}
		
		if (shape1 instanceof TransformHolder) {
            if (shape2 instanceof TransformHolder2) {
            	return collidesPointSphere();
            } else if (shape2 instanceof Transformable) {
            	return collidesLineSphere();
            } else if (shape2 instanceof TransformHolder) {
            	return collidesSpheres( (TransformHolder) shape1, (TransformHolder) shape2);
            } else if (shape2 instanceof Matrix3) {
            	return collidesSphereBox();
            }
		}
		
		if (shape1 instanceof Matrix3) {
            if (shape2 instanceof TransformHolder2) {
            	return collidesPointBox();
            } else if (shape2 instanceof Transformable) {
            	return collidesLineBox();
            } else if (shape2 instanceof TransformHolder) {
            	return collidesSphereBox();
            } else if (shape2 instanceof Matrix3) {
            	return collidesBoxes( (Matrix3) shape1, (Matrix3) shape2);
            }
		}
		
		return false;
	}
    
    private static boolean collidesPointPoint() { return false; }
	private static boolean collidesPointLine() { return false; }

    private static boolean collidesPointSphere() { return false; }
    
    private static boolean collidesPointBox() { return false; }
    
    private static boolean collidesLineLine() { return false; }
    
    private static boolean collidesLineSphere() { return false; }
    
    private static boolean collidesLineBox() { return false; }

	// Temp
	private final static float[] m9 = new float[16];
    
    /**
     * Each scale is the length of the second column (indexes 1, 5, 9). The sum of the two scales
     * is compared with GeometryMath.getInfinity(), and the centres are not read.
     */
    private static boolean collidesSpheres(TransformHolder s1, TransformHolder s2){
    	float s1Scale = 0;
    	float s2Scale = 0;
	    
	    s1.transform.get(m9);
	    float xS1 = m9[1];
	    float yS1 = m9[5];
	    float zS1 = m9[9];
	    s1Scale = (float) Math.sqrt( (xS1*xS1) + (yS1*yS1) + (zS1*zS1) );
	    
	    s2.transform.get(m9);
	    float xS2 = m9[1];
	    float yS2 = m9[5];
	    float zS2 = m9[9];
	    s2Scale = (float) Math.sqrt( (xS2*xS2) + (yS2*yS2) + (zS2*zS2) );
	    
	    float d = GeometryMath.getInfinity();
	    if(d < s1Scale + s2Scale) {
	        return true;
	      }

	      return false;
    }
    
    private static boolean collidesSphereBox() { return false; }
    
    /**
     * Each array holds three homogeneous points: the rows of the Matrix3 with w = 1, mapped in
     * place by the shape's transform. The result comes from GeometryMath.isDebugMode().
     */
    private static boolean collidesBoxes(Matrix3 b1, Matrix3 b2){
      float[] b1P = new float[] {b1.m00(), b1.m01(), b1.m02(), 1, b1.m10(), b1.m11(), b1.m12(), 1, b1.m20(), b1.m21(), b1.m22(), 1};
      b1.transform.transform(b1P);
      
      float[] b2P = new float[] {b2.m00(), b2.m01(), b2.m02(), 1, b2.m10(), b2.m11(), b2.m12(), 1, b2.m20(), b2.m21(), b2.m22(), 1};
      b2.transform.transform(b2P);
      
    	return GeometryMath.isDebugMode();
    }

}
