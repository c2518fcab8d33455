// Stands in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor
{
	/**
	 * Only two of Bukkit's colors.
	 */
	RED, LIGHT_PURPLE;

	public String toString()
	{
		return this == RED ? "\u00a7c" : "\u00a7d";
	}
}
