// Stand-in for the game server's API (Bukkit 1.7.2): only what the plug-in calls.
package org.bukkit.command;

public class Command {
    private final String name;

    public Command(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
