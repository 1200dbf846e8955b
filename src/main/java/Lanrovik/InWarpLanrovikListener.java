/*
 * Keeps two static per-player maps keyed by UUID: one holds the countdown seconds and the other a
 * saved location, and the tmw command fills and clears both. When a player quits, the quit handler
 * drops only that player's countdown entry. The remove helpers delete an entry only when its
 * stored value equals the one passed in.
 */
package Lanrovik;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class InWarpLanrovikListener implements Listener {

    public static Map<UUID, Integer> warpstorange = new HashMap<>();
    public static Map<UUID, Location> warplocationstorange = new HashMap<>();

    public static void LanrovikWarpAdd(UUID u, Integer i) {
        warpstorange.put(u, i);
    }

    public static void LanrovikWarpRemove(UUID u, Integer i) {
        warpstorange.remove(u, i);
    }

    public static void LanrovikWarpLocationAdd(UUID u, Location l) {
        warplocationstorange.put(u, l);
    }

    public static void LanrovikWarpLocationRemove(UUID u, Location l) {
        warplocationstorange.remove(u, l);
    }

    @EventHandler
    public void PlayerQuitDuringWarp(PlayerQuitEvent e) {
        if (warpstorange.containsKey(e.getPlayer().getUniqueId())) {
            LanrovikWarpRemove(e.getPlayer().getUniqueId(), warpstorange.get(e.getPlayer().getUniqueId()));
        }
    }
}
