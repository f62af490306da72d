/*
 * Turns model elements dropped on an interaction into diagram commands. Types and connectable
 * elements each become a new lifeline through a create-view-and-element request whose hint carries
 * a LifelineDescriptor. Any other EObject only gets a view, created in one request and followed by
 * a connection refresh. All new views then go to one deferred arrange request, and every piece is
 * gathered in a compound command. A drop whose first object is a String goes to the file-drop path
 * instead.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.editpolicies;

import com.ibm.xtools.rmp.core.internal.util.RMPCoreUtil;
import com.ibm.xtools.uml.core.internal.util.InteractionUtil;
import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagram.internal.editpolicies.UMLDiagramDragDropEditPolicy;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.util.CreateHintedElementRequest;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.util.LifelineDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gmf.runtime.diagram.core.edithelpers.CreateElementRequestAdapter;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.CreateElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.commands.CommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.ArrangeRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewAndElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.RefreshConnectionsRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.RequestConstants;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Type;

public class InteractionDropOrAddEditPolicy
		extends UMLDiagramDragDropEditPolicy {
	
	/**
	 * Sorts the list in place, descending by name, and returns the same list. Unnamed objects and
	 * null names count as the empty string, so they sort last: B, unnamed, C becomes C, B,
	 * unnamed.
	 */
	private List<Object> sortDropObjects(List<Object> objects) {
		Collections.sort(objects, new  Comparator<Object>(){
               public int compare(Object object1, Object object2) {	
				String name1 = "";
				String name2 = "";
				
				if (object1 instanceof NamedElement){
					NamedElement ne1 = (NamedElement)object1;
					if (ne1.getName() != null)
						name1 = ne1.getName();
				}
				if (object2 instanceof NamedElement){
					NamedElement ne2 = (NamedElement)object2;
					if (ne2.getName() != null)
						name2 = ne2.getName();
			}			
				
				return name2.compareTo(name1);
                     
               }
          });
		
		return objects;
	}

	public Command getDropObjectsCommand(DropObjectsRequest request) {
		// Only the first object picks the file route, so a mixed list that starts with a String
		// goes wholly to getDropFileCommand.
		if (request.getObjects().size() > 0
				&& request.getObjects().get(0) instanceof String) {
			return getDropFileCommand(request);
		}
		
		// Copied before sorting, so removing lifeline elements from it never touches the list
		// being iterated.
		List elementsInRequest = new ArrayList(request.getObjects());
		List viewAndElementDescriptors = new ArrayList();
		CompoundCommand cm = new CompoundCommand();

		//The drop objects are sorted by name in descending order before the lifelines are created.
		List sortedDropObjects = sortDropObjects(request.getObjects());
		
		Iterator e = sortedDropObjects.iterator();
		while (e.hasNext()) {
			Object element = e.next();
			if (element instanceof Type || element instanceof ConnectableElement) {
				// A single invalid lifeline target makes the whole drop unexecutable and discards
				// the commands gathered so far.
				if (!isValidLifelineTarget(request.getLocation(), (EObject)element)) {
					return new ICommandProxy(RMPCoreUtil
							.getUnexecutableCommand());
				}
				// The index is the current lifeline count, and no lifeline exists until the
				// command runs. So every element in one drop gets the same index; with 3 lifelines
				// already present, all of them get 3.
				CreateViewAndElementRequest.ViewAndElementDescriptor viewAndElementDescriptor = getCreateElementAndViewDescriptor(
						(EObject) element, request.getLocation());
				viewAndElementDescriptors.add(viewAndElementDescriptor);
				CreateViewAndElementRequest createViewAndElementRequest = new CreateViewAndElementRequest(
						viewAndElementDescriptor);
				createViewAndElementRequest.setLocation(request.getLocation());
				cm.add(getHost().getCommand(createViewAndElementRequest));
				// What remains after the loop is only the non-lifeline objects, which the
				// view-only pass below handles.
				elementsInRequest.remove(element);
			} else {
				continue;
			}
		}

		List viewDescriptors = new ArrayList();
		Iterator iter = elementsInRequest.listIterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			if (obj instanceof EObject) {
				viewDescriptors.add(new CreateViewRequest.ViewDescriptor(
						new EObjectAdapter((EObject) obj),
						((IGraphicalEditPart) getHost())
								.getDiagramPreferencesHint()));
			} else {
				continue;
			}
		}
		// All remaining EObjects share one CreateViewRequest at the drop location. Their
		// descriptors join the arrange list even if no create command is returned.
		if (viewDescriptors.size() > 0) {
			viewAndElementDescriptors.addAll(viewDescriptors);
			CreateViewRequest createViewRequest = new CreateViewRequest(
					viewDescriptors);
			createViewRequest.setLocation(request.getLocation());
			Command createCommand = getHost().getCommand(createViewRequest);
			if (createCommand != null) {
				// The new-object list is taken while the command is built, before it runs. The
				// same list becomes the drop request's result and the refresh request's input.
				List result = (List) createViewRequest
						.getNewObject();
				request.setResult(result);
				RefreshConnectionsRequest refreshRequest = new RefreshConnectionsRequest(
						result);
				Command refreshCommand = getHost().getCommand(
						refreshRequest);
				// Chaining makes the connection refresh run after the views exist.
				cm.add(createCommand.chain(refreshCommand));
			}
		}
		// Lifeline descriptors and plain view descriptors are arranged together in one deferred
		// arrange.
		if (viewAndElementDescriptors.size() > 0) {
			Command arrangeCommand = createArrangeCommand(viewAndElementDescriptors);
			if (arrangeCommand != null) {
				cm.add(arrangeCommand);
			}
		}
		// With nothing gathered, GEF's unwrap yields an unexecutable command; with one command it
		// yields that command; otherwise it yields the compound itself.
		return new ICommandProxy(new CommandProxy(cm.unwrap()));
	}

	protected Command createArrangeCommand(List<CreateViewAndElementRequest.ViewAndElementDescriptor> viewAndElementDescriptors) {
		ArrangeRequest arrangeRequest = new ArrangeRequest(
				RequestConstants.REQ_ARRANGE_DEFERRED);
		arrangeRequest.setViewAdaptersToArrange(viewAndElementDescriptors);
		// The host may return null here, and the caller then skips arranging.
		return getHost().getCommand(arrangeRequest);
	}

	/**
	 * The location is ignored; this overload is a hook for subclasses.
	 */
	protected boolean isValidLifelineTarget(Point location, EObject element) {
		return isValidLifelineTarget(element);
	}

	/**
	 * Only ConnectableElements are checked: their owner must be valid for the interaction's
	 * context according to InteractionUtil. Types, and hosts whose interaction does not resolve,
	 * always pass.
	 */
	protected boolean isValidLifelineTarget(EObject element) {
		IGraphicalEditPart icep = (IGraphicalEditPart) getHost();
		Interaction interaction = (Interaction) icep.resolveSemanticElement();
		if (element instanceof ConnectableElement && interaction != null){
			EObject context = interaction.getContext();
			EObject connectableElementOwner = ((ConnectableElement)element).getOwner();
			if (!InteractionUtil.isValidConnectableElementToInteraction(connectableElementOwner, context)) {
				return false;
			}
		}
		return true;
	}

	private CreateElementRequestAdapter getCreateElementDescriptor(
			EObject element, Point position) {
		CreateHintedElementRequest createHintedElementRequest = new CreateHintedElementRequest(
				UMLElementTypes.LIFELINE);

		int index = getLifelineSemanticIndex(position);
		// Anything that is not a Type is cast to ConnectableElement, so only these two kinds may
		// be passed; the drop loop guarantees this.
		LifelineDescriptor lifelineDescriptor = (element instanceof Type)
				? new LifelineDescriptor(index, (Type) element)
				: new LifelineDescriptor(index, (ConnectableElement) element);
		createHintedElementRequest.getSemanticHints().add(lifelineDescriptor);
		return new CreateElementRequest.ElementDescriptor(createHintedElementRequest);
	}

	private CreateViewAndElementRequest.ViewAndElementDescriptor getCreateElementAndViewDescriptor(
			EObject element, Point position) {
		CreateElementRequestAdapter elementDescriptor = getCreateElementDescriptor(
				element, position);
		return new CreateViewAndElementRequest.ViewAndElementDescriptor(
				elementDescriptor, Node.class,
				((IGraphicalEditPart) getHost()).getDiagramPreferencesHint());
	}

	/**
	 * Returns the number of lifelines already in the host's interaction; position is unused. For
	 * example, two existing lifelines give index 2 for the next one.
	 */
	protected int getLifelineSemanticIndex(Point position) {
		View view = ((IGraphicalEditPart) getHost()).getNotationView();
		Interaction interaction = (Interaction) view.getElement();
		EList lifelineList = interaction.getLifelines();
		return lifelineList.size();
	}
}
