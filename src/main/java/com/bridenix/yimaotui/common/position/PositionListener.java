/*
 * Callback that receives the x and y coordinates each time a PositionObservable reports a new
 * position.
 */
package com.bridenix.yimaotui.common.position;

public interface PositionListener {
    void onPositionChanged(int x, int y);
}
