package com.branerix.ln.dbc.exception;

/**
 * Base of the exceptions of the directory service.
 */
public class BusException extends Exception {
	private static final long serialVersionUID = 1L;

	public BusException() {
		super();
	}

	public BusException(String msg) {
		super(msg);
	}

	/**
	 * Keeps ex as the cause; the message becomes ex.toString() when ex is not null.
	 */
	public BusException(Exception ex) {
		super(ex);
	}
}
