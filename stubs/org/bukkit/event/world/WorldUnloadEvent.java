// Stand-in for the game server's API.
package org.bukkit.event.world;

import org.bukkit.World;

public class WorldUnloadEvent {
    private final World world;

    public WorldUnloadEvent(final World world) {
        this.world = world;
    }

    public World getWorld() {
        return this.world;
    }
}
