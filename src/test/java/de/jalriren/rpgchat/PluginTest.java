package de.jalriren.rpgchat;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.v1_17_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs RPGChat on the stand-in server, as its start does.
 */
abstract class PluginTest {

    @TempDir
    File plugins;
    CraftServer server;
    JavaPlugin plugin;

    /**
     * Enables the plugin with a config.yml of the given settings, the jar's for the rest, then runs the script.
     */
    void start(String config, String... script) throws Exception {
        new File(plugins, "RPGChat").mkdirs();
        Files.writeString(new File(plugins, "RPGChat/config.yml").toPath(), config);
        server = new CraftServer();
        plugin = server.load(plugins);
        run(script);
    }

    void run(String... script) throws Exception {
        for (String line : script) server.run(line);
    }

    Player player(String name) {
        return server.getPlayer(name);
    }

    /**
     * The texts above heads that the player sees now.
     */
    List<String> seen(String name) {
        return List.copyOf(player(name).view.values());
    }
}
