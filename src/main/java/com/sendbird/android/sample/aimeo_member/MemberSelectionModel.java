/*
 * Keeps a reference to the observer it is constructed with, and nothing more.
 */
package com.sendbird.android.sample.aimeo_member;

public class MemberSelectionModel   {
    ApiNotifyObserver observer;
    public MemberSelectionModel(ApiNotifyObserver observer){
        this.observer = observer;
    }
}
