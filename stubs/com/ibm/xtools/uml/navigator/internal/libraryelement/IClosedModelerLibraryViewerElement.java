// Stand-in for outside code that is not served: a model library not yet opened in the model browser.
package com.ibm.xtools.uml.navigator.internal.libraryelement;

/**
 * Marks a browser node that is a model library the user has not opened.
 */
public interface IClosedModelerLibraryViewerElement {
}
