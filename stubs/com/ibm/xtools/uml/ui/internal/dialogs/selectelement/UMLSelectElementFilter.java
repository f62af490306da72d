// Stand-in for outside code that is not served: the filter of the UML element selection dialogs.
package com.ibm.xtools.uml.ui.internal.dialogs.selectelement;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.ui.services.elementselection.IElementSelectionFilter;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * Selects the model elements (or adaptables to one) of one of the given element types; with no
 * types, every model element.
 */
public class UMLSelectElementFilter
		implements IElementSelectionFilter {

	private final List elementTypes;

	public UMLSelectElementFilter(List elementTypes) {
		this.elementTypes = elementTypes;
	}

	public boolean select(Object object) {
		EObject element = object instanceof IAdaptable
			? ((IAdaptable) object).getAdapter(EObject.class) : object instanceof EObject ? (EObject) object : null;
		if (element == null)
			return false;
		for (Iterator i = elementTypes.iterator(); i.hasNext();) {
			if (((IElementType) i.next()).getEClass().isInstance(element))
				return true;
		}
		return elementTypes.isEmpty();
	}
}
