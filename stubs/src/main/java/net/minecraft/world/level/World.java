// Stand-in for net.minecraft 1.17, not the real server: the handle of a CraftWorld.
package net.minecraft.world.level;

public class World {

    private final org.bukkit.World world;

    public World(org.bukkit.World world) {
        this.world = world;
    }

    public org.bukkit.World getWorld() {
        return world;
    }
}
