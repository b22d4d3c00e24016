package com.branerix.ln.dbc.base.database;

import com.branerix.ln.dbc.co.dom.Encryption;
import com.branerix.ln.dbc.fw.log.ILogger;
import com.branerix.ln.dbc.fw.log.LoggerFactory;
import com.branerix.ln.dbc.services.security.BlockEncryption;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * For the ln BSE.
 */
public class Options {

	// Options for BSE
	private static final String BSE_PROTOCOL = "BSE_PROTOCOL";
	private static final String BSE_PORT = "BSE_PORT";
	private static final String BSE_HOST = "BSE_HOSTNAME";
	// needed for BaanLogin
	private static final String BSE_OSUSER = "BSE_OSUSER";
	private static final String BSE_OSPASSW = "BSE_OSPASSWORD";
	private static final String BSE_BSE = "BSE";
	// needed for BaanLoginSSL
	private static final String KEY_STORE = "KEY_STORE";
	private static final String KEY_STORE_PASSPHRASE = "KEY_STORE_PASSPHRASE";
	private static final String TRUST_STORE = "TRUST_STORE";
	private static final String TRUST_STORE_PASSPHRASE = "TRUST_STORE_PASSPHRASE";
	private static final String BSE_IDENTITY2 = "BSE_IDENTITY2";
	private static final String BSE_TENANT = "BSE_TENANT";
	private static final String MULTIPLE_DOMAINS = "MULTIPLE_DOMAINS";
	private static final String BSE_UPN = "BSE_UPN";
	private static final String BSE_SAM_USER = "BSE_SAM_USER";
	// End Options for BSE
	private static final String LOG_LEVEL = "LOG_LEVEL";
	private static final String BAANLOGIN = "BaanLogin";
	private static final String BAANLOGINSSL = "BaanLoginSSL";
	
	private static final String SINGLECOMPMODE = "SINGLECOMPMODE";
	private static final String KEY_VALUE_SEPARATOR = "=";
	private static final String OPTION_SEPARATOR = ";";
	private static final String COMPNR = "COMPNR";

	/** Field s_logger. */
	private static final ILogger s_logger = LoggerFactory.createLogger(Options.class);

	/** Field m_prefix. */
	private String m_prefix;
	
	/** Field m_passwordIsCrypted. */
	private boolean m_passwordIsCrypted = true;

	private Hashtable<String, String> m_hashtableOptions = new Hashtable<String, String>();

	/**
	 * @param properties
	 * @param optionString
	 *            , can be null
	 * @return the merged options with encrypted passwords
	 */
	public static Options mergeProperties(Properties properties, String optionString) throws Exception {

		Options options = new Options(optionString, "JDBC-Client: ");
		// Try to add the options
		if (properties != null) {
			// All property keys
			Enumeration enumeration = properties.keys();
			while (enumeration.hasMoreElements()) {
				// a key may not be given twice
				String sKey = (String) enumeration.nextElement();
				// Keys are checked before being uppercased, so a property key that matches an
				// option-string key only by case is still caught as a duplicate, because GetString
				// uppercases its argument.
				if (options.GetString(sKey, null) != null) {
					throw new Exception("Duplicate Properties found, '" + sKey + "'");
				}
				// empty if not set
				String sValue = properties.getProperty(sKey, "");
				// The value defaults to "", so a key listed without a value is stored as empty and
				// later dropped by optionsToString.
				options.put(sKey.toUpperCase(), sValue);
			}
		}
		// Options from both sources are stored encrypted from here on; GetOptions(true) is needed
		// to get plain text back.
		options.encryptPasswords();
		return options;
	}

	// Add a list of Options, format: "KEY1=VALUE1;KEY2=VALUE2;"
	// or empty ""
	// All keys here will be uppercase. Names of Key/Value pairs are case
	// insensitive!
	/**
	 * Constructor for Options.
	 * @param sOptions
	 * @param sPrefix
	 */
	public Options(String sOptions, String sPrefix) {

		m_prefix = sPrefix;

		if (sOptions == null) {
			return;
		}
		
		StringTokenizer tokensOptions = new StringTokenizer(sOptions, OPTION_SEPARATOR);
		while (tokensOptions.hasMoreTokens()) {
			String sKeyValue = tokensOptions.nextToken();
			// The key ends at the first "="; the value is the rest, so "A=x=y" stores A as "x=y".
			StringTokenizer tokensOption = new StringTokenizer(sKeyValue, KEY_VALUE_SEPARATOR);
			// key:
			if (tokensOption.hasMoreTokens()) {
				String sKey = tokensOption.nextToken().trim();
				// A token such as "=VALUE" or ";;" gives an empty key and is skipped.
				if (sKey.toUpperCase().equals("")) {
					// ignore
					continue;
				}
				// next token: value?
				String sValue = "";
				if (tokensOption.hasMoreTokens()) {
					sValue = tokensOption.nextToken("").substring(1);
				}
				// Keys are uppercased here and in GetString, so "compnr=3" and "COMPNR=3" end up
				// as the same entry.
				put(sKey.toUpperCase(), sValue);
			}
		}
	}


