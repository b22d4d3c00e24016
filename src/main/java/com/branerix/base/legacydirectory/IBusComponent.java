package com.branerix.base.legacydirectory;

/**
 * Directory entry for a bus component as returned by DirectoryToolkit.getBusComponent.
 */
public interface IBusComponent
{
	/**
	 * @return the id of the bus component
	 */
	String getId();

	/**
	 * @return the description of the bus component
	 */
	String getDescription();

	/**
	 * @return the company number
	 */
	int getCompanyNumber();

	/**
	 * @return the activation of the bus component
	 */
	IActivation getActivation();

	/**
	 * @return the preferred connection point
	 */
	IConnectionPoint getPreferredConnection();

	/**
	 * @return the owner of the bus component
	 */
	String getOwner();

	/**
	 * @return the administrator of the bus component
	 */
	String getAdministrator();

}
