/*
 * Builds the report generator panel: a tree of template folders, a toolbar above it, and buttons
 * that copy the structure of one selected template or merge the selected entries into an output
 * docx. setApplicationItem must run first to find and wire the components. runApplicationItem then
 * fetches the OptionsItem reference, loads the template chosen in the combo box, and hands the
 * options item, this item and the tree selector to the toolbar. The tree's filter and sort share
 * fileOrderMap, which updateSortOrder rebuilds from the template text (lines of the form "order:
 * name") and also passes to the toolbar so it can preselect those names.
 */
package jedt.app.docx.jeditor;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import jedt.iAction.docx.ICopyDocxStructureAction;
import jedt.iAction.docx.IMergeDocxFilesAction;
import jedt.iAction.docx.IZipDocxFileAction;

import jkr.core.app.ApplicationManager;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.input.ParametersItem;
import jkr.guibuilder.iLib.component.tree.ITreePathFilter;
import jkr.guibuilder.iLib.component.tree.ITreePathSelector;
import jkr.guibuilder.iLib.component.tree.ITreePathSort;

/**
 * Application item: Report Generator
 * Allows to copy templates and generate reports
 */

public class GeneratorItem extends ParametersItem {
	/**
	 * Root folder of the tree with a trailing "/", recomputed on every copy or merge press before
	 * it is passed to the action.
	 */
	private String templateFolderPath;
	private String reportFolderPath;
	private String reportFileName;
	/**
	 * True only when the pageBreakOn attribute equals "1".
	 */
	private boolean pageBreakOn;

	/**
	 * Found in setApplicationItem; its user object is a map from tree path to selected flag, read
	 * by both the copy and the merge buttons.
	 */
	private ITreePathSelector treePathSelector;
	private ITreePathSort treePathSort;

	private OptionsItem optionsItem;
	
	private IZipDocxFileAction zipDocxFileAction;
	private IMergeDocxFilesAction mergeDocxFilesAction;
	private ICopyDocxStructureAction copyDocxStructureAction;

	/**
	 * Assigned only in updateSortOrder, which replaces it with a new map on each call and gives
	 * that same map to the toolbar.
	 */
	private Map<String,Double> fileOrderMap;
	
	private GeneratorToolBar generatorToolBar;
	
	JButton bCopyDocx;
	JButton bGenerateDocx;
	JButton bGenerateHtml;
	JButton bGeneratePdf;

	JComboBox boxTemplate;
	
	public void setZipDocxFileAction(IZipDocxFileAction zipDocxFileAction) {
		this.zipDocxFileAction = zipDocxFileAction;
	}

	public void setMergeDocxFilesAction(IMergeDocxFilesAction mergeDocxFilesAction) {
		this.mergeDocxFilesAction = mergeDocxFilesAction;
	}
	
	public void setCopyDocxStructureAction(ICopyDocxStructureAction copyDocxStructureAction) {
		this.copyDocxStructureAction = copyDocxStructureAction;
	}

	public void setApplicationItem() {
		super.setApplicationItem();
		parameterPanel.remove(bSaveParams);

		treePathSelector = (ITreePathSelector)panelKR09.getComponent("component[@id='treePathSelector']").getCustomContent();
		// The filter and the sort both read fileOrderMap, so they see whatever updateSortOrder
		// last loaded.
		treePathSelector.setTreePathFilter(new DocxFileFilter());
		
		// Kept as the selector's sort so the toolbar can get it back through getTreePathSort and
		// call updateSortOrder before reloading the tree.
		treePathSort = new DocxFileSort();
		treePathSelector.setTreePathSort(treePathSort);
		
		JPanel controlPanel = (JPanel)getComponent("component[@id='controlPanel']");
		
		generatorToolBar = new GeneratorToolBar();
		generatorToolBar.setToolBar();
		// Cell (0,0) with horizontal weight 100 and horizontal fill, so the toolbar stretches
		// across the control panel.
		controlPanel.add(generatorToolBar,new GridBagConstraints(0,0,1,1,100,0,GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		
		bCopyDocx = (JButton)getComponent("component[@id='bCopyDocx']");
		bCopyDocx.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Map<String,Boolean> sourceFiles = (Map<String,Boolean>)treePathSelector.getUserObject();
				String sourceCopyFile = "";
				
				// Counts the selected entries; only the last selected name is kept, and it is used
				// only when the count is exactly one.
				int nSelectedFiles = 0;
				for(String sourceFile:sourceFiles.keySet()) {
					if(sourceFiles.get(sourceFile)) {
						// The leading "/" is dropped because templateFolderPath already ends with
						// one; "/intro" becomes "intro".
						sourceCopyFile = sourceFile.startsWith("/") ? sourceFile.substring(1):sourceFile;
						nSelectedFiles++;
					}
				}
				
				// No copy happens unless exactly one entry is selected; zero or two or more only
				// set a message.
				if(nSelectedFiles==0) setMessage("No file is selected to be copied",true);
				else if(nSelectedFiles>=2) setMessage("More than one file is selected to be copied",true);
				else{
					templateFolderPath = treePathSelector.getRootFolderPath() + "/";
					copyDocxStructureAction.setSourceFolderPath(templateFolderPath);
					copyDocxStructureAction.setSourceCopyFileName(sourceCopyFile);
					// The zip action is handed over on every press, just before the copy runs.
					copyDocxStructureAction.setZipDocxFileAction(zipDocxFileAction);
					copyDocxStructureAction.copyDocxStructure();
					setMessage("The selected file structure has been copied successfully",true);
				}
			}
		});
		
