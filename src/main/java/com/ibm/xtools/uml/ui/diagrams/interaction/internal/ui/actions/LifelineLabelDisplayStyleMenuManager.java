/*
 * Supplies the context submenu for lifeline label display options, registered under
 * MENU_DISPLAY_NAME and headed by a nested action that carries only the localized title and
 * description.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.ui.actions;

import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;

import org.eclipse.gmf.runtime.common.ui.action.ActionMenuManager;
import org.eclipse.jface.action.Action;

/**
 * 
 * Menu Manager for Lifeline display options 
 *
 */
public class LifelineLabelDisplayStyleMenuManager
	extends ActionMenuManager {
	private static class LifelineLabelDisplayStyleMenuAction
		extends Action {

		/** public constructor **/
		public LifelineLabelDisplayStyleMenuAction() {
			// Unlike the empty-message submenu, the tooltip uses a separate description string
			// rather than repeating the title.
			setText(InteractionResourceManager.LifelineLabelDisplayStyleMenu_Title);
			setToolTipText(InteractionResourceManager.LifelineLabelDisplayStyleMenu_Description);
		}

	}

	/** public constructor */
	public LifelineLabelDisplayStyleMenuManager() {
		super(InteractionActionIds.MENU_DISPLAY_NAME, new LifelineLabelDisplayStyleMenuAction(), true);
	}	
}
