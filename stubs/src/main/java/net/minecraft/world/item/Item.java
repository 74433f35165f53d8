// Stand-in for Minecraft's item (host stand-in, not part of the mod): its registered id and the
// components each new stack starts with.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class Item {
    private final Map<DataComponentType<?>, Object> components;

    public Item(Map<DataComponentType<?>, Object> components) {
        this.components = Map.copyOf(components);
    }

    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    /** The id's path, as the stand-in has no translations. */
    public Component getName() {
        return Component.literal(BuiltInRegistries.ITEM.getKey(this).getPath());
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }
}
