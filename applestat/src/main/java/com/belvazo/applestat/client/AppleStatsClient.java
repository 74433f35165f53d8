/*
 * Client entry point that registers the overlay at once, adds a client-side applestats command
 * that opens the config screen, and waits until the client has fully started before loading the
 * block tooltip config and redstone rules.
 */
package com.belvazo.applestat.client;

import com.belvazo.applestat.ApplestatConfigScreen;
import com.belvazo.applestat.BlockTooltipManager;
import com.belvazo.applestat.OverlayHandler;
import com.belvazo.applestat.RedstoneRuleManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;

public final class AppleStatsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        OverlayHandler.register();

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommands.literal("applestats")
                    .executes(context -> {
                        context.getSource()
                                .getClient()
                                .execute(() -> context.getSource().getClient().gui.setScreen(new ApplestatConfigScreen(null)));
                        // Brigadier treats a positive return value as success.
                        return 1;
                    })
            );
        });

        // These loads run at client start, not during onInitializeClient.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            BlockTooltipManager.loadConfig();
            RedstoneRuleManager.loadAllRules();
        });
    }
}
