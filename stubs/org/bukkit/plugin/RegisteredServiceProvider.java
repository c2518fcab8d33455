// Stands in for Bukkit's RegisteredServiceProvider.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T>
{
	private T provider;

	/**
	 * Bukkit's also takes service, plugin and priority.
	 */
	public RegisteredServiceProvider(T provider)
	{
		this.provider = provider;
	}

	public T getProvider()
	{
		return provider;
	}
}
