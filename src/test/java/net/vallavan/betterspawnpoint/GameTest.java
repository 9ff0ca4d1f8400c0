package net.vallavan.betterspawnpoint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * The game as the launcher runs it: the mod loaded on the client dist, a new world for each test with Dev
 * logged in, and the player's actions.
 */
abstract class GameTest {
    @TempDir
    Path world;

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void start() throws IOException {
        Main.start(world);
    }

    /** Starts the world again with maxSpawnpoints set in its config file. */
    void restartWithMaxSpawnpoints(String value) throws IOException {
        Path config = world.resolve("serverconfig/betterspawnpoint-server.toml");
        Files.writeString(config, "[\"Better Spawnpoint General Settings\"]\nmaxSpawnpoints = " + value + "\n");
        Main.start(world);
    }

    /** Runs the actions and returns what the last one printed. */
    static String act(String... actions) {
        String printed = "";
        for (String action : actions) printed = Main.act(action);
        return printed;
    }

    static ServerPlayer player() {
        return Main.server.player;
    }
}
