/*
 * Works out the redstone reading shown for the targeted block. It first tries JSON rules keyed by
 * block ID or block tag, then falls back to wire power, the block's own output and finally
 * neighbour input. loadAllRules fills the shared ruleMap, first from every resource under the
 * applestat namespace whose path ends in redstone_rules.json, then from a config file. The config
 * file overrides keys that match and is created with an empty rule list when missing. Rules apply
 * only after loadAllRules has run. An exact block key wins over tag rules, and tags are checked in
 * insertion order, first match winning.
 */
package com.belvazo.applestat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RedstoneWireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * 红石规则管理器
 * 负责加载、管理和查询红石方块的规则配置
 * 支持按方块 ID 或方块标签定义红石信号强度显示规则
 */
public final class RedstoneRuleManager {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String CONFIG_FILE = "applestat/redstone_rules.json";
    /**
     * Keys have the form "block:<id>" or "tag:<tag>". The LinkedHashMap keeps insertion order for
     * the tag scan in getRuleDisplay.
     */
    private static final Map<String, Rule> ruleMap = new LinkedHashMap<>();

    private RedstoneRuleManager() {}

    /**
     * 红石规则数据类
     * 定义如何显示特定方块的红石信号强度
     */
    public static class Rule {
        /**
         * Gson fills these fields from JSON. display is the label, property names an integer
         * block-state property to read, and fixed is the value used when no property gives one.
         */
        public Match match;
        public String display;
        public String property;
        public Integer fixed;

        @Nullable
        public String getKey() {
            // When both block and tag are set, block wins. A rule with neither gets a null key and
            // is never added to the map.
            if (match == null) return null;
            if (match.block != null) {
                return "block:" + match.block;
            } else if (match.tag != null) {
                return "tag:" + match.tag;
            }
            return null;
        }
    }

    /**
     * 匹配条件类
     * 指定规则应用于哪个方块或方块标签
     */
    public static class Match {
        public String block;
        public String tag;
    }

    /**
     * 获取准星指向方块的红石信息
     * 查询指定位置的方块所接收或输出的红石信号强度
     */
    @Nullable
    public static String getRedstoneInfo(@Nullable Minecraft client) {
        if (client == null || client.level == null || client.hitResult == null) return null;

        HitResult hitResult = client.hitResult;
        // A block-typed hit is needed because the position read below only makes sense for a
        // targeted block.
        if (hitResult.getType() != HitResult.Type.BLOCK || !(hitResult instanceof BlockHitResult blockHit)) {
            return null;
        }

        BlockPos pos = blockHit.getBlockPos();
        Level world = client.level;

        BlockState state = world.getBlockState(pos);
        Block block = state.getBlock();

        // Rules are checked before the built-in cases, so a rule can relabel even redstone wire.
        String[] redstoneInfo = getRuleDisplay(state);
        if (redstoneInfo != null) {
            // A rule with display "Level" that resolves to 7 produces "Level: 7".
            return redstoneInfo[0] + ": " + redstoneInfo[1];
        }

        // 红石线的默认处理
        if (block instanceof RedstoneWireBlock) {
            int power = state.getValue(RedstoneWireBlock.POWER);
            return "Redstone: " + power;
        }

        // 检查方块自身向各方向输出的信号
        int outputSignal = 0;
        for (Direction dir : Direction.values()) {
            int s = state.getSignal(world, pos, dir);
            if (s > outputSignal) {
                outputSignal = s;
            }
        }

        // The block's own output takes priority: a block that both sends and receives a signal is
        // labelled "Source".
        if (outputSignal > 0) {
            return "Source: " + outputSignal;
        }

        // 尝试查找间接接收的红石信号
        int indirectSignal = world.getBestNeighborSignal(pos);
        if (indirectSignal > 0) {
            return "Powered: " + indirectSignal;
        }

        return null;
    }

