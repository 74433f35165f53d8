/*
 * Holds the feature switches and the X/Y position values as public mutable fields with their
 * defaults set on construction. EntityDamageHealthHandler reads showHealthByName and
 * HorseStatHandler reads showHorseStats, both through SettingsManager.getSettings().
 */
package com.belvazo.applestat;

public class ApplestatSettings {

    // Master Toggles
    public boolean showCoordinates = true;
    public boolean showDirection = true;
    public boolean showSaturation = true;
    public boolean showFoodSaturation = true;
    public boolean showBlockTooltip = true;
    public boolean showEntityInfo = true;

    /**
     * The only switch that starts off; every other switch starts on.
     */
    public boolean showFoodAsText = false;
    public boolean showRedstone = true;
    public boolean showCropGrowth = true;
    public boolean showHorseStats = true;
    public boolean deathBook = true;
    public boolean showHealthByName = true;
    public boolean showCompactEffects = true;

    // Position Overrides
    public int coordsX = -1;
    public int coordsY = -1;
    public int directionX = -1;
    public int directionY = -1;
    public int saturationX = -1;
    public int saturationY = -1;
    public int foodSatX = -1;
    public int foodSatY = -1;
    public int tooltipX = -1;
    public int tooltipY = -1;
    public int entityInfoX = -1;
    public int entityInfoY = -1;
    public int redstoneX = -1;
    public int redstoneY = -1;
    public int cropGrowthX = -1;
    public int cropGrowthY = -1;
    public int compactEffectsX = -1;
    public int compactEffectsY = -1;
}
