/*
 * Bundles a Range, Entry, Packet and ItemList with a title, tag, id and active and paused flags,
 * and can be cloned.
 */
package app.codec;

public class Snapshot implements Cloneable {
	private Range range;
	private Entry entry;
	private Packet packet;
	private ItemList items;

	private String title;
	private String tag;
	private long id;

	private boolean active;
	private boolean paused;

	/**
	 * id starts at -1; every other field keeps Java's default of null or false.
	 */
	public Snapshot() {
		id = -1;
	}

	public ItemList getItems() {
		return items;
	}

	public Packet getPacket() {
		return packet;
	}

	public String getTitle() {
		return title;
	}

	public Range getRange() {
		return range;
	}

	public Entry getEntry() {
		return entry;
	}

	public String getTag() {
		return tag;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Object.clone makes a shallow copy: the clone shares the same Range, Entry, Packet and
	 * ItemList objects, so a change made through either snapshot shows in both.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void setItems(ItemList items) {
		this.items = items;
	}

	public void setPacket(Packet packet) {
		this.packet = packet;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setRange(Range range) {
		this.range = range;
	}

	public void setEntry(Entry entry) {
		this.entry = entry;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
