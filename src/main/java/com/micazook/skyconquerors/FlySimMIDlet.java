/*
 * Runs the game's life cycle. startApp builds the main, mission and pause menus and shows the
 * splash, or only a low-memory screen when the heap is too small. onSelect routes menu choices,
 * and commandAction loads the chosen mission from its XML into a new GameWorld and shows the
 * cockpit. While the cockpit shows, resume starts a thread that posts one step at a time to the
 * display's event thread through callSerially; pause and leaveMission stop it by clearing loop.
 * The menu field decides what showIt displays, and a win on the furthest mission reached unlocks
 * the next mission item.
 */
package com.micazook.skyconquerors;

import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Camera;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;

import unnamed.AboutScreen;
import unnamed.AnimatedScreen;
import unnamed.BlankCanvas;
import unnamed.CockpitCanvas;
import unnamed.ControlsCanvas;
import unnamed.GameWorld;
import unnamed.LevelLoader;
import unnamed.MediaPlayerManager;
import unnamed.MenuCanvas;
import unnamed.MenuRenderer;
import unnamed.Message;
import unnamed.PressAnyKeyScreen;
import unnamed.ResourceInfo;
import unnamed.SceneBuilder;
import unnamed.SceneCallbacks;
import unnamed.SplashScreen;
import unnamed.SplashScreen2;
import unnamed.TimeAccumulator;
import unnamed.XmlParser;

/**
 * The game's MIDlet: the splash, the menus and the mission loop.
 */
public class FlySimMIDlet extends MIDlet implements CommandListener, Runnable {

    /** The chosen campaign and mission, and the sound setting (0 = on). */
    public static class MissionInfo {
        /**
         * Toggled by onSelect as 1 - soundMode, so starting from 0 it only ever holds 0 or 1.
         */
        public int soundMode;
        public int campaignIndex;
        /**
         * Set from the chosen mission item's Integer payload; commandAction and the unlock check
         * in keyEvent read it.
         */
        public int missionIndex;
    }

    /**
     * One campaign's missions in play order; the mission menu gets one item per entry.
     */
    public static class Campaign {
        public ResourceInfo[] missions;

        public Campaign(ResourceInfo[] missions) {
            this.missions = missions;
        }
    }

    /**
     * Prefix of every classpath resource, read through getResourceAsStream.
     */
    private static final String RES = "/com/micazook/skyconquerors/res/";
    /**
     * Menu item ids that come back to onSelect, which switches on them, so each must be distinct.
     */
    private static final int PLAY = 1, SOUND = 2, DIFFICULTY = 3, CONTROLS = 4, ABOUT = 5, EXIT = 6,
            MISSION = 7, BACK = 8, RESUME = 9, GAME_CONTROLS = 10, LEAVE = 11;
    /**
     * Indexed by difficulty, which cycles 0, 1, 2; the default 1 reads "Normal".
     */
    private static final String[] DIFFICULTIES = {"Easy", "Normal", "Hard"};
    /**
     * Indexed by the renderer's weapon in paint.
     */
    private static final String[] WEAPONS = {"Guns", "Bombs", "Torpedoes"};

    /** The heap, in bytes, below which the game does not start. */
    public static long memoryNeeded = 16 * 1024 * 1024;

    /**
     * Declared as MenuCanvas but built as an AnimatedScreen in startApp; onSelect relabels its
     * selected item.
     */
    public static MenuCanvas mainMenu;
    private static FlySimMIDlet instance;
    private static Camera camera;

    public MissionInfo missionInfo = new MissionInfo();
    /**
     * One campaign with two missions; mission("world1", ...) yields world1.m3g and mission1.xml.
     */
    public Campaign[] campains = {new Campaign(new ResourceInfo[] {
            mission("world1", "Mission 1: Harbour raid.\nEnemy fighters and a gun guard the harbour. Shoot them all down, or break through to the target area, within ten minutes."),
            mission("world2", "Mission 2: Convoy escort.\nKeep our two ships afloat for five minutes against enemy planes, or reach the target area.")})};
    /**
     * Both are replaced by commandAction at each mission start.
     */
    public SceneCallbacks visualObjectsTable;
    public GameWorld playerShip;

