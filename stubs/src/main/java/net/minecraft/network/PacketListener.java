// Stand-in for net.minecraft 1.17, not the real server: only what RPGChat names.
package net.minecraft.network;

public interface PacketListener {
}
