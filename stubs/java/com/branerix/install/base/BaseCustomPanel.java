// Stands in for the installer: the base of the installer host's custom pages. The host sets m_support,
// calls skip(), then setupUI(), and okToContinue() on Next.
package com.branerix.install.base;

import com.branerix.install.utils.InstallerUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * setupUI pairs label i with element i of getComps(), so getComps() needs at least as many
 * elements, each a Component. It always returns true. Buttons from addButton go into the east pane
 * and call this panel's actionPerformed with their label key as the command.
 */
public abstract class BaseCustomPanel extends BaseTextPanel implements ActionListener {
	private static final long serialVersionUID = 1L;

	protected Support m_support;
	protected Vector<Object> m_comps;
	private final JPanel m_east = new JPanel();

	public abstract boolean skip();

	public abstract String getTitle();

	public abstract boolean okToContinue();

	protected abstract String[] getLabels();

	protected abstract Vector<Object> getComps();

	protected abstract String getTopPanelText();

	protected abstract String getBottomPanelText();

	/** Lays out the top text, a grid of getLabels() beside getComps(), the bottom text and the east button pane. */
	public boolean setupUI() throws Exception {
		removeAll();
		setLayout(new BorderLayout(8, 8));
		add(new JLabel(getTopPanelText()), BorderLayout.NORTH);
		String[] labels = getLabels();
		Vector<Object> comps = getComps();
		JPanel grid = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(4, 4, 4, 4);
		c.anchor = GridBagConstraints.WEST;
		for (int i = 0; i < labels.length; i++) {
			c.gridy = i;
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			grid.add(new JLabel(labels[i]), c);
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			grid.add((Component) comps.get(i), c);
		}
		JPanel center = new JPanel(new BorderLayout());
		center.add(grid, BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);
		add(new JLabel(getBottomPanelText()), BorderLayout.SOUTH);
		m_east.setLayout(new BoxLayout(m_east, BoxLayout.Y_AXIS));
		add(m_east, BorderLayout.EAST);
		return true;
	}

	protected void addButton(String key) {
		JButton b = new JButton(InstallerUtils.getLabel(m_support, key));
		b.setActionCommand(key);
		b.addActionListener(this);
		m_east.add(b);
	}

	protected JPanel getEastPane() {
		return m_east;
	}

	protected String getLabelHtml(String key, Color color, int size) {
		return getLabelHtml(key, color, size, false, false, false);
	}

	protected String getLabelHtml(String key, Color color, int size, boolean bold, boolean italic, boolean underline) {
		String text = InstallerUtils.getLabel(m_support, key);
		if (bold)
			text = "<b>" + text + "</b>";
		if (italic)
			text = "<i>" + text + "</i>";
		if (underline)
			text = "<u>" + text + "</u>";
		return String.format("<html><span style='color:#%06x;font-size:%dpt'>%s</span></html>",
				color.getRGB() & 0xffffff, size, text);
	}

	protected String getHeaderHtml(String key, Color color, int size) {
		return getLabelHtml(key, color, size, true, false, false);
	}
}
