// Stand-in for Forge's ModLoadingContext: keeps each mod's SERVER config, loaded from
// serverconfig/<modid>-server.toml when a server starts.
package net.minecraftforge.fml;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private static final Map<String, ForgeConfigSpec> SERVER_CONFIGS = new LinkedHashMap<>();
    /** The mod being constructed. */
    public static String modId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // The type is ignored: every spec is kept as this mod's SERVER config, replacing any
        // earlier one.
        SERVER_CONFIGS.put(modId, spec);
    }

    public static void loadServerConfigs(Path folder) throws IOException {
        for (Map.Entry<String, ForgeConfigSpec> config : SERVER_CONFIGS.entrySet()) {
            config.getValue().load(folder.resolve(config.getKey() + "-server.toml"));
        }
    }
}
