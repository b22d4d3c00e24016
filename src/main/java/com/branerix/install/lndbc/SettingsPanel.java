/*
 * Collects three folders for the installer (a user home, a 64-bit JVM folder and a 32-bit JVM
 * folder), prefills them, lets the user browse for each one, and checks that the JVM folders
 * contain jvm.dll. skip() caches the current and any existing installable unit, and setupUI() and
 * updateDefault() read that cached unit, so skip() must run first. getComps() builds the text
 * fields, and it fills them from defaults or from the LNDBC_U_* variables, depending on the static
 * selectionMode. On continue, okToContinue() reads the fields, runs checkJVM(), and then
 * writeData() stores the values as installer variables and as silent properties.
 */
package com.branerix.install.lndbc;

import com.branerix.install.actions.FindExistingIUs;
import com.branerix.install.actions.SilentAction;
import com.branerix.install.base.BaseCustomPanel;
import com.branerix.install.base.BaseTextPanel;
import com.branerix.install.utils.ChoiceDialog;
import com.branerix.install.utils.GeneralUtils;
import com.branerix.install.utils.InstallableUnit;
import com.branerix.install.utils.InstallerUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Settings panel whose two extra buttons, shown only over an existing installation, switch the
 * field contents between computed defaults and the values already stored.
 */
