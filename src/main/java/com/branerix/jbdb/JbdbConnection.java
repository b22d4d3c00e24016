/*
 * Implements the client side of a byte-level request/response protocol over an output stream and
 * an input stream supplied by subclasses, and keeps the sessions opened on the connection.
 * initialize must run first, because it wraps those streams and every send and receive method uses
 * the wrapped ones. init then sends the protocol version and options and stores the server's
 * porting-set version, language, package combination and user name. Every exchange has one shape:
 * a request letter and typed arguments ending in ';', a flush, then the echoed letter, a '!' or
 * '?' error marker, typed values and a closing ';'. An error reported by '?' is kept in a field
 * and thrown from receiveEndOfResponse, so each response is read to its end before the caller sees
 * the failure.
 */
package com.branerix.jbdb;

import com.branerix.jbdb.datatypes.JbdbArray;
import com.branerix.jbdb.datatypes.JbdbBoolean;
import com.branerix.jbdb.datatypes.JbdbDate;
import com.branerix.jbdb.datatypes.JbdbInteger;
import com.branerix.jbdb.datatypes.JbdbInterval;
import com.branerix.jbdb.datatypes.JbdbLong;
import com.branerix.jbdb.datatypes.JbdbNull;
import com.branerix.jbdb.datatypes.JbdbRaw;
import com.branerix.jbdb.datatypes.JbdbReal;
import com.branerix.jbdb.datatypes.JbdbString;
import com.branerix.jbdb.datatypes.JbdbTimestamp;
import com.branerix.jbdb.datatypes.JbdbType;
import com.branerix.jbdb.datatypes.JbdbValue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;

/** Provides a Jbdb-level connection over a pair of streams.
 *
 */
