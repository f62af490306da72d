// Stand-in for outside code that is not served: the diagram runtime's request to create an
// element and its view.
package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.Collections;

import org.eclipse.gmf.runtime.diagram.core.edithelpers.CreateElementRequestAdapter;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;

/**
 * Creates one element and its view; the element's creator hands the new element to the
 * descriptor's adapter.
 */
public class CreateViewAndElementRequest extends CreateViewRequest {

	/** A view descriptor whose element is still to be made through the adapter's request. */
	public static class ViewAndElementDescriptor extends ViewDescriptor {

		public ViewAndElementDescriptor(CreateElementRequestAdapter requestAdapter, Class viewKind,
				PreferencesHint preferencesHint) {
			super(requestAdapter, viewKind, preferencesHint);
		}

		public CreateElementRequestAdapter getCreateElementRequestAdapter() {
			return (CreateElementRequestAdapter) getElementAdapter();
		}
	}

	public CreateViewAndElementRequest(ViewAndElementDescriptor descriptor) {
		super(Collections.singletonList(descriptor));
	}

	public ViewAndElementDescriptor getViewAndElementDescriptor() {
		return (ViewAndElementDescriptor) getViewDescriptors().get(0);
	}
}
