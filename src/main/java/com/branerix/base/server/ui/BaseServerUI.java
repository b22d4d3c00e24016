/*
 * Swing control window for a server runtime. It lists BusComponent ids from the directory toolkit
 * by category, lets the user start and stop one through IServerRuntime, and shows call and error
 * counts, two LEDs and a message pane. The constructor builds a fixed-position layout and launches
 * a background LoadBusComponents, which fills the combo boxes and re-enables the controls through
 * the event queue. startServerRuntime and setServerResources then supply the runtime, the title,
 * the images and the config path. The selected BusComponent is saved to a per-title history file
 * on exit and restored after each load, and closing or Exit stops the runtime if one was set and
 * ends the JVM.
 */
package com.branerix.base.server.ui;

import com.branerix.base.server.IServerRuntime;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

public class BaseServerUI extends javax.swing.JFrame {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Sentinel first entry of the category combo; choosing it lists every BusComponent id instead
	 * of filtering by category.
	 */
	private static final String CATEGORY_ALL = "<All categories>";
	
	/**
	 * Set by startServerRuntime and used by the Start, Stop and About handlers and by exitServer.
	 */
	private IServerRuntime serverImpl = null;
	/**
	 * Both counters are raised by SetStats and reset to zero by the Stop handler.
	 */
	private int iErrors = 0;
	private int iCalls = 0;
	/**
	 * Id returned by startComponent; a negative value means the start failed, otherwise it is
	 * passed back to stopComponent on Stop.
	 */
	private int iServerId = 0;
	/**
	 * Id of the running BusComponent, or null while none is started; handed to the About dialog.
	 */
	private String m_startedBusComponent = null;
	/**
	 * Static, so the Show/Close Output state is shared across instances, matching the static
	 * CaptureOutput window.
	 */
	private static boolean bOutput = false;
	private boolean OutputEnabled = false;
	/**
	 * Cleared by setInitError; a load that finishes afterwards then leaves the controls disabled.
	 */
	private boolean m_enabled = true;
	/**
	 * True while a LoadBusComponents run is in progress, so category selections caused by filling
	 * the combo do not start another load.
	 */
	private boolean m_loading = false;
	private com.branerix.base.impl.about.IInstallationComponentInfo m_componentInfo = null;

	/**
	 * Null until setServerResources builds it from the component title; loadUI creates this
	 * directory.
	 */
	private static String s_cfgdir = null;
	/**
	 * Starts as a base name; setServerResources turns it into the full history file path read by
	 * loadUI and written by saveUI.
	 */
	private static String CFG = "ServerDialog"; // NOI18N
	
	private HBSharedLED m_ledStarted;
	private HBSharedLED m_ledBusy;
	

