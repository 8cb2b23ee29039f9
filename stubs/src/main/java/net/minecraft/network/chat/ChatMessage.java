// Stand-in for net.minecraft 1.17, not the real server: a text component that shows its own text.
package net.minecraft.network.chat;

public class ChatMessage {

    private final String text;

    public ChatMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
