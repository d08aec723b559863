package com.x.mymall.core.contract;

/**
 * An error the backend reports, with its code (for example 20007 or 10003, which the app treats as
 * needing a new login). The client also raises it with code -1 for network failures. Unchecked,
 * so a service proxy can throw it from any call.
 */
public class ServiceException extends RuntimeException {

    private int errorCode;

    public ServiceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
