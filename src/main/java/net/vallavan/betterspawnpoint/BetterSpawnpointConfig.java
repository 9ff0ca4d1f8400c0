/*
 * Declares the server config with a single bounded integer, the cap on kept spawn points, which
 * addBed reads when trimming history.
 */
package net.vallavan.betterspawnpoint;

import net.minecraftforge.common.ForgeConfigSpec;

public class BetterSpawnpointConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<Integer> MAX_SPAWNPOINTS;

    static {
        BUILDER.push("Better Spawnpoint General Settings");
        
        MAX_SPAWNPOINTS = BUILDER
                .comment("The maximum number of bed spawn points a player can keep in their history. (Min: 1, Max: 100)")
                .defineInRange("maxSpawnpoints", 5, 1, 100);

        BUILDER.pop();
        // SPEC must be built after every define call and the pop; the mod constructor registers it
        // as the server config.
        SPEC = BUILDER.build();
    }
}
