// Stand-in for net.minecraft 1.17, not the real server: the entity data that metadata packets carry.
package net.minecraft.network.syncher;

import net.minecraft.network.chat.ChatMessage;

public class DataWatcher {

    public ChatMessage customName;
}
