// Stand-in for the Bukkit API, not the real server: only what RPGChat calls.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public final class NamespacedKey {

    private final String key;

    public NamespacedKey(JavaPlugin plugin, String key) {
        this.key = plugin.getName().toLowerCase() + ":" + key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamespacedKey namespacedKey && namespacedKey.key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
