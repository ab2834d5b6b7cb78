// Stand-in for Cobblemon's CaptureContext (outcome of a capture roll): plain, written from this mod's calls.
package com.cobblemon.mod.common.api.pokeball.catching;

public class CaptureContext {
    private final boolean successful;

    public CaptureContext(int shakes, boolean successful, boolean critical) {
        this.successful = successful;
    }

    public boolean successful() {
        return successful;
    }
}
