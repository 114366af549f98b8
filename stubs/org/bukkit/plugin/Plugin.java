// Stand-in for the game server's API (Bukkit 1.7.2): only what the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface Plugin {
    void onEnable();

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
