/*
 * Stand-in for UltimateRecyclerView's swipe.SwipeItemManagerInterface (not served by Maven Central):
 * whether one or several swipe rows of a list may be open at once.
 */
package com.marshalchen.ultimaterecyclerview.swipe;

public interface SwipeItemManagerInterface {

    enum Mode {
        Single, Multiple
    }
}
