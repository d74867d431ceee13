/*
 * Populates a GameWorld from the level data held by a LevelLoader and reports the same data to
 * SceneCallbacks. buildScene works in a fixed order. It first applies the player's warning limits
 * and the optional plane-warship collision, then builds the player's plane with its guns and hands
 * it to a new Renderer. After that come the other planes, warships, buildings, gun emplacements,
 * mountain bound nodes and a sky group. Everything except the player's plane goes into
 * worldHandle.scene under a lock object. sceneCallbacks gets the player, plane, ship and gun data
 * after the matching objects are built.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.m3g.Transform;

public class SceneBuilder {
    public static void buildScene(GameWorld worldHandle, SceneCallbacks sceneCallbacks, LevelLoader loader) {
        // planeConfig and playerSpec, which is read later from loader.player.planeSpec, both come
        // from the loader's single player entry.
        PlaneConfig planeConfig = loader.player;
        // A negative value in the config leaves that warning setting untouched, and zero is
        // applied as given. The two time limits below follow the same rule.
        if (planeConfig.badThingsMinLevel >= 0) {
            worldHandle.warning.setMinFlagTwoCount(planeConfig.badThingsMinLevel);
        }
        if (planeConfig.goodThingsMinLevel >= 0) {
            worldHandle.warning.setMinFlagOneCount(planeConfig.goodThingsMinLevel);
        }
        if (planeConfig.loseTime >= 0.0f) {
            worldHandle.warning.setLoseTime(planeConfig.loseTime);
        }
        if (planeConfig.winTime >= 0.0f) {
            worldHandle.warning.setWinTime(planeConfig.winTime);
        }
        // Registers planes against warships with -1 on the plane side and 1 on the warship side,
        // so a hit raises an event for the warship only.
        if (planeConfig.collisionOn) {
            // register enters the pair in both directions, so CollisionDispatcher finds it
            // whichever of the two objects comes first in the root's buffer.
            worldHandle.collisions.register(Plane.class, Warship.class, -1, 1);
        }
        PlaneSpec playerSpec = loader.player.planeSpec;
        // The player's plane gets false as its sixth argument, where transports below pass true.
        Plane player = new Plane(playerSpec.winLooseLabel, playerSpec.posX, playerSpec.posY, playerSpec.height, playerSpec.deadPlaneMeshSrc, false, playerSpec.effectiveR, 0, playerSpec.bombCount, playerSpec.periodOfBomb, playerSpec.bombPower, playerSpec.bombValue, playerSpec.torpedoCount, playerSpec.periodOfTorpedo, playerSpec.torpedoPower, playerSpec.torpedoValue, playerSpec.speed, playerSpec.distAttackStart, playerSpec.distAttackFinish, playerSpec.angleSpeedG, playerSpec.angleSpeedV, playerSpec.shotConsumeG, playerSpec.shotConsumeV, playerSpec.power, playerSpec.value, playerSpec.targetX, playerSpec.targetY, playerSpec.targetR);
        // Each WeaponSpec becomes an Emitter whose mount Transform is built from the spec's x, y,
        // z, heading and pitch with a zero last angle. gunsA entries go to addGunA and gunsB
        // entries to addGunB, and an empty Vector adds no guns.
        Vector gunsA = playerSpec.gunsA;
        for (int i = 0; i < gunsA.size(); i++) {
            WeaponSpec weaponSpec = (WeaponSpec) gunsA.elementAt(i);
            // A fresh Transform is made for each weapon, so no two emitters receive the same
            // instance.
            Transform transform = new Transform();
            TransformUtils.setRotationEuler(transform, weaponSpec.x, weaponSpec.y, weaponSpec.z, weaponSpec.heading, weaponSpec.pitch, 0.0f);
            Emitter emitter = new Emitter(transform, weaponSpec.maxVerticalMistake, weaponSpec.maxHorizontalMistake, weaponSpec.fireDistance, weaponSpec.fireRadius, weaponSpec.gunOffsetA, weaponSpec.gunOffsetB, weaponSpec.firePeriod, weaponSpec.ammo, weaponSpec.damage);
            player.addGunA(emitter);
        }
        Vector gunsB = playerSpec.gunsB;
        for (int i = 0; i < gunsB.size(); i++) {
            WeaponSpec weaponSpec = (WeaponSpec) gunsB.elementAt(i);
            Transform transform = new Transform();
            TransformUtils.setRotationEuler(transform, weaponSpec.x, weaponSpec.y, weaponSpec.z, weaponSpec.heading, weaponSpec.pitch, 0.0f);
            Emitter emitter = new Emitter(transform, weaponSpec.maxVerticalMistake, weaponSpec.maxHorizontalMistake, weaponSpec.fireDistance, weaponSpec.fireRadius, weaponSpec.gunOffsetA, weaponSpec.gunOffsetB, weaponSpec.firePeriod, weaponSpec.ammo, weaponSpec.damage);
            player.addGunB(emitter);
        }
        // The player's plane lives inside the Renderer rather than being added to the scene here.
        // attach then binds the flight layer and scene under the player's lock key.
        worldHandle.renderer = new Renderer(planeConfig.aggression, planeConfig.averageSpeed, planeConfig.angleOffset, planeConfig.speed, planeConfig.minV, planeConfig.maxV, planeConfig.fireAudioUrl, player, planeConfig.playerRotateSpeed, planeConfig.flyHowLongUp, planeConfig.flyHowLongDown, planeConfig.flyAngleSpeedMaxUp, planeConfig.flyAngleSpeedMaxDown, planeConfig.flyAngleSpeedUp, planeConfig.flyAngleSpeedDown, planeConfig.flyAngleSpeedNullUp, planeConfig.flyAngleSpeedNullDown, planeConfig.flyHowLongLeft, planeConfig.flyHowLongRight, planeConfig.flyAngleSpeedMaxLeft, planeConfig.flyAngleSpeedMaxRight, planeConfig.flyAngleSpeedNullLeft, planeConfig.flyAngleSpeedNullRight, planeConfig.flyAngleSpeedLeft, planeConfig.flyAngleSpeedRight);
        // attach is called on the Renderer just stored, so the assignment above must come first.
        // The same lock key then goes to sceneCallbacks together with the alive mesh source.
        worldHandle.renderer.attach(worldHandle.flightLayer, worldHandle.scene, playerSpec.lock);
        sceneCallbacks.addPlayer(playerSpec.lock, playerSpec.alivePlaneMeshSrc);
        Vector planeSpecs = loader.planes;
        // Each other plane gets a route, either a sampled circle or its raw tracks, plus its two
        // gun groups, and is then added to the scene under its own lock.
        for (int i = 0; i < planeSpecs.size(); i++) {
            PlaneSpec planeSpec = (PlaneSpec) planeSpecs.elementAt(i);
            Plane plane = new Plane(planeSpec.winLooseLabel, planeSpec.posX, planeSpec.posY, planeSpec.height, planeSpec.deadPlaneMeshSrc, true, planeSpec.effectiveR, 0, planeSpec.bombCount, planeSpec.periodOfBomb, planeSpec.bombPower, planeSpec.bombValue, planeSpec.torpedoCount, planeSpec.periodOfTorpedo, planeSpec.torpedoPower, planeSpec.torpedoValue, planeSpec.speed, planeSpec.distAttackStart, planeSpec.distAttackFinish, planeSpec.angleSpeedG, planeSpec.angleSpeedV, planeSpec.shotConsumeG, planeSpec.shotConsumeV, planeSpec.power, planeSpec.value, planeSpec.targetX, planeSpec.targetY, planeSpec.targetR);
            if (planeSpec.isCircleInterpolation) {
                int numPointForInterpolate = planeSpec.numPointForInterpolate;
                // The loop makes numPointForInterpolate + 1 waypoints, so the last one repeats the
                // starting angle plus a full turn at time fullTime and closes the circle. Example
                // with 4 points, counter-clockwise: the angles are 0, π/2, π, 3π/2 and 2π, and the
                // times are 0, 0.25, 0.5, 0.75 and 1 times fullTime. x and y are radius times
                // MathUtil.cos and MathUtil.sin of the angle, offset by posX and posY, and every
                // point is at planeSpec.height.
                for (int j = 0; j < numPointForInterpolate + 1; j++) {
                    // Clockwise routes negate the angle, so with 4 points the angles become 0,
                    // -π/2, -π, -3π/2 and -2π.
                    double angle = planeSpec.clockwise ? -(2 * Math.PI / numPointForInterpolate * j) : 2 * Math.PI / numPointForInterpolate * j;
                    float x = planeSpec.radius * MathUtil.cos((float) angle) + planeSpec.posX;
                    float y = planeSpec.radius * MathUtil.sin((float) angle) + planeSpec.posY;
                    float z = planeSpec.height;
                    // With numPointForInterpolate of 0, only one waypoint is made, and both its
                    // angle (2π/0 times 0) and its time (0/0) come out NaN.
                    float time = planeSpec.fullTime * ((float) j / numPointForInterpolate);
                    // The heading is the angle turned a quarter circle, by +π/2 counter-clockwise
                    // and -π/2 clockwise, so it runs along the circle rather than toward its
                    // centre. At angle 0 counter-clockwise the heading is π/2.
                    float heading = planeSpec.clockwise ? (float) (angle - Math.PI / 2) : (float) (angle + Math.PI / 2);
                    // Roll uses the magnitude of osAngle, positive for clockwise routes and
                    // negative otherwise, whatever sign the config holds. The argument between
                    // heading and roll is always 0.
                    float roll = planeSpec.clockwise ? Math.abs(planeSpec.osAngle) : -Math.abs(planeSpec.osAngle);
                    plane.addWaypoint(x, y, z, heading, 0.0f, roll, time);
                }
            } else {
                // Each track is a float array passed whole to addWaypointData, in list order.
                ObjectList tracks = planeSpec.tracks;
                Enumeration es = tracks.elements();
                while (es.hasMoreElements()) {
                    float[] track = (float[]) es.nextElement();
                    plane.addWaypointData(track);
                }
            }
            Vector gunsA1 = planeSpec.gunsA;
            for (int j = 0; j < gunsA1.size(); j++) {
                WeaponSpec weaponSpec = (WeaponSpec) gunsA1.elementAt(j);
                Transform transform = new Transform();
                TransformUtils.setRotationEuler(transform, weaponSpec.x, weaponSpec.y, weaponSpec.z, weaponSpec.heading, weaponSpec.pitch, 0.0f);
                Emitter emitter2 = new Emitter(transform, weaponSpec.maxVerticalMistake, weaponSpec.maxHorizontalMistake, weaponSpec.fireDistance, weaponSpec.fireRadius, weaponSpec.gunOffsetA, weaponSpec.gunOffsetB, weaponSpec.firePeriod, weaponSpec.ammo, weaponSpec.damage);
                plane.addGunA(emitter2);
            }
            Vector gunsB1 = planeSpec.gunsB;
            for (int j = 0; j < gunsB1.size(); j++) {
                WeaponSpec weaponSpec = (WeaponSpec) gunsB1.elementAt(j);
                Transform transform = new Transform();
                TransformUtils.setRotationEuler(transform, weaponSpec.x, weaponSpec.y, weaponSpec.z, weaponSpec.heading, weaponSpec.pitch, 0.0f);
                Emitter emitter2 = new Emitter(transform, weaponSpec.maxVerticalMistake, weaponSpec.maxHorizontalMistake, weaponSpec.fireDistance, weaponSpec.fireRadius, weaponSpec.gunOffsetA, weaponSpec.gunOffsetB, weaponSpec.firePeriod, weaponSpec.ammo, weaponSpec.damage);
                plane.addGunB(emitter2);
            }
            worldHandle.scene.add(plane, planeSpec.lock);
        }
        // sceneCallbacks gets the whole plane spec list once, after every plane is in the scene.
        sceneCallbacks.addPlanes(planeSpecs);
        Vector shipConfigs = loader.ships;
        for (int i = 0; i < shipConfigs.size(); i++) {
            ShipConfig shipConfig = (ShipConfig) shipConfigs.elementAt(i);
            Transform shipPose = new Transform();
            // Ships are posed from posX, posY, posZ and heading only; the other two angles are 0.
            TransformUtils.setRotationEuler(shipPose, shipConfig.posX, shipConfig.posY, shipConfig.posZ, shipConfig.heading, 0.0f, 0.0f);
            Warship ship = new Warship(shipConfig.winLooseLabel, shipPose, shipConfig.deadMeshSrc, shipConfig.length, shipConfig.radius, shipConfig.power, shipConfig.value);
            worldHandle.scene.add(ship, shipConfig.lock);
        }
        sceneCallbacks.addShips(shipConfigs);
        Vector buildingConfigs = loader.buildings;
        for (int i = 0; i < buildingConfigs.size(); i++) {
            LevelConfig buildingConfig = (LevelConfig) buildingConfigs.elementAt(i);
            Transform buildingPose = new Transform();
            TransformUtils.setRotationEuler(buildingPose, buildingConfig.posX, buildingConfig.posY, buildingConfig.posZ, buildingConfig.heading, 0.0f, 0.0f);
            // Buildings become Ship objects, posed the same way as warships.
            Ship building = new Ship(buildingConfig.winLooseLabel, buildingConfig.length, buildingConfig.radius, buildingPose, buildingConfig.power, buildingConfig.value);
            worldHandle.scene.add(building, buildingConfig.lock);
        }
        Vector gunConfigs = loader.guns;
        for (int i = 0; i < gunConfigs.size(); i++) {
            GunConfig gunConfig = (GunConfig) gunConfigs.elementAt(i);
            // A gun has two transforms: the emitter's, built from gunPart, and the mount's, built
            // from the GunConfig's own position, heading and pitch.
            WeaponSpec weaponSpec = gunConfig.gunPart;
            Transform transform = new Transform();
            TransformUtils.setRotationEuler(transform, weaponSpec.x, weaponSpec.y, weaponSpec.z, weaponSpec.heading, weaponSpec.pitch, 0.0f);
            Emitter emitter = new Emitter(transform, weaponSpec.maxVerticalMistake, weaponSpec.maxHorizontalMistake, weaponSpec.fireDistance, weaponSpec.fireRadius, weaponSpec.gunOffsetA, weaponSpec.gunOffsetB, weaponSpec.firePeriod, weaponSpec.ammo, weaponSpec.damage);
            Transform mount = new Transform();
            TransformUtils.setRotationEuler(mount, gunConfig.x, gunConfig.y, gunConfig.z, gunConfig.heading, gunConfig.pitch, 0.0f);
            Gun gun = new Gun(gunConfig.winLooseLabel, mount, true, gunConfig.radius, 1, gunConfig.startShotDistance, gunConfig.stopShotDistance, emitter, gunConfig.power, gunConfig.value);
            worldHandle.scene.add(gun, gunConfig.lock);
        }
        sceneCallbacks.addGuns(gunConfigs);
        Vector mountains = loader.mountains;
        for (int i = 0; i < mountains.size(); i++) {
            MeshLoader meshLoader = (MeshLoader) mountains.elementAt(i);
            Transform t = new Transform();
            // The node's transform is a pure translation by the mesh loader's width, height and
            // depth fields.
            t.postTranslate(meshLoader.width, meshLoader.height, meshLoader.depth);
            BoundsNode boundsNode = new BoundsNode(t);
            float[] vertexData = meshLoader.vertexData;
            // vertexData holds 9 floats per triangle, three xyz corners, and each group of 9 goes
            // to addSegment. Example: 18 floats give (18 + 1) / 9 = 2 by integer division, reading
            // indices 0 to 17.
            int numTriangles = (vertexData.length + 1) / 9;
            for (int j = 0; j < numTriangles; j++) {
                boundsNode.addSegment(vertexData[9 * j + 0], vertexData[9 * j + 1], vertexData[9 * j + 2], vertexData[9 * j + 3], vertexData[9 * j + 4], vertexData[9 * j + 5], vertexData[9 * j + 6], vertexData[9 * j + 7], vertexData[9 * j + 8]);
            }
            // Mountains and the sky are added under a new Object, a key that no other code holds.
            worldHandle.scene.add(boundsNode, new Object());
        }
        sceneCallbacks.addShips(shipConfigs);
        EmptyGroup sky = new EmptyGroup(0.0f);
        worldHandle.scene.add(sky, new Object());
    }
}
