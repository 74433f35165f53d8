// Stand-in for Minecraft's list of players on a server (host stand-in, not part of the mod). A player
// that respawns is replaced by a new one, and AFTER_RESPAWN is fired with both.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.level().addFreshEntity(player);
    }

    public ServerPlayer respawn(ServerPlayer oldPlayer) {
        ServerPlayer newPlayer = new ServerPlayer((ServerLevel) oldPlayer.level());
        newPlayer.setUUID(oldPlayer.getUUID());
        players.set(players.indexOf(oldPlayer), newPlayer);
        // The old player stays in its level here, while the game removes it first.
        newPlayer.level().addFreshEntity(newPlayer);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, oldPlayer.isAlive());
        return newPlayer;
    }
}