	private void put(String sKey, String sValue) {
		m_hashtableOptions.put(sKey, sValue);

	}

	/**
	 * Method GetString.
	 * @param sKey
	 * @param sDefaultValue
	 * @return String
	 */
	private String GetString(String sKey, String sDefaultValue) {
		// Here: all options are stored toUpperCase!
		sKey = sKey.toUpperCase();
		if (m_hashtableOptions.containsKey(sKey) == false) {
			return sDefaultValue;
		}
		return m_hashtableOptions.get(sKey);
	}

	/**
	 * Method GetInteger.
	 * @param sKey
	 * @param defaultValue
	 * @return int
	 */
	private int GetInteger(String sKey, int defaultValue) {
		
		String sValue = GetString(sKey, null);
		if (sValue == null) {
			return defaultValue;
		}

		int nRet = defaultValue;
		try {
			// A value that is not an integer is logged and the default is returned, so a bad
			// COMPNR gives -1 just like a missing one.
			nRet = Integer.parseInt(sValue.trim());
		} catch (NumberFormatException e) {
			s_logger.errorMessage(m_prefix + "Key '" + sKey + "', not an integer: '" + sValue + "'");
		}
		return nRet;
	}

	/**
	 * Method getLogLevel.
	 * @return String
	 */
	public String getLogLevel() {
		return GetString(LOG_LEVEL, "");
	}

	public int GetCompany() {
		int nCom = GetInteger(COMPNR, -1);
		s_logger.flowMessage(m_prefix + "Company number: " + nCom);
		return nCom;
	}
	
	public boolean GetSingleCompanyMode() {
		
		boolean bRet = false;
		// "_?_" marks an absent key; any value, even "" or "0", turns single company mode on.
		String sMode = GetString(SINGLECOMPMODE, "_?_");
		if (sMode.equals("_?_")) {
			s_logger.flowMessage(m_prefix + "Option " + SINGLECOMPMODE + " not set, company mode is multi (default)");
		} else {
			s_logger.flowMessage(m_prefix + "Option " + SINGLECOMPMODE  + " is set, company mode is single");
			bRet = true;
		}
		
		return bRet;
	}
	
	/**
	 * Method GetOptions.
	 * @return String
	 */
	public String GetOptions(boolean bDecrypt) {
		
		// This decrypts the stored map in place, so later calls return plain text until
		// encryptPasswords runs again.
		if (m_passwordIsCrypted && bDecrypt)
		{
			decryptPasswords();
		}
		return getOptionsString(m_hashtableOptions);
	}
	
	
	private String getOptionsString(Hashtable<String, String> hashtableOptions) {
		
		String multipleDomain = hashtableOptions.getOrDefault(MULTIPLE_DOMAINS, "");
		String tenant = hashtableOptions.get(BSE_TENANT);
		String protocol= hashtableOptions.get(BSE_PROTOCOL);
		String upn = hashtableOptions.getOrDefault(BSE_UPN, "");
		String samUser= hashtableOptions.getOrDefault(BSE_SAM_USER, "");
		// A missing MULTIPLE_DOMAINS, UPN or SAM user counts as empty.
		if (BAANLOGINSSL.equals(protocol) && (tenant == null || tenant.isEmpty())) {
			if (multipleDomain.equals("1")) {
				// Without a tenant, the login identity comes from the UPN or the SAM user, chosen
				// by MULTIPLE_DOMAINS being "1". This overwrites any BSE_IDENTITY2 that was given.
				hashtableOptions.put(BSE_IDENTITY2, upn);
			} else {
				hashtableOptions.put(BSE_IDENTITY2, samUser);
			}
			
		}
		// Hashtable order is unspecified, so the key order in the output string is not stable.
		return optionsToString(hashtableOptions);
	}
	
