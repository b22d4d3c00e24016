/*
 * Two concurrency checks on logging. The first runs LogTest at INFO level, waits for its threads,
 * and counts the "test N" lines and the distinct threads in the user's log. The second prints two
 * LogEntry objects, made more than a second apart, from two threads at once, 20000 times each, and
 * requires every print to match the first one.
 */
package com.branerix.ln.dbc.fw.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.ln.dbc.fw.ccf.dt.LogLevelEnum;
import com.branerix.ln.dbc.fw.log.control.LogTest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class LogTestJobTest
{
	@Test
	void twentyThreadsWriteAllTheirLinesAtInfoLevel() throws Exception
	{
		LogHome.reset("Loglevel=1\nPerprocess=false\n");
		// Completion is awaited by joining every live thread with a default "Thread-" name;
		// threads started after this snapshot would not be waited for.
		new LogTest();
		for (Thread t : Thread.getAllStackTraces().keySet())
		{
			if (t.getName().startsWith("Thread-"))
			{
				t.join();
			}
		}
		List<String> lines = LogHome.lines(System.getProperty("user.name"));
		// Matches date, time, padded thread name in parentheses, the INFO tag and "test" with a
		// number.
		List<String> tests = lines.stream().filter(l -> l.matches("\\w{3} \\d\\d \\d\\d:\\d\\d:\\d\\d \\(Thread-\\d+ *\\) \\[INFO \\] test \\d+"))
				.collect(Collectors.toList());
		assertEquals(2000, tests.size());
		// Characters 17 to 32 are the padded thread name, so 2000 lines must come from 20 threads.
		assertEquals(20, tests.stream().map(l -> l.substring(17, 32)).distinct().count());
		// The first line of the file reports the level loaded from the settings.
		assertTrue(lines.get(0).endsWith("[INFO ] Log Level           : INFO"), lines.get(0));
	}

	private static String print(LogEntry entry)
	{
		StringWriter text = new StringWriter();
		entry.print(new PrintWriter(text));
		return text.toString();
	}

	@Test
	void entriesPrintedOnTwoThreadsAtOnceKeepTheirTimes() throws Exception
	{
		LogEntry first = new LogEntry("first", LogLevelEnum.INFO);
		// Sleeping past a full second gives the two entries different seconds in their printed
		// times, so mixed-up times between threads would show.
		Thread.sleep(1100);
		LogEntry second = new LogEntry("second", LogLevelEnum.INFO);
		List<String> wrong = Collections.synchronizedList(new ArrayList<String>());
		List<Thread> threads = new ArrayList<Thread>();
		for (LogEntry entry : new LogEntry[] { first, second })
		{
			String expected = print(entry);
			threads.add(new Thread(() -> {
				// The loop stops as soon as any failure has been recorded.
				for (int i = 0; i < 20000 && wrong.isEmpty(); i++)
				{
					try
					{
						String printed = print(entry);
						if (!printed.equals(expected))
							wrong.add(printed + " instead of " + expected);
					}
					catch (RuntimeException e)
					{
						// A thrown exception is recorded as a failure, because an uncaught
						// exception would only end the thread and not fail the test.
						wrong.add(e.toString());
					}
				}
			}));
		}
		for (Thread t : threads)
			t.start();
		for (Thread t : threads)
			t.join();
		assertEquals(List.of(), wrong);
	}
}
