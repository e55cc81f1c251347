/*
 * Holds back-press listeners in a map keyed by their class name. Registering a listener first
 * walks the current entries: each entry not equal to it has doBack called and is removed, until an
 * equal one is found. CleanAllStack unwinds every entry the same way, and removeItemStack drops
 * one without calling it.
 */
package ru.brirono.OneOrTwo.StackActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StackClass {
	public Map<String, OnBackPressedListener> Stack = new HashMap<String, OnBackPressedListener>();

	public void setStackAction(OnBackPressedListener Backlistn) {
		if (!chkdStack(Backlistn)) {
			Stack.put(Backlistn.getClass().toString(), Backlistn);
		}
	}

	public boolean chkdStack(OnBackPressedListener Backlistn) {
		if (Stack.size() > 0) {
			// Looping over a copy of the keys lets entries be removed mid-loop; the scan stops at
			// the first equal entry, so keys not yet visited in HashMap order stay in place.
			for (Object key : new ArrayList<String>(Stack.keySet())) {
				if (!Stack.get(key).equals(Backlistn)) {
					Stack.get(key).doBack();
					Stack.remove(key);
				} else {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns true only when the map was already empty; otherwise runs doBack on each entry,
	 * removes it, and returns false.
	 */
	public boolean CleanAllStack() {
		boolean IS_EMPTY;

		if (Stack.size() > 0) {
			for (Object key : new ArrayList<String>(Stack.keySet())) {
				Stack.get(key).doBack();
				Stack.remove(key);
			}
			IS_EMPTY = false;
		} else {
			IS_EMPTY = true;
		}

		return IS_EMPTY;
	}

	public void removeItemStack(OnBackPressedListener Backlistn) {
		if (Stack.size() > 0) {
			// This loop uses the live key set, but it returns right after the single removal, so
			// iteration never continues over a modified map.
			for (Object key : Stack.keySet()) {
				if (Stack.get(key).equals(Backlistn)) {
					Stack.remove(key);
					return;
				}
			}
		}
	}

}
