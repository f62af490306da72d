/*
 * Collects a target lifeline type and a message signature for a UML message over two pages: a
 * lifeline-type page, then a signature page. Leaving the first page pushes the chosen type into
 * the signature page and rebuilds its list, so the signature page only has content after that
 * step. Finishing is refused until both pages hold the same type, and callers read the results
 * through the getters afterwards.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.tools;

import com.ibm.xtools.uml.ui.diagrams.interaction.internal.l10n.InteractionResourceManager;

import java.text.MessageFormat;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.NamedElement;

/**
 * A wizard that allows the user to specify the target lifeline type and message signature for a message.
 */
public class MessageSignatureSelectionWizard
		extends Wizard {

	private Message message = null;

	SelectLifelineTypeWizardPage lifelineTypePage = null;

	MessageSignatureWizardPage messageSignaturePage = null;

	public MessageSignatureSelectionWizard(Message message) {
		this.message = message;
	}

	public void addPages() {
		super.addPages();
		lifelineTypePage = new SelectLifelineTypeWizardPage(
			message,
			InteractionResourceManager.MessageWizardLifelineTypePageName,
			InteractionResourceManager.MessageWizardLifelineTypePageTitle,
			InteractionResourceManager.MessageWizardLifelineTypePageDescription,
			false);
		addPage(lifelineTypePage);
		messageSignaturePage = new MessageSignatureWizardPage(InteractionResourceManager.MessageWizardMessageFieldPageName,
			InteractionResourceManager.MessageWizardMessageFieldPageTitle,
			message);
		addPage(messageSignaturePage);
	}

	/**
	 * Only the step away from the lifeline-type page does extra work; any other page goes straight
	 * to the default navigation.
	 */
	public IWizardPage getNextPage(IWizardPage page) {
		if(page instanceof SelectLifelineTypeWizardPage) {
			if(lifelineTypePage.getLifelineType() != null) {
				String[] data = new String[] {
					lifelineTypePage.getLifelineType().getName()
				};
				messageSignaturePage.setDescription(MessageFormat.format(
					InteractionResourceManager.MessageWizardMessageFieldPageDescription,
					data));
			}
			// The type must be set before initListBox, because rebuilding the list reads the
			// signature page's lifeline type to gather operations; the type is pushed even when
			// null.
			messageSignaturePage.setLifelineType(lifelineTypePage.getLifelineType());
			messageSignaturePage.initListBox();
		}
		return super.getNextPage(page);
	}

	public boolean canFinish() {
		// the signature page must have been initialized for the currently selected lifeline type
		if(lifelineTypePage.getLifelineType() != messageSignaturePage.getLifelineType()) {
			return false;
		}
		return super.canFinish();
	}

	/**
	 * Finishing changes no model state; the caller reads the results from the getters once the
	 * wizard closes.
	 */
	public boolean performFinish() {
		return true;
	}

	/**
	 * Holds the element chosen from the list, as last recorded by the signature page's validation.
	 */
	public NamedElement getMessageSignature() {
		return messageSignaturePage.getMessageSignature();
	}

	public Classifier getTargetLifelineType() {
		return lifelineTypePage.getLifelineType();
	}

	public String getMessageName() {
		return messageSignaturePage.getMessageName();
	}
}
