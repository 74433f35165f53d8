// Stand-in for Minecraft's stem that has grown its fruit (host stand-in, not part of the mod).
package net.minecraft.world.level.block;

public class AttachedStemBlock extends Block {
    public AttachedStemBlock() {
        // No facing property, unlike Minecraft's.
        super(0, 0);
    }
}
