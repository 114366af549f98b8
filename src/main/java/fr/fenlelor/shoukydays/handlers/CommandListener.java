/*
 * Handles the shoukydays command from players and the console. Its arguments are a subcommand
 * (add, remove or set), a world name and optional day and night rates. Rates are parsed into world
 * ticks per server tick and rejected when negative. The world's timer is then fetched or created
 * and the subcommand is applied. A timer still unconfigured afterwards is removed, so the world's
 * earlier daylight rule comes back.
 */
package fr.fenlelor.shoukydays.handlers;

import fr.fenlelor.shoukydays.WorldTimer;

import org.bukkit.ChatColor;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandListener
{
    private SenderType getType(final CommandSender sender) {
        return (sender instanceof BlockCommandSender) ? SenderType.Block : ((sender instanceof Player) ? SenderType.Player : SenderType.Console);
    }

    public boolean onCommand(final CommandSender sender, final String command, final String label, final String[] args) {
        final SenderType type = this.getType(sender);
        // Command blocks, other commands and calls with fewer than two arguments fall through and
        // return false.
        if (command.equals("shoukydays") && type != SenderType.Block && args.length >= 2) {
            final String subCommand = args[0].toLowerCase();
            final String worldName = args[1];
            double dayTick = 1.0;
            double nightTick = 1.0;
            // Four arguments give separate day and night rates, and three give one rate for both;
            // any other count keeps the normal speed of 1.0, so extra arguments drop the rates.
            if (args.length == 4) {
                dayTick = this.getRatio(args[2]);
                nightTick = this.getRatio(args[3]);
            }
            else if (args.length == 3) {
                dayTick = this.getRatio(args[2]);
                nightTick = dayTick;
            }
            // Only getRatio's negative codes can reach this branch, because getInt never returns
            // less than 1.
            if (dayTick < 0.0 || nightTick < 0.0) {
                if (dayTick == -1.0 || nightTick == -1.0) {
                    sender.sendMessage(ChatColor.RED + "World tick cannot be negative.");
                }
                if (dayTick == -2.0 || nightTick == -2.0) {
                    sender.sendMessage(ChatColor.RED + "Divided by zero or error in syntax.");
                }
                return true;
            }
            // This runs before the subcommand is checked. For any subcommand it creates the timer,
            // saves its defaults and turns off the daylight cycle; a world left unconfigured gets
            // both back at the end.
            final WorldTimer worldTimer = WorldTimer.getWorldTimer(worldName);
            if (worldTimer == null) {
                sender.sendMessage(ChatColor.RED + worldName + " is not a loaded world.");
                return true;
            }
            if (subCommand.equals("add")) {
                if (WorldTimer.worldTimerExists(worldName)) {
                    sender.sendMessage(ChatColor.RED + worldName + " is already configurated, use the set command");
                    // Returning false also makes the server show the command's usage text.
                    return false;
                }
                worldTimer.setDayTick(dayTick).setNightTick(nightTick).getSave(true);
                sender.sendMessage(ChatColor.GREEN + worldName + " was succesfully added to ShoukyDays' configuration.");
            }
            else if (subCommand.equals("remove")) {
                // remove restores the daylight rule and clears the config even for an unconfigured
                // timer, but returns false in that case.
                if (worldTimer.remove()) {
                    sender.sendMessage(ChatColor.GREEN + worldName + " was succesfully removed from ShoukyDays' configuration.");
                }
                else {
                    sender.sendMessage(ChatColor.RED + worldName + " is not in ShoukyDays' configuration.");
                }
            }
            else if (subCommand.equals("set")) {
                if (WorldTimer.worldTimerExists(worldName)) {
                    worldTimer.setDayTick(dayTick).setNightTick(nightTick).getSave(true);
                    sender.sendMessage(ChatColor.GREEN + "Succesfully modified configuration for " + worldName + ".");
                }
                else {
                    sender.sendMessage(ChatColor.RED + worldName + " is not in ShoukyDays' configuration.");
                }
            }
            if (!worldTimer.exists()) {
                worldTimer.remove();
            }
            return true;
        }
        return false;
    }

    // Returns -1.0 for a malformed ratio and -2.0 when parsing fails.
    public double getRatio(final String ratio) {
        try {
            final String[] ratioValues = ratio.split(":");
            // A single number n means one world tick per n server ticks, so "4" gives 0.25; "4:"
            // also splits into one part, and since the whole string fails to parse, it gives 1.0.
            if (ratioValues.length == 1) {
                return 1.0 / this.getInt(ratio);
            }
            if (ratioValues.length != 2) {
                return -1.0;
            }
            // Two parts give a / b, so "3:2" gives 1.5; a leading colon, as in ":4", reads the
            // empty part as 1 and gives 0.25.
            return Double.valueOf(this.getInt(ratioValues[0])) / this.getInt(ratioValues[1]);
        }
        catch (Exception e) {
            return -2.0;
        }
    }

    public int getInt(final String tick) {
        return this.getInt(tick, 1, 1000);
    }

    /**
     * Clamps into [min, max], so "5000" gives 1000 and "0" gives 1; text that is not an integer
     * gives min instead of failing, so a rate is never zero.
     */
    public int getInt(final String tick, final int min, final int max) {
        try {
            final int iTick = Integer.parseInt(tick);
            if (iTick < min) {
                return min;
            }
            if (iTick <= max) {
                return iTick;
            }
            return max;
        }
        catch (Exception e) {
            return min;
        }
    }

    private enum SenderType
    {
        Block,
        Player,
        Console;
    }
}
