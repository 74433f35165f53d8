// Stand-in for Minecraft's block (host stand-in, not part of the mod): its tags, destroy speed (below 0
// for one that can't be broken), the signal it sends, its properties and its item.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final float destroySpeed;
    private final int signal;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState;

    @SafeVarargs
    public Block(float destroySpeed, int signal, TagKey<Block>... tags) {
        this(destroySpeed, signal, List.of(), tags);
    }

    @SafeVarargs
    protected Block(float destroySpeed, int signal, List<Property<?>> properties, TagKey<Block>... tags) {
        this.destroySpeed = destroySpeed;
        this.signal = signal;
        this.tags = Set.of(tags);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        properties.forEach(property -> values.put(property, property.getPossibleValues().get(0)));
        this.defaultState = new BlockState(this, values);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Set<TagKey<Block>> getTags() {
        return tags;
    }

    public float getDestroySpeed() {
        return destroySpeed;
    }

    public int getSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
        return signal;
    }

    /** The item registered under the block's id, or air. */
    public Item asItem() {
        // Matched by id, so the wheat crop gives the wheat item, where Minecraft gives wheat
        // seeds.
        Item item = BuiltInRegistries.ITEM.getValue(BuiltInRegistries.BLOCK.getKey(this));
        return item != null ? item : Items.AIR;
    }

    /** The id's path, as the stand-in has no translations. */
    public Component getName() {
        return Component.literal(BuiltInRegistries.BLOCK.getKey(this).getPath());
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
