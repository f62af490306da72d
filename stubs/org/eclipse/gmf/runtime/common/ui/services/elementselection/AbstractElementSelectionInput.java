// Stand-in for outside code that is not served: what an element selection search runs on.
package org.eclipse.gmf.runtime.common.ui.services.elementselection;

import org.eclipse.core.runtime.IAdaptable;

/**
 * The search's filter, its context (adapts to the model element it starts from), its scope and
 * the text the user typed.
 */
public class AbstractElementSelectionInput {

	private final IElementSelectionFilter filter;

	private final IAdaptable context;

	private final ElementSelectionScope scope;

	private String input;

	public AbstractElementSelectionInput(IElementSelectionFilter filter, IAdaptable context,
			ElementSelectionScope scope, String input) {
		this.filter = filter;
		this.context = context;
		this.scope = scope;
		this.input = input;
	}

	public IElementSelectionFilter getFilter() {
		return filter;
	}

	public IAdaptable getContext() {
		return context;
	}

	public ElementSelectionScope getScope() {
		return scope;
	}

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}
}
