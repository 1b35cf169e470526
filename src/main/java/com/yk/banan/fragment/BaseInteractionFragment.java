/*
 * Holds the message codes that interaction fragments put in Message.what to report a request's
 * outcome to their handlers.
 */
package com.yk.banan.fragment;

import android.support.v4.app.Fragment;

public class BaseInteractionFragment extends Fragment {
    protected static final int SUCCESS = 1001;
    protected static final int ERROR = 1000;
    protected static final int NO_DATA = 1002;
    protected static final int NO_MORE_DATA = 1003;

}
