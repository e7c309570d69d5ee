/*
 * Holds an id, a kind and a byte payload; the getter returns the same array the setter stored,
 * with no copy.
 */
package app.codec;

public class Payload {
	private long id;
	private byte[] payload;
	private int kind;

	public byte[] getPayload() {
		return payload;
	}

	public long getId() {
		return id;
	}

	public int getKind() {
		return kind;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}
}
