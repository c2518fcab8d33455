// The start: a stand-in server loads Hunter and runs each job.
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;

public class Example
{
	public static void main(String[] args) throws Exception
	{
		Server server = new Server();
		Economy economy = new Economy();
		server.register(Economy.class, economy);
		Player alice = server.join("Alice", "Hunter.Add", "Hunter.Remove");
		Player bob = server.join("Bob");
		Player carol = server.join("Carol");
		economy.depositPlayer(alice, 1000);
		server.enable();
		server.dispatchCommand(alice, "hunter", "Bob", "60", "100");
		bob.setKiller(carol);
		server.callEvent(new PlayerDeathEvent(bob));
		server.dispatchCommand(alice, "hunter", "Carol", "60", "200");
		server.dispatchCommand(alice, "hunter", "remove", "Carol");
		server.dispatchCommand(alice, "hunter", "Bob", "10", "50");
		server.tick(200);
	}
}
