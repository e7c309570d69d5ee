/*
 * Holds a length, offset, count and size; only length has a getter, and each setter stores its
 * value unchecked.
 */
package app.codec;

public class Range {
	private long length;
	private long offset;
	private int count;
	private int size;

	public long getLength() {
		return length;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
