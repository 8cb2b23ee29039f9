/*
 * An armor stand built for the v1_17_R1 server and driven by packets. It is shown to and updated
 * for only the players in the list given at construction. The constructor positions it, applies
 * the modifiers, and then sends spawn and metadata packets to those players. setName and
 * appendToCustomName only change the entity's data, so players see a new name after reloadEntity
 * sends a teleport and fresh metadata. destroyEntity sends a destroy packet and also removes the
 * Bukkit entity.
 */
package de.jalriren.rpgchat.nms.v1_17_R1;

import de.jalriren.rpgchat.server.IPacketStand;

import java.util.List;

import net.minecraft.network.PacketListener;
import net.minecraft.network.chat.ChatMessage;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata;
import net.minecraft.network.protocol.game.PacketPlayOutEntityTeleport;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntityLiving;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.decoration.EntityArmorStand;
import net.minecraft.world.level.World;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_17_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_17_R1.util.CraftChatMessage;
import org.bukkit.entity.Player;

public class PacketStand extends EntityArmorStand implements IPacketStand {
    private final List<Player> players;

    public PacketStand(Location loc, List<Player> players) {
        // Takes the NMS world handle from the location's CraftWorld, so loc must carry a world.
        this(loc, ((CraftWorld) loc.getWorld()).getHandle(), players);
    }

    public PacketStand(Location loc, World notchWorld, List<Player> players) {
        super(EntityTypes.c, notchWorld);
        setPosition(loc.getX(), loc.getY(), loc.getZ());
        doModifiers();
        sendPacket(players, new PacketPlayOutSpawnEntityLiving(this));
        // The metadata is sent after doModifiers, so the flags just set reach the players along
        // with the spawn.
        sendPacket(players, new PacketPlayOutEntityMetadata(getId(), getDataWatcher(), true));
        // The list is kept by reference, not copied. Later changes to it change who gets the
        // reload and destroy packets.
        this.players = players;
    }

    @Override
    public void doModifiers() {
        setInvisible(true);
        setInvulnerable(true);
        setNoGravity(true);
        setCustomNameVisible(true);
    }

    @Override
    public void teleport(Location loc) {
        getBukkitEntity().teleport(loc);
    }

    @Override
    public void setName(String name) {
         // Ampersand colour codes become section-sign codes, for example "&ehi" becomes "§ehi".
         setCustomName(new ChatMessage(ChatColor.translateAlternateColorCodes('&', name)));
    }

    @Override
    public void appendToCustomName(String append) {
        // Appends to the plain text of the current name. Unlike setName, the appended part gets no
        // colour-code translation.
        setCustomName(new ChatMessage(CraftChatMessage.fromComponent(getCustomName()) + append));
    }

    @Override
    public void destroyEntity() {
        sendPacket(players, new PacketPlayOutEntityDestroy(getId()));
        getBukkitEntity().remove();
    }

    @Override
    public void reloadEntity() {
        sendPacket(players, new PacketPlayOutEntityTeleport(this));
        sendPacket(players, new PacketPlayOutEntityMetadata(getId(), getDataWatcher(), true));
    }

    /**
     * Sends the same packet object to each listed player through that player's NMS connection.
     */
    public void sendPacket(List<Player> players, Packet<? extends PacketListener> packet) {
        for(Player p : players) {
            ((CraftPlayer)p).getHandle().b.sendPacket(packet);
        }
    }
}
