/*
 * Exposes an update hook that takes a client object and does nothing with it.
 */
package com.sylafen.pokeislesfoods.patch;

public final class ParfaitInventoryDisplayPatch {
    private ParfaitInventoryDisplayPatch() {}

    // Intentionally no-op.
    public static void update(final Object client) {}
}
