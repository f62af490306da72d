/*
 * Relays one preference change to a single edit part fixed at construction, asking it to refresh
 * its gradient only when "Global.showGradient" changes and ignoring other events.
 */
package com.ibm.xtools.uml.ui.diagrams.interaction.internal.util;

import com.ibm.xtools.uml.ui.diagrams.interaction.internal.editparts.IGradientedEditPart;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

public class GradientPrefPropertyChangeListener implements
		IPropertyChangeListener
{
	private IGradientedEditPart _gradientedEditPart = null;

	public GradientPrefPropertyChangeListener(
			IGradientedEditPart gradientedEditPart)
	{
		// Rejecting null here lets propertyChange call the edit part without a check.
		Assert.isNotNull(gradientedEditPart);
		_gradientedEditPart = gradientedEditPart;
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		if (event.getProperty().equals("Global.showGradient")) {//$NON-NLS-1$
			_gradientedEditPart.refreshGradient();
		}
	}
}
