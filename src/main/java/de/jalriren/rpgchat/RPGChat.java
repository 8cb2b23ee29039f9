package de.jalriren.rpgchat;

import de.jalriren.rpgchat.listeners.PlayerChat;
import de.jalriren.rpgchat.utils.ChatOptions;
import de.jalriren.rpgchat.utils.ChatUtils;

import org.bukkit.NamespacedKey;
import org.bukkit.plugin.java.JavaPlugin;

public class RPGChat extends JavaPlugin {

    private ChatOptions chatOptions;
    private NamespacedKey channelKey;
    private ChatUtils chatUtils;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        chatOptions = new ChatOptions(getConfig());
        channelKey = new NamespacedKey(this, "channel");
        chatUtils = new ChatUtils(this);
        getServer().getPluginManager().registerEvents(new PlayerChat(this, chatUtils), this);
    }

    @Override
    public void onDisable() {
        chatUtils.removeStands();
    }

    public ChatOptions getChatOptions() {
        return chatOptions;
    }

    public NamespacedKey getChannelKey() {
        return channelKey;
    }
}
