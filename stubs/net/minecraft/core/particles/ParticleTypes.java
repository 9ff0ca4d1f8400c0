// Stand-in for the game's ParticleTypes: particles are named by their id.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String f_123760_ = "minecraft:portal";
}
