// Stand-in for the Bukkit API, not the real server: only what RPGChat and the host call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent {

    private final boolean async;
    private final Player player;
    private final String message;
    private boolean cancelled;

    public AsyncPlayerChatEvent(boolean async, Player player, String message) {
        this.async = async;
        this.player = player;
        this.message = message;
    }

    public boolean isAsynchronous() {
        return async;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
