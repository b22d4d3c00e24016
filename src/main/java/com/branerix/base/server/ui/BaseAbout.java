/*
 * Builds a modal about dialog whose components sit at fixed pixel positions on null layouts. The
 * constructor first calls initComponents, which creates every label and gives each value label the
 * placeholder ": -". It then fills those labels from the component info, from the optional server
 * runtime's license data, and from the bus component looked up in the default directory toolkit.
 * Any label the constructor does not reach keeps its dash. The Close button disposes the dialog;
 * the window-closing hook calls exitForm, whose body is empty.
 */
package com.branerix.base.server.ui;

import com.branerix.base.impl.about.IInstallationComponentInfo;
import com.branerix.base.legacydirectory.DirectoryException;
import com.branerix.base.legacydirectory.DirectoryToolkit;
import com.branerix.base.legacydirectory.IBusComponent;
import com.branerix.base.legacydirectory.IConnectionPoint;
import com.branerix.base.legacydirectory.URI;
import com.branerix.base.server.IServerRuntime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * This class is a standard about dialog. Every server application has an about
 * dialog, that describes the server application.
 */
public class BaseAbout extends JDialog {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The numbered jLabelN fields hold only fixed captions set in initComponents; the named
	 * jLabelX fields beside them are the values the constructor fills in.
	 */
	private JButton jButtonClose;
    private JLabel jLabel1;
    private JLabel jLabelLicenseHost;
    private JLabel jLabelLicenseExpiration;
    private JLabel jLabelLicenseUser;
    private JLabel jLabelVersion;
    private JLabel jLabelDescription;
    private JLabel jLabelActivation;
    private JLabel jLabelPath;
    private JLabel jLabelHost;
    private JLabel jLabelPort;
    private JLabel jLabelProtocol;
    private JLabel jLabelBusComponent;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabelCopyright;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;

    /**
     * owner and aComponentInfo are dereferenced directly, so both must be non-null; aServerRuntime
     * and busCompId may be null and only skip their sections.
     */
    public BaseAbout(JFrame owner,IInstallationComponentInfo aComponentInfo,IServerRuntime aServerRuntime,String busCompId) {
        super(owner, true);
        // Must run first, because it creates every label the following steps call setText on.
        initComponents();

        // Fill the text in the text fields
        String applicationName = aComponentInfo.getComponentName();
        // Keeps only the text after the first " for ", e.g. "Server for Orders" gives index 6 and
        // substring(11) yields "Orders". A missing match (-1) keeps the full name, and index > 0
        // also skips a name that starts with " for ".
        int index = applicationName.indexOf(" for ");
        if (index > 0) {
            applicationName = applicationName.substring(index+5);
        }
        
        this.setTitle("About Server for " + applicationName);
        // The fixed size fits the absolute bounds from initComponents: the panels reach x 325 and
        // the Close button ends at y 340.
        this.setSize(340, 380);
        // Component.getLocation returns a new Point, so shifting it 20 pixels right and down moves
        // only this dialog, not the owner.
        java.awt.Point location = owner.getLocation();
        location.x += 20;
        location.y += 20;
        this.setLocation(location);

        // Produces ": version.patch.revision", e.g. 5, 2 and 17 give ": 5.2.17"; the ": " prefix
        // matches the style of every value label.
        StringBuffer result = new StringBuffer(": ");
        result.append(aComponentInfo.getVersion()).append(".");
        result.append(aComponentInfo.getPatchLevel()).append(".");
        result.append(aComponentInfo.getRevisionNumber());
        jLabelVersion.setText(result.toString());

        // The html wrapper makes JLabel render the message as HTML, which lets it wrap inside its
        // 260x48 bounds.
        jLabelCopyright.setText("<html>" + aComponentInfo.getCopyrightMessage() + "</html>");

        // Without a runtime the three license labels keep their ": -" placeholder.
        if ( aServerRuntime != null) {
            jLabelLicenseUser.setText(": " + aServerRuntime.getLicenseUser());
            jLabelLicenseHost.setText(": " + aServerRuntime.getLicenseHost());
            jLabelLicenseExpiration.setText(": " + aServerRuntime.getLicenseExpirationDate());
        }

        // Show the bus component details from the default directory
        if (busCompId != null) {
            try {
                // Set before the directory lookup, so the identifier still shows if the lookup
                // throws.
                jLabelBusComponent.setText(": " + busCompId);

                // Each later label depends on busComp and its preferred connection. A
                // DirectoryException thrown at any step stops the remaining assignments, and those
                // labels keep ": -".
                IBusComponent busComp = DirectoryToolkit.getDefaultToolkit().getBusComponent(busCompId);
                IConnectionPoint connP = busComp.getPreferredConnection();

                jLabelDescription.setText(": " + busComp.getDescription());
                URI uri = connP.getURI();

                jLabelProtocol.setText(": " + uri.getProtocol());
                jLabelHost.setText(": " + uri.getHost());
                jLabelPort.setText(": " + uri.getPort());
                jLabelPath.setText(": " + uri.getPath());

                // Reports only whether an activation object exists: any non-null value shows
                // Enabled and null shows Disabled.
                Object activation = busComp.getActivation();
                String activated = null;

                if (activation != null) {
                    activated = "Enabled";
                } else {
                    activated = "Disabled";
                }

                jLabelActivation.setText(": " + activated);
            } catch (DirectoryException exception) {
                // The remaining entries keep their default text
            }
        } else {
            // With no id, the other bus component labels keep their ": -" placeholder.
            jLabelBusComponent.setText(": Not Started");
        }
    }

