/*
 * Subscribes itself to an Observable when constructed and, on each notification, reads the
 * coordinates and passes them to a PositionListener as separate x and y values.
 */
package com.bridenix.yimaotui.common.position;

import java.util.Observable;
import java.util.Observer;

public class PositionObserver implements Observer {
    public PositionObserver(Observable o, PositionListener listener) {
        o.addObserver(this);
        this.listener=listener;
    }

    private PositionListener listener;

    @Override
    public void update(Observable o, Object arg) {
        if (o != null) {
            // Requires the observed object to be a PositionObservable; any other Observable type
            // throws ClassCastException here.
            PositionObservable p = (PositionObservable) o;
            int[] datas = p.getPosition();
            if (listener != null) {
                listener.onPositionChanged(datas[0],datas[1]);
            }
        }
    }
}
