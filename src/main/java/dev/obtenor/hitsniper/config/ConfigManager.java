/*
 * Keeps one Config in memory and mirrors it to a pretty-printed JSON file named after the mod id
 * in the Fabric config directory. The constructor loads at once, and a missing file is first
 * written from the defaults. Read and write failures are only logged, and the held settings stay
 * in use. getConfig returns the live object, so field changes reach disk only on the next save.
 */
package dev.obtenor.hitsniper.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.obtenor.hitsniper.HitSniper;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads and saves the mod's settings in the Fabric config directory
 */
@Environment(EnvType.CLIENT)
public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path configFile = FabricLoader.getInstance().getConfigDir().resolve(HitSniper.MOD_ID + ".json");
    private Config config = new Config();

    public ConfigManager() {
        load();
    }

    /**
     * Read the config file, writing the defaults when there is none; an empty one keeps the settings held
     */
    public void load() {
        if (!Files.exists(configFile)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(configFile)) {
            // Gson gives null for an empty or whitespace-only file, so the held config stays (on a
            // first load, the defaults). Keys absent from the JSON keep their initializer values,
            // because Gson builds Config with its no-argument constructor.
            config = Objects.requireNonNullElse(GSON.fromJson(reader, Config.class), config);
        } catch (Exception e) {
            HitSniper.LOGGER.error("Failed to load config", e);
        }
    }

    /**
     * Write the config file
     */
    public void save() {
        try {
            // Makes the config directory first when it is absent.
            Files.createDirectories(configFile.getParent());
            try (Writer writer = Files.newBufferedWriter(configFile)) {
                GSON.toJson(config, writer);
            }
        } catch (Exception e) {
            HitSniper.LOGGER.error("Failed to save config", e);
        }
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        public boolean enabled = true;
        public String language = "en";
        public String comboColor = "aqua";
        public boolean useRGB = false;
        public int comboColorR = 0;
        public int comboColorG = 255;
        public int comboColorB = 255;
        public String criticalHitSound = "ding";
        public String normalHitSound = "hit";
        public float criticalVolume = 1.0f;
        public float normalVolume = 1.0f;
    }
}
