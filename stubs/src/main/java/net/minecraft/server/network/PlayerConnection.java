// Stand-in for net.minecraft 1.17, not the real server: hands each packet straight to the player.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;

public class PlayerConnection {

    private final CraftPlayer player;

    public PlayerConnection(CraftPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet<?> packet) {
        packet.handle(player);
    }
}
