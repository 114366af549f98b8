// Stand-in for the game server's API.
package org.bukkit.event.world;

import org.bukkit.World;

public class WorldUnloadEvent extends WorldEvent {
    public WorldUnloadEvent(final World world) {
        super(world);
    }
}
