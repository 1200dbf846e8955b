/*
 * Plugin entry point. onEnable first stores the instance in the static plugin field, because the
 * static helpers and other classes reach the plugin through it. It then starts bStats metrics and
 * queues a version warning. Next it loads the config, messages, listeners and the tmw command in
 * that order, each inside its own try, so a failure is logged and the later steps still run. Last,
 * it runs the update check and registers that checker as a listener. reloadPlugin cycles the
 * plugin through disable and enable, which runs all of onEnable again.
 */
package QuaveFen;

import commands.tabcomplete;
import commands.tmw;

import Lanrovik.InWarpLanrovikListener;

import events.PlayerQuitListener;

import files.MessageLoader;

import org.bstats.bukkit.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import update.ConfigUpdaterRemember;
import update.MessagesUpdateRemember;
import update.SpigotUpdate;

import versions.ServerListener;

import voucher.Vl1;

public class main extends JavaPlugin {

    public static main plugin;

    public void onEnable() {
        plugin = this;
                                       /*bstats >>>>>>>>>>>>>>>*/
        int pluginId = 10242;
        new Metrics(this, pluginId);
        // The warning runs only when the version helper returns 18. It is delayed by 20 ticks,
        // which is about one second at the normal rate of 20 ticks per second.
        if (ServerListener.getServerVersion() == 18) {
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,
                    new Runnable() {
                        public void run() {
                            Bukkit.getLogger().warning("[QuaveFen] > The actionbar in versions lower than 1.9 is sent in an alternative method Consider updating spigot to a higher version ");
                            Bukkit.getLogger().warning("[QuaveFen] > because in the next versions, the plugin plugin will drop support for versions 1.8.x");
                        }
                    },
                    20);
        }
        getLogger().info("[Tmw] > bstats loaded");
        try {
            loadConfig();
            getLogger().info("[Tmw] > Config loaded");
        } catch (Exception ex) {
            ex.printStackTrace();
            Bukkit.getLogger().severe("Config Error..." );
        }
        try {
            loadMessages();
            getLogger().info("[Tmw] > Messages loaded");
        } catch (Exception ex) {
            ex.printStackTrace();
            Bukkit.getLogger().severe("Messages Error..." );
        }
        try {
            loadEvents();
            getLogger().info("[Tmw] > Events loaded");
        } catch (Exception ex) {
            ex.printStackTrace();
            Bukkit.getLogger().severe("Events Error..." );
        }
        try {
            loadCommand();
            getLogger().info("[Tmw] > Commands loaded");
        } catch (Exception ex) {
            ex.printStackTrace();
            Bukkit.getLogger().severe("Commands Error..." );
        }
        SpigotUpdate updateChecker = new SpigotUpdate();
        updateChecker.check();
        getServer().getPluginManager().registerEvents(updateChecker, this);
    }

    public void onDisable() {
        System.out.println("Plugin Disabled Completed");
    }

    /**
     * Registers five listeners. One of them is InWarpLanrovikListener, whose quit handler removes
     * countdown entries that tmw force adds.
     */
    public void loadEvents() {
        Bukkit.getPluginManager().registerEvents(new PlayerQuitListener(), this);
        Bukkit.getPluginManager().registerEvents(new InWarpLanrovikListener(), this);
        Bukkit.getPluginManager().registerEvents(new ConfigUpdaterRemember(), this);
        Bukkit.getPluginManager().registerEvents(new MessagesUpdateRemember(), this);
        Bukkit.getPluginManager().registerEvents(new Vl1(), this);
    }

    /**
     * Binds tmw to its executor and tab completer. getCommand returns null if tmw is not declared
     * in plugin.yml; the call would then throw, and the Commands try in onEnable would catch it.
     */
    public void loadCommand() {
        this.getCommand("tmw").setExecutor(new tmw());
        plugin.getCommand("tmw").setTabCompleter(new tabcomplete());
    }

    /**
     * Turns '&' codes into section-sign colour codes, so "&aHi" becomes "§aHi". It does the same
     * as tmw.col.
     */
    public static String colorize(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    /**
     * saveDefaultConfig writes the bundled config.yml into the data folder only when no file
     * exists there yet, so an edited config is never overwritten.
     */
    public static void loadConfig() {
        plugin.getConfig().options().copyDefaults();
        plugin.saveDefaultConfig();
        System.out.println("Config Loaded");
    }

    /**
     * With copyDefaults(true), each addDefault value counts as a real value for any key that is
     * not yet set. The file saved by MessageLoader.save therefore gains missing keys and keeps any
     * values that were already set.
     */
    public static void loadMessages() {

        MessageLoader.setup();
        MessageLoader.get().options().copyDefaults(true);
        MessageLoader.get().addDefault("Version", "1.6");
        MessageLoader.get().addDefault("Messages.wrong-syn", "&a&l[&f&lT&a&lM&f&lW&f&l&a&l] &a&l> &fWrong Usage or no permission");
        MessageLoader.get().addDefault("Messages.no-player", "&a&l[&f&lT&a&lM&f&lW&f&l&a&l] &a&l> &cYou must be a player");
        MessageLoader.get().addDefault("Messages.args-error", "&a&l[&f&lT&a&lM&f&lW&f&l&a&l] &a&l> &aArgs error Use /tmw help");
        MessageLoader.get().addDefault("Messages.inventoryfull", "&a&l[&f&lT&a&lM&f&lW&f&l&a&l] &a&l> &cInventory full Items are now on the ground");
        MessageLoader.get().addDefault("Messages.standard", "&a&l[&f&lT&a&lM&f&lW&f&l&a&l] &a&l> &cUse /tmw for help");
        MessageLoader.get().addDefault("Messages.target-player", "&a&l[&f&lT&a&lM&f&lW&f&l&a&l] &a&l> &cThis command cannot be executed with the console, The specified player must be a player and must be online");
        // %timer% is a placeholder token kept inside the message text.
        MessageLoader.get().addDefault("Messages.actionbartimer", "&6Timer: &a%timer%");
        MessageLoader.get().addDefault("Messages.reload", "&a&l[&f&lT&a&lM&f&lW&f&l&a&l] &a&l> &aPlugin Reloaded!");
        MessageLoader.save();
        System.out.println("Messages.yml Loaded");
    }


    /**
     * Static shortcut that tmw uses. It works only after onEnable has set plugin.
     */
    public static FileConfiguration getconfig() {
        return plugin.getConfig();
    }

    public static main getinstance() {
        return plugin;
    }

    /**
     * Disabling runs onDisable and unregisters this plugin's listeners, and enabling reruns
     * onEnable in full. Any exception is logged here rather than passed to the caller. Static maps
     * such as warpstorange keep their entries, because their classes stay loaded.
     */
    public static void reloadPlugin() {
        try {
            Bukkit.getPluginManager().disablePlugin(plugin);
            Bukkit.getPluginManager().enablePlugin(plugin);
        } catch (Exception ex) {
            ex.printStackTrace();
            Bukkit.getLogger().severe("Reload Error...");
        }
    }
}
