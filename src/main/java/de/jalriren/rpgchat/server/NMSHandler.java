package de.jalriren.rpgchat.server;

import de.jalriren.rpgchat.RPGChat;
import de.jalriren.rpgchat.nms.v1_17_R1.PacketStand;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class NMSHandler {

    private final EntityRegister entityRegister;

    public NMSHandler(RPGChat plugin) {
        // The server class's package ends in its CraftBukkit version, such as v1_17_R1
        String serverPackage = plugin.getServer().getClass().getPackage().getName();
        this.entityRegister = new EntityRegister(serverPackage.substring(serverPackage.lastIndexOf('.') + 1));
    }

    /**
     * The packet-only stand of the server's version, shown to the given players; null on a version without one.
     */
    public IPacketStand getPacketStand(Location loc, List<Player> players) {
        return entityRegister.registerEntity() ? new PacketStand(loc, players) : null;
    }

    public EntityRegister getEntityRegister() {
        return entityRegister;
    }
}
