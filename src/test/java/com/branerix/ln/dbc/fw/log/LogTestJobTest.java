package com.branerix.ln.dbc.fw.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.ln.dbc.fw.log.control.LogTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class LogTestJobTest
{
	@Test
	void twentyThreadsWriteAllTheirLinesAtInfoLevel() throws Exception
	{
		LogHome.reset("Loglevel=1\nPerprocess=false\n");
		new LogTest();
		for (Thread t : Thread.getAllStackTraces().keySet())
		{
			if (t.getName().startsWith("Thread-"))
			{
				t.join();
			}
		}
		List<String> lines = LogHome.lines(System.getProperty("user.name"));
		List<String> tests = lines.stream().filter(l -> l.matches("\\w{3} \\d\\d \\d\\d:\\d\\d:\\d\\d \\(Thread-\\d+ *\\) \\[INFO \\] test \\d+"))
				.collect(Collectors.toList());
		assertEquals(2000, tests.size());
		assertEquals(20, tests.stream().map(l -> l.substring(17, 32)).distinct().count());
		assertTrue(lines.get(0).endsWith("[INFO ] Log Level           : INFO"), lines.get(0));
	}
}
