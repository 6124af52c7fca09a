package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Bukkit server API: a book's title, author and pages; pages are 1-based.
 */
public class BookMeta extends ItemMeta {
	private String title, author;
	private final List<String> pages = new ArrayList<String>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public int getPageCount() {
		return pages.size();
	}

	public String getPage(int page) {
		return pages.get(page - 1);
	}

	public void addPage(String... pages) {
		this.pages.addAll(Arrays.asList(pages));
	}
}
