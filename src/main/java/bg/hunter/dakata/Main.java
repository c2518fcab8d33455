/*
 * Runs timed bounties between online players, paid for through the Vault economy. Three maps keyed
 * by player name hold the shared state: how long each target is hunted, its reward, and which
 * target each creator set. A three-argument /hunter command checks the input, stores the hunt,
 * withdraws the reward from the creator and schedules its expiry. "/hunter remove" lets the
 * creator cancel and get half back, and a player kill pays the full reward to the killer; expiry,
 * removal and payout each clear the same entries.
 */
package bg.hunter.dakata;

import java.util.HashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{
	// hunted player -> hunt time in seconds
	private HashMap<String, Short>hunts = new HashMap<String, Short>();
	// hunted player -> reward
	private HashMap<String, Short>rewards = new HashMap<String, Short>();
	// hunt creator -> hunted player
	private HashMap<String, String>targets = new HashMap<String, String>();
	private Economy ec;
	
	public void onEnable()
	{
		// The provider must be set before any command or death event runs, since the command's
		// create and remove paths and the death payout all call ec.
		RegisteredServiceProvider<Economy>rsp = getServer().getServicesManager().getRegistration(Economy.class);
		ec = rsp.getProvider();
		// Registering this instance routes PlayerDeathEvent to onPlayerDie.
		getServer().getPluginManager().registerEvents(this, this);
	}

	/**
	 * args is final so the expiry task can read it, and its entries are overwritten with resolved
	 * names so every map uses the same key.
	 */
	public boolean onCommand(final CommandSender gonderen, Command cmd, String label, final String[] args) {
		if(!(gonderen instanceof Player))
		{
			gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" This command is not executable by console");
			return false;
		}
		if(cmd.getName().equalsIgnoreCase("hunter"))
		{
			if(args.length == 3)
			{
				if(!gonderen.hasPermission("Hunter.Add"))
				{
					gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" You don't have permission");
					return false;
				}
				if(getServer().getPlayer(args[0]) == null)
				{
					gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" Can't find the player");
					return false;
				}
				// Replaces the typed name with the name of the player the server found, so later
				// lookups and the self-hunt check use that exact spelling.
				args[0] = getServer().getPlayer(args[0]).getName();
				if(gonderen.getName().equals(args[0]))
				{
					gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" Can't hunted yourself");
					return false;
				}
				if(hunts.containsKey(args[0]))
				{
					gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" The player is hunted");
					return false;
				}
				// Digits only, so negative or decimal values never reach the parsing below.
				if(!args[1].matches("\\d+"))
				{
					gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" The time is invalid");
					return false;
				}
				if(!args[2].matches("\\d+"))
				{
					gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" The money are invalid");
					return false;
				}
				// Caps values at 32767 so the Short conversions further down cannot overflow;
				// 40000 is rejected, 300 accepted.
				if(Integer.parseInt(args[1]) > Short.MAX_VALUE)
				{
					gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" The time is invalid");
					return false;
				}
				if(Integer.parseInt(args[2]) > Short.MAX_VALUE)
				{
					gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" The money are invalid");
					return false;
				}
				if(!ec.has(gonderen.getName(), new Double(args[2])))
				{
					gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" You don't have enouth money");
					return false;
				}
				hunts.put(args[0], new Short(args[1]));
				rewards.put(args[0], Short.valueOf(args[2]));
				targets.put(gonderen.getName(), args[0]);
				getServer().broadcastMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" "+gonderen.getName()+" hunted "+args[0]+" for "+args[1]+" seconds and for "+args[2]+"$");
				ec.withdrawPlayer(gonderen.getName(), new Double(args[2]));
				gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" "+rewards.get(args[0])+"$ has been geted from your account");
				// Delay is in server ticks at 20 per second, so 30 seconds becomes 600 ticks.
				getServer().getScheduler().runTaskLater(this, new Runnable() {
					// Captures the exact Short object stored for this hunt when the task is
					// created.
					Short hunt = hunts.get(args[0]);
					
					@Override
					public void run() {
						// Reference comparison: a later hunt on the same target stores a new Short
						// object, so this stale timer leaves it alone, and a hunt already removed
						// gives null and is skipped.
						if(hunts.get(args[0]) == hunt)
						{
							getServer().broadcastMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" The time for "+args[0]+ " has ended");
							hunts.remove(args[0]);
							rewards.remove(args[0]);
							// The two-argument remove drops the creator's entry only if it still
							// points at this target.
							targets.remove(gonderen.getName(), args[0]);
						}
					}
				}, new Long(args[1])*20);
				
			}
			else if(args.length == 2)
			{
				if(args[0].equals("remove"))
				{
					if(!gonderen.hasPermission("Hunter.Remove"))
					{
						gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" You don't have permission");
						return false;
					}
					// When the sender has no hunt, get returns null and equalsIgnoreCase is false,
					// so the command is refused.
					if(!args[1].equalsIgnoreCase(targets.get(gonderen.getName())))
					{
						gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" You are not made a hunt for this player");
						return false;
					}
					// Uses the stored spelling of the name, since the typed one may differ in
					// case.
					args[1] = targets.get(gonderen.getName());
					if(getServer().getPlayer(args[1]) == null)
					{
						gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" Can't find the player");
						return false;
					}
					if(!hunts.containsKey(args[1]))
					{
						gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" The player is not hunted");
						return false;
					}
					// Integer division halves the refund: a reward of 101 returns 50, a reward of
					// 1 returns 0.
					ec.depositPlayer(gonderen.getName(), rewards.get(args[1])/2);
					gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" "+rewards.get(args[1])/2+"$ has been added to your account");
					hunts.remove(args[1]);
					rewards.remove(args[1]);
					targets.remove(gonderen.getName());
					getServer().broadcastMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" "+args[1]+" is no longer hunted");
				}
			}
			else
			{
				gonderen.sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" Please use /hunter <player> <time> <money> or"
						+ "/hunter remove <player>");
			}
		}
		// Reached only after valid handling or the usage message; the error branches above return
		// false instead.
		return true;
	}
	
	@EventHandler
	public void onPlayerDie(PlayerDeathEvent e)
	{
		// Deaths without a killing player pay nothing, so that hunt stays until its timer ends.
		if(hunts.containsKey(e.getEntity().getName()) && e.getEntity().getKiller() != null)
		{
			ec.depositPlayer(e.getEntity().getKiller(), rewards.get(e.getEntity().getName()));
			e.getEntity().getKiller().sendMessage(ChatColor.RED+"[Hunter]"+ChatColor.LIGHT_PURPLE+" "+rewards.get(e.getEntity().getName())+"$ has been added to your account");
			hunts.remove(e.getEntity().getName());
			rewards.remove(e.getEntity().getName());
			// Removes one creator entry whose value is this target.
			targets.values().remove(e.getEntity().getName());
		}
	}
}
