/*
 * Mutable record for one frame's key, signature, data, timing, counters, flags and PacketHeader,
 * read and written through plain accessors. The one derived value is the checksum, which getCrc
 * narrows to an unsigned 32-bit number; every other getter returns exactly what was stored.
 */
package app.codec;

import java.util.ArrayList;

public class Frame {
	private byte[] key;
	private byte[] signature;
	private byte[] data;
	private long timestamp;
	private long offset;
	private long crc;
	private long total;
	private boolean ready;
	private boolean closed;
	private int phase;
	private Timing info;
	private int size;
	private int limit;
	private char[] chars;
	private int length;

	private int count;
	private byte[] buffer;
	private ArrayList items;
	private String name;
	private String label;
	private int index;
	private boolean enabled;
	private int depth;
	private int mode;
	private int priority;
	private boolean dirty;

	private PacketHeader header;

	/**
	 * Priority starts at -1; offset and crc are set to 0, which they already hold by default.
	 */
	public Frame() {
		offset = 0;
		crc = 0;
		priority = -1;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhase(int phase) {
		this.phase = phase;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}

	/**
	 * The key, signature, data and buffer setters store the caller's array reference, not a copy.
	 */
	public void setKey(byte[] key) {
		this.key = key;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public void setChars(char[] chars) {
		this.chars = chars;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setInfo(Timing info) {
		this.info = info;
	}

	public PacketHeader getHeader() {
		return header;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getSize() {
		return size;
	}

	/**
	 * Keeps only the low 32 bits of the stored value, so the result is never negative: setCrc(-1)
	 * reads back as 4294967295, and setCrc(0x100000005L) reads back as 5. A signed int CRC
	 * compared against this result must be masked the same way.
	 */
	public long getCrc() {
		return crc & 0xFFFFFFFFL;
	}

	/**
	 * Returns the stored array itself; writes through it change this frame's data.
	 */
	public byte[] getData() {
		return data;
	}

	public int getDepth() {
		return depth;
	}

	public int getPriority() {
		return priority;
	}

	public byte[] getSignature() {
		return signature;
	}

	public ArrayList getItems() {
		return items;
	}

	public int getLength() {
		return length;
	}

	public String getName() {
		return name;
	}

	public int getMode() {
		return mode;
	}

	public long getTotal() {
		return total;
	}

	public char[] getChars() {
		return chars;
	}

	public long getOffset() {
		return offset;
	}

	/**
	 * Null until setInfo is called; the constructor does not create a Timing.
	 */
	public Timing getInfo() {
		return info;
	}

	public boolean isReady() {
		return ready;
	}

	public boolean isClosed() {
		return closed;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setHeader(PacketHeader header) {
		this.header = header;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * Stores the full long unmasked; the 32-bit narrowing happens only when getCrc reads it.
	 */
	public void setCrc(long crc) {
		this.crc = crc;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}
}
