// Stands in for the installer: the installer host's record of answers for a silent install.
package com.branerix.install.actions;

import com.branerix.install.base.Support;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Hashtable;
import java.util.Properties;

public class SilentAction {
	public static final String FILE = "silent.properties";

	/** Writes props to silent.properties in the current installable unit's folder. */
	public static void writeSilentProperties(Support support, Hashtable<String, String> props) {
		Properties p = new Properties();
		p.putAll(props);
		try (OutputStream out = new FileOutputStream(new File(support.getCurrentIU().getDir(), FILE))) {
			p.store(out, "silent install");
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
