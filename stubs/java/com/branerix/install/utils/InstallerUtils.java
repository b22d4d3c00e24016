// Stands in for the installer: label lookup and message box of the installer host program.
package com.branerix.install.utils;

import com.branerix.install.base.Support;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

public class InstallerUtils {
	/** Font sizes in points. */
	public static final int NORMAL = 12;
	public static final int LARGE = 16;

	public static String getLabel(Support support, String key) {
		return support.getLabel(key);
	}

	/** The label with {0}, {1}, ... replaced by params. */
	public static String getLabeln(Support support, String key, String[] params) {
		return MessageFormat.format(getLabel(support, key), (Object[]) params);
	}

	public static void ShowMessage(Support support, String caption, String msg) {
		JOptionPane.showMessageDialog(null, msg, caption, JOptionPane.PLAIN_MESSAGE);
	}
}
