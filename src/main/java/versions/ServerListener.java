/*
 * Turns the CraftBukkit package version of the running server into a number formed by joining
 * major and minor, e.g. "v1_12_R1" gives 112, for 1.7 through 1.16.
 */
package versions;

import QuaveFen.main;

public class ServerListener {

	public static Integer getServerVersion() {

        // Takes the fourth package segment, e.g. "org.bukkit.craftbukkit.v1_16_R3" gives
        // "v1_16_R3"; fewer segments give null.
        String[] segments = main.plugin.getServer().getClass().getPackage().getName().replace(".", ",").split(",");
        String ver = segments.length > 3 ? segments[3] : null;

        // A missing version segment yields 0, as does any release outside 1.7–1.16, such as v1_17,
        // which reaches the final else.
        if (ver == null) {
            return 0;
        } else if (ver.startsWith("v1_7")) {
            return 17;
        } else if (ver.startsWith("v1_8")) {
            return 18;
        } else if (ver.startsWith("v1_9")) {
            return 19;
        } else if (ver.startsWith("v1_10")) {
            // The codes jump from 19 to 110, so they still rise with each release.
            return 110;
        } else if (ver.startsWith("v1_11")) {
            return 111;
        } else if (ver.startsWith("v1_12")) {
            return 112;
        } else if (ver.startsWith("v1_13")) {
            return 113;
        } else if (ver.startsWith("v1_14")) {
            return 114;
        } else if (ver.startsWith("v1_15")) {
            return 115;
        } else if (ver.startsWith("v1_16")) {
            return 116;
        } 
        else {
        	return 0;
        }

	}
}
