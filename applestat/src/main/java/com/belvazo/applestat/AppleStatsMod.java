/*
 * Server-side entry point that loads settings once and then registers event callbacks that forward
 * to handlers. Damage and death go to the health handler, death and respawn to the player-death
 * handler, and entity use and the end of each server tick to the horse handler.
 */
package com.belvazo.applestat;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.world.InteractionResult;

public final class AppleStatsMod implements ModInitializer {
    @Override
    public void onInitialize() {
        SettingsManager.loadSettings();
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamage, damageTaken, blocked) -> {
            EntityDamageHealthHandler.onEntityDamaged(entity, source);
        });

        // Returning true never cancels a death; the callback only reports the lethal amount.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> {
            EntityDamageHealthHandler.onEntityDamaged(entity, source, amount);
            return true;
        });

        // This fires for every living entity, not only players, so the death handler receives any
        // entity.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            PlayerDeathHandler.onPlayerDeath(entity);
        });

        ServerPlayerEvents.AFTER_RESPAWN.register(PlayerDeathHandler::onPlayerRespawn);
        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            HorseStatHandler.onPlayerInteractEntity(player, entity, hand);
            // PASS lets the normal interaction proceed after the horse handler has run.
            return InteractionResult.PASS;
        });
        ServerTickEvents.END_SERVER_TICK.register(HorseStatHandler::onServerTick);
    }
}
