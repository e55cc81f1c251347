/*
 * Keeps Fragment.SavedState objects by fragment tag in a HashMap. Saving under an existing tag
 * replaces the old state, and an unknown tag reads back as null.
 */
package ru.brirono.OneOrTwo.CustomActionBar;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class StackFragments {
    Map<String, Fragment.SavedState> savedStateMap = new HashMap<String, Fragment.SavedState>();

    public void setFragmentSaveState(String tagFragment, Fragment.SavedState savedState) {
        savedStateMap.put(tagFragment, savedState);
    }

    public Fragment.SavedState getFragmentSaveState(String tagFragment) {
        return savedStateMap.get(tagFragment);
    }

}
