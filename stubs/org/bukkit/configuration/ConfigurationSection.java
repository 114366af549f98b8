// Stand-in for the game server's API.
package org.bukkit.configuration;

import java.util.Set;

/**
 * Declares only seven of the methods of Bukkit's ConfigurationSection, leaving out getters such as
 * getString.
 */
public interface ConfigurationSection {
    ConfigurationSection getConfigurationSection(String path);

    Set<String> getKeys(boolean deep);

    double getDouble(String path);

    boolean getBoolean(String path);

    void set(String path, Object value);

    ConfigurationSection createSection(String path);

    boolean contains(String path);
}
