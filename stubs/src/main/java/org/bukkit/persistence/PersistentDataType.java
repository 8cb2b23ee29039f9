// Stand-in for the Bukkit API, not the real server: only what RPGChat calls.
package org.bukkit.persistence;

public final class PersistentDataType<T, Z> {

    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);

    final Class<Z> complexType;

    private PersistentDataType(Class<Z> complexType) {
        this.complexType = complexType;
    }
}
