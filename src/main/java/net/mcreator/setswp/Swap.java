/*
 * Adds an operator-only /setswp command that saves named groups of positions and sends players to
 * a random saved position in a group. Positions are held in two shared static structures, a
 * region-to-list map and an ordered list of region names. Every command handler reads or changes
 * them, and each change is written to a JSON file under the world path. The file is read when the
 * server starts, which also fixes the file path, and written again when it stops; before that
 * start event the save and load methods do nothing. A random teleport skips any point that has
 * another player within 20 blocks in the same dimension.
 */
package net.mcreator.setswp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("setswp")
public class Swap {
    /**
     * Used by the constructor; the handler class keeps its own logger under the same name, which
     * Log4j resolves to the same logger.
     */
    private static final Logger LOGGER = LogManager.getLogger("setswp");
    
    /**
     * Only logs which side the mod loaded on; no state is set up here, because the region data is
     * filled in by the server start event.
     */
    public Swap() {
        if (FMLEnvironment.dist.isDedicatedServer()) {
            LOGGER.info("Setswp模组初始化 - 服务端模式");
        } else {
            LOGGER.info("Setswp模组在客户端以兼容模式运行，功能仅在服务端可用");
        }
    }
    
    /**
     * Static handlers, picked up through the annotation on the Forge event bus. All state is
     * static, so one set of regions is shared by every command run on the server.
     */
    @Mod.EventBusSubscriber(modid = "setswp", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ServerEventHandler {
        /**
         * Maps each region name to its points. Each list is ordered, and that order gives the
         * 1-based numbers shown by list and taken by remove.
         */
        private static final Map<String, List<TeleportPoint>> regionPoints = new HashMap<>();
        /**
         * Region names in creation or load order, kept beside the map so listings come out in a
         * stable order. The command handlers that add a key to the map also append the name here.
         */
        private static final List<String> regions = new ArrayList<>();
        /**
         * Shared generator used to pick a random point index.
         */
        private static final Random random = new Random();
        private static final Logger LOGGER = LogManager.getLogger("setswp");
        /**
         * Pretty-printed output, with HTML escaping off so characters such as < and = in names are
         * written as they are.
         */
        private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        private static final String CONFIG_FILE_NAME = "setswp_points.json";
        /**
         * Null until onServerStarting runs; save and load return early while it is null.
         */
        private static Path configPath;
        
        @SubscribeEvent
        public static void onServerStarting(ServerStartingEvent event) {
            net.minecraft.server.level.ServerLevel overworld = event.getServer().m_129783_();
            Path worldPath = overworld.m_7654_().m_129843_(net.minecraft.world.level.storage.LevelResource.f_78182_);
            // For a world path W this gives W/data/setswp_points.json; the data folder is created
            // on the first save if it is missing.
            configPath = worldPath.resolve("data").resolve(CONFIG_FILE_NAME);
            
            // Must run after configPath is set, or it would return without loading anything.
            loadTeleportPoints();
            
            String message = String.format("Setswp服务端启动 - 加载了 %d 个传送点，分布于 %d 个区域", 
                getTotalPointsCount(), regions.size());
            LOGGER.info(message);
            // Sends the same summary line to each online player that passes the level-2 check.
            broadcastToOps(event.getServer(), message);
        }
        
        @SubscribeEvent
        public static void onServerStopping(ServerStoppingEvent event) {
            // Final write; each mutating command has already saved, so this normally writes the
            // state already on disk.
            saveTeleportPoints();
            String message = String.format("Setswp服务端关闭 - 保存了 %d 个传送点到配置文件", getTotalPointsCount());
            LOGGER.info(message);
        }
        
        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            // Each block below registers its own 'setswp' literal. Brigadier merges literals with
            // the same name, so together they form one tree with the subcommands add, set, tp,
            // list, regions, remove, clear and help, each with the same level-2 requirement. An
            // optional argument is modeled by attaching executes both to the argument node and to
            // the node before it. For example, '/setswp set' uses the default region, while
            // '/setswp set arena' uses arena.
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
            
            // /setswp add <region> - 添加新区域
            dispatcher.register(
                net.minecraft.commands.Commands.m_82127_("setswp")
                    .requires(source -> source.m_6761_(2)) // 权限等级2+（OP）
                    .then(net.minecraft.commands.Commands.m_82127_("add")
                        .then(net.minecraft.commands.Commands.m_82129_("region", StringArgumentType.word())
                            .executes(ServerEventHandler::addRegion)))
            );
            
            // /setswp set [region] - 设置传送点
            dispatcher.register(
                net.minecraft.commands.Commands.m_82127_("setswp")
                    .requires(source -> source.m_6761_(2))
                    .then(net.minecraft.commands.Commands.m_82127_("set")
                        .then(net.minecraft.commands.Commands.m_82129_("region", StringArgumentType.word())
                            .executes(ServerEventHandler::setTeleportPointInRegion))
                        .executes(ServerEventHandler::setTeleportPointInDefault))
            );
            
            // /setswp tp [region] [targets] - 随机传送
            dispatcher.register(
                net.minecraft.commands.Commands.m_82127_("setswp")
                    .requires(source -> source.m_6761_(2))
                    .then(net.minecraft.commands.Commands.m_82127_("tp")
                        .then(net.minecraft.commands.Commands.m_82129_("region", StringArgumentType.word())
                            .then(net.minecraft.commands.Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .executes(ServerEventHandler::randomTeleportOthersInRegion))
                            .executes(ServerEventHandler::randomTeleportSelfInRegion))
                        .then(net.minecraft.commands.Commands.m_82129_("targets", EntityArgument.m_91470_())
                            .executes(ServerEventHandler::randomTeleportOthersInDefault))
                        .executes(ServerEventHandler::randomTeleportSelfInDefault))
            );
            
            // /setswp list [region] - 列出传送点
            dispatcher.register(
                net.minecraft.commands.Commands.m_82127_("setswp")
                    .requires(source -> source.m_6761_(2))
                    .then(net.minecraft.commands.Commands.m_82127_("list")
                        .then(net.minecraft.commands.Commands.m_82129_("region", StringArgumentType.word())
                            .executes(ServerEventHandler::listTeleportPointsInRegion))
                        .executes(ServerEventHandler::listAllTeleportPoints))
            );
            
            // /setswp regions - 列出所有区域
            dispatcher.register(
                net.minecraft.commands.Commands.m_82127_("setswp")
                    .requires(source -> source.m_6761_(2))
                    .then(net.minecraft.commands.Commands.m_82127_("regions")
                        .executes(ServerEventHandler::listRegions))
            );
            
            // /setswp remove <index> [region] - 删除传送点
            dispatcher.register(
                net.minecraft.commands.Commands.m_82127_("setswp")
                    .requires(source -> source.m_6761_(2))
                    .then(net.minecraft.commands.Commands.m_82127_("remove")
                        .then(net.minecraft.commands.Commands.m_82129_("index", IntegerArgumentType.integer(1))
                            .then(net.minecraft.commands.Commands.m_82129_("region", StringArgumentType.word())
                                .executes(ServerEventHandler::removeTeleportPointInRegion))
                            .executes(ServerEventHandler::removeTeleportPointInDefault)))
            );
            
            // /setswp clear [region] - 清空传送点
            dispatcher.register(
                net.minecraft.commands.Commands.m_82127_("setswp")
                    .requires(source -> source.m_6761_(2))
                    .then(net.minecraft.commands.Commands.m_82127_("clear")
                        .then(net.minecraft.commands.Commands.m_82129_("region", StringArgumentType.word())
                            .executes(ServerEventHandler::clearTeleportPointsInRegion))
                        .executes(ServerEventHandler::clearAllTeleportPoints))
            );
            
            // /setswp help - 显示帮助
            dispatcher.register(
                net.minecraft.commands.Commands.m_82127_("setswp")
                    .requires(source -> source.m_6761_(2))
                    .then(net.minecraft.commands.Commands.m_82127_("help")
                        .executes(ServerEventHandler::showHelp))
            );
            
            LOGGER.info("Setswp命令注册完成 - 支持区域功能和目标选择器");
        }
        
        /**
         * Creates an empty region and saves. Returns 1 on success, or 0 with an error message when
         * the name already exists, so this path never adds a name twice. Region names are single
         * words, as parsed by StringArgumentType.word().
         */
        private static int addRegion(CommandContext<CommandSourceStack> context) {
            CommandSourceStack source = context.getSource();
            String regionName = StringArgumentType.getString(context, "region");
            
            if (regionPoints.containsKey(regionName)) {
                sendMessage(source, "error.region_exists", regionName);
                return 0;
            }
            
            // The map and the name list are updated together, so the list and regions output stay
            // in step.
            regionPoints.put(regionName, new ArrayList<>());
            regions.add(regionName);
            saveTeleportPoints();
            
            sendMessage(source, "success.region_created", regionName);
            return 1;
        }
        
        /**
         * Handles '/setswp set' with no region; the point goes to the 'default' region.
         */
        private static int setTeleportPointInDefault(CommandContext<CommandSourceStack> context) {
            return setTeleportPoint(context, "default");
        }
        
        private static int setTeleportPointInRegion(CommandContext<CommandSourceStack> context) {
            String regionName = StringArgumentType.getString(context, "region");
            return setTeleportPoint(context, regionName);
        }
        
        /**
         * Records the command source's current position and dimension as a new point at the end of
         * the region's list, creating the region if needed. It then saves and reports the
         * coordinates rounded to one decimal; for example, x=12.345 shows as 12.3 while the stored
         * value keeps full precision. Returns 1 on success; any exception becomes an error message
         * and a 0 result.
         */
        private static int setTeleportPoint(CommandContext<CommandSourceStack> context, String regionName) {
            CommandSourceStack source = context.getSource();
            
            try {
                // 确保区域存在
                if (!regionPoints.containsKey(regionName)) {
                    // Unlike add, set does not reject an unknown name: it creates the region and
                    // tells the sender, so a mistyped name yields a new region.
                    regionPoints.put(regionName, new ArrayList<>());
                    regions.add(regionName);
                    sendMessage(source, "info.auto_created_region", regionName);
                }
                
                // 获取当前执行者的位置
                Vec3 pos = source.m_81371_();
                // The level's dimension key is stored in its string form, and teleportPlayer later
                // parses that string back to find the level.
                net.minecraft.server.level.ServerLevel level = source.m_81372_();
                
                // 获取执行者名称（适用于所有类型实体和方块）
                String executorName = "命令方块";
                // Name stored with the point, in this order: a player's display name, else another
                // entity's name, else the text from the source's m_81368_ value, else the fixed
                // label in the initialiser.
                if (source.m_81373_() instanceof net.minecraft.server.level.ServerPlayer player) {
                    executorName = player.m_5446_().getString();
                } else if (source.m_81373_() != null) {
                    // 其他实体（怪物、NPC等）
                    executorName = source.m_81373_().m_7755_().getString();
                } else if (source.m_81368_() != null) {
                    // 命令方块
                    executorName = source.m_81368_();
                }
                
                // 创建传送点信息
                TeleportPoint point = new TeleportPoint(
                    pos.f_82479_, 
                    pos.f_82480_, 
                    pos.f_82481_, 
                    level.m_46472_().m_135782_().toString(),
                    executorName,
                    System.currentTimeMillis(),
                    regionName
                );
                
                // 添加到指定区域
                regionPoints.get(regionName).add(point);
                // Written immediately rather than only at shutdown, so the file reflects the last
                // change.
                saveTeleportPoints();
                
                sendMessage(source, "success.point_set", 
                    regionName,
                    String.format("%.1f", pos.f_82479_), 
                    String.format("%.1f", pos.f_82480_), 
                    String.format("%.1f", pos.f_82481_), 
                    level.m_46472_().m_135782_().toString());
                
                return 1;
                
            } catch (Exception e) {
                sendMessage(source, "error.set_point_failed", e.getMessage());
                return 0;
            }
        }
        
        /**
         * '/setswp tp' with no arguments sends the sender to a random point in 'default'.
         */
        private static int randomTeleportSelfInDefault(CommandContext<CommandSourceStack> context) {
            return randomTeleportSelf(context, "default");
        }
        
        private static int randomTeleportSelfInRegion(CommandContext<CommandSourceStack> context) {
            String regionName = StringArgumentType.getString(context, "region");
            return randomTeleportSelf(context, regionName);
        }
        
        /**
         * Teleports the sender, so the source's entity must be a ServerPlayer; command blocks, the
         * console and non-player entities get an error and a 0 result. notifySelf is true, so the
         * player is told where they landed.
         */
        private static int randomTeleportSelf(CommandContext<CommandSourceStack> context, String regionName) {
            CommandSourceStack source = context.getSource();
            
            try {
                // 检查执行者是否为玩家
                if (source.m_81373_() instanceof net.minecraft.server.level.ServerPlayer player) {
                    return teleportPlayer(source, player, regionName, true);
                } else {
                    sendMessage(source, "error.player_only_command");
                    return 0;
                }
            } catch (Exception e) {
                sendMessage(source, "error.teleport_failed", e.getMessage());
                return 0;
            }
        }
        
        /**
         * A tp with a selector but no region uses the 'default' region.
         */
        private static int randomTeleportOthersInDefault(CommandContext<CommandSourceStack> context) {
            return randomTeleportOthers(context, "default");
        }
        
        private static int randomTeleportOthersInRegion(CommandContext<CommandSourceStack> context) {
            String regionName = StringArgumentType.getString(context, "region");
            return randomTeleportOthers(context, regionName);
        }
        
        /**
         * Resolves the targets selector to players and runs teleportPlayer on each one separately,
         * so one failure does not stop the rest. Returns the number that succeeded; for example,
         * three targets with two moved returns 2 and sends a summary built from 2 and 3. If none
         * succeed, no summary is sent, only the per-player errors.
         */
        private static int randomTeleportOthers(CommandContext<CommandSourceStack> context, String regionName) {
            CommandSourceStack source = context.getSource();
            
            try {
                // 获取目标玩家选择器
                Collection<net.minecraft.server.level.ServerPlayer> targets = 
                    EntityArgument.m_91477_(context, "targets");
                
                if (targets.isEmpty()) {
                    sendMessage(source, "error.no_targets");
                    return 0;
                }
                
                int successCount = 0;
                
                // 对每个目标执行随机传送
                for (net.minecraft.server.level.ServerPlayer target : targets) {
                    // false: a target who is also the sender gets no own-position message, since
                    // the summary below covers it.
                    int result = teleportPlayer(source, target, regionName, false);
                    if (result > 0) {
                        successCount++;
                    }
                }
                
                if (successCount > 0) {
                    sendMessage(source, "success.teleport_multiple", successCount, targets.size());
                }
                return successCount;
                
            } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                sendMessage(source, "error.invalid_selector", e.getMessage());
                return 0;
            } catch (Exception e) {
                sendMessage(source, "error.teleport_failed", e.getMessage());
                return 0;
            }
        }
        
