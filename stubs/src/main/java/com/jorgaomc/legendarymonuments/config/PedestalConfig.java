// Stand-in for Legendary Monuments' PedestalConfig (items its pedestals ask for): plain, written from this mod's calls.
package com.jorgaomc.legendarymonuments.config;

public final class PedestalConfig {
    // Item ids; empty until something sets them.
    public static String RAIKOU_PEDESTAL_ITEM = "";
    public static String SUICUNE_PEDESTAL_ITEM = "";
    public static String ENTEI_PEDESTAL_ITEM = "";

    private PedestalConfig() {
    }
}
