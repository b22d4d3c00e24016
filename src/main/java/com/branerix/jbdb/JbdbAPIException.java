/*
 * Runtime exception for incorrect use of the library's API; its message adds a fixed prefix and an
 * optional description that is set after construction.
 */
package com.branerix.jbdb;

/**
 * Jbdb library-implementation API produces this type of exception
 * when called incorrectly by application code.
 *
 */
 class JbdbAPIException
extends RuntimeException {
    private static final long serialVersionUID = 1L;
	private String _description = null;
	
    public JbdbAPIException(final String message) {
        this( message, null );
    }
    
    public JbdbAPIException(final String message, final Throwable ex) {
        super(message,ex);
    }
    
    /**
     * For example, with description "bind" and message "bad index" this gives "Incorrect use of
     * JBDB API: bind: bad index"; without a description the middle part is left out.
     */
    public String getMessage() {
        return "Incorrect use of JBDB API: "+
            (_description==null?"":_description+": ")+
            super.getMessage();
    }
    public void setDescription(final String description) {
        _description = description;
    }
    
}
