/*
 * Checks the plugin loaded from plugin.yml through the stub server: each test starts with new
 * players and 100 each for Alice and Carol, then sends /hunter commands, deaths and ticks and
 * checks balances and return values.
 */
package bg.hunter.dakata;

import static org.junit.Assert.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.Before;
import org.junit.Test;

public class MainTest
{
	Server server = new Server();
	Economy economy = new Economy();
	/**
	 * Alice may add and remove bounties, Bob has no permissions, and Carol may only remove.
	 */
	Player alice = server.join("Alice", "Hunter.Add", "Hunter.Remove");
	Player bob = server.join("Bob");
	Player carol = server.join("Carol", "Hunter.Remove");

	@Before
	public void enable() throws Exception
	{
		// Registered before enable so the economy is already there when the plugin's onEnable
		// runs.
		server.register(Economy.class, economy);
		economy.depositPlayer(alice, 100);
		economy.depositPlayer(carol, 100);
		server.enable();
	}

	@Test
	public void killerIsPaidOnce() throws Exception
	{
		assertTrue(server.dispatchCommand(alice, "hunter", "bob", "60", "100"));
		assertEquals(0, economy.getBalance("Alice"), 0);
		bob.setKiller(carol);
		server.callEvent(new PlayerDeathEvent(bob));
		server.callEvent(new PlayerDeathEvent(bob));
		// Carol's own 100 plus one 100 bounty, so the second death of Bob must pay nothing more.
		assertEquals(200, economy.getBalance("Carol"), 0);
	}

	@Test
	public void onlyTheCreatorRemovesForHalfBack()
	{
		server.dispatchCommand(alice, "hunter", "Bob", "60", "100");
		assertFalse(server.dispatchCommand(carol, "hunter", "remove", "Bob"));
		assertTrue(server.dispatchCommand(alice, "hunter", "remove", "bob"));
		// Alice paid 100 for the bounty, so half back leaves her 50; the lowercase bob still
		// matches the hunt.
		assertEquals(50, economy.getBalance("Alice"), 0);
	}

	@Test
	public void huntEndsAtItsTime()
	{
		server.dispatchCommand(alice, "hunter", "Bob", "1", "1");
		server.dispatchCommand(alice, "hunter", "remove", "Bob");
		server.dispatchCommand(alice, "hunter", "Bob", "2", "50");
		// A time of 2 ends at tick 40, so at tick 39 the second hunt still stands and another
		// bounty on Bob is refused.
		server.tick(39);
		assertFalse(server.dispatchCommand(alice, "hunter", "Bob", "2", "1"));
		server.tick(1);
		assertTrue(server.dispatchCommand(alice, "hunter", "Bob", "2", "1"));
	}

	@Test
	public void refusalsLeaveTheBalance()
	{
		// A plain sender that is not a Player is refused even though it holds Hunter.Add.
		assertFalse(server.dispatchCommand(new CommandSender("Alice", "Hunter.Add"), "hunter", "Bob", "60", "1"));
		assertFalse(server.dispatchCommand(carol, "hunter", "Bob", "60", "1"));
		assertFalse(server.dispatchCommand(alice, "hunter", "Bob", "60", "101"));
		assertFalse(server.dispatchCommand(alice, "hunter", "Bob", "40000", "1"));
		assertFalse(server.dispatchCommand(alice, "hunter", "Bob", "60", "40000"));
		assertFalse(server.dispatchCommand(alice, "hunter", "Bob", "60", "-1"));
		assertEquals(100, economy.getBalance("Alice"), 0);
	}
}
