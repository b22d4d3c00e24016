package com.branerix.base.legacydirectory;

/**
 * Address of a bus component's connection point, e.g. "tcp://host:7150/path".
 */
public final class URI
{
	private final java.net.URI m_uri;

	/**
	 * @param uri the address text
	 * @throws IllegalArgumentException if the text is not a valid address
	 */
	public URI(String uri)
	{
		// On bad syntax java.net.URI.create throws IllegalArgumentException, which reaches the
		// caller.
		m_uri = java.net.URI.create(uri);
	}

	public String getProtocol()
	{
		return m_uri.getScheme();
	}

	public String getHost()
	{
		return m_uri.getHost();
	}

	public int getPort()
	{
		// -1 when the address has no port.
		return m_uri.getPort();
	}

	public String getPath()
	{
		return m_uri.getPath();
	}
}
