// Stand-in for outside code that is not served: the smallest interaction diagram of the modeling
// tool that loads the plug-in. A GEF viewer in a shell shows an interaction frame with its
// lifelines and messages; each message has its label edit part (the plug-in's message name
// compartment, with its popup list manager and its drop policy), and the interaction takes drops
// through the plug-in's InteractionDropOrAddEditPolicy. Open it with
//   xvfb-run -a mvn -q compile exec:java -Dexec.mainClass=example.DiagramHost
// Click a message's label: a call to a typed lifeline or a signal opens the popup list, a call to
// the untyped clerk the text editor, a call to the gate the name/signature list. Their dialogs open
// over the diagram's shell, which the workbench stand-in answers as the active window.
package example;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.core.edithelpers.CreateElementRequestAdapter;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.CreateElementRequest;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewAndElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.uml.ConnectableElement;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.OccurrenceSpecification;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.TypedElement;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;

import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagram.internal.IPreferenceConstants;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.editparts.IGradientedEditPart;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.editparts.MessageNameCompartmentEditPart;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.editpolicies.DropOnMessageEditPolicy;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.editpolicies.InteractionDropOrAddEditPolicy;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools.PopupListEditManager;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.util.CreateHintedElementRequest;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.util.GradientPrefPropertyChangeListener;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.util.LifelineDescriptor;

public class DiagramHost {

	/** the role the diagram's drop policies are installed under */
	public static final String DRAG_DROP_ROLE = "DragDropPolicy"; //$NON-NLS-1$

	private static final int COLUMN = 170, ROW = 40, TOP = 80;

	private static int count;

	public final ScrollingGraphicalViewer viewer;

	public final Diagram diagram;

