// Stand-in for the Bukkit API, not the real server: only what RPGChat and the host call.
package org.bukkit.entity;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private static int lastId;

    private final int id = ++lastId;
    private Location location;

    public Entity(Location location) {
        this.location = location.clone();
    }

    public int getEntityId() {
        return id;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public void remove() {
        getWorld().getEntities().remove(this);
    }

    /** The other entities of this world within the given distance on each axis. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return getWorld().getEntities().stream().filter(entity -> entity != this
                && Math.abs(entity.location.getX() - location.getX()) <= x
                && Math.abs(entity.location.getY() - location.getY()) <= y
                && Math.abs(entity.location.getZ() - location.getZ()) <= z).collect(Collectors.toList());
    }
}
