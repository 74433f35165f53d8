// Stand-in for Minecraft's player hunger state (host stand-in, not part of the mod).
package net.minecraft.world.food;

public class FoodData {
    private float saturationLevel = 5.0F;

    public float getSaturationLevel() {
        return saturationLevel;
    }

    public void setSaturation(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }
}
