/*
 * The plugin's entry point. On enable it keeps a static handle for the other classes and registers
 * the world load and unload listener. It then restores saved world timers from the config and
 * starts a task that advances every timer once per server tick. Commands are passed on with their
 * name in lower case.
 */
package fr.fenlelor.shoukydays;

import fr.fenlelor.shoukydays.handlers.CommandListener;
import fr.fenlelor.shoukydays.handlers.EventListener;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ShoukyDays extends JavaPlugin {
    private CommandListener commandListener;
    public PluginManager pm;
    private static ShoukyDays shoukyDays;

    public void onEnable() {
        ShoukyDays.shoukyDays = this;
        this.commandListener = new CommandListener();
        this.pm = Bukkit.getPluginManager();
        this.pm.registerEvents(new EventListener(), this);
        WorldTimer.loadWorldTimers();
        // Delay and period are both 1 tick, so the timers advance at the server's own tick rate,
        // on the main thread.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new UpdateTask(), 1L, 1L);
    }

    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        return this.commandListener.onCommand(sender, command.getName().toLowerCase(), label, args);
    }

    public static ShoukyDays getInstance() {
        return ShoukyDays.shoukyDays;
    }

    private class UpdateTask implements Runnable {
        @Override
        public void run() {
            WorldTimer.updateWorldTimers();
        }
    }
}
