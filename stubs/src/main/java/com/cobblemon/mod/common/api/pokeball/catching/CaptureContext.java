// Stand-in for Cobblemon's CaptureContext (outcome of a capture roll): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.pokeball.catching;

public class CaptureContext {
    private final int shakes;
    private final boolean successful;
    private final boolean critical;

    public CaptureContext(int shakes, boolean successful, boolean critical) {
        this.shakes = shakes;
        this.successful = successful;
        this.critical = critical;
    }

    public int shakes() {
        return shakes;
    }

    public boolean successful() {
        return successful;
    }

    public boolean critical() {
        return critical;
    }
}
