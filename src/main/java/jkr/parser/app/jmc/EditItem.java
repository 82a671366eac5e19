package jkr.parser.app.jmc;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.Document;

import jkr.core.app.ApplicationManager;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.input.ParametersItem;
import jkr.datalink.iAction.file.edit.IEditFile;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.parser.iAction.jmc.ICompileCodeAction;
import jkr.parser.iAction.jmc.IRunCodeAction;
import jkr.parser.iAction.jmc.equation.ILoadCodeAction;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.document.ICodeDocument;
import jkr.parser.iLib.math.document.marker.ICodeTokenMarker;
import jkr.parser.lib.jmc.document.marker.CodeTokenMarker;

import org.jeditor.gui.JEditor;
import org.jeditor.gui.SyntaxDocument;
import org.jeditor.scripts.TextTokenMarker;

/**
 * The application item for the calculator.
 *
 */
public class EditItem extends ParametersItem {

	/**
	 * Set only by the load button; compiling before any load passes null to the load-code action.
	 */
	protected String filePath;

	protected ICalculator calculator;
	protected Document document;
	protected Document documentDefault;
	protected JEditor editor = new JEditor();

	protected IParametersItem optionsItem;

	protected IEditFile editFileAction;
	protected ILoadCodeAction loadCodeAction;
	protected ICompileCodeAction compileCodeAction;
	protected IRunCodeAction runCodeAction;

	protected ICodeBlock mainCodeBlock;

	protected JPanel editPanel, controlPanel;
	protected JButton loadButton, saveButton,
	compileButton, compileOutputButton,
	runButton;
	protected JTextArea outputArea;

	/**
	 * The constructor and initialization of the application item.
	 */
	public EditItem() {
		// Kept so load and compile can revert the editor to its plain document after a compiled
		// code document replaced it.
		documentDefault = editor.getDocument();
	}

	/**
	 * Set the calculator
	 *
	 * @param calculator   the calculator
	 */
	public void setCalculator(ICalculator calculator) {
		this.calculator = calculator;
	}

	/**
	 * Set the file handler action
	 *
	 * @param editFileAction   the action for editing/saving files
	 */
	public void setEditFileAction(IEditFile editFileAction) {
		this.editFileAction = editFileAction;
		// The editor is shared with the file action, so saving writes whatever document the editor
		// currently shows.
		this.editFileAction.setEditor(editor);
	}

	/**
	 * Set the load code handler action
	 *
	 * @param loadCodeAction   the action to load code blocks from a file
	 */
	public void setLoadCodeAction(ILoadCodeAction loadCodeAction) {
		this.loadCodeAction = loadCodeAction;
	}

	/**
	 * Set the compile code action
	 *
	 * @param compileCodeAction   the action for compiling code objects
	 */
	public void setCompileCodeAction(ICompileCodeAction compileCodeAction) {
		this.compileCodeAction = compileCodeAction;
	}

	/**
	 * Set the run calculator handler action
	 *
	 * @param runCodeAction   the action for running the calculator
	 */
	public void setRunCodeAction(IRunCodeAction runCodeAction) {
		this.runCodeAction = runCodeAction;
	}

	/**
	 * Get the calculator
	 *
	 * @return the calculator
	 */
	public ICalculator getCalculator() {
		return calculator;
	}

	/**
	 * Get the main code block
	 *
	 * @return the main code block
	 */
	public ICodeBlock getMainCodeBlock() {
		return mainCodeBlock;
	}

	/**
	 * Initialization codes for the actions during the setup phase
	 * of the application item.
	 */
	@Override
	public void setApplicationItem() {
		super.setApplicationItem();

		// The options-driven editor has no use for the inherited save-parameters button.
		parameterPanel.remove(bSaveParams);

		// Initialize the text editor
		editor.setTokenMarker(new TextTokenMarker());

		// Add the text editor panel
		editPanel = (JPanel) this.getComponent("/component[@id='codePanel']");
		editPanel.add(editor,
				new GridBagConstraints(0, 0, 1, 1,
						100, 100,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5),
						0, 0));

