/*
 * Keeps one shared ApplestatSettings instance and moves it to and from a JSON file under the
 * Fabric config directory. loadSettings replaces the held instance with the parsed file, or writes
 * the current one out when no file exists. saveSettings pretty-prints the current instance after
 * creating missing parent directories. Load and save errors are only logged, so the held instance
 * stays as it was.
 */
package com.belvazo.applestat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

public class SettingsManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String SETTINGS_FILE = "applestat/settings.json";
    /**
     * Starts as defaults so getSettings works before any load; it is replaced only after a
     * successful parse.
     */
    private static ApplestatSettings settings = new ApplestatSettings();

    public static void loadSettings() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(SETTINGS_FILE);
        File file = path.toFile();

        if (!file.exists()) {
            LOGGER.info("Settings file not found, creating default...");
            // Writes whatever is held now (defaults unless already replaced), so the next load
            // finds a file.
            saveSettings();
            return;
        }

        try (Reader reader = new FileReader(file)) {
            Gson gson = new Gson();
            // Parsing to a tree first lets the code check which keys were present; an empty file
            // or a non-object top level throws here and is logged below.
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            ApplestatSettings loaded = gson.fromJson(json, ApplestatSettings.class);

            if (loaded != null) {
                // Position fields absent from the file fall back to -1
                if (!json.has("compactEffectsX")) loaded.compactEffectsX = -1;
                if (!json.has("compactEffectsY")) loaded.compactEffectsY = -1;
                settings = loaded;
                LOGGER.info("Settings loaded.");
            }
        } catch (Exception e) {
            LOGGER.error("Failed to load settings", e);
        }
    }

    public static void saveSettings() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(SETTINGS_FILE);
        try {
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            try (Writer writer = new FileWriter(path.toFile())) {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                // A null instance is written as fresh defaults, so the file always gets a full
                // object.
                gson.toJson(settings != null ? settings : new ApplestatSettings(), writer);
                LOGGER.info("Settings saved.");
            }
        } catch (Exception e) {
            LOGGER.error("Failed to save settings", e);
        }
    }

    public static ApplestatSettings getSettings() {
        // Recreates defaults lazily so callers never receive null.
        if (settings == null) {
            settings = new ApplestatSettings();
        }
        return settings;
    }
}
