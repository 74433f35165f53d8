// Stand-in for Minecraft's block state property (host stand-in, not part of the mod).
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** In order; the first is a new block's value. */
    public abstract List<T> getPossibleValues();
}
