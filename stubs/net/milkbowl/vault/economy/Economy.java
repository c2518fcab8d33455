// Stands in for Vault's Economy: balances kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class Economy
{
	private HashMap<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(String name)
	{
		return balances.getOrDefault(name, 0.0);
	}

	public boolean has(String name, double amount)
	{
		return getBalance(name) >= amount;
	}

	/**
	 * Returns nothing here, unlike Vault, whose withdrawPlayer returns an EconomyResponse.
	 */
	public void withdrawPlayer(String name, double amount)
	{
		depositPlayer(name, -amount);
	}

	public void depositPlayer(String name, double amount)
	{
		balances.put(name, getBalance(name) + amount);
	}

	public void depositPlayer(Player player, double amount)
	{
		depositPlayer(player.getName(), amount);
	}
}
