/*
 * Opens a TCP connection to a remote backend, logs in, boots a backend process and sends a client
 * identifier, all inside the constructor. Login takes one of two paths: a plain exchange with
 * encrypted OS credentials, or a TLS exchange layered temporarily over the same socket. After
 * either path the constructor continues on the plain streams with the ipc_boot request and expects
 * "server oke". All protocol traffic goes through writeString/readString, which exchange
 * zero-terminated strings over the shared m_dis/m_dos pair. On any failure the socket is closed
 * and the error is rethrown as an IOException.
 */
package com.branerix.jbdb;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

//
// Remote Jbdb Process
//
class RemoteJbdbProcess extends JbdbConnection {

	/**
	 * Plain TCP socket; it stays open after login and carries all later traffic, including through
	 * getInputStream/getOutputStream.
	 */
	private Socket			m_socket;
	/**
	 * Wraps the socket input directly with no read-ahead buffer, so callers that switch to the raw
	 * stream lose no bytes; baanLoginSSL replaces it temporarily.
	 */
	private DataInputStream		m_dis;
	/**
	 * Buffered, so shorts written with writeShort reach the wire only when the next writeString
	 * flushes or flush is called.
	 */
	private DataOutputStream	m_dos;

	/**
	 * Returns the value unchanged; a key that is present but set to "" counts as missing.
	 */
	private String checkAndGetConnectionOption( final String value, final String errorText ) throws IOException {
	    if ( value == null || value.isEmpty() ) {
	        throw new IOException( errorText );
	    }
	    return value;
	}