	/** 
	 * Creates the BaseServerUI and starts loading the BusComponents.
	 */
	public BaseServerUI() { super();
		// Must run first, because every widget field used below is created there.
		initComponents();

		// set fonts
		TextMessages.setFont(jLabel1.getFont());
		ComboCategories.setFont(jLabel1.getFont());
		ComboBusComponents.setFont(jLabel1.getFont());
	
		TextMessages.setAutoscrolls(true);
		ButtonStart.setMnemonic('s'); // NOI18N
		// The wait cursor stays until the background load resets it.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		// Together with the closing listener from initComponents, closing the frame both disposes
		// it and ends the process through exitServer.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
				exitServer();

			}
		});

		// Starts the unfiltered directory load; its window updates are queued to the event thread.
		new LoadBusComponents(CATEGORY_ALL);
		m_ledStarted = new HBSharedLED();
		m_ledBusy = new HBSharedLED();
		getContentPane().add(m_ledStarted);
		m_ledStarted.setColor(Color.red);
		// The content pane has a null layout, so the LEDs need explicit bounds beside the Started
		// and Busy labels.
		m_ledStarted.setBounds(204, 46, 14, 14);
		getContentPane().add(m_ledBusy);
		m_ledBusy.setBounds(204, 62, 14, 14);
		ButtonStop.setEnabled(false);
		setSize(256, 367);
		Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		// Centres the frame: on a 1920x1080 screen the 256x367 frame gives (1664/2, 713/2) = (832,
		// 356) after integer division.
		setLocation((int) (screenSize.getWidth() - getWidth()) / 2,
				(int) (screenSize.getHeight() - getHeight()) / 2);
	}

	
	public void showFatalError (String error) {
		JOptionPane.showMessageDialog(this, error, "Fatal Error", JOptionPane.ERROR_MESSAGE);
	}
	
	
    /**
     * Stops component id 0 and the runtime if one was set, then saves the selection; saveUI must
     * run before System.exit or the selection is lost.
     */
    private void exitServer() {
		if (serverImpl != null) {
		            serverImpl.stopComponent(0);
		            serverImpl.stopServerRuntime();
		}
		saveUI();
		System.exit(0);
	}

	/** 
	 * Sets the server runtime used by this dialog.
	 * @param serverImpl reference to a server runtime object
	 */
	public void startServerRuntime(IServerRuntime serverImpl) { 
		this.serverImpl = serverImpl;
	}
	
	/** 
	 * Shows an initialisation error and disables the controls.
	 * @param error The error message to display.
	 */
	public void setInitError(String error) {
		// Clearing m_enabled keeps a load that completes later from re-enabling the controls.
		m_enabled = false;
		TextMessages.setText(error);
		m_ledStarted.setColor(Color.red);
		ButtonStop.setEnabled(false);
		ButtonStart.setEnabled(false);
		ComboCategories.setEnabled(false);
		ComboBusComponents.setEnabled(false);
		m_enabled = false;
	}

	/**
	 * Loads the saved BusComponent selection.
	 */
	private void loadUI() {
		// Reads one serialized object from CFG and selects it; a missing or unreadable file is
		// ignored and the current selection stays. Needs s_cfgdir set by setServerResources.
		try {
			new File(s_cfgdir).mkdirs();
			try (FileInputStream fis = new FileInputStream(CFG);
					ObjectInputStream ois = new ObjectInputStream(fis)) {
				Object o = ois.readObject();
				ComboBusComponents.setSelectedItem(o);
				ComboBusComponents.repaint();
			}
		} catch (IOException ioe) {
		} catch (ClassNotFoundException cnf) {
		}
	}

	/**
	 * Saves the current BusComponent selection on exit.
	 */
	private void saveUI() {
		// Writes the selected item to CFG only when something is selected; write failures are
		// ignored.
		try {
			Object o = ComboBusComponents.getSelectedItem();
			if (o != null) {
				FileOutputStream fos = new FileOutputStream(CFG);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(o);
				oos.close();
			}
		} catch (IOException ioe) {
		}
	}

	/**
	 * Marks the Busy LED on.
	 */
	public void dispatchstart() {
		m_ledBusy.setColor(Color.orange);

	}

	/**
	 * Marks the Busy LED off.
	 */
	public void dispatchstop() {
		m_ledBusy.setColor(Color.black);

	}

	/**
	 * Increments the number of calls and, on failure, of errors.
	 */
	public void SetStats(boolean result) {
		// Each call adds one, e.g. results true, false, true show Calls 3 and Errors 1; the errors
		// label is refreshed only when the count changes.
		iCalls++;
		if (!result) {
			iErrors++;
			LabelErrors.setText(iErrors + "");
		}
		LabelCalls.setText(iCalls + "");
	}

	/**
	 * Display some output in the message panel
	 * @param msg The text to display in the message panel
	 */
		public void output(String msg) {
		TextMessages.setText(msg);
	}
	
	/**
	 * Display an error in the Server Status Dialog
	 * @param msg The error text to display.
	 */

	public void error(String msg) {
		TextMessages.setText(msg);
		// Besides setting the message pane, shows a modal error dialog that blocks until
		// dismissed.
		javax.swing.JOptionPane.showMessageDialog(this, msg, "Server Error",
				javax.swing.JOptionPane.ERROR_MESSAGE);
	}

 
	
	/** 
	 * Builds the GUI components.
	 */
	private void initComponents() {
		// Start, Stop and both combo boxes are created disabled; a successful load enables all but
		// Stop.
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		ButtonStop = new javax.swing.JButton();
		ButtonStart = new javax.swing.JButton();
		ComboCategories = new javax.swing.JComboBox<String>();
		// Every category selection, including ones fired while items are added, reaches
		// ComboCategoriesActionPerformed.
		ComboCategories.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ComboCategoriesActionPerformed(evt);
			}
		});
		ComboBusComponents = new javax.swing.JComboBox<String>();
		_LabelCalls = new javax.swing.JLabel();
		_LabelErrors = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		jLabel7 = new javax.swing.JLabel();
		jLabel8 = new javax.swing.JLabel();
		LabelCalls = new javax.swing.JLabel();
		LabelErrors = new javax.swing.JLabel();
		ButtonAbout = new javax.swing.JButton();
		ButtonExit = new javax.swing.JButton();
		TextMessages = new javax.swing.JTextPane();
		ButtonOutput = new javax.swing.JButton();

		getContentPane().setLayout(null);

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("-"); 
		setBackground(Color.black);
		setResizable(false);
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent evt) {
				closeDialog(evt);
			}
		});

		jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); 
		jLabel1.setText("Messages"); 
		getContentPane().add(jLabel1);
		jLabel1.setBounds(12, 210, 80, 20);

		jLabel2.setBorder(new javax.swing.border.BevelBorder(
				javax.swing.border.BevelBorder.LOWERED));
		getContentPane().add(jLabel2);
		jLabel2.setBounds(10, 10, 120, 70);

		ButtonStop.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); 
		ButtonStop.setText("Stop"); 
		ButtonStop.setToolTipText("Stops selected BusComponent"); 
		ButtonStop.setEnabled(false);
		ButtonStop.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ButtonStopActionPerformed(evt);
			}
		});

		getContentPane().add(ButtonStop);
		ButtonStop.setBounds(170, 188, 70, 22);

		ButtonStart.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); 
		ButtonStart.setText("Start"); 
		ButtonStart.setToolTipText("Starts selected BusComponent"); 
		ButtonStart.setMargin(new java.awt.Insets(2, 16, 2, 16));
		ButtonStart.setEnabled(false);
		ButtonStart.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ButtonStartActionPerformed(evt);
			}
		});

		getContentPane().add(ButtonStart);
		ButtonStart.setBounds(94, 188, 70, 22);

		ComboCategories.setToolTipText("BusComponent Category"); 
		ComboCategories.setRequestFocusEnabled(false);
		ComboCategories.setEnabled(false);
		getContentPane().add(ComboCategories);
		ComboCategories.setBounds(10, 110, 230, 20);

		ComboBusComponents.setToolTipText("BusComponent ID to start"); 
		ComboBusComponents.setRequestFocusEnabled(false);
		ComboBusComponents.setEnabled(false);
		getContentPane().add(ComboBusComponents);
		ComboBusComponents.setBounds(10, 160, 230, 20);

		_LabelCalls.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); 
		_LabelCalls.setText("Calls"); 
		getContentPane().add(_LabelCalls);
		_LabelCalls.setBounds(150, 10, 70, 16);

		_LabelErrors.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); 
		_LabelErrors.setText("Errors"); 
		getContentPane().add(_LabelErrors);
		_LabelErrors.setBounds(150, 26, 70, 16);

		jLabel5.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); 
		jLabel5.setText("Started"); 
		getContentPane().add(jLabel5);
		jLabel5.setBounds(150, 42, 70, 16);

		jLabel6.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); 
		jLabel6.setText("Busy"); 
		getContentPane().add(jLabel6);
		jLabel6.setBounds(150, 58, 70, 16);

		jLabel7.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); 
		jLabel7.setText("Select BusComponent Category:"); 
		getContentPane().add(jLabel7);
		jLabel7.setBounds(12, 90, 230, 20);

		jLabel8.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); 
		jLabel8.setText("Select BusComponent:"); 
		getContentPane().add(jLabel8);
		jLabel8.setBounds(12, 140, 167, 20);

		LabelCalls.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); 
		LabelCalls.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		LabelCalls.setText("0");
		getContentPane().add(LabelCalls);
		LabelCalls.setBounds(190, 10, 40, 16);

		LabelErrors.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); 
		LabelErrors.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		LabelErrors.setText("0");
		getContentPane().add(LabelErrors);
		LabelErrors.setBounds(190, 26, 40, 16);

		ButtonAbout.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); 
		ButtonAbout.setText("About"); 
		ButtonAbout.setToolTipText("About this Server"); 
		ButtonAbout.setMargin(new java.awt.Insets(2, 16, 2, 16));
		ButtonAbout.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ButtonAboutActionPerformed(evt);
			}
		});

		getContentPane().add(ButtonAbout);
		ButtonAbout.setBounds(95, 310, 70, 22);

		ButtonExit.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); 
		ButtonExit.setText("Exit"); 
		ButtonExit.setToolTipText("Exits this server"); 
		ButtonExit.setMargin(new java.awt.Insets(2, 16, 2, 16));
		ButtonExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ButtonExitActionPerformed(evt);
			}
		});

		getContentPane().add(ButtonExit);
		ButtonExit.setBounds(170, 310, 70, 22);

		TextMessages.setBackground(java.awt.SystemColor.control);
		TextMessages.setBorder(new javax.swing.border.BevelBorder(
				javax.swing.border.BevelBorder.LOWERED));
		TextMessages.setEditable(false);
		getContentPane().add(TextMessages);
		TextMessages.setBounds(10, 230, 230, 70);
		
		ButtonOutput.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)); // NOI18N
		ButtonOutput.setText("Show Output"); // NOI18N
		ButtonOutput.setToolTipText("Show Server Output"); // NOI18N
		ButtonOutput.setMargin(new java.awt.Insets(2, 0, 2, 0));
		ButtonOutput.setName("ButtonOutput"); // NOI18N
		ButtonOutput.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ButtonOutputActionPerformed(evt);
			}
		});

		getContentPane().add(ButtonOutput);
		ButtonOutput.setBounds(10, 310, 78, 22);
	}

	/**
	 * Toggles the CaptureOutput window.
	 */
	private void ButtonOutputActionPerformed(ActionEvent evt) {
		// Flips the shared flag and shows or disposes the static capture window, labeling the
		// button with the next action; needs CaptureOutput.start, which setServerResources calls
		// only when output is enabled and otherwise removes this button.
		bOutput=!bOutput;
		CaptureOutput.show(bOutput);
		if (bOutput) {
			ButtonOutput.setText("Close Output");
		} else {
			ButtonOutput.setText("Show Output");
		}
	} 
	
	void setCaptureOutputClosed() {
		// Called when the capture frame is closed from its own window, so the flag and button
		// label match its state again.
		if (bOutput) {
			ButtonOutput.setText("Show Output");
			bOutput=false;
		}
	}
	
	/**
	 * This method is called to show even more information about the server.
	 */
	private void ButtonAboutActionPerformed(ActionEvent evt) {
		BaseAbout w = new BaseAbout(this, m_componentInfo, serverImpl,
				m_startedBusComponent);
		w.setVisible(true);

	}

	/**
	 * This method is called upon exit.
	 */
	private void ButtonExitActionPerformed(ActionEvent evt) {
		exitServer();
	} 
	
	private JButton ButtonStop;
	/**
	 * This method is called to stop a BusComponent.
	 */
	private void ButtonStopActionPerformed(ActionEvent evt) {
		// Stops the id from the last successful start, turns the Started LED red, unlocks
		// selection and resets both counters and labels to zero.
		serverImpl.stopComponent(iServerId);
		m_ledStarted.setColor(Color.red);
		TextMessages.setText("Server not running, select a BusComponent to start"); 
		ButtonStop.setEnabled(false);
		ButtonStart.setEnabled(true);
		m_startedBusComponent = null;
		ComboCategories.setEnabled(true);
		ComboBusComponents.setEnabled(true);
		iErrors = 0;
		iCalls = 0;
		LabelErrors.setText(iErrors + "");
		LabelCalls.setText(iCalls + "");

	}

	/**
	 * This method is called to start a BusComponent.
	 */
	private void ButtonStartActionPerformed(ActionEvent evt) {
		// A negative id leaves Start enabled and only reports the failure; otherwise selection
		// locks until Stop.
		m_startedBusComponent = ((String) ComboBusComponents.getSelectedItem());
		iServerId = serverImpl.startComponent(m_startedBusComponent);
		if (iServerId < 0) {
			TextMessages.setText("Error while starting '" + m_startedBusComponent + "', this BusComponent cannot be started on this machine."); 
		} else {
			ButtonStop.setEnabled(true);
			ButtonStart.setEnabled(false);
			TextMessages.setText("Server for '" + m_startedBusComponent + "' running"); 
			m_ledStarted.setColor(Color.green);
			ComboCategories.setEnabled(false);
			ComboBusComponents.setEnabled(false);
		}
	} 

	/**
	 * This method is called to load all BusComponents of a Category into the correct comboboxes.
	 */
	private void ComboCategoriesActionPerformed(ActionEvent evt) {
		String category = ComboCategories.getSelectedItem().toString(); 

		// Adding the first item to an empty combo selects it and fires this listener, so loads
		// triggered during filling are ignored.
		if (!m_loading) {
			new LoadBusComponents(category);
		}
	} 

	/**
	 * Closes the dialog
	 */
	private void closeDialog(java.awt.event.WindowEvent evt) { 
		setVisible(false); // hide the Dialog
		dispose(); // free the system resources
	} 

	/**
	 * Loads the BusComponents of a category into the combo box on a background thread.
	 * The category combo box is filled first if it is still empty.
	 */
	private class LoadBusComponents {
		private String m_category;

		public LoadBusComponents(String category) {
			// Set on the calling thread so the guard is up before any combo update is queued; the
			// work starts here and callers discard the object.
			m_loading = true;
			m_category = category;

			// The directory is read on a background thread; the window is changed on the event
			// thread, in order, so after the event-thread task that builds the frame and calls
			// setServerResources.
			(new Thread(new Runnable() {
				public void run() {
					try {
						SwingUtilities.invokeLater(() -> TextMessages
								.setText("BusComponents are loading ...")); 
						com.branerix.base.legacydirectory.DirectoryToolkit toolkit = com.branerix.base.legacydirectory.DirectoryToolkit
								.getDefaultToolkit();
						// Categories are filled only on the first load; CATEGORY_ALL is queued
						// before the directory names so it stays first.
						if (ComboCategories.getItemCount() == 0) {
							SwingUtilities.invokeLater(() -> ComboCategories.addItem(CATEGORY_ALL));
							String[] categories = toolkit
									.listAllBusComponentCategories();
							SwingUtilities.invokeLater(() -> {
								for (int i = 0; i < categories.length; i++) {
									ComboCategories.addItem(categories[i]);
								}
							});
						}

						String[] busComponents;
						if (m_category.equals(CATEGORY_ALL)) {
							busComponents = toolkit.listAllBusComponentIds();
						} else {
							busComponents = toolkit
									.listBusComponentIdsWithCategory(m_category);
						}
						// Replaces the list wholesale; loadUI runs after filling, so the saved id
						// is selected only if it is in the current list.
						SwingUtilities.invokeLater(() -> {
							ComboBusComponents.removeAllItems();
							for (int i = 0; i < busComponents.length; i++) {
								ComboBusComponents.addItem(busComponents[i]);
							}
						
							// Skipped after setInitError, so a failed initialisation keeps the
							// controls disabled.
							if (m_enabled) {
								ComboBusComponents.setEnabled(true);
								ComboCategories.setEnabled(true);
								ButtonStart.setEnabled(true);
								loadUI();
								TextMessages
										.setText("Server not running, select a BusComponent to start"); 
							}
						});
					} catch (com.branerix.base.legacydirectory.DirectoryException direrror) {
						// A directory failure disables the window and shows its message.
						SwingUtilities.invokeLater(() -> setInitError(direrror.getMessage()));
					} finally {
						// Queued rather than set directly so it runs after the combo updates
						// queued above, keeping the listener guard up while items are added.
						SwingUtilities.invokeLater(() -> m_loading = false);
					}
					// Not reached if an unchecked exception escapes; otherwise it clears the wait
					// cursor set in the constructor.
					SwingUtilities.invokeLater(() -> setCursor(Cursor.getDefaultCursor()));
				}
			})).start();
		}
	}

	/**
	 * This class is a LED panel. It has one method "setColor" which changes the LED's color / status.
	 */
	private class HBSharedLED extends JPanel {

	private static final long serialVersionUID = 1L;
	private Color m_color = Color.black;

		public void setColor(Color color) {
			m_color = color;
			repaint();
		}

		/**
		 * Draws a 12-pixel circle at the top left of the 14x14 bounds in the current colour; black
		 * until setColor changes it and repaints.
		 */
		public void paintComponent(Graphics g) {
			super.paintComponent(g);

			g.setColor(m_color);
			g.fillOval(0, 0, 12, 12);

		}
	}

	private JButton ButtonStart;

	private JButton ButtonAbout;

	private JButton ButtonExit;

	private JComboBox<String> ComboCategories;

	private JComboBox<String> ComboBusComponents;

	private JLabel jLabel2, jLabel1, jLabel5, jLabel6, jLabel7;

	private JLabel _LabelCalls;

	private JLabel _LabelErrors;

	private JLabel LabelCalls;

	private JLabel LabelErrors;

	private JLabel jLabel8;
	
	private JButton ButtonOutput;
	
	private JTextPane TextMessages;


	/**
	 * loadUI depends on the s_cfgdir computed here. With a name "Foo Server for Bar", " for " is
	 * found at 10, skipping 5 characters gives 15, so the title is "Bar", the window reads "Server
	 * for Bar" and the history file is ~/.lndbcconfig/Bar/ServerDialog.history.
	 */
	public void setServerResources(com.branerix.base.impl.about.IInstallationComponentInfo componentInfo,
			String iconResource, String imageResource, boolean bOutputEnabled) {
		m_componentInfo = componentInfo;

		String title = componentInfo.getComponentName();
		int index = title.indexOf(" for ");
		// A name that starts with " for " or lacks it is used whole.
		if (index > 0) {
			index += " for ".length();
			title = title.substring(index);
		}
		this.setTitle("Server for " + title); 

		String sUserHome = System.getProperty("user.home");
		s_cfgdir = sUserHome + File.separatorChar + ".lndbcconfig"
				+ File.separatorChar + title;
		CFG = s_cfgdir + File.separatorChar + CFG + ".history"; // NOI18N

		Image icon = null;
		OutputEnabled = bOutputEnabled;

		// A missing icon resource is ignored and icon stays null, which is then passed to
		// CaptureOutput.start.
		try {
			ImageIcon i = new ImageIcon(this.getClass().getResource(
					iconResource));
			icon = i.getImage();
			this.setIconImage(icon);
		} catch (Exception e) {
		}

		if (OutputEnabled) {
			CaptureOutput.start(icon, title, this);
		} else {
			// Without output capture the Output button is taken out of the window.
			remove(ButtonOutput);
		}

		try {
			// When the image loads, the picture label is resized to it; otherwise the label shows
			// text instead.
			ImageIcon imageIcon = new ImageIcon(this.getClass().getResource(
					imageResource));
			jLabel2.setSize(imageIcon.getIconWidth(), imageIcon.getIconHeight());
			jLabel2.setIcon(imageIcon); 
		} catch (Exception e) {
			jLabel2.setText("no picture"); 
		}

	}

}