    /**
     * What showIt displays: gameMenu while a mission is loaded, mainMenu otherwise.
     */
    private MenuCanvas menu;
    private AnimatedScreen missionMenu;
    private MenuCanvas gameMenu;
    private CockpitCanvas cockpit;
    private int difficulty = 1;
    /**
     * Index of the furthest unlocked mission; items above it are locked. Starting at 0, only
     * Mission 1 is open.
     */
    private int reachedMission;
    /**
     * Toggled by GAME_B and reset to false at each mission start.
     */
    private boolean insideView;
    /**
     * The thread owning the mission loop; run exits once this no longer refers to it. It is
     * volatile because the event thread writes it while the loop thread reads it.
     */
    private volatile Thread loop;
    /**
     * True while a step is queued on the event thread, so the loop never queues a second before
     * the first has run.
     */
    private volatile boolean stepping;
    /**
     * Time of the previous step; resume resets it so time spent hidden is not counted as one step.
     */
    private long lastTick;
    /**
     * Makes a repeated startApp a no-op, so the menus are built once.
     */
    private boolean started;

    /**
     * Fills a mission's resources from its world name: substring(5) keeps what follows the
     * five-letter prefix, so "world2" gives "2" and the model path RES + "mission2.xml".
     */
    private static ResourceInfo mission(String world, String briefing) {
        ResourceInfo ri = new ResourceInfo();
        ri.name = RES + world + ".m3g";
        ri.description = briefing;
        ri.modelPath = RES + "mission" + world.substring(5) + ".xml";
        ri.texturePath = RES + "cockpit";
        ri.soundPath = RES + "mission.mid";
        ri.index = 1;
        return ri;
    }

    public static FlySimMIDlet getInstance() {
        return instance;
    }

    /**
     * Created on first call; later calls return that same camera.
     */
    public static Camera getCamera() {
        if (camera == null) {
            camera = new Camera();
        }
        return camera;
    }

    /**
     * Prints the trace, and when a midlet is given, replaces the current screen with an error
     * alert showing e.toString(); with null it only prints.
     */
    public static void showException(Exception e, FlySimMIDlet midlet) {
        e.printStackTrace();
        if (midlet != null) {
            Display.getDisplay(midlet).setCurrent(new Alert("Error", e.toString(), null, AlertType.ERROR));
        }
    }

    protected void startApp() {
        if (started) {
            return;
        }
        started = true;
        instance = this;
        // Below 16 MiB of total heap, the low-memory screen shows and none of the menus is built.
        if (Runtime.getRuntime().totalMemory() < memoryNeeded) {
            Display.getDisplay(this).setCurrent(new SplashScreen2(this));
            return;
        }
        // One backdrop serves both animated menus.
        MenuRenderer backdrop = new MenuRenderer(RES + "menu_plane.m3g", RES + "menu_world.m3g", 1, 0, 0, 0);
        // Labels are built from the current settings, so the sound and difficulty rows start out
        // correct.
        mainMenu = new AnimatedScreen(new Message[] {new Message(PLAY, "Play", null),
                new Message(SOUND, soundLabel(), null), new Message(DIFFICULTY, difficultyLabel(), null),
                new Message(CONTROLS, "Controls", null), new Message(ABOUT, "About", null),
                new Message(EXIT, "Exit", null)}, "MAIN MENU", backdrop);
        mainMenu.addListener(this);
        ResourceInfo[] missions = campains[missionInfo.campaignIndex].missions;
        Message[] items = new Message[missions.length + 1];
        for (int i = 0; i < missions.length; i++) {
            // The Integer payload carries the mission index to onSelect.
            items[i] = new Message(MISSION, "Mission " + (i + 1), new Integer(i));
            // Locks every mission beyond reachedMission.
            items[i].locked = i > reachedMission;
        }
        // Back comes last, so items.size() - 1 is the mission count that keyEvent relies on.
        items[missions.length] = new Message(BACK, "Back", null);
        missionMenu = new AnimatedScreen(items, "MISSIONS", backdrop);
        missionMenu.addListener(this);
        gameMenu = new MenuCanvas();
        gameMenu.setCaption("PAUSE", Graphics.HCENTER);
        gameMenu.items.addElement(new Message(RESUME, "Resume", null));
        gameMenu.items.addElement(new Message(GAME_CONTROLS, "Controls", null));
        gameMenu.items.addElement(new Message(LEAVE, "Leave mission", null));
        gameMenu.addListener(this);
        // Until a mission starts, showIt shows the main menu.
        menu = mainMenu;
        Display.getDisplay(this).setCurrent(new SplashScreen(this));
    }

    protected void pauseApp() {
    }

