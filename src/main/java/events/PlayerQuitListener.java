/*
 * Remembers, on quit, players who have an entry in the shared warp-location map, and on their next
 * join sends them back to that stored warp location while clearing their warp entries. Quit
 * records by player name, but join reads and removes the warp data by UUID.
 */
package events;

import Lanrovik.InWarpLanrovikListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {
	

    /**
     * These maps are shared with InWarpLanrovikListener, so removals here also clear its warp
     * state for the player.
     */
    Map<UUID, Location> wl = InWarpLanrovikListener.warplocationstorange;
    Map<UUID, Integer> ws = InWarpLanrovikListener.warpstorange;
    /**
     * Keyed by player name; join only checks that the key is present, and the stored location is
     * never read back.
     */
    public static Map<String, Location> temploc = new HashMap<>();
    
	@EventHandler(priority = EventPriority.NORMAL)
    public void onQuitPlayerlocationsetter(PlayerQuitEvent e) {
        if (wl.containsKey(e.getPlayer().getUniqueId())) {
            temploc.put(e.getPlayer().getName(), e.getPlayer().getLocation());
        }
    }
	
	@EventHandler(priority = EventPriority.NORMAL)
	 public void onPlayerRejoin(PlayerJoinEvent e) {
        if (temploc.containsKey(e.getPlayer().getName())) {
            Location l = wl.get(e.getPlayer().getUniqueId());
            wl.remove(e.getPlayer().getUniqueId());
            ws.remove(e.getPlayer().getUniqueId());
            temploc.remove(e.getPlayer().getName());
            e.getPlayer().teleport(l);
        }
        
	}

}
