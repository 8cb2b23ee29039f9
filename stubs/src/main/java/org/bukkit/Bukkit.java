// Stand-in for the Bukkit API, not the real server: only what RPGChat calls.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {

    private static final Logger logger = Logger.getLogger("Minecraft");
    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Logger getLogger() {
        return logger;
    }
}
