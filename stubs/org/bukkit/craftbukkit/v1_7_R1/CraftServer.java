// Stand-in for the game server: loads the plug-in from plugin.yml and runs console lines.
package org.bukkit.craftbukkit.v1_7_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_7_R1.PacketPlayOutUpdateTime;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.event.world.WorldUnloadEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Serves as its own plugin manager and scheduler, where CraftBukkit hands out separate objects for
 * each.
 */
public class CraftServer implements Server, PluginManager, BukkitScheduler {
    private final Map<String, CraftWorld> worlds = new LinkedHashMap<String, CraftWorld>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
    private final List<Listener> listeners = new ArrayList<Listener>();
    // Each task with the tick it runs at next and its period.
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<Runnable, long[]>();
    private final StringBuilder out = new StringBuilder();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(final String message) {
            CraftServer.this.out.append(message).append('\n');
        }
    };
    private final CommandSender block = new BlockCommandSender() {
        public void sendMessage(final String message) {
            CraftServer.this.console.sendMessage(message);
        }
    };
    private final Map<String, Map<String, Object>> commands;
    private final JavaPlugin plugin;
    private long ticks;

    /** Loads the worlds, then the plug-in, whose data folder is plugins/<name>/ under the folder. */
    public CraftServer(final File folder, final String... worldNames) throws Exception {
        Bukkit.setServer(this);
        for (final String name : (worldNames.length == 0) ? new String[] {"world"} : worldNames) {
            this.worlds.put(name, new CraftWorld(name));
        }
        final URL yml = CraftServer.class.getClassLoader().getResource("plugin.yml");
        final Map<String, Object> description;
        try (final InputStream in = yml.openStream()) {
            description = new Yaml().load(in);
        }
        this.commands = (Map<String, Map<String, Object>>)description.get("commands");
        // As a server gives each plug-in a loader of its own, its classes start afresh at each start.
        final ClassLoader loader = new URLClassLoader(new URL[] {new URL(yml, ".")}, CraftServer.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException {
                Class<?> loaded = this.findLoadedClass(name);
                if (loaded == null && !name.startsWith("org.bukkit.") && !name.startsWith("net.minecraft.")) {
                    try {
                        loaded = this.findClass(name);
                    }
                    catch (final ClassNotFoundException e) {
                        loaded = null;
                    }
                }
                return (loaded != null) ? loaded : super.loadClass(name, resolve);
            }
        };
        // Only the one plug-in named by plugin.yml on the class path is loaded, rather than every
        // jar in a plugins folder as a real server does.
        this.plugin = (JavaPlugin)loader.loadClass((String)description.get("main")).getDeclaredConstructor().newInstance();
        this.plugin.setDataFolder(new File(folder, "plugins/" + description.get("name")));
        this.plugin.onEnable();
    }

    public static void main(final String[] args) throws Exception {
        final CraftServer server = new CraftServer(new File("."), args);
        System.out.println("Worlds " + server.worlds.keySet() + "; lines as in the README.");
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            System.out.print(server.run(line));
        }
    }

    /** Runs one console line and returns what it printed. */
    public String run(final String line) {
        this.out.setLength(0);
        final String[] words = line.trim().split(" +");
        try {
            if (words[0].equals("block")) {
                this.dispatch(this.block, Arrays.copyOfRange(words, 1, words.length));
            }
            else if (words[0].equals("tick")) {
                for (int i = (words.length > 1) ? Integer.parseInt(words[1]) : 1; i > 0; --i) {
                    this.tick();
                }
            }
            else if (words[0].equals("join")) {
                this.join(words[1], this.worlds.get(words[2]));
            }
            else if (words[0].equals("load")) {
                final CraftWorld world = new CraftWorld(words[1]);
                this.worlds.put(words[1], world);
                this.callEvent(new WorldLoadEvent(world));
            }
            else if (words[0].equals("unload")) {
                this.callEvent(new WorldUnloadEvent(this.worlds.get(words[1])));
                this.worlds.remove(words[1]);
            }
            else if (words[0].equals("time")) {
                this.printTimes();
            }
            else {
                this.dispatch(this.console, words);
            }
        }
        catch (final Exception e) {
            e.printStackTrace();
            this.console.sendMessage(ChatColor.RED + "An internal error occurred: " + e);
        }
        return this.out.toString();
    }

    private void dispatch(final CommandSender sender, final String[] words) {
        final String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        final String name = label.toLowerCase();
        // Commands are found only by their plugin.yml name; aliases listed there are not matched,
        // unlike in Bukkit.
        final Map<String, Object> command = this.commands.get(name);
        if (command == null) {
            sender.sendMessage("Unknown command " + label + ".");
        }
        else if (!this.plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", label));
        }
    }

    private void tick() {
        this.ticks++;
        for (final Map.Entry<Runnable, long[]> task : this.tasks.entrySet()) {
            if (this.ticks >= task.getValue()[0]) {
                task.getValue()[0] += task.getValue()[1];
                task.getKey().run();
            }
        }
        for (final CraftWorld world : this.worlds.values()) {
            world.tick();
        }
    }

    private void join(final String name, final CraftWorld world) {
        final CraftPlayer player = this.players.computeIfAbsent(name, CraftPlayer::new);
        for (final CraftWorld other : this.worlds.values()) {
            other.players.remove(player);
        }
        world.players.add(player);
        player.getHandle().world = world.handle;
    }

    private void printTimes() {
        for (final CraftWorld world : this.worlds.values()) {
            this.console.sendMessage(world.getName() + ": " + world.getTime() + ", doDaylightCycle " + world.getGameRuleValue("doDaylightCycle"));
            for (final CraftPlayer player : world.players) {
                final PacketPlayOutUpdateTime packet = (PacketPlayOutUpdateTime)player.getHandle().playerConnection.last;
                this.console.sendMessage("  " + player.getName() + ": " + ((packet == null) ? "no time packet yet" : "last time packet " + packet.dayTime));
            }
        }
    }

    private void callEvent(final Object event) throws Exception {
        for (final Listener listener : this.listeners) {
            for (final Method method : listener.getClass().getMethods()) {
                // Handlers run in registration order, without Bukkit's event priorities.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public World getWorld(final String name) {
        return this.worlds.get(name);
    }

    public Player[] getOnlinePlayers() {
        return this.players.values().toArray(new Player[0]);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public void registerEvents(final Listener listener, final Plugin plugin) {
        // The plugin argument is ignored; Bukkit ties each listener to the plugin that registered
        // it.
        this.listeners.add(listener);
    }

    public int scheduleSyncRepeatingTask(final Plugin plugin, final Runnable task, final long delay, final long period) {
        // Keyed by the Runnable, so scheduling the same one twice replaces it, and the returned
        // number is the task count rather than a unique id as Bukkit gives.
        this.tasks.put(task, new long[] {this.ticks + delay, period});
        return this.tasks.size();
    }
}
