/*
 * Delivers a result together with its type label, as the member dialog's submit does.
 */
package cyvorio.helthcius.mdViewUpload;

public interface CallBack {

    void callBack(String type, Object data);
}
