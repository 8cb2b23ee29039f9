/*
 * Passes each lookup straight to the plugin's FileConfiguration by dotted path. Keys missing from
 * the file fall back to the defaults shipped in the jar.
 */
package de.jalriren.rpgchat.utils;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The settings of config.yml, read by their dotted path.
 */
public class ChatOptions {

    private final FileConfiguration config;

    public ChatOptions(FileConfiguration config) {
        this.config = config;
    }

    /**
     * Null when the key is absent.
     */
    public Integer getInteger(String path) {
        // Checking get first tells an absent key apart from a stored 0, because getInt alone
        // returns 0 for both.
        return config.get(path) != null ? config.getInt(path) : null;
    }

    public boolean getBoolean(String path) {
        return config.getBoolean(path);
    }

    public String getString(String path) {
        return config.getString(path);
    }

    public List<String> getStringList(String path) {
        return config.getStringList(path);
    }

    public double getDouble(String path) {
        return config.getDouble(path);
    }
}
