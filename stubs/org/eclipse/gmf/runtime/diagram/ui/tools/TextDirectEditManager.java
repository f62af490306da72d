// Stand-in for outside code that is not served (the diagram runtime): edits a text compartment
// in a text cell editor over its label. GEF's DirectEditManager does the editing.
package org.eclipse.gmf.runtime.diagram.ui.tools;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.gmf.runtime.diagram.ui.editparts.TextCompartmentEditPart;
import org.eclipse.gmf.runtime.draw2d.ui.figures.WrappingLabel;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;

public class TextDirectEditManager extends DirectEditManager {

	private CellEditorLocator locator;

	public TextDirectEditManager(TextCompartmentEditPart source) {
		this(source, TextCellEditor.class, labelLocator(source));
	}

	public TextDirectEditManager(GraphicalEditPart source, Class editorType, CellEditorLocator locator) {
		super(source, editorType, locator);
		this.locator = locator;
	}

	/** Places the editor over the label's text. */
	private static CellEditorLocator labelLocator(final TextCompartmentEditPart source) {
		return new CellEditorLocator() {
			public void relocate(CellEditor celleditor) {
				IFigure figure = source.getFigure();
				Rectangle rect = figure instanceof WrappingLabel
						? ((WrappingLabel) figure).getTextBounds().getCopy()
						: figure.getBounds().getCopy();
				figure.translateToAbsolute(rect);
				Control text = celleditor.getControl();
				org.eclipse.swt.graphics.Point size = text.computeSize(SWT.DEFAULT, SWT.DEFAULT);
				text.setBounds(rect.x, rect.y, Math.max(size.x, rect.width) + 10, Math.max(size.y, rect.height));
			}
		};
	}

	/** Puts the text into the editor. */
	public void setEditText(String toEdit) {
		getCellEditor().setValue(toEdit);
	}

	protected void initCellEditor() {
		setEditText(((TextCompartmentEditPart) getEditPart()).getEditText());
		getCellEditor().getControl().setFont(getEditPart().getFigure().getFont());
	}

	protected CellEditorLocator getLocator() {
		return locator;
	}
}
