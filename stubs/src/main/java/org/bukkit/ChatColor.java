// Stand-in for the Bukkit API, not the real server: only what RPGChat calls.
package org.bukkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatColor {

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])").matcher(textToTranslate)
                .replaceAll(code -> Matcher.quoteReplacement("\u00A7" + code.group(1).toLowerCase()));
    }
}
