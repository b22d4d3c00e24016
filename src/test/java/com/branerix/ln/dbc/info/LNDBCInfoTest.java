/*
 * Opens the LNDBCInfo window through its main method and checks the first showing frame: its
 * title, a non-empty icon, and the label texts collected depth-first through the component tree.
 * The frame is disposed at the end.
 */
package com.branerix.ln.dbc.info;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class LNDBCInfoTest {
	/**
	 * JLabel is itself a Container, so the recursion also walks into each label's children; the
	 * output follows component tree order.
	 */
	private static void labels(Container c, List<String> out) {
		for (Component x : c.getComponents()) {
			if (x instanceof JLabel)
				out.add(((JLabel) x).getText());
			if (x instanceof Container)
				labels((Container) x, out);
		}
	}

	@Test
	void windowShowsTheVersionData() {
		LNDBCInfo.main(new String[0]);
		Frame f = Arrays.stream(Frame.getFrames()).filter(Frame::isShowing).findFirst().get();
		assertEquals("Vendor LN Database Connection", f.getTitle());
		assertTrue(f.getIconImage().getWidth(null) > 0);
		List<String> l = new ArrayList<String>();
		labels(f, l);
		// Caption labels come first, then their values in the same order.
		assertEquals(List.of("Copyright (c) 2017 Example Vendor. All rights reserved. www.vendor.example.",
				"Version: ", "Patch level: ", "Build: ", "Build date: ", "Build GUID: ",
				"10.5", "2", "3377", "2017-07-25 16:44:24 +0200", "20171010083351203011088910405868"), l);
		f.dispose();
	}
}
