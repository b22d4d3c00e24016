/*
 * Text node whose content lives in the inherited stringData, with splitting and copying of that
 * content.
 */
package com.branerix.ln.dbc.xml.dom;

import com.branerix.base.dom.DOMException;
import com.branerix.base.dom.Node;
import com.branerix.base.dom.Text;

public class TextImpl extends CharacterDataImpl implements Text {
/* Constructors */
	public TextImpl(String data) {
		super(data);
	}

	public TextImpl() {
		super("");
	}

	public short getNodeType() {
		return 3;
	}

/* Methods */
	public Text splitText(int offset) throws DOMException {
		// The offset may equal the length: "hello" split at 2 keeps "he" here and returns "llo",
		// while split at 5 returns an empty node; the new node is not linked to any parent.
		if ((offset >= 0) && (offset <= stringData.length())) {
			TextImpl tn = new TextImpl();

			tn.stringData = stringData.substring(offset);
			stringData = stringData.substring(0, offset);

			return (tn);
		} else {
			throw (new DOMExceptionImpl(DOMException.INDEX_SIZE_ERR, ""));
		}
	}

	public Node cloneNode(boolean deep) {
		TextImpl newNode = new TextImpl();

		newNode.stringData = stringData;
		return (newNode);
	}
}