		bGenerateDocx = (JButton)getComponent("component[@id='bGenerateDocx']");
		bGenerateDocx.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The whole map goes to the merge action, unselected entries included with the
				// value false.
				Map<String,Boolean> sourceMergeFiles = (Map<String,Boolean>)treePathSelector.getUserObject();
				templateFolderPath = treePathSelector.getRootFolderPath() + "/";
				mergeDocxFilesAction.setSourceFolderPath(templateFolderPath);
				// The output folder comes from the options item, which runApplicationItem sets, so
				// this press relies on that call having happened.
				reportFolderPath = (String)optionsItem.getAttribute("component[@id='reportFolderPath']");
				reportFileName = (String)getAttribute("component[@id='tfDocxFileName']");
				pageBreakOn = getAttribute("component[@id='pageBreakOn']").equals("1") ? true:false;
				mergeDocxFilesAction.setOutputFolderPath(reportFolderPath);
				mergeDocxFilesAction.setOutputFileName(reportFileName);
				mergeDocxFilesAction.setSourceMergeFiles(sourceMergeFiles);
				mergeDocxFilesAction.setPageBreakOn(pageBreakOn);
				mergeDocxFilesAction.setZipDocxFileAction(zipDocxFileAction);
				// Only an IOException from the merge is caught; it sets the failure message and
				// prints the stack trace.
				try{
					mergeDocxFilesAction.mergeFiles();
					setMessage("Selected files merged successfully",true);
				}catch (IOException e){
					setMessage("Failed to merge selected files",true);
					e.printStackTrace();
				}
			}
		});
		bGenerateHtml = (JButton)getComponent("component[@id='bGenerateHtml']");
		bGenerateHtml.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			}
		});
		bGeneratePdf = (JButton)getComponent("component[@id='bGeneratePdf']");
		bGeneratePdf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			}
		});
		boxTemplate = (JComboBox)getComponent("component[@id='templates']");
		// Choosing another template reloads the text area and the template path field through
		// loadTemplate.
		boxTemplate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String templateName = (String)boxTemplate.getSelectedItem();
				loadTemplate(templateName);
			}
		});
	}
	
	public void runApplicationItem(){
		// When the application holds references for this item, the one under "OptionsItem" becomes
		// the options item; otherwise the field keeps its previous value.
		if(ApplicationManager.getApplicationItemReferences(this)!=null)
			optionsItem = (OptionsItem)ApplicationManager.getApplicationItemReferences(this).get("OptionsItem");
		loadTemplate(boxTemplate.getSelectedItem().toString());
		generatorToolBar.setParametersItem(optionsItem);
		generatorToolBar.setGeneratorItem(this);
		// setTreePathSelector reads the sort back from the selector, so it needs
		// setApplicationItem to have installed DocxFileSort first.
		generatorToolBar.setTreePathSelector(treePathSelector);		
	}
	
	/**
	 * Reads the template of the given name, in the folder and with the extension of the file named
	 * in the template path field, into the text area, one line at a time, ending each line with a
	 * newline, and names it in the field. If the file is missing, nothing changes.
	 */
	private void loadTemplate(String templateName){
		JTextField tfTemplatePath = (JTextField)getComponent("component[@id='tfTemplatePath']");
		JTextArea taTemplate = (JTextArea)getComponent("component[@id='taTemplate']");
		String fieldPath = tfTemplatePath.getText().trim();
		// Keeps the folder and extension of the current field value and swaps in the template
		// name: "templates/report.txt" with "main" gives "templates/main.txt"; a field name
		// without a dot gives no extension.
		String fieldName = new File(fieldPath).getName();
		String namePath = fieldPath.substring(0, fieldPath.length()-fieldName.length()) + templateName +
				(fieldName.contains(".") ? fieldName.substring(fieldName.lastIndexOf('.')):"");
		String templatePath = PathResolver.getResourcePath(namePath, getClass());
		File templateFile = new File(templatePath);
		if(templateFile.exists()){
			// The field changes only when the file exists, so updateSortOrder later reads the
			// template that was actually loaded.
			tfTemplatePath.setText(namePath);
        	try{
    			BufferedReader in = new BufferedReader(new FileReader(templateFile));
    		    StringBuilder sOut = new StringBuilder();
    		    String line;
    	        while ((line = in.readLine()) != null) sOut.append(line+"\n");
    	        in.close();
    	        taTemplate.setText(sOut.toString());
    	    }catch(IOException e){
    	    	e.printStackTrace();
    	    }
		}
	}
	
	/**
	 * An entry is shown only when it is a directory whose parent folder is named "_tmp", whatever
	 * its order value.
	 */
	private class DocxFileFilter implements ITreePathFilter {
		@Override
		public boolean includeAsTreePath(File pathFile) {
			String pathFileName = pathFile.getName();
			if(fileOrderMap .containsKey(pathFileName) && fileOrderMap .get(pathFileName)>0){
				String parentName = pathFile.getParentFile().getName();
				return pathFile.isDirectory() && parentName.equals("_tmp") ? true:false;				
			}else{
				String parentName = pathFile.getParentFile().getName();
				return pathFile.isDirectory() && parentName.equals("_tmp") ? true:false;
			}
		}
		@Override
		public boolean isSelectable(DefaultMutableTreeNode treeNode) {
			// A root with children cannot be selected; a childless root can.
			if(treeNode.getParent()==null && treeNode.getChildCount()>0) return false;
			// Walks upward from the node's parent to the root, refusing selection if any
			// ancestor's text ends with ".docx"; the node's own name is not checked.
			while(true){
				if(treeNode.getParent()==null) break;
				else treeNode = (DefaultMutableTreeNode)treeNode.getParent();
				if(treeNode.getUserObject().toString().endsWith(".docx")) return false; 
			}
			return true;
		}
	}
	
	private class DocxFileSort implements ITreePathSort {
		public DocxFileSort() {
		}
		public void sortPathList(List<File> pathList) {
			// Names found in fileOrderMap sort after names not found, and found names sort by
			// ascending order value; with a:2 and b:1, files a, b, c come out as c, b, a, and
			// unmapped names keep their relative order because the sort is stable.
			Collections.sort(pathList,new Comparator<File>() {
				public int compare(File f1, File f2) {
					String n1 = f1.getName();
					String n2 = f2.getName();
					if(fileOrderMap.containsKey(n1)){
						if(!fileOrderMap.containsKey(n2)){
							return 1;
						}else{
							double i1 = fileOrderMap.get(n1);
							double i2 = fileOrderMap.get(n2);
							return i1>i2 ? 1:i1==i2 ? 0:-1;
						}
					}else{
						if(fileOrderMap.containsKey(n2)){
							return -1;
						}else{
							return 0;
						}
					}
				}
			});
		}
		public void updateSortOrder() {
	    	// The new map is given to the toolbar before it is filled, so the toolbar sees the
	    	// entries read below.
	    	fileOrderMap = new HashMap<String,Double>();
	    	generatorToolBar.setFileOrderMap(fileOrderMap);
	    	JTextField tfTemplatePath = (JTextField)getComponent("component[@id='tfTemplatePath']");
	    	// Reads the file named in the template path field, which loadTemplate last set.
	    	String templatePath = PathResolver.getResourcePath(tfTemplatePath.getText().trim(), getClass());
	    	File templateFile = new File(templatePath);
	    	if(templateFile.exists()){
	        	try{
	    			BufferedReader in = new BufferedReader(new FileReader(templateFile));
	    		    String line;
	    	        while ((line = in.readLine()) != null){
	    	        	// A line "2.5: intro" stores intro with order 2.5; lines without a colon
	    	        	// or starting with one are skipped, a non-numeric prefix prints a stack
	    	        	// trace and skips the line, and a repeated name keeps its last value.
	    	        	int i = line.indexOf(":");
	    	        	if(i>0){
	    	        		try{
	    	        			double iOrder = Double.parseDouble(line.substring(0,i).trim());
	    	        			String name = line.substring(i+1).trim();
	    	        			fileOrderMap.put(name,iOrder);
	    	        		}catch(NumberFormatException e){
	    	        			e.printStackTrace();
	    	        		}
	    	        	}
	    	        }
	    	        in.close();
	    	    }catch(IOException e){
	    	    	e.printStackTrace();
	    	    }
	    	}
		}
	}

}
