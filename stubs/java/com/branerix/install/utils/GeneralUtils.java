// Stands in for the installer: helpers of the installer host program.
package com.branerix.install.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JButton;

public class GeneralUtils {
	/** Gives the buttons in c the width and/or the height of the largest one. */
	public static void makeButtonsSameSize(Container c, boolean sameWidth, boolean sameHeight) {
		int w = 0, h = 0;
		for (Component b : c.getComponents()) {
			if (b instanceof JButton) {
				w = Math.max(w, b.getPreferredSize().width);
				h = Math.max(h, b.getPreferredSize().height);
			}
		}
		for (Component b : c.getComponents()) {
			if (b instanceof JButton) {
				Dimension d = b.getPreferredSize();
				d = new Dimension(sameWidth ? w : d.width, sameHeight ? h : d.height);
				((JButton) b).setPreferredSize(d);
				((JButton) b).setMaximumSize(d);
			}
		}
	}

	/**
	 * The folder of an installed jvm.dll (Windows): bin\server or bin\client of a Java under
	 * %ProgramFiles(x86)%\Java for 32 bit, %ProgramFiles%\Java for 64 bit; null if there is none.
	 */
	public static String getJvmDllFolder(boolean want32bit) {
		String root = System.getenv(want32bit ? "ProgramFiles(x86)" : "ProgramFiles");
		File[] javas = root == null ? null : new File(root, "Java").listFiles();
		if (javas == null)
			return null;
		for (File java : javas) {
			for (String vm : new String[] {"server", "client"}) {
				File dir = new File(new File(java, "bin"), vm);
				if (new File(dir, "jvm.dll").exists())
					return dir.getPath();
			}
		}
		return null;
	}
}
