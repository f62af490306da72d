/*
 * Defines a one-method contract, refreshGradient, that implementing edit parts must provide.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.editparts;

public interface IGradientedEditPart {

	void refreshGradient();
	
}
