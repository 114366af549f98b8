// Stand-in for the game server's API.
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
    private final String name;
    private final EntityPlayer handle = new EntityPlayer();

    public CraftPlayer(final String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public EntityPlayer getHandle() {
        return this.handle;
    }

    /**
     * Prints to standard output rather than sending chat to a client.
     */
    public void sendMessage(final String message) {
        System.out.println("[to " + this.name + "] " + message);
    }
}
