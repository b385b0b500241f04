/*
 * Callbacks for the outcome of the feed and reported-data uploads, plus a request to start the
 * reported-data upload.
 */
package cyvorio.helthcius.OffLineMode.services;

public interface SyncDataLocalToServerFunctionality {


    public void feedUploadSuccess();

    public void dataReportSuccess();

    public void reportError(String errorMessage);

    public void feedError(String errorMessage);

    public void callReportedApi();

}
