// Stand-in for the game server's API (Bukkit 1.7.2): only what the plug-in calls.
package org.bukkit;

public enum ChatColor {
    GREEN('a'),
    RED('c');

    private final char code;

    ChatColor(final char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + this.code;
    }
}