	/**
	 * Removes the login name options and returns the remaining options as string.
	 */
	public String removeForProtocol() {
		// This changes the stored options for good; getNameUsed and getOptionsString then no
		// longer see these keys.
		m_hashtableOptions.remove(BSE_SAM_USER);
		m_hashtableOptions.remove(BSE_UPN);
		m_hashtableOptions.remove(MULTIPLE_DOMAINS);
		return optionsToString(m_hashtableOptions);
	}

	private String optionsToString(Hashtable<String, String> hashtableOptions) {
		String sOptions = "";
		StringBuffer buf = new StringBuffer();
		for (Enumeration e = hashtableOptions.keys(); e.hasMoreElements();) {
			String sKey = (String) e.nextElement();
			String sValue = hashtableOptions.get(sKey);
			String sUpperKey = sKey.toUpperCase();
			// ignore empty values
			if (sValue == null || sValue.isEmpty()) {
				continue;
			}
			buf.append(sUpperKey + KEY_VALUE_SEPARATOR + sValue + OPTION_SEPARATOR);
		}
		if (buf.length() != 0) {
			// This strips the trailing ";", so {A=1,B=2} gives "A=1;B=2" or "B=2;A=1".
			sOptions = buf.toString().substring(0, buf.length() - 1);
		}
		return sOptions;
	}

	/**
	 * @return the user name used for the login
	 */
	public String getNameUsed() throws DatabaseException {
		String multipleDomain = m_hashtableOptions.getOrDefault(MULTIPLE_DOMAINS, "");
		String tenant = m_hashtableOptions.get(BSE_TENANT);
		String protocol= m_hashtableOptions.get(BSE_PROTOCOL);
		String sReturn;
		String error = "";
		// A missing protocol is taken as BaanLogin, the default of checkOptions.
		// A missing name key counts as an empty one.
		if (BAANLOGINSSL.equals(protocol)) {
			if (tenant == null || tenant.isEmpty()) {
				if (multipleDomain.equals("1")) {
					sReturn = m_hashtableOptions.getOrDefault(BSE_UPN, "");
					if (sReturn.isEmpty()) {
						error = BSE_UPN + " not set";
					}
				} else {
					sReturn = m_hashtableOptions.getOrDefault(BSE_SAM_USER, "");
					if (sReturn.isEmpty()) {
						error = BSE_SAM_USER + " not set";
					}
				}
			} else {
				sReturn = m_hashtableOptions.getOrDefault(BSE_IDENTITY2, "");
				if (sReturn.isEmpty()) {
					error = BSE_IDENTITY2 + " not set for tenant " + tenant;
				}
			} 
		} else {
			sReturn = m_hashtableOptions.getOrDefault(BSE_OSUSER, "");
			if (sReturn.isEmpty()) {
				error = BSE_OSUSER + "not set";
			}
		}
		if (!error.isEmpty()) {
			s_logger.errorMessage(error);
			throw new DatabaseException(error);
		}
		
		return sReturn;
	}
	
	
	
	/**
	 * Method encryptPasswords.
	 */
	public void encryptPasswords() {

		// Each present value is replaced by its encrypted form; calling this twice encrypts the
		// values twice.
		String sOsPassword = GetString(BSE_OSPASSW, null);
		String sKeyStorePassPhrase = GetString(KEY_STORE_PASSPHRASE, null);
		String sTrustStorePassPhrase = GetString(TRUST_STORE_PASSPHRASE, null);
		try {
			if (sOsPassword != null) {
				put(BSE_OSPASSW, BlockEncryption.Encrypt(sOsPassword,
						"" + new String(Encryption.F4A3576A3CC54, "UTF8") + Encryption.B7393D34E
								+ Encryption.__(Encryption.D3DC45E74901242) + new String(Encryption.A456F438401D3E, "UTF8")
								+ Encryption.D25781F3C22 + Encryption.E21F3622E));
				m_passwordIsCrypted = true;
			}
			if (sKeyStorePassPhrase != null) {
				put(KEY_STORE_PASSPHRASE, BlockEncryption.Encrypt(sKeyStorePassPhrase,
						"" + new String(Encryption.F4A3576A3CC54, "UTF8") + Encryption.B7393D34E
								+ Encryption.__(Encryption.D3DC45E74901242) + new String(Encryption.A456F438401D3E, "UTF8")
								+ Encryption.D25781F3C22 + Encryption.E21F3622E));
				m_passwordIsCrypted = true;
			}
			if (sTrustStorePassPhrase != null) {
				put(TRUST_STORE_PASSPHRASE, BlockEncryption.Encrypt(sTrustStorePassPhrase,
						"" + new String(Encryption.F4A3576A3CC54, "UTF8") + Encryption.B7393D34E
								+ Encryption.__(Encryption.D3DC45E74901242) + new String(Encryption.A456F438401D3E, "UTF8")
								+ Encryption.D25781F3C22 + Encryption.E21F3622E));
				m_passwordIsCrypted = true;
			}
		} catch (UnsupportedEncodingException e1) {
			
			put(BSE_OSPASSW, "");
			put(KEY_STORE_PASSPHRASE, "");
			put(TRUST_STORE_PASSPHRASE, "");
		}
	}
	
