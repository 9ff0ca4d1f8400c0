// Stand-in for FML's loader: for each mod in META-INF/mods.toml it constructs the @Mod class of that id,
// registers its @Mod.EventBusSubscriber classes for this dist, and posts FMLCommonSetupEvent on its mod bus.
package net.minecraftforge.fml;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import org.apache.logging.log4j.core.config.Configurator;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoader {
    public static void load(Dist dist) throws Exception {
        Configurator.setRootLevel(org.apache.logging.log4j.Level.INFO);
        URL modsToml = ModLoader.class.getResource("/META-INF/mods.toml");
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        }
        for (Config mod : TomlFormat.instance().createParser().parse(modsToml).<List<Config>>get("mods")) {
            String modId = mod.get("modId");
            EventBus modBus = new EventBus();
            ModLoadingContext.modId = modId;
            FMLJavaModLoadingContext.modBus = modBus;
            for (Class<?> type : classes) {
                Mod entry = type.getAnnotation(Mod.class);
                if (entry != null && entry.value().equals(modId)) type.getConstructor().newInstance();
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            // Each mod here gets its FMLCommonSetupEvent straight after its own construction and
            // subscriber registration, and no other lifecycle event is posted; Forge constructs
            // all mods before any of them gets common setup.
            modBus.post(new FMLCommonSetupEvent());
        }
    }
}
