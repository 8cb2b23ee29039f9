// Stand-in for net.minecraft 1.17, not the real server: removes the entity for the receiver.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.Packet;

import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;

public class PacketPlayOutEntityDestroy implements Packet<PacketListener> {

    public final int entityId;

    public PacketPlayOutEntityDestroy(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public void handle(CraftPlayer receiver) {
        receiver.hide(entityId);
    }
}
