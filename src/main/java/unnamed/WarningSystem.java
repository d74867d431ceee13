/*
 * Watches the objects of an event entity and dispatches pooled events with code -3 or -2 when
 * configured conditions hold. Each update runs three checks in turn: too few objects carrying flag
 * bit 0x01 or 0x02, the time passing a single threshold, and objects with bit 0x10 that also carry
 * 0x08 or 0x04. The checks keep no memory, so a condition that stays true dispatches again on
 * every update.
 */
package unnamed;

public class WarningSystem implements Updatable2
{
    private boolean thresholdSet = false;
    private boolean thresholdWins;
    /**
     * There is only one threshold: setWinTime and setLoseTime overwrite each other, and the last
     * call decides.
     */
    private float threshold;
    private boolean flagOneRequired = false;
    private int minFlagOneCount = 0;
    private boolean flagTwoRequired = false;
    private int minFlagTwoCount = 0;
    private EntityWithClasses events;

    /**
     * Clears thresholdSet but keeps the old threshold and outcome. They are ignored until a
     * setter runs again.
     */
    public final void reset()
    {
        thresholdSet = false;
        flagOneRequired = false;
        minFlagOneCount = 0;
        flagTwoRequired = false;
        minFlagTwoCount = 0;
    }

    private void checkCounts()
    {
        ObjectBuffer objects = events.getObjects();
        int flagOneCount = 0;
        int flagTwoCount = 0;

        for(int i = 0; i < objects.count; i++)
        {
            Object o;
            if((o = objects.get(i)) instanceof Countable)
            {
                int flags = ((Countable)o).getWinLoseFlags();
                if((flags & 0x01) != 0)
                    flagOneCount++;

                if((flags & 0x02) != 0)
                    flagTwoCount++;
            }
        }

        // Example: a minimum of 2 with one object flagged 0x01 gives 1 < 2 and dispatches -3,
        // while a minimum of 0 never fires.
        if(flagOneRequired && flagOneCount < minFlagOneCount)
            events.dispatch(PoolEntry.getPool().obtain(null, -3));
        if(flagTwoRequired && flagTwoCount < minFlagTwoCount)
            events.dispatch(PoolEntry.getPool().obtain(null, -2));
    }

    private void checkTargetFlags()
    {
        ObjectBuffer objects = events.getObjects();

        for(int i = 0; i < objects.count; i++)
        {
            Object o;
            int flags;

            // Bits 0x08 and 0x04 count only when 0x10 is also set, and both can dispatch for the
            // same object if its flags were never normalized.
            if((o = objects.get(i)) instanceof Countable)
                if(((flags = ((Countable)o).getWinLoseFlags()) & 0x10) != 0)
                {
                    if((flags & 0x08) != 0)
                        events.dispatch(PoolEntry.getPool().obtain(null, -3));
                    if((flags & 0x04) != 0)
                        events.dispatch(PoolEntry.getPool().obtain(null, -2));
                }
        }
    }

    private void checkThreshold(float time)
    {
        if(thresholdSet)
        {
            if(thresholdWins)
            {
                // The comparison is strictly greater, so a time equal to the threshold dispatches
                // nothing.
                if(time > threshold)
                    events.dispatch(PoolEntry.getPool().obtain(null, -2));
            }
            else if(time > threshold)
                events.dispatch(PoolEntry.getPool().obtain(null, -3));
        }
    }

    public static int normalizeFlags(int flags)
    {
        // Clears both bits of a conflicting pair. Example: 0x0F becomes 0, and 0x13 becomes 0x10.
        if((flags & 2) != 0 && (flags & 1) != 0)
        {
            flags = flags & ~2 & ~1;
        }
        if((flags & 4) != 0 && (flags & 8) != 0)
        {
            flags = flags & ~4 & ~8;
        }
        return flags;
    }

    public WarningSystem(EntityWithClasses events)
    {
        this.events = events;
    }

    public final void update(float time, float delta)
    {
        checkCounts();
        checkThreshold(time);
        checkTargetFlags();
    }

    /**
     * The mission is won once the time passes winTime.
     */
    public final void setWinTime(float winTime)
    {
        thresholdSet = true;
        thresholdWins = true;
        threshold = winTime;
    }

    /**
     * The mission is lost once the time passes loseTime.
     */
    public final void setLoseTime(float loseTime)
    {
        thresholdSet = true;
        thresholdWins = false;
        threshold = loseTime;
    }

    /**
     * Turns the count check on; reset turns it back off.
     */
    public final void setMinFlagOneCount(int minimum)
    {
        flagOneRequired = true;
        minFlagOneCount = minimum;
    }

    public final void setMinFlagTwoCount(int minimum)
    {
        flagTwoRequired = true;
        minFlagTwoCount = minimum;
    }
}