		// Ctrl+S saves through the same path as the Save button.
		editor.getInputHandler().addKeyBinding("C+s", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				editFileAction.saveDocument();
			}
		});

		// Create the button panel
		controlPanel = (JPanel) this.getComponent("/component[@id='controlPanel']");
		controlPanel.setBorder(BorderFactory.createRaisedBevelBorder());

		loadButton = new JButton("Load/Refresh");

		// Add the load action to the equation load button
		loadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Reverting to the default document first means a reload shows plain text rather
				// than the previous compiled document.
				editor.setDocument((SyntaxDocument) documentDefault);
				loadFile("/component[@id='codeFilePath']");
			}
		});

		saveButton = new JButton("Save");

		// Add the save action to the equation save button
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				editFileAction.saveDocument();
			}
		});

		compileButton = new JButton("Compile");

		// Add the compile action to the compile button
		compileButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// State is cleared before compiling so that a failure leaves no stale code block
				// or document from an earlier compile.
				document = documentDefault;
				mainCodeBlock = null;
				try {
					loadCodeAction.loadCodeFromFile(filePath);
					loadCodeAction.parseEquationList();
					calculator = loadCodeAction.getCalculator();
					document = loadCodeAction.getCodeDocument();
					// The marker is tied to the compiled document but is never installed in the
					// editor here.
					ICodeTokenMarker marker = new CodeTokenMarker();
					marker.setCodeDocument((ICodeDocument)document);
					mainCodeBlock = loadCodeAction.getMainCodeBlock();
					// Run uses the calculator from the last successful compile; after a failure it
					// keeps the previous one.
					runCodeAction.setCalculator(calculator);
					outputArea.setText("Code compiled successfully.");
					compileButton.setBackground(Color.GREEN);
				} catch (Exception e) {
					outputArea.setText("Code compilation failed.");
					compileButton.setBackground(Color.RED);
					e.printStackTrace();
				}
			}
		});

		compileOutputButton = new JButton("Output (compile)");

		// Add the compile output action to the compile output button
		compileOutputButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// mainCodeBlock is null if no compile has succeeded since the last attempt.
				compileCodeAction.setMainCodeBlock(mainCodeBlock);
				outputArea.setText(compileCodeAction.displayCompileOutput());
			}
		});

		runButton = new JButton("Run");

		// Add the run action to the run button
		runButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				runCodeAction.runCalculator();
				// Options hold strings; "1" means enabled, and anything else, including empty,
				// means disabled.
				boolean isFullOutput = optionsItem.getAttribute(
						"/component[@id='isFullOutput']").equals("1");
				boolean addTypeOutput = optionsItem.getAttribute(
						"/component[@id='addTypeOutput']").equals("1");
				// A non-numeric digit count throws NumberFormatException and the output area is
				// left unchanged.
				int numDigits = Integer.parseInt(((String) optionsItem.getAttribute(
						"/component[@id='numDigits']")).trim());
				outputArea.setText(runCodeAction.displayOutput(isFullOutput, addTypeOutput, numDigits));
			}
		});

		// Add all buttons to the button panel
		controlPanel.add(loadButton, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						5, 5, 5, 5), 0, 0));
		controlPanel.add(saveButton, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						5, 15, 5, 5), 25, 0));
		controlPanel.add(new JLabel(""), new GridBagConstraints(2, 0, 1, 1,
				100, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		controlPanel.add(compileButton, new GridBagConstraints(3, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						5, 5, 5, 5), 0, 0));
		controlPanel.add(compileOutputButton, new GridBagConstraints(4, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						5, 15, 5, 5), 0, 0));
		controlPanel.add(runButton, new GridBagConstraints(5, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						5, 15, 5, 5), 25, 0));

		// Get the output area
		outputArea = (JTextArea) this.getComponent("/component[@id='outputArea']");
		calculator.getConsole().setConsoleTextArea(outputArea);
	}

	/**
	 * Initialization codes for the actions after the setup of the application item.
	 */
	@Override
	public void runApplicationItem() {
		// Without a registered reference optionsItem stays null, and load and run then fail.
		if (ApplicationManager.getApplicationItemReferences(this) != null) {
			optionsItem = (IParametersItem) ApplicationManager.getApplicationItemReferences(this).get("OptionsItem");
		}
	}

	private void loadFile(String attrPath) {
		// Get the correct file path
		filePath = PathResolver.getResourcePath((String) optionsItem.getAttribute(attrPath), this.getClass());
		// Handles both slash styles; a path without any separator gives -1 and substring then
		// throws.
		int index = Math.max(filePath.lastIndexOf("/"), filePath.lastIndexOf("\\"));
		String folderPath = filePath.substring(0, index);
		String fileName = filePath.substring(index + 1);

		editFileAction.setFolderPath(folderPath);
		editFileAction.setFileName(fileName);
		// A null event is passed because the file action is invoked directly, not from a UI event.
		editFileAction.actionPerformed(null);
	}

}
