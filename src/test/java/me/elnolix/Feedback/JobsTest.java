/*
 * Runs the plugin end to end as players would. Before each test the plugins folder is deleted,
 * System.out is redirected into a buffer and a fresh Server is enabled; run then feeds it text
 * lines and returns what they printed. The checks cover both the replies and the files written
 * under plugins/Feedback, and the unread count is read directly from the static
 * Feedback.feedbackList. restore puts the real System.out back after each test.
 */
package me.elnolix.Feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job as a player runs it: the stand-in server loads the plugin from an empty plugins/ folder
 * and plays console lines to it.
 */
public class JobsTest {
	/**
	 * Permissions to append to a join line; the leading space lets it follow a name directly, as
	 * in "join alice" + USER.
	 */
	static final String USER = " feedback.user.create feedback.user.get feedback.user.list feedback.user.deleteOwn";
	/**
	 * A whole join line for player mod: moderator rights plus get and list, but without
	 * feedback.user.create. Running it again later rejoins mod, which replaces the player under
	 * that name and fires the join greeting anew.
	 */
	static final String MOD = "join mod feedback.moderator feedback.user.get feedback.user.list";
	private final PrintStream stdout = System.out;
	/**
	 * Collects all printed text; run resets it first, so each call returns only the output of its
	 * own lines.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	/**
	 * Deletes children first, since File.delete does nothing to a non-empty directory; listFiles
	 * gives null for a plain file or a missing path, which ends the recursion.
	 */
	static void delete(File file) {
		File[] children = file.listFiles();
		if(children != null) for(File child : children) delete(child);
		file.delete();
	}

