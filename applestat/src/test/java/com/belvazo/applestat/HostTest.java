/*
 * Base for every test class here: each test gets its own temporary game folder with settings.json
 * set to "{}", then launches through Main.start. Subclasses rewrite config files with write,
 * relaunch with start, and assert on the call strings of one rendered frame.
 */
package com.belvazo.applestat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the game through the host stand-in's launcher in a new game folder, whose settings file
 * holds the defaults.
 */
abstract class HostTest {
    @TempDir
    Path gameDir;
    /**
     * The client from the latest launch; start replaces it.
     */
    Minecraft client;

    @BeforeEach
    void startGame() throws IOException {
        // Written before the first launch so the game starts from an empty settings object.
        write("settings.json", "{}");
        client = start();
    }

    Minecraft start() {
        // Set before every launch so each start uses this test's folder.
        System.setProperty("minecraft.gameDir", gameDir.toString());
        return client = Main.start();
    }

    Path config(String name) {
        // Config files live under config/applestat in the game folder.
        return gameDir.resolve("config/applestat").resolve(name);
    }

    void write(String configName, String text) throws IOException {
        Files.createDirectories(config(configName).getParent());
        Files.writeString(config(configName), text);
    }

    List<String> frame() {
        // Each call renders a new frame, so assertions always see the current state.
        return client.renderFrame().calls();
    }

    /**
     * Each line must equal a whole draw call; a failure prints the full frame.
     */
    void assertDrawn(String... lines) {
        List<String> frame = frame();
        for (String line : lines) {
            assertTrue(frame.contains(line), line + " not in\n" + String.join("\n", frame));
        }
    }

    /**
     * Matches any substring of any call, so a short fragment such as "text" rules out all text.
     */
    void assertNotDrawn(String part) {
        List<String> frame = frame();
        assertTrue(frame.stream().noneMatch(line -> line.contains(part)), part + " in\n" + String.join("\n", frame));
    }

    void aimAt(BlockPos pos, BlockState state) {
        // Sets the block in the client level and points the hit result at it, whatever the
        // distance.
        client.level.setBlockAndUpdate(pos, state);
        client.hitResult = new BlockHitResult(pos, HitResult.Type.BLOCK);
    }

    ServerLevel serverLevel() {
        return client.getSingleplayerServer().getLevel(Level.OVERWORLD);
    }

    ServerPlayer serverPlayer() {
        // The first player in the server's list, which is the test's own player.
        return client.getSingleplayerServer().getPlayerList().getPlayers().get(0);
    }
}
