/*
 * Registers itself on an Observable and, on each notification, reads the text from it and hands it
 * to a StringListener.
 */
package com.bridenix.yimaotui.common.observer;

import java.util.Observable;
import java.util.Observer;

public class StringObserver implements Observer {
    public StringObserver(Observable o, StringListener listener) {
        // Registration happens before the listener is assigned; the null check in update covers a
        // notification arriving in between.
        o.addObserver(this);
        this.listener=listener;
    }

    public interface StringListener {
        void onString(String str);
    }

    private StringListener listener;

    @Override
    public void update(Observable o, Object arg) {
        if (o != null) {
            // The cast requires the Observable given to the constructor to be a StringObservable;
            // any other type throws ClassCastException here.
            StringObservable p = (StringObservable) o;
            String str = p.getText();
            if (listener != null) {
                listener.onString(str);
            }
        }
    }
}
