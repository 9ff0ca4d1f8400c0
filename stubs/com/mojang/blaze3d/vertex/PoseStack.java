// Stand-in for the game's PoseStack, used here as the render target: what a screen draws is kept as text
// lines in order; a line drawn twice in one frame is kept once, as the second draw would cover the first.
package com.mojang.blaze3d.vertex;

import java.util.LinkedHashSet;
import java.util.Set;

public class PoseStack {
    public final Set<String> drawn = new LinkedHashSet<>();
}
