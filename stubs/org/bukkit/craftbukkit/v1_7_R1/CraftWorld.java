// Stand-in for the game server's world: a clock, game rules and players.
package org.bukkit.craftbukkit.v1_7_R1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class CraftWorld implements World {
    final net.minecraft.server.v1_7_R1.World handle = new net.minecraft.server.v1_7_R1.World();
    final List<CraftPlayer> players = new ArrayList<CraftPlayer>();
    private final String name;
    private final Map<String, String> rules = new HashMap<String, String>();

    public CraftWorld(final String name) {
        this.name = name;
        this.rules.put("doDaylightCycle", "true");
    }

    /** One server tick: the clock moves on by 1 while the daylight cycle is on. */
    void tick() {
        if ("true".equals(this.rules.get("doDaylightCycle"))) {
            this.handle.time++;
        }
    }

    public String getName() {
        return this.name;
    }

    public String getGameRuleValue(final String rule) {
        return this.rules.get(rule);
    }

    public boolean setGameRuleValue(final String rule, final String value) {
        this.rules.put(rule, value);
        return true;
    }

    public long getTime() {
        return this.handle.time % 24000L;
    }

    /** Moves the clock forward to that time of day, into the next day when it is earlier than now. */
    public void setTime(final long time) {
        this.handle.time += ((time - this.getTime()) % 24000L + 24000L) % 24000L;
    }

    public List<Player> getPlayers() {
        return new ArrayList<Player>(this.players);
    }
}
