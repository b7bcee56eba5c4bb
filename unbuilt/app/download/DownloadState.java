/*
 * Lifecycle states of a download, declared in order from NEW to PROCESSED.
 */
package app.download;

public enum DownloadState {
    NEW,
    DOWNLOAD_RUNNING,
    DOWNLOAD_FAILED,
    DOWNLOAD_SUCCESS,
    PROCESSED
}
