/*
 * Keeps timers in step with worlds loading and unloading, and acts only on worlds that have a
 * section in the plugin config.
 */
package fr.fenlelor.shoukydays.handlers;

import fr.fenlelor.shoukydays.ShoukyDays;
import fr.fenlelor.shoukydays.WorldTimer;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.event.world.WorldUnloadEvent;

public class EventListener implements Listener
{
    @EventHandler
    public void onWorldLoad(final WorldLoadEvent e) {
        if (ShoukyDays.getInstance().getConfig().contains("worlds." + e.getWorld().getName())) {
            final ConfigurationSection saveSection = ShoukyDays.getInstance().getConfig().getConfigurationSection("worlds." + e.getWorld().getName());
            // A freshly loaded world is a new object, so getWorldTimer builds a new timer and
            // saves defaults. The section was read first, and its values are applied again, with
            // the saved daylight rule last, replacing the one the constructor found.
            WorldTimer.getWorldTimer(e.getWorld()).setCurrentTick(saveSection.getDouble("currentTick")).setDayTick(saveSection.getDouble("dayTick")).setNightTick(saveSection.getDouble("nightTick")).setOldGameRule(saveSection.getBoolean("oldGameRule")).getSave(true);
        }
    }

    @EventHandler
    public void onWorldUnload(final WorldUnloadEvent e) {
        if (ShoukyDays.getInstance().getConfig().contains("worlds." + e.getWorld().getName())) {
            // Writes the timer's current values so a later load can restore them.
            WorldTimer.getWorldTimer(e.getWorld()).getSave(true);
        }
    }
}
