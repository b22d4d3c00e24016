package com.branerix.base.server.ui;

import static com.branerix.Windows.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.ln.dbc.ERP.BaanDBDriverAdapterComponentInfo;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The window's lists from the bus directory (stubs/resources/bus-directory.txt) and About's lookup of one component. */
class BaseServerUITest {
	@TempDir
	Path home;

	private static List<String> items(JComboBox<?> c) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < c.getItemCount(); i++)
			l.add((String) c.getItemAt(i));
		return l;
	}

	private static void await(JComboBox<?> c, List<String> expected) throws InterruptedException {
		for (int i = 0; i < 200 && !(c.isEnabled() && items(c).equals(expected)); i++)
			Thread.sleep(25);
		assertEquals(expected, items(c));
	}

	private BaseServerUI open() {
		System.setProperty("user.home", home.toString());
		BaseServerUI ui = new BaseServerUI();
		ui.setServerResources(new BaanDBDriverAdapterComponentInfo(), "/com/ssa/ow/BaanERP/icon16.gif", "/com/ssa/ow/BaanERP/baanerp.gif", false);
		ui.setVisible(true);
		return ui;
	}

	@Test
	void listsCategoriesAndComponentsAndFiltersByCategory() throws Exception {
		BaseServerUI ui = open();
		List<JComboBox> combos = all(ui, JComboBox.class);
		JComboBox<?> categories = combos.get(0), components = combos.get(1);
		await(components, List.of("LN ERP DB Driver", "LN ERP DB Driver Test", "Sales Orders"));
		assertEquals(List.of("<All categories>", "Database", "ERP", "Test"), items(categories));
		assertEquals("Server for LN ERP DB Driver", ui.getTitle());
		assertEquals("Server not running, select a BusComponent to start", all(ui, JTextPane.class).get(0).getText());

		SwingUtilities.invokeAndWait(() -> categories.setSelectedItem("Test"));
		await(components, List.of("LN ERP DB Driver Test"));
		SwingUtilities.invokeAndWait(() -> categories.setSelectedItem("ERP"));
		await(components, List.of("LN ERP DB Driver", "Sales Orders"));
		SwingUtilities.invokeAndWait(() -> categories.setSelectedItem("<All categories>"));
		await(components, List.of("LN ERP DB Driver", "LN ERP DB Driver Test", "Sales Orders"));
		ui.dispose();
	}

	@Test
	void aboutShowsTheComponentFromTheDirectory() throws Exception {
		BaseServerUI ui = open();
		List<String> l = new ArrayList<String>();
		for (String id : new String[] {"Sales Orders", "LN ERP DB Driver Test", "unknown"})
			for (JLabel x : all(new BaseAbout(ui, new BaanDBDriverAdapterComponentInfo(), null, id), JLabel.class))
				if (x.getText().startsWith(": "))
					l.add(x.getText());
		assertTrue(String.join("|", l).contains(": Sales Orders|: Sales order bus component|: Enabled|: http|: localhost|: 8080|: /sales"), l.toString());
		assertTrue(String.join("|", l).contains(": LN ERP DB Driver Test|: LN ERP DB Driver server for tests|: Disabled|: tcp|: localhost|: 7151|: /erpdb"), l.toString());
		assertTrue(String.join("|", l).contains(": unknown|: -|: -|: -"), l.toString());
		ui.dispose();
	}
}
