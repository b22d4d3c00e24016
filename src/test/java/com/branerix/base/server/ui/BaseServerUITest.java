/*
 * Drives the Swing server window and its About dialog against a stub bus directory, with user.home
 * pointed at a per-test temporary folder. The window may fill its lists after open returns, so the
 * tests poll until a combo box is enabled and holds the expected items. List listeners record
 * whether each model change came on the event dispatch thread. Test order is fixed so the history
 * test runs first in the JVM.
 */
package com.branerix.base.server.ui;

import static com.branerix.Windows.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.ln.dbc.ERP.BaanDBDriverAdapterComponentInfo;

import java.awt.Cursor;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The window's lists from the bus directory (stubs/resources/bus-directory.txt) and About's lookup of one component. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BaseServerUITest {
	@TempDir
	Path home;

	private static List<String> items(JComboBox<?> c) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < c.getItemCount(); i++)
			l.add((String) c.getItemAt(i));
		return l;
	}

	/**
	 * Polls up to 200 times at 25 ms, about five seconds, then asserts, so a timeout reports the
	 * list as it stood instead of hanging.
	 */
	private static void await(JComboBox<?> c, List<String> expected) throws InterruptedException {
		for (int i = 0; i < 200 && !(c.isEnabled() && items(c).equals(expected)); i++)
			Thread.sleep(25);
		assertEquals(expected, items(c));
	}

	/** Records for each change of a list whether it came on the event thread. */
	private static ListDataListener onEventThread(List<Boolean> l) {
		return new ListDataListener() {
			public void intervalAdded(ListDataEvent e) { l.add(SwingUtilities.isEventDispatchThread()); }
			public void intervalRemoved(ListDataEvent e) { l.add(SwingUtilities.isEventDispatchThread()); }
			public void contentsChanged(ListDataEvent e) { l.add(SwingUtilities.isEventDispatchThread()); }
		};
	}

	/** Builds and sets up the window on the event thread, pausing pauseMillis between the two as a slow caller would. */
	private BaseServerUI open(long pauseMillis, List<Boolean> changes) throws Exception {
		System.setProperty("user.home", home.toString());
		BaseServerUI[] ui = new BaseServerUI[1];
		// Listeners are attached before setServerResources so they see every later model change,
		// and the whole setup runs in one invokeAndWait because Swing components belong on the
		// event thread.
		SwingUtilities.invokeAndWait(() -> {
			ui[0] = new BaseServerUI();
			for (JComboBox<?> c : all(ui[0], JComboBox.class))
				c.getModel().addListDataListener(onEventThread(changes));
			try {
				// Sleeping here imitates a slow caller, so the window's list loading can finish
				// before setServerResources and must still deliver its changes on the event
				// thread.
				Thread.sleep(pauseMillis);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			ui[0].setServerResources(new BaanDBDriverAdapterComponentInfo(), "/com/ssa/ow/BaanERP/icon16.gif", "/com/ssa/ow/BaanERP/baanerp.gif", false);
			ui[0].setVisible(true);
		});
		return ui[0];
	}

	private BaseServerUI open() throws Exception {
		return open(0, new ArrayList<Boolean>());
	}

	/** Runs first: the history path is set by the first setServerResources in the JVM. */
	@Test
	@Order(1)
	void loadEndingBeforeTheSetUpFillsTheListsOnTheEventThreadAndRestoresTheSavedSelection() throws Exception {
		// The history file holds a Java-serialised String naming the component to select, and it
		// is written before open so that the window can restore it.
		Path history = home.resolve(".lndbcconfig/LN ERP DB Driver/ServerDialog.history");
		Files.createDirectories(history.getParent());
		try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(history))) {
			out.writeObject("Sales Orders");
		}
		List<Boolean> changes = Collections.synchronizedList(new ArrayList<Boolean>());
		BaseServerUI ui = open(1000, changes);
		// The second combo box in component order holds the components; the first holds the
		// categories.
		JComboBox<?> components = all(ui, JComboBox.class).get(1);
		JTextPane messages = all(ui, JTextPane.class).get(0);
		await(components, List.of("LN ERP DB Driver", "LN ERP DB Driver Test", "Sales Orders"));
		// The cursor may still be busy once the list is filled, so it is polled for the default
		// cursor before the asserts.
		for (int i = 0; i < 200 && ui.getCursor().getType() != Cursor.DEFAULT_CURSOR; i++)
			Thread.sleep(25);
		assertEquals("Sales Orders", components.getSelectedItem());
		assertEquals("Server not running, select a BusComponent to start", messages.getText());
		assertEquals(Cursor.DEFAULT_CURSOR, ui.getCursor().getType());
		// At least one change must have been recorded, so an empty list cannot pass, and none of
		// the changes may have come off the event thread.
		assertTrue(!changes.isEmpty() && !changes.contains(false), changes.toString());
		ui.dispose();
	}

	@Test
	void outputOfOtherThreadsReachesTheListOnTheEventThread() throws Exception {
		PrintStream out = System.out, err = System.err;
		List<Boolean> changes = Collections.synchronizedList(new ArrayList<Boolean>());
		try {
			// start is expected to replace System.out and System.err; the finally block restores
			// both whatever happens.
			CaptureOutput.start(null, "T", null);
			CaptureOutput.m_listData.addListDataListener(onEventThread(changes));
			Thread t = new Thread(() -> {
				System.out.println("to stdout");
				System.err.println("to stderr");
			});
			t.start();
			t.join();
			// An empty invokeAndWait returns only after every earlier queued event has run, so
			// list updates posted for the printing thread are done before the asserts.
			SwingUtilities.invokeAndWait(() -> {});
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertEquals(List.of("to stdout", "to stderr"), Collections.list(CaptureOutput.m_listData.elements()));
		assertEquals(List.of(true, true), changes);
		CaptureOutput.m_jFrame.dispose();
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

		// The selection is made on the event thread, and the component list is then polled, since
		// filtering may finish later.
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
		// Only the value labels, which start with ": ", are collected; each component's values
		// must appear consecutively, and an unknown id shows its name followed by dashes.
		assertTrue(String.join("|", l).contains(": Sales Orders|: Sales order bus component|: Enabled|: http|: localhost|: 8080|: /sales"), l.toString());
		assertTrue(String.join("|", l).contains(": LN ERP DB Driver Test|: LN ERP DB Driver server for tests|: Disabled|: tcp|: localhost|: 7151|: /erpdb"), l.toString());
		assertTrue(String.join("|", l).contains(": unknown|: -|: -|: -"), l.toString());
		ui.dispose();
	}
}
