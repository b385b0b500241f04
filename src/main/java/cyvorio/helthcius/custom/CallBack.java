/*
 * Single-method callback that gives the listener an integer id and an untyped payload object.
 */
package cyvorio.helthcius.custom;

public interface CallBack {
    public void callBack(int id,Object object);
}
