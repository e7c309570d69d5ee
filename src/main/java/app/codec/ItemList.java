/*
 * Wraps a single raw ArrayList reference, stored and returned without copying.
 */
package app.codec;

import java.util.ArrayList;

public class ItemList {
	private ArrayList items;

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}
}
