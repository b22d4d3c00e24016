// Stands in for the installer: the installer host's modal question box with one button per choice.
package com.branerix.install.utils;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class ChoiceDialog {
	private String m_answer;

	/** Shows the question and returns when a choice is pressed; closing the window is not a choice. */
	public void create(String caption, String message, Vector<String> choices) {
		JDialog d = new JDialog((JDialog) null, caption, true);
		d.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		JLabel l = new JLabel(message);
		l.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		d.add(l, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		for (String choice : choices) {
			JButton b = new JButton(choice);
			b.addActionListener(e -> {
				m_answer = choice;
				d.dispose();
			});
			buttons.add(b);
		}
		d.add(buttons, BorderLayout.SOUTH);
		d.pack();
		d.setLocationRelativeTo(null);
		d.setVisible(true);
	}

	public String getAnswer() {
		return m_answer;
	}
}
