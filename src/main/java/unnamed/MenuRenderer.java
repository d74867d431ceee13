/*
 * Draws a menu backdrop: a loaded M3G world seen from a camera that circles a point, with a loaded
 * model fixed at a spot in that world and rocking about its X axis. The constructor builds the
 * camera, scene, background and lights, then calls update once. After that, callers alternate
 * update, which advances the orbit angle and rebuilds both transforms, with render, which draws
 * into a Graphics using them. The lights go on the shared Graphics3D instance after resetLights,
 * replacing any lights set there earlier.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

public class MenuRenderer {

    /**
     * Radians added to angle per update; one orbit takes 2π/0.02, about 314 updates.
     */
    private float spinStep = 0.02F;
	private float orbitRadius = 15.0F;
	/**
	 * Degrees of tilt about Y, applied after the orbit spin.
	 */
	private float orbitYaw = -15F;
	/**
	 * The rocking runs at an eighth of the orbit rate, so one rock cycle takes about 2513 updates.
	 * bobAmplitude is in radians, about 19 degrees at most.
	 */
	private float bobFrequency = 0.125F;
	private float bobAmplitude = 0.33F;
    /**
     * These offset and orbit-centre defaults are replaced by the constructor arguments.
     */
    private float offsetX = 0.0F;
    private float offsetY = 0.0F;
    private float offsetZ = 100.0F;
    private float orbitCenterX = 105.0F;
    private float orbitCenterY = 105.0F;
    private float orbitCenterZ = 105.0F;
	private Graphics3D graphics3D;
    private World world;
    private Node planeNode;
	private Light sunLight;
	private Light fillLight;
	private Transform sunTransform = new Transform();
	private Transform fillTransform = new Transform();
	private Camera camera;
	private float angle;
	/**
	 * A fixed pair of 90-degree rotations, appended last to the camera pose on every update.
	 */
	private Transform cameraAxisFix;
	private Transform cameraTransform;
	private Transform planeTransform;
    private Background background;
	
	public MenuRenderer(String planeSpecPath, String worldSpecPath, int scope, int startX, int startY, int startZ) {
		graphics3D = Graphics3D.getInstance();
		TransformUtils.setRotationEuler(sunTransform, 500.0F, 0.0F, 500.0F, 0.0F, -2.356194F, 0.0F);
		this.angle = 0.0F;
		this.cameraAxisFix = new Transform();
		this.cameraTransform = new Transform();
		this.cameraAxisFix.postRotate(90.0F, 0.0F, 1.0F, 0.0F);
		this.cameraAxisFix.postRotate(90.0F, 0.0F, 0.0F, 1.0F);
		this.planeTransform = new Transform();
		offsetX = startX;
		offsetY = startY;
		offsetZ = startZ;
		// The orbit centre sits 5 units above the model position in z, so the camera circles 15
		// units out and 5 units up from the model.
		orbitCenterX = startX;
		orbitCenterY = startY;
		orbitCenterZ = startZ + 5;
		setupCamera(scope);
		world = loadWorld(worldSpecPath);
		planeNode = loadPlane(planeSpecPath);
        background = new Background();
        background.setColor(0xffffffff);
        background.setColorClearEnable(false);
		sunLight = new Light();
        sunLight.setColor(0xffff80);
        sunLight.setIntensity(1.2F);
        sunLight.setMode(Light.DIRECTIONAL);
        fillLight = new Light();
        fillLight.setColor(0xffffff);
        fillLight.setIntensity(1.0F);
        fillLight.setMode(Light.AMBIENT);
		graphics3D.resetLights();
		graphics3D.addLight(sunLight, sunTransform);
		graphics3D.addLight(fillLight, fillTransform);
        update();
	}

	private void setupCamera(int scope) {
		camera = new Camera();
		// 60-degree field of view, 0.8 aspect ratio, near plane 1, far plane 1e6. The scope mask
		// limits which nodes this camera draws.
		camera.setPerspective(60F, 0.8F, 1.0F, 1000000.0F);
		camera.setScope(scope);
	}
	
	/**
	 * Any load failure is caught and returns null, including a null result and a first object that
	 * is not a World; only the first loaded object is used.
	 */
	private static World loadWorld(String spec) {
		try {
			Object3D[] arr = Loader.load(spec);
			if (arr!=null) {
			    return (World) arr[0];
			} else {
			    throw new RuntimeException("*createWorld(in menu)==null*");
			}
		} catch (Exception e) {
		    return null;
		}
	}

	/**
	 * Same contract as loadWorld, but the first object must be a Node.
	 */
	private static Node loadPlane(String spec) {
		try {
			Object3D[] arr = Loader.load(spec);
			if (arr!=null) {
			    return (Node) arr[0];
			} else {
			    throw new RuntimeException("*createPlane(in menu)==null*");
			}
		} catch (Exception e) {
		    return null;
		}
	}

	public final void render(Graphics g) {
		// A null camera transform puts the camera at the origin, so the camera pose reaches the
		// scene through the inverted cameraTransform instead.
		graphics3D.setCamera(camera, null);
        graphics3D.bindTarget(g, true, Graphics3D.DITHER | Graphics3D.TRUE_COLOR);
        try {
            // With colour clearing off, only depth is cleared, and whatever g already holds stays
            // under the 3D scene.
            graphics3D.clear(background);
            graphics3D.render(world, cameraTransform);
            graphics3D.render(planeNode, planeTransform);
        } finally {
            // Released even when a render throws, so the next bind finds the context free.
            graphics3D.releaseTarget();
        }
	}
	
	public final void update() {
		// The camera pose is the orbit position, then a spin about Z by angle (57.29578 converts
		// radians to degrees), then the yaw tilt and axis fix. Inverting it gives the transform
		// that carries the world into camera space.
		angle += spinStep;
		float bob = MathUtil.cos(angle * bobFrequency) * bobAmplitude;
		float camX = orbitCenterX + orbitRadius * MathUtil.cos(angle);
        float camY = orbitCenterY + orbitRadius * MathUtil.sin(angle);
        float camZ = orbitCenterZ;
		
		cameraTransform.setIdentity();
		cameraTransform.postTranslate(camX, camY, camZ);
		cameraTransform.postRotate(57.29578F * angle, 0.0F, 0.0F, 1.0F);
		cameraTransform.postRotate(orbitYaw, 0.0F, 1.0F, 0.0F);
		cameraTransform.postMultiply(cameraAxisFix);
		cameraTransform.invert();
		// The model gets the same camera-space transform followed by its world offset, so it stays
		// fixed in the world while the camera circles it. Its X rotation is the bob value
		// converted to degrees.
		planeTransform.setIdentity();
		planeTransform.postMultiply(cameraTransform);
		planeTransform.postTranslate(offsetX, offsetY, offsetZ);
		planeTransform.postRotate(57.29578F * bob, 1.0F, 0.0F, 0.0F);
	}
	
}
