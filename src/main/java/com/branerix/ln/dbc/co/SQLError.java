package com.branerix.ln.dbc.co;

/**
 * The message, SQL state and vendor code of a database error, carried from the server side to the
 * client side.
 */
public interface SQLError
{
	/**
	 * Filled on the server side through these setters and read back on the client side through the
	 * getters.
	 */
	public void setErrorCode(int errorCode);

	public void setMessage(String message);

	public void setState(String state);

	public int getErrorCode();

	public String getMessage();

	public String getState();
}
