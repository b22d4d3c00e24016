package com.branerix.base.legacydirectory;

/**
 * Activation settings of a bus component; every value is returned as a String, the server timeout
 * included.
 */
public interface IActivation
{
	/**
	 * @return the activation type
	 */
	String getType();

	/**
	 * Get the timeout for server activations. 
	 * @return the server timeout
	 * 
	 */
	String getServerTimeout();

	/**
	 * @return the activation policy
	 */
	String getPolicy();

	/**
	 * @return the service reference
	 */
	String getServiceReference();
}
