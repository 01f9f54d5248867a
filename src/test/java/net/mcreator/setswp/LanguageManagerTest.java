/*
 * Checks LanguageManager.getLocalizedString, which picks a key's text by language code and fills
 * in the arguments given after the key.
 */
package net.mcreator.setswp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LanguageManagerTest {
    @Test
    void formatsEachLanguageAndFallsBack() {
        assertEquals("§aRegion 'arena' created successfully!",
            LanguageManager.getLocalizedString("en_us", "success.region_created", "arena"));
        // zh_cn's explicit indices take the arguments in en_us's order
        assertEquals("§a已从区域 'arena' 移除第 2 个传送点 (X=1.0 Y=2.0 Z=3.0)",
            LanguageManager.getLocalizedString("zh_cn", "success.point_removed", 2, "arena", "1.0", "2.0", "3.0"));
        // fr_fr is expected to give the en_us text unchanged.
        assertEquals("§eNo regions found.", LanguageManager.getLocalizedString("fr_fr", "info.no_regions"));
        // An unknown key gives a missing-translation message naming the key, whatever the
        // language.
        assertEquals("§cMissing translation: no.such.key", LanguageManager.getLocalizedString("zh_cn", "no.such.key"));
    }
}
