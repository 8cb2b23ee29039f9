// Stand-in for the server's start, not the real one: loads the plugin from plugin.yml with its folder in
// plugins/, runs the script on standard input, prints what happens, and disables the plugin at its end.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.craftbukkit.v1_17_R1.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {

    public static void main(String[] args) throws Exception {
        CraftServer.out = System.out;
        CraftServer server = new CraftServer();
        JavaPlugin plugin = server.load(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) server.run(line);
        }
        plugin.onDisable();
    }
}
