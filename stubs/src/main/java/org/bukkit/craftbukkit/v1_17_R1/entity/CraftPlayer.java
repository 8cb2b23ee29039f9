// Stand-in for CraftBukkit v1_17_R1, not the real server: a player with a connection that takes packets.
package org.bukkit.craftbukkit.v1_17_R1.entity;

import java.util.List;

import net.minecraft.server.level.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {

    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(String name, Location location, List<String> permissions) {
        super(name, location, permissions);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
