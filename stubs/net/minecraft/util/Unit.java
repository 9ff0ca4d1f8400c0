// Stand-in for the game's Unit: the right side of a successful sleep.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
