package com.belvazo.applestat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;

public class HorseStatHandler {

	// Key: Player's UUID -> Value: Horse Entity
	private static final Map<UUID, AbstractHorse> mountedHorses = new HashMap<>();

	/**
	 * Intentionally empty. The hooks below are called from elsewhere.
	 */
	public static void register() {
	}

	private static void updateHorseStatsName(AbstractHorse horse) {
		if (!SettingsManager.getSettings().showHorseStats) return;
		double speed = horse.getAttributeValue(Attributes.MOVEMENT_SPEED);
		double jump = horse.getAttributeValue(Attributes.JUMP_STRENGTH);

		// Round to 4 decimal places and convert
		int speedVal = (int) Math.round(speed * 10000);
		int jumpVal = (int) Math.round(jump * 10000);

		// Fixed 4-digit padding: %04d,%04d
		String statsName = String.format("%04d,%04d", speedVal, jumpVal);

		// Color logic: Green if tamed, Red if wild (tameable)
		boolean isTamed = horse.isTamed();
		// Green for tamed horses and red for untamed ones, so the name also shows tame status.
		ChatFormatting color = isTamed ? ChatFormatting.GREEN : ChatFormatting.RED;

		Component coloredName = Component.literal(statsName).withStyle(color);

		horse.setCustomName(coloredName);
		horse.setCustomNameVisible(true);
	}

	/**
	 * Hook for when a player interacts with an entity.
	 * Checks if the entity is a horse and updates stats.
	 *
	 * @param player The player interacting.
	 * @param target The entity being interacted with.
	 * @param hand   The hand used.
	 */
	public static void onPlayerInteractEntity(Player player, Entity target, InteractionHand hand) {
		// Runs only on the server and only for the main hand, so one interaction renames the horse
		// once.
		if (!player.level().isClientSide() && hand == InteractionHand.MAIN_HAND && target instanceof AbstractHorse horse) {
			updateHorseStatsName(horse);
		}
	}

	/**
	 * Hook for server tick to synchronize mounting and dismounting events.
	 * Uses the passed MinecraftServer instance.
	 *
	 * @param server The running MinecraftServer instance.
	 */
	public static void onServerTick(MinecraftServer server) {
		// Iterate over all current players
		for (Player player : server.getPlayerList().getPlayers()) {
			AbstractHorse previous = mountedHorses.get(player.getUUID());

			AbstractHorse current = player.getVehicle() instanceof AbstractHorse horse ? horse : null;

			// When a player dismounts or switches horses, the previous horse is renamed so its
			// name reflects any change made while riding, such as taming.
			if (previous != null && previous != current) {
				updateHorseStatsName(previous);
			}

			// SaveState: Update reference if mounted, else remove
			if (current != null) {
				mountedHorses.put(player.getUUID(), current);
			} else {
				mountedHorses.remove(player.getUUID());
			}
		}
	}
}
