// Stands in for the installer: the support object the installer host hands to its pages (m_support).
package com.branerix.install.base;

import com.branerix.install.utils.InstallableUnit;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class Support {
	private final InstallableUnit m_iu;
	private final Properties m_vars;
	private final Map<String, String> m_set = new LinkedHashMap<String, String>();
	private final Properties m_labels = new Properties();
	private InstallableUnit m_earlierIU;

	public Support(InstallableUnit iu, Properties vars) {
		m_iu = iu;
		m_vars = vars;
		try (InputStream in = Support.class.getResourceAsStream("labels.properties")) {
			m_labels.load(in);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public InstallableUnit getCurrentIU() {
		return m_iu;
	}

	/** An unset variable substitutes to "". */
	public String substitute(String name) {
		return m_vars.getProperty(name, "");
	}

	public void setVariable(String name, String value) {
		m_vars.setProperty(name, value);
		m_set.put(name, value);
	}

	/** The variables the pages set, in the order they were first set. */
	public Map<String, String> getSetVariables() {
		return m_set;
	}

	public String getLabel(String key) {
		return m_labels.getProperty(key, key);
	}

	public InstallableUnit getEarlierIU() {
		return m_earlierIU;
	}

	public void setEarlierIU(InstallableUnit iu) {
		m_earlierIU = iu;
	}
}
