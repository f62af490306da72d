/*
 * Shows a message's name in a centered wrapping label and opens an editor when a direct edit is
 * requested or the part becomes the primary selection. Changes to the interaction plugin's
 * preferences refresh the parser options, the label or both. Listeners on the message's send and
 * receive occurrence specifications and their events refresh the label when an operation or event
 * changes. The semanticListenersRemoved flag is set by deactivate and removeSemanticListeners and
 * cleared by activate; while it is set, addChild strips listeners from new children. The kind of
 * editor depends on the message's receive end, and subclasses supply the popup list edit manager.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.editparts;

import com.ibm.xtools.uml.core.internal.util.UMLTypeContainmentUtil;
import com.ibm.xtools.uml.ui.diagram.internal.draw2d.NameWrappingLabel;
import com.ibm.xtools.uml.ui.diagram.internal.editparts.NameCompartmentEditPart;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.IPreferenceConstants;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.InteractionPlugin;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.editpolicies.MessageNameDirectEditPolicy;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.requests.ComboboxEditRequest;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.requests.TextDirectEditRequest;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools.PopupListCellEditor;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools.PopupListEditManager;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.util.InteractionUtil;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.tools.TextDirectEditManager;
import org.eclipse.gmf.runtime.draw2d.ui.figures.WrappingLabel;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.emf.core.edit.MRunnable;
import org.eclipse.gmf.runtime.emf.core.util.EObjectUtil;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.MessageOccurrenceSpecification;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Name compartment of a message, shown in a wrapping label and edited
 * directly through a text editor, a popup list or a combo-box request.
 */
