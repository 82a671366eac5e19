/*
 * A Swing editor for LaTeX source, with a help tree on the left, a text pane on the right, a
 * symbol strip and status panel above, and a button row below. Picking a file in the open dialog
 * or a node in the help tree loads it through readFile. setFileParam then records the folderPath
 * and fileName attributes, which Run and Save read later. Run streams the pane text as UTF-8 to
 * the tex-to-pdf action, while Save and Ctrl+S pass it to the save action with the tex, mathml,
 * xlsfo and pdf flags. statusPanel, buildContentAction and symbolFilePath must be set before
 * setApplicationItem, because it uses them while building the panel.
 */
package jedt.app.mathML.editor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;

import jedt.iAction.guibuilder.IBuildContentAction;
import jedt.iAction.guibuilder.ISelectFileAction;
import jedt.iAction.mathML.editor.ISaveOutputAction;
import jedt.iAction.mathML.editor.ITex2PdfAction;
import jedt.iApp.mathML.editor.ILatexItem;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;
import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.component.panel.IStatusPanel;
import jkr.guibuilder.iLib.tree.ITreeKR08;

public class LatexItem extends AbstractApplicationItem implements
		ILatexItem {

	/**
	 * Description of the help tree, given to buildContentAction when the panel is built.
	 */
	private String helpTexFilePath = "resources/jkr/docs/helpTexTOC.xml";
	/**
	 * Starting directory of the open dialog. setFileParam overwrites it with the folder of the
	 * last loaded file, so the next dialog opens there.
	 */
	private String srcFolderPath;
	/**
	 * Path of the last file loaded from the dialog or the help tree. setFileParam splits it into
	 * folder and name.
	 */
	private String latexFilePath;
	private IStatusPanel statusPanel;
	private ITex2PdfAction tex2PdfAction;
	private ISaveOutputAction saveOutputAction;
	private ITreeKR08 menuTree;
	private IBuildContentAction buildContentAction;
	private ISelectFileAction selectFileAction;
	private String symbolFilePath;
	/**
	 * Set to false by any key other than Ctrl+S, and back to true only by saveOutput. The key
	 * listener rewrites the label only while this is true, so the "*" is appended once per run of
	 * edits.
	 */
	private boolean isUpdated = true;

	JPanel latexPanel;
	JPanel messagePanel;
	JPanel texSymbolPanel;
	JPanel bottomPanel;
	JPanel topPanel;
	JSplitPane splitPaneH;
	JTextPane latexTextPane;

	JButton bOpen;
	JButton bNew;
	JButton bSave;
	JButton bRun;

	@ContextInputLabel(configPath = "resources/jkr/datalink/app/component/text/mathML/editor/SaveParam.xml", valign = -1, halign = -1)
	JLabel lSaveOptions;

	@ContextInputLabel(configPath = "resources/jkr/datalink/app/component/text/mathML/editor/OutParam.xml", valign = -1, halign = -1)
	JLabel lOutOptions;	

	JLabel lLineNum;
	JLabel lLatexFileName;

	@Override
	public void setSrcFolderPath(String srcFolderPath) {
		// Resolved against this class's resources, so a relative configuration path works.
		this.srcFolderPath = PathResolver.getResourcePath(srcFolderPath,
				this.getClass());
	}

	@Override
	public void setTex2PdfAction(ITex2PdfAction tex2PdfAction) {
		this.tex2PdfAction = tex2PdfAction;
	}

	@Override
	public void setSaveOutputAction(ISaveOutputAction saveOutputAction) {
		this.saveOutputAction = saveOutputAction;
	}

	@Override
	public void setBuildContentAction(IBuildContentAction buildContentAction) {
		this.buildContentAction = buildContentAction;
	}

	@Override
	public void setSelectFileAction(ISelectFileAction selectFileAction) {
		this.selectFileAction = selectFileAction;
	}

	@Override
	public void setStatusPanel(IStatusPanel statusPanel) {
		this.statusPanel = statusPanel;
		// The progress bar stays hidden from the start. The status panel is used only as a message
		// area and timer.
		this.statusPanel.setProgressVisible(false);
	}

	@Override
	public void setSymbolFilePath(String symbolFilePath) {
		this.symbolFilePath = PathResolver.getResourcePath(symbolFilePath,
				this.getClass());
	}

	@Override
	public void setApplicationItem() {

		latexPanel = new JPanel(new GridBagLayout());

		latexTextPane = new JTextPane();
		latexTextPane.setText("");
		// On each mouse press, the label shows the line computed from the caret position by
		// getLineNumber.
		latexTextPane.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				int lineNum = getLineNumber();
				lLineNum.setText("line number: " + lineNum);
			}
		});
		latexTextPane.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// getModifiers must equal CTRL_MASK exactly, so Ctrl+Shift+S does not save. It
				// falls to the else branch and marks the text as edited.
				if (e.getModifiers() == InputEvent.CTRL_MASK
						&& e.getKeyCode() == KeyEvent.VK_S) {
					saveOutput();
				} else {
					if (isUpdated) {
						// Built from the fileName attribute, not the shown name. A file loaded as
						// "a.b.tex" therefore shows "a.tex*".
						lLatexFileName.setText(getAttribute("fileName")
								+ ".tex*");
					}
					isUpdated = false;
				}
			}
		});

		lLatexFileName = new JLabel();
		lLineNum = new JLabel();
		// The help tree is built once here. Its nodes lead to LaTeX files that can be loaded into
		// the pane.
		menuTree = buildContentAction.buildContentTree(helpTexFilePath);
		menuTree.getJTree()
				.addTreeSelectionListener(new TreeSelectionListener() {

					@Override
					public void valueChanged(TreeSelectionEvent event) {

						// The selected node's path is resolved against the class resources, then
						// parsed by setFileParam before the text is read and shown.
						latexFilePath = PathResolver
								.getResourcePath(selectFileAction
										.getSelectedFilePath(menuTree), this
										.getClass());
						setFileParam();
						try {
							latexTextPane.setText(readFile(latexFilePath));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		bOpen = new JButton(new ImageIcon(PathResolver
				.getResourcePath("resources/jkr/icons/open.gif",
						this.getClass())));
		bOpen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// The dialog opens in srcFolderPath, which after the first load is the folder of
				// the last file.
				JFileChooser fc = new JFileChooser(srcFolderPath);
				fc.setFileFilter(new FileFilter() {
					@Override
					public boolean accept(File f) {
						// Only names ending in ".tex" or ".latex" are shown. Directories always pass
						// so subfolders can be browsed.
						if (f.isDirectory() || f.getName().endsWith(".tex")
								|| f.getName().endsWith(".latex")) {
							return true;
						} else {
							return false;
						}
					}

					@Override
					public String getDescription() {
						return null;
					}
				});

				// With a null parent the dialog is not tied to the editor's window.
				int option = fc.showOpenDialog(null);
				if (option == JFileChooser.APPROVE_OPTION) {
					// setFileParam splits this path on "/" or the platform separator to set the
					// folder and file name attributes.
					latexFilePath = fc.getSelectedFile().getAbsolutePath();
					setFileParam();

					try {
						latexTextPane.setText(readFile(latexFilePath));
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					repaint();
				}
			}
		});

		bNew = new JButton(new ImageIcon(PathResolver.getResourcePath(
				"resources/jkr/icons/new.jpg", this.getClass())));
		bNew.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the name is reset. folderPath keeps the last folder, so a save after New
				// writes "newFile" there.
				setAttribute("fileName", "newFile");
				latexTextPane.setText("");
				lLatexFileName.setText("newFile");
			}
		});

		bRun = new JButton(new ImageIcon(PathResolver.getResourcePath(
				"resources/jkr/icons/pdf.jpg", this.getClass())));
		bRun.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				try {
					// The action is reset before each run so that inputs from a previous run are
					// not reused.
					tex2PdfAction.reset();

					String folderPath = (String) getAttribute("folderPath");
					// One leading and one trailing "/" are removed, so "/docs/tex/" becomes
					// "docs/tex". Backslashes and repeated slashes are left as they are.
					if (folderPath.startsWith("/")) {
						folderPath = folderPath.substring(1);
					}
					if (folderPath.endsWith("/")) {
						folderPath = folderPath.substring(0,
								folderPath.length() - 1);
					}
					tex2PdfAction.setFolderPath(folderPath);
					tex2PdfAction.setBuildAwtOutput(getAttribute("buildAwt")
							.equals("1"));
					tex2PdfAction.setBuildPdfOutput(getAttribute("buildPdf")
							.equals("1"));
					// The pane text is passed as an in-memory UTF-8 stream, so unsaved edits are
					// converted too.
					tex2PdfAction.setTexInputStream(new ByteArrayInputStream(
							latexTextPane.getText().getBytes("UTF-8")));

					tex2PdfAction.convertTex2Pdf();

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		bSave = new JButton(new ImageIcon(PathResolver.getResourcePath(
				"resources/jkr/icons/save.gif", this.getClass())));
		bSave.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				saveOutput();
			}

		});

		lOutOptions = new JLabel("options");
		lSaveOptions = new JLabel("options");

		// The symbol panel gets the editor pane, so its symbols are inserted there. Its panel
		// becomes the left part of the top row.
		SymbolPanel symbolPanel = new SymbolPanel();
		symbolPanel.setTextPane(latexTextPane);
		symbolPanel.setSymbolPanel(symbolFilePath);
		texSymbolPanel = symbolPanel.getPanel();

		topPanel = new JPanel(new GridBagLayout());

		messagePanel = statusPanel.getPanel();
		// Weight 100 gives the symbol strip all spare width, so the status panel to the east keeps
		// its preferred width.
		topPanel.add(
				texSymbolPanel,
				new GridBagConstraints(0, 0, 1, 1, 100.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
		topPanel.add(messagePanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
				new Insets(0, 0, 0, 0), 0, 0));

		latexPanel.add(
				topPanel,
				new GridBagConstraints(0, 0, 1, 1, 100.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));

		// Tree and editor sit side by side, with the divider 150 pixels from the left.
		splitPaneH = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPaneH.setLeftComponent(new JScrollPane(menuTree.getJTree()));
		splitPaneH.setRightComponent(new JScrollPane(latexTextPane));
		splitPaneH.setDividerLocation(150);
		splitPaneH.setDividerSize(2);

		latexPanel.add(
				splitPaneH,
				new GridBagConstraints(0, 1, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));

		// The bottom row runs open, new, file name, line number, output options, run, save options
		// and save. Only the two labels have weight, so they share the spare width.
		bottomPanel = new JPanel(new GridBagLayout());
		bottomPanel.add(bOpen, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,  GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10 , 0, 10), 0, 0));
		bottomPanel.add(bNew, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 20 , 0, 10), 0,
				0));
		bottomPanel.add(lLatexFileName,
				new GridBagConstraints(2, 0, 1, 1, 100.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 10),
						0, 0));
		bottomPanel.add(lLineNum,
				new GridBagConstraints(3, 0, 1, 1, 100.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 10),
						0, 0));

		bottomPanel.add(lOutOptions, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,  GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 30 , 0, 0), 0, 0));
		bottomPanel.add(bRun, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10 , 0, 0), 0,
				0));

		bottomPanel.add(lSaveOptions, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,  GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 30 , 0, 0), 0, 0));
		bottomPanel.add(bSave, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10 , 0, 10), 0,
				0));
		
		latexPanel.add(bottomPanel, new GridBagConstraints(0, 2, 1, 1, 100.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		
		latexTextPane.requestFocusInWindow();

	}

	@Override
	public void runApplicationItem() {
		// The status panel watches the tex-to-pdf action, and the timer starts the regular refresh
		// of its messages.
		statusPanel.setInspectedObject(tex2PdfAction);
		statusPanel.startTimer();
	}

	@Override
	public JPanel getPanel() {
		return latexPanel;
	}
	

	/**
	 * Reads as UTF-8. Every line, including the last, ends with "\n", so
	 * a file without a final newline gains one.
	 */
	private String readFile(String filePath) throws Exception {

		StringBuilder strBuilder = new StringBuilder();

		String line;
		BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(new File(filePath)), "UTF-8"));
		try {
			while ((line = br.readLine()) != null) {
				strBuilder.append(line + "\n");
			}
		} finally {
			// Closing in finally releases the file even when readLine throws partway through.
			br.close();
		}

		return strBuilder.toString();
	}

	/**
	 * Splits on the last "/" or platform separator. For "/docs/a.b.tex", the folder is "/docs/", the file name is "a",
	 * and the label shows "a.b.tex". The name part must contain a ".", because indexOf returns -1
	 * otherwise and substring throws.
	 */
	private void setFileParam() {
		int index1 = Math.max(latexFilePath.lastIndexOf("/"),
				latexFilePath.lastIndexOf(File.separatorChar));
		int index2 = latexFilePath.indexOf(".", index1 + 1);

		srcFolderPath = latexFilePath.substring(0, index1 + 1);
		String fileName = latexFilePath.substring(index1 + 1, index2);
		// Run reads folderPath, and saveOutput reads both attributes, so they must be set before
		// either button is used.
		setAttribute("folderPath", srcFolderPath);
		setAttribute("fileName", fileName);
		lLatexFileName.setText(latexFilePath.substring(index1 + 1));
	}

	/**
	 * Hands the current pane text and the folder, name and format flags to the save action, then
	 * clears the "*" marker.
	 */
	private void saveOutput() {

		try {
			// UTF-8 is a charset every Java platform must support, so getBytes does not fail here.
			saveOutputAction.setTexInputStream(new ByteArrayInputStream(
					latexTextPane.getText().getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String outFolderPath = (String) getAttribute("folderPath");
		String outFileName = (String) getAttribute("fileName");

		// Each format is saved only when its attribute equals "1".
		boolean saveTex = getAttribute("tex").equals("1");
		boolean saveMathML = getAttribute("mathml").equals("1");
		boolean saveXlsFo = getAttribute("xlsfo").equals("1");
		boolean savePdf = getAttribute("pdf").equals("1");

		saveOutputAction.setOutFolderPath(outFolderPath);
		saveOutputAction.setOutFileName(outFileName);
		saveOutputAction.setSaveOptions(saveTex, saveMathML, saveXlsFo, savePdf);
		saveOutputAction.saveOutput();

		isUpdated = true;
		// The label always gets ".tex" after the fileName attribute, whatever extension the loaded
		// file had.
		lLatexFileName.setText(getAttribute("fileName") + ".tex");
		repaint();
	}

	private int getLineNumber() {

		int numSymbols = latexTextPane.getCaretPosition();
		int lineNum = 1;
		String text;
		try {
			text = latexTextPane.getDocument().getText(0, latexTextPane.getDocument().getLength());
		} catch (BadLocationException e) {
			return lineNum;
		}
		int symbCount = text.indexOf("\n");

		// count the line breaks that lie before the caret
		while (symbCount >= 0 && symbCount < numSymbols) {
			lineNum++;
			symbCount = text.indexOf("\n", symbCount + 1);
		}

		return lineNum;
	}
}
