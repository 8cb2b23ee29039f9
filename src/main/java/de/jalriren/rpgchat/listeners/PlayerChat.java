/*
 * Filters asynchronous chat messages and hands the ones that pass to ChatUtils, which queues them
 * for display. The handler rejects messages by cancellation, cooldown, repeat, world and prefix.
 * For each message that passes, it records the cooldown and the last message, may expand
 * PlaceholderAPI placeholders, and queues the text as normal or whispered. The cooldown list and
 * last-message map are shared across chat threads and a delayed async task, so they use a
 * synchronized list and a concurrent map.
 */
package de.jalriren.rpgchat.listeners;

import de.jalriren.rpgchat.RPGChat;
import de.jalriren.rpgchat.utils.ChatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerChat implements Listener {

    private final RPGChat plugin;
    private final ChatUtils chatUtils;

    private final List<Player> cooldownList;
    private final Map<Player, String> lastMessage;

    private final int chatCooldown;

    public PlayerChat(RPGChat plugin, ChatUtils chatUtils) {
        this.plugin = plugin;
        this.chatUtils = chatUtils;
        this.lastMessage = new ConcurrentHashMap<>();
        this.cooldownList = Collections.synchronizedList(new ArrayList<>());

        // The cooldown is in seconds. A missing setting leaves -1, which turns the cooldown off,
        // because a cooldown only starts for values above zero.
        if (plugin.getChatOptions().getInteger("Chat.Behavior.Cooldown") != null) chatCooldown = plugin.getChatOptions().getInteger("Chat.Behavior.Cooldown");
        else chatCooldown=-1;
    }

    @EventHandler(priority = EventPriority.HIGH)
    private void onChat(AsyncPlayerChatEvent event) {
        if (event.isCancelled()) return;
        if (!event.isAsynchronous()) return;
        if (event.getMessage().isEmpty()) return;

        // Cancelling hides the normal broadcast, but handling goes on, so the message can still
        // reach the plugin's own queue.
        if (plugin.getChatOptions().getBoolean("Chat.HideBaseChat")) {
            event.setCancelled(true);
        }

        if (cooldownList.contains(event.getPlayer())) return;
        // A message equal to the stored last message, ignoring case, is dropped, so "Hi" after
        // "hi" is ignored.
        if (lastMessage.containsKey(event.getPlayer()) && lastMessage.get(event.getPlayer()).equalsIgnoreCase(event.getMessage())) return;
        if (!plugin.getChatOptions().getStringList("Chat.Worlds").contains(event.getPlayer().getWorld().getName())) return;
        // If the normal symbol is set, a message must start with it or with the whispered symbol.
        // If it is empty, any message passes.
        if (!plugin.getChatOptions().getString("Normal.Symbol").isEmpty() & !event.getMessage().startsWith(plugin.getChatOptions().getString("Normal.Symbol")) & !event.getMessage().startsWith(plugin.getChatOptions().getString("Whispered.Symbol"))) return;
        if (chatCooldown>0  & !event.getPlayer().hasPermission("RPGChat.Bypass")) {
            // Cooldown
            cooldownList.add(event.getPlayer());
            // The delay is in ticks at 20 per second, so a cooldown of 3 frees the player after 60
            // ticks.
            new BukkitRunnable() {

                @Override
                public void run() {
                    cooldownList.remove(event.getPlayer());
                }

            }.runTaskLaterAsynchronously(plugin, 20L * plugin.getChatOptions().getInteger("Chat.Behavior.Cooldown"));
        }

        String message =event.getMessage();
        // Clearing the entry first means a player with bypass, or with anti-repeat off, keeps no
        // stale entry that could block a later message.
        lastMessage.remove(event.getPlayer());
        if (plugin.getChatOptions().getBoolean("Chat.Behavior.AntiRepeat") & !event.getPlayer().hasPermission("RPGChat.Bypass")) {
            // Anti-Spam
            lastMessage.put(event.getPlayer(), message);
        }

         if (plugin.getChatOptions().getBoolean("Chat.PlaceholderAPI")) {
             if (plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI")!=null) message = PlaceholderAPI.setPlaceholders(event.getPlayer(), message);
        }
        // The whispered flag is tested on the text after placeholder expansion.
        chatUtils.addToChatQueue(event.getPlayer(), message, message.startsWith(plugin.getChatOptions().getString("Whispered.Symbol")));
    }
}
