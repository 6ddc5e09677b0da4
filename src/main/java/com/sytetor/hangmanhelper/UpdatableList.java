package com.sytetor.hangmanhelper;

import java.util.ArrayList;

/**
 * The objects to inform when the system has been updated. updateAll runs every item, in the
 * order they were added.
 */
public final class UpdatableList {
	private final ArrayList<Updatable> items = new ArrayList<Updatable>();
	
	public final void addItem(Updatable item) {
		items.add(item);
	}
	
	public final void updateAll() {
		for(Updatable item : items) {
			item.run();
		}
	}
}
