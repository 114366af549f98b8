// Stand-in for the game server's API.
package org.bukkit.event.world;

import org.bukkit.World;

public abstract class WorldEvent {
    private final World world;

    public WorldEvent(final World world) {
        this.world = world;
    }

    public World getWorld() {
        return this.world;
    }
}
