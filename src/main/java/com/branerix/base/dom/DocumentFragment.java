package com.branerix.base.dom;

/**
 * DocumentFragment is a Node that does not have any parent Node.
 *
 * <P>
 * A common use of DocumentFragment is to hold a created but incomplete
 * node.
 * </p>
 *
 */
public interface DocumentFragment
    extends Node
{
}
