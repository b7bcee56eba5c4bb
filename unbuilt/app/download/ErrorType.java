/*
 * Classifies an outcome as no error, a retryable error or a non-retryable one.
 */
package app.download;

public enum ErrorType {

    NO_ERROR,
    CAN_RETRY_ERROR,
    CANNOT_RETRY_ERROR
}
