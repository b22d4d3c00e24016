/*
 * Starts a connection for a given id, options and argument list.
 */
package com.branerix.jbdb;

import java.io.IOException;
import java.util.Properties;

interface JbdbProcessFactory {
	JbdbConnection exec(int connectionId, Properties options, String[] jbdbArgs) throws IOException;
}
