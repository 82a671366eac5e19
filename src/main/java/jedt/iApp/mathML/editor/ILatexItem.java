package jedt.iApp.mathML.editor;

import jedt.iAction.guibuilder.IBuildContentAction;
import jedt.iAction.guibuilder.ISelectFileAction;
import jedt.iAction.mathML.editor.ISaveOutputAction;
import jedt.iAction.mathML.editor.ITex2PdfAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.guibuilder.iLib.component.panel.IStatusPanel;

/**
 * An interface for wrapping item objects that implements <code>IApplicationPanel</code>.
 * The wrapper offers options of target application via <code>setSrcFolderPath</code>, <code>setSymbolFilePath</code>,
 * and so on, and the wrapped item is displayed when <code>showApplicationPanel</code> method from 
 * <code>IApplicationPanel</code> is called.
 * 
 * @see jedt.item.mathML.editor.JsMathMLItem
 *   
 */
public interface ILatexItem extends IAbstractApplicationItem {
	/**
	 * Set folder path of MathML source files.
	 * @param srcFolderPath folder path of MathML source files
	 */
	public void setSrcFolderPath(String srcFolderPath);
	
	/**
	 * Registers the action that turns the LaTeX content shown by this item into a PDF file. Like
	 * the other setters here, it is meant to be called while the item is wired up, before the
	 * panel is shown.
	 */
	public void setTex2PdfAction(ITex2PdfAction tex2PdfAction);
	
	/**
	 * setBuildContentAction for this class
	 * @param buildContentAction {@link IBuildContentAction} object
	 */
	public void setBuildContentAction(IBuildContentAction buildContentAction);
	
	/**
	 * setSelectFileAction for this class
	 * @param selectFileAction {@link ISelectFileAction} object
	 */
	public void setSelectFileAction(ISelectFileAction selectFileAction);
	
	/**
	 * {@link ISaveOutputAction} object for saving LaTeX content to file
	 * @param saveOutputAction {@link ISaveOutputAction} object
	 */
	public void setSaveOutputAction(ISaveOutputAction saveOutputAction);
	
	/**
	 * {@link IStatusPanel} object for this class
	 * @param statusPanel {@link IStatusPanel} object
	 */
	public void setStatusPanel(IStatusPanel statusPanel);
	
	/**
	 * Set filepath of symbol
	 * @param symbolFilePath Symbol file path
	 */
	public void setSymbolFilePath(String symbolFilePath);
}
