package com.branerix.stub.backend;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Throw-away JKS stores made with the JDK's keytool for the SSL login: the backend's key pair in backend.jks (the
 * stand-in's key store; the tests also give it to the driver as KEY_STORE) and its certificate in trust.jks
 * (TRUST_STORE), both with the passphrase PASSPHRASE.
 */
public final class KeyStores {

	public static final String PASSPHRASE = "changeit";

	public final String keyStore;
	public final String trustStore;

	public KeyStores(Path dir) throws IOException, InterruptedException {
		keyStore = dir.resolve("backend.jks").toString();
		trustStore = dir.resolve("trust.jks").toString();
		String certificate = dir.resolve("backend.cer").toString();
		// EC key for CN=localhost, valid 2 days, which is enough for one run. JKS is named
		// explicitly because recent keytool defaults to PKCS12. Store and key share one
		// passphrase.
		keytool("-genkeypair", "-keyalg", "EC", "-alias", "backend", "-dname", "CN=localhost", "-validity", "2",
				"-storetype", "JKS", "-keystore", keyStore, "-storepass", PASSPHRASE, "-keypass", PASSPHRASE);
		// The certificate goes to a file so it can be imported into a separate trust store.
		keytool("-exportcert", "-alias", "backend", "-keystore", keyStore, "-storepass", PASSPHRASE,
				"-file", certificate);
		// -noprompt accepts the certificate without asking, so keytool never waits on input.
		keytool("-importcert", "-noprompt", "-alias", "backend", "-file", certificate,
				"-storetype", "JKS", "-keystore", trustStore, "-storepass", PASSPHRASE);
	}

	private static void keytool(String... args) throws IOException, InterruptedException {
		String[] command = new String[args.length + 1];
		// keytool is taken from the running JDK's java.home, not from PATH.
		command[0] = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
		System.arraycopy(args, 0, command, 1, args.length);
		// Standard error is merged into standard output so one full read drains the process before
		// waitFor and the failure message holds everything.
		Process keytool = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(keytool.getInputStream().readAllBytes());
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool " + args[0] + " failed: " + output);
		}
	}
}
