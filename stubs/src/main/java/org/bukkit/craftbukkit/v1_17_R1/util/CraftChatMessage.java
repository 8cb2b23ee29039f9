// Stand-in for CraftBukkit v1_17_R1, not the real server: only what RPGChat calls.
package org.bukkit.craftbukkit.v1_17_R1.util;

import net.minecraft.network.chat.ChatMessage;

public final class CraftChatMessage {

    public static String fromComponent(ChatMessage component) {
        return component == null ? "" : component.getText();
    }
}
