/*
 * Plain value object for a packet's id, version, kind, flags, size, checksum, offset, count,
 * payload and path, with getters for only kind, checksum and size.
 */
package app.codec;

public class Packet {
	private long id;
	private int version;
	private int kind;
	private int flags;
	private int size;
	private long checksum;
	private int offset;
	private int count;

	private byte[] payload;
	private String path;

	public int getKind() {
		return kind;
	}

	/**
	 * Returned as stored; unlike Frame.getCrc, no 32-bit mask is applied.
	 */
	public long getChecksum() {
		return checksum;
	}

	public int getSize() {
		return size;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Stores the caller's array, not a copy.
	 */
	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setChecksum(long checksum) {
		this.checksum = checksum;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
}
