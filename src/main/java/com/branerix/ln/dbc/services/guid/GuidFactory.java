/*
 * Supplies new GUID strings, which Guid wraps as identifiers.
 */
package com.branerix.ln.dbc.services.guid;

public interface GuidFactory {
    public abstract String createGuidString();
}
