/*
 * Drives ServerDialog in a child JVM and checks what that JVM prints, because Exit ends the whole
 * process. The test launches this class's main with the same java binary and class path and with
 * user.home set to a temporary directory. It sends the child's standard output to a file, waits up
 * to 60 seconds, and compares the printed lines. The child waits for each window state before
 * printing one line per step: the combo lists, the filtered list, the Start error and the About
 * values. The test also reads the history file the dialog wrote under the temporary home.
 */
package com.branerix.ln.dbc.ERP;

import static com.branerix.Windows.all;
import static com.branerix.Windows.await;
import static com.branerix.Windows.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.base.server.ui.BaseAbout;

import java.awt.Window;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ServerDialog from its main in a child JVM (Exit ends the program): the child clicks through the window and prints what it shows. */
class ServerDialogTest {
	/**
	 * Passed to the child as user.home, so the dialog's configuration and history files are
	 * written here instead of the real home.
	 */
	@TempDir
	Path home;

	/**
	 * Items are cast to String, so a combo holding other objects would throw ClassCastException
	 * here.
	 */
	private static String items(JComboBox<?> c) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < c.getItemCount(); i++)
			l.add((String) c.getItemAt(i));
		return String.join(",", l);
	}

	private static Window showing(Class<?> type) throws InterruptedException {
		Window[] w = new Window[1];
		// The lambda cannot assign a local variable, so the one-element array carries the found
		// window out of the await condition.
		await(() -> (w[0] = Arrays.stream(Window.getWindows()).filter(x -> x.isShowing() && type.isInstance(x)).findFirst().orElse(null)) != null);
		return w[0];
	}

	public static void main(String[] args) throws Exception {
		ServerDialog.main(args);
		Window dialog = showing(ServerDialog.class);
		List<JComboBox> combos = all(dialog, JComboBox.class);
		JTextPane messages = all(dialog, JTextPane.class).get(0);
		String idle = "Server not running, select a BusComponent to start";
		// Both the idle message and three items in the second combo are awaited, so the printed
		// line never shows a half-filled list.
		await(() -> messages.getText().equals(idle) && combos.get(1).getItemCount() == 3);
		System.out.println(items(combos.get(0)) + " | " + items(combos.get(1)) + " | " + messages.getText());
		// Swing components are changed on the event dispatch thread, and invokeAndWait returns
		// only after the selection has been applied.
		SwingUtilities.invokeAndWait(() -> combos.get(0).setSelectedItem("Test"));
		// Selecting the Test category narrows the second combo to one BusComponent.
		await(() -> messages.getText().equals(idle) && combos.get(1).getItemCount() == 1);
		System.out.println(items(combos.get(1)));
		click(dialog, "Start");
		// Start replaces the idle text; the expected result is an error saying the component
		// cannot be started on this machine.
		await(() -> !messages.getText().equals(idle));
		System.out.println(messages.getText());
		click(dialog, "About");
		Window about = showing(BaseAbout.class);
		// Only the value labels start with ": ", and they are printed one after another on a
		// single line without separators.
		for (JLabel l : all(about, JLabel.class))
			if (l.getText().startsWith(": "))
				System.out.print(l.getText());
		System.out.println();
		click(about, "Close");
		// About must be gone before Exit is clicked on the dialog.
		await(() -> !about.isShowing());
		click(dialog, "Exit");
	}

	@Test
	void listsFiltersRefusesStartShowsAboutAndExits() throws Exception {
		// Standard error is inherited, so the child's failures appear in the test output; standard
		// output goes to the file "out" in the temporary home.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Duser.home=" + home,
				"-cp", System.getProperty("java.class.path"), ServerDialogTest.class.getName()).redirectError(ProcessBuilder.Redirect.INHERIT)
				.redirectOutput(home.resolve("out").toFile()).start();
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		// destroy stops a child that is still running after the timeout. The output is read before
		// the assertions, so a failure message shows what the child printed.
		p.destroy();
		List<String> out = Files.readAllLines(home.resolve("out"));
		assertTrue(ended, out.toString());
		assertEquals(0, p.exitValue());
		// One expected line for each println in main: the lists, the filtered list, the Start
		// message, and the About values.
		assertEquals(List.of("<All categories>,Database,ERP,Test | LN ERP DB Driver,LN ERP DB Driver Test,Sales Orders | Server not running, select a BusComponent to start",
				"LN ERP DB Driver Test",
				"Error while starting 'LN ERP DB Driver Test', this BusComponent cannot be started on this machine.",
				": 10.5.2.3377: null: null: null: LN ERP DB Driver Test: LN ERP DB Driver server for tests: Disabled: tcp: localhost: 7151: /erpdb"), out);
		// The history file holds Java-serialized objects; the first one is the selected
		// BusComponent name.
		try (ObjectInputStream history = new ObjectInputStream(Files.newInputStream(home.resolve(".lndbcconfig/LN ERP DB Driver/ServerDialog.history")))) {
			assertEquals("LN ERP DB Driver Test", history.readObject());
		}
	}
}
