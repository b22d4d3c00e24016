package com.branerix.ln.dbc.fw.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Appends log entries to the log file, which is opened at the first entry. With perProcess each
 * process writes its own file, named after the process id.
 */
public class FileLogger implements IFileLogger
{
	private final String m_fileName;
	private PrintWriter m_writer = null;

	public FileLogger(String fileName, boolean perProcess)
	{
		if (perProcess)
		{
			// Drops a trailing ".log" and appends the process id, so "app.log" in process 4711
			// becomes "app_4711.log". A name without the suffix, such as "app", also becomes
			// "app_4711.log".
			fileName = fileName.replaceFirst("\\.log$", "") + "_" + ProcessHandle.current().pid() + ".log";
		}
		m_fileName = fileName;
	}

	public void logEntry(LogEntry entry)
	{
		// One lock for every file logger: two of them may append to the same file.
		synchronized (FileLogger.class)
		{
			if (m_writer == null)
			{
				try
				{
					File file = new File(m_fileName);
					// The absolute path always has a parent, so a bare file name in the working
					// directory works too. Missing folders are created first.
					file.getAbsoluteFile().getParentFile().mkdirs();
					// Opened for appending, so entries written before a reset or a restart are
					// kept.
					m_writer = new PrintWriter(new FileWriter(file, true));
				}
				catch (IOException e)
				{
					e.printStackTrace(System.err);
					// The entry is lost. Because the writer is still null, the next entry tries to
					// open the file again.
					return;
				}
			}
			entry.print(m_writer);
			// Each entry is flushed at once, so the file is current even if the process stops
			// without closing it.
			m_writer.flush();
		}
	}

	/**
	 * Closes the file, so that the next entry opens it again.
	 */
	public void resetInitialized()
	{
		synchronized (FileLogger.class)
		{
			if (m_writer != null)
			{
				m_writer.close();
				m_writer = null;
			}
		}
	}
}