	public RemoteJbdbProcess(final int id, final Properties options, final String[] jbdbArgs) throws IOException {
		super(id);

		String bse = null;
		String hostname = null;
		String protocol = null;
		String port = null;
		String user = null;
		String password = null;
		String tenant = null;
		String keystore = null;
		String keystore_passphrase = null;
		String truststore = null;
		String truststore_passphrase = null;
		
		bse = checkAndGetConnectionOption(options.getProperty("BSE"), "The required parameter BSE is not provided");
		hostname = checkAndGetConnectionOption(options.getProperty("BSE_HOSTNAME"), "The required parameter BSE_HOSTNAME is not provided") ;
		protocol = checkAndGetConnectionOption(options.getProperty("BSE_PROTOCOL"), "The required parameter BSE_PROTOCOL is not provided");
        // BSE_PORT is optional and defaults to 7150 for both protocols; parseInt runs outside the
        // try, so a non-numeric port escapes as NumberFormatException rather than IOException.
        port = options.getProperty("BSE_PORT");		

		int portNumber;
		// Protocol names match case-sensitively; any other value throws IOException naming it,
		// before any socket is opened.
		switch ( protocol ) { 
			case "BaanLogin" :
			    portNumber = port != null ? Integer.parseInt(port) : 7150;
				user = checkAndGetConnectionOption(options.getProperty("BSE_OSUSER"), "The required parameter BSE_OSUSER is not provided");
				password = checkAndGetConnectionOption(options.getProperty("BSE_OSPASSWORD"), "The required parameter BSE_OSPASSWORD is not provided");
				break;

			case "BaanLoginSSL" :
				portNumber = port != null ? Integer.parseInt(port) : 7150;
				// The TLS path needs an identity and both store paths; tenant and the two
				// passphrases are optional at this point.
				user = checkAndGetConnectionOption(options.getProperty("BSE_IDENTITY2"), "The required parameter BSE_IDENTITY2 is not provided");
				keystore = checkAndGetConnectionOption(options.getProperty("KEY_STORE"), "The required parameter KEY_STORE is not provided");
				truststore = checkAndGetConnectionOption(options.getProperty("TRUST_STORE"), "The required parameter TRUST_STORE is not provided");
				
				tenant = options.getProperty("BSE_TENANT");
				keystore_passphrase = options.getProperty("KEY_STORE_PASSPHRASE");
	            truststore_passphrase = options.getProperty("TRUST_STORE_PASSPHRASE");
				break;

			default:
			    if ( protocol == null || protocol.isEmpty() ) {
			        throw new IOException( "No protocol provided" );
			    } else {
			        throw new IOException( "Invalid protocol '" + protocol + "' provided" );
			    }
		}

		// The connection keys are removed from the caller's Properties only after validation
		// succeeds, so a rejected option set is left untouched.
		options.remove("BSE_HOSTNAME");
		options.remove("BSE_PROTOCOL");
		options.remove("BSE_PORT");
		options.remove("BSE");

		options.remove("BSE_TENANT");
		options.remove("BSE_OSUSER");
		options.remove("BSE_OSPASSWORD");

		options.remove("BSE_IDENTITY2");
		options.remove("KEY_STORE");
		options.remove("KEY_STORE_PASSPHRASE");
		options.remove("TRUST_STORE");
		options.remove("TRUST_STORE_PASSPHRASE");

		try {
			assert !protocol.isEmpty();
			switch(protocol) {
				case "BaanLogin":
					{
						assert user != null;
						String crptUser = Util.encrypt(user);
						assert password != null;
						String crptAuthString = Util.encrypt(password);

						// Both protocols start on plain TCP; the TLS layer is only created inside
						// baanLoginSSL.
						this.m_socket = new Socket(hostname, portNumber);
						this.m_dis = new DataInputStream(this.m_socket.getInputStream());
						this.m_dos = new DataOutputStream(new BufferedOutputStream(this.m_socket.getOutputStream()));						

						baanLogin(bse,
								crptUser,
								crptAuthString);
						break;
					}
				case "BaanLoginSSL":
					{
						assert user != null;
						assert keystore != null;
						assert truststore != null;
						
						this.m_socket = new Socket(hostname, portNumber);
						this.m_dis = new DataInputStream(this.m_socket.getInputStream());
						this.m_dos = new DataOutputStream(new BufferedOutputStream(this.m_socket.getOutputStream()));						
						
						baanLoginSSL(hostname,
			                     bse,
			                     tenant,
			                     user,
			                     keystore,
			                     keystore_passphrase,
			                     truststore,
			                     truststore_passphrase);
						break;
					}
				default:
					assert false; // should be unreachable
			}
				
			// Runs on the plain streams for both protocols, because baanLoginSSL restores them
			// before returning.
			handleIpcBoot(bse, user, jbdbArgs );
			
			String response = readString();
			
			if (!response.equals("server oke")) {
				throw new IOException("Unexpected response from backend:" + response );		
			}
			
			// For a local host named ws01 this sends "ws01!jbdb.jar".
			String clientId = InetAddress.getLocalHost().getHostName() + "!jbdb.jar";

			writeString(clientId);			
			// OK we're done with the early handshake steps.
			
		} catch (UnknownHostException ex) {
			// The UnknownHostException clause must precede the IOException clause because it is a
			// subclass; each clause prefixes the kind to the message, e.g. "IOException: Login
			// error(3): ...", and the original cause is not attached.
			close();
			throw new IOException("UnknownHostException: " + ex.getMessage() );
		} catch (IOException ex) {
			close();
			throw new IOException("IOException: " + ex.getMessage() );
		} catch (Exception ex) {
			close();
			throw new IOException("Exception: " + ex.getMessage() );

		}

	}

	/**
	 * Returns 0 immediately without blocking.
	 */
	public int waitFor() {
		// not supported
		return 0;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// Returns the raw socket stream, bypassing m_dis.
		return this.m_socket.getInputStream();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		// Returns the raw socket stream; nothing is left pending in m_dos because the
		// constructor's last writeString flushed it.
		return this.m_socket.getOutputStream();
	}

	/**
	 * Only a socket that connected is closed, and a failure while closing is ignored so the caller
	 * sees the original error.
	 */
	private void close() {
		try {
			if ( this.m_socket != null && this.m_socket.isConnected() )
				this.m_socket.close();
		} catch (IOException ex) {
		}
	}

