// Stand-in for the Bukkit API, not the real server: the sounds that config.yml names.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_HAT,
    ENTITY_ITEM_PICKUP
}
