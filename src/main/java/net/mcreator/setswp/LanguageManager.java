/*
 * Holds chat message templates for two languages, keyed first by language code and then by message
 * key, all filled in once by the static initializer when the class loads. getLocalizedString picks
 * the language table, falling back to en_us for an unknown code. It then looks up the template,
 * falling back to a red missing-translation text, and formats it with String.format only when
 * arguments are passed. Templates carry § colour codes and printf placeholders, so callers must
 * pass arguments in the order and types the en_us template expects.
 */
package net.mcreator.setswp;

import java.util.HashMap;
import java.util.Map;

public class LanguageManager {
    /**
     * Only the static block writes to this map, so after class loading it always holds exactly the
     * en_us and zh_cn tables.
     */
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

    static {
        // 英文
        Map<String, String> en_us = new HashMap<>();
        // A %s placeholder accepts any object through its string form, while %d needs an integral
        // value; passing a String where %d sits throws IllegalFormatConversionException when the
        // text is formatted.
        en_us.put("error.region_exists", "§cRegion '%s' already exists!");
        en_us.put("success.region_created", "§aRegion '%s' created successfully!");
        en_us.put("info.auto_created_region", "§eRegion '%s' auto-created.");
        // Takes five arguments in order: region, X, Y, Z, and one more value shown in parentheses.
        en_us.put("success.point_set", "§aTeleport point set in region '%s' at X=%s Y=%s Z=%s (%s)");
        en_us.put("error.set_point_failed", "§cFailed to set teleport point: %s");
        en_us.put("error.player_only_command", "§cThis command can only be used by players!");
        en_us.put("error.teleport_failed", "§cTeleport failed: %s");
        en_us.put("error.no_targets", "§cNo targets found!");
        en_us.put("error.invalid_selector", "§cInvalid target selector: %s");
        en_us.put("error.no_points_in_region", "§cNo teleport points in region '%s'!");
        en_us.put("error.no_safe_point", "§cNo safe teleport point found in region '%s' (all points have nearby players)");
        en_us.put("info.teleported_self", "§aYou have been teleported to region '%s' at X=%s Y=%s Z=%s (%s)");
        en_us.put("info.teleported_other", "§aTeleported %s to region '%s' at X=%s Y=%s Z=%s");
        // With arguments 3 and 5 this reads "Successfully teleported 3/5 players".
        en_us.put("success.teleport_multiple", "§aSuccessfully teleported %d/%d players");
        en_us.put("info.no_regions", "§eNo regions found.");
        en_us.put("info.region_list_header", "§6===== Region List (%d regions) =====");
        en_us.put("info.region_list_item", "§7%d. '%s' §f- %d points");
        en_us.put("info.no_points", "§eNo teleport points found.");
        en_us.put("info.all_points_header", "§6===== All Teleport Points =====");
        en_us.put("info.region_points_header", "§6Region: '%s' (%d points)");
        en_us.put("info.point_list_item", "§7%d. X=%s Y=%s Z=%s §f| §7Dim: %s §f| §7Setter: %s");
        en_us.put("info.total_points", "§7Total: %d points");
        // For index 7 in a region with 4 points this gives "Invalid index: 7. Valid range: 1-4",
        // so the range is one-based.
        en_us.put("error.invalid_index", "§cInvalid index: %d. Valid range: 1-%d");
        en_us.put("success.point_removed", "§aRemoved point #%d from region '%s' (X=%s Y=%s Z=%s)");
        en_us.put("error.remove_failed", "§cFailed to remove point: %s");
        en_us.put("success.region_cleared", "§aCleared all %d points from region '%s'");
        en_us.put("success.all_cleared", "§aCleared all %d teleport points");
        en_us.put("help.header", "§6===== Setswp Mod Help =====");
        en_us.put("help.add", "§e/setswp add <region> §7- Create a new region");
        // Help lines have no placeholders and are returned unchanged when no arguments are given.
        en_us.put("help.set", "§e/setswp set [region] §7- Set teleport point (default: default)");
        en_us.put("help.tp", "§e/setswp tp [region] §7- Random teleport yourself");
        en_us.put("help.tp_target", "§e/setswp tp [region] <target> §7- Teleport targets");
        en_us.put("help.list", "§e/setswp list [region] §7- List teleport points");
        en_us.put("help.regions", "§e/setswp regions §7- List all regions");
        en_us.put("help.remove", "§e/setswp remove <index> [region] §7- Remove a point");
        en_us.put("help.clear", "§e/setswp clear [region] §7- Clear region points");
        en_us.put("help.clear_all", "§e/setswp clear §7- Clear all points");
        en_us.put("help.footer", "§6==========================");
        // The lookup falls back to this "en_us" entry; if it were absent, an unknown language code
        // would yield a null table and getLocalizedString would throw NullPointerException.
        LANGUAGES.put("en_us", en_us);

        // 中文
      Map<String, String> zh_cn = new HashMap<>();
// Fallback works per language, not per key, so a key missing here produces the missing-translation
// text rather than the English message.
zh_cn.put("error.region_exists", "§c区域 '%s' 已存在！");
zh_cn.put("success.region_created", "§a成功创建区域 '%s'！");
zh_cn.put("info.auto_created_region", "§e区域 '%s' 已自动创建。");
zh_cn.put("success.point_set", "§a在区域 '%s' 设置传送点于 X=%s Y=%s Z=%s (%s)");
zh_cn.put("error.set_point_failed", "§c设置传送点失败: %s");
zh_cn.put("error.player_only_command", "§c该命令只能由玩家使用！");
zh_cn.put("error.teleport_failed", "§c传送失败: %s");
zh_cn.put("error.no_targets", "§c未找到目标！");
zh_cn.put("error.invalid_selector", "§c无效的目标选择器: %s");
zh_cn.put("error.no_points_in_region", "§c区域 '%s' 中没有传送点！");
zh_cn.put("error.no_safe_point", "§c在区域 '%s' 中未找到安全的传送点（所有点附近都有玩家）");
zh_cn.put("info.teleported_self", "§a你已被传送到区域 '%s' 的 X=%s Y=%s Z=%s (%s)");
zh_cn.put("info.teleported_other", "§a已将 %s 传送到区域 '%s' 的 X=%s Y=%s Z=%s");
zh_cn.put("success.teleport_multiple", "§a成功传送 %d/%d 名玩家");
zh_cn.put("info.no_regions", "§e未找到任何区域。");
zh_cn.put("info.region_list_header", "§6===== 区域列表 (共 %d 个) =====");
zh_cn.put("info.region_list_item", "§7%d. '%s' §f- %d 个传送点");
zh_cn.put("info.no_points", "§e未找到任何传送点。");
zh_cn.put("info.all_points_header", "§6===== 所有传送点 =====");
zh_cn.put("info.region_points_header", "§6区域: '%s' (%d 个传送点)");
zh_cn.put("info.point_list_item", "§7%d. X=%s Y=%s Z=%s §f| §7维度: %s §f| §7设置者: %s");
zh_cn.put("info.total_points", "§7总计: %d 个传送点");
zh_cn.put("error.invalid_index", "§c无效的索引: %d。有效范围: 1-%d");
// Explicit argument indices keep the same argument order as the en_us template
zh_cn.put("success.point_removed", "§a已从区域 '%2$s' 移除第 %1$d 个传送点 (X=%3$s Y=%4$s Z=%5$s)");
zh_cn.put("error.remove_failed", "§c移除传送点失败: %s");
// The caller still passes count then region, as for en_us; for example (12, "spawn") puts "spawn"
// first and 12 second in the sentence.
zh_cn.put("success.region_cleared", "§a已清除区域 '%2$s' 中的所有 %1$d 个传送点");
zh_cn.put("success.all_cleared", "§a已清除所有 %d 个传送点");
zh_cn.put("help.header", "§6===== Setswp 模组帮助 =====");
zh_cn.put("help.add", "§e/setswp add <区域> §7- 创建新区域");
zh_cn.put("help.set", "§e/setswp set [区域] §7- 设置传送点（默认为 default）");
zh_cn.put("help.tp", "§e/setswp tp [区域] §7- 随机传送自己");
zh_cn.put("help.tp_target", "§e/setswp tp [区域] <目标> §7- 传送指定目标");
zh_cn.put("help.list", "§e/setswp list [区域] §7- 列出传送点");
zh_cn.put("help.regions", "§e/setswp regions §7- 列出所有区域");
zh_cn.put("help.remove", "§e/setswp remove <索引> [区域] §7- 移除传送点");
zh_cn.put("help.clear", "§e/setswp clear [区域] §7- 清除区域传送点");
zh_cn.put("help.clear_all", "§e/setswp clear §7- 清除所有传送点");
zh_cn.put("help.footer", "§6==========================");
LANGUAGES.put("zh_cn", zh_cn);
    }

    public static String getLocalizedString(String lang, String key, Object... args) {
        // A null or unrecognised lang both resolve to the en_us table, since HashMap allows
        // looking up a null key.
        Map<String, String> language = LANGUAGES.getOrDefault(lang, LANGUAGES.get("en_us"));
        String template = language.getOrDefault(key, "§cMissing translation: " + key);
        // Without arguments the template is returned verbatim, so its placeholders stay literal.
        // With arguments, too few for the placeholders throws MissingFormatArgumentException,
        // while extra ones are silently ignored.
        return args.length > 0 ? String.format(template, args) : template;
    }
}
