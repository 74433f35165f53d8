// Stand-in for Minecraft's entity types (host stand-in, not part of the mod): the types the mod and
// the tests name, each with its size.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public final class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = register("player", 0.6F, 1.8F);
    public static final EntityType<Entity> ZOMBIE = register("zombie", 0.6F, 1.95F);
    public static final EntityType<Entity> VILLAGER = register("villager", 0.6F, 1.95F);
    public static final EntityType<Entity> COW = register("cow", 0.9F, 1.4F);
    public static final EntityType<Entity> WOLF = register("wolf", 0.6F, 0.85F);
    public static final EntityType<Entity> HORSE = register("horse", 1.4F, 1.6F);
    public static final EntityType<Entity> ITEM = register("item", 0.25F, 0.25F);

    private final float width;
    private final float height;

    private EntityType(float width, float height) {
        this.width = width;
        this.height = height;
    }

    private static EntityType<Entity> register(String path, float width, float height) {
        return BuiltInRegistries.ENTITY_TYPE.register(path, new EntityType<>(width, height));
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** The id's path, as the stand-in has no translations. */
    public Component getDescription() {
        return Component.literal(BuiltInRegistries.ENTITY_TYPE.getKey(this).getPath());
    }
}