	/**
	 * Method decryptPasswords.
	 */
	private void decryptPasswords() {

		String sOsPassword = GetString(BSE_OSPASSW, null);
		String sKeyStorePassPhrase = GetString(KEY_STORE_PASSPHRASE, null);
		String sTrustStorePassPhrase = GetString(TRUST_STORE_PASSPHRASE, null);
		try {
			if (sOsPassword != null) {
				put(BSE_OSPASSW, BlockEncryption.DecryptToString(sOsPassword,
						"" + new String(Encryption.F4A3576A3CC54, "UTF8") + Encryption.B7393D34E
								+ Encryption.__(Encryption.D3DC45E74901242) + new String(Encryption.A456F438401D3E, "UTF8")
								+ Encryption.D25781F3C22 + Encryption.E21F3622E));
				// The flag is cleared only when at least one secret was present; with none present
				// it stays true.
				m_passwordIsCrypted = false;
			}
			if (sKeyStorePassPhrase != null) {
				put(KEY_STORE_PASSPHRASE, BlockEncryption.DecryptToString(sKeyStorePassPhrase,
						"" + new String(Encryption.F4A3576A3CC54, "UTF8") + Encryption.B7393D34E
								+ Encryption.__(Encryption.D3DC45E74901242) + new String(Encryption.A456F438401D3E, "UTF8")
								+ Encryption.D25781F3C22 + Encryption.E21F3622E));
				m_passwordIsCrypted = false;
			}
			if (sTrustStorePassPhrase != null) {
				put(TRUST_STORE_PASSPHRASE, BlockEncryption.DecryptToString(sTrustStorePassPhrase,
						"" + new String(Encryption.F4A3576A3CC54, "UTF8") + Encryption.B7393D34E
								+ Encryption.__(Encryption.D3DC45E74901242) + new String(Encryption.A456F438401D3E, "UTF8")
								+ Encryption.D25781F3C22 + Encryption.E21F3622E));
				m_passwordIsCrypted = false;
			}
		} catch (UnsupportedEncodingException e1) {

		}
	}

	/**
	 * @return the identifier built from host and BSE
	 */
	public String getBseIdentifier() {

		// Generate key for pooling:
		// needed:
		// host
		// BSE
		String sHostname = GetString(BSE_HOST, "local");
		// The pool key joins host and BSE with "&", e.g. "h1&b1&"; the defaults apply when a key
		// is absent.
		String sBse = GetString(BSE_BSE, "localbse");

		return sHostname + "&" + sBse + "&";

	}

	public String GetOptions(int nCompany) {
		
		// The clone keeps the company number out of the stored options. getOptionsString may still
		// write BSE_IDENTITY2 into that copy.
		Hashtable hashtableOptions = (Hashtable) m_hashtableOptions.clone();
		hashtableOptions.put(COMPNR, "" + nCompany);
		return getOptionsString(hashtableOptions);
	}

