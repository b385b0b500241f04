package org.synebex.lib.model;

import java.util.Observable;

/**
 * Class Name: BasicModel.
 * The model a screen observes: each notifyObservers call reaches every observer's update.
 */
public class BasicModel extends Observable {

    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }

    @Override
    public void notifyObservers() {
        notifyObservers(null);
    }
}
