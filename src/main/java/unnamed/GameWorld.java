/*
 * Builds and drives the game scene: a Context holding six objects, each given a target object,
 * with the warning system, collision dispatcher and flight layer exposed as public fields. update
 * advances the scene and then the renderer, while pause and rebuild act on the scene.
 */
package unnamed;

public class GameWorld
{
    /**
     * Nothing in this class assigns it, and update calls it unconditionally, so it must be set
     * before the first update.
     */
    public Renderer renderer;
    public Context scene;
    public Controller2 flightLayer;
    public WarningSystem warning;
    public CollisionDispatcher collisions;

    public GameWorld()
    {
        buildScene();
    }

    private void buildScene()
    {
        // Only the first call builds the scene; later calls find scene already set and resume it
        // instead.
        if(scene == null)
        {
            scene = new Context();
            EntityWithClasses lightEntity = new EntityWithClasses(scene);
            scene.add(lightEntity);
            // The warning system reads objects from lightEntity and dispatches through it, and it
            // is also set as lightEntity's target, so each holds the other.
            WarningSystem warningSystem = new WarningSystem(lightEntity);
            lightEntity.target = warningSystem;
            warning = warningSystem;

            ShipSystem shipSystem = new ShipSystem(scene);
            scene.add(shipSystem);
            shipSystem.target = new Updater(shipSystem);

            EffectLayer effectLayer = new EffectLayer(scene);
            scene.add(effectLayer);
            effectLayer.target = new CameraController(effectLayer);

            SpriteLayer spriteLayer = new SpriteLayer(scene);
            scene.add(spriteLayer);
            spriteLayer.target = new SpriteRenderer(spriteLayer);

            EntityLayer entityLayer = new EntityLayer(scene);
            scene.add(entityLayer);
            // Each register call pairs two entity classes with the event each side gets on contact:
            // 1 a hard hit, 4003 damage from the other, −1 none.
            CollisionDispatcher collisionDispatcher = new CollisionDispatcher(entityLayer);
            collisionDispatcher.register(Plane.class, Plane.class, 1, 1);
            collisionDispatcher.register(Plane.class, BoundsNode.class, 1, -1);
            collisionDispatcher.register(Plane.class, Warship.class, 1, -1);
            collisionDispatcher.register(Warship.class, MovingTarget.class, 1, 1);
            collisionDispatcher.register(Warship.class, Projectile.class, 1, 1);
            collisionDispatcher.register(Gun.class, PooledEntity.class, 1, -1);
            collisionDispatcher.register(Plane.class, EmptyGroup.class, 1, -1);
            collisionDispatcher.register(Plane.class, PooledEntity.class, 4003, -1);
            collisionDispatcher.register(Warship.class, Projectile.class, 4003, 1);
            collisionDispatcher.register(Warship.class, MovingTarget.class, 4003, 1);
            collisionDispatcher.register(Gun.class, PooledEntity.class, 4003, -1);
            collisionDispatcher.register(Gun.class, Projectile.class, 4003, 1);
            collisionDispatcher.register(Ship.class, PooledEntity.class, 4003, -1);
            collisionDispatcher.register(Ship.class, Projectile.class, 4003, 1);
            collisionDispatcher.register(Ship.class, Projectile.class, 4003, 1);
            entityLayer.target = collisionDispatcher;
            collisions = collisionDispatcher;

            Controller2 controller = new Controller2(scene);
            flightLayer = controller;
            scene.add(controller);
            controller.target = new SceneUpdater(controller);
        }
        else
        {
            scene.resume();
        }
    }

    public final void rebuild()
    {
        // releaseScene drops only the renderer and leaves scene set, so buildScene then resumes
        // the existing scene rather than building a new one.
        releaseScene();
        buildScene();
    }

    public final void pause()
    {
        scene.pause();
    }

    public final void update(float dt, float scale)
    {
        scene.update(dt, scale);
        renderer.update(scale);
    }

    private void releaseScene()
    {
        if(renderer != null)
        {
            renderer.release();
            renderer = null;
        }
    }
}