public abstract class MessageNameCompartmentEditPart extends
		NameCompartmentEditPart implements IDeregisterableEditPart {

	/**
	 * Sorts preference changes into two groups: changes that alter how the name is parsed, and
	 * changes that only alter how the existing label text is rendered.
	 */
	protected class ParserOptionsPropertyChangeListener implements
			IPropertyChangeListener {

		public void propertyChange(PropertyChangeEvent event) {
			// Any of these six keys changes the parser options, so the options are rebuilt before
			// the label is redrawn from them.
			if (IPreferenceConstants.PREF_SHOW_OPERATION_SIGNATURES.equals(event.getProperty())
					|| IPreferenceConstants.PREF_ALWAYS_SHOW_SIGNATURES.equals(event.getProperty())
					|| IPreferenceConstants.PREF_USE_PARAMETER_NAMES.equals(event.getProperty())
					|| IPreferenceConstants.PREF_SHOW_MSG_NAMES_NOT_SIGNATURES.equals(event
							.getProperty())
					|| IPreferenceConstants.PREF_DIAGRAM_BASED_MSG_NUMBERING.equals(event
							.getProperty())
					|| IPreferenceConstants.PREF_MESSAGEARGUMENT_SELECTION.equals(event
							.getProperty())) {

				// Parser options changed: refresh them before the label
				refreshParserOptions();
				refreshLabel();
			} else if ((IPreferenceConstants.PREF_MESSAGE_NUMBERING.equals(event.getProperty())
					&& ((Integer) event.getNewValue()).intValue() == IPreferenceConstants.HIDE_MSG_NUM_OPTION)
					|| (IPreferenceConstants.PREF_DISPLAY_QUALIFIED_OPERATION_SIGNATURE
							.equals(event.getProperty()))
					|| (IPreferenceConstants.PREF_SHOW_RETURN_MESSAGE_SIGNATURE.equals(event
							.getProperty()))
					|| (IPreferenceConstants.PREF_SHOWMSGARGUMENT_WITHVALUE.equals(event
							.getProperty()))
					|| (IPreferenceConstants.PREF_MSG_ARG_VALUE.equals(event.getProperty()) && (!event
							.getNewValue().equals(event.getOldValue())))) {
				// Only a redraw is needed here. Message numbering counts only when its new value
				// is the hide option, and the argument value counts only when its new value
				// differs from its old one.
				refreshLabel();
			}
		}
	}

	/** a listener to the preference store for parser options */
	private IPropertyChangeListener parserOptionsListener = null;

	/**
	 * Each call registers a new listener instance on the interaction plugin's store, separate from
	 * the stores the superclass listens to.
	 */
	protected void addPreferenceStoreListeners() {
		super.addPreferenceStoreListeners();
		parserOptionsListener = new ParserOptionsPropertyChangeListener();
		IPreferenceStore parserPreferenceStore = InteractionPlugin
				.getInstance().getPreferenceStore();
		parserPreferenceStore.addPropertyChangeListener(parserOptionsListener);
	}

	/**
	 * Remove the preference store listeners
	 */
	protected void removePreferenceStoreListeners() {
		super.removePreferenceStoreListeners();
		IPreferenceStore parserPreferenceStore = InteractionPlugin
				.getInstance().getPreferenceStore();
		// Removal uses the same instance that was stored when it was added. The field is then
		// nulled, so a later add creates a fresh listener.
		parserPreferenceStore
				.removePropertyChangeListener(parserOptionsListener);
		parserOptionsListener = null;
	}

	/** label control */
	private WrappingLabel label;

	public MessageNameCompartmentEditPart(View view) {
		super(view);
	}

	/**
	 * When true, addChild strips semantic listeners from children as they are added, so a
	 * deactivated or deregistered part does not gain listening children.
	 */
	private boolean semanticListenersRemoved = false;

	public void activate() {
		// Active again, so children added from now on keep their listeners.
		semanticListenersRemoved = false;
		super.activate();
	}

	public void deactivate() {
		super.deactivate();
		// Until activate clears it, addChild strips listeners from children added later.
		semanticListenersRemoved = true;
	}

	/**
	 * Add a listener to the semantic model.
	 */
	protected void addSemanticListeners() {
		// Also listens to each end that is a MessageOccurrenceSpecification and to that end's
		// event. Ends of other kinds, such as gates, get no filter.
		super.addSemanticListeners();
		// For MessageEvent listeners
		EObject element = resolveSemanticElement();
		if (element instanceof Message) {
			Message message = (Message) element;
			if (message.getSendEvent() instanceof MessageOccurrenceSpecification) {
				MessageOccurrenceSpecification os = (MessageOccurrenceSpecification) message
						.getSendEvent();
				// Filters are keyed by the object's ID, so removeSemanticListeners and
				// handleNotificationEvent can drop them using only the ID.
				addListenerFilter(EObjectUtil.getID(os), this, os);
				if (os.getEvent() != null)
					addListenerFilter(EObjectUtil.getID(os.getEvent()), this, os
							.getEvent());
			}
			if (message.getReceiveEvent() instanceof MessageOccurrenceSpecification) {
				MessageOccurrenceSpecification os = (MessageOccurrenceSpecification) message
						.getReceiveEvent();
				addListenerFilter(EObjectUtil.getID(os), this, os);
				if (os.getEvent() != null)
					addListenerFilter(EObjectUtil.getID(os.getEvent()), this, os
							.getEvent());
			}
		}
	}

	protected void removeSemanticListeners() {
		// Mirrors addSemanticListeners. It resolves the current send and receive ends, so ends
		// that were replaced after registration are dropped by handleNotificationEvent instead.
		super.removeSemanticListeners();
		// for MessageEvent listeners
		EObject element = resolveSemanticElement();
		if (element instanceof Message) {
			Message message = (Message) element;
			if (message.getSendEvent() instanceof MessageOccurrenceSpecification) {
				MessageOccurrenceSpecification os = (MessageOccurrenceSpecification) message
						.getSendEvent();
				removeListenerFilter(EObjectUtil.getID(os));
				if (os.getEvent() != null)
					removeListenerFilter(EObjectUtil.getID(os.getEvent()));

			}
			if (message.getReceiveEvent() instanceof MessageOccurrenceSpecification) {
				MessageOccurrenceSpecification os = (MessageOccurrenceSpecification) message
						.getReceiveEvent();
				removeListenerFilter(EObjectUtil.getID(os));
				if (os.getEvent() != null)
					removeListenerFilter(EObjectUtil.getID(os.getEvent()));
			}
		}
		// Marks the part as deregistered, so children added later are stripped in addChild until
		// activate clears the flag.
		semanticListenersRemoved = true;
	}

	/**
	 * Refreshes the label for operation or event changes, then keeps the listener filters in step
	 * with changes to the message's ends and to the ends' events, before passing the notification
	 * to the superclass.
	 */
	protected void handleNotificationEvent(Notification notification) {
		Object feature = notification.getFeature();
		// refresh the label if values involved in the label change
		if (UMLPackage.eINSTANCE.getReceiveOperationEvent_Operation().equals(
				feature)
				|| UMLPackage.eINSTANCE.getSendOperationEvent_Operation()
						.equals(feature)
				|| UMLPackage.eINSTANCE.getOccurrenceSpecification_Event()
						.equals(feature)) {
			refreshLabel();
		}

		// For MessageEvent listeners
		if (Notification.UNSET == notification.getEventType()) {
			// An unset event, send end or receive end stops being listened to, but only when the
			// old value was an EObject.
			if ((UMLPackage.eINSTANCE.getOccurrenceSpecification_Event()
					.equals(feature)
					|| UMLPackage.eINSTANCE.getMessage_ReceiveEvent().equals(
							feature) || UMLPackage.eINSTANCE
					.getMessage_SendEvent().equals(feature))
					&& notification.getOldValue() instanceof EObject) {
				removeListenerFilter(EObjectUtil
						.getID((EObject) notification.getOldValue()));

			}

		} else if (Notification.SET == notification.getEventType()) {
			// On a set, the new end or event gains a filter and any EObject it replaced loses its
			// filter, so at most one filter per role stays active.
			if (UMLPackage.eINSTANCE.getOccurrenceSpecification_Event().equals(
					feature)
					|| UMLPackage.eINSTANCE.getMessage_ReceiveEvent().equals(
							feature)
					|| UMLPackage.eINSTANCE.getMessage_SendEvent().equals(
							feature)) {
				if (notification.getNewValue() instanceof EObject) {
					// A replaced value is no longer listened to.
					if (notification.getOldValue() instanceof EObject) {
						removeListenerFilter(EObjectUtil
								.getID((EObject) notification.getOldValue()));
					}
					EObject eObj = (EObject) notification.getNewValue();
					addListenerFilter(EObjectUtil.getID(eObj), this, eObj);
				} else if (notification.getNewValue() == null
						&& notification.getOldValue() instanceof EObject) {
					// Setting the value to null only drops the old value's filter. Nothing new is
					// listened to.
					removeListenerFilter(EObjectUtil
							.getID((EObject) notification.getOldValue()));
				}
			}

		}

		// Runs after the filters are updated, so superclass handling sees the current listener
		// set.
		super.handleNotificationEvent(notification);
	}

	/** @see com.ibm.xtools.uml.ui.diagrams.interaction.internal.editparts.IDeregisterableEditPart#areSemanticListenersRemoved() */
	public boolean areSemanticListenersRemoved() {
		return semanticListenersRemoved;
	}

	/**
	 * After the child is added, a flagged parent either strips the child's listeners recursively,
	 * if the child supports it, or deactivates the child. For example, a child added after
	 * deactivate ends up inactive.
	 */
	protected void addChild(EditPart child, int index) {
		super.addChild(child, index);
		if (areSemanticListenersRemoved()) {
			if (child instanceof IDeregisterableEditPart) {
				((IDeregisterableEditPart) child).removeAllSemanticListeners(true);
			} else {
				child.deactivate();
			}
		}
	}

	/**
	 * Returns the cached label if one exists, so repeated calls give the same figure. The label
	 * starts with empty text, is transparent and centered, and has wrapping on.
	 */
	protected IFigure createFigure() {
		if (label != null) {
			return label;
		}
		label = new NameWrappingLabel("") {//$NON-NLS-1$

			// Invalidates the inner text figure first, so its cached size is recomputed together
			// with the label's layout.
			public void invalidate() {
				// Invalidate the text figure together with the label
				getTextFigure().invalidate();
				super.invalidate();
			}
		};
		label.setOpaque(false);
		label.setTextAlignment(PositionConstants.CENTER);
		label.setTextWrap(true);
		return label;
	}

	/**
	 * Returns whether any signature values are available for the message
	 */
	protected boolean areOperationsContained(final Message message) {
		// Reads the signature values inside a read action and converts an empty result to false
		// and any other result to true.
		return ((Boolean) MEditingDomain.getInstance().runAsRead(new MRunnable() {
			public Object run() {
				return (UMLTypeContainmentUtil.getMessageSignatureValues(
						message).isEmpty()) ? Boolean.FALSE : Boolean.TRUE;
			}
		})).booleanValue();
	}

	/**
	 * Becoming the primary selection starts a direct edit with no request. The popup locator then
	 * has no event location and is placed at the label's text bounds.
	 */
	public void setSelected(int value) {
		super.setSelected(value);
		if (getSelected() == EditPart.SELECTED_PRIMARY) {
			performDirectEdit();
		}
	}

	/**
	 * @see com.ibm.xtools.uml.ui.diagrams.interaction.internal.editparts.IDeregisterableEditPart#removeAllSemanticListeners(boolean)
	 */
	public void removeAllSemanticListeners(boolean recurseChildren) {
		// Deregisters this part, then walks the direct children. Deregisterable children recurse;
		// other graphical edit parts are deactivated, and children of any other kind are left as
		// they are.
		removeSemanticListeners();
		if (recurseChildren) {
			for (Iterator iter = getChildren().iterator(); iter.hasNext();) {
				Object next = iter.next();
				if (next instanceof IDeregisterableEditPart) {
					((IDeregisterableEditPart) next)
							.removeAllSemanticListeners(recurseChildren);
				} else if (next instanceof GraphicalEditPart) {
					((GraphicalEditPart) next).deactivate();
				}
			}
		}
	}

	/**
	 * @return the wrapping label of this compartment
	 */
	public WrappingLabel getWrappingLabel() {
		return label;
	}

	/** Locates the popup list cell editor */
	public class PopupListCellEditorLocator implements CellEditorLocator {

		/**
		 * Position of the triggering event, relative to the list box parent. It is null when the
		 * edit came from selection or a request without a location.
		 */
		Point eventLocation = null;

		public PopupListCellEditorLocator(Point eventLocation) {
			super();
			this.eventLocation = eventLocation;
		}

		/**
		 * Positions the popup list's shell at the label or at the event point, then clamps the
		 * shell's bounds to the parent shell or to the monitor's client area.
		 */
		public void relocate(CellEditor celleditor) {
			List list = (List) celleditor.getControl();

			// A disposed list or shell cannot be moved, so relocation stops here.
			if (list.isDisposed() || list.getShell() == null
					|| list.getShell().isDisposed()) {
				return;
			}
			if (eventLocation == null) {
				Rectangle rect = getWrappingLabel().getTextBounds().getCopy();
				getWrappingLabel().translateToAbsolute(rect);
				// With wrapping on and non-empty text, the label's text bounds are used as size
				// hints. Otherwise the list takes its natural size.
				if (getWrappingLabel().isTextWrapOn()
						&& getWrappingLabel().getText().length() > 0) {
					rect.setSize(new Dimension(list.computeSize(rect.width,
							rect.height)));
				} else {
					rect.setSize(new Dimension(list.computeSize(SWT.DEFAULT,
							SWT.DEFAULT)));
				}

				// Moves the shell only when the computed rectangle differs from the list's bounds
				// and the editor is a PopupListCellEditor, whose parent gives the display origin.
				if (!rect.equals(new Rectangle(list.getBounds()))
						&& celleditor instanceof PopupListCellEditor) {
					org.eclipse.swt.graphics.Point p = ((PopupListCellEditor) celleditor)
							.getListBoxParent().toDisplay(0, 0);
					list.getShell().setLocation(p.x + rect.x, p.y + rect.y);
				}
			} else {
				// Converts the event point to display coordinates by adding the list box parent's
				// display origin.
				org.eclipse.swt.graphics.Point p = ((PopupListCellEditor) celleditor)
						.getListBoxParent().toDisplay(0, 0);
				org.eclipse.swt.graphics.Point eventLocationPoint = eventLocation
						.getSWTPoint();
				list.getShell().setLocation(p.x + eventLocationPoint.x,
						p.y + eventLocationPoint.y);
			}

			Shell dialogShell = list.getShell();
			org.eclipse.swt.graphics.Rectangle dbounds = dialogShell.getBounds();
			org.eclipse.swt.graphics.Rectangle displayRect = null;

			// Limit the height and width of the pop-up list so it will not run
			// off screen
			if (dialogShell.getParent() != null) {
				// A shell with a parent is clamped to the parent's bounds; otherwise it is clamped
				// to the client area of its monitor.
				displayRect = dialogShell.getParent().getBounds();
			} else {
				displayRect = dialogShell.getMonitor().getClientArea();
			}

			int x = dbounds.x, y = dbounds.y, nx = dbounds.x, ny = dbounds.y, height = dbounds.height, width = dbounds.width;
			if (nx < displayRect.x) {
				// Keep the list inside the left edge of the display area
				nx = displayRect.x;
			}
			if (ny < displayRect.y) {
				// Keep the list inside the top edge of the display area
				ny = displayRect.y;
			}
			int top = displayRect.y;
			int bottom = top + displayRect.height;
			// Example: with bottom 1000, y 950 and height 300, the height shrinks to 50 and is
			// raised to MINHEIGHT 100. 950 + 100 still exceeds 1000, so y moves up to 900.
			if (ny + height > bottom) {
				height = height - (ny + height - bottom);
				if (height < MINHEIGHT) {
					height = MINHEIGHT;
				}
				if (ny + height > bottom) {
					ny = bottom - height;
				}
			}
			int left = displayRect.x;
			int right = left + displayRect.width;
			// Works the same way as the height: with right 1200, x 1100 and width 400, the width
			// shrinks to 100, is raised to MINWIDTH 300, and x moves to 900.
			if (nx + width > right) {
				width = width - (nx + width - right);
				if (width < MINWIDTH) {
					width = MINWIDTH;
				}
				if (nx + width > right) {
					nx = right - width;
				}
			}
			// Sets bounds only when a position or size changed, so an unchanged shell is not set
			// again.
			if (!(nx == x && ny == y && height == dbounds.height && width == dbounds.width)) {
				dialogShell.setBounds(nx, ny, width, height);
			}

		}

		/**
		 * Smallest height, in pixels, allowed when the list is shrunk to fit above the bottom
		 * edge. It can push the shell back upward.
		 */
		private static final int MINHEIGHT = 100;

		private static final int MINWIDTH = 300;

	}

	/**
	 * Performs a direct edit for the given request within a read action.
	 */
	protected void performDirectEditRequest(final Request request) {
		// The whole dispatch runs inside a read action, so the model reads made while choosing an
		// editor see a consistent state.
		MEditingDomain.getInstance().runAsRead(new MRunnable() {

			public Object run() {
				if (!isActive() || !isEditable()) {
					return null;
				}
				// A text request always opens the free-text editor, whatever the message's receive
				// end.
				if (request instanceof TextDirectEditRequest) {
					setManager(new TextDirectEditManager(
							MessageNameCompartmentEditPart.this));
					getManager().show();
				} else {
					if (request instanceof DirectEditRequest) {
						performDirectEditWithRequest((DirectEditRequest) request);
					} else {
						performDirectEdit();
					}
				}
				return null;
			}
		});
	}

	/**
	 * Invokes the manager response to a direct edit request.
	 * 
	 * @param request
	 */
	private void performDirectEditWithRequest(DirectEditRequest request) {

		// If not editable don't edit
		if (!isEditable()) {
			return;
		}

		// A null request is allowed, as in performDirectEdit. The location and extended data then
		// stay null and the locator falls back to the label's bounds.
		Point eventLocation = null;
		Map requestExtendedData = null;
		if (request != null) {
			eventLocation = request.getLocation();
			requestExtendedData = request.getExtendedData();
		}

		Message msg = getMessage();
		// Example: a receive end on a specified lifeline with no signature values, in an
		// asynchronous signal message, still takes the popup list branch, because the sort is
		// checked there first.
		boolean isLifeline = isTargetLifelineSpecified(msg);
		boolean areOperationsContained = areOperationsContained(msg);
		if (isLifeline
				&& (areOperationsContained || msg.getMessageSort() == MessageSort.ASYNCH_SIGNAL_LITERAL)) {
			// Choose the signature from a popup list
			setManager(getPopupListEditManager(this, PopupListCellEditor.class,
					new PopupListCellEditorLocator(eventLocation),
					requestExtendedData));
			getManager().show();
		} else if (isLifeline && !areOperationsContained) {
			// Let the edit policies handle a combo-box edit request
			ComboboxEditRequest r = new ComboboxEditRequest();

			// No cell editor is attached. The request carries only the extended data, and the
			// installed edit policies build the command from it.
			r.setCellEditor(null);
			r.setExtendedData(requestExtendedData);

			final Command command = getCommand(r);
			// Runs only through the command stack and only when a command exists and can execute.
			// It writes, so it runs once the read action of a direct edit request has ended.
			if (command != null && command.canExecute()) {
				// Execution is deferred to a later turn of the UI thread, so the writing command
				// runs on the command stack after this read has returned.
				Display.getCurrent().asyncExec(new Runnable() {
					public void run() {
						getViewer().getEditDomain().getCommandStack().execute(command);
					}
				});
			}
		} else if (!isLifeline) {
			// The target is not a specified lifeline
			boolean isGate = isTargetGate(msg);
			if (isGate) {
				setManager(getPopupListEditManager(this,
						PopupListCellEditor.class,
						new PopupListCellEditorLocator(eventLocation),
						requestExtendedData));
				getManager().show();
			} else {
				// freeform text edit
				setManager(new TextDirectEditManager(this));
				getManager().show();
			}
		}

	}

	/**
	 * Retrieve a valid message object
	 */
	protected Message getMessage() {
		// Callers such as performDirectEditWithRequest rely on the resolved semantic element being
		// a Message.
		return (Message) resolveSemanticElement();
	}

	/**
	 * Returns the popup list edit manager used for direct editing
	 */
	protected abstract PopupListEditManager getPopupListEditManager(
			MessageNameCompartmentEditPart editPart, Class editorType,
			CellEditorLocator locator, Map extendedData);

	/**
	 * Allow the edit part to perform direct editing
	 */
	protected void performDirectEdit() {
		performDirectEditWithRequest(null);
	}

	/**
	 * The direct edit policy resolves its message through this part's getMessage, so both always
	 * work on the same element.
	 */
	protected void createDefaultEditPolicies() {
		super.createDefaultEditPolicies();
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,
				new MessageNameDirectEditPolicy() {

					protected Message getMessage() {
						return MessageNameCompartmentEditPart.this.getMessage();
					}
				});
	}

	/**
	 * Only the first lifeline covered by a receive MessageOccurrenceSpecification is checked. A
	 * receive end of any other kind, or one that covers no lifeline, gives false.
	 */
	private boolean isTargetLifelineSpecified(Message msg) {
		MessageEnd mend = msg.getReceiveEvent();
		if (mend instanceof MessageOccurrenceSpecification) {
			MessageOccurrenceSpecification os = (MessageOccurrenceSpecification) mend;
			Iterator iterator = os.getCovereds().iterator();
			if (iterator.hasNext()) {
				Lifeline lifeline = (Lifeline) iterator.next();
				return InteractionUtil.isGivenLifelineSpecified(lifeline);
			}
		}
		return false;
	}

	/**
	 * True only when the message's receive end is a Gate. A null end gives false.
	 */
	private boolean isTargetGate(Message msg) {
		MessageEnd mend = msg.getReceiveEvent();
		if (mend instanceof Gate) {
			return true;
		}
		return false;
	}

	protected boolean isEditable() {
		return super.isEditable();

	}

}
