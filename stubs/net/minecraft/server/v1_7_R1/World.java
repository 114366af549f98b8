// Stand-in for the game server's API.
package net.minecraft.server.v1_7_R1;

public class World {
    /** Ticks since the world began; the time of day is this modulo 24000. */
    public long time;

    public long getTime() {
        return this.time;
    }
}
