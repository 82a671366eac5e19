package jedt.iAction.mathML.viewer;

import javax.swing.JEditorPane;

import net.sourceforge.jeuclid.awt.MathComponent;

/**
 * Interface for action which loads document onto <code>JEditorPane</code>
 * and render its formulas within <code>MathComponent</code>.
 * 
 *
 */
public interface IViewFileAction {
	
	/**
	 * Set math component.
	 * 
	 * @param mathComponent - math component.
	 */
	public void setMathComponent(MathComponent mathComponent);
	
	/**
	 * Set source pane.
	 * @param srcPane - source pane.
	 */
	public void setSrcPane(JEditorPane srcPane);
	
	/**
	 * Load document onto <code>JEditorPane</code> and 
	 * render its formulas within <code>MathComponent</code>.
	 * 
	 * @param fileName - path to the loaded file.
	 * @throws Exception - exception.
	 */
	public void loadDocument(String fileName) throws Exception;
}
