/*
 * Each instance schedules its task on one shared daemon java.util.Timer and hands every run to
 * EventQueue.invokeLater, so listeners run on the AWT event thread. start cancels any current task
 * first, so an instance holds at most one task at a time.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TimerTask;

/** Fires an ActionEvent on the AWT event thread after a delay, once or again and again. */
public class Timer {
	static java.util.Timer clock = new java.util.Timer("common.Timer", true);
	int delay;
	boolean repeat;
	ActionListener actionListener;
	TimerTask task;

	public Timer(int delay, boolean repeat) {
		this.delay = delay;
		this.repeat = repeat;
	}

	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public synchronized void start() {
		stop();
		task = new TimerTask() {
			public void run() {
				final TimerTask self = this;
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						// Drops ticks that were already queued on the event thread when stop or a
						// new start replaced the task.
						if (task != self) return;
						// A one-shot timer clears its task before firing.
						if (!repeat) task = null;
						if (actionListener != null)
							actionListener.actionPerformed(new ActionEvent(Timer.this, ActionEvent.ACTION_PERFORMED, "timer"));
					}
				});
			}
		};
		// A repeating timer waits delay before the first tick and delay between ticks.
		if (repeat) clock.schedule(task, delay, delay);
		else clock.schedule(task, delay);
	}

	public synchronized void stop() {
		if (task != null) task.cancel();
		task = null;
	}
}
