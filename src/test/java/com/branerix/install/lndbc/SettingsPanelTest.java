/*
 * Tests the installer settings page for a user home folder and the 64-bit and 32-bit JVM folders,
 * loaded through PanelRunner with installer variables in a temporary directory. Pressing Next runs
 * okToContinue on the event thread while the test thread finds any modal dialog, answers it, and
 * then reads the result from a future. The tests check the variables set, the silent-install
 * properties file, the jvm.dll errors and question, and the buttons that refill fields from an
 * earlier installation.
 */
package com.branerix.install.lndbc;

import static com.branerix.Windows.all;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.install.actions.SilentAction;
import com.branerix.install.base.BaseCustomPanel;
import com.branerix.install.base.PanelRunner;
import com.branerix.install.base.Support;
import com.branerix.install.utils.InstallableUnit;

import java.awt.Container;
import java.awt.Window;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsPanelTest {
	@TempDir
	Path dir;

	private Support support;
	private BaseCustomPanel page;

	private void open(boolean earlier, String... vars) throws Exception {
		Properties p = new Properties();
		// vars are name-value pairs; with an odd count, vars[i + 1] throws.
		for (int i = 0; i < vars.length; i += 2)
			p.setProperty(vars[i], vars[i + 1]);
		support = new Support(new InstallableUnit(PanelRunner.KEY, dir.toString()), p);
		// Only when an earlier unit is given does the page show the buttons for current and
		// default values.
		if (earlier)
			support.setEarlierIU(new InstallableUnit(PanelRunner.KEY, dir.resolve("old").toString()));
		SwingUtilities.invokeAndWait(() -> {
			try {
				page = PanelRunner.load(support);
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	private String jvm(String name, boolean dll) throws Exception {
		Path d = Files.createDirectories(dir.resolve(name));
		// A folder counts as a JVM only when it holds jvm.dll; passing false gives a folder that
		// fails that check.
		if (dll)
			Files.createFile(d.resolve("jvm.dll"));
		return d.toString();
	}

	private List<String> fields() {
		return all(page, JTextField.class).stream().map(JTextField::getText).collect(Collectors.toList());
	}

	private void fill(String... values) throws Exception {
		List<JTextField> tf = all(page, JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < values.length; i++)
				tf.get(i).setText(values[i]);
		});
	}

	private void press(Container c, String text) throws Exception {
		// A null text matches the first button found, which serves dialogs with a single button.
		AbstractButton b = all(c, AbstractButton.class).stream().filter(x -> text == null || text.equals(x.getText())).findFirst().get();
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/** Presses Next: runs okToContinue on the event thread, as the host does. */
	private CompletableFuture<Boolean> next() {
		CompletableFuture<Boolean> f = new CompletableFuture<Boolean>();
		// invokeLater rather than invokeAndWait keeps the test thread free to answer a modal
		// dialog that blocks okToContinue.
		SwingUtilities.invokeLater(() -> f.complete(page.okToContinue()));
		return f;
	}

	/** Waits for the page's modal dialog, presses its button labelled answer (null: its only button), returns its text. */
	private String answer(String answer) throws Exception {
		// 200 tries at 50 ms give the dialog about ten seconds to appear, and its text is read
		// before the button is pressed.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					String text = all(w, JLabel.class).stream().map(JLabel::getText).collect(Collectors.joining());
					press(w, answer);
					return text;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	private String label(String key) {
		return support.getLabel(key);
	}

	@Test
	void nextWithValidFoldersSetsVariablesAndWritesSilentProperties() throws Exception {
		open(false);
		assertEquals(3, all(page, JTextField.class).size());
		assertTrue(all(page, AbstractButton.class).stream().noneMatch(b -> b.getText().equals(label("L_SELECT_CURRENT"))));
		// Both folders hold jvm.dll, so Next passes without a dialog and records the 32-bit DLL as
		// found with "1".
		String j64 = jvm("j64", true), j32 = jvm("j32", true);
		fill("/home/u", j64, j32);
		assertTrue(next().get(10, TimeUnit.SECONDS));
		Map<String, String> expected = Map.of("LNDBC_U_USERHOME", "/home/u", "LNDBC_U_JVM64", j64, "LNDBC_U_JVM32", j32, "LNDBC_JVMDLL32FOUND", "1");
		assertEquals(expected, support.getSetVariables());
		Properties silent = new Properties();
		try (Reader r = new FileReader(dir.resolve(SilentAction.FILE).toFile())) {
			silent.load(r);
		}
		// The silent properties file must hold exactly the variables the page set.
		assertEquals(expected, silent);
	}

	@Test
	void emptyJvm32WithNoneFoundAsksWhetherToContinue() throws Exception {
		open(false);
		fill("", jvm("j64", true), "");
		CompletableFuture<Boolean> no = next();
		// Answering No keeps the page and sets nothing; a second Next answered Yes continues and
		// records "0" and an empty 32-bit folder.
		assertEquals(label("E_JVMDLL32NOTFOUND2"), answer(label("L_NO")));
		assertFalse(no.get(10, TimeUnit.SECONDS));
		assertTrue(support.getSetVariables().isEmpty());
		CompletableFuture<Boolean> yes = next();
		answer(label("L_YES"));
		assertTrue(yes.get(10, TimeUnit.SECONDS));
		assertEquals("0", support.getSetVariables().get("LNDBC_JVMDLL32FOUND"));
		assertEquals("", support.getSetVariables().get("LNDBC_U_JVM32"));
	}

	@Test
	void jvmFolderWithoutJvmDllKeepsThePage() throws Exception {
		open(false);
		String good = jvm("good", true), bad = jvm("bad", false);
		// A 64-bit folder without jvm.dll and a 32-bit one without it give different errors, and
		// both keep the page.
		fill("", bad, good);
		CompletableFuture<Boolean> f = next();
		assertEquals(label("E_JVMDLLNOTFOUND"), answer(null));
		assertFalse(f.get(10, TimeUnit.SECONDS));
		fill("", good, bad);
		f = next();
		assertEquals(label("E_JVMDLL32NOTFOUND"), answer(null));
		assertFalse(f.get(10, TimeUnit.SECONDS));
		assertTrue(support.getSetVariables().isEmpty());
	}

	@Test
	void earlierInstallationOffersDefaultAndCurrentValues() throws Exception {
		open(true, "LNDBC_U_BSE_PROTOCOL", "BaanLoginSSL", "LNDBC_USERHOME", "/home/g", "LNDBC_JVM64", "/j/64", "LNDBC_JVM32", "/j/32",
				"LNDBC_U_USERHOME", "/home/c", "LNDBC_U_JVM64", "/c/64", "LNDBC_U_JVM32", "/c/32");
		press(page, label("L_SELECT_CURRENT"));
		assertEquals(List.of("/home/c", "/c/64", "/c/32"), fields());
		press(page, label("L_SELECT_DEFAULT"));
		// The default home comes from the environment variable when it is set, otherwise from the
		// installer variable.
		String home = System.getenv("LNDBC_USERHOME");
		assertEquals(List.of(home == null ? "/home/g" : home, "/j/64", "/j/32"), fields());
	}
}