	/**
	 * Sends the tag "BaaNLogin", a description block (short 1, short size, short 3, user, auth)
	 * and a command block (short 1, command, release), then reads version, rest size, return code
	 * and message.
	 */
	private void baanLogin(final String bse, final String crptUser, final String crptAuthString) throws IOException {
		try {

			writeString("BaaNLogin");

			String command = bse + "/bin/ipc_boot";
			String release = "6.2";
    		m_dos.writeShort(1); // Description
    		// The 2s count the short fields and each +1 a terminator; with a 10-char user, 20-char
    		// auth, command "/b/bin/ipc_boot" (15) and "6.2" (3): 2+10+1+20+1+2+15+1+3+1 = 56,
    		// matching the bytes sent when the strings are ASCII.
    		int blockSize = 2 + crptUser.length() + 1 + crptAuthString.length() + 1 + 2 + command.length() + 1 + release.length() + 1;

    		m_dos.writeShort(blockSize);
    		m_dos.writeShort(3); // descrption field is followed by a user descriptor and authorisation string

            writeString(crptUser);
            writeString(crptAuthString);

    		// 2nd block contains the parameters
    		m_dos.writeShort(1); // Command

    		writeString(command);
    		writeString(release);

    		int protocolVersion = m_dis.readShort();
    	    int restSize = m_dis.readShort();

    		int expectedProtocolVersion = 1;
    		if (protocolVersion != expectedProtocolVersion) {
    			// The remaining restSize bytes are consumed before throwing.
    			m_dis.skipBytes(restSize);
    			throw new IOException("Unexpected protocol version (" + protocolVersion
    				 + ") retrieved from server. The expected version is: "
    				 + expectedProtocolVersion + ".");
			}

    		int returnCode = m_dis.readShort();
    		String response = readString();
    		// A non-zero code becomes an IOException carrying the server's message; zero means
    		// success with an empty message.
    		if (returnCode != 0) {
                assert !response.isEmpty();
    			throw new IOException("Login error(" + returnCode + "): " + response);
    		}
    		assert response.isEmpty();

		} catch (IOException ex) {
			throw ex;
		}
	}

