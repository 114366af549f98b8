// Stand-in for the game server's API.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return Bukkit.server;
    }

    /**
     * Overwrites any earlier server, unlike Bukkit, which throws once one is set.
     */
    public static void setServer(final Server server) {
        Bukkit.server = server;
    }

    public static PluginManager getPluginManager() {
        return Bukkit.server.getPluginManager();
    }
}
