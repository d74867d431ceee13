package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The player's flight: the keys held steer the player's plane, set its speed and fire its
 * selected weapon on every update.
 */
public class Renderer {
    private static final float MAX_BANK = 0.7853982f;
    private static final float MAX_PITCH = 1.5f;

    /** The player's plane. */
    public Plane plane;
    /** 0 guns, 1 bombs, 2 torpedoes. */
    public int weapon;
    public float speed;
    public boolean soundOn;
    private final float acceleration, averageSpeed, minV, maxV, playerRotateSpeed;
    private final String fireAudioUrl;
    // Per direction: {start rate, max rate, seconds from start to max, rate of return to 0}.
    private final float[] up, down, left, right;
    private float pitchRate, turnRate;
    private boolean fire, fired, noseUp, noseDown, turnLeft, turnRight, faster, slower;
    private Controller2 layer;
    private Context scene;
    private Player player;

    /**
     * acceleration is the speed gained or lost per second while accelerating or decelerating,
     * averageSpeed the cruise speed the plane returns to when neither is held, angleOffset the
     * heading the plane starts with; speed is the starting speed.
     */
    public Renderer(float acceleration, float averageSpeed, float angleOffset, float speed, float minV, float maxV,
            String fireAudioUrl, Plane plane, float playerRotateSpeed, float flyHowLongUp, float flyHowLongDown,
            float flyAngleSpeedMaxUp, float flyAngleSpeedMaxDown, float flyAngleSpeedUp, float flyAngleSpeedDown,
            float flyAngleSpeedNullUp, float flyAngleSpeedNullDown, float flyHowLongLeft, float flyHowLongRight,
            float flyAngleSpeedMaxLeft, float flyAngleSpeedMaxRight, float flyAngleSpeedNullLeft,
            float flyAngleSpeedNullRight, float flyAngleSpeedLeft, float flyAngleSpeedRight) {
        this.acceleration = acceleration;
        this.averageSpeed = averageSpeed;
        this.speed = speed;
        this.minV = minV;
        this.maxV = maxV;
        this.fireAudioUrl = fireAudioUrl;
        this.plane = plane;
        this.playerRotateSpeed = playerRotateSpeed;
        up = new float[] { flyAngleSpeedUp, flyAngleSpeedMaxUp, flyHowLongUp, flyAngleSpeedNullUp };
        down = new float[] { flyAngleSpeedDown, flyAngleSpeedMaxDown, flyHowLongDown, flyAngleSpeedNullDown };
        left = new float[] { flyAngleSpeedLeft, flyAngleSpeedMaxLeft, flyHowLongLeft, flyAngleSpeedNullLeft };
        right = new float[] { flyAngleSpeedRight, flyAngleSpeedMaxRight, flyHowLongRight, flyAngleSpeedNullRight };
        plane.heading += angleOffset;
        plane.fly(0, speed);
    }

    public final void attach(Controller2 layer, Context scene, Object lock) {
        this.layer = layer;
        this.scene = scene;
        scene.add(plane, lock);
        scene.player = plane;
    }

    public final void key(int gameAction, boolean pressed) {
        switch (gameAction) {
            case Canvas.FIRE:
                if (pressed && !fire) {
                    fired = false;
                    if (weapon == 0 && soundOn && plane.getGunAmmo() > 0) {
                        playFireSound();
                    }
                }
                fire = pressed;
                break;
            case Canvas.DOWN: noseUp = pressed; break;
            case Canvas.UP: noseDown = pressed; break;
            case Canvas.LEFT: turnLeft = pressed; break;
            case Canvas.RIGHT: turnRight = pressed; break;
            case Canvas.GAME_A: faster = pressed; break;
            case Canvas.GAME_C: slower = pressed; break;
            case Canvas.GAME_D:
                if (pressed) {
                    weapon = (weapon + 1) % 3;
                }
                break;
        }
    }

    public final void update(float delta) {
        Emitter.sweep(scene);
        if (!scene.contains(plane)) {
            return;
        }
        pitchRate = rate(pitchRate, noseUp ? 1 : noseDown ? -1 : 0, up, down, delta);
        turnRate = rate(turnRate, turnLeft ? 1 : turnRight ? -1 : 0, left, right, delta);
        plane.pitch = Math.max(-MAX_PITCH, Math.min(MAX_PITCH, plane.pitch - pitchRate * delta));
        plane.heading += turnRate * delta;
        // The plane banks into a turn (a left turn lowers the left wing) at playerRotateSpeed.
        float bank = turnRate > 0 ? -MAX_BANK : turnRate < 0 ? MAX_BANK : 0;
        float step = playerRotateSpeed * delta;
        plane.roll += Math.max(-step, Math.min(step, bank - plane.roll));
        float change = acceleration * delta;
        if (faster) {
            speed += change;
        } else if (slower) {
            speed -= change;
        } else {
            speed += Math.max(-change, Math.min(change, averageSpeed - speed));
        }
        speed = Math.max(minV, Math.min(maxV, speed));
        plane.updateGuns(delta, scene);
        plane.fly(delta, speed);
        if (fire) {
            if (weapon == 0) {
                plane.fireGuns(scene);
            } else if (!fired) {
                fired = true;
                if (weapon == 1) {
                    plane.dropBomb(scene);
                } else {
                    plane.launchTorpedo(scene);
                }
            }
        }
        layer.dispatch(PoolEntry.getPool().obtainWithValue1(plane, 2, plane.transform));
    }

    /**
     * The turn rate r (positive = plus's direction) while dir (1 plus, -1 minus, 0 none) is held:
     * it starts at the start rate and grows to the max over the given seconds; released, it goes
     * back to 0 at the return rate.
     */
    private static float rate(float r, int dir, float[] plus, float[] minus, float delta) {
        if (dir == 0) {
            float back = (r > 0 ? plus[3] : minus[3]) * delta;
            return r > back ? r - back : r < -back ? r + back : 0;
        }
        float[] c = dir > 0 ? plus : minus;
        float a = dir * r;
        if (a < c[0]) {
            a = c[0];
        } else {
            a += c[2] > 0 ? (c[1] - c[0]) / c[2] * delta : c[1];
        }
        return dir * Math.min(a, c[1]);
    }

    public final int getAmmo() {
        return weapon == 0 ? plane.getGunAmmo() : weapon == 1 ? plane.bombCount : plane.torpedoCount;
    }

    private void playFireSound() {
        try {
            if (player == null) {
                InputStream in;
                if (fireAudioUrl == null || (in = getClass().getResourceAsStream(fireAudioUrl)) == null) {
                    return;
                }
                player = Manager.createPlayer(in, "audio/x-wav");
            } else {
                player.stop();
                player.setMediaTime(0);
            }
            player.start();
        } catch (Exception e) {
            // no sound then
        }
    }

    public final void release() {
        if (player != null) {
            player.close();
            player = null;
        }
        scene.remove(plane);
        Emitter.sweep(scene);
    }
}
