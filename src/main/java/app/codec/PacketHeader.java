/*
 * Header values for a packet: timestamp, sequence, width, height, type and name.
 */
package app.codec;

public class PacketHeader {
	private long timestamp;
	private int sequence;
	private int width;
	private int height;

	private int type;
	private String name;

	/**
	 * Every numeric field starts at -1 and name at null, so a field reads -1 until its setter has
	 * run; width and height are the only fields with getters.
	 */
	public PacketHeader() {
		timestamp = -1;
		sequence = -1;
		type = -1;
		name = null;
		width = -1;
		height = -1;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}
}
