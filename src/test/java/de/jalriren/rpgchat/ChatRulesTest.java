/*
 * Scripted tests of the chat rules. Each test starts the plugin with a small config.yml on top of
 * the jar defaults and runs join, chat and wait lines. It then checks three things: the server
 * chat lines a player received, every bubble text a player was sent, and the bubble texts the
 * player sees now.
 */
package de.jalriren.rpgchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ChatRulesTest extends PluginTest {

    @Test
    void hideBaseChatCancelsTheServersLine() throws Exception {
        // The empty config keeps the defaults, and the test expects those to cancel the server's
        // own "<alice> hi" line; with HideBaseChat false the line comes through.
        start("", "join alice world 0 64 0", "alice hi");
        assertEquals(List.of(), player("alice").messages);
        start("Chat:\n  HideBaseChat: false\n", "join alice world 0 64 0", "alice hi");
        assertEquals(List.of("<alice> hi"), player("alice").messages);
    }

    @Test
    void onlyTheConfiguredWorldsChat() throws Exception {
        // The test expects nether to be outside the chatting worlds, so alice is sent no bubble
        // text even after half a second.
        start("", "join alice nether 0 64 0", "alice hi", "wait 0.5");
        assertEquals(List.of(), player("alice").saw);
    }

    @Test
    void setNormalSymbolIsRequiredAndCut() throws Exception {
        // With Symbol '!', alice's "hi" lacks the symbol and makes no bubble, while bob's "!hey"
        // shows as "hey" with the symbol removed.
        start("Normal:\n  Symbol: '!'\n", "join alice world 0 64 0", "join bob world 1 64 0", "alice hi", "bob !hey", "wait 0.5");
        assertEquals(List.of("§fhey"), seen("alice"));
    }

    @Test
    void cooldownAndAntiRepeatDropLinesUnlessBypassed() throws Exception {
        // alice's "two" comes right after "one" and is dropped, and after 3 seconds her repeated
        // "one" is dropped too, while "three" shows. bob holds RPGChat.Bypass, so both of his
        // identical lines show. The final 15-second wait lets every queued bubble play out.
        start("", "join alice world 0 64 0", "join bob world 1 64 0 RPGChat.Bypass", "join carol world 2 64 0",
                "alice one", "alice two", "bob hey", "bob hey", "wait 3", "alice one", "alice three", "wait 15");
        List<String> saw = player("carol").saw;
        assertEquals(1, Collections.frequency(saw, "§fone"));
        assertFalse(saw.contains("§ftwo"));
        assertTrue(saw.contains("§fthree"));
        assertEquals(2, Collections.frequency(saw, "§fhey"));
    }

    @Test
    void longLineIsCutAndBadWordsCensored() throws Exception {
        // The first 8 characters "damn tha" are kept, "damn" becomes four stars, and "..." is
        // appended, giving "**** tha...".
        start("Chat:\n  MaxLength: 8\n", "join alice world 0 64 0", "alice damn that is long", "wait 1");
        assertEquals(List.of("§f**** tha..."), seen("alice"));
    }

    @Test
    void firstRankPrefixThePlayerHasStartsTheBubble() throws Exception {
        // alice holds both vip and admin, yet only the admin prefix is expected; bob has no
        // prefix, so his text takes the configured '&e' colour.
        start("Chat:\n  CustomPrefixes: true\nNormal:\n  Chat: '&e'\n", "join alice world 0 64 0 RPGChat.Prefix.vip RPGChat.Prefix.admin",
                "join bob world 1 64 0", "alice hi", "bob hi", "wait 0.5");
        assertEquals(Set.of("§c[Admin] §fhi", "§ehi"), Set.copyOf(seen("alice")));
    }

    @Test
    void placeholdersAreExpandedOnlyWhenOn() throws Exception {
        // The PlaceholderAPI on the test server turns %player_name% into alice; with
        // PlaceholderAPI false the text stays as typed.
        start("", "join alice world 0 64 0", "alice %player_name% here", "wait 1.5");
        assertEquals(List.of("§falice here"), seen("alice"));
        start("Chat:\n  PlaceholderAPI: false\n", "join alice world 0 64 0", "alice %player_name% here", "wait 1.5");
        assertEquals(List.of("§f%player_name% here"), seen("alice"));
    }
}