	/**
	 * Announces the login in plain text, builds key and trust managers from JKS files, layers TLS
	 * over m_socket with hostname verification, performs the login over TLS and then closes only
	 * the TLS layer.
	 */
	private void baanLoginSSL(final String hostname, final String bse, final String tenant, final String user,
			final String keystoreName, final String keystorePassphrase,  
			final String truststoreName, final String truststorePassphrase) throws IOException
	{
		boolean hasTenant = tenant != null && tenant.length() > 0;
		
		try {

        	writeString("SamlBaaNLogin");

			// The field count is 2 with a tenant and 1 without; flush is needed because this short
			// would otherwise sit in the buffer while the TLS handshake starts.
			m_dos.writeShort(hasTenant ? 2 : 1);
			m_dos.flush();
				
            KeyManager[] keyManagers = null;
            TrustManager[] trustManagers = null;
            
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            KeyStore ks = KeyStore.getInstance("JKS");
            // The same passphrase opens the key store and recovers its private keys.
            char[] keystorePassword = keystorePassphrase.toCharArray();
			FileInputStream ksStream = null;
			try {
				ksStream = new FileInputStream(keystoreName);
				ks.load(ksStream, keystorePassword);
				kmf.init(ks, keystorePassword);
	            keyManagers = kmf.getKeyManagers();
			} finally{
				if (ksStream != null){
					ksStream.close();
				}
			}

			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			KeyStore ts = KeyStore.getInstance("JKS");
			// The trust store passphrase may be null, and KeyStore.load accepts a null password.
			char[] trustStorePassword = null;
			if (truststorePassphrase != null){
				trustStorePassword = truststorePassphrase.toCharArray();
			}
			FileInputStream tsStream = null;
			try {
				tsStream = new FileInputStream(truststoreName);
				ts.load(tsStream, trustStorePassword);
				tmf.init(ts);
				trustManagers = tmf.getTrustManagers();
			} finally{
				if (tsStream != null){
					tsStream.close();
				}
			}

			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyManagers, trustManagers, null);

			SSLSocketFactory sslSocketFactory = context.getSocketFactory();
			// With autoClose false, closing sslSocket later leaves m_socket open for ipc_boot and
			// further traffic.
			SSLSocket sslSocket = (SSLSocket)sslSocketFactory.createSocket(this.m_socket, hostname,
				this.m_socket.getPort(), false);
			sslSocket.setUseClientMode(true);
			SSLParameters sslParameters = sslSocket.getSSLParameters();
			// HTTPS endpoint identification makes the handshake check that the server certificate
			// matches hostname.
			sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
			sslSocket.setSSLParameters(sslParameters);

			sslSocket.startHandshake();

			// Temporarily swap the streams to the SSL socket for the login exchange.
        	DataInputStream isSaved = this.m_dis;
        	DataOutputStream osSaved = this.m_dos;
        	
        	try {
    		    // While swapped, writeString and readString go through TLS; the finally block
    		    // restores the plain streams on success and on failure.
    		    this.m_dis = new DataInputStream( sslSocket.getInputStream() );	        		        	
    	        this.m_dos = new DataOutputStream( new BufferedOutputStream( sslSocket.getOutputStream() ) );
	    
    	        // The fields sent after the leading short (user, an empty string, bse and an
    	        // optional tenant) match the count announced before the handshake.
    	        m_dos.writeShort(1); // Description
    	        writeString(user);
    	        writeString("");
    	        writeString(bse);
    	        if (hasTenant) {
    	              writeString( tenant);
    	        }
    			
	    	    // Unlike baanLogin, no rest-size field follows the version here.
	    	    int protocolVersion = this.m_dis.readShort();
	    	    
	    	    int expectedProtocolVersion = 1;
	    	    if (protocolVersion != expectedProtocolVersion) {
	    	    	throw new IOException("Unexpected protocol version (" + protocolVersion
	    					+ ") retrieved from server. The expected version is: "
	    					+ expectedProtocolVersion + ".");
	    	    }
	    	    int returnCode = this.m_dis.readShort();
	    	    String response = readString();
	    	    
	    	    if (returnCode != 0) {
	    	    	assert !response.isEmpty();
	    	    	throw new IOException("Login error(" + returnCode + "): " + response);
	    	    }
	    	    assert response.isEmpty();
	    	    
	    	    sslSocket.close();
            }
        	finally {
        		this.m_dis = isSaved;
        		this.m_dos = osSaved;
        	}
        } catch (IOException ex) {
            throw ex;
		} catch (Exception ex) {
        	// Other failures, such as key store or TLS setup errors, become IOException with only
        	// their message.
        	throw new IOException(ex.getMessage());
		}
	}
	

	/**
	 * Sends a count string, the extra arguments, nine fixed fields, then requires the reply
	 * "ipc_boot oke".
	 */
	private void handleIpcBoot(final String bse, final String OS_user, final String[] jbdbArgs) throws IOException {

		int argCount = 0;
		if ( jbdbArgs != null ) {
			argCount = jbdbArgs.length;
		}
		
		// For args {"-a","-b"} this sends "11", then "-b" and "-a", because the loop walks the
		// array from the end.
		writeString(Integer.toString(9+argCount));

		while( argCount > 0 ) {
			--argCount;
			writeString(jbdbArgs[argCount]);
		}
		
		InetAddress localMachine = InetAddress.getLocalHost();
		// For example "svc@ws01:51234", using the local port of the connected socket.
		String hostID = System.getProperty("user.name") + "@" +
			    localMachine.getHostName() + ":" + this.m_socket.getLocalPort();

		// For the example above: "svc@ws01:51234/SOCKET<svc@ws01:51234>".
		String connID = hostID + "/SOCKET<" + hostID + ">";
		
        writeString( connID );
		writeString( "0" );
		writeString( "0" );  
		// A null user is sent as an empty string in both user fields.
		writeString( OS_user != null ? OS_user : "" );
		writeString( OS_user != null ? OS_user : "" );        
		writeString( bse );
		writeString( "545" ); // userID
		writeString( "0" );   // processID
		writeString( "jbdb" );

		String response = readString();
		if (!response.equals("ipc_boot oke")) {
			throw new IOException("Unexpected response from backend: " + response );			
		}
		
	}
	
	/**
	 * Sends UTF-8 bytes plus a zero terminator and flushes, which also pushes out any shorts
	 * written before it.
	 */
	private void writeString(final String str) throws IOException{		

		byte[] byteBuffer = str.getBytes("UTF-8");
		
		this.m_dos.write(byteBuffer);
		byte[] term = new byte[1];
		term[0] = (byte)0;
		this.m_dos.write(term);
        this.m_dos.flush();
	} 
	
	/**
	 * Reads bytes until a zero byte, end of stream (-1) or 1024 bytes, so a closed connection
	 * yields a short or empty string rather than an exception.
	 */
	private String readString() throws IOException {
        String retstr;
		final int MAXSTRLEN = 1024;
        byte[] buffer = new byte[MAXSTRLEN];
		int i = 0;
		int c = this.m_dis.read();
		while (i < MAXSTRLEN && c > 0){
			buffer[i++] = (byte)c;
			c = this.m_dis.read();
		}
		if (i > 0){
            retstr = new String(buffer, 0, i);
		} else {
            retstr = new String("");
		}
        return retstr;
	}
}
