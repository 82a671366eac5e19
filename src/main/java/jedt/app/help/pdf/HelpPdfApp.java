package jedt.app.help.pdf;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import jedt.action.guibuilder.SelectFileAction;
import jedt.action.pdf.viewer.LoadPdfAction;
import jedt.iApp.pdf.viewer.IDisplayPdfItem;
import com.sun.pdfview.PDFFile;

import jkr.appitem.action.help.pdf.BuildContentAction;
import jkr.core.app.AbstractApplication;
import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.tree.ITreeKR08;

/**
 * Help browser with a table of contents tree on the left and a pdf display on the right.
 */
public class HelpPdfApp extends AbstractApplication {
	
	private String selectedPdfFilePath = "";
			
	/**
	 * Default table of contents; replace it through the setter before setApplication runs.
	 */
	private String helpPdfFilePath = "resources/jkr/docs/helpPdfTOC.xml";

	private ITreeKR08 menuTree; 

	private IDisplayPdfItem displayPdfItem;
	
	private BuildContentAction buildContentAction;
	
	private SelectFileAction selectFileAction;
	
	private LoadPdfAction loadFileAction;
	
	private PDFFile pdfFile;
	
    /**
     * Main panel containing the pdf display panel and menu tree
     */
    JSplitPane splitPaneH;
	
	public void setHelpPdfFilePath(String helpPdfFilePath) {
		this.helpPdfFilePath = helpPdfFilePath;
	}
	/**
	 * Must run after the application item map is filled, because the pdf display item is taken
	 * from it by the key "IDisplayPdfItem".
	 */
	public void setApplication() {
		
		super.setApplication();
		
		buildContentAction = new BuildContentAction();
		selectFileAction = new SelectFileAction();
		loadFileAction = new LoadPdfAction();
		
		// construct menuTree based on helpPdf toc xml file
		// 
		menuTree = buildContentAction.buildContentTree(helpPdfFilePath);
		
        // add tree selection listener to the tree
		menuTree.getJTree().addTreeSelectionListener(
			new TreeSelectionListener(){
				// Every selection change reloads and displays the pdf for the selected node.
				public void valueChanged(TreeSelectionEvent event){
			
                    // get selectedPdfFilePath from the tree selection
                    selectedPdfFilePath = selectFileAction
                      .getSelectedFilePath(menuTree);
					displayPdfFile();
                    
				}
			}
		);		

        // The cast needs the map entry to implement IDisplayPdfItem, or a ClassCastException is
        // thrown here.
        displayPdfItem = (IDisplayPdfItem)applicationItemMap
          	.get("IDisplayPdfItem");
				
		// add menu tree and pdf display panel to split pane   
		splitPaneH = new JSplitPane(
			JSplitPane.HORIZONTAL_SPLIT
		);
		splitPaneH.setLeftComponent(
			 new JScrollPane(menuTree.getJTree())
		);
		splitPaneH.setRightComponent(
			displayPdfItem.getPanel()
		);
		// The tree gets a 150 pixel column and a thin 2 pixel divider.
		splitPaneH.setDividerLocation(150);
		splitPaneH.setDividerSize(2);
	
		internalFrame.add(splitPaneH);
	}
    
    public void runApplication() {
        // set maximized
        try {
            // A failed maximize is only printed, so the frame stays at its normal size.
            internalFrame.setMaximum(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites selectedPdfFilePath with the resolved resource path before loading the file.
     */
    private void displayPdfFile() {
        // resolve selected pdf file path
        //
        selectedPdfFilePath = PathResolver.getResourcePath(
            selectedPdfFilePath, getClass() 
        );
		// load file
		pdfFile = loadFileAction.loadPdfFromFile(
			selectedPdfFilePath
		);
		// send pdf file to display
		displayPdfItem.setPdfFile(pdfFile);
    }

}
