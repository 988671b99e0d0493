/*
 * Stand-in for android-location-tracker's TrackerSettings (fr.quentinklein.slt, JitPack only, not on
 * Maven Central): which providers a LocationTracker listens to, how often, and how long it waits for
 * a first fix.
 */
package fr.quentinklein.slt;

public class TrackerSettings {

    public static final long DEFAULT_MIN_TIME_BETWEEN_UPDATES = 5 * 60 * 1000;
    public static final float DEFAULT_MIN_METERS_BETWEEN_UPDATES = 100;
    public static final int DEFAULT_TIMEOUT = 60 * 1000;

    private long timeBetweenUpdates = DEFAULT_MIN_TIME_BETWEEN_UPDATES;
    private float metersBetweenUpdates = DEFAULT_MIN_METERS_BETWEEN_UPDATES;
    private int timeout = DEFAULT_TIMEOUT;
    private boolean useGPS = true;
    private boolean useNetwork = true;
    private boolean usePassive = true;

    public TrackerSettings setTimeBetweenUpdates(long timeBetweenUpdates) {
        if (timeBetweenUpdates > 0) {
            this.timeBetweenUpdates = timeBetweenUpdates;
        }
        return this;
    }

    public long getTimeBetweenUpdates() {
        return timeBetweenUpdates;
    }

    public TrackerSettings setMetersBetweenUpdates(float metersBetweenUpdates) {
        if (metersBetweenUpdates > 0) {
            this.metersBetweenUpdates = metersBetweenUpdates;
        }
        return this;
    }

    public float getMetersBetweenUpdates() {
        return metersBetweenUpdates;
    }

    /** Milliseconds to wait for a first fix before onTimeout; 0 or less waits for ever. */
    public TrackerSettings setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public TrackerSettings setUseGPS(boolean useGPS) {
        this.useGPS = useGPS;
        return this;
    }

    public boolean shouldUseGPS() {
        return useGPS;
    }

    public TrackerSettings setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public boolean shouldUseNetwork() {
        return useNetwork;
    }

    public TrackerSettings setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }

    public boolean shouldUsePassive() {
        return usePassive;
    }
}
