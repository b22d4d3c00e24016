/*
 * Describes a connection point: its URI, its policy and whether it is preferred.
 */
package com.branerix.base.legacydirectory;

public interface IConnectionPoint
{
	URI getURI ();
	String getPolicy ();
	boolean isPreferredConnection();
}
