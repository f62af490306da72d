/*
 * Supplies the context submenu for choosing how a message with a null or empty argument list is
 * shown, registered under MENU_DISPLAY_ARGUMENT and headed by a nested action that carries only
 * the localized label.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions;

import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;

import org.eclipse.gmf.runtime.common.ui.action.ActionMenuManager;
import org.eclipse.jface.action.Action;

/**
 * MenuManager for Preference options for a Message with null/Empty ArgumentList
 *  
 */
public class EmptyMessageDisplayMenuManager extends ActionMenuManager {
	private static class EmptyMessageDisplayMenuAction
		extends Action {

		/** public constructor **/
		public EmptyMessageDisplayMenuAction() {
			// One localized string serves as both the label and the tooltip.
			setText(InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentDisplay);
			setToolTipText(InteractionResourceManager.InteractionPreferencePage_EmptyMessageArgumentDisplay);
		}

	}

	/** public constructor */
	public EmptyMessageDisplayMenuManager() {
		super(InteractionActionIds.MENU_DISPLAY_ARGUMENT, new EmptyMessageDisplayMenuAction(), true);
	}

}
