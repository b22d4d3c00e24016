// Stands in for the ERP backend process that com.branerix.jbdb.RemoteJbdbProcess logs in to: a loopback
// listener that accepts one user/password pair and serves each client connection in BackendConnection,
// handing the SQL to an embedded H2 database seeded from one script.
package com.branerix.stub.backend;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

import org.h2.tools.RunScript;

public class BackendServer implements AutoCloseable {

	private static final AtomicInteger s_databases = new AtomicInteger();

	private final String m_user;
	private final String m_password;
	private final String m_url;
	private final Connection m_seed;
	private final ServerSocket m_listener;

	public BackendServer(int port, String user, String password, String script) throws IOException, SQLException {
		m_user = user;
		m_password = password;
		m_url = "jdbc:h2:mem:erp" + s_databases.incrementAndGet() + ";DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE";
		m_seed = DriverManager.getConnection(m_url);
		try (Reader reader = Files.newBufferedReader(Path.of(script))) {
			RunScript.execute(m_seed, reader);
		}
		m_listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::acceptLoop, "backend-accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return m_listener.getLocalPort();
	}

	boolean accepts(String user, String password) {
		return m_user.equals(user) && m_password.equals(password);
	}

	Connection openDatabase() throws SQLException {
		return DriverManager.getConnection(m_url);
	}

	private void acceptLoop() {
		while (!m_listener.isClosed()) {
			try {
				Socket socket = m_listener.accept();
				Thread client = new Thread(new BackendConnection(this, socket), "backend-client");
				client.setDaemon(true);
				client.start();
			} catch (IOException ex) {
				// the listener was closed
			}
		}
	}

	@Override
	public void close() throws IOException, SQLException {
		m_listener.close();
		m_seed.createStatement().execute("SHUTDOWN");
	}

	/** Arguments: port (0 picks a free one), user, password, SQL script. Prints the port it listens on. */
	public static void main(String[] args) throws Exception {
		if (args.length != 4) {
			System.err.println("Arguments: <port> <user> <password> <script.sql>");
			System.exit(2);
		}
		BackendServer server = new BackendServer(Integer.parseInt(args[0]), args[1], args[2], args[3]);
		System.out.println(server.getPort());
		Thread.currentThread().join();
	}
}
