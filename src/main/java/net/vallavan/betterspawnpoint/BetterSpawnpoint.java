package net.vallavan.betterspawnpoint;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.vallavan.betterspawnpoint.network.ModPacketHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Mod entry point. The constructor runs during mod loading and wires up the config, the packet
 * channel and both event buses.
 */
@Mod(BetterSpawnpoint.MOD_ID)
public class BetterSpawnpoint {
    public static final String MOD_ID = "betterspawnpoint";
    public static final Logger LOGGER = LogManager.getLogger("Better Spawnpoint");

    /**
     * The config is registered as SERVER type, which is loaded per world, so MAX_SPAWNPOINTS is
     * only read once a server is running.
     */
    public BetterSpawnpoint() {
        LOGGER.info("Initializing Better Spawnpoint mod...");

        // Register the configuration
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, BetterSpawnpointConfig.SPEC);

        // Register packet handler
        ModPacketHandler.register();

        // Register mod event listener on the mod event bus
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);

        // Register this class to the Forge global event bus for game events
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Only logs; all real wiring happens in the constructor.
     */
    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("Better Spawnpoint common setup finished.");
    }
}
