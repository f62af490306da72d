package com.ibm.xtools.uml.ui.diagrams.interaction.internal.util;

import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Type;

/**
 * Describes a lifeline to create: the element it is made for (a type or a connectable element)
 * and its index among the interaction's lifelines.
 */
public class LifelineDescriptor {

	private final int index;

	private Type type = null;

	private ConnectableElement connectableElement = null;

	public LifelineDescriptor(int index, Type type) {
		this.index = index;
		this.type = type;
	}

	public LifelineDescriptor(int index, ConnectableElement connectableElement) {
		this.index = index;
		this.connectableElement = connectableElement;
	}

	/**
	 * @return the index of the new lifeline
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return the type, or null when the lifeline is made for a connectable element
	 */
	public Type getType() {
		return type;
	}

	/**
	 * @return the connectable element, or null when the lifeline is made for a type
	 */
	public ConnectableElement getConnectableElement() {
		return connectableElement;
	}
}
