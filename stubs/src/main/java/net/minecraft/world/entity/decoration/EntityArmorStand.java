// Stand-in for net.minecraft 1.17, not the real server: an armor stand that is in no world, so only packets show it.
package net.minecraft.world.entity.decoration;

import net.minecraft.network.chat.ChatMessage;
import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class EntityArmorStand {

    private final Entity bukkitEntity;
    private final DataWatcher dataWatcher = new DataWatcher();

    public EntityArmorStand(EntityTypes type, World world) {
        this.bukkitEntity = new Entity(new Location(world.getWorld(), 0, 0, 0));
    }

    public void setPosition(double x, double y, double z) {
        bukkitEntity.teleport(new Location(bukkitEntity.getWorld(), x, y, z));
    }

    /**
     * These setters do nothing in this stub, unlike net.minecraft, where they set the stand's
     * entity flags.
     */
    public void setInvisible(boolean invisible) {
    }

    public void setInvulnerable(boolean invulnerable) {
    }

    public void setNoGravity(boolean noGravity) {
    }

    public void setCustomNameVisible(boolean visible) {
    }

    public ChatMessage getCustomName() {
        return dataWatcher.customName;
    }

    public void setCustomName(ChatMessage name) {
        dataWatcher.customName = name;
    }

    public int getId() {
        return bukkitEntity.getEntityId();
    }

    public DataWatcher getDataWatcher() {
        return dataWatcher;
    }

    public Entity getBukkitEntity() {
        return bukkitEntity;
    }
}
