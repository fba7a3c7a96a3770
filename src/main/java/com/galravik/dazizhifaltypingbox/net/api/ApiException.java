/*
 * Unchecked exception for business errors that carries an optional numeric code and a message. The
 * message is also passed to RuntimeException, so getMessage returns the same text as
 * getErrorMessage.
 */
package com.galravik.dazizhifaltypingbox.net.api;

/**
 * 业务异常，携带可选的错误码与错误信息。
 */
public final class ApiException extends RuntimeException {

    private final Integer errorCode;
    private final String errorMessage;

    public ApiException(Integer errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Leaves the code null, so readers of getErrorCode must handle null.
     */
    public ApiException(String errorMessage) {
        this(null, errorMessage);
    }

    public final Integer getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public String toString() {
        return "ApiException(code=" + errorCode + ", message=" + errorMessage + ')';
    }
}
