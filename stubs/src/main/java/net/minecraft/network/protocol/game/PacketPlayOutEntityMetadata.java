// Stand-in for net.minecraft 1.17, not the real server: the entity's name as it is now, shown to the receiver.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.DataWatcher;

import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_17_R1.util.CraftChatMessage;

public class PacketPlayOutEntityMetadata implements Packet<PacketListener> {

    public final int entityId;
    public final String customName;

    public PacketPlayOutEntityMetadata(int entityId, DataWatcher dataWatcher, boolean all) {
        this.entityId = entityId;
        this.customName = dataWatcher.customName == null ? null : CraftChatMessage.fromComponent(dataWatcher.customName);
    }

    @Override
    public void handle(CraftPlayer receiver) {
        if (customName != null) receiver.show(entityId, customName);
    }
}
