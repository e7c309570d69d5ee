/*
 * Mutable holder for a block's buffers, counters and flags and its PacketHeader and Timing
 * references, with no behavior beyond plain field access.
 */
package app.codec;

import java.util.ArrayList;

public class Block {
	private byte[] data;
	private long offset;
	private int length;
	private long crc;
	private long total;
	private boolean dirty;
	private boolean ready;
	private int phase;
	private Timing info;
	private int size;
	private char[] chars;
	private int count;
	private int mode;
	private int priority;

	private PacketHeader header;
	private ArrayList items;
	private byte[] buffer;
	private long timestamp;
	private String name;
	private int index;
	private boolean valid;
	private boolean underflow;

	/**
	 * Only priority gets a start value that differs from Java's defaults, -1; the offset, crc and
	 * underflow assignments repeat the default 0 and false.
	 */
	public Block() {
		underflow = false;
		offset = 0;
		crc = 0;
		priority = -1;
	}

	/**
	 * Array and list setters keep the reference they are given, not a copy, so later changes made
	 * by the caller show through this Block.
	 */
	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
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

	public void setInfo(Timing info) {
		this.info = info;
	}

	/**
	 * Null until setHeader is called; the constructor creates no header.
	 */
	public PacketHeader getHeader() {
		return header;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getSize() {
		return size;
	}

	public long getCrc() {
		return crc;
	}

	/**
	 * Reads -1 until setPriority runs.
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Returns the stored list itself, so a caller that modifies it modifies this Block's state; it
	 * is null until setItems runs.
	 */
	public ArrayList getItems() {
		return items;
	}

	public int getPhase() {
		return phase;
	}

	public String getName() {
		return name;
	}

	public long getTotal() {
		return total;
	}

	/**
	 * Returns the stored char array directly; null until setChars is called.
	 */
	public char[] getChars() {
		return chars;
	}

	public long getOffset() {
		return offset;
	}

	public boolean isReady() {
		return ready;
	}

	public boolean isDirty() {
		return dirty;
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

	public void setCrc(long crc) {
		this.crc = crc;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setPhase(int phase) {
		this.phase = phase;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
