/*
 * Turns one Workspace state constant into three flags, at most one of them true. Any other value
 * leaves all three false.
 */
package com.p.launcher;

/** The state a workspace state change goes to. */
public final class TransitionStates {
    public final boolean stateIsNormal;
    public final boolean stateIsSpringLoaded;
    public final boolean stateIsOverview;

    public TransitionStates(int toState) {
        stateIsNormal = toState == Workspace.STATE_NORMAL;
        stateIsSpringLoaded = toState == Workspace.STATE_SPRING_LOADED;
        stateIsOverview = toState == Workspace.STATE_OVERVIEW;
    }
}
