/*
 * Builds GUID strings from the current millisecond time followed by a counter that all instances
 * share.
 */
package com.branerix.ln.dbc.services.guid.standard;

import com.branerix.ln.dbc.services.guid.GuidFactory;

public class NearEnoughGuidFactory implements GuidFactory {
    static int counter = 0;

    synchronized public String createGuidString() {
        return "" + System.currentTimeMillis() + counter++;
    }

}
