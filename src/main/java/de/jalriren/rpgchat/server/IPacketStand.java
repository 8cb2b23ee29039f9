/*
 * Version-independent operations on a chat stand, so callers such as NMSHandler need not name the
 * NMS class.
 */
package de.jalriren.rpgchat.server;

import org.bukkit.Location;

public interface IPacketStand {

    void doModifiers();

    void teleport(Location loc);

    void setName(String name);

    void setCustomNameVisible(boolean visible);

    void appendToCustomName(String append);

    void destroyEntity();

    void reloadEntity();
}
