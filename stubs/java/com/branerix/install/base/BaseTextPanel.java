// Stands in for the installer: the base of the installer host's text pages.
package com.branerix.install.base;

import java.awt.Color;

import javax.swing.JPanel;

public class BaseTextPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public static Color getDefaultFontColor() {
		return Color.BLACK;
	}
}
