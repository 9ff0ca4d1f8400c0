// Stand-in for the game's SoundEvents: sounds are named by their id.
package net.minecraft.sounds;

public class SoundEvents {
    public static final String f_11852_ = "minecraft:entity.enderman.teleport";
}
