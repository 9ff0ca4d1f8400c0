// Stand-in for Forge's ModConfig: SERVER configs are loaded per world when the server starts.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        SERVER
    }
}
