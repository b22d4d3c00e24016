/*
 * Drives the Swing TestQueryDialog end to end. It fills the text fields, saves them to a file
 * through one window's file chooser, and opens that file in a second window, whose fields must
 * match. It then clicks Run and checks the rows printed on the console. open, choose and texts
 * find windows and fields through the statically imported await, click and all.
 */
package com.branerix.ln.dbc.jdbc;

import static com.branerix.Windows.all;
import static com.branerix.Windows.await;
import static com.branerix.Windows.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.stub.backend.BackendServer;

import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TestQueryDialogTest
{
	@TempDir
	Path dir;

	private static Frame open(List<Frame> before) throws InterruptedException
	{
		TestQueryDialog.main(new String[0]);
		Frame[] f = new Frame[1];
		// The new frame is the first showing frame not in before, which lets the second open skip
		// the first window; the one-element array carries the match out of the lambda.
		await(() -> (f[0] = Arrays.stream(Frame.getFrames()).filter(x -> x.isShowing() && !before.contains(x)).findFirst().orElse(null)) != null);
		return f[0];
	}

	private static void choose(Frame f, String button, File file) throws Exception
	{
		click(f, button);
		JFileChooser[] c = new JFileChooser[1];
		await(() -> (c[0] = Arrays.stream(Window.getWindows()).filter(Window::isShowing)
				.flatMap(w -> all(w, JFileChooser.class).stream()).findFirst().orElse(null)) != null);
		// Selecting and approving run on the event dispatch thread, as Swing requires, and
		// invokeAndWait blocks until they have run.
		SwingUtilities.invokeAndWait(() -> { c[0].setSelectedFile(file); c[0].approveSelection(); });
	}

	private static List<String> texts(Frame f)
	{
		return all(f, JTextField.class).stream().map(JTextField::getText).toList();
	}

	@Test
	void reopensTheSavedFieldsAndRunsTheQueryOnTheConsole() throws Exception
	{
		BackendServer backend = Backend.start();
		Frame f = open(List.of());
		// Fields are filled in the order that all returns them, so this list must follow the
		// dialog's field order; the empty strings clear the fields between the password and the
		// query.
		List<String> values = List.of("localhost", "/opt/bse", "BaanLogin", "" + backend.getPort(), Backend.USER, Backend.PASSWORD,
				"", "", "", "", "", "", "", "select bpid, nama from tccom100 where company_nr = 0");
		List<JTextField> fields = all(f, JTextField.class);
		SwingUtilities.invokeAndWait(() -> { for (int i = 0; i < values.size(); i++) fields.get(i).setText(values.get(i)); });

		File file = dir.resolve("select.txt").toFile();
		choose(f, "Save", file);
		// Saving can finish after the chooser closes, so the test waits for the file to have
		// content before opening it.
		await(() -> file.length() > 0);
		Frame second = open(List.of(f));
		choose(second, "Open", file);
		await(() -> texts(second).equals(values));
		assertEquals(values, texts(second));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			click(second, "Run");
			// An empty task waits until the events queued before it have been processed, and only
			// then is System.out restored.
			SwingUtilities.invokeAndWait(() -> {});
		}
		finally {
			System.setOut(console);
			backend.close();
		}
		assertTrue(out.toString().contains(" BP0000001     | Alpha Trading |\n BP0000002     | Beta Logistics|\n BP0000003     | Gamma Retail  |\n"), out.toString());
		f.dispose();
		second.dispose();
	}
}
