/*
 * Gives the concrete styling for the Swing components that StyleAspect finds in an object's fields
 * and in the entries of List or Map fields. Each recognised component type gets one of four shared
 * fonts, and labels also get a colour. A titled border on any component gets its title font set
 * separately.
 */
package jkr.aspects.style;

import java.awt.Color;
import java.awt.Font;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import jkr.annotations.aspects.complinker.ContextInputLabel;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class StyleBasicAspect extends StyleAspect {

	/**
	 * These fonts are public, static and not final, so reassigning one changes the look of every
	 * component styled afterwards.
	 */
	public static Font font01 = new Font("Verdana", Font.PLAIN, 10);
	public static Font font04 = new Font("Verdana", Font.BOLD, 10);
	public static Font font02 = new Font("Comic Sans MS", Font.PLAIN, 12);
	public static Font font03 = new Font("Comic Sans MS", Font.PLAIN, 10);

	/**
	 * Sets the application objects component style.
	 *
	 * @param fieldObject The object which component style will be set.
	 * @param objField The field associated with the component (a ContextInputLabel annotation on it marks a highlighted label)
	 */
	@Override
	public void setComponentStyle(Object fieldObject, Field objField) {
		if(fieldObject instanceof JLabel) {
			// The annotation is read from the field, not from the component, so every JLabel held
			// in an annotated List or Map field also gets the bold red style.
			if (objField.isAnnotationPresent(ContextInputLabel.class)) {
				((JLabel)fieldObject).setFont(font04);
				((JLabel)fieldObject).setForeground(Color.RED);
			}
			else {
				((JLabel)fieldObject).setFont(font01);
				((JLabel)fieldObject).setForeground(Color.BLUE);
			}
		} else if(fieldObject instanceof JTextField) {
			((JTextField)fieldObject).setFont(font01);
		} else if(fieldObject instanceof JTextArea) {
			((JTextArea)fieldObject).setFont(font01);
		} else if(fieldObject instanceof JEditorPane) {
			((JEditorPane)fieldObject).setFont(font01);
		} else if(fieldObject instanceof JTextPane) {
			((JTextPane)fieldObject).setFont(font01);
		} else if(fieldObject instanceof JButton) {
			((JButton)fieldObject).setFont(font02);
		} else if (fieldObject instanceof JTabbedPane) {
			((JTabbedPane)fieldObject).setFont(font02);
		} else if(fieldObject instanceof JTable) {
			((JTable)fieldObject).setFont(font01);
		} else if(fieldObject instanceof JTree) {
			((JTree)fieldObject).setFont(font01);
		} else if(fieldObject instanceof JList) {
			((JList)fieldObject).setFont(font01);
		} else if(fieldObject instanceof JComboBox) {
			((JComboBox)fieldObject).setFont(font03);
		}

		// This step runs after the font chain and does not depend on it, so a component matching
		// no type above, such as a panel with a titled border, still gets font03 as its border
		// title font.
		if (fieldObject instanceof JComponent) {
			Border border = ((JComponent) fieldObject).getBorder();
			if (border != null  &&  border instanceof TitledBorder) {
				((TitledBorder) border).setTitleFont(font03);
			}
		}
	}
}
