// Stand-in for net.minecraft 1.17, not the real server: only what RPGChat names.
package net.minecraft.world.entity;

public class EntityTypes {

    /** The armor stand. */
    public static final EntityTypes c = new EntityTypes();
}
