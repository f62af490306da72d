// Stand-in for outside code that is not served (the diagram runtime): the base edit part of
// diagram views. GEF's AbstractGraphicalEditPart does the edit part work; this one adds the
// notation view as model, its semantic element, and model listeners kept under filter ids.
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.core.listener.NotificationListener;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;

public abstract class GraphicalEditPart extends AbstractGraphicalEditPart
		implements IGraphicalEditPart, NotificationListener {

	/** filter id -> {element, adapter} */
	private final Map<String, Object[]> listenerFilters = new HashMap<String, Object[]>();

	public GraphicalEditPart(View view) {
		setModel(view);
	}

	public void activate() {
		addNotationalListeners();
		addSemanticListeners();
		super.activate();
	}

	public void deactivate() {
		removeSemanticListeners();
		removeNotationalListeners();
		super.deactivate();
	}

	protected void addNotationalListeners() {
		addListenerFilter("View", this, getNotationView()); //$NON-NLS-1$
	}

	protected void removeNotationalListeners() {
		removeListenerFilter("View"); //$NON-NLS-1$
	}

	protected void addSemanticListeners() {
		EObject element = resolveSemanticElement();
		if (element != null) {
			addListenerFilter("SemanticModel", this, element); //$NON-NLS-1$
		}
	}

	protected void removeSemanticListeners() {
		removeListenerFilter("SemanticModel"); //$NON-NLS-1$
	}

	/** Makes the listener hear the element's changes, replacing a filter of the same id. */
	protected void addListenerFilter(String filterId, final NotificationListener listener, EObject element) {
		removeListenerFilter(filterId);
		Adapter adapter = new AdapterImpl() {
			public void notifyChanged(Notification msg) {
				if (!msg.isTouch()) {
					listener.notifyChanged(msg);
				}
			}
		};
		element.eAdapters().add(adapter);
		listenerFilters.put(filterId, new Object[] {element, adapter});
	}

	protected void removeListenerFilter(String filterId) {
		Object[] filter = listenerFilters.remove(filterId);
		if (filter != null) {
			((EObject) filter[0]).eAdapters().remove(filter[1]);
		}
	}

	public void notifyChanged(Notification notification) {
		handleNotificationEvent(notification);
	}

	/** Changes of the view's children or edges refresh the edit parts; others the visuals. */
	protected void handleNotificationEvent(Notification notification) {
		Object feature = notification.getFeature();
		if (NotationPackage.Literals.VIEW__PERSISTED_CHILDREN.equals(feature)
				|| NotationPackage.Literals.VIEW__TRANSIENT_CHILDREN.equals(feature)
				|| NotationPackage.Literals.VIEW__SOURCE_EDGES.equals(feature)
				|| NotationPackage.Literals.VIEW__TARGET_EDGES.equals(feature)) {
			refresh();
		} else {
			refreshVisuals();
		}
	}

	protected void createEditPolicies() {
		createDefaultEditPolicies();
	}

	protected void createDefaultEditPolicies() {
		// the diagram runtime's own policies are not needed here
	}

	protected List getModelChildren() {
		return getNotationView().getVisibleChildren();
	}

	protected List getModelSourceConnections() {
		return getNotationView().getSourceEdges();
	}

	protected List getModelTargetConnections() {
		return getNotationView().getTargetEdges();
	}

	public View getNotationView() {
		return (View) getModel();
	}

	public EObject resolveSemanticElement() {
		return ViewUtil.resolveSemanticElement(getNotationView());
	}

	/** @return the shared editing domain the diagrams and models are edited in */
	public TransactionalEditingDomain getEditingDomain() {
		return MEditingDomain.getInstance();
	}

	/** @return the parent's hint; the top edit part answers the default one */
	public PreferencesHint getDiagramPreferencesHint() {
		return getParent() instanceof IGraphicalEditPart
				? ((IGraphicalEditPart) getParent()).getDiagramPreferencesHint()
				: PreferencesHint.USE_DEFAULTS;
	}

	/** Adapts to the view and to the semantic element by their classes. */
	public Object getAdapter(Class key) {
		if (key.isInstance(getModel())) {
			return getModel();
		}
		EObject element = resolveSemanticElement();
		if (key.isInstance(element)) {
			return element;
		}
		return super.getAdapter(key);
	}
}
