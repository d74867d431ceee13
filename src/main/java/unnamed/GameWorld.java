package unnamed;

/**
 * Owns the scene graph and its layers. The renderer is assigned from outside this class.
 */
public class GameWorld
{
    public Renderer renderer;
    public Context scene;
    public Controller2 camera;
    public WarningSystem warning;
    public CollisionDispatcher collisions;

    /**
     * Lazily cached Class objects. Each is loaded by name on first use and reused afterwards.
     */
    public static Class apClass;
    public static Class ccClass;
    public static Class weaponClass;
    public static Class brClass;
    public static Class afClass;
    public static Class bClass;
    public static Class qClass;
    public static Class bbClass;
    public static Class yClass;

    public GameWorld()
    {
        buildScene();
    }

    /**
     * Builds the layers only while scene is null. Since nothing here clears scene, later calls,
     * including rebuild, only resume the existing scene.
     */
    private void buildScene()
    {
        if(scene == null)
        {
            scene = new Context();
            // The warning system reads the objects held by this entity, so it is built from it and
            // set as its handler.
            EntityWithClasses lightEntity = new EntityWithClasses(scene);
            scene.add(lightEntity);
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
            // Each register call pairs two entity classes with two integer arguments (1 or 4003,
            // and 1 or −1). The shown code does not say what they mean, so keep them as they are.
            CollisionDispatcher collisionDispatcher;
            (collisionDispatcher = new CollisionDispatcher(entityLayer)).register(
                    apClass == null ? (apClass = loadClass("unnamed.ap")) : apClass,
                    apClass == null ? (apClass = loadClass("unnamed.ap")) : apClass, 1, 1);
            collisionDispatcher.register(
                    apClass == null ? (apClass = loadClass("unnamed.ap")) : apClass,
                    ccClass == null ? (ccClass = loadClass("unnamed.BoundsNode")) : ccClass, 1, -1);
            collisionDispatcher.register(
                    apClass == null ? (apClass = loadClass("unnamed.ap")) : apClass,
                    weaponClass == null ? (weaponClass = loadClass("unnamed.cy")) : weaponClass, 1, -1);
            collisionDispatcher.register(
                    weaponClass == null ? (weaponClass = loadClass("unnamed.cy")) : weaponClass,
                    brClass == null ? (brClass = loadClass("unnamed.MovingTarget")) : brClass, 1, 1);
            collisionDispatcher.register(
                    weaponClass == null ? (weaponClass = loadClass("unnamed.cy")) : weaponClass,
                    afClass == null ? (afClass = loadClass("unnamed.Projectile")) : afClass, 1, 1);
            collisionDispatcher.register(bClass == null ? (bClass = loadClass("unnamed.b")) : bClass,
                    qClass == null ? (qClass = loadClass("unnamed.PooledEntity")) : qClass, 1, -1);
            collisionDispatcher.register(
                    apClass == null ? (apClass = loadClass("unnamed.ap")) : apClass,
                    bbClass == null ? (bbClass = loadClass("unnamed.EmptyGroup")) : bbClass, 1, -1);
            collisionDispatcher.register(
                    apClass == null ? (apClass = loadClass("unnamed.ap")) : apClass,
                    qClass == null ? (qClass = loadClass("unnamed.PooledEntity")) : qClass, 4003, -1);
            collisionDispatcher.register(
                    weaponClass == null ? (weaponClass = loadClass("unnamed.cy")) : weaponClass,
                    afClass == null ? (afClass = loadClass("unnamed.Projectile")) : afClass, 4003, 1);
            collisionDispatcher.register(
                    weaponClass == null ? (weaponClass = loadClass("unnamed.cy")) : weaponClass,
                    brClass == null ? (brClass = loadClass("unnamed.MovingTarget")) : brClass, 4003, 1);
            collisionDispatcher.register(bClass == null ? (bClass = loadClass("unnamed.b")) : bClass,
                    qClass == null ? (qClass = loadClass("unnamed.PooledEntity")) : qClass, 4003, -1);
            collisionDispatcher.register(bClass == null ? (bClass = loadClass("unnamed.b")) : bClass,
                    afClass == null ? (afClass = loadClass("unnamed.Projectile")) : afClass, 4003, 1);
            collisionDispatcher.register(yClass == null ? (yClass = loadClass("unnamed.Ship")) : yClass,
                    qClass == null ? (qClass = loadClass("unnamed.PooledEntity")) : qClass, 4003, -1);
            collisionDispatcher.register(yClass == null ? (yClass = loadClass("unnamed.Ship")) : yClass,
                    afClass == null ? (afClass = loadClass("unnamed.Projectile")) : afClass, 4003, 1);
            collisionDispatcher.register(yClass == null ? (yClass = loadClass("unnamed.Ship")) : yClass,
                    afClass == null ? (afClass = loadClass("unnamed.Projectile")) : afClass, 4003, 1);
            entityLayer.target = collisionDispatcher;
            collisions = collisionDispatcher;

            Controller2 controller = new Controller2(scene);
            camera = controller;
            scene.add(controller);
            controller.target = new SceneUpdater(controller);
        }
        else
        {
            scene.resume();
        }
    }

    /**
     * Drops the renderer, then resumes the kept scene. The renderer must be assigned again before
     * update.
     */
    public final void rebuild()
    {
        releaseScene();
        buildScene();
    }

    public final void pause()
    {
        scene.pause();
    }

    /**
     * The renderer is dereferenced unconditionally, so update must not run while it is null, for
     * example right after rebuild.
     */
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

    /**
     * Turns the checked ClassNotFoundException into an unchecked error, so lookups can sit inside
     * expressions.
     */
    private static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
