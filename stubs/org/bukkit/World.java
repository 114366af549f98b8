// Stand-in for the game server's API.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * Declares only six of the methods of Bukkit's World interface.
 */
public interface World {
    String getName();

    String getGameRuleValue(String rule);

    boolean setGameRuleValue(String rule, String value);

    long getTime();

    void setTime(long time);

    List<Player> getPlayers();
}
