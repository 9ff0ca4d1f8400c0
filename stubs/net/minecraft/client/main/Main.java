// Stand-in for the game's launcher: loads the mods on the client dist, starts the integrated server on
// run/world, logs Dev in, then runs the player's actions from standard input, one a line, printing after each
// what Dev was shown and the open screen as it draws itself.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public class Main {
    private static final Map<String, Integer> KEYS = Map.of("enter", 257, "escape", 256, "backspace", 259);
    private static final Pattern CLICK = Pattern.compile("click (.+?)(?: #(\\d+))?");
    public static MinecraftServer server;
    public static Minecraft minecraft;

    /**
     * The arguments are ignored, whereas the game's launcher reads its options, such as the game
     * directory, from them.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT);
        start(Path.of("run", "world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                System.out.print(act(line));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    public static void start(Path world) throws IOException {
        server = new MinecraftServer(world);
        minecraft = new Minecraft(server);
        server.login();
    }

    /** Runs one action and returns what it printed. */
    public static String act(String line) {
        String[] words = line.trim().split(" ");
        ServerPlayer player = server.player;
        Screen screen = minecraft.screen;
        switch (words[0]) {
            case "setblock" -> (server.online ? player.m_9236_() : server.m_129880_(Level.f_46428_)).setBlock(pos(words), Blocks.BY_NAME.get(words[4]).state());
            case "hold" -> player.mainHand = new ItemStack(words[1].equals("glowstone") ? Items.f_42054_ : Items.AIR);
            case "use" -> minecraft.useBlock(pos(words));
            case "click" -> click(screen, line.trim());
            case "type" -> line.substring(line.indexOf("type ") + 5).chars().forEach(c -> screen.m_5534_((char) c, 0));
            case "key" -> screen.m_7933_(KEYS.get(words[1]), 0, 0);
            case "time" -> server.day = words[1].equals("day");
            case "tp" -> player.m_8999_(server.m_129880_(dimension(words[1])), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), player.m_146908_(), player.m_146909_());
            case "kill" -> player.die();
            case "logout" -> server.logout();
            case "login" -> server.login();
            case "where" -> minecraft.out.add("player " + place(player.m_9236_().m_46472_()) + " " + MinecraftServer.at(player.x, player.y, player.z)
                    + " respawn " + (player.m_8961_() == null ? "none" : place(player.m_8963_()) + " " + MinecraftServer.at(player.m_8961_().x(), player.m_8961_().y(), player.m_8961_().z())));
            default -> minecraft.out.add("unknown action: " + line);
        }
        StringBuilder printed = new StringBuilder();
        minecraft.out.forEach(shown -> printed.append(shown).append('\n'));
        minecraft.out.clear();
        if (minecraft.screen != null) {
            PoseStack frame = new PoseStack();
            minecraft.screen.m_6305_(frame, 0, 0, 0);
            printed.append("screen ").append(minecraft.screen.getTitle().getString()).append('\n');
            frame.drawn.forEach(drawn -> printed.append(drawn).append('\n'));
        }
        return printed.toString();
    }

    private static void click(Screen screen, String line) {
        Matcher click = CLICK.matcher(line);
        click.matches();
        int skip = click.group(2) == null ? 0 : Integer.parseInt(click.group(2)) - 1;
        screen.children.stream().filter(w -> w instanceof Button b && b.label().equals(click.group(1))).skip(skip).findFirst()
                .ifPresentOrElse(b -> ((Button) b).press(), () -> minecraft.out.add("no button " + click.group(1)));
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static ResourceKey<Level> dimension(String name) {
        return ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(name));
    }

    private static String place(ResourceKey<Level> dimension) {
        return dimension.m_135782_().m_135815_();
    }
}
