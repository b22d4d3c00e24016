// Stands in for the installer: the installer host's search for an earlier installation.
package com.branerix.install.actions;

import com.branerix.install.base.Support;
import com.branerix.install.utils.InstallableUnit;

public class FindExistingIUs {
	/** The earlier installation the host knows of with this key, or null. */
	public static InstallableUnit getExistingIU(Support support, String key) {
		InstallableUnit iu = support.getEarlierIU();
		return iu != null && iu.getKey().equals(key) ? iu : null;
	}
}
