// Stands in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin
{
	private Server server;

	public void setServer(Server server)
	{
		this.server = server;
	}

	public Server getServer()
	{
		return server;
	}

	/**
	 * Bukkit's JavaPlugin gives this an empty body.
	 */
	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
