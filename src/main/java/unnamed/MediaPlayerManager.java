/*
 * Keeps a list of looping media players and lets only the one returned by getLast play. play
 * pauses that player, adds the new one and starts it. stop removes and frees the last player, then
 * restarts whichever player getLast returns next. release closes every player and empties the
 * list, and getInstance supplies one shared instance that is created on first use.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class MediaPlayerManager {
    private static MediaPlayerManager instance = null;
    private ObjectList players;

    private MediaPlayerManager() {
       this.players = new ObjectList();
    }

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    public final void play(final Player player) {
        this.pause();
        this.players.add(player);
        try {
            player.prefetch();
            // MMAPI rejects setLoopCount on a started player, so the loop count of -1 (loop
            // forever) is set after prefetch and before start.
            player.setLoopCount(-1);
            player.start();
        }
        catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public final void stop() {
        final Player player;
        if ((player = (Player)this.players.getLast()) != null) {
            this.players.remove(player);
            try {
                player.stop();
                player.deallocate();
            }
            catch (MediaException e) {
                e.printStackTrace();
            }
        }
        this.resume();
    }

    public final void pause() {
        final Player player;
        if ((player = (Player)this.players.getLast()) != null) {
            try {
                player.stop();
                // pause deallocates as well as stopping, which is why resume has to prefetch again
                // before starting.
                player.deallocate();
            }
            catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    public final void resume() {
        final Player player;
        if ((player = (Player)this.players.getLast()) != null) {
            try {
                player.prefetch();
                player.setLoopCount(-1);
                player.start();
            }
            catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    public final void release() {
        this.closeAll();
        this.players.clear();
    }

    private void closeAll() {
        final Enumeration elements = this.players.elements();
        while (elements.hasMoreElements()) {
            final Player player;
            if ((player = (Player)elements.nextElement()) != null) {
                // close frees each player's resources before clear drops the references.
                player.close();
            }
        }
    }
}
