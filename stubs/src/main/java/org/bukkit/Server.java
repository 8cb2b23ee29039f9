// Stand-in for the Bukkit API, not the real server: only what RPGChat calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();
}
