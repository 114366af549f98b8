/*
 * Speeds up or slows down the day-night clock of chosen worlds, with one timer per world name held
 * in a shared static map. Each timer turns off the vanilla daylight cycle. On each server tick it
 * adds its day or night rate to a fractional counter and moves world time forward by the whole
 * part. Rates, the counter and the world's earlier daylight rule are copied under worlds.<name> in
 * the plugin config, so timers can be rebuilt on enable or world load. The remove method puts the
 * old rule back.
 */
package fr.fenlelor.shoukydays;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.v1_7_R1.PacketPlayOutUpdateTime;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class WorldTimer
{
    /**
     * Keyed by world name; read by the tick task and written by commands and world events.
     */
    private static ConcurrentHashMap<String, WorldTimer> worldTimers = new ConcurrentHashMap<String, WorldTimer>();
    private World world;
    /**
     * Fraction of a world tick still pending; update keeps it below 1 after each advance.
     */
    private double currentTick;
    /**
     * World ticks added per server tick while it is day; for example, 0.25 moves time once every
     * four server ticks.
     */
    private double dayTick;
    private double nightTick;
    /**
     * False until a setter marks the timer as configured; an unconfigured timer is dropped again
     * at the end of a command.
     */
    private boolean exists;
    /**
     * The daylight rule the world had before this timer took over, restored by remove.
     */
    private boolean oldGameRule;

    public static WorldTimer getWorldTimer(final Object worldObject) {
        // A name that belongs to no loaded world gives null, since the world itself is needed.
        final World world = (World)((worldObject instanceof World) ? worldObject : Bukkit.getServer().getWorld((String)worldObject));
        if (world == null) {
            return null;
        }
        // A world loaded again after an unload is a new world object, and gets a new timer.
        if (!WorldTimer.worldTimers.containsKey(world.getName()) || WorldTimer.worldTimers.get(world.getName()).world != world) {
            WorldTimer.worldTimers.put(world.getName(), new WorldTimer(world));
            // Writes the new timer's default values to the config file at once.
            WorldTimer.worldTimers.get(world.getName()).getSave(true);
        }
        return WorldTimer.worldTimers.get(world.getName());
    }

    public static boolean removeWorldTimer(final Object worldObject) {
        final String worldName = (String)((worldObject instanceof World) ? ((World)worldObject).getName() : worldObject);
        // Both branches drop the timer and its config section, but only a configured timer returns
        // true, so callers can tell a real removal from a placeholder.
        if (WorldTimer.worldTimers.containsKey(worldName)) {
            if (WorldTimer.worldTimers.get(worldName).exists()) {
                WorldTimer.worldTimers.remove(worldName);
                ShoukyDays.getInstance().getConfig().set("worlds." + worldName, null);
                ShoukyDays.getInstance().saveConfig();
                return true;
            }
            WorldTimer.worldTimers.remove(worldName);
            ShoukyDays.getInstance().getConfig().set("worlds." + worldName, null);
            ShoukyDays.getInstance().saveConfig();
        }
        return false;
    }

    public static boolean worldTimerExists(final Object worldObject) {
        final String worldName = (String)((worldObject instanceof World) ? ((World)worldObject).getName() : worldObject);
        if (WorldTimer.worldTimers.containsKey(worldName) && WorldTimer.worldTimers.get(worldName).exists()) {
            return true;
        }
        return false;
    }

    public static void loadWorldTimers() {
        final ConfigurationSection worldSection = ShoukyDays.getInstance().getConfig().getConfigurationSection("worlds");
        if (worldSection == null) {
            return;
        }
        // Worlds that are not loaded now are skipped; the world load listener applies their saved
        // values later.
        for (final String worldName : worldSection.getKeys(false)) {
            if (Bukkit.getServer().getWorld(worldName) != null) {
                // The section is read before getWorldTimer, whose first save replaces
                // worlds.<name> with default values.
                final ConfigurationSection saveSection = worldSection.getConfigurationSection(worldName);
                final WorldTimer worldTimer = getWorldTimer(worldName);
                worldTimer.setCurrentTick(saveSection.getDouble("currentTick"));
                worldTimer.setDayTick(saveSection.getDouble("dayTick"));
                worldTimer.setNightTick(saveSection.getDouble("nightTick"));
                // The constructor recorded the rule as it found it now, which may already be off
                // from an earlier run, so the saved original replaces it.
                worldTimer.setOldGameRule(saveSection.getBoolean("oldGameRule"));
                worldTimer.getSave(true);
            }
        }
    }

    public static void updateWorldTimers() {
        // With nobody online the clocks stand still, so time only passes while players are on.
        if (Bukkit.getServer().getOnlinePlayers().length <= 0) {
            return;
        }
        for (final WorldTimer worldTimer : WorldTimer.worldTimers.values()) {
            worldTimer.update();
        }
    }

    public WorldTimer(final World world) {
        this.dayTick = 1.0;
        this.nightTick = 1.0;
        this.exists = false;
        this.world = world;
        // Recorded before the rule is switched off, so remove can put it back.
        this.oldGameRule = this.world.getGameRuleValue("doDaylightCycle").equals("true");
        this.world.setGameRuleValue("doDaylightCycle", "false");
    }

    public void update() {
        // Example: a rate of 2.5 starting from 0 gives 2.5, so it adds 2 and keeps 0.5; the next
        // tick gives 3.0, so it adds 3 and keeps 0.
        this.currentTick += this.getPerTick();
        if (this.currentTick >= 1.0) {
            // Applied again on every advance so the vanilla cycle stays off while the timer drives
            // the time.
            this.world.setGameRuleValue("doDaylightCycle", "false");
            final double add = Math.floor(this.currentTick);
            this.currentTick -= add;
            this.addTime((long)add);
            // Pushes the new time to each player in this world right away, skipping players that
            // have no connection.
            for (final Player p : this.world.getPlayers()) {
                final CraftPlayer cp = (CraftPlayer)p;
                if (cp.getHandle().playerConnection != null) {
                    cp.getHandle().playerConnection.sendPacket(new PacketPlayOutUpdateTime(cp.getHandle().world.getTime(), cp.getHandle().getPlayerTime(), false));
                }
            }
        }
    }

    public double getPerTick() {
        return this.isDayTime() ? this.dayTick : this.nightTick;
    }

    public boolean isDayTime() {
        // Ticks 0 through 12000 inclusive count as day; any other time uses the night rate.
        if (this.world.getTime() >= 0L && this.world.getTime() <= 12000L) {
            return true;
        }
        return false;
    }

    public WorldTimer setDayTick(final double dayTick) {
        // Setting a rate also clears the pending fraction and marks the timer as configured.
        this.dayTick = dayTick;
        this.currentTick = 0.0;
        this.exists = true;
        return this;
    }

    public WorldTimer setNightTick(final double nightTick) {
        this.nightTick = nightTick;
        this.currentTick = 0.0;
        this.exists = true;
        return this;
    }

    public WorldTimer setCurrentTick(final double currentTick) {
        this.currentTick = currentTick;
        this.exists = true;
        return this;
    }

    public WorldTimer setOldGameRule(final boolean oldGameRule) {
        this.oldGameRule = oldGameRule;
        return this;
    }

    public double getDayTick() {
        return this.dayTick;
    }

    public double getNightTick() {
        return this.nightTick;
    }

    public boolean areTickEqual() {
        if (this.dayTick == this.nightTick) {
            return true;
        }
        return false;
    }

    public WorldTimer setTime(final long newTick) {
        this.world.setTime(newTick);
        return this;
    }

    public WorldTimer addTime(final long addTick) {
        this.world.setTime(this.world.getTime() + addTick);
        return this;
    }

    public long getTick() {
        return this.world.getTime();
    }

    public ConfigurationSection getSave() {
        return this.getSave(false);
    }

    public boolean remove() {
        // Restores the recorded daylight rule, then drops the timer and its config section.
        this.world.setGameRuleValue("doDaylightCycle", this.oldGameRule ? "true" : "false");
        return removeWorldTimer(this.world);
    }

    public boolean exists() {
        return this.exists;
    }

    public ConfigurationSection getSave(final boolean autoSave) {
        // createSection replaces whatever was under worlds.<name>, so the section holds exactly
        // these four values; the file is written only when autoSave is set.
        final ConfigurationSection sectionSave = ShoukyDays.getInstance().getConfig().createSection("worlds." + this.world.getName());
        sectionSave.set("dayTick", this.dayTick);
        sectionSave.set("nightTick", this.nightTick);
        sectionSave.set("currentTick", this.currentTick);
        sectionSave.set("oldGameRule", this.oldGameRule);
        if (autoSave) {
            ShoukyDays.getInstance().saveConfig();
        }
        return sectionSave;
    }
}
