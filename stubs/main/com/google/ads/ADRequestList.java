package com.google.ads;

import java.util.ArrayList;

/**
 * Stand-in for the ad mediation SDK's request list (the SDK is not served): the ad requests to
 * try in order, and the callback told how loading went.
 */
public class ADRequestList extends ArrayList<Object> {
    public final Object callback;

    public ADRequestList(Object callback) {
        this.callback = callback;
    }
}