	@Before
	public void start() throws Exception {
		// With plugins gone, enable starts with no config, language or books file, so every test
		// sees fresh defaults and ids counting from 0.
		delete(new File("plugins"));
		// Autoflush pushes each println into out at once, in the UTF-8 that run decodes.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		server.enable();
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	// what the lines print, without colour codes
	private String run(String... lines) {
		out.reset();
		for(String line : lines) server.handle(line);
		// Each section sign is dropped together with the character after it, so "§cWait" comes
		// back as "Wait".
		return new String(out.toByteArray(), StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
	}

	private void sendBook(String player, String title) {
		// Joins the player with user rights, takes the book and quill, signs it with the title and
		// two pages, then sends. Each book in a test comes from a different player because a
		// second send by the same player hits the cooldown.
		run("join " + player + USER, player + " /feedback give", player + " sign " + title + " | first page | second page", player + " /feedback send");
	}

	private static String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File("plugins/Feedback/" + file).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void enableWritesConfigLanguageAndBooks() throws Exception {
		assertEquals("Cooldown: 1d 2h 30m\nLanguage: en\n", read("config.yml"));
		assertTrue(read("en.yml").contains("SUCCES_NOTE:") && new File("plugins/Feedback/books.yml").exists());
	}

	@Test
	public void helpShowsVersionAndCommands() {
		String all = run("join alice", "alice /feedback");
		assertTrue(all.contains("[alice] Feedback v1.0") && all.contains("--- Help ---") && all.contains("/feedback delete <id or title> - remove feedback"));
		assertTrue(run("alice /feedback help").contains("/feedback get <id or title>"));
		assertEquals("[alice] --- Help send ---\n[alice] /feedback send - send book in hand to admins\n", run("alice /feedback help send"));
	}

	@Test
	public void giveHandsOutANamedBookAndQuill() {
		assertTrue(run("join alice feedback.user.create", "alice /feedback give").contains("sign it, then type /feedback send"));
		assertEquals("BOOK_AND_QUILL \"Feedback book\"\n", run("alice inventory"));
		// bob joined without feedback.user.create, so he is refused and his inventory stays empty.
		assertTrue(run("join bob", "bob /feedback give").contains("You may not write feedback."));
		assertEquals("", run("bob inventory"));
	}

	@Test
	public void sendStoresTheSignedBookOnceACooldown() throws Exception {
		// An empty hand and then an unsigned book are each refused before the signed book goes
		// through.
		assertTrue(run("join alice" + USER, "alice /feedback send").contains("Hold the signed Feedback book"));
		assertTrue(run("alice /feedback give", "alice /feedback send").contains("Sign the book first"));
		String sent = run("alice sign Bigger chests | first page | second page", "alice /feedback send");
		assertTrue(sent.contains("sent as book 0.") && sent.contains("/feedback info 0 to see"));
		// The entry is keyed by the string '0' and has a numeric date; its pages are keyed '0' and
		// '1', counting from 0, while BookMeta counts pages from 1.
		assertTrue(read("books.yml").matches("'0':\n  date: \\d+\n  author: alice\n  title: Bigger chests\n  pages:\n    '0': first page\n    '1': second page\n"));
		assertEquals("", run("alice inventory"));
		// An immediate second send meets the 1d 2h 30m cooldown, which is shown by its largest
		// unit as 1+ day.
		assertTrue(run("alice /feedback give", "alice sign Again | page", "alice /feedback send").contains("send feedback again in 1+ day."));
	}

	@Test
	public void getByIdAndTitleHandsACopyAndModeratorsMarkItRead() {
		sendBook("alice", "Bigger chests");
		sendBook("bob", "Less rain");
		// alice lacks feedback.moderator, so she gets a copy of book 1, yet both books stay
		// unread.
		run("alice /feedback get 1");
		assertEquals(2, Feedback.feedbackList.countUnread());
		assertEquals("WRITTEN_BOOK title: Less rain, author: bob | first page | second page\n", run("alice inventory"));
		// A moderator fetching by title marks book 0 read, leaving 1 unread.
		run(MOD, "mod /feedback get Bigger chests");
		assertEquals("WRITTEN_BOOK title: Bigger chests, author: alice | first page | second page\n", run("mod inventory"));
		assertEquals(1, Feedback.feedbackList.countUnread());
		assertTrue(run("mod /feedback get Nothing").contains("No book has that id or title."));
	}

	@Test
	public void listShowsPagesAndNewOnly() {
		sendBook("alice", "Bigger chests");
		sendBook("bob", "Less rain");
		run(MOD, "mod /feedback get 0");
		// Each line reads "id. title - author" under a header holding the page number.
		assertEquals("[mod] --- [0] ---\n[mod] 0. Bigger chests - alice\n[mod] 1. Less rain - bob\n", run("mod /feedback list"));
		// new leaves out book 0, which mod read just before.
		assertEquals("[mod] --- [0] ---\n[mod] 1. Less rain - bob\n", run("mod /feedback list new"));
		// Both books fit on page 0, so page 1 prints only its header.
		assertEquals("[mod] --- [1] ---\n", run("mod /feedback list 1"));
	}

	@Test
	public void infoTellsTitleAuthorAndReadState() {
		sendBook("alice", "Bigger chests");
		assertEquals("[alice] 0. Bigger chests - alice: Not readed\n", run("alice /feedback info Bigger chests"));
		run(MOD, "mod /feedback get 0");
		assertEquals("[mod] 0. Bigger chests - alice: readed\n", run("mod /feedback info 0"));
	}

	@Test
	public void deleteByAuthorOrModeratorOnly() throws Exception {
		sendBook("alice", "Bigger chests");
		sendBook("bob", "Less rain");
		// bob is neither the author of book 0 nor a moderator.
		assertTrue(run("bob /feedback delete 0").contains("You may not delete that book."));
		assertTrue(run("alice /feedback delete 0").contains("The book was deleted."));
		run(MOD, "mod /feedback delete Less rain");
		assertEquals("[mod] --- [0] ---\n", run("mod /feedback list"));
	}

	@Test
	public void unknownSubcommandAndConsoleGetTheUsage() {
		String usage = "/feedback <help|give|send|get|list|info|delete>\n";
		// An unknown subcommand and a console sender both get the bare usage line; the console's
		// has no [name] prefix because the console prints messages as they are.
		assertEquals("[alice] " + usage, run("join alice" + USER, "alice /feedback nothing"));
		assertEquals(usage, run("/feedback list"));
	}

	@Test
	public void dropAndChestRemoveFeedbackBooksAndJoinCountsUnread() {
		// Dropping the Feedback book and quill kills the item, so the Server reports it removed.
		assertTrue(run("join alice" + USER, "alice /feedback give", "alice drop").endsWith("The item was removed.\n"));
		sendBook("bob", "Less rain");
		// alice takes a copy of bob's book and a new Feedback book, then opens a furnace; the next
		// assertion shows that the furnace step took out the Feedback book and left the copy.
		run("alice /feedback get 0", "alice /feedback give", "alice open furnace");
		assertEquals("WRITTEN_BOOK title: Less rain, author: bob | first page | second page\n", run("alice inventory"));
		ItemStack plain = new ItemStack(Material.BOOK_AND_QUILL);
		// Storing the default meta gives the stack meta with a null display name: a book and quill
		// that is not the Feedback book, so dropping it must leave it alive.
		plain.setItemMeta(plain.getItemMeta());
		Item dropped = new Item(plain);
		server.getPluginManager().callEvent(new PlayerDropItemEvent(dropped));
		assertFalse(dropped.isDead());
		// Only alice, who is no moderator, has fetched bob's book, so it still counts as new.
		assertEquals("[mod] Welcome, you have 1 new feedbacks.\n", run(MOD));
		run("mod /feedback get 0");
		assertEquals("[mod] Welcome, you don't have any new feedbacks.\n", run(MOD));
	}

	@Test
	public void disableSavesReadAndDeleted() throws Exception {
		sendBook("alice", "Bigger chests");
		sendBook("bob", "Less rain");
		// mod reads book 1 and deletes book 0; the restart below must bring both changes back from
		// books.yml.
		run(MOD, "mod /feedback get 1", "mod /feedback delete 0");
		server.disable();
		server = new Server();
		server.enable();
		assertEquals("[mod] Welcome, you don't have any new feedbacks.\n", run(MOD));
		assertEquals("[mod] --- [0] ---\n[mod] 1. Less rain - bob\n", run("mod /feedback list"));
		// a books.yml that can't be read is kept aside, not written over
		server.disable();
		// The unclosed flow sequence makes the YAML fail to parse, so the next enable cannot load
		// books.yml.
		String broken = read("books.yml") + "  bad: [unclosed\n";
		Files.write(new File("plugins/Feedback/books.yml").toPath(), broken.getBytes(StandardCharsets.UTF_8));
		server = new Server();
		server.enable();
		sendBook("carol", "More light");
		// After the plugin writes books.yml again for carol's book, the unreadable text must still
		// exist, byte for byte, in a file ending in .invalid.
		assertEquals(broken, read(new File("plugins/Feedback").list((dir, name) -> name.endsWith(".invalid"))[0]));
	}
}
