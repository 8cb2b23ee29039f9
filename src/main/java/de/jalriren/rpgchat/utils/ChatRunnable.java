/*
 * Drains the per-player chat queues held by ChatUtils once per pass on the server thread, then
 * holds each player who was shown a message for a configured number of passes. chatMap is the
 * shared hold: a player in it is skipped by all three queues. Each pass increments every counter
 * in chatMap and drops the ones that have reached Chat.Duration.
 */
package de.jalriren.rpgchat.utils;

import de.jalriren.rpgchat.RPGChat;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ChatRunnable extends BukkitRunnable {

    private final RPGChat plugin;
    private final ChatUtils chatUtils;

    private final ConcurrentHashMap<Player, Integer> chatMap;

    public ChatRunnable(RPGChat plugin, ChatUtils chatUtils){
        this.plugin =plugin;
        this.chatUtils = chatUtils;
        this.chatMap = new ConcurrentHashMap<>();

        // Starts at once and repeats every 20 ticks, about once a second.
        runTaskTimer(plugin, 0, 20);
    }

    @Override
    public void run() {

        //For Normal messages
        if (!chatUtils.getNormalChatQueue().isEmpty()) {
            for (Player p : chatUtils.getNormalChatQueue().keySet()) {
                if (p==null) continue;

                // A player still held keeps their queued messages until the hold ends.
                if (!chatMap.containsKey(p)) {
                    chatUtils.displayNormalMessage(p, chatUtils.getNormalChatQueue().get(p).get(0));

                    // Removing the shown head makes the next message the head, and dropping an
                    // emptied queue lets the isEmpty check skip the loop.
                    chatUtils.getNormalChatQueue().get(p).remove(0);
                    if (chatUtils.getNormalChatQueue().get(p).isEmpty())
                        chatUtils.getNormalChatQueue().remove(p);

                    chatMap.put(p, 0);
                }

            }
        }

       // For Whispered messages
        if (!chatUtils.getWhisperedChatQueue().isEmpty()) {
            for (Player p : chatUtils.getWhisperedChatQueue().keySet()) {
                if (p==null) continue;

                // The normal pass has just put a player into chatMap, so a player with both kinds
                // queued gets the whispered message on a later pass.
                if (!chatMap.containsKey(p)) {
                    chatUtils.displayWhisperedMessage(p, chatUtils.getWhisperedChatQueue().get(p).get(0));

                    chatUtils.getWhisperedChatQueue().get(p).remove(0);
                    if (chatUtils.getWhisperedChatQueue().get(p).isEmpty())
                        chatUtils.getWhisperedChatQueue().remove(p);

                    chatMap.put(p, 0);
                }

            }
        }

        // For Channel Messages
        if (!chatUtils.getChannelChatQueue().isEmpty()) {
            for (Player p : chatUtils.getChannelChatQueue().keySet()) {
                if (chatMap.containsKey(p)) continue;

                // Every channel of a free player shows its head message in this same pass, because
                // chatMap is only checked before the loop.
                for(String channel: chatUtils.getChannelChatQueue().get(p).keySet()){
                    chatUtils.displayChannelMessage(p, chatUtils.getChannelChatQueue().get(p).get(channel).get(0),channel);

                    chatUtils.getChannelChatQueue().get(p).get(channel).remove(0);
                    if (chatUtils.getChannelChatQueue().get(p).get(channel).isEmpty()) {
                        // Drop only the emptied channel; the player entry goes once no channel is left
                        chatUtils.getChannelChatQueue().get(p).remove(channel);
                        if (chatUtils.getChannelChatQueue().get(p).isEmpty())
                            chatUtils.getChannelChatQueue().remove(p);
                    }

                    chatMap.put(p, 0);
                }
            }
        }

        if (!chatMap.isEmpty()) {
            for (Player p : chatMap.keySet()) {
                if (p==null) continue;

                int i = chatMap.get(p);
                chatMap.remove(p);

                // With Duration 3, a shown message sets the counter to 0, which is aged to 1 in
                // the same pass, then to 2 and 3. The fourth pass removes the entry, so the next
                // message appears on the fifth pass.
                if (i<plugin.getChatOptions().getInteger("Chat.Duration")) chatMap.put(p, i+1);
            }
        }

    }
}
