// Stand-in for CraftBukkit v1_17_R1, not the real server: a world with its net.minecraft handle.
package org.bukkit.craftbukkit.v1_17_R1;

import org.bukkit.World;

public class CraftWorld extends World {

    private final net.minecraft.world.level.World handle = new net.minecraft.world.level.World(this);

    public CraftWorld(String name) {
        super(name);
    }

    public net.minecraft.world.level.World getHandle() {
        return handle;
    }
}