public class SettingsPanel extends BaseCustomPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Values for selectionMode: DEFAULT fills the fields through updateDefault(), and CURRENT
	 * fills them from the stored LNDBC_U_* variables.
	 */
	private static final int DEFAULT = 0;
	private static final int CURRENT = 1;

	private String m_userHome = "";
	private String m_jvm64 = "";
	private String m_jvm32 = "";
	private InstallableUnit m_iu = null;
	private InstallableUnit m_existingIU = null;
	/**
	 * Static, so every instance of this panel shares the mode, and the mode lasts after the panel
	 * is left.
	 */
	private static int selectionMode = DEFAULT;
	/**
	 * Index 0 is the user home, 1 the 64-bit JVM folder and 2 the 32-bit JVM folder; getComps()
	 * allocates the array.
	 */
	private JTextField[] m_tf;
	
	/**
	 * Never asks to skip the panel; it is used to cache the units that setupUI() and
	 * updateDefault() depend on.
	 */
	public boolean skip() {
		m_iu = m_support.getCurrentIU();
		m_existingIU = FindExistingIUs.getExistingIU(m_support, m_iu.getKey());
		return false;
	}
	
	@Override
	public boolean setupUI() throws Exception {
		boolean res = super.setupUI();
		if(res && m_existingIU != null) {
			addButton("L_SELECT_DEFAULT");
			addButton("L_SELECT_CURRENT");
			GeneralUtils.makeButtonsSameSize(getEastPane(), true, false);
		}
		return res;
	}
	
	public String getTitle() {
		return InstallerUtils.getLabel(m_support, "L_SETTINGS_PANEL");
	}

	/**
	 * Needs m_tf to have been filled by getComps(). Switching to CURRENT means the next build of
	 * the fields shows the values just saved.
	 */
	public boolean okToContinue() {
		m_userHome = m_tf[0].getText();
		m_jvm64 = m_tf[1].getText();
		m_jvm32 = m_tf[2].getText();
		Hashtable<String, String> props;
		props = new Hashtable<String, String>();
		// checkJVM() may replace an empty JVM path with a detected folder and adds
		// LNDBC_JVMDLL32FOUND to props, so writeData() stores both of these.
		if(!checkJVM(props))
			return false;

		writeData(props);
		selectionMode = CURRENT;
		return true;
	}

	/**
	 * Keeps the installer variables and the silent properties file in step for the same three
	 * keys, plus any entries already in props.
	 */
	protected void writeData(Hashtable<String, String> props) {
		m_support.setVariable("LNDBC_U_USERHOME", m_userHome);
		m_support.setVariable("LNDBC_U_JVM64", m_jvm64);
		m_support.setVariable("LNDBC_U_JVM32", m_jvm32);
		props.put("LNDBC_U_USERHOME", m_userHome);
		props.put("LNDBC_U_JVM64", m_jvm64);
		props.put("LNDBC_U_JVM32", m_jvm32);
		SilentAction.writeSilentProperties(m_support, props);
	}

	protected String[] getLabels() {
		String s[] = new String[3];
		s[0] = getLabelHtml("L_SETTINGS_USERHOME", BaseTextPanel.getDefaultFontColor(), InstallerUtils.NORMAL);
		s[1] = getLabelHtml("L_SETTINGS_JVM64", BaseTextPanel.getDefaultFontColor(), InstallerUtils.NORMAL);
		s[2] = getLabelHtml("L_SETTINGS_JVM32", BaseTextPanel.getDefaultFontColor(), InstallerUtils.NORMAL);
		return s;
	}

	protected Vector<Object> getComps() {
		m_comps = new Vector<Object>();
		m_tf = new JTextField[3];
		// The two checks are separate ifs, but selectionMode holds only one of the two values, so
		// only one update runs.
		if(selectionMode == DEFAULT) 
			updateDefault();
		if(selectionMode == CURRENT)
			updateCurrent();
		String browse = InstallerUtils.getLabel(m_support, "L_INSTALLFOLDER_BROWSE");
		addFolderComp(0, m_userHome, browse, "L_SETTINGS_USERHOME");
		addFolderComp(1, m_jvm64, browse, "L_SETTINGS_JVM64");
		addFolderComp(2, m_jvm32, browse, "L_SETTINGS_JVM32");
		return m_comps;
	}
	
	/**
	 * Puts a text field for index i and a browse button into one panel and adds it to m_comps.
	 */
	private void addFolderComp(int i, String folder, String browse, String name) {
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		m_tf[i] = new JTextField();
		m_tf[i].setText(folder);
		p.add(m_tf[i], BorderLayout.CENTER);
		JButton b = new JButton(browse);
		b.addActionListener(this);
		// The label key doubles as the action command, which lets actionPerformed() route the
		// click to chooseFolder() with the matching index.
		b.setActionCommand(name);
		p.add(b, BorderLayout.EAST);
		m_comps.addElement(p);
	}
	
	/**
	 * For the two select buttons, reloads the values, records the mode for later rebuilds of the
	 * fields, and pushes the values into the fields. Browse clicks open a folder chooser for the
	 * field that matches the command.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		if(event.getActionCommand().equals("L_SELECT_DEFAULT")) {
			updateDefault();
			selectionMode = DEFAULT;
			m_tf[0].setText(m_userHome);
			m_tf[1].setText(m_jvm64);
			m_tf[2].setText(m_jvm32);
		}
		else if(event.getActionCommand().equals("L_SELECT_CURRENT")) {
			updateCurrent();
			selectionMode = CURRENT;
			m_tf[0].setText(m_userHome);
			m_tf[1].setText(m_jvm64);
			m_tf[2].setText(m_jvm32);
		}
		else if(event.getActionCommand().equals("L_SETTINGS_USERHOME")) 
				chooseFolder(0);
		else if(event.getActionCommand().equals("L_SETTINGS_JVM64")) 
			chooseFolder(1);
		else if(event.getActionCommand().equals("L_SETTINGS_JVM32")) 
			chooseFolder(2);
	}
	
	/**
	 * Opens the chooser at the folder currently typed in field i and allows only directories.
	 */
	private void chooseFolder(int i) {
		String path = "";
		if(m_tf[i] != null)
			path = m_tf[i].getText();
		JFileChooser chooser = new JFileChooser(new File(path));
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// A throwaway frame serves as the dialog owner and is disposed as soon as the dialog
		// returns.
		JFrame owner = new JFrame();
		int returnValue = chooser.showOpenDialog(owner);
		owner.dispose();
		// Cancel or close leaves the field unchanged.
		if(returnValue != JFileChooser.APPROVE_OPTION)
			return;
		String folder = chooser.getSelectedFile().getAbsolutePath();
		if(folder != null && m_tf[i] != null) {
			m_tf[i].setText(folder);
			m_tf[i].requestFocus();
		}
	}
	
	/**
	 * Each value is filled in order, and a later source is used only if the value is still null or
	 * empty.
	 */
	private void updateDefault() {
		String prot = m_support.substitute("LNDBC_U_BSE_PROTOCOL");
		String home = "";
		String fname = "";
		
		// With an existing installation the defaults come from the environment,
		// otherwise the 64-bit JVM folder is derived from the installer's Java home
		if(m_existingIU != null) {
			fname = m_existingIU.getDir() + File.separator + "Properties.txt";
			try {
				home = "UserHome";
				// Try to read User Home
				m_userHome = System.getenv("LNDBC_USERHOME");
				home = "jvm64";
				// Try to read JVM64 Home
				m_jvm64 = System.getenv("LNDBC_JVM64");
				home = "jvm32";
				// Try to read JVM32 Home
				m_jvm32 = System.getenv("LNDBC_JVM32");
			}
			catch (Exception e) {
				String caption = InstallerUtils.getLabel(m_support, "L_ERROR");
				String msg = InstallerUtils.getLabeln(m_support, "E_PROPERTYREAD", new String[]{home, fname});
				InstallerUtils.ShowMessage(m_support, caption, msg);
			}
		}
		else {
			String java = m_support.substitute("INSTALLER_JAVA_HOME");
			// With INSTALLER_JAVA_HOME set to C:\jdk on Windows, the result is
			// C:\jdk\jre\bin\server. With it empty, the result is the JRE home plus bin\server.
			if (java.isEmpty()) {
				String jre = m_support.substitute("INSTALLER_JRE_HOME");
				m_jvm64 = jre + File.separator + "bin" + File.separator + "server";
			}
			else {
				m_jvm64 = java + File.separator + "jre" + File.separator + "bin" + File.separator + "server";
			}
		}
		
		// No UserHome obtained yet: fall back to the global UserHome for BaanLoginSSL
		if((m_userHome == null || m_userHome.isEmpty()) && prot.equals("BaanLoginSSL"))
			m_userHome = m_support.substitute("LNDBC_USERHOME");
		
		// The last fallback for each JVM folder is GeneralUtils.getJvmDllFolder(), called with
		// false for 64-bit and true for 32-bit. Any exception is shown to the user, and the values
		// found so far are kept.
		try {
			// Try to read JVM64 Home
			if(m_jvm64 == null || m_jvm64.isEmpty())
				m_jvm64 = m_support.substitute("LNDBC_JVM64");
			if(m_jvm64 == null || m_jvm64.isEmpty())
				m_jvm64 = GeneralUtils.getJvmDllFolder(false);
			// Try to read JVM32 Home
			if(m_jvm32 == null || m_jvm32.isEmpty())
				m_jvm32 = m_support.substitute("LNDBC_JVM32");
			if(m_jvm32 == null || m_jvm32.isEmpty())
				m_jvm32 = GeneralUtils.getJvmDllFolder(true);
		}
		catch (Exception e)	{
			String caption = InstallerUtils.getLabel(m_support, "L_ERROR");
			InstallerUtils.ShowMessage(m_support, caption, e.getMessage());
		}
	}

	/**
	 * Reads back the LNDBC_U_* values that writeData() stores.
	 */
	private void updateCurrent() {
		m_userHome = m_support.substitute("LNDBC_U_USERHOME");
		m_jvm64 = m_support.substitute("LNDBC_U_JVM64");
		m_jvm32 = m_support.substitute("LNDBC_U_JVM32");
	}
	
	/**
	 * Returns false after showing a message when a check fails, and true once the 32-bit flag has
	 * been recorded.
	 */
	private boolean checkJVM(Hashtable<String, String> props) {
		String jvm32 = "0";
		try {
			String path, caption, msg;
			// Check JVM 64bit...
			if (!m_jvm64.isEmpty()) {
				// A path containing Bundled_JRE is accepted without looking for jvm.dll.
				if(!m_jvm64.contains("Bundled_JRE") && !(new File(m_jvm64 + File.separator + "jvm.dll")).exists()) {
					caption = InstallerUtils.getLabel(m_support, "L_ERROR");
					msg = InstallerUtils.getLabel(m_support, "E_JVMDLLNOTFOUND");
					InstallerUtils.ShowMessage(m_support, caption, msg);
					return false;
				}
			}
			else {
				// For an empty field, a detected folder is accepted only if it holds jvm.dll.
				path = GeneralUtils.getJvmDllFolder(false);
				if(path != null && !(new File(path + File.separator + "jvm.dll")).exists())
					path = null;
				if(path == null || path.isEmpty()) {
					caption = InstallerUtils.getLabel(m_support, "L_ERROR");
					msg = InstallerUtils.getLabel(m_support, "E_JVMDLLNOTFOUND");
					InstallerUtils.ShowMessage(m_support, caption, msg);
					return false;
				}
				m_jvm64 = path;
			}
			// Check JVM 32bit...
			if (!m_jvm32.isEmpty()) {
				if((new File(m_jvm32 + File.separator + "jvm.dll")).exists())
				{
					jvm32 = "1";
				}
				else {
					caption = InstallerUtils.getLabel(m_support, "L_ERROR");
					msg = InstallerUtils.getLabel(m_support, "E_JVMDLL32NOTFOUND");
					InstallerUtils.ShowMessage(m_support, caption, msg);
					return false;
				}
			}
			else {
				// A missing 32-bit JVM is not an error here. The user is asked, No cancels the
				// step, and Yes continues with the flag set to 0.
				path = GeneralUtils.getJvmDllFolder(true);
				if(path != null && !(new File(path + File.separator + "jvm.dll")).exists())
					path = null;
				if(path == null || path.isEmpty()) {
					// Ask whether to continue without a 32-bit JVM
					ChoiceDialog dialog = new ChoiceDialog();
					String yes = InstallerUtils.getLabel(m_support, "L_YES");
					String no = InstallerUtils.getLabel(m_support, "L_NO");
					String caption2 = InstallerUtils.getLabel(m_support, "L_INFO");
					String msg2 = InstallerUtils.getLabel(m_support, "E_JVMDLL32NOTFOUND2");
					Vector<String> choices = new Vector<String>();
					choices.addElement(yes);
					choices.addElement(no);
					dialog.create(caption2, msg2, choices);
					if(dialog.getAnswer().equals(no))
						return false;
					jvm32 = "0";
				}
				else {
					jvm32 = "1";
					m_jvm32 = path;
				}
			}
		}
		catch (Exception e) {
			String caption = InstallerUtils.getLabel(m_support, "L_ERROR");
			InstallerUtils.ShowMessage(m_support, caption, e.getMessage());
			return false;
		}
		// The flag is 1 only when a 32-bit folder with jvm.dll was typed in or detected.
		m_support.setVariable("LNDBC_JVMDLL32FOUND", jvm32);
		props.put("LNDBC_JVMDLL32FOUND", jvm32);
		return true;
	}
	
	public boolean okToGoPrevious() {
		return true;
	}

	public void panelIsDisplayed() {}

	protected String getTopPanelText() {
		return (getHeaderHtml("L_SETTINGS_HEADER", BaseTextPanel.getDefaultFontColor(), InstallerUtils.LARGE));
	}
	
	protected String getBottomPanelText() {
		return getLabelHtml("L_SETTINGS_FOOTER", BaseTextPanel.getDefaultFontColor(), InstallerUtils.NORMAL, false, false, false);
	}
}
