package com.ibm.xtools.uml.ui.diagrams.interaction.internal.editparts;

/**
 * Edit parts whose semantic listeners can be removed and checked.
 */
public interface IDeregisterableEditPart {
	public void removeAllSemanticListeners(boolean disposing);

	public boolean areSemanticListenersRemoved();
}
