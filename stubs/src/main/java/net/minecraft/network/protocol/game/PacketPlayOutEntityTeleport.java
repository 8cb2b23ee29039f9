// Stand-in for net.minecraft 1.17, not the real server: moves the entity for the receiver.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.decoration.EntityArmorStand;

import org.bukkit.Location;

public class PacketPlayOutEntityTeleport implements Packet<PacketListener> {

    public final int entityId;
    public final Location location;

    public PacketPlayOutEntityTeleport(EntityArmorStand entity) {
        this.entityId = entity.getId();
        this.location = entity.getBukkitEntity().getLocation();
    }
}
