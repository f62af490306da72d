// Stand-in for outside code that is not served: the diagram runtime's request to create views.
package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;

/**
 * A GEF create request for views of the elements its descriptors adapt to.
 */
public class CreateViewRequest extends CreateRequest {

	/** What one view is made for: an adapter to its element. */
	public static class ViewDescriptor {
		private final IAdaptable elementAdapter;

		public ViewDescriptor(IAdaptable elementAdapter, PreferencesHint preferencesHint) {
			this(elementAdapter, null, preferencesHint);
		}

		public ViewDescriptor(IAdaptable elementAdapter, Class viewKind, PreferencesHint preferencesHint) {
			this.elementAdapter = elementAdapter;
		}

		public IAdaptable getElementAdapter() {
			return elementAdapter;
		}
	}

	private final List viewDescriptors;

	public CreateViewRequest(List viewDescriptors) {
		this.viewDescriptors = viewDescriptors;
	}

	public List getViewDescriptors() {
		return viewDescriptors;
	}

	/** @return the descriptors of the views to make (there is no GEF factory here) */
	public Object getNewObject() {
		return viewDescriptors;
	}
}
