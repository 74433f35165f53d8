// Stand-in for Minecraft's pumpkin and melon stem, aged 0 to 7 (host stand-in, not part of the mod).
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class StemBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public StemBlock() {
        super(0, 0, List.of(AGE));
    }
}
