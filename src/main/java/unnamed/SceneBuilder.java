package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.m3g.Transform;

public class SceneBuilder {
    /**
     * Builds the whole level from the loader in a fixed order: warning limits, the optional
     * collision pair, the player, transport planes, ships, buildings, guns, terrain and sky. Every
     * object except the player goes into worldHandle.scene under its config's lock key.
     */
    public static void buildScene(GameWorld worldHandle, SceneCallbacks sceneCallbacks, LevelLoader loader) {
        PlaneConfig planeConfig = loader.player;
        // A negative value in the config leaves that warning setting untouched, and zero is
        // applied as given. The two float thresholds below follow the same rule.
        if (planeConfig.badThingsMinLevel >= 0) {
            worldHandle.warning.setMinFlagTwoCount(planeConfig.badThingsMinLevel);
        }
        if (planeConfig.goodThingsMinLevel >= 0) {
            worldHandle.warning.setMinFlagOneCount(planeConfig.goodThingsMinLevel);
        }
        if (planeConfig.x >= 0.0f) {
            worldHandle.warning.setThresholdBelow(planeConfig.x);
        }
        if (planeConfig.y >= 0.0f) {
            worldHandle.warning.setThresholdAbove(planeConfig.y);
        }
        // Registers planes against warships with -1 on the plane side and 1 on the warship side,
        // so a hit raises an event for the warship only.
        if (planeConfig.collisionOn) {
            worldHandle.collisions.register(Plane.class, Warship.class, -1, 1);
        }
        PlaneSpec steerableSpec = loader.player.planeSpec;
        // The player's plane gets false as its sixth argument, where transports below pass true.
        Plane playerMesh = new Plane(steerableSpec.winLooseLabel, steerableSpec.posX, steerableSpec.posY, steerableSpec.height, steerableSpec.deadPlaneMeshSrc, false, steerableSpec.effectiveR, 0, steerableSpec.bombCount, steerableSpec.periodOfBomb, steerableSpec.bombPower, steerableSpec.bombValue, steerableSpec.torpedoCount, steerableSpec.periodOfTorpedo, steerableSpec.torpedoPower, steerableSpec.torpedoValue, steerableSpec.speed, steerableSpec.distAttackStart, steerableSpec.distAttackFinish, steerableSpec.angleSpeedG, steerableSpec.angleSpeedV, steerableSpec.shotConsumeG, steerableSpec.shotConsumeV, steerableSpec.power, steerableSpec.value, steerableSpec.targetX, steerableSpec.targetY, steerableSpec.targetR);
        Vector gunsA = steerableSpec.gunsA;
        // Each weapon spec gets its own new Transform and Emitter, so no emitter is shared between
        // guns or between planes.
        for (int i = 0; i < gunsA.size(); i++) {
            WeaponSpec weaponSpec = (WeaponSpec) gunsA.elementAt(i);
            Transform transform = new Transform();
            TransformUtils.setRotationEuler(transform, weaponSpec.x, weaponSpec.y, weaponSpec.z, weaponSpec.aimGain, weaponSpec.aimVelocity, 0.0f);
            Emitter emitter = new Emitter(transform, weaponSpec.maxVelocityMistake, weaponSpec.maxGroundMistake, weaponSpec.fireDistance, weaponSpec.fireRadius, weaponSpec.gunOffsetA, weaponSpec.gunOffsetB, weaponSpec.firePeriod, weaponSpec.kitId, weaponSpec.damage);
            playerMesh.addGunA(emitter);
        }
        Vector gunsB = steerableSpec.gunsB;
        for (int i = 0; i < gunsB.size(); i++) {
            WeaponSpec weaponSpec = (WeaponSpec) gunsB.elementAt(i);
            Transform transform = new Transform();
            TransformUtils.setRotationEuler(transform, weaponSpec.x, weaponSpec.y, weaponSpec.z, weaponSpec.aimGain, weaponSpec.aimVelocity, 0.0f);
            Emitter emitter = new Emitter(transform, weaponSpec.maxVelocityMistake, weaponSpec.maxGroundMistake, weaponSpec.fireDistance, weaponSpec.fireRadius, weaponSpec.gunOffsetA, weaponSpec.gunOffsetB, weaponSpec.firePeriod, weaponSpec.kitId, weaponSpec.damage);
            playerMesh.addGunB(emitter);
        }
        // The player mesh lives inside the Renderer rather than being added to the scene here.
        // attach then binds the camera and scene under the player's lock key.
        worldHandle.renderer = new Renderer(planeConfig.aggression, planeConfig.averageSpeed, planeConfig.angleOffset, planeConfig.speed, planeConfig.minV, planeConfig.maxV, planeConfig.fireAudioUrl, playerMesh, planeConfig.playerRotateSpeed, planeConfig.flyHowLongUp, planeConfig.flyHowLongDown, planeConfig.flyAngleSpeedMaxUp, planeConfig.flyAngleSpeedMaxDown, planeConfig.flyAngleSpeedUp, planeConfig.flyAngleSpeedDown, planeConfig.flyAngleSpeedNullUp, planeConfig.flyAngleSpeedNullDown, planeConfig.flyHowLongLeft, planeConfig.flyHowLongRight, planeConfig.flyAngleSpeedMaxLeft, planeConfig.flyAngleSpeedMaxRight, planeConfig.flyAngleSpeedNullLeft, planeConfig.flyAngleSpeedNullRight, planeConfig.flyAngleSpeedLeft, planeConfig.flyAngleSpeedRight);
        worldHandle.renderer.attach(worldHandle.flightLayer, worldHandle.scene, steerableSpec.lock);
        sceneCallbacks.addPlayer(steerableSpec.lock, steerableSpec.alivePlaneMeshSrc);
        Vector airTransportConfigs = loader.planes;
        for (int i = 0; i < airTransportConfigs.size(); i++) {
            PlaneSpec transportSpec = (PlaneSpec) airTransportConfigs.elementAt(i);
            Plane transportMesh = new Plane(transportSpec.winLooseLabel, transportSpec.posX, transportSpec.posY, transportSpec.height, transportSpec.deadPlaneMeshSrc, true, transportSpec.effectiveR, 0, transportSpec.bombCount, transportSpec.periodOfBomb, transportSpec.bombPower, transportSpec.bombValue, transportSpec.torpedoCount, transportSpec.periodOfTorpedo, transportSpec.torpedoPower, transportSpec.torpedoValue, transportSpec.speed, transportSpec.distAttackStart, transportSpec.distAttackFinish, transportSpec.angleSpeedG, transportSpec.angleSpeedV, transportSpec.shotConsumeG, transportSpec.shotConsumeV, transportSpec.power, transportSpec.value, transportSpec.targetX, transportSpec.targetY, transportSpec.targetR);
            // A circular route is generated from the centre (posX, posY), radius and fullTime.
            // Otherwise the precomputed track arrays are used as they are.
            if (transportSpec.isCircleInterpolation) {
                int numPointForInterpolate = transportSpec.numPointForInterpolate;
                // The loop is inclusive, producing numPointForInterpolate + 1 points, so the last
                // point repeats the start angle (2π) at time fullTime and closes the loop. With n
                // = 4 the angles are 0, π/2, π, 3π/2, 2π and the times are 0, T/4, T/2, 3T/4, T.
                for (int j = 0; j < numPointForInterpolate + 1; j++) {
                    // Angles grow negative for clockwise routes and positive otherwise.
                    double d2 = transportSpec.clockwise ? -(6.283185307179586 / (double) numPointForInterpolate * (double) j) : 6.283185307179586 / (double) numPointForInterpolate * (double) j;
                    float f3 = transportSpec.radius * MathUtil.cos((float) d2) + transportSpec.posX;
                    float f4 = transportSpec.radius * MathUtil.sin((float) d2) + transportSpec.posY;
                    float f5 = transportSpec.height;
                    float f6 = transportSpec.fullTime * ((float) j / (float) numPointForInterpolate);
                    // The heading is the circle's tangent, a quarter turn behind the position
                    // angle when clockwise and a quarter turn ahead otherwise.
                    float heading = transportSpec.clockwise ? (float) (d2 - 1.5707963267948966) : (float) (d2 + 1.5707963267948966);
                    // Only the magnitude of osAngle is used. Its sign is forced to positive for
                    // clockwise routes and negative otherwise.
                    float f7 = transportSpec.clockwise ? Math.abs(transportSpec.osAngle) : -Math.abs(transportSpec.osAngle);
                    transportMesh.addWaypoint(f3, f4, f5, heading, 0.0f, f7, f6);
                }
            } else {
                // Track arrays are handed over one by one in list order.
                ObjectList tracks = transportSpec.model;
                Enumeration es = tracks.elements();
                while (es.hasMoreElements()) {
                    float[] track = (float[]) es.nextElement();
                    transportMesh.addWaypointData(track);
                }
            }
            Vector gunsA1 = transportSpec.gunsA;
            for (int j = 0; j < gunsA1.size(); j++) {
                WeaponSpec weaponSpec = (WeaponSpec) gunsA1.elementAt(j);
                Transform transform = new Transform();
                TransformUtils.setRotationEuler(transform, weaponSpec.x, weaponSpec.y, weaponSpec.z, weaponSpec.aimGain, weaponSpec.aimVelocity, 0.0f);
                Emitter emitter2 = new Emitter(transform, weaponSpec.maxVelocityMistake, weaponSpec.maxGroundMistake, weaponSpec.fireDistance, weaponSpec.fireRadius, weaponSpec.gunOffsetA, weaponSpec.gunOffsetB, weaponSpec.firePeriod, weaponSpec.kitId, weaponSpec.damage);
                transportMesh.addGunA(emitter2);
            }
            Vector gunsB1 = transportSpec.gunsB;
            for (int j = 0; j < gunsB1.size(); j++) {
                WeaponSpec weaponSpec = (WeaponSpec) gunsB1.elementAt(j);
                Transform transform = new Transform();
                TransformUtils.setRotationEuler(transform, weaponSpec.x, weaponSpec.y, weaponSpec.z, weaponSpec.aimGain, weaponSpec.aimVelocity, 0.0f);
                Emitter emitter2 = new Emitter(transform, weaponSpec.maxVelocityMistake, weaponSpec.maxGroundMistake, weaponSpec.fireDistance, weaponSpec.fireRadius, weaponSpec.gunOffsetA, weaponSpec.gunOffsetB, weaponSpec.firePeriod, weaponSpec.kitId, weaponSpec.damage);
                transportMesh.addGunB(emitter2);
            }
            // The transport is added to the scene only after all its waypoints and guns are
            // attached.
            worldHandle.scene.add((Object) transportMesh, transportSpec.lock);
        }
        // The callbacks receive the whole plane config list once every plane is in the scene.
        sceneCallbacks.addPlanes(airTransportConfigs);
        Vector steerableConfigs = loader.ships;
        for (int i = 0; i < steerableConfigs.size(); i++) {
            ShipConfig shipConfig = (ShipConfig) steerableConfigs.elementAt(i);
            Transform transform4 = new Transform();
            TransformUtils.setRotationEuler(transform4, shipConfig.posX, shipConfig.posY, shipConfig.posZ, shipConfig.angle, 0.0f, 0.0f);
            Warship weapon = new Warship(shipConfig.winLooseLabel, transform4, shipConfig.deadMeshSrc, shipConfig.left, shipConfig.right, shipConfig.power, shipConfig.value);
            worldHandle.scene.add(weapon, shipConfig.lock);
        }
        sceneCallbacks.addShips(steerableConfigs);
        Vector movableObjectConfigs = loader.buildings;
        for (int i = 0; i < movableObjectConfigs.size(); i++) {
            LevelConfig levelConfig = (LevelConfig) movableObjectConfigs.elementAt(i);
            Transform transform5 = new Transform();
            // The fourth rotation argument for buildings comes from the config's aggression field.
            TransformUtils.setRotationEuler(transform5, levelConfig.posX, levelConfig.posY, levelConfig.posZ, levelConfig.aggression, 0.0f, 0.0f);
            Ship ship = new Ship(levelConfig.winLooseLabel, levelConfig.length, levelConfig.radius, transform5, levelConfig.power, levelConfig.value);
            worldHandle.scene.add(ship, levelConfig.lock);
        }
        Vector gunConfigs = loader.guns;
        for (int i = 0; i < gunConfigs.size(); i++) {
            GunConfig gunConfig = (GunConfig) gunConfigs.elementAt(i);
            WeaponSpec weaponSpec = gunConfig.gunPart;
            Transform transform = new Transform();
            TransformUtils.setRotationEuler(transform, weaponSpec.x, weaponSpec.y, weaponSpec.z, weaponSpec.aimGain, weaponSpec.aimVelocity, 0.0f);
            Emitter emitter = new Emitter(transform, weaponSpec.maxVelocityMistake, weaponSpec.maxGroundMistake, weaponSpec.fireDistance, weaponSpec.fireRadius, weaponSpec.gunOffsetA, weaponSpec.gunOffsetB, weaponSpec.firePeriod, weaponSpec.kitId, weaponSpec.damage);
            // A gun uses two transforms: the emitter's comes from gunPart, and the mount's comes
            // from the GunConfig itself.
            Transform transform7 = new Transform();
            TransformUtils.setRotationEuler(transform7, gunConfig.x, gunConfig.y, gunConfig.z, gunConfig.aimGain, gunConfig.aimVelocity, 0.0f);
            Gun targetEntity = new Gun(gunConfig.winLooseLabel, transform7, true, gunConfig.radius, 1, gunConfig.startShotDistance, gunConfig.stopShotDistance, emitter, gunConfig.power, gunConfig.value);
            worldHandle.scene.add(targetEntity, gunConfig.lock);
        }
        sceneCallbacks.addGuns(gunConfigs);
        Vector terrainList = loader.mountains;
        for (int i = 0; i < terrainList.size(); i++) {
            MeshLoader meshLoader = (MeshLoader) terrainList.elementAt(i);
            Transform t = new Transform();
            // Terrain is only translated, never rotated.
            t.postTranslate(meshLoader.width, meshLoader.height, meshLoader.depth);
            BoundsNode boundsNode = new BoundsNode(t);
            float[] vertexData = meshLoader.vertexData;
            // Each triangle takes nine floats (three xyz vertices). For example, 27 floats give
            // (27 + 1) / 9 = 3 triangles.
            int numTriangles = (vertexData.length + 1) / 9;
            for (int j = 0; j < numTriangles; j++) {
                boundsNode.addSegment(vertexData[9 * j + 0], vertexData[9 * j + 1], vertexData[9 * j + 2], vertexData[9 * j + 3], vertexData[9 * j + 4], vertexData[9 * j + 5], vertexData[9 * j + 6], vertexData[9 * j + 7], vertexData[9 * j + 8]);
            }
            // Terrain and the sky use a fresh Object as lock key, so each gets a key no other
            // entry shares.
            worldHandle.scene.add(boundsNode, new Object());
        }
        sceneCallbacks.addShips(steerableConfigs);
        EmptyGroup sky = new EmptyGroup(0.0f);
        worldHandle.scene.add(sky, new Object());
    }
}
