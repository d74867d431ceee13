package unnamed;

import com.micazook.skyconquerors.FlySimMIDlet;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Transform;

public class CockpitCanvas extends Canvas implements CommandListener {

	private float[] matrix = new float[16];

	// axis remapping applied to the view transform
	private static final Transform axisFlip;

	private static final float[] tmpPosition3D = new float[3];
	private static final int[] tmpScreenPos = new int[2];
	private static final float[] tmpOffset3D = new float[3];
	
	private static final float[] cameraOffset = new float[] { 1.0f, 0.0f, -0.25f };
	
	public final FlySimMIDlet game;

	private final Graphics3D renderer = Graphics3D.getInstance();
	private final Camera camera = FlySimMIDlet.getCamera();
	private final Light sunLight = new Light();
	private final Light ambientLight = new Light();
	private final Transform sunLightTransform = new Transform();
	private final Transform ambientLightTransform = new Transform();
	private final Transform animationTransform;
	private final Transform viewTransform;

	private final Background defaultBackground;

	private Node environment;
	private Image cockpit;

	private Image horizonImage;

	public CockpitCanvas(FlySimMIDlet gl) {
		super();

		// position the sun light
		TransformUtils.setRotationEuler(sunLightTransform, -500.0f, 0f, +500.0f, 0f, -(float) Math.PI / 4.0f, 0f);

		TransformUtils.setRotationEuler(sunLightTransform, +500.0f, 0f, +500.0f, 0f, -0.75f * (float) Math.PI, 0f);

		this.animationTransform = new Transform();
		this.viewTransform = new Transform();
		this.defaultBackground = new Background();

		this.setFullScreenMode(true);
		this.game = gl;

		try {
			initLights();

		} catch (Exception e) {
			FlySimMIDlet.showException(e, gl);
		}

	}

	public final void reset() {
		try {
			environment = null;
			cockpit = null;
			// Cleared so the next loadMission reloads the cockpit and rebuilds the horizon.
			horizonImage = null;
			initLights();

		} catch (Exception e) {
			FlySimMIDlet.showException(e, game);
		}
	}

	public final void loadMission() {
		
		ResourceInfo ri = game.campains[game.missionInfo.campaignIndex].missions[game.missionInfo.missionIndex];
		// load scene content
		try {
			Object3D[] world = Loader.load(ri.name);
			if (world==null)
				FlySimMIDlet.showException(new Exception("*world==null*"), FlySimMIDlet.getInstance());
			environment = (Node) world[0];
			if (environment==null)
				FlySimMIDlet.showException(new Exception("*environment==null*"), FlySimMIDlet.getInstance());
		} catch (IOException e) {
			FlySimMIDlet.showException(e, game);
		}
		
		try {
			Integer.toString(this.getWidth());
			cockpit = Image.createImage(ri.texturePath + ".png");
			
			if (cockpit==null)
				FlySimMIDlet.showException(new Exception("*cocpit==null*"), FlySimMIDlet.getInstance());
		} catch (IOException e) {
			FlySimMIDlet.showException(e, game);
		}

		camera.setPerspective(60f, (float) this.getWidth()
				/ (float) this.getHeight(), 30f, 100000.0f);
		((Node) camera).setScope(ri.index); // set nodes to camera index matching
		
		// setup light
		setupLights();

		// updateView must run before prerenderHorizon, because renderPlane composes the ownship
		// pose with viewTransform.
		updateView();

		// The horizon is prerendered with near and far planes of 0.5 and 100, so the nearby
		// ownship is not clipped by the 30-unit near plane; the normal planes are restored right
		// after.
		camera.setPerspective(60f, (float) this.getWidth()
				/ (float) this.getHeight(), 0.5f, 100.0f);
		prerenderHorizon();
		// reset camera
		camera.setPerspective(60f, (float) this.getWidth()
				/ (float) this.getHeight(), 30f, 100000.0f);

	}

	public final void commandAction(Command arg0, Displayable arg1) {

	}

	private void initLights() throws Exception {
		// sunLight is mode directional - general outside light
		
		sunLight.setColor(0xFFFF80); // R + G ~ Yellow
		sunLight.setIntensity(1.2f);
		sunLight.setMode(Light.DIRECTIONAL);

		// ambientLight is mode AMBIENT - overall tint/light  in world
		ambientLight.setColor(0xFFFFFF); // R + G + B = white
		ambientLight.setIntensity(1.0f);
		ambientLight.setMode(Light.AMBIENT);

		// do not clear the color buffer with the background
		defaultBackground.setColorClearEnable(false);
	}

