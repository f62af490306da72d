package com.ibm.xtools.uml.ui.diagrams.interaction.internal.commands;

import com.ibm.xtools.uml.ui.diagram.internal.IPreferenceConstants;
import com.ibm.xtools.uml.ui.diagram.internal.l10n.UMLDiagramResourceManager;

import java.lang.ref.WeakReference;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.InternalTransaction;
import org.eclipse.emf.transaction.impl.InternalTransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.l10n.DiagramUIMessages;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;

/**
 * Provides a preference based command to ask the user if they should really
 * delete the element(s) before destroying those elements in the model. Only
 * one prompt command is provided per root transaction, so the user is not
 * prompted again for further elements removed in the same transaction.
 */
public class PromptDeleteCommandProvider {
	private class InternalPromptDeleteCommand
			extends AbstractTransactionalCommand {
		EObject element = null;

		public InternalPromptDeleteCommand(EObject element) {
			// The editing domain is taken from the element itself.
			this(TransactionUtil.getEditingDomain(element), null, element);
		}

		/**
		 * @param editingDomain
		 * @param obj
		 * @param element
		 */
		public InternalPromptDeleteCommand(TransactionalEditingDomain editingDomain, Object obj, EObject element) {
			super(editingDomain, "Prompt Delete", getWorkspaceFiles(element));//$NON-NLS-1$
			this.element = element;
		}

		@Override
		protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
				throws ExecutionException {
			IPreferenceStore pStore = (IPreferenceStore) IPreferenceConstants.UML_DIAGRAM_PREFERENCES_HINT
					.getPreferenceStore();

			// Prompts only on a UI thread, with a preference store present and the preference on.
			// Otherwise the command returns OK without asking. The toggle writes back to the same
			// key, so "do not prompt again" turns the prompt off.
			if ((Display.getCurrent() != null) && (pStore != null) &&
					pStore.getBoolean("Global.promptOnDelFromModel")) { //$NON-NLS-1$
				MessageDialogWithToggle dialog = MessageDialogWithToggle.openYesNoQuestion(Display.getCurrent()
						.getActiveShell(),
						DiagramUIMessages.PromptingDeleteFromModelAction_DeleteFromModelDialog_Title,
						UMLDiagramResourceManager.PromptingDeleteFromModelAction_DeleteFromModelDialog_Message,
						DiagramUIMessages.MessageDialogWithToggle_DoNotPromptAgainToggle_label, false, pStore,
						"Global.promptOnDelFromModel"); //$NON-NLS-1$

				/*
				 * if ok, continue deleting, otherwise cancel
				 */
				if (dialog.getReturnCode() != IDialogConstants.YES_ID) {
					return CommandResult.newCancelledCommandResult();
				}
			}

			return CommandResult.newOKCommandResult();
		}
	}

	/**
	 * Both fields are static, so every provider instance shares one prompt per root transaction.
	 */
	private static InternalPromptDeleteCommand _cmd = null;

	/**
	 * Held weakly so the cache does not keep a finished transaction alive. After collection it
	 * reads as null.
	 */
	private static WeakReference _tx;

	public ICommand getCommand(DestroyElementRequest request) {
		if (request.isConfirmationRequired()) {
			Transaction tx = getCurrentRootTransaction();

			// A new root transaction resets the command. A request made while no transaction is
			// active shares no prompt, so it resets the command too.
			if (tx == null || tx != getCachedTransation()) {
				_cmd = null;
				cacheTransation(tx);
			}

			// Only the first confirming request in a transaction gets the prompt, and its confirm
			// flag is cleared. Later requests get null.
			if (_cmd == null) {
				_cmd = new InternalPromptDeleteCommand(request.getElementToDestroy());
				// as we are done with the request, set its confirm to false.
				request.setConfirm(false);
				return _cmd;
			}
		}

		return null;
	}

	private Transaction getCachedTransation() {
		return _tx == null ? null : (Transaction) _tx.get();
	}

	private void cacheTransation(Transaction tx) {
		_tx = new WeakReference(tx);
	}

	private static Transaction getCurrentRootTransaction() {
		// Nested transactions map to the same root, so they share one prompt. Returns null when no
		// transaction is active.
		InternalTransaction result = ((InternalTransactionalEditingDomain) MEditingDomain.getInstance())
				.getActiveTransaction();
		if (result != null) {
			result = (InternalTransaction) result.getRoot();
		}
		return result;
	}
}
