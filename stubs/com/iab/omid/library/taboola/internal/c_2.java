// Stand-in for the Open Measurement SDK's ad-session registry (c() the registry, b() its sessions).
// No ad session is ever opened here, so it stays empty.
package com.iab.omid.library.taboola.internal;

import com.iab.omid.library.taboola.adsession.a_2;

import java.util.ArrayList;
import java.util.Collection;

public final class c_2 {
    private static final c_2 registry = new c_2();
    private final ArrayList<a_2> sessions = new ArrayList<>();

    public static c_2 c() {
        return registry;
    }

    public Collection<a_2> b() {
        return sessions;
    }
}
