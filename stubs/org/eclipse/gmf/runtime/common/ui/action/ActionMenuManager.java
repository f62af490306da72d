// Stand-in for outside code that is not served: the diagram runtime's menu manager whose title
// comes from a root action.
package org.eclipse.gmf.runtime.common.ui.action;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;

/**
 * A sub-menu with the given id whose text and image are those of its root action (JFace's menu
 * manager does the work).
 */
public class ActionMenuManager extends MenuManager {

	/**
	 * @param retargetLastAction whether the root action follows the last action run from the
	 *            menu; menus here are only shown, so it is not used
	 */
	public ActionMenuManager(String id, IAction action, boolean retargetLastAction) {
		super(action.getText(), action.getImageDescriptor(), id);
	}
}
