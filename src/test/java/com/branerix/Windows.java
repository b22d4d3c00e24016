package com.branerix;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** What the window tests share: finding components, waiting for a window's state, pressing a button. */
public final class Windows {
	/**
	 * Depth-first in component order; a match that is a Container is searched as well.
	 */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> l = new ArrayList<T>();
		for (Component x : c.getComponents()) {
			if (type.isInstance(x))
				l.add(type.cast(x));
			if (x instanceof Container)
				l.addAll(all((Container) x, type));
		}
		return l;
	}

	/** Waits up to ten seconds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 400 polls of 25 ms; a timeout returns without failing, so callers check the state
		// afterwards.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++)
			Thread.sleep(25);
	}

	/** Presses the button with this text on the event thread, without waiting for what it does. */
	public static void click(Container c, String text) {
		// get throws NoSuchElementException when no button has this text.
		AbstractButton b = all(c, AbstractButton.class).stream().filter(x -> text.equals(x.getText())).findFirst().get();
		SwingUtilities.invokeLater(b::doClick);
	}
}
