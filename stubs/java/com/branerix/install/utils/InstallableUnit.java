// Stands in for the installer: a product record (key and installation folder) of the installer host program.
package com.branerix.install.utils;

public class InstallableUnit {
	private final String m_key;
	private final String m_dir;

	public InstallableUnit(String key, String dir) {
		m_key = key;
		m_dir = dir;
	}

	public String getKey() {
		return m_key;
	}

	public String getDir() {
		return m_dir;
	}
}
