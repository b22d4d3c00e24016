// Stands in for the installer: runs the installer's part for the settings page. It loads the page by
// name, calls skip() and setupUI(), shows the page in a window, calls okToContinue() on Next and then
// prints the variables the page set.
// Arguments: [install folder] [folder of an earlier installation] [NAME=value (installer variables)]...
package com.branerix.install.base;

import com.branerix.install.utils.InstallableUnit;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PanelRunner {
	public static final String PAGE = "com.branerix.install.lndbc.SettingsPanel";
	public static final String KEY = "LNDBC";

	/** The page ready to show, or null if it is skipped or its setupUI fails. */
	public static BaseCustomPanel load(Support support) throws Exception {
		BaseCustomPanel page = (BaseCustomPanel) Class.forName(PAGE).getDeclaredConstructor().newInstance();
		page.m_support = support;
		if (page.skip() || !page.setupUI())
			return null;
		return page;
	}

	public static void main(String[] args) {
		Properties vars = new Properties();
		vars.setProperty("INSTALLER_JRE_HOME", System.getProperty("java.home"));
		List<String> dirs = new ArrayList<String>();
		for (String a : args) {
			int i = a.indexOf('=');
			if (i > 0)
				vars.setProperty(a.substring(0, i), a.substring(i + 1));
			else
				dirs.add(a);
		}
		File dir = new File(dirs.isEmpty() ? "." : dirs.get(0));
		dir.mkdirs();
		Support support = new Support(new InstallableUnit(KEY, dir.getPath()), vars);
		if (dirs.size() > 1)
			support.setEarlierIU(new InstallableUnit(KEY, dirs.get(1)));
		SwingUtilities.invokeLater(() -> show(support));
	}

	private static void show(Support support) {
		BaseCustomPanel page = null;
		try {
			page = load(support);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		if (page == null)
			finish(support);
		BaseCustomPanel p = page;
		JFrame f = new JFrame(p.getTitle());
		JButton next = new JButton("Next");
		next.addActionListener(e -> {
			if (p.okToContinue())
				finish(support);
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> System.exit(1));
		JPanel buttons = new JPanel();
		buttons.add(next);
		buttons.add(cancel);
		p.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		f.add(p, BorderLayout.CENTER);
		f.add(buttons, BorderLayout.SOUTH);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(720, 360);
		f.setLocationRelativeTo(null);
		f.setVisible(true);
	}

	private static void finish(Support support) {
		support.getSetVariables().forEach((k, v) -> System.out.println(k + "=" + v));
		System.exit(0);
	}
}
