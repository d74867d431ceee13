/*
 * Pools RenderEntry objects that pair a priority, a transform, a Node and an int slot. Pool.obtain
 * reuses the first entry in a static Vector whose inUse flag is clear, calling reinit to overwrite
 * its fields. When every entry is busy, obtain grows the Vector instead. release only clears the
 * flag. reinit copies the float matrix into the entry's existing Transform rather than allocating
 * a new one.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;

public class PooledNode extends RenderEntry
{
  private boolean inUse = false;
  
  public int slot;
  
  private PooledNode(int priority, float[] transform, Node node, int slot) {
    super(priority, new Transform(), node);
    this.transform.set(transform);
    this.slot = slot;
  }
  
  public final void reinit(int priority, float[] transform, Node node, int slot)
  {
    this.priority = priority;
    this.transform.set(transform);
    this.node = node;
    this.slot = slot;
  }
  
  /**
   * Builds the idle placeholders for the pool and leaves each transform as a fresh Transform's
   * identity.
   */
  private PooledNode(int priority, Node node, int slot)
  {
    super(priority, new Transform(), node);
    this.slot = slot;
  }

  private static final Pool POOL = new Pool();

  public static class Pool
  {
    private final static Vector entries = new Vector(20);
    
    static
    {
      entries.setSize(20);
      for (int i = 0; i < 20; i++)
      {
        // Every initial slot is filled here, so obtain reaches its null branch only for slots
        // added by growth.
        entries.setElementAt(new PooledNode(0, (Node) null, 0), i);
      }
    }
    
    public static PooledNode obtain(int priority, float[] transform, Node node, int slot)
    {
      int n = entries.size();
      for (int i = 0; i < n; i++)
      {
        PooledNode entry = (PooledNode) entries.elementAt(i);
        if (entry == null)
        {
          entry = new PooledNode(priority, transform, node, slot);
          entries.setElementAt(entry, i);
          setInUse(entry, true);
          return entry;
        }
        else if (!isInUse(entry))
        {
          entry.reinit(priority, transform, node, slot);
          setInUse(entry, true);
          return entry;
        }
      }

      // With 20 busy entries the Vector doubles to 40, and the new entry goes to index 20.
      entries.setSize(n * 2);
      PooledNode newEntry = new PooledNode(priority, transform, node, slot);
      entries.setElementAt(newEntry, n);
      setInUse(newEntry, true);
      return newEntry;
    }
    
    public static void release(PooledNode entry)
    {
      setInUse(entry, false);
    }
    
  }

  public static boolean isInUse(PooledNode entry)
  {
    return entry.inUse;
  }

  public static boolean setInUse(PooledNode entry, boolean inUse)
  {
    entry.inUse = inUse;
    return inUse;
  }
  
}
