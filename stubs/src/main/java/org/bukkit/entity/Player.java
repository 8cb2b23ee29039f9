// Stand-in for the Bukkit API, not the real server: a player that keeps what it saw, heard and got.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_17_R1.CraftServer;
import org.bukkit.persistence.PersistentDataContainer;

public class Player extends Entity implements CommandSender {

    /** The text above each entity's head as this player sees it, by entity id. */
    public final Map<Integer, String> view = new HashMap<>();
    /** Every text this player saw above a head, in order. */
    public final List<String> saw = new ArrayList<>();
    public final List<String> heard = new ArrayList<>();
    public final List<String> messages = new ArrayList<>();

    private final String name;
    private final Set<String> permissions;
    private final PersistentDataContainer data = new PersistentDataContainer();

    public Player(String name, Location location, List<String> permissions) {
        super(location);
        this.name = name;
        this.permissions = permissions.stream().map(String::toLowerCase).collect(Collectors.toSet());
    }

    public String getName() {
        return name;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission.toLowerCase());
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        heard.add(sound.name());
        CraftServer.print(name + " hears " + sound);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        CraftServer.print(name + " gets: " + message);
    }

    public void show(int entityId, String text) {
        if (text.equals(view.put(entityId, text))) return;
        saw.add(text);
        CraftServer.print(name + " sees #" + entityId + ": " + text);
    }

    public void hide(int entityId) {
        if (view.remove(entityId) != null) CraftServer.print(name + " sees #" + entityId + " removed");
    }
}
