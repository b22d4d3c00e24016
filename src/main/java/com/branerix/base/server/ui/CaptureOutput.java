/*
 * Redirects System.out and System.err into a scrolling list in its own frame. start installs one
 * instance per stream, both feeding the same static list model, and show opens or disposes that
 * frame. Each instance buffers characters until a line break, and each completed line or written
 * chunk is appended on the event thread with the list scrolled to the bottom.
 */
package com.branerix.base.server.ui;

public class CaptureOutput extends java.io.PrintStream {
	static java.io.PrintStream oldStdout;
	static java.io.PrintStream oldStderr;
	static javax.swing.DefaultListModel<String> m_listData;
	static javax.swing.JScrollPane m_listScroller;
	static javax.swing.JFrame m_jFrame;
	private static BaseServerUI m_parent = null;
	private static final String NEWLINE = System.getProperty("line.separator");
	/**
	 * Partial line kept between write calls; null when nothing is pending.
	 */
	private String writeString = null;

	private CaptureOutput(java.io.PrintStream out) {
		super(out);
	}

	/**
	 * show and every write rely on the frame, model and scroller created here.
	 */
	public static void start(java.awt.Image icon, String title,
			BaseServerUI parent) {
		m_parent = parent;
		System.setOut(new CaptureOutput(System.out));
		System.setErr(new CaptureOutput(System.err));

		m_jFrame = new javax.swing.JFrame();
		// Set the icon
		m_jFrame.setIconImage(icon);
		m_jFrame.setSize(300, 300);
		m_jFrame.setTitle("Server for " + title + " Output"); // NOI18N
		// The frame hides itself on close, and the parent's Output button is reset.
		m_jFrame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				closeWindow();
			}
		});
		m_listData = new javax.swing.DefaultListModel<String>();
		javax.swing.JList<String> myList = new javax.swing.JList<String>(
				m_listData);

		m_listScroller = new javax.swing.JScrollPane(myList);
		m_jFrame.getContentPane().add(m_listScroller);

	}

	private static void closeWindow() {
		m_parent.setCaptureOutputClosed();
	}

	public static void show(boolean bOption) {
		if (bOption) {
			m_jFrame.setVisible(true);
		} else {
			m_jFrame.dispose();
		}
	}

	/**
	 * Bytes 'o', 'k', 10 post "ok" as one entry; the line is copied to a local so the queued task
	 * keeps it after writeString is cleared.
	 */
	public void write(int b) {

		if (b == 10 || b == 13) {
			String line = writeString;
			javax.swing.SwingUtilities.invokeLater(() -> {
				m_listData.addElement(line);
				m_listScroller.getVerticalScrollBar().setValue(
						m_listScroller.getVerticalScrollBar().getMaximum());
			});
			writeString = null;
		} else {
			char x = (char) b;
			if (writeString == null) {
				writeString = x + "";
			} else {
				writeString += x;
			}
		}

	}

	/**
	 * Prepends any partial line left by write(int); a chunk that is just the platform line
	 * separator is dropped, so it adds no extra entry.
	 */
	public void write(byte[] buf, int off, int len) {
		String s;
		if (writeString != null) {
			s = writeString + new String(buf, off, len);
			writeString = null;
		} else {
			s = new String(buf, off, len);
		}
		if (!NEWLINE.equals(s)) {
			javax.swing.SwingUtilities.invokeLater(() -> {
				m_listData.addElement(s);
				m_listScroller.getVerticalScrollBar().setValue(
						m_listScroller.getVerticalScrollBar().getMaximum());
			});
		}

	}

}
