package com.branerix.jbdb;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Base for one request to the Jbdb process. A subclass overrides the run variant that matches its
 * result and is called through the matching execute method, while the other variants throw Error.
 */
abstract class SQLCommand {
	
	/**
	 * Provides the lock that serializes commands and the text used in logs and error messages.
	 */
	interface EntryPoint {
		
		Object getSynchronizationObject();
		
		String getEntryPointDescription();	
	}

	private final EntryPoint  _entryPoint;
	
	// Constructor
	//
	public SQLCommand( final EntryPoint entryPoint )
	{
		_entryPoint = entryPoint;
	}
	
	// getSynchronizationObject
	//
	protected final Object getSynchronizationObject() {
		return _entryPoint.getSynchronizationObject();
	}
		
	// run
	//
	// Subclasses for commands with no return value.
	//
	// Throws:
	//   IOException when anything breaks down during
	//               communication with the Jbdb process.
	//
	public void run() throws SQLException, IOException, InterruptedException {
		throw new Error("UNREACHED");
	}
	
	// runInt
	//
	// Similar to run(), but returns an integer.
	// Subclasses for commands with an integer return value.
	//
	// Throws:
	//   IOException when anything breaks down during
	//               communication with the Jbdb process.
	//
	public int runInt() throws SQLException, IOException, InterruptedException {
		throw new Error("UNREACHED");
	}
	
	// runBoolean
	//
	// Similar to run(), but returns a boolean.
	// Subclasses for commands with a  boolean return value.
	//
	// Throws:
	//   IOException when anything breaks down during
	//               communication with the Jbdb process.
	//
	public boolean runBoolean() throws SQLException, IOException, InterruptedException {
		throw new Error("UNREACHED");
	}
	
	// runString
	//
	// Similar to run(), but returns a String.
	// Subclasses for commands that return a String.
	//
	// Throws:
	//   IOException when anything breaks down during
	//               communication with the Jbdb process.
	//
	public String runString() throws SQLException, IOException, InterruptedException {
		throw new Error("UNREACHED");
	}	
	
	// runObject
	//
	// Similar to run(), but returns a Object.
	// Subclasses for commands that return an Object.
	//
	// Throws:
	//   IOException when anything breaks down during
	//               communication with the Jbdb process.
	//
	public Object runObject() throws SQLException, IOException, InterruptedException {
		throw new Error("UNREACHED");
	}	
	
	public String getDescription() {
		return this._entryPoint.getEntryPointDescription();
	}
	
	/**
	 * Holds the entry point's lock for the whole run, so commands sharing it never interleave. Any
	 * type other than the five listed throws Error.
	 */
	Object execute( final Class<?> type ) throws SQLException {
		try {
			synchronized (getSynchronizationObject()) {
				if( type.equals(Void.class) ) {
					this.run();
					return null;
				}
				if( type.equals(Integer.class) ) {
					return new Integer( runInt() );
				}
				if( type.equals(Boolean.class) ) {
					return new Boolean( runBoolean() );
				}
				if( type.equals(String.class) ){
					return runString();
				}
				if( type.equals(Object.class) ) {
					return this.runObject();
				}
	
				throw new Error("UNREACHED");
			}
		} catch ( IOException ex ) {
			// I/O and interruption failures are logged and become JbdbProtocolException. A
			// JbdbAPIException gets this command's description attached, and other SQLExceptions
			// pass through unchanged.
			throw this.protocolError( "I/O problem while communicating with remote Jbdb process", ex);
		} catch ( InterruptedException ex ) {
			throw this.protocolError( "problem while communicating with remote Jbdb process", ex);
		} catch ( JbdbAPIException ex ) {
			ex.setDescription(this.getDescription());
			throw ex;
		} catch ( SQLException ex ) {
			throw ex;
		}

	}

	/**
	 * Logs the message with the command description and returns the exception rather than throwing
	 * it, so callers write "throw protocolError(...)".
	 */
	public JbdbConnection.JbdbProtocolException protocolError(final String message, final Throwable ex)
	{
		JbdbDatabase.getSingleton().getLogger().logError(message + ", " + this.getDescription());
		return new JbdbConnection.JbdbProtocolException(message, ex );
	}
	
	
    void execute() throws SQLException    { this.execute(Void.class);    	}	///< Normal execution (no return value).
    int      executeInt() throws SQLException     { return ((Integer)(this.execute(Integer.class))).intValue(); }    ///< Execution with integer return value.
    boolean  executeBoolean() throws SQLException  { return ((Boolean)(this.execute(Boolean.class))).booleanValue();  }
    String   executeString() throws SQLException   { return (String)(this.execute(String.class)); }	///< Execution with String return value.
    Object   executeObject() throws SQLException   { return this.execute(Object.class); }	///< Execution with Object return value.
	
	
}
