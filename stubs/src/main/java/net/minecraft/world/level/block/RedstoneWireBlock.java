// Stand-in for Minecraft's redstone wire, which sends on the power it carries (host stand-in, not
// part of the mod).
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class RedstoneWireBlock extends Block {
    public static final IntegerProperty POWER = IntegerProperty.create("power", 0, 15);

    public RedstoneWireBlock() {
        super(0, 0, List.of(POWER));
    }

    @Override
    public int getSignal(BlockState state, Level level, BlockPos pos, Direction direction) {
        // Ignores direction; Minecraft's wire sends none downward.
        return state.getValue(POWER);
    }
}
