// Stand-in for the game server's API.
package net.minecraft.server.v1_7_R1;

public abstract class Packet {
}