    /**
     * Creates every component, then positions each with setBounds. Every value label starts as ":
     * -", so a field the constructor never fills shows a dash.
     */
    private void initComponents() {
        jButtonClose = new JButton();
        jLabelVersion = new JLabel();
        jPanel1 = new JPanel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel1 = new JLabel();
        jLabelLicenseUser = new JLabel();
        jLabelLicenseExpiration = new JLabel();
        jLabelLicenseHost = new JLabel();
        jPanel2 = new JPanel();
        jLabel29 = new JLabel();
        jLabel30 = new JLabel();
        jLabel32 = new JLabel();
        jLabel33 = new JLabel();
        jLabel34 = new JLabel();
        jLabelDescription = new JLabel();
        jLabelActivation = new JLabel();
        jLabelHost = new JLabel();
        jLabelPath = new JLabel();
        jLabelProtocol = new JLabel();
        jLabelPort = new JLabel();
        jLabelBusComponent = new JLabel();
        jLabel31 = new JLabel();
        jLabel35 = new JLabel();
        jLabel36 = new JLabel();
        jLabelCopyright = new JLabel();

        // A null layout makes every setBounds call below the final position. Turning off resizing
        // keeps the window matched to those fixed coordinates.
        this.getContentPane().setLayout(null);
        this.setResizable(false);

        // Closing from the title bar reaches exitForm, which does nothing. Hiding then follows
        // JDialog's default close operation.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exitForm(e);
            }
        });

        jButtonClose.setText("Close");
        jButtonClose.setToolTipText("Closes this about dialog");
        // The Close button goes to jButtonCloseActionPerformed, which disposes the dialog.
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCloseActionPerformed(e);
            }
        });
        this.getContentPane().add(jButtonClose);
        jButtonClose.setBounds(140, 320, 70, 20);

        // Captions sit at x 20 and values at x 120, forming two columns on the content pane.
        jLabel36.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel36.setText("Version");
        this.getContentPane().add(jLabel36);
        jLabel36.setBounds(20, 20, 90, 16);

        jLabelVersion.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabelVersion.setText(": -");
        jLabelVersion.setBorder(new EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        this.getContentPane().add(jLabelVersion);
        jLabelVersion.setBounds(120, 20, 140, 18);

        jLabelCopyright.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        this.getContentPane().add(jLabelCopyright);
        jLabelCopyright.setBounds(20, 45, 260, 48);

        jPanel1.setLayout(null);
        // The panel has its own null layout, so its children's bounds are relative to the panel,
        // with captions at x 10 and values at x 110.
        jPanel1.setBorder(new TitledBorder(null, "License information", TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)));

        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel1.setText("Application name");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(10, 20, 100, 16);

        jLabelLicenseUser.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabelLicenseUser.setText(": -");
        jPanel1.add(jLabelLicenseUser);
        jLabelLicenseUser.setBounds(110, 20, 200, 16);

        jLabel5.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel5.setText("Server name");
        jPanel1.add(jLabel5);
        jLabel5.setBounds(10, 35, 100, 16);

        jLabelLicenseHost.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabelLicenseHost.setText(": -");
        jPanel1.add(jLabelLicenseHost);
        jLabelLicenseHost.setBounds(110, 35, 200, 16);

        jLabel6.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel6.setText("Expiration date");
        jPanel1.add(jLabel6);
        jLabel6.setBounds(10, 50, 100, 16);

        jLabelLicenseExpiration.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabelLicenseExpiration.setText(": -");
        jPanel1.add(jLabelLicenseExpiration);
        jLabelLicenseExpiration.setBounds(110, 50, 200, 16);

        this.getContentPane().add(jPanel1);
        jPanel1.setBounds(10, 100, 315, 75);

        jPanel2.setLayout(null);
        jPanel2.setBorder(new TitledBorder(null, "BusComponent Information", TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)));

        jLabel35.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel35.setText("Identifier");
        jPanel2.add(jLabel35);
        jLabel35.setBounds(10, 20, 90, 16);

        jLabelBusComponent.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabelBusComponent.setText(": -");
        jPanel2.add(jLabelBusComponent);
        jLabelBusComponent.setBounds(110, 20, 200, 16);

        jLabel29.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel29.setText("Description");
        jPanel2.add(jLabel29);
        jLabel29.setBounds(10, 35, 90, 16);

        jLabelDescription.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabelDescription.setText(": -");
        jPanel2.add(jLabelDescription);
        jLabelDescription.setBounds(110, 35, 200, 16);

        jLabel30.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel30.setText("Activation");
        jPanel2.add(jLabel30);
        jLabel30.setBounds(10, 50, 90, 16);

        jLabelActivation.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabelActivation.setText(": -");
        jPanel2.add(jLabelActivation);
        jLabelActivation.setBounds(110, 50, 200, 16);

        jLabel31.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel31.setText("Transport");
        jPanel2.add(jLabel31);
        jLabel31.setBounds(10, 65, 90, 16);

        jLabelProtocol.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabelProtocol.setText(": -");
        jPanel2.add(jLabelProtocol);
        jLabelProtocol.setBounds(110, 65, 200, 16);

        jLabel32.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel32.setText("Host");
        jPanel2.add(jLabel32);
        jLabel32.setBounds(10, 80, 90, 16);

        jLabelHost.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabelHost.setText(": -");
        jPanel2.add(jLabelHost);
        jLabelHost.setBounds(110, 80, 200, 16);

        jLabel33.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel33.setText("Port");
        jPanel2.add(jLabel33);
        jLabel33.setBounds(10, 95, 90, 16);

        jLabelPort.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabelPort.setText(": -");
        jPanel2.add(jLabelPort);
        jLabelPort.setBounds(110, 95, 200, 16);

        jLabel34.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel34.setText("Path");
        jPanel2.add(jLabel34);
        jLabel34.setBounds(10, 110, 90, 16);

        jLabelPath.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabelPath.setText(": -");
        jPanel2.add(jLabelPath);
        jLabelPath.setBounds(110, 110, 200, 16);

        this.getContentPane().add(jPanel2);
        // The bus component panel spans y 180 to 315, between the license panel and the Close
        // button at y 320.
        jPanel2.setBounds(10, 180, 315, 135);
    }

    private void jButtonCloseActionPerformed(ActionEvent evt) {
        // Releases the dialog's window resources; as a modal dialog, this also ends the blocking
        // call that showed it.
        this.dispose();
    }

    /**
     * Empty body, so the window-closing event adds no behavior of its own.
     */
    private void exitForm(WindowEvent evt) {
    }
}
