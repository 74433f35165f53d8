// Stand-in for Fabric API's client command source (host stand-in, not part of the mod).
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;

public interface FabricClientCommandSource {
    Minecraft getClient();
}
