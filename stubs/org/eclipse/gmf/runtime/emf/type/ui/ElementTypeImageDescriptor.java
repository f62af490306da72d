// Stand-in for outside code that is not served: the image of an element type.
package org.eclipse.gmf.runtime.emf.type.ui;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;

/**
 * The icon that EMF Edit's item providers give an element of the type's metaclass.
 */
public class ElementTypeImageDescriptor extends ImageDescriptor {
	private static final ComposedAdapterFactory ITEM_PROVIDERS = new ComposedAdapterFactory(
			new ReflectiveItemProviderAdapterFactory());

	private final ImageDescriptor icon;

	public ElementTypeImageDescriptor(IElementType elementType) {
		EObject element = EcoreUtil.create(elementType.getEClass());
		IItemLabelProvider labels = (IItemLabelProvider) ITEM_PROVIDERS.adapt(element, IItemLabelProvider.class);
		try {
			icon = ImageDescriptor.createFromURL(new URL(labels.getImage(element).toString()));
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public ImageData getImageData(int zoom) {
		return icon.getImageData(zoom);
	}
}