    /**
     * Clearing loop makes run exit on its next check and any queued step return early.
     */
    protected void destroyApp(boolean unconditional) {
        loop = null;
        MediaPlayerManager.getInstance().release();
    }

    private String soundLabel() {
        return missionInfo.soundMode == 0 ? "Sound: On" : "Sound: Off";
    }

    private String difficultyLabel() {
        return "Difficulty: " + DIFFICULTIES[difficulty];
    }

    /** Shows the menu that is current: the main menu, or the in-game menu during a mission. */
    public void showIt() {
        Display.getDisplay(this).setCurrent(menu);
    }

    /**
     * Called by the menus for the chosen item with its id, label and payload.
     */
    public void onSelect(int id, String name, Object payload) {
        switch (id) {
            case PLAY:
                Display.getDisplay(this).setCurrent(missionMenu);
                break;
            case SOUND:
                // Flips between 0 and 1 and relabels the selected row in place.
                missionInfo.soundMode = 1 - missionInfo.soundMode;
                mainMenu.selectedItem().name = soundLabel();
                break;
            case DIFFICULTY:
                // Cycles 1 → 2 → 0 → 1 and passes the new level to LevelLoader before relabelling.
                difficulty = (difficulty + 1) % 3;
                LevelLoader.setDifficulty(difficulty);
                mainMenu.selectedItem().name = difficultyLabel();
                break;
            case CONTROLS:
                new ControlsCanvas(this, new BlankCanvas());
                break;
            case ABOUT:
                new AboutScreen(this, new BlankCanvas());
                break;
            case EXIT:
                // destroyApp runs first so the media is released before the MIDlet ends.
                destroyApp(true);
                notifyDestroyed();
                break;
            case MISSION:
                missionInfo.missionIndex = ((Integer) payload).intValue();
                ResourceInfo ri = campains[missionInfo.campaignIndex].missions[missionInfo.missionIndex];
                // The briefing screen gets this MIDlet as its listener; the mission loads only
                // from commandAction.
                Display.getDisplay(this).setCurrent(new PressAnyKeyScreen(ri.description, this));
                break;
            case BACK:
                showIt();
                break;
            case RESUME:
                Display.getDisplay(this).setCurrent(cockpit);
                break;
            case GAME_CONTROLS:
                new ControlsCanvas(cockpit);
                break;
            case LEAVE:
                leaveMission();
                break;
        }
    }

    /** The briefing's PLAY: loads the chosen mission and flies it. */
    public void commandAction(Command c, Displayable d) {
        // Any failure while loading ends in showException, and the cockpit is not shown.
        try {
            ResourceInfo ri = campains[missionInfo.campaignIndex].missions[missionInfo.missionIndex];
            InputStream in = getClass().getResourceAsStream(ri.modelPath);
            LevelLoader loader = new LevelLoader(XmlParser.parse(in));
            // The stream is closed once the XML is parsed into the loader.
            in.close();
            playerShip = new GameWorld();
            visualObjectsTable = new SceneCallbacks();
            // Set before buildScene so that every object the scene gains while building is
            // reported to the visual table.
            playerShip.scene.listener = visualObjectsTable;
            SceneBuilder.buildScene(playerShip, visualObjectsTable, loader);
            playerShip.renderer.soundOn = missionInfo.soundMode == 0;
            // Restarts the mission clock at zero.
            TimeAccumulator.resetTime();
            insideView = false;
            // One cockpit is reused across missions and reset each time.
            if (cockpit == null) {
                cockpit = new CockpitCanvas(this);
            }
            cockpit.reset();
            cockpit.loadMission();
            if (missionInfo.soundMode == 0) {
                // Music plays only with sound on.
                MediaPlayerManager.getInstance().play(Manager.createPlayer(getClass().getResourceAsStream(ri.soundPath), "audio/midi"));
            }
            // From here showIt gives the pause menu.
            menu = gameMenu;
            Display.getDisplay(this).setCurrent(cockpit);
        } catch (Exception e) {
            showException(e, this);
        }
    }

