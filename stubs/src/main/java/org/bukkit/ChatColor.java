// Stand-in of the Bukkit API (see README).
package org.bukkit;

public enum ChatColor {
	/**
	 * No constants, unlike Bukkit's ChatColor.
	 */
	;

	/** Turns altColorChar followed by a colour or format code into the section sign form. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(chars[i + 1]) >= 0) {
				chars[i] = '\u00A7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