	/**
	 * @param sOsUser the value passed from db url parameter
	 * @param sOsPassword the value passed from db url parameter
	 * @param sKeyStore the value passed from db url parameter
	 * @param sKeyStorePassphrase the value passed from db url parameter
	 * @param sTrustStore the value passed from db url parameter
	 * @param sTrustStorePassphrase the value passed from db url parameter
	 * @param sIdentity2 the value passed from db url parameter
	 * @param sTenant the value passed from db url parameter
	 * @throws DatabaseException
	 */
	public void checkOptions(String sOsUser,  String sOsPassword, String sKeyStore, String sKeyStorePassphrase, 
								String sTrustStore, String sTrustStorePassphrase, String  sIdentity2, String sTenant) throws DatabaseException {
		// The protocol default is stored; the port default is used only for the checks.
		String sProtocol = m_hashtableOptions.get("BSE_PROTOCOL");
		String sPort = m_hashtableOptions.get("BSE_PORT");
		
		boolean bHost = m_hashtableOptions.containsKey("BSE_HOSTNAME");
		boolean bBSE = m_hashtableOptions.containsKey("BSE");
		boolean bOsUser = m_hashtableOptions.containsKey("BSE_OSUSER");
		boolean bOsPassw = m_hashtableOptions.containsKey("BSE_OSPASSWORD");
		boolean bKeyStore = m_hashtableOptions.containsKey("KEY_STORE");
		boolean bKeyStorePass = m_hashtableOptions.containsKey("KEY_STORE_PASSPHRASE");
		boolean bTrustStore = m_hashtableOptions.containsKey("TRUST_STORE");
		boolean bTrustStorePass = m_hashtableOptions.containsKey("TRUST_STORE_PASSPHRASE");
		boolean bIdentity2 = m_hashtableOptions.containsKey(BSE_IDENTITY2);
		boolean bTenant= m_hashtableOptions.containsKey(BSE_TENANT);
		
		
		
		if (!bHost) {
			throw createConfigException(BSE_HOST);
		}
		if (!bBSE) {
			throw createConfigException(BSE_BSE);
		}
		String sDefaultPort = "7150";
		if (sProtocol == null) {
			sProtocol = BAANLOGIN;
			m_hashtableOptions.put("BSE_PROTOCOL", sProtocol);
		}
		if (sPort == null) {
			sPort = sDefaultPort;
		}
		// A protocol other than BaanLogin or BaanLoginSSL skips all credential checks.
		if (sProtocol.equals(BAANLOGIN)) {
			if (!bOsUser) {
				// Values already in the options win over values from the URL parameters; a URL
				// value is used only when the key is missing.
				if (sOsUser == null || sOsUser.isEmpty()) {
					throw createConfigException(BSE_OSUSER);
				}
				m_hashtableOptions.put(BSE_OSUSER, sOsUser);
			}
			if (!bOsPassw) {
				if (sOsPassword == null || sOsPassword.isEmpty()) {
					throw createConfigException(BSE_OSPASSW);
				}
			m_hashtableOptions.put(BSE_OSPASSW, sOsPassword);
			}
		} else if (sProtocol.equals(BAANLOGINSSL)) {
			if (!bKeyStore) {
				if (sKeyStore == null || sKeyStore.isEmpty()) {
					throw createConfigException(KEY_STORE);
				}
				m_hashtableOptions.put(KEY_STORE, sKeyStore);
			}
			if (!bKeyStorePass) {
				if (sKeyStorePassphrase == null || sKeyStorePassphrase.isEmpty()) {
					throw createConfigException(KEY_STORE_PASSPHRASE);
				}
				m_hashtableOptions.put(KEY_STORE_PASSPHRASE, sKeyStorePassphrase);
			}
			if (!bTrustStore) {
				if (sTrustStore == null || sTrustStore.isEmpty()) {
					throw createConfigException(TRUST_STORE);
				}
				m_hashtableOptions.put(TRUST_STORE, sTrustStore);
			}
			if (!bTrustStorePass) {
				if (sTrustStorePassphrase == null || sTrustStorePassphrase.isEmpty()) {
					throw createConfigException(TRUST_STORE_PASSPHRASE);
				}
				m_hashtableOptions.put(TRUST_STORE_PASSPHRASE, sTrustStorePassphrase);
			} 
			if (!bIdentity2) {
				if (sIdentity2 == null || sIdentity2.isEmpty()) {
					throw createConfigException(BSE_IDENTITY2);
				}
				m_hashtableOptions.put(BSE_IDENTITY2, sIdentity2);
			} 
			if (!bTenant && sTenant != null) {
				// Without a tenant none is stored, and getNameUsed and getOptionsString treat that
				// as no tenant.
				m_hashtableOptions.put(BSE_TENANT, sTenant);
			} 
		}
		// Secrets added from the URL parameters are encrypted together with the existing ones;
		// values encrypted before this call are encrypted again.
		encryptPasswords();
	}
	
	private DatabaseException createConfigException(String sValue) {
		return new DatabaseException("Incomplete BSE options, missing '" + sValue + "'");
	}

}
