package com.belvazo.applestat;

import java.awt.Desktop;
import java.io.File;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ConfigManager {
	private ConfigManager(){}
	public static void openConfigFile() {
		try {
			// Must equal BlockTooltipManager's CONFIG_FILE, or this opens a file the loader never
			// reads.
			Path path = FabricLoader.getInstance().getConfigDir().resolve("applestat/block_tooltips_v1.6.5.json");
			File file = path.toFile();

			// Ensure file exists so we can open it
			if (!file.exists()) {
				// loadConfig seeds a missing file from the bundled defaults. It also reloads the
				// rules as a side effect.
				BlockTooltipManager.loadConfig(); // This triggers the "copy defaults" logic
			}

			if (file.exists()) {
				if (Desktop.isDesktopSupported()) {
					Desktop.getDesktop().open(file);
				}
			} else {
				// Fallback: If file write failed, open the folder
				if (Desktop.isDesktopSupported() && path.getParent() != null) {
					Desktop.getDesktop().open(path.getParent().toFile());
				}
			}
		} catch (Exception e) {
			// Ignored
		}
	}

	public static void reloadConfig() {
		BlockTooltipManager.loadConfig();
		RedstoneRuleManager.loadAllRules();
	}
}
