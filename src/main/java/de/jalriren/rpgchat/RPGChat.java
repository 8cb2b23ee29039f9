/*
 * Plugin entry point. On enable it writes the default config.yml if none exists, wraps the config
 * in ChatOptions, creates the channel key and the ChatUtils helper, and registers the PlayerChat
 * listener that handles chat. On disable it asks ChatUtils to remove its stands. The /channel
 * command checks the name with ChatUtils and stores it in the player's persistent data under the
 * channel key.
 */
package de.jalriren.rpgchat;

import de.jalriren.rpgchat.listeners.PlayerChat;
import de.jalriren.rpgchat.utils.ChatOptions;
import de.jalriren.rpgchat.utils.ChatUtils;

import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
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

    /**
     * /channel <name>: stores a known channel as the player's channel.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A console sender or a missing name returns false, so the server answers with the
        // command's usage text.
        if (!(sender instanceof Player) || args.length == 0) return false;
        Player player = (Player) sender;
        if (!chatUtils.channelExists(args[0])) {
            player.sendMessage("Unknown channel: " + args[0]);
            return true;
        }
        // Only the first argument is stored, exactly as typed; any further words are ignored.
        player.getPersistentDataContainer().set(channelKey, PersistentDataType.STRING, args[0]);
        player.sendMessage("You are now in the channel " + args[0] + ".");
        return true;
    }

    public ChatOptions getChatOptions() {
        return chatOptions;
    }

    public NamespacedKey getChannelKey() {
        return channelKey;
    }
}
