package unnamed;

/**
 * Counts down from the time it is started with.
 */
public final class ElapsedClock {

    private final long      end;

    public ElapsedClock ( final long millis ) {
        end = System.currentTimeMillis() + millis;
    }

    /**
     * Returns the milliseconds left, never below 0.
     */
    public final long getRemainingMillis ( ) {
        return Math.max(0, end - System.currentTimeMillis());
    }
}
