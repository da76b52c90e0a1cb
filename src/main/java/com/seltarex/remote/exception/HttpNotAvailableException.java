/*
 * Exception subclass that hands an HTTP response code and the raw response bytes straight to
 * HttpException's constructor.
 */
package com.seltarex.remote.exception;

public class HttpNotAvailableException extends HttpException {
	private static final long serialVersionUID = -9060950351071187540L;

	public HttpNotAvailableException(int responseCode, byte[] responseBytes) {
		super(responseCode, responseBytes);
	}
}
