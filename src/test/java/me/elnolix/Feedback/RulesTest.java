/*
 * Tests FeedbackList and Feedback's time helpers directly, with no Server. Each test wipes
 * plugins, creates plugins/Feedback and loads an empty list from books.yml there; add stores a
 * one-page book by alice with the given title and returns its id.
 */
package me.elnolix.Feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.junit.Before;
import org.junit.Test;

public class RulesTest {
	private FeedbackList list;

	@Before
	public void empty() {
		JobsTest.delete(new File("plugins"));
		new File("plugins/Feedback").mkdirs();
		list = new FeedbackList("plugins/Feedback/books.yml");
		list.load();
	}

	private int add(String title) {
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta meta = (BookMeta) book.getItemMeta();
		meta.setTitle(title);
		meta.setAuthor("alice");
		meta.addPage("page");
		book.setItemMeta(meta);
		return list.add(0, book);
	}

	@Test
	public void timeIsReadAndShownByItsLargestUnit() {
		// 1d 2h 30m is 86400000 + 7200000 + 1800000 = 95400000 ms; a space between number and unit
		// is also accepted, and empty text gives 0.
		assertEquals(95400000, Feedback.stringToTime("1d 2h 30m"));
		assertEquals(7200000 + 300000, Feedback.stringToTime("2 h 5m"));
		assertEquals(0, Feedback.stringToTime(""));
		// Only the largest unit shows, with + when a remainder is dropped: 95400000 is a day plus
		// 2h 30m, 3900000 is an hour plus 5 min, and 59999 falls below a minute.
		assertEquals("1+ day", Feedback.timeToString(95400000));
		assertEquals("2 days", Feedback.timeToString(2 * 86400000));
		assertEquals("1+ hour", Feedback.timeToString(3900000));
		assertEquals("5 mins", Feedback.timeToString(300000));
		assertEquals("< 1 min", Feedback.timeToString(59999));
	}

	@Test
	public void searchTriesIdThenExactThenIgnoringCaseThenPrefixThenSubstring() {
		// Titles get ids 0 to 3 in order. Id 1 wins over the title "1" (id 0). "PIE" has no exact
		// match and gets 2 from Pie and pie. "pi" gives pie (3) ahead of xpie, which only contains
		// it. "ie" appears in xpie, Pie and pie, and gives 1.
		for(String title : new String[] {"1", "xpie", "Pie", "pie"}) add(title);
		assertEquals(Integer.valueOf(1), list.search("1"));
		assertEquals(Integer.valueOf(3), list.search("pie"));
		assertEquals(Integer.valueOf(2), list.search("PIE"));
		assertEquals(Integer.valueOf(3), list.search("pi"));
		assertEquals(Integer.valueOf(1), list.search("ie"));
		assertNull(list.search("cake"));
	}

	@Test
	public void listPagesCountEveryBookAndNewLeavesOutReadOnes() {
		for(int i = 0; i < 12; i++) add("t" + i);
		// Pages are cut from all books, and false only drops read ones within a page: with t0
		// read, page 0 of new starts at t1, but page 1 of new still starts at t10. Unfilled slots
		// are null.
		list.read(0);
		assertEquals("0. t0 - alice", list.getList(0, 10, true)[0]);
		assertEquals("1. t1 - alice", list.getList(0, 10, false)[0]);
		String[] second = list.getList(1, 10, true);
		assertEquals("11. t11 - alice", second[1]);
		assertNull(second[2]);
		assertEquals("10. t10 - alice", list.getList(1, 10, false)[0]);
	}

	@Test
	public void addTakesTheLowestFreeId() {
		// Ids 0, 1 and 2 are taken; after 1 is removed, d fills the gap and e gets the next free
		// id, 3.
		add("a");
		add("b");
		add("c");
		list.remove(1);
		assertEquals(1, add("d"));
		assertEquals(3, add("e"));
	}

	@Test
	public void languageFillsPlaceholdersAndShowsAMissingKey() throws Exception {
		// The file name is the language code given to LangHandler; &c becomes §c, $TIME is filled
		// from the map, and a key with no text comes back as its own path.
		Files.write(new File("plugins/Feedback/xx.yml").toPath(), "SEND:\n  COOLDOWN: '&cWait $TIME'\n".getBytes(StandardCharsets.UTF_8));
		LangHandler lang = new LangHandler("xx", null);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("$TIME", "5 mins");
		assertEquals("\u00a7cWait 5 mins", lang.replace("SEND.COOLDOWN", map));
		assertEquals("SEND.NOTHING", lang.replace("SEND.NOTHING", map));
		assertEquals("NOTHING", lang.replace("NOTHING"));
	}
}
