package com.branerix.base.server;

/**
 * Glue interface to link the component together
 *
 */
public interface IServerRuntime {

	/**
	 * API version of this interface.
	 */
	public static final int SERVER_API_VERSION = 1;

    /**
     * Start a component
     * @param vcxname the name of the component
     * @return the number of the started component
     */
    int startComponent(String vcxname);

    /**
     * Stop a component
     * @param ix the component number to stop (retrieved in startComponent)
     * @return true if stopped, false if not
     */
    boolean stopComponent(int ix);

    /**
     * Get the host part of the current license
     * @return the host part of the current license
     */
    String getLicenseHost();
    
    /**
     * Get the expiration date of the current license
     * @return the expiration part of the current license
     */
    String getLicenseExpirationDate();
    
    /**
     * Get the user part of the current license
     * @return the user part of the current license
     */
    String getLicenseUser();
    
    /**
     * Check if there is a valid license available.
     * @return true, if there is a valid license
     */
    boolean hasValidLicense();

    /**
     * Get the number of days left of the current license
     * @return the number of days left of the current license
     */
    int getLicenseDaysLeft();

    /**
     * Stop the server runtime by shutting down every component.
     */
    void stopServerRuntime();
    
    /**
     * Finish the component in background.
     * 
     * @param createdIx the component Id
     */
    void finishComponentInBackground(int createdIx);
    
    /**
     * Enable deactivation of components when close method is called.
     *  
     */
    void enableDeactivation(); 
    
    /**
     * Wait for the termination of the component for a given time.
     * 
     * @param createdIx the component Id
     * @param timeoutmillis the timeout in milliseconds
     * @return true, if the component finished; false, if the timeout elapsed
     */
    boolean waitForFinish(int createdIx, long timeoutmillis);
}
