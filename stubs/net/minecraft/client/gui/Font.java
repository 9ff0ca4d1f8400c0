// Stand-in for the game's Font: text is drawn as it is.
package net.minecraft.client.gui;

public class Font {
}
