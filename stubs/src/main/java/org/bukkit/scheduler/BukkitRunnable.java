// Stand-in for the Bukkit API, not the real server: tasks that the host runs tick by tick.
package org.bukkit.scheduler;

import org.bukkit.craftbukkit.v1_17_R1.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private long period, nextTick;
    private boolean cancelled;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        CraftServer server = (CraftServer) plugin.getServer();
        this.period = period;
        this.nextTick = server.getCurrentTick() + Math.max(1, delay);
        server.getTasks().add(this);
    }

    /** The host runs it on its own tick thread too. */
    public void runTaskLaterAsynchronously(JavaPlugin plugin, long delay) {
        runTaskTimer(plugin, delay, 0);
    }

    public void cancel() {
        cancelled = true;
    }

    /** Called by the host each tick: runs the task when due, and tells whether it stays scheduled. */
    public boolean tick(long currentTick) {
        if (!cancelled && currentTick >= nextTick) {
            run();
            nextTick += period;
            return period > 0 && !cancelled;
        }
        return !cancelled;
    }
}
