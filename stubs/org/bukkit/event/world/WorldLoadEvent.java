// Stand-in for the game server's API.
package org.bukkit.event.world;

import org.bukkit.World;

public class WorldLoadEvent extends WorldEvent {
    public WorldLoadEvent(final World world) {
        super(world);
    }
}
