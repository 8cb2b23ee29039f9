// Stand-in for net.minecraft 1.17, not the real server: spawns the entity for the receiver.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.decoration.EntityArmorStand;

public class PacketPlayOutSpawnEntityLiving implements Packet<PacketListener> {

    public final int entityId;

    public PacketPlayOutSpawnEntityLiving(EntityArmorStand entity) {
        this.entityId = entity.getId();
    }
}