        /**
         * Picks random points from the region until one has no other player within 20 blocks, then
         * moves the player there and returns 1. Returns 0 with a message when the region is
         * missing or empty, when every point is tried and rejected, or on an exception. Works on a
         * copy of the list, so rejected points are dropped only for this call, never from the
         * saved data.
         */
        private static int teleportPlayer(CommandSourceStack source, net.minecraft.server.level.ServerPlayer player, String regionName, boolean notifySelf) {
            try {
                // 检查区域存在性
                List<TeleportPoint> regionPointList = regionPoints.get(regionName);
                if (regionPointList == null || regionPointList.isEmpty()) {
                    sendMessage(source, "error.no_points_in_region", regionName);
                    return 0;
                }
                
                // 复制列表，以便移除已尝试过的传送点
                List<TeleportPoint> availablePoints = new ArrayList<>(regionPointList);
                
                // Each pass through the loop below either returns or removes the chosen point from
                // the copy, so each point is tried at most once; a region with 3 points takes at
                // most 3 passes.
                int attempts = 0;
                int maxAttempts = regionPointList.size() * 2;
                
                // 尝试找到附近没有其他玩家的传送点
                while (!availablePoints.isEmpty() && attempts < maxAttempts) {
                    // 随机选择传送点
                    int index = random.nextInt(availablePoints.size());
                    TeleportPoint point = availablePoints.get(index);
                    
                    // 获取目标维度
                    net.minecraft.resources.ResourceLocation dimLocation = 
                        net.minecraft.resources.ResourceLocation.m_135820_(point.dimension);
                    // A stored dimension string that does not parse gives null here; the point is
                    // skipped without counting as an attempt.
                    if (dimLocation == null) {
                        availablePoints.remove(index);
                        continue;
                    }
                    
                    net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimensionKey = 
                        net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256858_, dimLocation);
                    // The key is looked up among the server's levels; if the server has no level
                    // for that key the result is null, and the point is skipped the same way.
                    net.minecraft.server.level.ServerLevel targetLevel = player.m_20194_().m_129880_(dimensionKey);
                    
                    if (targetLevel == null) {
                        availablePoints.remove(index);
                        continue;
                    }
                    
                    // 检查传送点 20 格范围内是否有其他玩家（排除被传送者自身）
                    boolean hasOtherPlayerNearby = false;
                    // Scans every online player. Players in a different dimension from the target
                    // level never block a point, and the player being moved is ignored so their
                    // own position cannot block it.
                    for (net.minecraft.server.level.ServerPlayer other : player.m_20194_().m_6846_().m_11314_()) {
                        if (other == player) continue;
                        
                        // 确保是同一个世界才比较距离
                        if (other.m_9236_().m_46472_() == targetLevel.m_46472_()) {
                            double dist = other.m_20275_(point.x, point.y, point.z);
                            // The value is a squared distance. A player 15 blocks away along one
                            // axis gives 225 and blocks the point, while one 21 blocks away gives
                            // 441 and does not.
                            if (dist < 400) { // 20 * 20 = 400
                                hasOtherPlayerNearby = true;
                                break;
                            }
                        }
                    }
                    
                    if (!hasOtherPlayerNearby) {
                        // 记录原始位置
                        Vec3 oldPos = player.m_20182_();
                        String oldDim = player.m_9236_().m_46472_().m_135782_().toString();
                        
                        // Moves the player to the point's level and coordinates; the last two
                        // arguments are read from the player itself, so those values carry over
                        // unchanged.
                        player.m_8999_(
                            targetLevel, 
                            point.x, point.y, point.z,
                            player.m_146908_(), player.m_146909_()
                        );
                        
                        // 获取执行者名称
                        String executorName = "控制台";
                        // This label is used only in the log line; when the source has no entity
                        // it keeps the fixed label from the initialiser.
                        if (source.m_81373_() instanceof net.minecraft.server.level.ServerPlayer executor) {
                            executorName = executor.m_5446_().getString();
                        } else if (source.m_81373_() != null) {
                            executorName = source.m_81373_().m_7755_().getString();
                        }
                        
                        // 发送消息并记录日志
                        if (source.m_81373_() != player) {
                            sendMessage(source, "info.teleported_other",
                                player.m_5446_().getString(),
                                regionName,
                                String.format("%.1f", point.x),
                                String.format("%.1f", point.y),
                                String.format("%.1f", point.z));
                        } else if (notifySelf) {
                            sendMessage(source, "info.teleported_self",
                                regionName,
                                String.format("%.1f", point.x),
                                String.format("%.1f", point.y),
                                String.format("%.1f", point.z),
                                point.dimension);
                        }
                        
                        // 记录详细日志
                        LOGGER.info(String.format("玩家 %s 被 %s 传送到区域 '%s' 的 X=%.1f Y=%.1f Z=%.1f (原位置: %s [%.1f, %.1f, %.1f])",
                            player.m_5446_().getString(),
                            executorName,
                            regionName,
                            point.x, point.y, point.z,
                            oldDim,
                            oldPos.f_82479_, oldPos.f_82480_, oldPos.f_82481_
                        ));
                        
                        return 1;
                    }
                    
                    // 该点附近有其他玩家，移除并重试
                    availablePoints.remove(index);
                    attempts++;
                }
                
                // Reached when every point was rejected, whether for a nearby player or an
                // unusable dimension.
                sendMessage(source, "error.no_safe_point", regionName);
                return 0;
                
            } catch (Exception e) {
                sendMessage(source, "error.teleport_failed", e.getMessage());
                return 0;
            }
        }
        
        /**
         * Lists regions in name-list order with 1-based numbers and each region's point count;
         * returns 0 when there are none.
         */
        private static int listRegions(CommandContext<CommandSourceStack> context) {
            CommandSourceStack source = context.getSource();
            
            if (regions.isEmpty()) {
                sendMessage(source, "info.no_regions");
                return 0;
            }
            
            sendMessage(source, "info.region_list_header", regions.size());
            for (int i = 0; i < regions.size(); i++) {
                String region = regions.get(i);
                int pointCount = regionPoints.get(region).size();
                sendMessage(source, "info.region_list_item", i + 1, region, pointCount);
            }
            
            return 1;
        }
        
        /**
         * Prints points grouped by region in name-list order, skipping empty regions, then the
         * total. Numbering restarts at 1 in each region and matches the index that remove expects.
         * For example, with regions holding 2 and 0 points, only the first is shown and the total
         * is 2. If every region is empty, only the header and a total of 0 are sent, and the
         * method still returns 1.
         */
        private static int listAllTeleportPoints(CommandContext<CommandSourceStack> context) {
            CommandSourceStack source = context.getSource();
            if (regions.isEmpty()) {
                sendMessage(source, "info.no_points");
                return 0;
            }
            
            int total = 0;
            sendMessage(source, "info.all_points_header");
            for (String region : regions) {
                List<TeleportPoint> points = regionPoints.get(region);
                if (points != null && !points.isEmpty()) {
                    sendMessage(source, "info.region_points_header", region, points.size());
                    for (int i = 0; i < points.size(); i++) {
                        TeleportPoint p = points.get(i);
                        sendMessage(source, "info.point_list_item", i + 1, 
                            String.format("%.1f", p.x), String.format("%.1f", p.y), String.format("%.1f", p.z),
                            p.dimension, p.setterName);
                    }
                    total += points.size();
                }
            }
            sendMessage(source, "info.total_points", total);
            return 1;
        }
        
        /**
         * Lists one region; a missing region and an empty region give the same error.
         */
        private static int listTeleportPointsInRegion(CommandContext<CommandSourceStack> context) {
            CommandSourceStack source = context.getSource();
            String regionName = StringArgumentType.getString(context, "region");
            
            List<TeleportPoint> points = regionPoints.get(regionName);
            if (points == null || points.isEmpty()) {
                sendMessage(source, "error.no_points_in_region", regionName);
                return 0;
            }
            
            sendMessage(source, "info.region_points_header", regionName, points.size());
            for (int i = 0; i < points.size(); i++) {
                TeleportPoint p = points.get(i);
                sendMessage(source, "info.point_list_item", i + 1, 
                    String.format("%.1f", p.x), String.format("%.1f", p.y), String.format("%.1f", p.z),
                    p.dimension, p.setterName);
            }
            return 1;
        }
        
        private static int removeTeleportPointInDefault(CommandContext<CommandSourceStack> context) {
            return removeTeleportPoint(context, "default");
        }
        
        private static int removeTeleportPointInRegion(CommandContext<CommandSourceStack> context) {
            String regionName = StringArgumentType.getString(context, "region");
            return removeTeleportPoint(context, regionName);
        }
        
        /**
         * Removes the point at the 1-based index shown by list: index 2 removes list element 1,
         * and later points shift down by one, so their numbers change. The argument type already
         * rejects values under 1; the check below also catches indexes past the end, such as 5 in
         * a region of 3.
         */
        private static int removeTeleportPoint(CommandContext<CommandSourceStack> context, String regionName) {
            CommandSourceStack source = context.getSource();
            try {
                int index = IntegerArgumentType.getInteger(context, "index");
                
                List<TeleportPoint> points = regionPoints.get(regionName);
                if (points == null || points.isEmpty()) {
                    sendMessage(source, "error.no_points_in_region", regionName);
                    return 0;
                }
                
                if (index < 1 || index > points.size()) {
                    sendMessage(source, "error.invalid_index", index, points.size());
                    return 0;
                }
                
                TeleportPoint removed = points.remove(index - 1);
                saveTeleportPoints();
                
                sendMessage(source, "success.point_removed", 
                    index, regionName,
                    String.format("%.1f", removed.x), 
                    String.format("%.1f", removed.y), 
                    String.format("%.1f", removed.z));
                return 1;
                
            } catch (Exception e) {
                sendMessage(source, "error.remove_failed", e.getMessage());
                return 0;
            }
        }
        
        /**
         * Empties one region's list but keeps the region itself, so it still appears in regions
         * with 0 points and set can add to it again.
         */
        private static int clearTeleportPointsInRegion(CommandContext<CommandSourceStack> context) {
            CommandSourceStack source = context.getSource();
            String regionName = StringArgumentType.getString(context, "region");
            
            List<TeleportPoint> points = regionPoints.get(regionName);
            if (points == null || points.isEmpty()) {
                sendMessage(source, "error.no_points_in_region", regionName);
                return 0;
            }
            
            int count = points.size();
            points.clear();
            saveTeleportPoints();
            
            sendMessage(source, "success.region_cleared", count, regionName);
            return 1;
        }
        
        /**
         * Removes every region, 'default' included; the total is counted first because the map is
         * emptied next. Afterwards set recreates 'default' on first use, and until then the
         * default tp and remove forms report no points.
         */
        private static int clearAllTeleportPoints(CommandContext<CommandSourceStack> context) {
            CommandSourceStack source = context.getSource();
            int total = getTotalPointsCount();
            
            regionPoints.clear();
            regions.clear();
            saveTeleportPoints();
            
            sendMessage(source, "success.all_cleared", total);
            return 1;
        }
        
        /**
         * Sends each help line as a separate message, in the order shown.
         */
        private static int showHelp(CommandContext<CommandSourceStack> context) {
            CommandSourceStack source = context.getSource();
            
            sendMessage(source, "help.header");
            sendMessage(source, "help.add");
            sendMessage(source, "help.set");
            sendMessage(source, "help.tp");
            sendMessage(source, "help.tp_target");
            sendMessage(source, "help.list");
            sendMessage(source, "help.regions");
            sendMessage(source, "help.remove");
            sendMessage(source, "help.clear");
            sendMessage(source, "help.clear_all");
            sendMessage(source, "help.footer");
            
            return 1;
        }
        
        /**
         * Sums list sizes across the map, so a name that is only in the name list adds nothing.
         */
        private static int getTotalPointsCount() {
            int total = 0;
            for (List<TeleportPoint> points : regionPoints.values()) {
                total += points.size();
            }
            return total;
        }
        
        /**
         * Every reply goes through here: the key and arguments are looked up through
         * LanguageManager with a fixed 'en_us', and the finished text is built before the lambda,
         * so the supplier only wraps it.
         */
        private static void sendMessage(CommandSourceStack source, String key, Object... args) {
            // 服务端默认使用英文
            String lang = "en_us";
            String message = LanguageManager.getLocalizedString(lang, key, args);
            source.m_288197_(() -> net.minecraft.network.chat.Component.m_237113_(message), true);
        }
        
        /**
         * Used only for the start-up summary; sends a plain text line prefixed with [Setswp] to
         * each online player that passes the level-2 check.
         */
        private static void broadcastToOps(net.minecraft.server.MinecraftServer server, String message) {
            for (net.minecraft.server.level.ServerPlayer player : server.m_6846_().m_11314_()) {
                if (player.m_20310_(2)) { // 权限等级2+（OP）
                    player.m_213846_(net.minecraft.network.chat.Component.m_237113_("[Setswp] " + message));
                }
            }
        }
        
        /**
         * Rewrites the whole file from the current map and name list, copying them into a fresh
         * SaveData with new lists first. Only IOException is caught and logged, so when the write
         * fails the in-memory state is kept as it is.
         */
        private static void saveTeleportPoints() {
            if (configPath == null) return;
            try {
                // Creates the data folder on the first save and does nothing when it already
                // exists.
                Files.createDirectories(configPath.getParent());
                
                SaveData saveData = new SaveData();
                saveData.regions = new ArrayList<>(regions);
                saveData.regionPoints = new HashMap<>();
                for (Map.Entry<String, List<TeleportPoint>> entry : regionPoints.entrySet()) {
                    saveData.regionPoints.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                }
                
                // try-with-resources closes the writer, flushing its buffer, even when serialising
                // throws.
                try (Writer writer = Files.newBufferedWriter(configPath)) {
                    GSON.toJson(saveData, writer);
                }
            } catch (IOException e) {
                LOGGER.error("保存配置文件失败: " + e.getMessage());
            }
        }
        
        /**
         * Fills the shared state from the file. A missing file gives a single empty 'default'
         * region, written out at once. A file that parses to null leaves the state as it was, and
         * any read or parse exception is logged and 'default' is added. After a read, 'default' is
         * added when the state has none.
         */
        private static void loadTeleportPoints() {
            if (configPath == null) return;
            
            if (!Files.exists(configPath)) {
                // 初始化默认区域
                regionPoints.put("default", new ArrayList<>());
                regions.add("default");
                saveTeleportPoints();
                return;
            }
            
            try (Reader reader = Files.newBufferedReader(configPath)) {
                SaveData saveData = GSON.fromJson(reader, SaveData.class);
                
                if (saveData != null) {
                    // Cleared first, so the file's contents replace whatever the static fields
                    // already hold.
                    regionPoints.clear();
                    regions.clear();
                    
                    if (saveData.regions != null) {
                        // Names and points come from separate fields of the file, so the order in
                        // regions follows the file's saved list.
                        regions.addAll(saveData.regions);
                    }
                    
                    if (saveData.regionPoints != null) {
                        regionPoints.putAll(saveData.regionPoints);
                    }
                }
                
                // 确保 default 区域存在
                if (!regionPoints.containsKey("default")) {
                    regionPoints.put("default", new ArrayList<>());
                    regions.add("default");
                }
            } catch (Exception e) {
                // Any exception, including malformed JSON, is handled here.
                LOGGER.error("加载配置文件失败: " + e.getMessage());
                // 失败时初始化默认区域
                regionPoints.put("default", new ArrayList<>());
                regions.add("default");
            }
        }
    }
    
    /**
     * Shape of the JSON file: Gson writes these two fields by name, with regions as an array of
     * names and regionPoints as an object mapping each name to an array of points.
     */
    private static class SaveData {
        List<String> regions;
        Map<String, List<TeleportPoint>> regionPoints;
    }
    
    /**
     * One saved point. Gson reads and writes the private fields directly by name, so renaming a
     * field changes the file format, and older files would then load with that field unset. The
     * empty constructor lets Gson create instances when loading.
     */
    private static class TeleportPoint {
        private double x;
        private double y;
        private double z;
        /**
         * Dimension location as text, parsed back by teleportPlayer.
         */
        private String dimension;
        private String setterName;
        /**
         * Wall-clock milliseconds at creation.
         */
        private long createTime;
        /**
         * Copy of the region name; the commands look points up by the map key.
         */
        private String region;
        
        public TeleportPoint() {}
        
        public TeleportPoint(double x, double y, double z, String dimension, String setterName, long createTime, String region) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.dimension = dimension;
            this.setterName = setterName;
            this.createTime = createTime;
            this.region = region;
        }
    }
}
