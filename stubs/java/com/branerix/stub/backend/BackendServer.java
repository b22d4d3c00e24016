// Stands in for the ERP backend process that com.branerix.jbdb.RemoteJbdbProcess logs in to: a loopback
// listener that accepts one user/password pair (and, given a JKS key store, one SSL login identity with an
// optional tenant) and serves each client connection in BackendConnection, handing the SQL to an embedded H2
// database seeded from one script.
package com.branerix.stub.backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.h2.tools.RunScript;

public class BackendServer implements AutoCloseable {

	private static final AtomicInteger s_databases = new AtomicInteger();

	private final String m_user;
	private final String m_password;
	private final String m_url;
	private final Connection m_seed;
	private final ServerSocket m_listener;
	private final SSLContext m_tls;
	private final String m_identity;
	private final String m_tenant;

	public BackendServer(int port, String user, String password, String script) throws IOException, SQLException {
		this(port, user, password, script, null, null, null);
	}

	/** Also serves the SSL login: TLS with the key of a JKS store, for one identity and tenant (null: none). */
	public BackendServer(int port, String user, String password, String script, String keyStore, String passphrase,
			String identity, String tenant) throws IOException, SQLException, GeneralSecurityException {
		this(port, user, password, script, tls(keyStore, passphrase), identity, tenant);
	}

	private BackendServer(int port, String user, String password, String script, SSLContext tls, String identity,
			String tenant) throws IOException, SQLException {
		m_tls = tls;
		m_identity = identity;
		m_tenant = tenant;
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

	private static SSLContext tls(String keyStore, String passphrase) throws IOException, GeneralSecurityException {
		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = Files.newInputStream(Path.of(keyStore))) {
			keys.load(in, passphrase.toCharArray());
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, passphrase.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);
		return tls;
	}

	public int getPort() {
		return m_listener.getLocalPort();
	}

	boolean accepts(String user, String password) {
		return m_user.equals(user) && m_password.equals(password);
	}

	boolean acceptsIdentity(String identity, String tenant) {
		return identity.equals(m_identity) && (tenant == null || tenant.equals(m_tenant));
	}

	/**
	 * The TLS server side over the client's plain socket, leaving it open when closed. Pinned to TLS 1.2: there
	 * the client's close sends close_notify and waits for ours, so no TLS record lands in the plain stream after.
	 */
	SSLSocket startTls(Socket socket) throws IOException {
		if (m_tls == null) {
			throw new IOException("SSL login, but no key store was given");
		}
		SSLSocket tls = (SSLSocket) m_tls.getSocketFactory().createSocket(socket, null, false);
		tls.setEnabledProtocols(new String[] {"TLSv1.2"});
		return tls;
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

	/**
	 * Arguments: port (0 picks a free one), user, password, SQL script; for the SSL login also a JKS key store,
	 * its passphrase, the identity and optionally the tenant. Prints the port it listens on.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 4 && args.length != 7 && args.length != 8) {
			System.err.println("Arguments: <port> <user> <password> <script.sql>"
					+ " [<keystore.jks> <passphrase> <identity> [<tenant>]]");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		BackendServer server = args.length == 4 ? new BackendServer(port, args[1], args[2], args[3])
				: new BackendServer(port, args[1], args[2], args[3], args[4], args[5], args[6],
						args.length == 8 ? args[7] : null);
		System.out.println(server.getPort());
		Thread.currentThread().join();
	}
}
