// Stand-in for the game server's API.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only four of the methods of Bukkit's Server interface.
 */
public interface Server {
    BukkitScheduler getScheduler();

    World getWorld(String name);

    Player[] getOnlinePlayers();

    PluginManager getPluginManager();
}
