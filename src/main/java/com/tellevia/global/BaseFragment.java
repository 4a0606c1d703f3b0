/*
 * Gives fragments a toast helper and the session; rootView stays null until a subclass stores its
 * inflated view there.
 */
package com.tellevia.global;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.tellevia.util.Session;
import com.tellevia.util.ToastTool;

/**
 * Base of every fragment: toasts, the session and the root view kept across onCreateView calls.
 */
public class BaseFragment extends Fragment {
    protected ToastTool tt;
    protected Session session = Session.getSession();
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is read in onCreate, when the fragment is already attached to its activity.
        tt = new ToastTool(getActivity());
    }
}
