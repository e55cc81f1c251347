/*
 * Base fragment that, during onCreate, stores the host activity as its context and the application
 * object cast to AppClass, so subclasses can use both.
 */
package ru.brirono.OneOrTwo.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.brirono.OneOrTwo.AppClass;

public class CustomFrag extends Fragment {
    public AppClass appClass;
    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
        appClass=(AppClass) getActivity().getApplication();

    }
}
