// Stand-in for IronSource's internal list adapter (short name x6_2): its rows (b) report a click to
// the listener i.
package com.ironsource;

public class x6_2 {
    public a i;

    public interface a {
        void a(b row);
    }

    public static class b {
    }
}
