// Stand-in for the game's Items: nothing (air) and glowstone (f_42054_).
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item();
    public static final Item f_42054_ = new Item();
}
