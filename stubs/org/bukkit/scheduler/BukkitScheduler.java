package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit server API: repeating tasks that run on the server's thread as ticks
 * pass.
 */
public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(runnable, currentTick + delay, period));
		return tasks.size();
	}

	/**
	 * Only this stub has tick; Bukkit's BukkitScheduler is an interface without it.
	 */
	public void tick(int ticks) {
		for(int t = 0; t < ticks; t++) {
			currentTick++;
			for(Task task : tasks) {
				if(task.due <= currentTick) {
					task.due += task.period;
					task.runnable.run();
				}
			}
		}
	}

	private static class Task {
		private final Runnable runnable;
		private final long period;
		private long due;

		private Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}
}
