package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HTTP failure (xUtils is not served): the exception code is the HTTP status
 * of the failed response, or 0 when no response came.
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
