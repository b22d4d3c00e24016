// Stands in for the bus directory: the directory host's DirectoryToolkit, reading its bus components
// from the classpath file bus-directory.txt (stubs/resources).
package com.branerix.base.legacydirectory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Each call re-reads and parses the classpath file, one component per line as id|comma-separated
 * categories|description|URI|activation type, skipping blank and # lines. A line with fewer than
 * five fields, or any read error, fails the whole call with a DirectoryException. An empty
 * activation field makes getActivation give null.
 */
public class DefaultDirectoryToolkit extends DirectoryToolkit
{
	private static final String FILE = "/bus-directory.txt";

	public IBusComponent getBusComponent(String name) throws DirectoryException
	{
		for (Entry e : read())
			if (e.m_id.equals(name))
				return e;
		throw createDirectoryException("BusComponent '" + name + "' is not in the directory");
	}

	public String[] listAllBusComponentIds() throws DirectoryException
	{
		return read().stream().map(e -> e.m_id).toArray(String[]::new);
	}

	public String[] listBusComponentIdsWithCategory(String category) throws DirectoryException
	{
		return read().stream().filter(e -> e.m_categories.contains(category)).map(e -> e.m_id).toArray(String[]::new);
	}

	public String[] listAllBusComponentCategories() throws DirectoryException
	{
		Set<String> categories = new LinkedHashSet<String>();
		for (Entry e : read())
			categories.addAll(e.m_categories);
		return categories.toArray(new String[0]);
	}

	private List<Entry> read() throws DirectoryException
	{
		List<Entry> entries = new ArrayList<Entry>();
		try (InputStream in = DefaultDirectoryToolkit.class.getResourceAsStream(FILE))
		{
			if (in == null)
				throw createDirectoryException("Directory file " + FILE + " not found");
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line; (line = r.readLine()) != null; )
				if (!line.isBlank() && !line.startsWith("#"))
					entries.add(new Entry(line.split("\\|", -1)));
		}
		catch (IOException | RuntimeException e)
		{
			throw createDirectoryException("Cannot read directory file " + FILE + ": " + e);
		}
		return entries;
	}

	/** A bus component with its preferred connection point and activation; members no caller uses throw. */
	private static final class Entry implements IBusComponent, IConnectionPoint, IActivation
	{
		private final String m_id;
		private final List<String> m_categories;
		private final String m_description;
		private final URI m_uri;
		private final String m_activation;

		Entry(String[] f)
		{
			m_id = f[0].trim();
			m_categories = Arrays.asList(f[1].trim().split("\\s*,\\s*"));
			m_description = f[2].trim();
			m_uri = new URI(f[3].trim());
			m_activation = f[4].trim();
		}

		public String getId() { return m_id; }
		public String getDescription() { return m_description; }
		public IActivation getActivation() { return m_activation.isEmpty() ? null : this; }
		public IConnectionPoint getPreferredConnection() { return this; }
		public URI getURI() { return m_uri; }
		public String getType() { return m_activation; }

		public int getCompanyNumber() { throw new UnsupportedOperationException(); }
		public String getOwner() { throw new UnsupportedOperationException(); }
		public String getAdministrator() { throw new UnsupportedOperationException(); }
		public String getPolicy() { throw new UnsupportedOperationException(); }
		public boolean isPreferredConnection() { throw new UnsupportedOperationException(); }
		public String getServerTimeout() { throw new UnsupportedOperationException(); }
		public String getServiceReference() { throw new UnsupportedOperationException(); }
	}
}
