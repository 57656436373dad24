// Stand-in for IronSource's network-state listener (short name s9).
package com.ironsource;

public interface s9 {
    void a(boolean connected);
}
