package com.branerix.ln.dbc.info;

import com.branerix.base.impl.about.AdapterComponentInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public final class LNDBCInfo
{
    public static void main(String[] args)
    {
        new LNDBCInfo();
    }

    /**
     * Non-static inner frame, so it can only be created from within an LNDBCInfo instance, as the
     * constructor does.
     */
    private class CenterDialogBox extends JFrame
    {
		private static final long serialVersionUID = 1L;

	@Override
       public void setSize(int width, int height)
       {
           // The size is applied first so that getWidth and getHeight below read the new size.
           // With a 1920x1080 screen and a 250x200 frame this gives x = (1920 - 250) / 2 = 835 and
           // y = (1080 - 200) / 2 = 440.
           super.setSize(width, height);
           final Toolkit toolkit = Toolkit.getDefaultToolkit();
           final Dimension screenSize = toolkit.getScreenSize();
           final int x = (screenSize.width - this.getWidth()) / 2;
           final int y = (screenSize.height - this.getHeight()) / 2;
           this.setLocation(x, y);
       }

       @Override
       public void setSize(Dimension d)
       {
           // Routes the Dimension form through the int form so both entry points center the frame,
           // truncating fractional sizes toward zero.
           setSize((int)d.getWidth(), (int)d.getHeight());
       }
    }

    private LNDBCInfo()
    {
        final CenterDialogBox f = new CenterDialogBox();
        // A relative name, so Class.getResource resolves the icon inside this class's package.
        final ImageIcon icon = new ImageIcon(getClass().getResource("icon.gif"));
        f.setIconImage(icon.getImage());
        f.setTitle("Vendor LN Database Connection");
        f.setSize(250, 200);
        // Closing the window ends the whole JVM, which is how the program exits.
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        final AdapterComponentInfo versionInfo = new AdapterComponentInfo();

        final String version = versionInfo.getVersion();
        final String patchLevel = versionInfo.getPatchLevel();
        final String revisionNumber = versionInfo.getRevisionNumber();
        final String revisionDateString = versionInfo.getRevisionDateString();
        final String buildGuid = versionInfo.getBuildGuid();
        final String copyright = versionInfo.getCopyrightMessage();
        
        final JPanel contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout());
        contentPane.setBorder(new EmptyBorder(0, 10, 10, 10));

        final JLabel copyrightLabel = new JLabel(copyright);
        copyrightLabel.setBorder(new EmptyBorder(5, 0, 5, 0));

        final JPanel labelPane = new JPanel();
        labelPane.setLayout(new BorderLayout());

        final JPanel labels = new JPanel();
        labels.setLayout(new BoxLayout(labels, BoxLayout.Y_AXIS));  

        final JPanel values = new JPanel();
        values.setLayout(new BoxLayout(values, BoxLayout.Y_AXIS));  

        contentPane.add(copyrightLabel, BorderLayout.NORTH);
        contentPane.add(labelPane, BorderLayout.CENTER);
        labelPane.add(labels, BorderLayout.WEST);
        labelPane.add(values, BorderLayout.CENTER);

        // Gives a 10 pixel gap between the caption column and the value column.
        labels.setBorder(new EmptyBorder(0, 0, 0, 10));
        
        // Captions and values go into two separate vertical boxes, so each row lines up only
        // because a caption and its value are added in the same order. A row added to one box
        // without the other shifts every later row.
        labels.add(new JLabel("Version: "));
        values.add(new JLabel(version));

        labels.add(new JLabel("Patch level: "));
        values.add(new JLabel(patchLevel));

        // The "Build" row shows the revision number, not the build GUID.
        labels.add(new JLabel("Build: "));
        values.add(new JLabel(revisionNumber));

        labels.add(new JLabel("Build date: "));
        values.add(new JLabel(revisionDateString));

        labels.add(new JLabel("Build GUID: "));
        values.add(new JLabel(buildGuid));

        f.setContentPane(contentPane);
        
        // Packs to the preferred size of the content, which replaces the 250x200 size set earlier.
        f.pack();
        f.setVisible(true);
    }
}
