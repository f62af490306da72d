// Stand-in for outside code that is not served: the filter an element selection input carries.
package org.eclipse.gmf.runtime.common.ui.services.elementselection;

/**
 * Decides which of the elements a search finds are offered.
 */
public interface IElementSelectionFilter {

	boolean select(Object element);
}
