// Stand-in for the Bukkit API, not the real server: only what RPGChat calls.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
