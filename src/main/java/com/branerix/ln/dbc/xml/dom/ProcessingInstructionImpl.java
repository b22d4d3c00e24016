/*
 * Processing instruction node holding a target and a data string; only the data can change after
 * construction, and SAXDocument creates these when the parser reports an instruction.
 */
package com.branerix.ln.dbc.xml.dom;

import com.branerix.base.dom.DOMException;
import com.branerix.base.dom.ProcessingInstruction;

/**
 * 
 * 
 * ProcessingInstructionImpl. Implements the ProcessingInstruction Interface
 */

public class ProcessingInstructionImpl extends NodeImpl implements
		ProcessingInstruction {
	String target = null;
	String data = null;

	ProcessingInstructionImpl(String target, String data) {
		this.target = target;
		this.data = data;
	}

	@Override
	public short getNodeType() {
		// DOM node type code for a processing instruction.
		return 7;
	}

	@Override
	public String getTarget() {
		return target;
	}

	@Override
	public String getData() {
		return data;
	}

	@Override
	public void setData(String nv) throws DOMException {
		data = nv;
	}

}
