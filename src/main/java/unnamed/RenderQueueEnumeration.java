/*
 * Gathers render entries from the lists of a SceneCallbacks owner into one growable array and
 * hands them out as an Enumeration. collectInto refills the array in a fixed order: seven entry
 * lists copied as they are, then the sprite list. After those come the decal, label and effect
 * lists, whose strips are turned into new entries of the current sprite. Iteration ends early
 * whenever the owner's index is negative.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Sprite3D;
import javax.microedition.m3g.Transform;

public class RenderQueueEnumeration implements Enumeration {
    private RenderEntry[] items;
    private int size;
    private int cursor;
    private final SceneCallbacks owner;

    private RenderQueueEnumeration(final SceneCallbacks owner) {
        this.owner = owner;
        // The array starts with 16 slots and doubles when full.
        this.items = new RenderEntry[16];
        this.size = 0;
        this.cursor = 0;
    }

    private void add(RenderEntry item) {
        // Growth example: the 17th add finds size 16 equal to the length, copies the 16 entries
        // into a 32-slot array and then stores at index 16.
        if (this.size >= this.items.length) {
            final RenderEntry[] items = new RenderEntry[this.items.length * 2];
            System.arraycopy(this.items, 0, items, 0, this.items.length);
            this.items = items;
        }
        this.items[this.size++] = item;
    }

    private void addAll(final Enumeration enumeration) {
        while (enumeration.hasMoreElements()) {
            this.add((RenderEntry) enumeration.nextElement());
        }
    }

    private void addSprites(final Enumeration enumeration) {
        Sprite3D sprite;
        while (enumeration.hasMoreElements()) {
            final RenderEntry item = (RenderEntry) enumeration.nextElement();
            // A strip with no current sprite adds nothing, so these lists can add fewer entries
            // than they hold. Otherwise the new entry is given code 30, the strip entry's
            // transform and the sprite.
            if ((sprite = ((SpriteStrip) item.node).currentSprite()) != null) {
                this.add(new RenderEntry(30, item.transform, sprite));
            }
        }
    }

    private void collect(final Camera camera, final Transform transform) {
        // Resetting size and cursor lets a refill overwrite the previous frame's entries in place
        // instead of reallocating.
        this.size = 0;
        this.cursor = 0;
        // Empty lists are skipped without asking them for an enumeration.
        if (SceneCallbacks.getFirstEntries(this.owner).size() > 0) {
            this.addAll(SceneCallbacks.getFirstEntries(this.owner).elements());
        }
        if (SceneCallbacks.getSecondEntries(this.owner).size() > 0) {
            this.addAll(SceneCallbacks.getSecondEntries(this.owner).elements());
        }
        if (SceneCallbacks.getThirdEntries(this.owner).size() > 0) {
            this.addAll(SceneCallbacks.getThirdEntries(this.owner).elements());
        }
        if (SceneCallbacks.getFourthEntries(this.owner).size() > 0) {
            this.addAll(SceneCallbacks.getFourthEntries(this.owner).elements());
        }
        if (SceneCallbacks.getFifthEntries(this.owner).size() > 0) {
            this.addAll(SceneCallbacks.getFifthEntries(this.owner).elements());
        }
        if (SceneCallbacks.getSixthEntries(this.owner).size() > 0) {
            this.addAll(SceneCallbacks.getSixthEntries(this.owner).elements());
        }
        if (SceneCallbacks.getSeventhEntries(this.owner).size() > 0) {
            this.addAll(SceneCallbacks.getSeventhEntries(this.owner).elements());
        }
        if (SceneCallbacks.getSpriteList(this.owner).size > 0) {
            this.addAll(SceneCallbacks.getSpriteList(this.owner).elements());
        }
        if (SceneCallbacks.getDecalList(this.owner).size > 0) {
            this.addSprites(SceneCallbacks.getDecalList(this.owner).elements());
        }
        if (SceneCallbacks.getLabelList(this.owner).size > 0) {
            this.addSprites(SceneCallbacks.getLabelList(this.owner).elements());
        }
        if (SceneCallbacks.getEffectList(this.owner).size > 0) {
            this.addSprites(SceneCallbacks.getEffectList(this.owner).elements());
        }
    }

    public final boolean hasMoreElements() {
        // A negative owner index ends iteration even when collected entries remain, and
        // nextElement then throws NoSuchElementException.
        if (SceneCallbacks.getIndex(this.owner) < 0) {
            return false;
        }
        if (this.cursor < this.size) {
            return true;
        }
        return false;
    }

    public final Object nextElement() {
        if (!this.hasMoreElements()) {
            throw new NoSuchElementException();
        }
        return this.items[this.cursor++];
    }

    /**
     * Nulls every slot up to the array's full length, including slots beyond size, so the entries
     * they held can be collected.
     */
    public final void clear() {
        if (this.items != null) {
            for (int i = 0; i < this.items.length; ++i) {
                this.items[i] = null;
            }
        }
    }

    public RenderQueueEnumeration(final SceneCallbacks sceneCallbacks, final EnumerationToken enumerationToken) {
        this(sceneCallbacks);
    }

    public static void collectInto(final RenderQueueEnumeration e, final Camera camera, final Transform transform) {
        e.collect(camera, transform);
    }
}
