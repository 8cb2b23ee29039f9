/*
 * Turns player chat into floating text above the speaker's head, typed out one character per tick
 * and removed after a configured time. Lines are first truncated, censored and stripped of their
 * leading symbol. They are then stored in per-player queues by mode: normal, whispered, or
 * per-channel when the channel beta is on. The display methods spawn a real ArmorStand for normal
 * chat, or an IPacketStand from NMSHandler for whispers and channels that is built for a computed
 * list of listeners, and drive each with a repeating task. All running bubbles share chatMap as
 * their per-player character counter, and removeStands tears down every stand still tracked.
 */
package de.jalriren.rpgchat.utils;

import de.jalriren.rpgchat.RPGChat;
import de.jalriren.rpgchat.server.IPacketStand;
import de.jalriren.rpgchat.server.NMSHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class ChatUtils {

    private final RPGChat plugin;
    private final NMSHandler nmsHandler;

    private final List<String> badWords;
    private final Sound normalChatSound;
    private final Float normalChatSoundVolume;
    private final Float normalChatSoundPitch;
    private final Sound whisperedChatSound;
    private final Float whisperedChatSoundVolume;
    private final Float whisperedChatSoundPitch;
    private final List<ArmorStand> stands;
    private final List<IPacketStand> packetStands;
    /**
     * Per-player tick counter for a bubble being typed out. Each task removes the value while it
     * works and puts the incremented one back, and every display call resets it to 0.
     */
    private final ConcurrentHashMap<Player, Integer> chatMap;
    /**
     * Maps a channel name (the text before the first '|') to the full config entry, which the
     * display code later splits into name, range and name prefix.
     */
    private final ConcurrentHashMap<String, String> channels;

    private final ConcurrentHashMap<Player, CopyOnWriteArrayList<String>> normalChatQueue;
    private final ConcurrentHashMap<Player, CopyOnWriteArrayList<String>> whisperedChatQueue;

    /**
     * Player, then channel name, then that player's pending messages for the channel.
     */
    private final ConcurrentHashMap<Player, ConcurrentHashMap<String, CopyOnWriteArrayList<String>>> channelChatQueue;


    public ChatUtils(RPGChat plugin) {
        this.plugin = plugin;
        this.stands = new ArrayList<>();
        // Copies the configured bad-word list into a new list; an absent list yields an empty
        // filter.
        this.badWords = new ArrayList<>(plugin.getChatOptions().getStringList("Chat.Behavior.Filter.BadWords") != null ? plugin.getChatOptions().getStringList("Chat.Behavior.Filter.BadWords") : new ArrayList<>());
        this.packetStands = new ArrayList<>();
        this.chatMap = new ConcurrentHashMap<>();
        this.nmsHandler = new NMSHandler(plugin);
        this.channels = new ConcurrentHashMap<>();

        this.normalChatQueue = new ConcurrentHashMap<>();
        this.channelChatQueue = new ConcurrentHashMap<>();
        this.whisperedChatQueue = new ConcurrentHashMap<>();
        // An empty or missing sound name disables the sound. Any other value must match a Sound
        // constant exactly, or valueOf throws and construction fails.
        this.normalChatSound = plugin.getChatOptions().getString("Normal.Sound.Name") != null && !Objects.equals(plugin.getChatOptions().getString("Normal.Sound.Name"), "") ? Sound.valueOf(plugin.getChatOptions().getString("Normal.Sound.Name")) : null;
        this.whisperedChatSound = plugin.getChatOptions().getString("Whispered.Sound.Name") != null && !Objects.equals(plugin.getChatOptions().getString("Whispered.Sound.Name"), "") ? Sound.valueOf(plugin.getChatOptions().getString("Whispered.Sound.Name")) : null;

        // The configured doubles are narrowed to float through their string form, because
        // playSound takes a float volume and pitch.
        this.normalChatSoundPitch = Float.parseFloat(String.valueOf(plugin.getChatOptions().getDouble("Normal.Sound.Pitch")));
        this.normalChatSoundVolume = Float.parseFloat(String.valueOf(plugin.getChatOptions().getDouble("Normal.Sound.Volume")));
        this.whisperedChatSoundPitch = Float.parseFloat(String.valueOf(plugin.getChatOptions().getDouble("Whispered.Sound.Pitch")));
        this.whisperedChatSoundVolume = Float.parseFloat(String.valueOf(plugin.getChatOptions().getDouble("Whispered.Sound.Volume")));

        // The registration result is only logged, so a failed registration does not stop
        // construction.
        Bukkit.getLogger().log(Level.INFO, "[RPGChat] Entity " + (nmsHandler.getEntityRegister().registerEntity() ? "successfully" : "not successfully") + " registered!");

        if (plugin.getChatOptions().getStringList("Chat.Channels") != null && !plugin.getChatOptions().getStringList("Chat.Channels").isEmpty()) {
            for (String channel : plugin.getChatOptions().getStringList("Chat.Channels")) {
                // A line such as "guild|30|&a" is stored under the key "guild"; a line with no '|'
                // is stored under its whole text.
                channels.put(channel.split("\\|")[0], channel);
            }
        }
        // Created last, after every field above has been set.
        new ChatRunnable(plugin, this);
    }

    /**
     * Prepares a raw chat line and appends it to the queue for its mode. Whispered lines must
     * start with the whisper symbol, because that symbol's length is cut from the front.
     */
    public void addToChatQueue(Player p, String message, boolean whispered) {
        // A MaxLength of 0 or less turns truncation off. With a MaxLength of 5, "hello world"
        // becomes "hello..." before censoring.
        if (plugin.getChatOptions().getInteger("Chat.MaxLength") > 0 && (message.length() > plugin.getChatOptions().getInteger("Chat.MaxLength"))) {
            message = message.substring(0, plugin.getChatOptions().getInteger("Chat.MaxLength")) + "...";
        }
        // An empty or missing censor symbol turns the filter off.
        if (!(Objects.equals(plugin.getChatOptions().getString("Chat.Behavior.Filter.CensorSymbol"), "")) && plugin.getChatOptions().getString("Chat.Behavior.Filter.CensorSymbol") != null) {
            for (String badWord : badWords) {
                // Each space-separated word gets a case-insensitive substring test, so the bad
                // word "dam" catches "Damn!". With the symbol "*", every occurrence of "Damn!" in
                // the message becomes "*****", one symbol per character.
                for (String word : message.split(" ")) {
                    if (word.toLowerCase().contains(badWord.toLowerCase())) {
                        StringBuilder censoredWord = new StringBuilder();
                        for (int i = 0; i < word.length(); i++) {
                            censoredWord.append(plugin.getChatOptions().getString("Chat.Behavior.Filter.CensorSymbol"));
                        }
                        message = message.replace(word, censoredWord.toString());
                    }
                }
            }
        }
        // With the channel beta on, non-whispered lines go to the sender's current channel instead
        // of the normal queue.
        if (plugin.getChatOptions().getBoolean("Chat.ChannelBeta")) {
            CopyOnWriteArrayList<String> list = new CopyOnWriteArrayList<>();
            if (whispered) {
                if (whisperedChatQueue.containsKey(p)) {
                    list = whisperedChatQueue.get(p);
                }
                // Truncation and censoring run before this cut, so the whisper symbol counts
                // toward MaxLength. substring throws if the message is shorter than the symbol.
                list.add(message.substring(plugin.getChatOptions().getString("Whispered.Symbol").length()));
                whisperedChatQueue.put(p, list);
            } else {
                if (channelChatQueue.containsKey(p) && channelChatQueue.get(p).containsKey(getChannel(p))) {
                    list = channelChatQueue.get(p).get(getChannel(p));
                }
                list.add(message);

                // The player's inner map is rebuilt so that it holds only the current channel's
                // list.
                ConcurrentHashMap<String, CopyOnWriteArrayList<String>> map = new ConcurrentHashMap<>();
                map.put(getChannel(p), list);
                channelChatQueue.put(p, map);
            }
        } else {
            CopyOnWriteArrayList<String> list = new CopyOnWriteArrayList<>();
            if (whispered) {
                if (whisperedChatQueue.containsKey(p)) {
                    list = whisperedChatQueue.get(p);
                }
                list.add(message.substring(plugin.getChatOptions().getString("Whispered.Symbol").length()));
                whisperedChatQueue.put(p, list);
            } else {
                if (normalChatQueue.containsKey(p)) {
                    list = normalChatQueue.get(p);
                }
                // An empty normal symbol means normal lines carry no prefix, so nothing is cut.
                list.add(plugin.getChatOptions().getString("Normal.Symbol").isEmpty() ? message : message.substring(plugin.getChatOptions().getString("Normal.Symbol").length()));
                normalChatQueue.put(p, list);
            }
        }
    }

    /**
     * Spawns an armor stand above the speaker with an invisible body and a visible name, then
     * types the message into that name one character per tick.
     */
    public void displayNormalMessage(Player p, String message) {
        // Chat.Height is added to the eye location here and again on every tick, so the bubble
        // keeps the same offset as the player moves.
        ArmorStand armorStand = p.getWorld().spawn(p.getEyeLocation().add(0, this.plugin.getChatOptions().getDouble("Chat.Height"), 0), ArmorStand.class);
        armorStand.setVisible(false);
        armorStand.setGravity(false);
        if (plugin.getChatOptions().getBoolean("Chat.CustomPrefixes")) {
            armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', getPrefix(p)));
        } else
            armorStand.setCustomName(ChatColor.translateAlternateColorCodes('&', plugin.getChatOptions().getString("Normal.Color")));
        armorStand.setCustomNameVisible(true);
        this.stands.add(armorStand);

        // Starts the shared counter. While this entry is absent, the task does nothing but follow
        // the player.
        chatMap.put(p, 0);

        new BukkitRunnable() {
            @Override
            public void run() {
                armorStand.teleport(p.getEyeLocation().add(0, plugin.getChatOptions().getDouble("Chat.Height"), 0));
                if (chatMap.get(p) != null) {
                    int i = chatMap.get(p);
                    chatMap.remove(p);
                    // Once every character is shown, later ticks only count toward the removal
                    // time.
                    if (i < message.length()) {
                        armorStand.setCustomName(armorStand.getCustomName() + message.charAt(i));
                    }
                    i++;
                    // With the message "hi" and a Duration of 3, the stand is removed when i
                    // reaches 2 + 60 = 62. That is 62 ticks, or about three seconds after the text
                    // finishes, since the task runs every tick and a server tick is a twentieth of
                    // a second.
                    if (i == message.length() + (plugin.getChatOptions().getInteger("Chat.Duration") * 20)) {
                        stands.remove(armorStand);
                        armorStand.remove();
                        this.cancel();
                    } else if (i == message.length() + 1) {
                        if (normalChatSound != null) {
                            // Played in the world at the speaker's location, so anyone close
                            // enough hears it.
                            p.getWorld().playSound(p.getLocation(), normalChatSound, normalChatSoundVolume, normalChatSoundPitch);
                        }
                        chatMap.put(p, i);
                    } else {
                        chatMap.put(p, i);
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /**
     * Same typing cycle as displayNormalMessage, but on an IPacketStand built for the players within
     * Whispered.Range, using the whisper color and sound.
     */
    public void displayWhisperedMessage(Player p, String message) {
        // The listener list is fixed here; players who walk into range later are not added.
        List<Player> players = getPlayers(p, plugin.getChatOptions().getDouble("Whispered.Range"));
        IPacketStand armorStand = nmsHandler.getPacketStand(p.getEyeLocation().add(0, this.plugin.getChatOptions().getDouble("Chat.Height"), 0), players);
        if (plugin.getChatOptions().getBoolean("Chat.CustomPrefixes")) {
            armorStand.setName(ChatColor.translateAlternateColorCodes('&', getPrefix(p)));
        } else
            armorStand.setName(ChatColor.translateAlternateColorCodes('&', plugin.getChatOptions().getString("Whispered.Color")));
        packetStands.add(armorStand);
        chatMap.put(p, 0);
        new BukkitRunnable() {
            @Override
            public void run() {
                armorStand.teleport(p.getEyeLocation().add(0, plugin.getChatOptions().getDouble("Chat.Height"), 0));
                if (chatMap.get(p) != null) {
                    int i = chatMap.get(p);
                    chatMap.remove(p);
                    if (i < message.length()) {
                        armorStand.appendToCustomName(String.valueOf(message.charAt(i)));
                    }
                    // reloadEntity runs on every tick, including ticks after the text is complete.
                    armorStand.reloadEntity();
                    i++;
                    if (i == message.length() + (plugin.getChatOptions().getInteger("Chat.Duration") * 20)) {
                        packetStands.remove(armorStand);
                        armorStand.destroyEntity();
                        this.cancel();
                    } else if (i == message.length() + 1) {
                        if (whisperedChatSound != null) {
                            // Each listener hears the sound at the speaker's location, and that
                            // includes the speaker, who is always in the list.
                            players.forEach(player -> player.playSound(p.getLocation(), whisperedChatSound, whisperedChatSoundVolume, whisperedChatSoundPitch));
                        }
                        chatMap.put(p, i);
                    } else {
                        chatMap.put(p, i);
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /**
     * Shows a message to a channel's listeners. The channel must be a key of channels (see
     * channelExists), because an unknown name makes get return null and the split then throws.
     */
    public void displayChannelMessage(Player p, String message, String channel) {
        String[] channelData = channels.get(channel).split("\\|");

        // The second field is the range. "-1" selects everyone in the speaker's world whose stored
        // channel matches; any other value selects nearby players within that range.
        List<Player> players = getChannelPlayers(p, channelData[0], Double.parseDouble(channelData[1]));

        IPacketStand armorStand = nmsHandler.getPacketStand(p.getEyeLocation().add(0, this.plugin.getChatOptions().getDouble("Chat.Height"), 0), players);
        // The third field of the channel entry, with & color codes translated, starts the name
        // that the message is typed after.
        armorStand.setName(ChatColor.translateAlternateColorCodes('&', channelData[2]));
        packetStands.add(armorStand);
        chatMap.put(p, 0);
        new BukkitRunnable() {
            @Override
            public void run() {
                armorStand.teleport(p.getEyeLocation().add(0, plugin.getChatOptions().getDouble("Chat.Height"), 0));
                if (chatMap.get(p) != null) {
                    int i = chatMap.get(p);
                    chatMap.remove(p);
                    if (i < message.length()) {
                        armorStand.appendToCustomName(String.valueOf(message.charAt(i)));
                    }
                    armorStand.reloadEntity();
                    i++;
                    if (i == message.length() + (plugin.getChatOptions().getInteger("Chat.Duration") * 20)) {
                        packetStands.remove(armorStand);
                        armorStand.destroyEntity();
                        this.cancel();
                    } else if (i == message.length() + 1) {
                        // Channel messages reuse the normal chat sound settings.
                        if (normalChatSound != null) {
                            players.forEach(player -> player.playSound(p.getLocation(), normalChatSound, normalChatSoundVolume, normalChatSoundPitch));
                        }
                        chatMap.put(p, i);
                    } else {
                        chatMap.put(p, i);
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }

    /**
     * Removes every stand still tracked, both Bukkit armor stands and IPacketStands, then empties
     * both lists.
     */
    public void removeStands() {
        for (ArmorStand stand : stands) {
            stand.remove();
        }
        stands.clear();
        for (IPacketStand stand : packetStands) {
            stand.destroyEntity();
        }
        packetStands.clear();
    }

    public ConcurrentHashMap<Player, CopyOnWriteArrayList<String>> getNormalChatQueue() {
        return normalChatQueue;
    }

    public ConcurrentHashMap<Player, CopyOnWriteArrayList<String>> getWhisperedChatQueue() {
        return whisperedChatQueue;
    }

    public ConcurrentHashMap<Player, ConcurrentHashMap<String, CopyOnWriteArrayList<String>>> getChannelChatQueue() {
        return channelChatQueue;
    }

    /**
     * Returns the players within range blocks of the speaker on each axis, plus the speaker. The
     * speaker is added by hand because getNearbyEntities leaves out the entity it is called on.
     */
    public List<Player> getPlayers(Player p, double range) {
        List<Player> players = new ArrayList<>();
        p.getNearbyEntities(range, range, range).stream().filter(entity -> entity instanceof Player).forEach(entity -> players.add((Player) entity));
        players.add(p);
        return players;
    }

    public List<Player> getChannelPlayers(Player p, String channel, double range) {
        List<Player> players = new ArrayList<>();
        if (range == -1) {
            p.getWorld().getPlayers().stream().filter(player -> {
                // Players with no stored channel are left out, even when the channel asked for is
                // "normal", the default that getChannel reports.
                if (player.getPersistentDataContainer().has(plugin.getChannelKey(), PersistentDataType.STRING)) {
                    return Objects.equals(player.getPersistentDataContainer().get(plugin.getChannelKey(), PersistentDataType.STRING), channel);
                }
                return false;
            }).forEach(players::add);
        } else {
            p.getNearbyEntities(range, range, range).stream().filter(entity -> entity instanceof Player).forEach(entity -> players.add((Player) entity));
        }
        // The world's players hold the speaker already when its stored channel matches
        if (!players.contains(p)) players.add(p);
        return players;
    }

    /**
     * Walks the Chat.Prefixes entries of the form "rank|prefix" in order and returns the prefix of
     * the first rank whose permission RPGChat.Prefix.<rank> the player has. Earlier entries win
     * when several match; if none match, it falls back to Normal.Chat.
     */
    public String getPrefix(Player p) {
        List<String> list = plugin.getChatOptions().getStringList("Chat.Prefixes");
        for (String s : list) {
            String[] rank = s.split("\\|");
            if (p.hasPermission("RPGChat.Prefix." + rank[0])) {
                return rank[1];
            }
        }
        return plugin.getChatOptions().getString("Normal.Chat");
    }

    /**
     * A player with no stored channel counts as being in "normal".
     */
    public String getChannel(Player p) {
        if (p.getPersistentDataContainer().has(plugin.getChannelKey(), PersistentDataType.STRING)) {
            return p.getPersistentDataContainer().get(plugin.getChannelKey(), PersistentDataType.STRING);
        }
        return "normal";
    }

    /**
     * Only names read from Chat.Channels during construction count; later config changes are not
     * seen.
     */
    public boolean channelExists(String channel) {
        return channels.containsKey(channel);
    }
}
