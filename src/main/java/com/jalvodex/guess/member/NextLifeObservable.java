/*
 * Process-wide Observable that announces a life has returned.
 */
package com.jalvodex.guess.member;

import java.util.Observable;

public class NextLifeObservable extends Observable {

    private static NextLifeObservable instance;

    private NextLifeObservable(){

    }

    public static NextLifeObservable getInstance(){
        if(instance == null) instance = new NextLifeObservable();
        return instance;
    }

    public void nofityNextLife(){
        // Without setChanged, notifyObservers would notify no observer.
        setChanged();
        notifyObservers();
    }


}