public abstract class JbdbConnection
implements SQLCommand.EntryPoint {
    /**
     * Thrown when the incoming bytes do not match the expected protocol shape; being unchecked, it
     * passes through methods that declare only IOException.
     */
    public static class JbdbProtocolException
    extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public JbdbProtocolException( final String expectation, byte nextByte ) {
            // For example, expecting ';' but reading 0x58 gives "expected check character ';' but
            // got byte 'X' (0x58)". A negative byte is sign-extended, so 0xC3 is printed as
            // ffffffc3.
            this( "expected "
                  + expectation
                  + " but got byte '"
                  + (char) nextByte
                  + "' (0x"
                  + Integer.toHexString(nextByte)
                  +")" );
        }
        public JbdbProtocolException( final String description, final Throwable cause ) {
            super( description, cause );
        }
        public JbdbProtocolException( final String description ) {
            this( description, null );
        }
    }
    
	/**
	 * Sent as the first argument of both the init request and the porting-set version request.
	 */
	private final int _protocolVersion = 3;
    
    /**
     * Sessions by id; the same ids are also registered in the database singleton, and
     * unlinkSession removes only this map's entry.
     */
    private final Map<Integer,JbdbSession> _sessions        	= new HashMap<Integer,JbdbSession>();
    /**
     * Named from the peer's side: _stdin is what this connection writes and _stdout is what it
     * reads, and both stay null until initialize runs.
     */
    private DataOutputStream _stdin           	= null;
    private DataInputStream _stdout 		= null;
    private char _language              = (char) 0;
    private String _portingSetVersion = null;
    private String _applicationUserName = null;
    private String _packageCombination = null;
    private boolean _hasExited = false;
    /**
     * Holds the error from the latest '?' marker until receiveEndOfResponse throws it and clears
     * it.
     */
    private SQLException _exception = null;
    private final int _id;
    private SQLException _sqlException                = null;

    public JbdbConnection( final int id ) {
    	_id = id;
    }

    public int getId() { return _id; }
    
    public final void printObjectTree() {
    	// Copies the ids into a TreeSet so sessions print in ascending id order, which the HashMap
    	// alone would not give.
    	Iterator<Integer> i = _sessions.keySet().iterator();
    	final SortedSet<Integer> oset = new TreeSet<Integer>();
    	while( i.hasNext() ) oset.add(i.next());
    	i = oset.iterator();
    	while( i.hasNext() ) {
            final JbdbSession sess = _sessions.get(i.next());
            System.out.println("    session id: "+sess.getId());
            sess.printObjectTree();
    	}
    }

    /* SQLCommand.EntryPoint */
    public Object getSynchronizationObject() { return this; }
    public String getEntryPointDescription() { return "connection id "+_id; }

    public void initialize( ) throws SQLException , IOException {
        // The Data streams supply the big-endian ints, longs, doubles and two-byte chars that the
        // protocol uses.
        _stdin          = new DataOutputStream(this.getOutputStream());
        _stdout         = new DataInputStream(this.getInputStream());
    }

    public void init(final Properties options) throws SQLException {
        // Options are joined as key=value pairs separated by ';' with no trailing separator, so
        // user=a and lang=e give "user=a;lang=e", and null options send an empty string. The pair
        // order follows the Properties enumeration, so it is not fixed.
        String optionsString = "";
        if( options != null ) {
            final Enumeration<?> e = options.propertyNames();
            while (e.hasMoreElements()) {
                final String key = (String) e.nextElement();
                final String value = options.getProperty(key);
                optionsString += key + "=" + value;
                if (e.hasMoreElements()) {
                    optionsString += ";";
                }
            }
        }

        try {
            sendRequestName('I');//init
            sendInt(_protocolVersion);
            sendComma();
            sendString(optionsString);
            sendEndOfRequest();
            flush();

            receiveCheckByte('I');//init
            if (receiveSQLException()==null) {
                _portingSetVersion      = receiveTypedString();
                receiveCheckComma();
                // Only the first character of the language string is kept; an empty string would
                // throw StringIndexOutOfBoundsException.
                _language               = receiveTypedString().charAt(0);
                receiveCheckComma();
                _packageCombination     = receiveTypedString();
                receiveCheckComma();
                _applicationUserName    = receiveTypedString();
            }
            receiveEndOfResponse();
        }
        catch (IOException ex) {
            // Stream failures are turned into SQLException here, while a server-reported error
            // propagates unchanged from receiveEndOfResponse.
            throw Util.ToSQLException("could not initialize connection", ex);
        }
    }

    public int createSession( String sessionName, String sessionOptions ) throws SQLException, IOException {
    	// The id is taken from the singleton, and the session is registered both in this
    	// connection's map and in the singleton's object table, so the singleton can resolve it by
    	// id.
    	final int newSessionID = JbdbDatabase.getSingleton().getNextId();
    	final JbdbSession session = new JbdbSession( newSessionID, this, sessionName, sessionOptions );
        _sessions.put( new Integer(newSessionID), session );
    	JbdbDatabase.getSingleton().addJbdbObject( newSessionID, session );
        return newSessionID;
    }

    public void unlinkSession( final int sessionId ) {
        _sessions.remove(new Integer(sessionId));
    }

    ////////////////////////////////////////////////////////////////
    ////////// implemented by subclasses ////////////////////
    public abstract OutputStream getOutputStream() throws IOException;
    public abstract InputStream getInputStream() throws IOException;

    ////////// end //////////

    private void sendCharacters( final String string ) throws IOException {
        // writeChars emits each char as two big-endian bytes, which matches readChar on the
        // receiving side.
        assert( string!=null );
        _stdin.writeChars(string);
    }

    public void sendRequestName( final char c ) throws IOException {
        sendByte(c);
    }

    public void sendByte( final char c ) throws IOException {
        // Only the low eight bits of the char are written, so request letters and markers must be
        // in the single-byte range.
        _stdin.writeByte((byte)c);
    }

    public void sendString( final String string ) throws IOException {
        assert( string!=null );
        sendByte('s');
        // A string goes out as 's', then the typed length ('i' plus four bytes), then the UTF-16
        // chars; for example "ab" is s i 00 00 00 02 followed by 00 61 00 62.
        sendInt(string.length());
        sendCharacters(string);
    }

    public void sendInt( final int nr ) throws IOException {
        sendByte('i');
        _stdin.writeInt(nr);
    }

    public int receiveTypedInt() throws IOException {
        return receiveAny().getInteger();
    }

    private long receiveTypedLong() throws IOException {
        return receiveAny().getLong();
    }

    public SQLException receiveSQLException() throws IOException {
        final byte b = stdoutReadByte();
        // A '!' means success with nothing more to read here. A '?' is followed by reason, SQL
        // state and vendor code, and the built exception is both returned and kept for
        // receiveEndOfResponse.
        switch (b) {
        case '!':
            return null;
        case '?':
            final String reason = receiveTypedString();
            final String sqlState = receiveTypedString();
            final int vendorCode = receiveTypedInt();
            _exception = new SQLException(reason, sqlState, vendorCode);
            return _exception;
        default:
            throw new JbdbProtocolException( "error-or-correct", b );
        }
    }

    public String receiveTypedString() throws IOException {
        return receiveAny().getString();
    }

    public void sendEmptyList() throws IOException {
        sendByte('.');
    }

    public boolean receiveListPart() throws IOException {
        final byte b = stdoutReadByte();
        switch (b) {
            case '.':
                return false;
            case ':':
                return true;
            default:
                throw new JbdbProtocolException( "a list element or end-of-list", b );
        }
    }

    public boolean receiveTypedBoolean() throws IOException {
        return receiveAny().getBoolean();
    }

    public void receiveEndOfResponse() throws SQLException, IOException {
        receiveCheckByte(';');
        // The exception is thrown only after ';' has been read, which leaves the stream at the
        // start of the next response; the field is cleared first so the same error is not thrown
        // twice.
        if (_exception!=null) {
        	final SQLException ex = _exception;
        	_exception = null;
        	throw ex;
        }
    }

    // receive and consume the checkbyte if it is present, otherwise raise an error
	public void receiveCheckByte( final char checkByte ) throws IOException {
        final byte b = stdoutReadByte();
        if (b!=checkByte) {
            throw new JbdbProtocolException( "check character '"+checkByte+"'", b );
        }
    }
    
    public void sendEndOfRequest() throws IOException {
        sendByte(';');
    }

    public void sendComma() throws IOException {
        sendByte(',');
    }

    public void receiveCheckComma() throws IOException {
        receiveCheckByte(',');
    }

    public char getLanguage() { 
        return _language; 
    }
    
    public String getApplicationUserName() {
        return _applicationUserName;
    }

    public String getPackageCombination() {
        return _packageCombination;
    }

    /** Receives a typed value; the type is read from the stream. */
    public JbdbValue receiveAny() throws IOException {
        return receiveAnyUntraced();
    }

    public JbdbValue receiveAnyUntraced() throws IOException {
    	
        // The first byte names the type and each case reads that type's encoding; '-' carries no
        // payload and yields the shared null value.
        final byte t = stdoutReadByte();
        switch(t) {
        case 's': return receiveString();
        case 'i': return receiveInteger();
        case 'l': return receiveLong();
        case 'r': return receiveReal();
        case 't': return receiveInterval();
        case 'u': return receiveTimestamp();
        case 'd': return receiveDate();
        case 'a': return receiveArray();
        case 'b': return receiveBoolean();
        case 'w': return receiveByteArray();
        case '-': return JbdbNull.INSTANCE;
        default:
            throw new JbdbProtocolException("start of a typed value", t);
        }
    }

    private byte stdoutReadByte() throws IOException {
    	return _stdout.readByte();
    }

    private JbdbValue receiveDate() throws IOException {
        // Java evaluates arguments left to right, so the three ints are taken in stream order as
        // the first, second and third constructor arguments.
        return new JbdbDate(this.receiveTypedInt(), this.receiveTypedInt(), this.receiveTypedInt());
    }

    private JbdbValue receiveInterval() throws IOException {
        // Intervals carry a sub-type byte: 'd' is followed by a typed int of days, and 's' by a
        // typed long of seconds.
        final byte t = stdoutReadByte();
        switch (t) {
        case 'd':
            return JbdbInterval.createDays(receiveTypedInt());
        case 's':
            return JbdbInterval.createSeconds(receiveTypedLong());
        default:
            throw new JbdbProtocolException("interval value", t);
        } 
    }

    private JbdbValue receiveByteArray() throws IOException {
        // The length arrives as a typed int, and readFully blocks until exactly that many bytes
        // are read, throwing EOFException if the stream ends early.
        final int nrBytes = receiveTypedInt();
        final byte[] array = new byte[nrBytes];
        stdoutRead(nrBytes, array);
        return new JbdbRaw(array);
    }

    private void stdoutRead(final int nrBytes, final byte[] array) throws IOException {
        _stdout.readFully(array, 0, nrBytes);
    }

    private JbdbValue receiveTimestamp() throws IOException {
        return new JbdbTimestamp(receiveTypedLong());
    }

    private JbdbValue receiveArray() throws IOException {
        final JbdbArray result = new JbdbArray();
        // Each element is preceded by ':' and the array ends at '.', so ": i 1 : i 2 ." gives two
        // elements and "." alone gives an empty array; elements may themselves be arrays.
        while (true) {
            if (!receiveListPart()) {
                break;
            }
            result.add(receiveAny());
        }

        return result;
    }

    private JbdbValue receiveReal() throws IOException {
        return new JbdbReal(stdoutReadDouble());
    }

    private double stdoutReadDouble() throws IOException {
        return _stdout.readDouble();
    }

    private JbdbValue receiveString() throws IOException {
        // The length counts chars, not bytes, and each char takes two bytes.
        final int nrChars = receiveTypedInt();
        final StringBuffer result = new StringBuffer();
        for(int i = 0; i < nrChars; i++) {
            result.append(stdoutReadChar());
        }
        return new JbdbString(result.toString());
    }

    private char stdoutReadChar() throws IOException {
        return _stdout.readChar();
    }

    private JbdbValue receiveInteger() throws IOException {
        return new JbdbInteger(stdoutReadInt());
    }

    private int stdoutReadInt() throws IOException {
        return _stdout.readInt();
    }

    private JbdbValue receiveLong() throws IOException {
    	return new JbdbLong(stdoutReadLong());
    }
    
    private long stdoutReadLong() throws IOException {
        return _stdout.readLong();
	}

    private JbdbValue receiveBoolean() throws IOException {
        final byte b = stdoutReadByte();
        switch (b) {
        case 't':
            return JbdbBoolean.TRUE;
        case 'f':
            return JbdbBoolean.FALSE;
        default:
            throw new JbdbProtocolException("boolean value", b);
        } 
    }

    public void exit() throws SQLException, IOException, InterruptedException {
    	// Later calls do nothing once an exit has completed; if the exchange throws, the flag
    	// stays false and a later call repeats the whole sequence.
    	if (!_hasExited) {
	    	// Iterating a snapshot array keeps the loop independent of any change stop makes to
	    	// the map. A failure in one session is ignored, so the remaining sessions are still
	    	// stopped and the exit request is still sent.
	    	final Object[] array = _sessions.values().toArray();
	        for (int i = 0; i < array.length; i++) {
	            final JbdbSession sess = (JbdbSession) array[i];
	            try { sess.stop(); } catch (Exception ex) {}
	        }
	    	sendRequestName('X'); // exit
	        sendEndOfRequest();
	    	flush();
	    	receiveCheckByte('X'); // exit
	    	if (this.receiveSQLException()==null) {
	        }
	    	receiveEndOfResponse();
	    	
	    	_hasExited = true;
    	}
    }
    
	public void flush() throws IOException {
		_stdin.flush();
	}

    public boolean receiveOptional() throws IOException {
        // A '+' announces a value that follows and a '-' its absence; the caller reads the value
        // itself.
        final byte b = stdoutReadByte();
        switch (b) {
            case '+':
                return true;
            case '-':
                return false;
            default:
                throw new JbdbProtocolException("optional value indicator", b);
        }
    }

    public JbdbType receiveTypeName() throws IOException {
        final byte t = stdoutReadByte();
        switch (t) {
        case 's':
            // A string or raw type may carry a length; without one the length is given as 0.
            if (receiveOptional()) {
                return new JbdbType.StringType(receiveTypedInt());
            } else {
                return new JbdbType.StringType(0);
            }
        case 'i':
            return JbdbType.IntegerType.INSTANCE;
        case 'r':
            return JbdbType.RealType.INSTANCE;
        case 't':
            return receiveIntervalSubTypeName();
        case 'u':
            return JbdbType.TimestampType.INSTANCE;
        case 'd':
            return JbdbType.DateType.INSTANCE;
        case 'a':
            // Array types nest, with the depth first and then the element type read recursively,
            // so "a i 2 s -" gives a depth-2 array of strings with length 0.
            final int depth = receiveTypedInt();
            final JbdbType type = receiveTypeName();
            return new JbdbType.ArrayType(type,depth);
        case 'w':
            if (receiveOptional()) {
                return new JbdbType.RawType(receiveTypedInt());
            } else {
                return new JbdbType.RawType(0);
            }
        default:
            throw new JbdbProtocolException("start of a type name", t);
        }
    }

    private JbdbType receiveIntervalSubTypeName() throws IOException {
        final byte t = stdoutReadByte();
        switch (t) {
        case 'd':
            return JbdbType.IntervalType.DAYS;
        case 's':
            return JbdbType.IntervalType.SECONDS;
        default:
            throw new JbdbProtocolException("an interval type", t);
        } 
    }

    public void sendListItem() throws IOException {
        sendByte(':');
    }

    public JbdbTable getTable( final String tableName ) throws SQLException, IOException {
        // Returns a new JbdbTable object on each call; nothing is cached here.
        return new JbdbTable(this, tableName);
    }

    public String getPortingSetVersion()
            throws SQLException, IOException {
        // The version is cached after the first correct answer and is already filled by a
        // successful init, so the 'V' request is sent only while the field is null, for example
        // after init reported an error.
        if (_portingSetVersion==null) {
            sendRequestName('V'); // porting-set version
            sendInt(_protocolVersion);
            sendEndOfRequest();
            flush();
            receiveCheckByte('V'); // porting-set version
            if (receiveSQLException()==null) {
                _portingSetVersion = receiveTypedString();
            }
            receiveEndOfResponse();
        }
        return _portingSetVersion;
    }
  
    public void throwSQLException( final String string ) throws SQLException {
        _sqlException = new SQLException(string);
        throw _sqlException;
    }

}
