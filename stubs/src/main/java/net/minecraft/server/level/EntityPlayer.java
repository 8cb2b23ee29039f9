// Stand-in for net.minecraft 1.17, not the real server: a player's handle, with its connection as field b.
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;

import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;

public class EntityPlayer {

    public final PlayerConnection b;

    public EntityPlayer(CraftPlayer player) {
        this.b = new PlayerConnection(player);
    }
}
