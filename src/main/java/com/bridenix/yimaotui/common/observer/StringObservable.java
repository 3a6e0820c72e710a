/*
 * Holds a string and pushes each new value to its observers, who read it back through getText
 * since no argument is passed.
 */
package com.bridenix.yimaotui.common.observer;

import java.util.Observable;

public class StringObservable extends Observable {
    private String text;

    // 供外部调用，通知改变
    public void setText(String text) {
        this.text=text;
        // notifyObservers does nothing unless setChanged was called first; observers run
        // synchronously on the caller's thread.
        setChanged();
        notifyObservers();
    }

    public String getText() {
        return text;
    }

}
