/*
 * Records on the server where a player died, keyed by UUID, and on respawn turns that record into
 * a written book for the new player entity. The two handlers share the static deathRecords map.
 * onPlayerDeath writes an entry and onPlayerRespawn removes it, so each record yields at most one
 * book, and a second death before respawning replaces the earlier text. The deathBook setting is
 * checked only when a death is recorded; delivery does not check it.
 */
package com.belvazo.applestat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.Level;

/**
 * 玩家死亡处理器 - 记录和显示死亡位置信息
 * 当玩家死亡时，记录死亡坐标，复活时以书籍形式展示
 */
public final class PlayerDeathHandler {
    // 死亡位置记录映射：玩家 UUID -> 死亡信息文本
    private static final Map<UUID, String> deathRecords = new HashMap<>();

    private PlayerDeathHandler() {}

    /**
     * 处理玩家死亡事件 - 记录死亡位置
     */
    public static void onPlayerDeath(LivingEntity entity) {
        if (!SettingsManager.getSettings().deathBook) return;
        // Non-player deaths and client-side copies of the entity are ignored, so only the server
        // stores a record.
        if (!(entity instanceof Player playerEntity) || playerEntity.level().isClientSide()) {
            return;
        }

        Level world = playerEntity.level();
        BlockPos deathPos = playerEntity.blockPosition();
        // The dimension's identifier string, such as minecraft:overworld, is what appears in the
        // book.
        String dimensionName = world.dimension().identifier().toString();

        String deathInfo = String.format(
                "Dimension: %s\nCoordinates:\nX: %d\nY: %d\nZ: %d",
                dimensionName,
                deathPos.getX(),
                deathPos.getY(),
                deathPos.getZ()
        );

        // put replaces any earlier unclaimed record for the same player.
        deathRecords.put(playerEntity.getUUID(), deathInfo);
    }

    /**
     * 处理玩家复活事件 - 以书籍形式展示死亡位置
     */
    public static void onPlayerRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive) {
        // 只在服务器端处理
        if (newPlayer.level().isClientSide()) {
            return;
        }

        // remove takes the entry out while reading it, so a later respawn without a new death
        // finds nothing and gives no book. The respawned player keeps the same UUID, which makes
        // the old player's key match.
        String deathInfo = deathRecords.remove(oldPlayer.getUUID());
        if (deathInfo == null) {
            return;
        }

        // 创建包含死亡信息的书籍
        ItemStack book = new ItemStack(Items.WRITTEN_BOOK);

        // 设置书籍内容
        WrittenBookContent bookContent = new WrittenBookContent(
                Filterable.passThrough("Death Log"),
                "System",
                0,
                List.of(Filterable.passThrough(Component.literal(deathInfo))),
                true
        );

        book.set(DataComponents.WRITTEN_BOOK_CONTENT, bookContent);

        // 将书籍给予玩家
        if (!newPlayer.getInventory().add(book)) newPlayer.drop(book, false);

        // 发送聊天消息
        newPlayer.sendSystemMessage(Component.literal("[Death Log] Death coordinates have been recorded in a book!"));
    }
}
