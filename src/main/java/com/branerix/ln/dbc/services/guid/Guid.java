/*
 * Wraps a GUID string as a value object. createGuid() takes a new string from the shared
 * NearEnoughGuidFactory, and both equality and the hash follow the string.
 */
package com.branerix.ln.dbc.services.guid;

import com.branerix.ln.dbc.services.guid.standard.NearEnoughGuidFactory;

/**
 * This class contains a standard globally unique identifier.
 */
public class Guid {

    private static GuidFactory factory = new NearEnoughGuidFactory();
	
	private String guid;
	private int hash;
	
	public static Guid createGuid() {
		return new Guid(factory.createGuidString());
	}

	public static Guid createGuid(String guid) {
		return new Guid(guid);
	}

	/**
	 * The hash is cached here, so the string must not be null, and nothing assigns it again
	 * afterwards.
	 */
	private Guid(String guid) {
		this.guid = guid;

		hash = this.guid.hashCode();
	}
	
	public String toString() {
		return guid;
	}
	
	public int hashCode() {
		return hash;
		}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (! (obj instanceof Guid) )
			return false;
		final Guid other = (Guid) obj;
		return guid.equals(other.guid);
	}
	
}
