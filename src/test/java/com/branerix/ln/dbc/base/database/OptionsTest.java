/*
 * Tests Options on semicolon-separated KEY=VALUE strings. It covers hiding secrets with
 * encryptPasswords, then reading them back hidden through GetOptions(false) or in plain text
 * through GetOptions(true). It also covers choosing the login name by protocol, the company number
 * and single company mode, merging JDBC Properties with URL text, the defaults filled by
 * checkOptions, and a string without BSE_PROTOCOL. map splits the output string back into a map so
 * single keys can be checked.
 */
package com.branerix.ln.dbc.base.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class OptionsTest
{
	/**
	 * The three secrets are 7, 34 and 32 characters long; once hidden they become 32, 96 and 64
	 * characters.
	 */
	private static final String SHORT = "s3cret!";
	private static final String LONG = "a passphrase longer than one block";
	private static final String TWO_BLOCKS = "exactly-thirty-two-bytes-long-01";

	private static Map<String, String> map(String options)
	{
		Map<String, String> m = new HashMap<String, String>();
		for (String pair : options.split(";"))
		{
			// Splitting at the first '=' keeps values that contain '=' whole, such as "pa=ss=". A
			// pair without '=' would throw, because indexOf gives -1.
			m.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		return m;
	}

	/** The ODBC entry's order: read, encrypt, flatten; the driver connection decrypts. */
	@Test
	void secretsAreHiddenUntilDecrypted()
	{
		Options options = new Options("BSE=b;BSE_PROTOCOL=BaanLogin;BSE_OSPASSWORD=" + SHORT
				+ ";KEY_STORE_PASSPHRASE=" + LONG + ";TRUST_STORE_PASSPHRASE=" + TWO_BLOCKS, "t: ");
		options.encryptPasswords();
		String hidden = options.GetOptions(false);
		Map<String, String> m = map(hidden);
		for (String secret : new String[] { SHORT, LONG, TWO_BLOCKS })
		{
			assertFalse(hidden.contains(secret), hidden);
		}
		// The hidden text differs in length from each plain secret, so the length checks also show
		// every secret was replaced.
		assertEquals(32, m.get("BSE_OSPASSWORD").length());
		assertEquals(96, m.get("KEY_STORE_PASSPHRASE").length());
		assertEquals(64, m.get("TRUST_STORE_PASSPHRASE").length());

		Map<String, String> plain = map(options.GetOptions(true));
		assertEquals(SHORT, plain.get("BSE_OSPASSWORD"));
		assertEquals(LONG, plain.get("KEY_STORE_PASSPHRASE"));
		assertEquals(TWO_BLOCKS, plain.get("TRUST_STORE_PASSPHRASE"));
		assertEquals("b", plain.get("BSE"));
	}

	@Test
	void nameCompanyAndModeComeFromOneString() throws Exception
	{
		// The protocol key is matched in lower case too, and " 812 " is trimmed before it is
		// parsed into 812.
		Options login = new Options("bse_protocol=BaanLogin;BSE_OSUSER=alice;COMPNR= 812 ;SINGLECOMPMODE=1", "t: ");
		assertEquals("alice", login.getNameUsed());
		assertEquals(812, login.GetCompany());
		assertTrue(login.GetSingleCompanyMode());

		Options bare = new Options("BSE_PROTOCOL=BaanLogin;BSE_OSUSER=;COMPNR=x", "t: ");
		// A COMPNR that is not a number gives -1, and an empty BSE_OSUSER makes getNameUsed throw.
		assertEquals(-1, bare.GetCompany());
		assertFalse(bare.GetSingleCompanyMode());
		assertThrows(DatabaseException.class, bare::getNameUsed);

		String ssl = "BSE_PROTOCOL=BaanLoginSSL;BSE_UPN=u@d;BSE_SAM_USER=d\\u;BSE_IDENTITY2=id2;";
		// With BaanLoginSSL, MULTIPLE_DOMAINS=1 picks the UPN and 0 picks the SAM user, while
		// BSE_TENANT keeps BSE_IDENTITY2. In each case the chosen name is also written into
		// BSE_IDENTITY2.
		Options upn = new Options(ssl + "MULTIPLE_DOMAINS=1", "t: ");
		assertEquals("u@d", upn.getNameUsed());
		assertEquals("u@d", map(upn.GetOptions(false)).get("BSE_IDENTITY2"));
		Options sam = new Options(ssl + "MULTIPLE_DOMAINS=0", "t: ");
		assertEquals("d\\u", sam.getNameUsed());
		assertEquals("d\\u", map(sam.GetOptions(false)).get("BSE_IDENTITY2"));
		Options tenant = new Options(ssl + "BSE_TENANT=t1", "t: ");
		assertEquals("id2", tenant.getNameUsed());
		assertEquals("id2", map(tenant.GetOptions(false)).get("BSE_IDENTITY2"));
	}

	/** As JDBCDriver.connectWithURLParams: the variables property first, then the URL text. */
	private static Options merge(Properties properties, String urlParams) throws Exception
	{
		// The variables property is put before the URL text and then removed, so it never shows up
		// as a key of its own.
		String vars = properties.getProperty("variables", "") + urlParams;
		properties.remove("variables");
		return Options.mergeProperties(properties, vars);
	}

	@Test
	void mergeJoinsPropertiesWithUrlParams() throws Exception
	{
		Properties properties = new Properties();
		properties.setProperty("variables", "BSE=b;");
		properties.setProperty("user", "u");
		properties.setProperty("compnr", "5");
		// SINGLECOMPMODE with an empty value still turns the mode on, as the assertion below
		// shows.
		properties.setProperty("SINGLECOMPMODE", "");
		Options options = merge(properties, "BSE_HOSTNAME=localhost;BSE_PROTOCOL=BaanLogin;BSE_OSPASSWORD=" + LONG);
		assertEquals(5, options.GetCompany());
		assertTrue(options.GetSingleCompanyMode());
		Map<String, String> m = map(options.GetOptions(false));
		// Property keys come out upper-cased: the property user appears as USER.
		assertEquals("u", m.get("USER"));
		assertEquals("b", m.get("BSE"));
		assertEquals("localhost", m.get("BSE_HOSTNAME"));
		assertFalse(m.containsKey("VARIABLES"));
		// Merging also hides the password, without a separate call to encryptPasswords.
		assertFalse(m.get("BSE_OSPASSWORD").contains(LONG));
		assertEquals(LONG, map(options.GetOptions(true)).get("BSE_OSPASSWORD"));

		Properties duplicate = new Properties();
		duplicate.setProperty("bse_hostname", "other");
		// The same key in the properties and in the URL text fails even when the case differs; the
		// message names the key as the property spelled it.
		Exception e = assertThrows(Exception.class, () -> merge(duplicate, "BSE_HOSTNAME=localhost"));
		assertEquals("Duplicate Properties found, 'bse_hostname'", e.getMessage());
	}

	@Test
	void checkOptionsFillsTheDefaultsAndKeepsValuesWhole() throws Exception
	{
		Options login = new Options("BSE_HOSTNAME=h;BSE=b;BSE_OSUSER=alice;BSE_OSPASSWORD=pa=ss=", "t: ");
		login.checkOptions(null, null, null, null, null, null, null, null);
		Map<String, String> m = map(login.GetOptions(true));
		// Without BSE_PROTOCOL, checkOptions fills in BaanLogin.
		assertEquals("BaanLogin", m.get("BSE_PROTOCOL"));
		assertEquals("pa=ss=", m.get("BSE_OSPASSWORD"));

		Options ssl = new Options("BSE_HOSTNAME=h;BSE=b;BSE_PROTOCOL=BaanLoginSSL;KEY_STORE=k;KEY_STORE_PASSPHRASE=p;"
				+ "TRUST_STORE=t;TRUST_STORE_PASSPHRASE=p;BSE_IDENTITY2=id2", "t: ");
		ssl.checkOptions(null, null, null, null, null, null, null, null);
		// No BSE_TENANT is added, so without BSE_SAM_USER the SSL login name cannot be chosen,
		// even though BSE_IDENTITY2 is set.
		assertFalse(map(ssl.GetOptions(false)).containsKey("BSE_TENANT"));
		DatabaseException e = assertThrows(DatabaseException.class, ssl::getNameUsed);
		assertEquals("BSE_SAM_USER not set", e.getMessage());
	}

	/** No NullPointerException here: the string goes on without BSE_PROTOCOL, for the jbdb login to report it. */
	@Test
	void missingProtocolPassesThrough() throws Exception
	{
		Options options = new Options("BSE=b;BSE_HOSTNAME=localhost;BSE_OSUSER=alice;BSE_OSPASSWORD=" + SHORT, "t: ");
		options.encryptPasswords();
		// Encryption and the name lookup still work, and the name falls back to BSE_OSUSER when
		// there is no protocol.
		assertFalse(map(options.GetOptions(false)).containsKey("BSE_PROTOCOL"));
		assertEquals("alice", options.getNameUsed());
		Map<String, String> plain = map(options.GetOptions(true));
		assertFalse(plain.containsKey("BSE_PROTOCOL"));
		assertEquals(SHORT, plain.get("BSE_OSPASSWORD"));
	}
}
