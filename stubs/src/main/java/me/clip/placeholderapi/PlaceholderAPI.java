// Replacement for PlaceholderAPI, which no registry here serves: expands %player_name% and %player_world%
// and leaves all else as typed.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {

    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName()).replace("%player_world%", player.getWorld().getName());
    }
}
