// Stand-in for Minecraft's entity attributes (host stand-in, not part of the mod).
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20);
    public static final Attribute ARMOR = new Attribute("armor", 0);
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.7);
    public static final Attribute JUMP_STRENGTH = new Attribute("jump_strength", 0.42);

    private Attributes() {}
}
