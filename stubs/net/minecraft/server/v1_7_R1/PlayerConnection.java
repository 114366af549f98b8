// Stand-in for the game server's API.
package net.minecraft.server.v1_7_R1;

public class PlayerConnection {
    /** The last packet sent, for the stand-in server's time line. */
    public Packet last;

    public void sendPacket(final Packet packet) {
        this.last = packet;
    }
}
