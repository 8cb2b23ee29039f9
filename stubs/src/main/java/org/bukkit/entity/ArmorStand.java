// Stand-in for the Bukkit API, not the real server: a stand whose name every player of its world sees.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {

    private String customName;

    public ArmorStand(Location location) {
        super(location);
    }

    public void setVisible(boolean visible) {
    }

    public void setGravity(boolean gravity) {
    }

    public void setCustomNameVisible(boolean visible) {
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
        getWorld().getPlayers().forEach(player -> player.show(getEntityId(), name));
    }

    @Override
    public void remove() {
        super.remove();
        getWorld().getPlayers().forEach(player -> player.hide(getEntityId()));
    }
}
