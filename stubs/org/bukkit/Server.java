// Stands in for the Bukkit server, its services manager, plugin manager and scheduler.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private HashMap<String, Player> players = new HashMap<String, Player>();
	private HashMap<Class<?>, Object> services = new HashMap<Class<?>, Object>();
	private ArrayList<Listener> listeners = new ArrayList<Listener>();
	private LinkedHashMap<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long now;
	private HashMap<String, Object> description;
	private JavaPlugin plugin;

	public void enable() throws Exception
	{
		description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.setServer(this);
		plugin.onEnable();
	}

	public boolean dispatchCommand(CommandSender sender, String command, String... args)
	{
		// Takes the label and arguments apart, unlike Bukkit, which parses a single command line.
		return ((HashMap<?, ?>) description.get("commands")).containsKey(command) && plugin.onCommand(sender, new Command(command), command, args);
	}

	public Player join(String name, String... permissions)
	{
		Player player = new Player(name, permissions);
		players.put(name.toLowerCase(), player);
		return player;
	}

	public Player getPlayer(String name)
	{
		return players.get(name.toLowerCase());
	}

	public void broadcastMessage(String message)
	{
		System.out.println("[to all] " + message);
	}

	public Server getServicesManager()
	{
		return this;
	}

	public Server getPluginManager()
	{
		return this;
	}

	public Server getScheduler()
	{
		return this;
	}

	public <T> void register(Class<T> service, T provider)
	{
		services.put(service, provider);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service)
	{
		// An unregistered service gives a provider holding null here, unlike Bukkit, which returns
		// null.
		return new RegisteredServiceProvider<T>(service.cast(services.get(service)));
	}

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		listeners.add(listener);
	}

	public void callEvent(Object event) throws Exception
	{
		for(Listener listener : listeners)
		{
			for(Method method : listener.getClass().getMethods())
			{
				if(method.isAnnotationPresent(EventHandler.class))
				{
					// Passes every event to each @EventHandler method, unlike Bukkit, which
					// matches the parameter type.
					method.invoke(listener, event);
				}
			}
		}
	}

	public void runTaskLater(JavaPlugin plugin, Runnable task, long ticks)
	{
		tasks.put(task, now + ticks);
	}

	public void tick(long ticks)
	{
		now += ticks;
		for(Runnable task : new ArrayList<Runnable>(tasks.keySet()))
		{
			if(tasks.get(task) <= now)
			{
				tasks.remove(task);
				task.run();
			}
		}
	}
}
