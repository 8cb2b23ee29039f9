// Stand-in for net.minecraft 1.17, not the real server: a packet that changes what the receiving player sees.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;

public interface Packet<T extends PacketListener> {

    default void handle(CraftPlayer receiver) {
    }
}
