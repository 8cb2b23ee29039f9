package de.jalriren.rpgchat.server;

public class EntityRegister {

    private final String version;

    public EntityRegister(String version) {
        this.version = version;
    }

    /**
     * Whether the plugin has a stand for the server's version.
     */
    public boolean registerEntity() {
        return version.equals("v1_17_R1");
    }
}
