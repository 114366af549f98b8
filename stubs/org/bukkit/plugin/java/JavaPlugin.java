// Stand-in for the game server's API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the server that loads the plug-in, before onEnable. */
    public void setDataFolder(final File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /**
     * Reads only the data folder's config.yml; Bukkit also takes defaults from a config.yml inside
     * the jar.
     */
    public FileConfiguration getConfig() {
        if (this.config == null) {
            this.config = new FileConfiguration();
            final File file = new File(this.dataFolder, "config.yml");
            try {
                if (file.exists()) {
                    this.config.load(file);
                }
            }
            catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return this.config;
    }

    public void saveConfig() {
        try {
            this.dataFolder.mkdirs();
            this.getConfig().save(new File(this.dataFolder, "config.yml"));
        }
        catch (final IOException e) {
            e.printStackTrace();
        }
    }
}
