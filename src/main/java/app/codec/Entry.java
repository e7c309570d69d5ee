/*
 * Plain value object for one entry's timing, position, size, checksum, payload and type fields,
 * with getters for only kind, timestamp, end time and size.
 */
package app.codec;

public class Entry {
	private long timestamp;
	private long startTime;
	private long offset;
	private long size;
	private long endTime;
	private long checksum;

	private byte[] payload;
	private int count;

	private int kind;
	private int version;
	private int flags;

	/**
	 * Zero until setKind is called, since the class declares no constructor.
	 */
	public int getKind() {
		return kind;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * No relation to startTime is enforced; each setter stores its value on its own.
	 */
	public long getEndTime() {
		return endTime;
	}

	public long getSize() {
		return size;
	}

	/**
	 * Keeps the given array reference without copying it.
	 */
	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setChecksum(long checksum) {
		this.checksum = checksum;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
}