    /**
     * 从资源包和全局配置目录加载所有红石规则
     * 全局配置文件中的规则覆盖资源包中相同键的规则
     */
    public static void loadAllRules() {
        // Clearing first means rules removed from files disappear on reload rather than lingering.
        ruleMap.clear();

        // 从所有资源包中加载红石规则
        try {
            Minecraft client = Minecraft.getInstance();
            if (client != null && client.getResourceManager() != null) {
                var resourceManager = client.getResourceManager();
                
                // 收集所有资源包中的红石规则文件
                Map<Identifier, Resource> resources = resourceManager.listResources("applestat",
                        path -> path.getPath().endsWith("redstone_rules.json"));
                
                // Files are applied in the order the resource map returns them, and a later file
                // overwrites an earlier one's keys.
                for (Map.Entry<Identifier, Resource> entry : resources.entrySet()) {
                    try (Reader reader = new InputStreamReader(entry.getValue().open())) {
                        List<Rule> rules = parseRules(reader);
                        for (Rule rule : rules) {
                            String key = rule.getKey();
                            if (key != null) {
                                ruleMap.put(key, rule);
                            }
                        }
                    } catch (Exception e) {
                        // A file that fails to parse is logged and skipped, and the other files
                        // still load.
                        LOGGER.error("Failed to parse redstone rule from resource: {}", entry.getKey(), e);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("Failed to load redstone rules from resource manager", e);
        }
        
        // 如果配置目录中没有红石规则文件，创建默认文件
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE);
        java.io.File file = configPath.toFile();
        // A newly created default file is not parsed in the same call; its rule list is empty
        // anyway.
        if (!file.exists()) {
            try {
                if (configPath.getParent() != null) {
                    Files.createDirectories(configPath.getParent());
                }
                String defaultJson = "{\n  \"rules\": []\n}";
                try (FileWriter writer = new FileWriter(file)) {
                    writer.write(defaultJson);
                }
            } catch (IOException e) {
                LOGGER.error("Failed to create default redstone rules config", e);
            }
        } else {
            // 配置文件存在时加载，覆盖资源包中相同键的规则
            try (Reader reader = new FileReader(file)) {
                // Config rules are put after the resource rules, which is why they replace entries
                // with the same key.
                List<Rule> rules = parseRules(reader);
                for (Rule rule : rules) {
                    String key = rule.getKey();
                    if (key != null) {
                        ruleMap.put(key, rule);
                    }
                }
            } catch (Exception e) {
                LOGGER.error("Failed to read redstone rules config", e);
            }
        }
    }

    private static List<Rule> parseRules(Reader reader) {
        Gson gson = new GsonBuilder().create();
        ConfigWrapper wrapper = gson.fromJson(reader, ConfigWrapper.class);
        // An empty document, a null JSON value and a missing rules array all yield an empty list.
        return wrapper != null && wrapper.rules != null ? wrapper.rules : new ArrayList<>();
    }

    private static class ConfigWrapper {
        List<Rule> rules;
    }

    /**
     * 获取指定方块状态的规则显示信息
     * 返回 null 表示无匹配规则（使用默认红石显示）
     */
    @Nullable
    public static String[] getRuleDisplay(BlockState state) {
        Block block = state.getBlock();

        // 首先检查方块 ID 规则
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        // The block ID key is tried first, so a block-specific rule beats any tag rule that also
        // matches.
        if (id != null) {
            String blockKey = "block:" + id.toString();
            Rule rule = ruleMap.get(blockKey);
            if (rule != null) {
                return buildDisplay(state, rule);
            }
        }

        // 然后检查标签规则
        for (Map.Entry<String, Rule> entry : ruleMap.entrySet()) {
            if (entry.getKey().startsWith("tag:")) {
                // Removes the 4-character "tag:" prefix and an optional '#', so
                // "tag:#minecraft:logs" and "tag:minecraft:logs" name the same tag.
                String tagStr = entry.getKey().substring(4);
                if (tagStr.startsWith("#")) {
                    tagStr = tagStr.substring(1);
                }

                try {
                    Identifier tagId = Identifier.tryParse(tagStr);
                    // A tag string that is not a valid identifier is skipped and the scan goes on.
                    if (tagId == null) continue;

                    var tagKey = net.minecraft.tags.TagKey.create(BuiltInRegistries.BLOCK.key(), tagId);
                    if (state.is(tagKey)) {
                        return buildDisplay(state, entry.getValue());
                    }
                } catch (Exception ignored) {
                    // 跳过无效标签
                }
            }
        }

        return null;
    }

    private static String[] buildDisplay(BlockState state, Rule rule) {
        // 15 is the result when neither the named property nor fixed gives a value.
        int power = 15;

        if (rule.property != null) {
            var prop = getProperty(state, rule.property);
            // Only integer properties are read. A wheat rule with property "age" at age 5 gives 5,
            // while a boolean or enum property with that name falls back to fixed or 15.
            if (prop instanceof net.minecraft.world.level.block.state.properties.IntegerProperty intProp && state.hasProperty(intProp)) {
                power = state.getValue(intProp);
            } else if (rule.fixed != null) {
                power = rule.fixed;
            }
        } else if (rule.fixed != null) {
            power = rule.fixed;
        }

        return new String[]{rule.display, String.valueOf(power)};
    }

    @Nullable
    private static net.minecraft.world.level.block.state.properties.Property<?> getProperty(BlockState state, String name) {
        // Properties are matched by name with a linear scan, and null is returned when the state
        // has none with that name.
        for (var prop : state.getProperties()) {
            if (prop.getName().equals(name)) {
                return prop;
            }
        }
        return null;
    }

}
