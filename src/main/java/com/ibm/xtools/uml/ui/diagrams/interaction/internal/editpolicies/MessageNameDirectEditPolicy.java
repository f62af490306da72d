/*
 * Builds direct-edit commands for a message's name label. Plain text edits rename the message, and
 * for a synchronous call or reply with a found partner they also rename that partner in the same
 * compound command. Combobox edits map the chosen entry to a signature change through
 * DropOnMessageCommand. Some entries first open a text edit, a wizard, a signal picker or an
 * operation list. Subclasses supply the message through getMessage.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.editpolicies;

import com.ibm.xtools.uml.core.internal.util.InteractionUtil;
import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands.CreateMessageCommand;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands.DropOnMessageCommand;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.editparts.MessageNameCompartmentEditPart;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.requests.ComboboxEditRequest;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.requests.TextDirectEditRequest;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools.MessageSignatureSelectionWizard;
import com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools.PopupListEditManager;
import com.ibm.xtools.uml.ui.internal.dialogs.selectelement.UMLSelectElementDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.util.StringMatcher;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.LabelDirectEditPolicy;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.dialogs.FilteredList;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageSort;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Signal;

public abstract class MessageNameDirectEditPolicy
		extends LabelDirectEditPolicy {

	/**
	 * Acts only when the base label command exists and the host is a
	 * MessageNameCompartmentEditPart; otherwise the base command, possibly null, is returned
	 * unchanged.
	 */
	protected Command getTextDirectEditCommand(DirectEditRequest request) {
		Command command = super.getDirectEditCommand(request);
		if (command != null && getHost() instanceof MessageNameCompartmentEditPart) {
			String labelText = (String) request.getCellEditor().getValue();
			final Message message = (Message)((MessageNameCompartmentEditPart) getHost()).resolveSemanticElement();
			// A call and its reply are kept under one name. The compound runs the label edit, then
			// a transactional command on the shared editing domain sets the partner's name to the
			// same text.
			if(MessageSort.SYNCH_CALL_LITERAL.equals(message.getMessageSort()) || MessageSort.REPLY_LITERAL.equals(message.getMessageSort())){
				final Message messagePair = InteractionUtil.findSynchoronousMessagePair(message);
				if(messagePair != null) {
					final CompoundCommand ccommand = new CompoundCommand(command.getLabel());
					ccommand.add(command);
					AbstractTransactionalCommand returnCommand = new AbstractTransactionalCommand(MEditingDomain.getInstance(), command.getLabel(), null){
						protected CommandResult doExecuteWithResult(IProgressMonitor progressMonitor,
								IAdaptable info)
								throws ExecutionException {
							messagePair.setName(labelText);
							return null;
						}
					};
					ccommand.add(new ICommandProxy(returnCommand));
					return ccommand;
				}
			}
		}
		return command;
	}

	protected Command getDirectEditCommand(DirectEditRequest request) {
		// Non-combobox requests are plain text edits; combobox requests continue below.
		if(!(request instanceof ComboboxEditRequest))
			return getTextDirectEditCommand(request);
		
		// Without a cell editor the choice defaults to NEW_OPERATION and takes that branch.
		Object value = PopupListEditManager.NEW_OPERATION;
		Message message = getMessage();
		ComboboxEditRequest comboboxEditRequest = ((ComboboxEditRequest) request);
		if(comboboxEditRequest.getCellEditor()!=null) {
			// The editor's value is an Integer index into the values map. An index missing from
			// the map gives null, which matches no branch, so the method returns null.
			Integer integer = (Integer) comboboxEditRequest.getCellEditor().getValue();
			value = comboboxEditRequest.getValuesMap().get(integer);
		}
		Map option = request.getExtendedData();
		CreateMessageCommand.CreatedEvents createdEvents = null;
		// Created events from the extended data, if present, go to each DropOnMessageCommand built
		// below; otherwise null is passed.
		if(option != null && option.containsKey(CreateMessageCommand.CreatedEvents.ID)) {
			createdEvents = (CreateMessageCommand.CreatedEvents) option.get(CreateMessageCommand.CreatedEvents.ID);
		}
		// A chosen element applies when it differs from the current signature. If it is the same
		// signature, it applies only when the message has a non-null name that differs from the
		// signature's name. Picking the unchanged signature with a matching name returns null.
		if(value instanceof NamedElement) {
			NamedElement messageSignature = message.getSignature();
			if(messageSignature != value) {
				return new ICommandProxy(new DropOnMessageCommand(
						InteractionResourceManager.ChangeMessageSignature, null, message, null,
						(NamedElement)value, createdEvents));
			} else if(messageSignature != null) {
				String messageName = message.getName();
				if(messageName != null && !messageName.equals(messageSignature.getName())){
					return new ICommandProxy(new DropOnMessageCommand(
							InteractionResourceManager.ChangeMessageSignature, null, message, null,
							(NamedElement)value, createdEvents));
				}
			}
		} else if(value == PopupListEditManager.NEW_OPERATION // user select Create New Operation or New Signal menu
				|| value == PopupListEditManager.NEW_SIGNAL){
			// Both new-entry choices build the same command with a null signature, lifeline type
			// and name.
			DropOnMessageCommand dropOnMessageCommand = new DropOnMessageCommand(
					InteractionResourceManager.ChangeMessageSignature, null, message, null,
					null, createdEvents);
			return new ICommandProxy(dropOnMessageCommand);
		} else if(value == PopupListEditManager.SET_MESSAGENAME) {
			TextDirectEditRequest textRequest = new TextDirectEditRequest();
			// The text edit starts as a separate request on the host; this branch itself returns
			// null.
			getHost().performRequest(textRequest);
		} else if(value == PopupListEditManager.SET_MESSAGESIGNATURE) {
			MessageSignatureSelectionWizard wizard = new MessageSignatureSelectionWizard(message);
			WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			// A command is built from the wizard's lifeline type, name and signature only on OK;
			// cancel returns null.
			if(dialog.open() == Window.OK) {
				
				DropOnMessageCommand dropOnMessageCommand = new DropOnMessageCommand(
						InteractionResourceManager.ChangeMessageSignature, wizard.getTargetLifelineType(),
						message, wizard.getMessageName(), wizard.getMessageSignature(), createdEvents);
				return new ICommandProxy(dropOnMessageCommand);
			}
		} else if(value == PopupListEditManager.SELECT_EXISTING_SIGNAL) { // user select Select Existing Signal menu
			List signalTypeList = new ArrayList();
			signalTypeList.add(UMLElementTypes.SIGNAL);
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			// The dialog is limited to the Signal element type, yet the first selection is still
			// checked to be a Signal before use.
			UMLSelectElementDialog dialog = new UMLSelectElementDialog(shell, message, signalTypeList);
			dialog.showSearch(true);
			dialog.showBrowse(true);
			dialog.setDialogTitle(PopupListEditManager.SELECT_EXISTING_SIGNAL);
			if(dialog.open() == Window.OK) {
				EObject eObj = (EObject) dialog.getSelectedElements().get(0);
				if(eObj instanceof Signal) {
					DropOnMessageCommand dropOnMessageCommand = new DropOnMessageCommand(
							InteractionResourceManager.ChangeMessageSignature, null, message, null,
							(NamedElement)eObj, createdEvents);
					return new ICommandProxy(dropOnMessageCommand);
				}
			}
		} else if(value == PopupListEditManager.SELECT_EXISTING_OPERATION) {
			// The chosen value is this menu entry's own text, which is reused below as the dialog
			// title.
			final String selectStringText = (String)value;
			Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			final ILabelProvider labelProvider = comboboxEditRequest.getSignatureListProvider().getSignatureNameOnlyLabelProvider();
			ElementListSelectionDialog elementSelectionDialog = new ElementListSelectionDialog(shell, 
					comboboxEditRequest.getSignatureListProvider().getLabelProvider()) {
				@Override
				protected Control createDialogArea(Composite parent) {
					// use the menu entry text as the dialog title and filter on signature names only
					Control comp = super.createDialogArea(parent);
					getShell().setText(selectStringText);
					// Replaces the default matcher, so the typed pattern is tested against the
					// name-only label with a trailing wildcard. Typing get then matches every name
					// that begins with get.
					fFilteredList.setFilterMatcher(new FilteredList.FilterMatcher() {
						private StringMatcher fMatcher;
						public void  setFilter(String pattern,
								boolean ignoreCase,
								boolean ignoreWildCards) {
							fMatcher= new StringMatcher(pattern + '*', ignoreCase,
									ignoreWildCards);
							
						}

						public boolean match(Object element) {
							return fMatcher.match(labelProvider.getText(element));
						}
					});
					return comp;
				}
				
				protected Text createFilterText(Composite parent) {
					// add a label above the filter text field
					Label filterTextLabel = new Label(parent, SWT.NONE);
					filterTextLabel.setText(InteractionResourceManager.MessageSignatureFilteredDialog_FilteredTextLabel);
					return super.createFilterText(parent);
				}
				
				protected FilteredList createFilteredList(Composite parent) {
					// add a label above the filtered list of existing operations
					Label filterListLabel = new Label(parent, SWT.NONE);
					filterListLabel.setText(InteractionResourceManager.MessageSignatureFilteredDialog_FilteredListLabel);
					return super.createFilteredList(parent);
				}

				
			};
			elementSelectionDialog.setHelpAvailable(false);
			// With single selection and this loop, the first NamedElement result is used. A
			// non-named pick or a cancel falls through to return null.
			elementSelectionDialog.setMultipleSelection(false);
			
			//add existing operations to the list of this dialog
			elementSelectionDialog.setElements(comboboxEditRequest.getSignatureListProvider()
					.getSignatureList().toArray());
			if(elementSelectionDialog.open() == Window.OK) {
				Object[] results = elementSelectionDialog.getResult();
				
				//the selection should be an operation
				for(int j=0; j<results.length; j++) {
					if(results[j] instanceof NamedElement) {
						return new ICommandProxy(new DropOnMessageCommand(
								InteractionResourceManager.ChangeMessageSignature, null, message, null,
								(NamedElement)results[j], createdEvents));
					}
				}
			}
		}
		
		// Null means this edit produces no command.
		return null;
	}

	protected void showCurrentEditValue(DirectEditRequest request) {
		// Combobox edits skip the live label preview; only text edits show their current value.
		if(!(request instanceof ComboboxEditRequest)) {
			super.showCurrentEditValue(request);
		}
	}
	
	/**
	 * Subclasses resolve the message whose signature the combobox branches change.
	 */
	protected abstract Message getMessage();
}