	// rendering stuff
	public final void paint(Graphics g) {

		// set camera position for rendering to match ship movement
		renderer.setCamera(camera, null);

		// recalculate view perspective
		updateView();

		// render 3D stuff
		renderer.bindTarget(g, true, 0);
		// initLights disabled color clearing on defaultBackground, so this resets depth only and
		// keeps the color buffer as it was.
		renderer.clear(defaultBackground);

		// render landscape (ground)
		renderer.render(environment, viewTransform);
		// render visible objects
		renderVisualObjects();

		// The target must be released before the 2D drawing below uses g.
		renderer.releaseTarget();
		
		// render cockpit or the prerendered plane

		int w = this.getWidth();
		int h = this.getHeight();

		if (game.getIsInsideView())
			{
			g.drawImage(cockpit, (w - cockpit.getWidth()) / 2,
					(h - cockpit.getHeight()) / 2, 0);
			}
		else
			drawHorizon(g);
			
		
			
		if(game.getIsGameLoose())
			{
			Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
					Font.SIZE_LARGE);
			g.setColor(0xFF0000);
			g.setFont(font);
			g.drawString("Mission Failed", this.getWidth() / 2, 100,
					Graphics.TOP | Graphics.HCENTER);
			}
		
			// draw the 'Mission Complete' banner 
		if(game.getIsGameWin())
			{
			Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
					Font.SIZE_LARGE);
			g.setColor(0xFF0000);
			g.setFont(font);
			g.drawString("Mission Complete", this.getWidth()/2, 100,
					Graphics.TOP | Graphics.HCENTER);
			}
		
			// let the game draw its own overlay
	game.paint(g);

		

		// draw Radar
		drawRadar(g, w - 35, h - 35, 30, 35);

		
	
		// draw a little triangle at the bottom right corner of the screen
		int number= 5; //adjusts size of pointer
		// With number = 5 the triangle points down, its tip 5 pixels above the bottom edge.
		int d = this.getWidth()-2*number;
		int e= this.getHeight()-(number);
		
		//fill in triangle
		g.setColor(0x000000); //set color to BLACK
		  g.fillTriangle(d, e, d + number, e -  number, d -  number, e -  number);
	
		//draw triangle outline
		 g.setColor(0xFFFFFF); //set color to WHITE
		  g.drawLine(d, e, d + number, e - number);
		  g.drawLine(d - number, e - number, d + number, e - number);
		  g.drawLine(d - number, e - number, d, e);
		
		
		

	}

	// compute the view transform from the ownship's transform
	private void updateView() {

		// The view transform is the inverse of the ownship pose times the view offset times
		// axisFlip. The camera is set with a null transform, so rendering with this transform
		// places the scene relative to the eye.
		final RenderEntry ownship = game.visualObjectsTable.ownship;

		final Transform ownshipTransform = ownship.transform;

		// copy the ownship transform into the view transform
		ownshipTransform.get(matrix);
		viewTransform.set(matrix);

		// add the inside/outside display offset
		if (game.getIsInsideView())
			viewTransform.postTranslate(0.0f, 0.0f, 1.0f);

		else {
			// Outside, the eye sits at minus twenty times cameraOffset in ownship space, which is
			// (-20, 0, 5).
			viewTransform.postTranslate(-cameraOffset[0] * 20.0f,
					-cameraOffset[1] * 20.0f,
					-cameraOffset[2] * 20.0f);
		}

		// remap the axes
		viewTransform.postMultiply(axisFlip);

		// we need to invert this transformation in order to get the right view
		viewTransform.invert();
	}

	private void setupLights() {
		// remove any lights from the scene
		renderer.resetLights();

		// add sunLight/ambientLight + transform to renderer
		renderer.addLight(sunLight, sunLightTransform);
		renderer.addLight(ambientLight, ambientLightTransform);
	}

	/**
	 * range is the radius in pixels and radarDiameter the world units per pixel, so the call in
	 * paint covers 30 × 35 = 1050 world units.
	 */
	private void drawRadar(Graphics g, int x, int y, int range,
			int radarDiameter) {
		// range = radius of the radar circle in pixels
		// radarDiameter = world units per radar pixel

		float max = range * radarDiameter;
		Transform ownshipTransform = game.visualObjectsTable.ownship.transform;

		float x0, y0, rotation;
		// The scratch arrays are static and shared by all instances, so each is used under its own
		// lock.
		synchronized (tmpPosition3D) {

			TransformUtils.getPose2D(ownshipTransform, tmpPosition3D);
			x0 = tmpPosition3D[0];
			y0 = tmpPosition3D[1];
			rotation = tmpPosition3D[2];
		}
		
		// Rotating by minus the heading makes offsets ownship-relative, so the ownship always
		// points up on the radar.
		float sin0 = (float) Math.sin(-rotation);
		float cos0 = (float) Math.cos(-rotation);

		// draw circle
		g.setColor(0, 255, 0);
		g.drawArc(x - range, y - range, 2 * range, 2 * range, 0, 360);

		// draw target
		{
			Plane plane = game.playerShip.renderer.plane;
			int flags = plane.getFlags();
			// The target arc is drawn only when flag value 4 is set on the player's plane.
			if ((flags & 4) != 0) {
				float mtx = plane.targetX;
				float mty = plane.targetY;

				float trx = mtx - x0;
				float try0 = mty - y0;

				float angleToTarget = MathUtil.atan2(try0, trx);
				// 4.7123895 is 3π/2, so this reduces to π/2 + angleToTarget - rotation. 57.29578
				// turns it into degrees for a 20-degree arc centered on it, 3 pixels outside the
				// circle.
				float trangle = 4.7123895f - (3.141593f - (angleToTarget - rotation));

				g.setColor(255, 255, 0);
				g.setStrokeStyle(Graphics.SOLID);

				int cr = range + 3;

				g.drawArc(x - cr, y - cr, 2 * cr, 2 * cr,
						(int) (trangle * 57.29578f) - 10, 20);

			}

		}

		// draw cursor
		g.setColor(0, 255, 0);
		g.drawLine(x - 2, y + 2, x + 2, y + 2);
		g.drawLine(x - 2, y + 2, x, y - 4);
		g.drawLine(x + 2, y + 2, x, y - 4);

		synchronized (tmpScreenPos) {
			// draw ships
			g.setColor(255, 0, 0);
			{
				Enumeration ships = game.visualObjectsTable.getEntries();
				while (ships.hasMoreElements()) {
					Transform t = ((RenderEntry) ships.nextElement()).transform;
					projectToScreen(tmpScreenPos, t, x0, y0, radarDiameter, max, x, y, sin0, cos0);
					g.drawArc(tmpScreenPos[0] - 1, tmpScreenPos[1] - 1, 2, 2, 0, 360);
				}
			}

			// draw missiles
			{
				Enumeration missiles = game.visualObjectsTable.getMissiles();
				while (missiles.hasMoreElements()) {
					Transform t = ((RenderEntry) missiles.nextElement()).transform;
					projectToScreen(tmpScreenPos, t, x0, y0, radarDiameter, max, x, y, sin0, cos0);
					g.drawRect(tmpScreenPos[0] - 2, tmpScreenPos[1] - 0, 5, 1);
				}
			}

			// draw markers
			{
				Enumeration markers = game.visualObjectsTable.getMarkers();
				while (markers.hasMoreElements()) {
					Transform t = ((RenderEntry) markers.nextElement()).transform;
					projectToScreen(tmpScreenPos, t, x0, y0, radarDiameter, max, x, y, sin0, cos0);
					g.drawRect(tmpScreenPos[0] - 1, tmpScreenPos[1] - 1, 3, 3);
				}
			}
		}

	}

	private static void projectToScreen(int[] position, Transform t, float x0, float y0, float scale, float rmax,
			int canvasMiddleX, int canvasMiddleY, float sin0, float cos0) {
		float x, y;
		synchronized (tmpOffset3D) {
			TransformUtils.getTranslation(t, tmpOffset3D);
			x = tmpOffset3D[0] - x0;
			y = tmpOffset3D[1] - y0;
		}

		float r2 = x * x + y * y;

		// clamp to the radar edge
		if (r2 > rmax * rmax) {
			// Contacts beyond rmax are pulled onto the rim. With rmax 1050, an offset of (2100, 0)
			// becomes (1050, 0), drawn 30 pixels from the center at scale 35. r2 exceeds rmax
			// squared here, so the root is never zero.
			float f = rmax / (float) Math.sqrt(r2);
			x *= f;
			y *= f;
		}

		float xr = x * cos0 - y * sin0;
		float yr = x * sin0 + y * cos0;

		// After rotation, world x maps to screen up and world y maps to screen left.
		position[0] = canvasMiddleX - (int) (yr / scale);
		position[1] = canvasMiddleY - (int) (xr / scale);
	}

	private void prerenderHorizon() {
		int h = this.getHeight();

		if (horizonImage == null) {

			int w = this.getWidth();

			// draw an image from the ground model so that we can render it 2D
			Image prerenderedPlane = Image.createImage(w, h); // may take alot
																// of memory
			if (prerenderedPlane==null)
				FlySimMIDlet.showException(new Exception("*prerenderedPlane==null*"), FlySimMIDlet.getInstance());
			Graphics g = prerenderedPlane.getGraphics();

			g.setColor(0x000000);
			g.fillRect(0, 0, w, h);

			// bind the offscreen image
			renderer.bindTarget(g, true, 0);
			// set the background to be transparent
			Background backgroundColor = new Background();
			backgroundColor.setDepthClearEnable(true);
			renderer.clear(backgroundColor);

			// render the plane
			renderPlane();

			renderer.releaseTarget();

			int size = w * h;
			// Holds the lower half only: a 240x320 screen needs 38400 ints.
			int[] rgbBuffer = new int[size / 2];
			
			// get the bottom half of the image
			prerenderedPlane.getRGB(rgbBuffer, 0, w, 0, h / 2, w, h / 2);

			int opacityMask = 0xFFFFFF;

			// make the black pixels fully transparent
			for (int i = 0; i < size / 2; i++) {

				// Pure black pixels, left by the black fill where nothing was drawn, get their
				// alpha byte cleared so createRGBImage with alpha shows them as transparent; other
				// pixels keep the alpha getRGB returned.
				if ((rgbBuffer[i] & 0xFFFFFF) == 0)
					rgbBuffer[i] = rgbBuffer[i] & opacityMask;
			}

			// copy back the new RGB values into the image
			horizonImage = Image.createRGBImage(rgbBuffer, w, h / 2, true);
			
			if (horizonImage==null)
				FlySimMIDlet.showException(new Exception("*renderedPlane==null*"), FlySimMIDlet.getInstance());
		}

	}

	private void drawHorizon(Graphics g) {
		// The image covers only the lower half, so it is drawn from the vertical middle down.
		g.drawImage(horizonImage, 0, this.getHeight() / 2, 0);
	}

	private void renderPlane() {

		// With the inside view active nothing is drawn, so the cached horizon comes out fully
		// transparent until reset clears it.
		if (!game.getIsInsideView()) {

			final RenderEntry ownship = game.visualObjectsTable.ownship;

			animationTransform.setIdentity();
			animationTransform.postMultiply(viewTransform);
			animationTransform.postMultiply(ownship.transform);

			renderer.render(ownship.node, animationTransform);

		}

	}

	private void renderVisualObjects() {
		// -- render visual objects
		Enumeration visualObjects;

		visualObjects = game.visualObjectsTable.getVisible(camera, viewTransform);

		for (; visualObjects.hasMoreElements();) {

			RenderEntry visualObject = (RenderEntry) visualObjects.nextElement();
			// animationTransform is reused for each entry: view times object pose puts each object
			// in eye space without allocating.
			animationTransform.setIdentity();
			animationTransform.postMultiply(viewTransform);
			animationTransform.postMultiply(visualObject.transform);

			renderer.render(visualObject.node, animationTransform);

		}

	}

	public final void keyPressed(int keycode) {
		// Event codes: 1 press, 2 release, 0 repeat.
		game.keyEvent(1, keycode);
	}

	public final void keyReleased(int keycode) {
		game.keyEvent(2, keycode);

	}

	public final void keyRepeated(int keycode) {
		game.keyEvent(0, keycode);
	}

	public final void showNotify() {
		// The guard covers calls that arrive before the constructor assigns game.
		if (game != null)
			game.resume();
	}

	public final void hideNotify() {
		if (game != null)
			game.pause();
	}

	static {

		axisFlip = new Transform();
		// Transform.set reads rows, so this maps a point (x, y, z) to (-z, -x, y).
		axisFlip.set(new float[] { 0f, 0f, -1f, 0f, -1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f });
		
	}

}
