/*
 * End-to-end tests on the scripted test server. They cover enabling and disabling the plugin, how
 * a normal bubble is typed out, follows its speaker and queues the next line, whisper range,
 * channel delivery and the /channel command.
 */
package de.jalriren.rpgchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class RPGChatTest extends PluginTest {

    /**
     * Turns channels on with two entries of the form name|number|prefix. In the tests below,
     * normal reaches bob 10 blocks away but not carol at 30, and guild reaches bob 100 blocks
     * away.
     */
    static final String CHANNELS = """
            Chat:
              ChannelBeta: true
              Channels: ['normal|20|&b', 'guild|-1|&a[Guild] ']
            """;

    @Test
    void enableRegistersAndStartsTheQueueAndDisableRemovesEveryStand() throws Exception {
        List<String> logged = new ArrayList<>();
        // Collects every logged message so the test can look for the registration line.
        Bukkit.getLogger().addHandler(new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        // alice's "hi" and bob's whisper from one block away give alice two bubbles to see.
        start("", "join alice world 0 64 0", "join bob world 1 64 0", "alice hi", "bob #psst", "wait 0.5");
        assertTrue(logged.contains("[RPGChat] Entity successfully registered!"));
        assertEquals(2, seen("alice").size());

        // onDisable is called directly; afterwards neither player may still see any stand.
        plugin.onDisable();
        assertEquals(List.of(), seen("alice"));
        assertEquals(List.of(), seen("bob"));
    }

    @Test
    void normalLineIsTypedFollowsSoundsGoesAndTheNextWaits() throws Exception {
        // alice bypasses the cooldown, so "again" is accepted and queued. In 0.2 s, which is 4
        // ticks, bob 3 blocks away is sent "hi" one character at a time and hears the pickup sound
        // once.
        start("", "join alice world 0 64 0 RPGChat.Bypass", "join bob world 3 64 0", "alice hi", "alice again", "wait 0.2");
        assertEquals(List.of("§f", "§fh", "§fhi"), player("bob").saw);
        assertEquals(List.of("ENTITY_ITEM_PICKUP"), player("bob").heard);

        // One tick after alice moves to x 10, her stand follows, at a height of 64 + 1.62 + 0.5 =
        // 66.12.
        player("alice").teleport(new Location(player("alice").getWorld(), 10, 64, 0));
        run("wait 0.05");
        ArmorStand stand = (ArmorStand) player("alice").getWorld().getEntities().stream().filter(entity -> entity instanceof ArmorStand).findFirst().orElseThrow();
        assertEquals(10, stand.getLocation().getX());
        assertEquals(64 + 1.62 + 0.5, stand.getLocation().getY(), 1e-9);

        // About 5.25 s after "hi", its bubble is gone; 1.5 s later the queued "again" shows, so
        // the second line waits for the first.
        run("wait 5");
        assertEquals(List.of(), seen("bob"));
        run("wait 1.5");
        assertEquals(List.of("§fagain"), seen("bob"));
    }

    @Test
    void whisperReachesOnlyPlayersInRange() throws Exception {
        // bob, 3 blocks away, sees the whisper without its '#' in grey italics and hears the
        // note-block sound; carol, 8 blocks away, gets neither.
        start("", "join alice world 0 64 0", "join bob world 3 64 0", "join carol world 8 64 0", "alice #psst", "wait 0.5");
        assertEquals(List.of("§7§opsst"), seen("bob"));
        assertEquals(List.of("BLOCK_NOTE_BLOCK_HAT"), player("bob").heard);
        assertEquals(List.of(), seen("carol"));
        assertEquals(List.of(), player("carol").heard);
    }

    @Test
    void channelLineReachesTheSpeakersChannelInRange() throws Exception {
        // The normal channel's 20 lets bob at 10 blocks see "§bhi", while carol at 30 blocks sees
        // nothing.
        start(CHANNELS, "join alice world 0 64 0", "join bob world 10 64 0", "join carol world 30 64 0", "alice hi", "wait 0.5");
        assertEquals(List.of("§bhi"), seen("bob"));
        assertEquals(List.of(), seen("carol"));
    }

    @Test
    void joinedChannelReachesItsPlayersInTheWorldOnly() throws Exception {
        // bob joined guild and sees its prefix from 100 blocks away; carol is close but not in
        // guild. Only alice is near enough to hear the sound.
        start(CHANNELS, "join alice world 0 64 0", "join bob world 100 64 0", "join carol world 3 64 0",
                "alice /channel guild", "bob /channel guild", "alice hi", "wait 0.5");
        assertEquals(List.of("§a[Guild] hi"), seen("bob"));
        assertEquals(List.of(), seen("carol"));
        assertEquals(List.of("ENTITY_ITEM_PICKUP"), player("alice").heard);
    }

    @Test
    void unknownChannelIsRefusedAndNoNameGetsTheUsage() throws Exception {
        // An unknown name is refused with a message; a missing name makes onCommand return false,
        // so the usage comes back. Neither stores a channel.
        start(CHANNELS, "join alice world 0 64 0", "alice /channel nope", "alice /channel");
        assertEquals(List.of("Unknown channel: nope", "/channel <name>"), player("alice").messages);
        assertFalse(player("alice").getPersistentDataContainer().has(((RPGChat) plugin).getChannelKey(), PersistentDataType.STRING));
    }
}
