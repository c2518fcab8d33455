// Stands in for Bukkit's CommandSender; made as itself, it is the console.
package org.bukkit.command;

import java.util.Arrays;

public class CommandSender
{
	private String name;
	private String[] permissions;

	public CommandSender(String name, String... permissions)
	{
		this.name = name;
		this.permissions = permissions;
	}

	public String getName()
	{
		return name;
	}

	public boolean hasPermission(String permission)
	{
		return Arrays.asList(permissions).contains(permission);
	}

	public void sendMessage(String message)
	{
		System.out.println("[to " + name + "] " + message);
	}
}
