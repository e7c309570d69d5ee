/*
 * Holds a code, label and count, each written through a setter that stores it unchecked.
 */
package app.codec;

public class Status {
	private int code;
	private String label;
	private int count;

	public void setCode(int code) {
		this.code = code;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
