package com.belvazo.applestat;

/**
 * Link to the companion mod shown on the settings screen as "Enchant Descriptions / Damage
 * Estimate / ArrowCounter".
 */
public final class EnchantStatsIntegration {
    private static final String DOWNLOAD_URL = "https://www.curseforge.com/minecraft/mc-mods/enchant-descriptions";

    /**
     * Static use only.
     */
    private EnchantStatsIntegration() {}

    /**
     * Opens the download page the same way the settings screen opens its other pages.
     */
    public static void openDownloadPage() {
        // Uses the settings screen's launcher, so a failed launch is ignored here too.
        ApplestatConfigScreen.openUrlDirectly(DOWNLOAD_URL);
    }
}
