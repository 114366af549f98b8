// Stand-in for the game server's API (Bukkit 1.7.2): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
