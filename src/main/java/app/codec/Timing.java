/*
 * Holds the start time, end time, duration and level of a span.
 */
package app.codec;

public class Timing {
	private long startTime;
	private long endTime;
	private long duration;
	private int level;

	/**
	 * All four fields start at -1; setDuration stores its value on its own, and nothing here
	 * computes it from the start and end times.
	 */
	public Timing() {
		startTime = -1;
		endTime = -1;
		duration = -1;
		level = -1;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getLevel() {
		return level;
	}

	public long getDuration() {
		return duration;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
