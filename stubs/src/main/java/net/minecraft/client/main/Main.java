// Stand-in for Minecraft's client main class: a short launcher that does the game's part and no more
// (host stand-in, not part of the mod). It calls each mod's entrypoints from its fabric.mod.json,
// starts the client, puts a player in a small world with an integrated server, runs one server tick
// and prints one HUD frame. Each argument that begins with "/" is then typed as a chat command, and the
// frame with the open screen is printed again.
package net.minecraft.client.main;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class Main {
    private Main() {}

    public static void main(String[] args) {
        Minecraft client = start();
        // A cow in front of the player, and the crosshair on a growing wheat crop.
        Animal cow = new Animal(EntityType.COW, client.level, Items.WHEAT);
        cow.setPos(0.5, 64, 4.5);
        client.level.addFreshEntity(cow);
        BlockPos crop = new BlockPos(0, 64, 2);
        client.level.setBlockAndUpdate(crop.below(), Blocks.FARMLAND.defaultBlockState());
        client.level.setBlockAndUpdate(crop, Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 3));
        client.hitResult = new BlockHitResult(crop, HitResult.Type.BLOCK);
        client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BREAD));

        client.getSingleplayerServer().tickServer();
        print(client.renderFrame());
        for (String arg : args) {
            if (!arg.startsWith("/")) continue;
            System.out.println("> " + arg);
            client.sendChat(arg);
            print(client.renderFrame());
        }
    }

    /** Starts the game with its mods and returns the client, with the player in the world. */
    public static Minecraft start() {
        Event.clearAll();
        HudElementRegistry.reset();
        List<JsonObject> mods = findMods();
        Minecraft client = new Minecraft();
        for (String entrypoint : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(entrypoint)) continue;
                for (JsonElement className : entrypoints.getAsJsonArray(entrypoint)) {
                    // Only plain class names; Fabric Loader also accepts entries with an adapter
                    // and value.
                    Object initializer = newInstance(className.getAsString());
                    // The entrypoint key isn't checked against the type; Fabric Loader rejects a
                    // class that doesn't implement its key's interface.
                    if (initializer instanceof ModInitializer main) main.onInitialize();
                    else ((ClientModInitializer) initializer).onInitializeClient();
                }
            }
        }
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);

        MinecraftServer server = new MinecraftServer();
        ServerPlayer serverPlayer = new ServerPlayer(server.getLevel(Level.OVERWORLD));
        serverPlayer.setPos(0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(serverPlayer);
        client.setSingleplayerServer(server);
        client.level = new Level(Level.OVERWORLD, true);
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 8; z++) client.level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState());
        }
        client.player = new LocalPlayer(client.level);
        client.player.setUUID(serverPlayer.getUUID());
        client.player.setPos(0.5, 64, 0.5);
        client.player.setXRot(10);
        client.level.addFreshEntity(client.player);
        ClientCommandRegistrationCallback.EVENT.invoker().register(client.getCommands(), null);
        return client;
    }

    private static List<JsonObject> findMods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL manifest : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(manifest.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start entrypoint " + className, e);
        }
    }

    private static void print(GuiGraphicsExtractor frame) {
        frame.calls().stream().filter(call -> !call.equals("stratum")).forEach(System.out::println);
    }
}
