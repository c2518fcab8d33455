// Stands in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * A class here, unlike Bukkit's Player interface.
 */
public class Player extends CommandSender
{
	private Player killer;

	public Player(String name, String... permissions)
	{
		super(name, permissions);
	}

	public Player getKiller()
	{
		return killer;
	}

	public void setKiller(Player killer)
	{
		this.killer = killer;
	}
}
