/*
 * Rejects null or empty options with IOException; otherwise returns a RemoteJbdbProcess that
 * connects and logs in during construction.
 */
package com.branerix.jbdb;

import java.io.IOException;
import java.util.Properties;

class RemoteJbdbProcessFactory implements JbdbProcessFactory {

	@Override
	public JbdbConnection exec(final int id, final Properties options, final String[] jbdbArgs) throws IOException {

		if( options == null || options.isEmpty() ) {
			throw new IOException("No connection parameters are provided");
		}
		
		return new RemoteJbdbProcess(id, options, jbdbArgs);
	}

}
