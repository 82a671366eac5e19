/*
 * An internal-frame application that connects a file editor to a single editor panel and to read,
 * search and replace actions, reached through a File menu. The setters for the actions and the
 * file editor must be called before setApplication, which dereferences all of them. setApplication
 * takes the panel from applicationItemMap, hands it to each action, and closes the file stream
 * when the frame closes. It then sizes the frame, adds the tab, builds the menu and sets the
 * status message. The message field holds the status text in the form "path; N lines.".
 */
package jedt.app.regexp.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import jedt.iAction.regexp.editor.IFileReadAction;
import jedt.iAction.regexp.editor.IFileReplaceAction;
import jedt.iAction.regexp.editor.IFileSearchAction;
import jedt.iApp.regexp.editor.IFileEditorApp;
import jedt.iApp.regexp.editor.IFileEditorItem;
import jedt.iLib.file.IFileEditor;

import jkr.annotations.thread.Message;
import jkr.core.app.AbstractApplication;

public class FileEditorApp extends AbstractApplication implements IFileEditorApp {

	// ------------------------------------------------------------------------------
	// actions
	// ------------------------------------------------------------------------------

	// menuFile
	private IFileReadAction fileReadAction;
	private IFileSearchAction fileSearchAction;
	private IFileReplaceAction fileReplaceAction;

	@Override
	public void setFileReadAction(IFileReadAction fileReadAction) {
		this.fileReadAction = fileReadAction;
	}

	@Override
	public void setFileSearchAction(IFileSearchAction fileSearchAction) {
		this.fileSearchAction = fileSearchAction;
	}

	@Override
	public void setFileReplaceAction(IFileReplaceAction fileReplaceAction) {
		this.fileReplaceAction = fileReplaceAction;
	}

	// ------------------------------------------------------------------------------
	// ------------------------------------------------------------------------------
	private IFileEditor fileEditor;
	private IFileEditorItem fileEditorItem;

	@Override
	public void setFileEditor(IFileEditor fileEditor) {
		this.fileEditor = fileEditor;
	}
	
	@Override
	public void setSrcFilePath(String srcFilePath) {
		// The path is set first and the stream reset next, so the next read starts at the top of
		// the new file. The message then reports its length, for example "data.txt; 120 lines.".
		fileEditor.setSrcFilePath(srcFilePath);
		fileEditor.resetStream();
		
		message = srcFilePath+"; "+ fileEditor.getNumberOfLines() + " lines.";
	}
	
	@Override
	public IFileEditor getFileEditor() {
		return fileEditor;
	}

	/**
	 * The panel is looked up by the simple name of the IFileEditorItem interface, so it must be
	 * registered in applicationItemMap under that key before this runs.
	 */
	@Override
	public void setApplication() {

		// fileEditorItem
		this.fileEditorItem = (IFileEditorItem) this.applicationItemMap
				.get(IFileEditorItem.class.getSimpleName());

		// action setting
		this.fileReadAction.setApplicationItem(fileEditorItem);
		this.fileSearchAction.setApplicationItem(fileEditorItem);
		this.fileReplaceAction.setApplicationItem(fileEditorItem);

		// closing application ( x button) to also close buffer reader
		this.internalFrame
				.addInternalFrameListener(new InternalFrameAdapter() {
					public void internalFrameClosing(InternalFrameEvent e) {
						// Closing the frame with its close button releases the editor's open file
						// stream.
						fileEditor.closeFileStream();
					};
				});

		// internalFrame
		this.setFrameSize(630, 500, 50, 80);
		this.setTitle("File Editor");

		// Both steps use fileEditorItem or the actions wired above, so they must come after that
		// wiring.
		this.setTabbedPane();
		this.setMenu();

		// message
		message = fileEditor.getSrcFilePath()+"; "+ fileEditor.getNumberOfLines() + " lines.";

	}
	
	// message
	@Message
	String message;

	// ============================================================================================
	private void setTabbedPane() {
		this.tabpane.addTab("file editor", null, fileEditorItem.getPanel(),
				"edit file using regular expression");
	}

	// ============================================================================================
	// menu
	// ============================================================================================
	private void setMenu() {

		// menuItemOpen
		this.menuItemOpen = new JMenuItem("Open", this.getImageIcon("open"));
		this.menuItemOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String srcFolder = fileEditor.getSrcFolder();
				// The chooser opens in the editor's source folder; cancelling leaves the current
				// file and message unchanged.
				JFileChooser fc = new JFileChooser(srcFolder);
				if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
					setSrcFilePath(fc.getSelectedFile().getAbsolutePath());								
				}
			}
		});

		// menuItemRead
		this.menuItemRead = new JMenuItem("Read", this.getImageIcon("read"));
		// The read, search and replace actions are themselves listeners and are registered
		// directly, so they receive the menu event unchanged.
		this.menuItemRead.addActionListener(fileReadAction);

		// menuItemSearch
		this.menuItemSearch = new JMenuItem("Search",
				this.getImageIcon("search"));
		this.menuItemSearch.addActionListener(fileSearchAction);

		// menuItemReplace
		this.menuItemReplace = new JMenuItem("Replace",
				this.getImageIcon("replace"));
		this.menuItemReplace.addActionListener(fileReplaceAction);

		// menuItemReset
		this.menuItemReset = new JMenuItem("Reset", this.getImageIcon("reset"));
		this.menuItemReset.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Reset rewinds the stream and sets the panel's firstLine attribute to "0". It
				// then runs the read action with the same event, so the text is shown again from
				// the start.
				fileEditor.resetStream();
				fileEditorItem.setAttribute("firstLine", "0");
				fileReadAction.actionPerformed(e);
			}
		});

		// menuBar
		this.menuBar.add(menuFile);

		// menuFile
		this.menuFile.add(menuItemOpen);
		this.menuFile.add(menuItemRead);
		this.menuFile.add(menuItemSearch);
		this.menuFile.add(menuItemReplace);
		this.menuFile.add(menuItemReset);
	

		// setMenu
		this.internalFrame.setJMenuBar(menuBar);
	}

	// -----------------------------------------------
	private JMenuBar menuBar = new JMenuBar();
	private JMenu menuFile = new JMenu("File");
	private JMenuItem menuItemOpen;	
	private JMenuItem menuItemSearch;
	private JMenuItem menuItemReplace;
	private JMenuItem menuItemRead;
	private JMenuItem menuItemReset;

}