	/**
	 * Shows the interaction, its lifelines and its messages in a new viewer in the shell, which
	 * becomes the workbench window that the plug-in's dialogs open over.
	 */
	public DiagramHost(Shell shell, final Interaction interaction) {
		WorkbenchStandIn.install(shell);
		final NotationFactory f = NotationFactory.eINSTANCE;
		diagram = f.createDiagram();
		final Node frame = f.createNode();
		write(new Runnable() {
			public void run() {
				diagram.setElement(interaction);
				frame.setType("Interaction"); //$NON-NLS-1$
				frame.setElement(interaction);
				diagram.insertChild(frame);
				for (Iterator i = interaction.getLifelines().iterator(); i.hasNext();) {
					frame.insertChild(node("Lifeline", (EObject) i.next())); //$NON-NLS-1$
				}
				Resource resource = new XMIResourceImpl(URI.createURI("diagram" + (++count) + ".notation")); //$NON-NLS-1$ //$NON-NLS-2$
				MEditingDomain.getInstance().getResourceSet().getResources().add(resource);
				resource.getContents().add(diagram);
				for (Iterator i = interaction.getMessages().iterator(); i.hasNext();) {
					Message message = (Message) i.next();
					Edge edge = f.createEdge();
					edge.setType("Message"); //$NON-NLS-1$
					edge.setElement(message);
					edge.setSource(viewOf(frame, message.getSendEvent()));
					edge.setTarget(viewOf(frame, message.getReceiveEvent()));
					diagram.insertEdge(edge);
					Node label = f.createNode();
					label.setType("MessageLabel"); //$NON-NLS-1$
					edge.insertChild(label);
				}
			}
		});
		viewer = new ScrollingGraphicalViewer();
		viewer.createControl(shell);
		viewer.getControl().setBackground(ColorConstants.white);
		viewer.setEditDomain(new DefaultEditDomain(null));
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new Factory());
		viewer.setContents(diagram);
	}

	/** @return the edit part of the model element's first view */
	public EditPart editPartOf(EObject element) {
		for (Iterator i = viewer.getEditPartRegistry().entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			if (entry.getKey() instanceof View && !(entry.getKey() instanceof Diagram)
					&& ((View) entry.getKey()).isSetElement() && ((View) entry.getKey()).getElement() == element) {
				return (EditPart) entry.getValue();
			}
		}
		return null;
	}

	/** @return the label edit part of the message */
	public MessageLabelEditPart labelOf(Message message) {
		return (MessageLabelEditPart) ((EditPart) editPartOf(message).getChildren().get(0));
	}

	private static Node node(String type, EObject element) {
		Node node = NotationFactory.eINSTANCE.createNode();
		node.setType(type);
		node.setElement(element);
		return node;
	}

	/** the lifeline view covered by a message end, or the frame for a gate */
	private static View viewOf(Node frame, MessageEnd end) {
		if (end instanceof OccurrenceSpecification) {
			Object lifeline = ((OccurrenceSpecification) end).getCovereds().get(0);
			for (Iterator i = frame.getChildren().iterator(); i.hasNext();) {
				View view = (View) i.next();
				if (view.getElement() == lifeline) {
					return view;
				}
			}
		}
		return frame;
	}

	/** Runs a change in a write transaction of the shared editing domain. */
	public static void write(final Runnable change) {
		MEditingDomain domain = MEditingDomain.getInstance();
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				change.run();
			}
		});
	}

	/**
	 * Adds to the interaction a message of the sort from a lifeline to a lifeline or a gate, its
	 * ends appended to the interaction's fragments.
	 */
	public static Message message(Interaction interaction, String name, MessageSort sort, Lifeline from, Object to) {
		Message message = interaction.createMessage(name);
		message.setMessageSort(sort);
		message.setSendEvent(end(interaction, message, from));
		message.setReceiveEvent(to instanceof Gate ? (Gate) to : end(interaction, message, (Lifeline) to));
		return message;
	}

	/** Adds the reply of a synchronous call: the receiver runs from the call to the reply. */
	public static Message reply(Interaction interaction, Message call) {
		OccurrenceSpecification start = (OccurrenceSpecification) call.getReceiveEvent();
		Message reply = message(interaction, call.getName(), MessageSort.REPLY_LITERAL, (Lifeline) start.getCovereds().get(0),
				((OccurrenceSpecification) call.getSendEvent()).getCovereds().get(0));
		org.eclipse.uml2.uml.ExecutionSpecification execution = (org.eclipse.uml2.uml.ExecutionSpecification) interaction
				.createFragment(null, UMLPackage.Literals.BEHAVIOR_EXECUTION_SPECIFICATION);
		execution.setStart(start);
		execution.setFinish((OccurrenceSpecification) reply.getSendEvent());
		execution.getCovereds().addAll(start.getCovereds());
		return reply;
	}

	private static MessageOccurrenceSpecification end(Interaction interaction, Message message, Lifeline lifeline) {
		MessageOccurrenceSpecification end = (MessageOccurrenceSpecification) interaction.createFragment(null,
				UMLPackage.Literals.MESSAGE_OCCURRENCE_SPECIFICATION);
		end.setMessage(message);
		end.getCovereds().add(lifeline);
		return end;
	}

	/** Makes the views of the model elements. */
	private class Factory implements EditPartFactory {
		public EditPart createEditPart(EditPart context, Object model) {
			View view = (View) model;
			if (view instanceof Diagram) {
				return new DiagramEditPart(view) {
					public PreferencesHint getDiagramPreferencesHint() {
						return IPreferenceConstants.UML_DIAGRAM_PREFERENCES_HINT;
					}
				};
			}
			if ("Interaction".equals(view.getType())) { //$NON-NLS-1$
				return new InteractionEditPart(view);
			}
			if ("Lifeline".equals(view.getType())) { //$NON-NLS-1$
				return new LifelineEditPart(view);
			}
			if ("Message".equals(view.getType())) { //$NON-NLS-1$
				return new MessageEditPart(view);
			}
			if ("MessageLabel".equals(view.getType())) { //$NON-NLS-1$
				return new MessageLabelEditPart(view);
			}
			return new ElementEditPart(view);
		}
	}

	/** The row of a message in the frame. */
	static int rowOf(Message message) {
		return TOP + ROW * message.getInteraction().getMessages().indexOf(message);
	}

	/** Places a message end on a figure at the message's row, at the figure's middle or edge. */
	static class MessageAnchor extends AbstractConnectionAnchor {
		private final Message message;

		private final boolean edge;

		MessageAnchor(IFigure owner, Message message, boolean edge) {
			super(owner);
			this.message = message;
			this.edge = edge;
		}

		public Point getLocation(Point reference) {
			Rectangle b = getOwner().getBounds();
			Point p = new Point(edge ? b.right() - 1 : b.x + b.width / 2, b.y + rowOf(message) - (edge ? 0 : 30));
			getOwner().translateToAbsolute(p);
			return p;
		}
	}

	/** A view that messages start or end at: at its edge (a gate on the frame) or its middle. */
	abstract static class MessageEndEditPart extends org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart
			implements NodeEditPart {
		private final boolean edge;

		MessageEndEditPart(View view, boolean edge) {
			super(view);
			this.edge = edge;
		}

		public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
			return new MessageAnchor(getFigure(), (Message) ((View) connection.getModel()).getElement(), edge);
		}

		public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
			return getSourceConnectionAnchor(connection);
		}

		public ConnectionAnchor getSourceConnectionAnchor(Request request) {
			return null;
		}

		public ConnectionAnchor getTargetConnectionAnchor(Request request) {
			return null;
		}
	}

	/** The interaction frame: lifelines and other views inside, gates on its right edge. */
	public static class InteractionEditPart extends MessageEndEditPart {

		public InteractionEditPart(View view) {
			super(view, true);
		}

		protected IFigure createFigure() {
			Figure frame = new Figure();
			frame.setBorder(new LineBorder(ColorConstants.black));
			frame.setLayoutManager(new XYLayout());
			frame.add(new Label(), new Rectangle(4, 4, -1, -1));
			return frame;
		}

		protected void createDefaultEditPolicies() {
			installEditPolicy(DRAG_DROP_ROLE, new InteractionDropOrAddEditPolicy());
			installEditPolicy("Creation", new CreationPolicy()); //$NON-NLS-1$
		}

		protected void refreshVisuals() {
			Interaction interaction = (Interaction) resolveSemanticElement();
			((Label) getFigure().getChildren().get(0)).setText("sd " + interaction.getName()); //$NON-NLS-1$
			int others = getChildren().size() - interaction.getLifelines().size();
			((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), new Rectangle(10, 10,
					COLUMN * Math.max(interaction.getLifelines().size() + 1, others + 1),
					TOP + ROW * interaction.getMessages().size() + (others > 0 ? 60 : 10)));
			for (Iterator i = getChildren().iterator(); i.hasNext();) {
				((EditPart) i.next()).refresh();
			}
		}
	}

	/**
	 * A lifeline: its head shows "name : Type", a dashed line runs below. While "Global.showGradient"
	 * is on in the UML diagram preferences, the head is filled with a gradient.
	 */
	public static class LifelineEditPart extends MessageEndEditPart implements IGradientedEditPart {

		private final GradientPrefPropertyChangeListener gradientListener = new GradientPrefPropertyChangeListener(this);

		public LifelineEditPart(View view) {
			super(view, false);
		}

		public void activate() {
			super.activate();
			IPreferenceConstants.UML_DIAGRAM_PREFERENCES_HINT.getPreferenceStore().addPropertyChangeListener(gradientListener);
		}

		public void deactivate() {
			IPreferenceConstants.UML_DIAGRAM_PREFERENCES_HINT.getPreferenceStore().removePropertyChangeListener(gradientListener);
			super.deactivate();
		}

		public void refreshGradient() {
			getFigure().repaint();
		}

		protected IFigure createFigure() {
			Label head = new Label() {
				protected void paintFigure(Graphics g) {
					Rectangle b = getBounds();
					if (IPreferenceConstants.UML_DIAGRAM_PREFERENCES_HINT.getPreferenceStore().getBoolean("Global.showGradient")) { //$NON-NLS-1$
						g.pushState();
						g.setForegroundColor(ColorConstants.white);
						g.setBackgroundColor(ColorConstants.lightBlue);
						g.fillGradient(b.x, b.y, b.width - 1, 24, true);
						g.popState();
					}
					g.drawRectangle(b.x, b.y, b.width - 1, 24);
					g.setLineStyle(SWT.LINE_DASH);
					g.drawLine(b.x + b.width / 2, b.y + 25, b.x + b.width / 2, b.bottom());
					g.drawText(getText(), b.x + 5, b.y + 5);
				}
			};
			return head;
		}

		protected void refreshVisuals() {
			Lifeline lifeline = (Lifeline) resolveSemanticElement();
			if (lifeline.getInteraction() == null) {
				return; // taken out of the interaction; its view goes next
			}
			ConnectableElement part = lifeline.getRepresents();
			Object type = part instanceof TypedElement ? ((TypedElement) part).getType() : null;
			((Label) getFigure()).setText(lifeline.getName()
					+ (type instanceof NamedElement ? " : " + ((NamedElement) type).getName() : "")); //$NON-NLS-1$ //$NON-NLS-2$
			Interaction interaction = lifeline.getInteraction();
			((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), new Rectangle(
					20 + COLUMN * interaction.getLifelines().indexOf(lifeline), 30, COLUMN - 30,
					TOP - 30 + ROW * interaction.getMessages().size()));
		}
	}

	/** Another element dropped on the interaction: a box with its name (or a file's path). */
	public static class ElementEditPart extends org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart {

		public ElementEditPart(View view) {
			super(view);
		}

		protected IFigure createFigure() {
			Label label = new Label();
			label.setBorder(new LineBorder(ColorConstants.gray));
			return label;
		}

		protected void refreshVisuals() {
			EObject element = resolveSemanticElement();
			((Label) getFigure()).setText(element instanceof NamedElement ? ((NamedElement) element).getName()
					: String.valueOf(((View) getModel()).getType()));
			View frame = (View) getParent().getModel();
			int index = 0;
			for (Iterator i = frame.getChildren().iterator(); i.hasNext();) {
				View view = (View) i.next();
				if (view == getModel()) {
					break;
				}
				index += "Lifeline".equals(view.getType()) ? 0 : 1; //$NON-NLS-1$
			}
			((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), new Rectangle(20 + COLUMN * index,
					TOP + ROW * ((Interaction) frame.getElement()).getMessages().size() + 10, COLUMN - 30, -1));
		}
	}

	/** A message: a line between its ends, closed arrow for a synchronous call, dashed for a reply. */
	public static class MessageEditPart extends AbstractConnectionEditPart {

		public MessageEditPart(View view) {
			setModel(view);
		}

		protected IFigure createFigure() {
			Message message = (Message) ((View) getModel()).getElement();
			PolylineConnection line = new PolylineConnection();
			if (message.getMessageSort() == MessageSort.SYNCH_CALL_LITERAL) {
				PolygonDecoration arrow = new PolygonDecoration();
				arrow.setBackgroundColor(ColorConstants.black);
				line.setTargetDecoration(arrow);
			} else {
				line.setTargetDecoration(new PolylineDecoration());
			}
			if (message.getMessageSort() == MessageSort.REPLY_LITERAL) {
				line.setLineStyle(SWT.LINE_DASH);
			}
			return line;
		}

		protected List getModelChildren() {
			return ((View) getModel()).getVisibleChildren();
		}

		protected void addChildVisual(EditPart child, int index) {
			ConnectionLocator locator = new ConnectionLocator((PolylineConnection) getFigure(), ConnectionLocator.MIDDLE);
			locator.setRelativePosition(PositionConstants.NORTH);
			getFigure().add(((GraphicalEditPart) child).getFigure(), locator, index);
		}

		protected void createEditPolicies() {
		}
	}

	/** The label of a message: the plug-in's compartment with a popup list manager. */
	public static class MessageLabelEditPart extends MessageNameCompartmentEditPart {

		public MessageLabelEditPart(View view) {
			super(view);
		}

		protected void createDefaultEditPolicies() {
			super.createDefaultEditPolicies();
			installEditPolicy(DRAG_DROP_ROLE, new DropOnMessageEditPolicy());
		}

		protected PopupListEditManager getPopupListEditManager(MessageNameCompartmentEditPart editPart,
				Class editorType, CellEditorLocator locator, Map extendedData) {
			return new PopupManager(editPart, editorType, locator, extendedData);
		}

		/** exposes the direct edit manager shown last */
		public org.eclipse.gef.tools.DirectEditManager getManager() {
			return super.getManager();
		}
	}

	/** Offers the message's signatures when the receiving lifeline has a type. */
	public static class PopupManager extends PopupListEditManager {

		public PopupManager(GraphicalEditPart source, Class editorType, CellEditorLocator locator, Map extendedData) {
			super(source, editorType, locator, extendedData);
		}

		protected Message getMessage() {
			return (Message) ((View) getEditPart().getModel()).getElement();
		}

		protected boolean isSignatureListAvailable() {
			MessageEnd end = getMessage().getReceiveEvent();
			if (end instanceof OccurrenceSpecification && !((OccurrenceSpecification) end).getCovereds().isEmpty()) {
				ConnectableElement part = ((Lifeline) ((OccurrenceSpecification) end).getCovereds().get(0)).getRepresents();
				return part instanceof TypedElement && ((TypedElement) part).getType() != null;
			}
			return false;
		}

		/** the popup list's shell, so a window test can read and click it */
		public org.eclipse.jface.viewers.CellEditor cellEditor() {
			return getCellEditor();
		}
	}

	/**
	 * Answers the interaction's creation requests: a lifeline from the LifelineDescriptor in the
	 * request's hints (with its view), and plain views of other elements and of dropped files.
	 */
	static class CreationPolicy extends GraphicalEditPolicy {

		public Command getCommand(Request request) {
			if (request instanceof CreateViewAndElementRequest) {
				CreateElementRequestAdapter adapter = ((CreateViewAndElementRequest) request)
						.getViewAndElementDescriptor().getCreateElementRequestAdapter();
				CreateElementRequest create = (CreateElementRequest) adapter.getAdapter(CreateElementRequest.class);
				if (create instanceof CreateHintedElementRequest && create.getElementType() == UMLElementTypes.LIFELINE) {
					for (Iterator i = ((CreateHintedElementRequest) create).getSemanticHints().iterator(); i.hasNext();) {
						Object hint = i.next();
						if (hint instanceof LifelineDescriptor) {
							return createLifeline((LifelineDescriptor) hint, adapter);
						}
					}
				}
				return null;
			}
			if (request instanceof CreateViewRequest) {
				final List descriptors = ((CreateViewRequest) request).getViewDescriptors();
				return change("Create views", new Runnable() { //$NON-NLS-1$
					public void run() {
						for (Iterator i = descriptors.iterator(); i.hasNext();) {
							IAdaptable element = ((CreateViewRequest.ViewDescriptor) i.next()).getElementAdapter();
							EObject eObject = (EObject) element.getAdapter(EObject.class);
							Node node = node(eObject == null ? String.valueOf(element.getAdapter(String.class)) : "Element", //$NON-NLS-1$
									eObject);
							((View) getHost().getModel()).insertChild(node);
						}
					}
				});
			}
			return null;
		}

		/** Creates the lifeline at the index for the type (in a new part) or the part. */
		private Command createLifeline(final LifelineDescriptor descriptor, final CreateElementRequestAdapter adapter) {
			return change("Create lifeline", new Runnable() { //$NON-NLS-1$
				public void run() {
					Interaction interaction = (Interaction) ((View) getHost().getModel()).getElement();
					ConnectableElement part = descriptor.getConnectableElement();
					if (part == null) {
						part = interaction.createOwnedAttribute(null, descriptor.getType());
					}
					Lifeline lifeline = UMLFactory.eINSTANCE.createLifeline();
					lifeline.setName(part.getName() != null ? part.getName() : descriptor.getType().getName());
					lifeline.setRepresents(part);
					int index = descriptor.getIndex();
					interaction.getLifelines().add(index < 0 || index > interaction.getLifelines().size()
							? interaction.getLifelines().size() : index, lifeline);
					((View) getHost().getModel()).insertChild(node("Lifeline", lifeline)); //$NON-NLS-1$
					adapter.setNewElement(lifeline);
				}
			});
		}

		private static Command change(String label, final Runnable change) {
			return new ICommandProxy(new AbstractTransactionalCommand(MEditingDomain.getInstance(), label, null) {
				protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
					change.run();
					return CommandResult.newOKCommandResult();
				}
			});
		}
	}

	/**
	 * Interaction "Buy" of class Store: lifelines customer : Customer (a class without
	 * operations), shop : Shop (operations sell and close) and clerk (no type); a call "sell" from
	 * the customer to the shop and its reply, a signal "alarm" (signal Alarm is in the model), a
	 * call "pay" to the customer, a call "ask" to the clerk and its reply, a call "order" to a gate.
	 */
	public static Interaction sample() {
		final Package pkg = UMLFactory.eINSTANCE.createPackage();
		pkg.setName("example"); //$NON-NLS-1$
		final Interaction[] result = new Interaction[1];
		write(new Runnable() {
			public void run() {
				Resource resource = UMLResource.Factory.INSTANCE.createResource(URI.createURI("example" + (++count) + ".uml")); //$NON-NLS-1$ //$NON-NLS-2$
				MEditingDomain.getInstance().getResourceSet().getResources().add(resource);
				resource.getContents().add(pkg);
				org.eclipse.uml2.uml.Class shop = pkg.createOwnedClass("Shop", false); //$NON-NLS-1$
				shop.createOwnedOperation("sell", null, null); //$NON-NLS-1$
				shop.createOwnedOperation("close", null, null); //$NON-NLS-1$
				org.eclipse.uml2.uml.Class customer = pkg.createOwnedClass("Customer", false); //$NON-NLS-1$
				pkg.createPackagedElement("Alarm", UMLPackage.Literals.SIGNAL); //$NON-NLS-1$
				org.eclipse.uml2.uml.Class context = pkg.createOwnedClass("Store", false); //$NON-NLS-1$
				Interaction buy = (Interaction) context.createOwnedBehavior("Buy", UMLPackage.Literals.INTERACTION); //$NON-NLS-1$
				Lifeline c = lifeline(buy, context.createOwnedAttribute("customer", customer)); //$NON-NLS-1$
				Lifeline s = lifeline(buy, context.createOwnedAttribute("shop", shop)); //$NON-NLS-1$
				Lifeline k = lifeline(buy, context.createOwnedAttribute("clerk", null)); //$NON-NLS-1$
				reply(buy, message(buy, "sell", MessageSort.SYNCH_CALL_LITERAL, c, s)); //$NON-NLS-1$
				message(buy, "alarm", MessageSort.ASYNCH_SIGNAL_LITERAL, c, s); //$NON-NLS-1$
				message(buy, "pay", MessageSort.SYNCH_CALL_LITERAL, s, c); //$NON-NLS-1$
				reply(buy, message(buy, "ask", MessageSort.SYNCH_CALL_LITERAL, s, k)); //$NON-NLS-1$
				message(buy, "order", MessageSort.SYNCH_CALL_LITERAL, s, buy.createFormalGate("out")); //$NON-NLS-1$ //$NON-NLS-2$
				result[0] = buy;
			}
		});
		return result[0];
	}

	private static Lifeline lifeline(Interaction interaction, ConnectableElement part) {
		Lifeline lifeline = interaction.createLifeline(part.getName());
		lifeline.setRepresents(part);
		return lifeline;
	}

	public static void main(String[] args) {
		ExampleHost.start();
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setText("Interaction diagram"); //$NON-NLS-1$
		shell.setLayout(new FillLayout());
		new DiagramHost(shell, sample());
		shell.setSize(720, 480);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}
}
