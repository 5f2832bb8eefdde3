/*
 * Each test feeds console lines to Server.run, captures everything printed, and checks that text
 * for the plugin's messages and the world's effects. Tests that need settings write config.yml
 * before running. JUnit builds a new instance for every test method, and each instance names its
 * own server folder by nanoTime, so tests keep their files apart. has and count are the assertion
 * helpers.
 */
package me.Pririlia.Magic_Wand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

/** Drives the plugin through the stand-in server's console, as players would. */
class MagicWandTest {
	private final File dir = new File("target/servers/" + System.nanoTime());
	private final File config = new File(dir, "plugins/Magic-Wand/config.yml");

	/**
	 * Joins the lines into one console input and buffers System.out to capture every printed line,
	 * restoring it in finally even when the run throws. Carriage returns are dropped so
	 * expectations can use \n.
	 */
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Server.run(dir, new StringReader(String.join("\n", lines)));
		} finally {
			System.setOut(console);
		}
		return out.toString().replace("\r", "");
	}

	private void writeConfig(String yaml) throws Exception {
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), yaml.getBytes());
	}

	private static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), part + " in\n" + out);
		}
	}

	/**
	 * Limit -1 keeps trailing empty pieces, so a match at the end counts: "a x" split on "x" gives
	 * 2 pieces, one match. The part is a regex, so each dot matches any character.
	 */
	private static int count(String out, String part) {
		return out.split(part, -1).length - 1;
	}

	@Test
	void enablingWritesTheDefaults() throws Exception {
		run();
		// No lines run, so only enabling and disabling happen; the strings pin the saved YAML
		// layout, with numeric keys quoted.
		has(new String(Files.readAllBytes(config.toPath())), "  bazooka: 5\n", "  '19': bazooka\n", "Spell Preset:\n  '1': 1, 2, 3, 11\n",
				"blockdamage: 0\n");
	}

	@Test
	void mwAloneShowsTheUsage() throws Exception {
		has(run("join Steve", "Steve /mw"), "[Steve] Usage: /mw reload\n[Steve] Usage: /mw wand\n");
	}

	@Test
	void reloadNeedsThePermissionAndKeepsOneListenerEach() throws Exception {
		String out = run("join Alex", "Alex /mw reload", "Alex /mw wand", "join Steve op", "Steve /mw reload", "Steve /mw wand", "Steve hold 0");
		has(out, "[Alex] You don't have the permission to reload Magic-Wand!", "[Alex] You don't have the permission to get a Magic Wand!",
				"[Steve] Magic-Wand successfully reloaded!");
		// Exactly one "You selected the Magic Wand" shows that the held-item event reached a
		// single listener after the reload.
		assertEquals(1, count(out, "You selected the Magic Wand"), out);
	}

	@Test
	void wandIsTheNamedBlazeRodAndCountsTheBoundSpells() throws Exception {
		has(run("join Steve op", "Steve /mw wand", "Steve /bind all", "Steve /mw wand", "Steve hold 1"),
				"[Steve] You got a Magic Wand!\n[Steve] There are no spells bound!\n", "[Steve] There are 19 spells bound!\n",
				"[Steve] You selected the Magic Wand!");
	}

	@Test
	void wandPresetBindsThePresetSpells() throws Exception {
		// Preset 2 is unknown, so /bound lists preset 1's ids 1, 2, 3 and 11 by name.
		has(run("join Steve op", "Steve /mw wand preset 1", "Steve /mw wand preset 2", "Steve /bound"), "[Steve] Using preset 1\n",
				"[Steve] That spell preset doesn't exist\n[Steve] Your bound spells are: \nComet, fireball, comet-with-fire, grenade\n");
	}

	@Test
	void useSelectsOnlyABoundSpell() throws Exception {
		// Spell 1 can't be used while only 11 is bound, a bare /mw use prints the usage, and once
		// bound Comet is chosen by name.
		has(run("join Steve op", "Steve /bind 11", "Steve /mw use 1", "Steve /mw use", "Steve /bind 1", "Steve /mw use Comet"),
				"[Steve] you don't have that spell!\n[Steve] Usage: /mw use <spell>\n", "[Steve] You selected the Comet spell\n");
	}

	@Test
	void giveHandsAWandAndSelectsTheSpell() throws Exception {
		// No player is named mw, so the console runs that line; Alex never joined, and Steve lacks
		// the permission to give.
		has(run("join Steve", "mw give Steve Comet", "Steve hold 0", "mw give Alex", "Steve /mw give Steve", "mw give"),
				"[Steve] You got a Magic Wand!\n[Steve] You selected the Comet spell\n[console] You gave Steve",
				"[Steve] Currently selected spell: Comet\n", "[console] That player is not online\n[Steve] You don't have the permission!\n[console] Usage: /mw give");
	}

	@Test
	void spellsListsEveryName() throws Exception {
		has(run("mw spells"), "[console] Comet, fireball, comet-with-fire, lightning, radius-boom, levitate, spark, confuse, jump, push, "
				+ "grenade, hollow, fire-stick, forcefield, throw, firework, snake, rename, bazooka\n");
	}

	@Test
	void bindBindsSelectsAndUnbinds() throws Exception {
		// Steve holds only the Comet and fireball spell nodes. Binding a bound spell unbinds it;
		// /bind all clears the list when some are bound and binds every permitted spell when none
		// are.
		has(run("join Alex", "Alex /bind 1", "join Steve mw.bind mw.spell.Comet mw.spell.fireball", "Steve /bind", "Steve /bind 3",
				"Steve /bind 1", "Steve /bind 2", "Steve /bind 1", "Steve /bound", "Steve /bind all", "Steve /bound", "Steve /bind all",
				"Steve /bound"),
				"[Alex] You don't have the permission\n", "[Steve] Usage: /bind <spell id>\n[Steve] You do not have the permission!\n",
				"[Steve] The Comet Spell is now bound and selected!\n[Steve] The fireball spell is now bound and selected!\n"
						+ "[Steve] You selected the fireball spell\n[Steve] The Comet is not bound anymore!\n"
						+ "[Steve] Your bound spells are: \nfireball\n",
				"[Steve] There are no spells bound\n[Steve] You don't have any spells bound!\n",
				"[Steve] All spells are bound\n[Steve] Your bound spells are: \nComet, fireball\n");
	}

	@Test
	void removeDuraWearsTheHeldItem() throws Exception {
		// The second call prints 5 where the first printed 0, so each call changes the held item.
		assertTrue(run("join Steve op", "Steve /mw wand", "Steve /remove_dura", "Steve /remove_dura").endsWith("Player\n0\nPlayer\n5\n"));
	}

	@Test
	void holdingTheWandTellsTheSpellAndBlockDamage() throws Exception {
		has(run("join Steve op", "Steve /mw wand", "Steve hold 0", "Steve /bind 2", "Steve hold 0", "Steve /bind 3", "Steve hold 0"),
				"[Steve] You selected the Magic Wand!\n[Steve] You have no spell selected!\n",
				"[Steve] Currently selected spell: fireball\n[Steve] The",
				"[Steve] Currently selected spell: comet-with-fire\n[Steve] Block damage is off\n");
	}

	@Test
	void quittingDropsTheSelectionAndReloadKeepsIt() throws Exception {
		// Quitting forgets the selection; the player's /reload and the console reload both keep
		// it.
		has(run("join Steve op", "Steve /mw wand", "Steve /bind 1", "Steve quit", "join Steve op", "Steve hold 0", "Steve /bind 3",
				"Steve /reload", "Steve hold 0", "Steve /mw use 1", "reload", "Steve hold 0"),
				"[Steve] You have no spell selected!\n", "[Steve] Currently selected spell: comet-with-fire\n",
				"[console] Reload complete.\n[Steve] You selected the Magic Wand!\n[Steve] Currently selected spell: Comet\n");
	}

	@Test
	void aCometExplodesWhereItLandsOncePerBlockDamage() throws Exception {
		writeConfig("blockdamage: 2\n");
		// The second land finds no projectile left, so "lands at" appears once, while blockdamage
		// 2 turns the one hit into two explosions.
		String out = run("join Steve op", "Steve /mw wand", "Steve /bind 1", "Steve click", "land", "land");
		assertEquals(2, count(out, "explosion at 0.0, 66.0, 100.0 power 5.0 fire breaking blocks\n"), out);
		assertEquals(1, count(out, "lands at"), out);
	}

	@Test
	void clickingCastsTheSelectedSpellOnceACooldown() throws Exception {
		writeConfig("cooldown:\n  fireball: 0\n");
		String out = run("join Steve op", "Steve click", "Steve /mw wand", "Steve click", "Steve /bind 1", "Steve click", "Steve click",
				"Steve /bind 2", "Steve click", "Steve click", "land");
		has(out, "[Steve] You have no spell selected!\n", "[Steve] You have to wait 5 seconds before you can cast Comet again!\n",
				"explosion at 0.0, 66.0, 100.0 power 5.0 fire\n");
		// One snowball, as Comet's second click falls in its 5-second cooldown; two fireballs, as
		// a cooldown of 0 never blocks.
		assertEquals(1, count(out, "spawned Snowball"), out);
		assertEquals(2, count(out, "spawned Fireball"), out);
	}

	@Test
	void everySpellLeavesItsEffect() throws Exception {
		// Alex joins at Steve's spot, 0, 64, 0, so spells that reach nearby entities act on him.
		String lines = "join Steve op\njoin Alex\nSteve /mw wand\nSteve /bind all";
		for (int i = 1; i <= 19; i++) {
			lines += "\nSteve /mw use " + i + "\nSteve click";
		}
		String out = run(lines, "land");
		// Facing +z from eye height 65.62, Steve targets 0, 65, 100, a hundred steps out. The
		// snowball sits 1.62 above his feet, so spell 14 pushes it along 0, 1, 0.
		has(out, "spawned Snowball at 0.0, 65.62, 0.0", "lightning at 0.0, 65.0, 100.0", "explosion at 0.0, 64.0, -5.0 power 4.0 breaking",
				"Steve has LEVITATION", "explosion at 0.0, 65.0, 100.0 power 0.0\n", "Alex has CONFUSION", "Steve velocity 0.0, 1.5, 0.0",
				"Alex velocity 0.0, 0.0, 1.0", "TNTPrimed velocity 0.0, 0.0, 1.0", "block at 1, 66, 101 set to AIR", "Alex on fire",
				"Snowball velocity 0.0, 1.0, 0.0", "Steve velocity 0.0, 0.0, 3.0", "Firework detonates: [red firework]",
				"block at 0, 64, 10 set to STONE", "Alex named Steve", "TNTPrimed velocity 0.0, 0.0, 3.0");
		assertEquals(2, count(out, "spawned Fireball"), out);
		assertEquals(2, count(out, "power 5.0"), out);
	}
}
