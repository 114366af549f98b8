// Stand-in for the game server's API.
package net.minecraft.server.v1_7_R1;

public class EntityPlayer {
    public PlayerConnection playerConnection = new PlayerConnection();
    public World world;

    public long getPlayerTime() {
        return this.world.getTime() % 24000L;
    }
}
