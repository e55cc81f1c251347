/*
 * Callback that StackClass calls through doBack whenever it drops a registered entry.
 */
package ru.brirono.OneOrTwo.StackActions;

public interface OnBackPressedListener {
	void doBack();
}