    /**
     * The mission loop: while the cockpit shows, the game is not paused and the fight goes on, it
     * has a step run every frame on the display's event thread, in turn with the keys and paint.
     */
    public void run() {
        // Each thread compares itself with loop, so when loop is cleared or replaced, this thread
        // exits on its next pass.
        Thread self = Thread.currentThread();
        while (loop == self) {
            if (!stepping) {
                // Set before queueing so the next 20 ms pass does not queue a second step; step
                // clears it.
                stepping = true;
                Display.getDisplay(this).callSerially(step);
            }
            try {
                // The 20 ms sleep allows at most about fifty queued steps a second.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private final Runnable step = new Runnable() {
        public void run() {
            // Cleared first so the loop thread can queue the next step.
            stepping = false;
            // A step queued before pause or leaveMission finds loop null and does nothing.
            if (loop == null) {
                return;
            }
            long now = System.currentTimeMillis();
            // Milliseconds to seconds: 40 ms since the last tick gives a delta of 0.04.
            float delta = (now - lastTick) / 1000.0f;
            lastTick = now;
            TimeAccumulator.addTime(delta);
            playerShip.update(TimeAccumulator.getTime(), delta);
            // Once the fight is decided, the loop stops and the last frame stays on screen.
            if (playerShip.scene.outcome != 0) {
                loop = null;
            }
            cockpit.repaint();
        }
    };

    /** The cockpit shows: the scene, the loop and the music go on. */
    public void resume() {
        // Runs only with a loaded mission whose fight is undecided and no loop running. Resetting
        // lastTick means five seconds spent hidden still give a first delta of about 0.02, not 5.
        if (playerShip != null && playerShip.scene.outcome == 0 && loop == null) {
            playerShip.scene.resume();
            MediaPlayerManager.getInstance().resume();
            lastTick = System.currentTimeMillis();
            loop = new Thread(this);
            loop.start();
        }
    }

    /** The cockpit is hidden: the loop stops, and the scene and the music pause. */
    public void pause() {
        loop = null;
        if (playerShip != null) {
            playerShip.scene.pause();
            MediaPlayerManager.getInstance().pause();
        }
    }

    private void leaveMission() {
        // The loop stops first, so no step runs against the renderer once it is released.
        pause();
        MediaPlayerManager.getInstance().stop();
        playerShip.renderer.release();
        menu = mainMenu;
        showIt();
    }

    public boolean getIsInsideView() {
        return insideView;
    }

    public boolean getIsGameWin() {
        // -2 is the scene's won outcome; getIsGameLoose checks -3 for lost.
        return playerShip != null && playerShip.scene.outcome == -2;
    }

    public boolean getIsGameLoose() {
        return playerShip != null && playerShip.scene.outcome == -3;
    }

    /** Keys in the cockpit: 1 press, 2 release, 0 repeat. */
    public void keyEvent(int type, int key) {
        // Repeats (type 0) are ignored.
        if (playerShip == null || type == 0) {
            return;
        }
        // With the fight decided, any key press leaves the mission.
        if (playerShip.scene.outcome != 0) {
            if (type == 1) {
                // A won mission opens the next one.
                if (getIsGameWin() && missionInfo.missionIndex == reachedMission
                        && reachedMission + 1 < missionMenu.items.size() - 1) {
                    // Unlocks only on a win of the furthest mission and only if a next mission
                    // exists. With two missions the menu has 3 items: winning Mission 1 at
                    // reachedMission 0 passes 1 < 2 and unlocks it, while winning Mission 2 fails
                    // 2 < 2.
                    reachedMission++;
                    ((Message) missionMenu.items.elementAt(reachedMission)).locked = false;
                }
                leaveMission();
            }
            return;
        }
        // Key codes -6 and -7 open the pause menu on press with its first row selected; their
        // release is swallowed.
        if (key == -6 || key == -7) {
            if (type == 1) {
                gameMenu.setSelectedIndex(0);
                Display.getDisplay(this).setCurrent(gameMenu);
            }
            return;
        }
        int action = cockpit.getGameAction(key);
        if (action == Canvas.GAME_B) {
            if (type == 1) {
                // Toggles on press only, so the release does not undo it.
                insideView = !insideView;
            }
            return;
        }
        // All other keys go to the renderer, pressed on type 1 and released on type 2.
        playerShip.renderer.key(action, type == 1);
    }

    /** The overlay: the selected weapon with what is left of it, and the speed. */
    public void paint(Graphics g) {
        // Nothing is drawn before a mission has built its renderer.
        if (playerShip == null || playerShip.renderer == null) {
            return;
        }
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0xFFFF00);
        g.drawString(WEAPONS[playerShip.renderer.weapon] + ": " + playerShip.renderer.getAmmo(), 2, 2, Graphics.TOP | Graphics.LEFT);
        // Drawn one font height below the weapon line; the speed is truncated to an int.
        g.drawString("Speed: " + (int) playerShip.renderer.speed, 2, 2 + g.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
    }
}
