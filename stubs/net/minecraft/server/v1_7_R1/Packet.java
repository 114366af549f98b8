// Stand-in for the game server's API (Bukkit 1.7.2): only what the plug-in calls.
package net.minecraft.server.v1_7_R1;

public abstract class Packet {
}
