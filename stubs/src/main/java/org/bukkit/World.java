// Stand-in for the Bukkit API, not the real server: a world that keeps its entities.
package org.bukkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class World {

    private final String name;
    private final List<Entity> entities = new CopyOnWriteArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public List<Player> getPlayers() {
        return entities.stream().filter(entity -> entity instanceof Player).map(entity -> (Player) entity).collect(Collectors.toList());
    }

    /** Only armor stands can be spawned here. */
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        T entity = clazz.cast(new ArmorStand(location));
        entities.add(entity);
        return entity;
    }

    /** Heard by the players within 16 blocks, or further for a volume above 1. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        for (Player player : getPlayers()) {
            if (player.getLocation().distance(location) <= 16 * Math.max(1, volume)) player.playSound(location, sound, volume, pitch);
        }
    }
}
