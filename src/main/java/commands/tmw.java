/*
 * Handles the tmw command by its first argument. help and info print fixed text, reload restarts
 * the plugin, stats shows the sizes of the shared tracking maps, and force runs a timed warp.
 * Force records the player in warpstorange and warplocationstorange and starts a TimerTask that
 * runs every second. Three ticks later it dispatches a console warp, and after the given seconds
 * it teleports the player back to where they stood and clears the entries. These maps are the same
 * static objects that the listeners use, so entries added elsewhere also count toward Status.
 */
package commands;

import Lanrovik.InWarpLanrovikListener;

import Tasks.TimerTask;

import QuaveFen.main;

import events.PlayerQuitListener;

import files.MessageLoader;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class tmw implements CommandExecutor {

    /**
     * Grades the combined size of the three maps. A total of 10 or more is Critical, 5 to 9 is
     * Overloaded, and anything lower is Normal. For example, 3 countdowns plus 3 locations plus 1
     * temp entry make 7, which is Overloaded.
     */
    public static String Status() {
        Map<UUID, Integer> ws = InWarpLanrovikListener.warpstorange;
        Map<UUID, Location> wl = InWarpLanrovikListener.warplocationstorange;
        Map<String, Location> tl = PlayerQuitListener.temploc;
        StringBuilder st = new StringBuilder();
        if (ws.size() + wl.size() + tl.size() >= 10) {
            st.append("§cCritical");
        } else if (ws.size() + wl.size() + tl.size() >= 5) {
            st.append("§eOverloaded");
        } else if (ws.size() + wl.size() + tl.size() >= 0) {
            st.append("§aNormal");
        }
        return st.toString();
    }

    /**
     * An unknown first argument reaches the final return false, which makes Bukkit show the
     * command's usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String arg2, String[] args) {
        FileConfiguration c = main.getconfig();
        FileConfiguration m = MessageLoader.get();
        Map<UUID, Integer> ws = InWarpLanrovikListener.warpstorange;
        Map<UUID, Location> wl = InWarpLanrovikListener.warplocationstorange;
        Map<String, Location> tl = PlayerQuitListener.temploc;
        if (cmd.getName().equalsIgnoreCase("tmw")) {
            // With no arguments the sender gets the args-error message instead of the usage text.
            if (args.length == 0) {
                sender.sendMessage(col(m.getString("Messages.args-error")));
                return true;
            }
            if (args.length > 0) {
                // The switch value is lower-cased, so the equalsIgnoreCase tests inside each case
                // always match. Only the argument count and the permission checks decide each
                // branch.
                switch (args[0].toLowerCase()) {
                    case "help":
                        if (args[0].equalsIgnoreCase("help") && (args.length == 1)) {
                            String pv = main.plugin.getDescription().getVersion();
                            sender.sendMessage("§8§l§n___________________________________________");
                            sender.sendMessage("");
                            sender.sendMessage("§6§lRunning §e§lTimed§f§lWarps §r§7- V" + pv);
                            // The help body comes from config keys Help.help2 to Help.help6. The
                            // title line is built from the plugin version.
                            sender.sendMessage(col(c.getString("Help.help2")));
                            sender.sendMessage(col(c.getString("Help.help3")));
                            sender.sendMessage(col(c.getString("Help.help4")));
                            sender.sendMessage(col(c.getString("Help.help5")));
                            sender.sendMessage(col(c.getString("Help.help6")));
                            sender.sendMessage("§8§l§n___________________________________________");
                        } else {
                            sender.sendMessage(col(m.getString("Messages.wrong-syn")));
                        }
                        return true;
                    case "info":
                        if (args[0].equalsIgnoreCase("info") && (args.length == 1)) {
                            String pv = main.plugin.getDescription().getVersion();
                            sender.sendMessage("§8§l§n___________________________________________");
                            sender.sendMessage("");
                            sender.sendMessage("§6§lRunning §e§lTimed§f§lWarps §r§7- V" + pv);
                            sender.sendMessage("§4§LAuthor: §F§LAlex_M");
                            sender.sendMessage("§6§lDo you §e§llike my §f§lPlugin? §r§e- §a§lLeave 5 ✪");
                            sender.sendMessage("§8§l§n__________________________________________");
                        } else {
                            sender.sendMessage(col(m.getString("Messages.args-error")));
                        }
                        return true;
                    case "reload":
                        // If the permission is missing or there are extra arguments, the sender
                        // gets no reply at all.
                        if (args[0].equalsIgnoreCase("reload") && (args.length == 1) && (sender.hasPermission("tmw.reload"))) {
                            main.reloadPlugin();
                            sender.sendMessage(col(m.getString("Messages.reload")));
                        }
                        break;
                    case "force":
                        // Expected form is force <player> <seconds> <warp>; seconds that are not a
                        // whole number get the wrong-usage message.
                        if (args[0].equalsIgnoreCase("force") && (args.length == 4) && (sender.hasPermission("tmw.force"))) {
                            int tempo;
                            try {
                                tempo = Integer.parseInt(args[2]);
                            } catch (NumberFormatException ex) {
                                sender.sendMessage(col(m.getString("Messages.wrong-syn")));
                                return true;
                            }
                            // getPlayer returns null when no online player matches the name. l
                            // records where the player stands now, and that is the point they are
                            // sent back to later.
                            Player pla = Bukkit.getPlayer(args[1]);
                            Location l = pla == null ? null : pla.getLocation();
                            if (pla != null && pla.isOnline()) {
                                // TimerTask gets one second more than requested and runs every 20
                                // ticks, starting at once. For example, 10 seconds gives TimerTask
                                // 11, while the return step below is scheduled 10 * 20 = 200 ticks
                                // ahead.
                                new TimerTask(tempo + 1, pla).runTaskTimer(main.plugin, 0, 20);
                                Bukkit.getScheduler().scheduleSyncDelayedTask(main.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs "warp <warp> <player>" as the console, so the warp
                                        // uses console rights rather than the player's.
                                        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "warp " + args[3] + " " + args[1]);
                                    }
                                }, 3);
                                // %seconds% is replaced with the number as typed, for example
                                // "10".
                                pla.sendMessage(col(c.getString("Tmw.before").replace("%seconds%", (tempo + ""))));
                                // pla is a non-null Player here, so both entries are always
                                // recorded and the else branch is never reached.
                                if (pla instanceof Player) {
                                    ws.put(pla.getUniqueId(), tempo);
                                    wl.put(pla.getUniqueId(), pla.getLocation());
                                } else {
                                    sender.sendMessage(col(m.getString("Messages.target-player")));
                                }
                                // Fires after the requested seconds at 20 ticks per second.
                                Bukkit.getScheduler().scheduleSyncDelayedTask(main.plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        pla.sendMessage(col(c.getString("Tmw.after")));
                                        // The player is teleported to l, captured when the command
                                        // ran, and not to the location stored in wl.
                                        pla.teleport(l);
                                        ws.remove(pla.getUniqueId());
                                        // ws is cleared in every case, but wl is cleared only
                                        // while the player is still online. An offline player's
                                        // location entry stays in the map.
                                        if (pla.isOnline()) {
                                            wl.remove(pla.getUniqueId());
                                        }
                                    }
                                }, tempo * 20);
                            } else {
                                sender.sendMessage("§CPlayer " + args[1] + " is not online!");
                            }
                        } else {
                            sender.sendMessage(col(m.getString("Messages.wrong-syn")));
                        }
                        return true;
                    case "stats":
                        // Requires tmw.stats. It prints each map's size, then Status and the
                        // total; for example, sizes 2, 1 and 1 print "Normal 4".
                        if (args[0].equalsIgnoreCase("stats") && (args.length == 1) && (sender.hasPermission("tmw.stats"))) {
                            String pv = main.plugin.getDescription().getVersion();
                            sender.sendMessage("§8§l§n___________________________________________");
                            sender.sendMessage("");
                            sender.sendMessage("§6§lRunning §e§lTimed§f§lWarps §r§7- V" + pv + " §e§lMem §f§lStatistics:");
                            sender.sendMessage("§a• InWarpLanrovik: " + ws.size());
                            sender.sendMessage("§a• LocationLanrovik: " + wl.size());
                            sender.sendMessage("§e• TempLanrovik: " + tl.size());
                            sender.sendMessage("§a• Status: " + Status() + " " + (ws.size() + wl.size() + tl.size()));
                            sender.sendMessage("§8§l§n___________________________________________");
                        } else {
                            sender.sendMessage(col(m.getString("Messages.args-error")));
                        }
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Same translation as main.colorize: '&' codes become section-sign colour codes.
     */
    public static String col(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
