/*
 * Keeps feedback books in a YAML file, each under a top-level numeric key that holds the date,
 * author, title, numbered pages and an optional read flag. Books are added from an item, rebuilt
 * as written books, searched by id or title, listed a page at a time, marked read and removed. The
 * in-memory configuration is the working copy, and only add and save write it to disk. load must
 * run before other use, or the file's books are absent.
 */
package me.elnolix.Feedback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class FeedbackList {
	private File configFile;
	private YamlConfiguration config = new YamlConfiguration();

	public FeedbackList(String path) {
		configFile = new File(path);
		// An empty file is created when none exists so that load has something to read; a failure
		// is only logged.
		if(!configFile.exists()) {
			try {
				if(!configFile.createNewFile()) Feedback.logWarning("Can't create new file for saving feedback books.");
			} catch (IOException e) {
				Feedback.logSevere("Can't create new file for saving feedback books.");
				e.printStackTrace();
			}
		}
	}

	public void load() {
		try {
			config.load(configFile);
		} catch (FileNotFoundException e) {
			Feedback.logWarning("File for saving books not found!");
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			Feedback.logWarning("Invalid configuration!");
			// The unreadable file is moved aside, so that the next save doesn't write over its books.
			File invalid = new File(configFile.getPath() + "." + System.currentTimeMillis() + ".invalid");
			if(configFile.renameTo(invalid)) Feedback.logWarning("Kept as " + invalid.getName());
			e.printStackTrace();
		}
	}
	
	public void save() {
		try {
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public int add(long date, ItemStack book) {
		BookMeta bookData = (BookMeta) book.getItemMeta();
		// The loop picks the lowest free number, so ids freed by remove are reused. For example,
		// with keys 0, 1 and 3, the new book gets 2.
		int id; for(id = 0; config.get(String.valueOf(id)) != null; ++id) {}
		
		config.set(id + ".date", date);
		config.set(id + ".author", bookData.getAuthor());
		config.set(id + ".title", bookData.getTitle());
		
		for(int page = 0; page < bookData.getPageCount(); ++page) {
			// Stored pages start at key 0, but BookMeta pages are numbered from 1, hence page + 1.
			config.set(id + ".pages." + page, bookData.getPage(page + 1));
		}
		
		save();
		
		return id;
	}
	
	public ItemStack getBook(int id) {
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta bookData = (BookMeta) book.getItemMeta();
		bookData.setAuthor(config.getString(id + ".author"));
		bookData.setTitle(config.getString(id + ".title"));
		
		ConfigurationSection cs = config.getConfigurationSection(id + ".pages");
		// Pages are read as keys 0 to count-1, which relies on the contiguous numbering that add
		// writes.
		for (int i = 0; i < cs.getKeys(false).size(); i++) {
			String page = cs.getString(String.valueOf(i));
			bookData.addPage(page);
		}
		
		book.setItemMeta(bookData);
		return book;
	}
	
	public void read(int id) {
		// This only changes memory; the flag reaches disk at the next save.
		config.set(id + ".readed", true);
	}
	
	public Integer search(String match) {
		// passes from exact id match down to title substring match
		for(int p = 1; p <= 5; ++p) {
			for(String key : config.getKeys(false)) {
				// Each pass checks every key before the next, looser pass starts, so an exact
				// match on a later key wins over a prefix match on an earlier one. For example,
				// searching "Bug" with title "Bugs" at key 0 and "Bug" at key 4 returns 4 on pass
				// 2.
				if(p == 1 ? key.equals(match) :
					(p == 2 ? config.getString(key + ".title").equals(match) :
						(p == 3 ? config.getString(key + ".title").equalsIgnoreCase(match) :
							(p == 4 ? config.getString(key + ".title").startsWith(match) :
								(p == 5 ? config.getString(key + ".title").contains(match) : false)))))
					return Integer.valueOf(key);
			}
		}
		return null;
	}
	
	public String[] getList(int page, int pp, boolean readed) {
		String[] list = new String[pp];
		int bc = 0, c = 0;
		for(String id : config.getKeys(false)) {
			// Skipping counts every key, read or not, while filling counts only the books that
			// pass the read filter. Slots left unfilled stay null.
			if(bc < page * pp) bc++; else {
				if(c >= pp) break;
				if(readed || config.get(id + ".readed") == null || !config.getBoolean(id + ".readed")) {
					list[c] = id + ". " + config.getString(id + ".title") + " - " + config.getString(id + ".author");
					c++;
				}
			}
		}
		return list;
	}
	
	public String info(Integer id) {
		String readed = "readed";
		// A missing flag counts as unread, the same as in countUnread and getList.
		if(config.get(id + ".readed") == null || !config.getBoolean(id + ".readed")) readed = ChatColor.RED + "Not readed";
		return id + ". " + config.getString(id + ".title") + " - " + config.getString(id + ".author") + ": " + readed; 
	}
	
	public int countUnread() {
		int c = 0;
		for(String id : config.getKeys(false)) {
			if(config.get(id + ".readed") == null || !config.getBoolean(id + ".readed")) c++;
		}
		return c;
	}
	
	public String getAuthor(Integer id) {
		return config.getString(id + ".author");
	}
	
	public void remove(Integer id) {
		// Setting the top-level key to null drops the whole book, and its id becomes free for add.
		config.set(String.valueOf(id), null);
	}
}
