/*
 * Marks a drag-and-drop component as a text field, adding no methods of its own.
 */
package jkr.guibuilder.iLib.component.dnd;

public interface ITextFieldDnD extends ICustomComponentDnD{

}
