// Stand-in for the game server's API.
package net.minecraft.server.v1_7_R1;

public class PacketPlayOutUpdateTime extends Packet {
    public final long dayTime;

    public PacketPlayOutUpdateTime(final long worldAge, final long dayTime, final boolean moving) {
        this.dayTime = dayTime;
    }
}
