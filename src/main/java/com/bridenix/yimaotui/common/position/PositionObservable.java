/*
 * Holds an x,y pair and notifies observers whenever setPosition stores a new one; observers fetch
 * the values through getPosition.
 */
package com.bridenix.yimaotui.common.position;

import java.util.Observable;

public class PositionObservable extends Observable {
    private int x;
    private int y;

    // 供外部调用，通知改变
    public void setPosition(int x, int y) {
        this.x=x;
        this.y=y;
        // notifyObservers skips observers unless setChanged is called first; they run
        // synchronously on the caller's thread.
        setChanged();
        notifyObservers();
    }

    // 获取当前的position
    public int[] getPosition() {
        // Returns a fresh array on each call, so a caller that changes it does not alter the
        // stored coordinates.
        return new int[]{x,y};
    }
}
