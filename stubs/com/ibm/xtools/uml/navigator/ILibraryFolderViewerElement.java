// Stand-in for outside code that is not served: a model library folder shown in the model browser.
package com.ibm.xtools.uml.navigator;

/**
 * Marks a browser node that is a folder of model libraries.
 */
public interface ILibraryFolderViewerElement {
}
