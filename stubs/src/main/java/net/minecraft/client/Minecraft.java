// Stand-in for Minecraft's client (host stand-in, not part of the mod): the player, world, crosshair
// target, font, GUI, client commands, tasks for the client thread, the resource packs and the
// integrated server. A frame calls the HUD elements, then the open screen.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public Level level;
    public HitResult hitResult;
    public Entity crosshairPickEntity;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    /** The window's size in GUI pixels. */
    public final int width = 480;
    public final int height = 270;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private final ResourceManager resourceManager = new ResourceManager(FabricLoader.getInstance().getGameDir().resolve("resourcepacks"));
    private MinecraftServer singleplayerServer;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Queues a task for the client thread, which runs it after the current command or tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    private void runTasks() {
        while (!tasks.isEmpty()) tasks.poll().run();
    }

    public CommandDispatcher<FabricClientCommandSource> getCommands() {
        return commands;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void setSingleplayerServer(MinecraftServer server) {
        this.singleplayerServer = server;
    }

    /** A chat line typed by the player; one that begins with "/" runs a client command. */
    public void sendChat(String line) {
        // A line without a slash is dropped; the game would send it as chat.
        if (line.startsWith("/")) {
            FabricClientCommandSource source = () -> this;
            // An unknown command throws here; the game would pass it on to the server.
            commands.execute(line.substring(1), source);
        }
        runTasks();
    }

    public void tick() {
        level.tick();
        runTasks();
    }

    public GuiGraphicsExtractor renderFrame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(width, height);
        HudElementRegistry.elements().forEach(element -> element.extractRenderState(graphics, 1.0F));
        if (gui.getScreen() != null) gui.getScreen().extractRenderState(graphics, 0, 0, 1.0F);
        return graphics;
    }
}
