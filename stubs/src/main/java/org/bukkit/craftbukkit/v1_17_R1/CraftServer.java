// Stand-in for the CraftBukkit v1_17_R1 server, not the real one: it loads the plugin, keeps worlds and
// players, delivers chat and commands, and runs the scheduled tasks tick by tick.
package org.bukkit.craftbukkit.v1_17_R1;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {

    /** Where the host prints what happens; nowhere when null. */
    public static PrintStream out;

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, CraftWorld> worlds = new HashMap<>();
    private final Map<String, CraftPlayer> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<BukkitRunnable> tasks = new CopyOnWriteArrayList<>();
    private long currentTick;

    public CraftServer() {
        Bukkit.setServer(this);
    }

    public static void print(String line) {
        if (out != null) out.println(line);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public List<BukkitRunnable> getTasks() {
        return tasks;
    }

    /**
     * In this stub only an exact name matches, unlike CraftBukkit, whose getPlayer also accepts a
     * unique, case-insensitive name prefix.
     */
    public CraftPlayer getPlayer(String name) {
        return players.get(name);
    }

    /** Loads PlaceholderAPI, then enables the plugin that plugin.yml names, with its folder in pluginsFolder. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File pluginsFolder) throws ReflectiveOperationException {
        JavaPlugin placeholders = new JavaPlugin();
        placeholders.init(this, "PlaceholderAPI", new File(pluginsFolder, "PlaceholderAPI"));
        pluginManager.addPlugin(placeholders);

        Map<String, Object> description = new Yaml().load(CraftServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        ((Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of()))
                .forEach((command, entry) -> commands.put(command, new Command(plugin, entry.get("usage"))));
        pluginManager.addPlugin(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Runs one line of the script: "join NAME WORLD X Y Z [PERMISSION ...]", "wait SECONDS" or "NAME TEXT". */
    public void run(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" ");
        if (words[0].equals("join")) {
            CraftWorld world = worlds.computeIfAbsent(words[2], CraftWorld::new);
            CraftPlayer player = new CraftPlayer(words[1], new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                    Double.parseDouble(words[5])), Arrays.asList(words).subList(6, words.length));
            world.getEntities().add(player);
            players.put(words[1], player);
        } else if (words[0].equals("wait")) {
            for (long i = Math.round(20 * Double.parseDouble(words[1])); i > 0; i--) tick();
        } else {
            String text = line.trim().substring(words[0].length() + 1);
            if (text.startsWith("/")) dispatch(players.get(words[0]), text.substring(1).split(" "));
            else chat(players.get(words[0]), text);
        }
    }

    private void chat(CraftPlayer player, String message) throws ReflectiveOperationException {
        // In this stub the event is fired on the calling thread, unlike CraftBukkit, which fires
        // player chat events off the main thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        String line = "<" + player.getName() + "> " + message;
        players.values().forEach(other -> other.messages.add(line));
        print(line);
    }

    /** Hands a command to the plugin that declares it; the usage goes back when the plugin returns false. */
    private void dispatch(CraftPlayer player, String[] words) {
        Command command = commands.get(words[0]);
        if (command == null) player.sendMessage("Unknown command.");
        else if (!command.owner.onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length))) player.sendMessage(command.usage);
    }

    private void tick() {
        currentTick++;
        for (BukkitRunnable task : tasks) {
            if (!task.tick(currentTick)) tasks.remove(task);
        }
    }
}
