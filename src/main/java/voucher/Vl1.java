/*
 * Registers as a Bukkit listener but declares no event handlers.
 */
package voucher;

import org.bukkit.event.Listener;

public class Vl1 implements Listener{

}
