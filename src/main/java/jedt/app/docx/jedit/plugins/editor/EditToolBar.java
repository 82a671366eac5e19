/*
 * Edits the XML of a Word document open in jEdit's active view. The wrap, go-to and highlight
 * buttons read their settings from the shared parameters item by component id. The highlight,
 * subscript and superscript buttons split the current w:t run around the selection and give the
 * middle part its own formatted run. The footnote button inserts a reference at the caret and
 * appends a matching footnote to footnotes.xml beside document.xml. Wrapping closes the buffer,
 * rewrites the file on disk and reopens it. setParametersItem must come before those buttons are
 * used; setToolBar builds the buttons, and addKeyActions binds Ctrl+P to go-to.
 */
package jedt.app.docx.jedit.plugins.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JToolBar;

import jedt.action.docx.WrapXmlFileAction;
import jedt.iAction.docx.IWrapXmlFileAction;
import jedt.webLib.jedit.org.gjt.sp.jedit.Buffer;
import jedt.webLib.jedit.org.gjt.sp.jedit.View;
import jedt.webLib.jedit.org.gjt.sp.jedit.jEdit;
import jedt.webLib.jedit.org.gjt.sp.jedit.textarea.JEditTextArea;
import jedt.webLib.jedit.org.gjt.sp.jedit.textarea.Selection;
import jedt.webLib.jedit.org.gjt.sp.util.Log;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.action.file.edit.EditFile;
import jkr.datalink.iAction.file.edit.IEditFile;
import jkr.datalink.iApp.input.IParametersItem;

public class EditToolBar extends JToolBar
{

	private final String iconFolderPath = "resources/jkr/icons/";
	
	/**
	 * Read by the wrap, go-to and highlight actions, so it must be set through setParametersItem
	 * before those buttons are pressed.
	 */
	private IParametersItem parametersItem;
	private IWrapXmlFileAction wrapXmlFileAction;
	private IEditFile editFileAction;
	
	/**
	 * Maps lowercase colour names to six-digit hex RGB values used as the w:shd fill; a name
	 * missing from the map gives null, which is then written into the markup as the text null.
	 */
	private Map<String,String> colorMap;

	JButton wrapButton;
	JButton gotoButton;
	JButton highlightButton;
	JButton subscriptButton;
	JButton superscriptButton;
	JButton footnoteButton;

	/**
	 * The icon fields declared further down are initialised before this body runs, so setToolBar
	 * can use them.
	 */
	public EditToolBar()
	{
		wrapXmlFileAction = new WrapXmlFileAction();
		editFileAction = new EditFile();
		setColorMap();
	}


	public void setParametersItem(IParametersItem parametersItem)
	{
		this.parametersItem = parametersItem;
	}

	
	/**
	 * The buttons are added as wrap and go-to, a separator, the four markup buttons, then a final
	 * separator.
	 */
	public void setToolBar()
	{
		setFloatable(false);
		setRollover(true);

		gotoButton = new JButton(gotoIcon);
		gotoButton.setToolTipText("Go To Line (Column)");
		gotoButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				moveToPosition();
			}
		});
		
		wrapButton = new JButton(wrapIcon);
		wrapButton.setToolTipText("Wrap .xml File");
		wrapButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				String sWrapMode = (String) parametersItem.getAttribute("component[@id='wrapMode']");
				// Only the value "1" enables wrapping; any other value leaves the file untouched.
				boolean wrapMode = sWrapMode.equals("1");
				if (wrapMode)
				{
					String sNumSymb = (String) parametersItem.getAttribute("component[@id='wrapLineLength']");
					// The length is trimmed before parsing, so " 80 " gives 80; a non-numeric
					// value throws NumberFormatException, which is not caught here.
					int nNumSymb = Integer.parseInt(sNumSymb.trim());
					wrapXmlFileAction.setMaxLineNumSymbols(nNumSymb);
					wrapXmlFile();
				}
			}
		});
		
		highlightButton = new JButton(highlightIcon);
		highlightButton.setToolTipText("Highlight Selected Text");
		highlightButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				View view = jEdit.getActiveView();
				JEditTextArea textarea = view.getTextArea();
				Selection[] selections = textarea.getSelection();
				// Exactly one selection is required, so the loop below runs once; no selection or
				// a multi-selection does nothing.
				if ((selections==null)||(selections.length!=1)) return;
				for (Selection selection: selections)
				{
					int iStart = selection.getStart();
					int iEnd = selection.getEnd();
					JComboBox<Object> cBox = (JComboBox<Object>) parametersItem.getComponent("component[@id='highlight']");
					// The combo text is lowercased and trimmed to match the colorMap keys, e.g.
					// "Yellow " becomes "yellow" and maps to FFFF00.
					String color = cBox.getSelectedItem().toString().toLowerCase().trim();
					insertHighlightText(iStart, iEnd, color, textarea);
				}
			}
		});
		
		subscriptButton = new JButton(subscriptIcon);
		subscriptButton.setToolTipText("Insert subscript code");
		subscriptButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				View view = jEdit.getActiveView();
				JEditTextArea textarea = view.getTextArea();
				Selection[] selections = textarea.getSelection();
				if ((selections==null)||(selections.length!=1)) return;
				for (Selection selection: selections)
				{
					int iStart = selection.getStart();
					int iEnd = selection.getEnd();
					insertSubscriptText(iStart, iEnd, textarea);
				}
			}
		});
		
		superscriptButton = new JButton(superscriptIcon);
		superscriptButton.setToolTipText("Insert superscript code");
		superscriptButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				View view = jEdit.getActiveView();
				JEditTextArea textarea = view.getTextArea();
				Selection[] selections = textarea.getSelection();
				if ((selections==null)||(selections.length!=1)) return;
				for (Selection selection: selections)
				{
					int iStart = selection.getStart();
					int iEnd = selection.getEnd();
					insertSuperscriptText(iStart, iEnd, textarea);
				}
			}
		});
		
		footnoteButton = new JButton(footnoteIcon);
		footnoteButton.setToolTipText("Insert footnote code");
		footnoteButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				View view = jEdit.getActiveView();
				JEditTextArea textarea = view.getTextArea();
				Buffer buffer = view.getEditPane().getBuffer();
				String bufferPath = buffer.getPath();
				File documentFile = new File(bufferPath);
				// Only a buffer named document.xml is handled, because footnotes.xml is expected
				// in the same folder.
				if (documentFile.getName().equals("document.xml"))
				{
					File wordFolder = new File(documentFile.getParent());
					// The sibling footnotes.xml path is passed through PathResolver before the
					// file is opened.
					String footnoteFilePath = PathResolver.getResourcePath(wordFolder.getAbsolutePath()+"/"+"footnotes.xml", getClass());
					File footnoteFile = new File(footnoteFilePath);
					
					try
					{
						insertFootnoteText(textarea, footnoteFile);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		});
		
		add(wrapButton);
		add(gotoButton);
		addSeparator();
		add(highlightButton);
		add(subscriptButton);
		add(superscriptButton);
		add(footnoteButton);
		addSeparator();
	}
	
	
	/**
	 * The listener goes only on the text area of the view that is active at the time of the call.
	 */
	public void addKeyActions()
	{
		View view = jEdit.getActiveView();
		JEditTextArea textarea = view.getTextArea();
		textarea.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.isControlDown())
				{
					switch (e.getKeyCode())
					{
						case KeyEvent.VK_P:
							moveToPosition();
							break;
						
						default:
							break;
					}
				}
			}
		});
	}
	
	
	private void wrapXmlFile()
	{
		View view = jEdit.getActiveView();
		Buffer buffer = view.getEditPane().getBuffer();
		String bufferPath = buffer.getPath();
		Log.log(Log.MESSAGE, getClass(), "wraping file started: "+bufferPath);
		// Clearing the dirty flag drops unsaved edits when the buffer closes; the wrap works on
		// the file as saved on disk.
		buffer.setDirty(false);
		// The buffer is closed before the file is rewritten and reopened afterwards, so the view
		// shows the wrapped content.
		jEdit.closeBuffer(view, buffer);
		wrapXmlFileAction.setSrcXmlFilePath(bufferPath);
		wrapXmlFileAction.wrapXmlFile();
		jEdit.openFile(view, bufferPath);
		Log.log(Log.MESSAGE, getClass(), "wraping file completed: "+bufferPath);
		
	}
	
	
	/**
	 * Points the edit-file action at the current buffer's folder and file name, has it turn the
	 * configured line and column into a character offset, and moves the caret there. Parse errors
	 * from the line or column fields propagate; only IOException is caught.
	 */
	private void moveToPosition()
	{
		View view = jEdit.getActiveView();
		Buffer buffer = view.getEditPane().getBuffer();
		String bufferPath = buffer.getPath();
		File xmlFile = new File(bufferPath);
		editFileAction.setFolderPath(xmlFile.getParentFile().getAbsolutePath());
		editFileAction.setFileName(xmlFile.getName());
		JEditTextArea textarea = view.getTextArea();
		String sGoToLine = (String) parametersItem.getAttribute("component[@id='goToLine']");
		String sGoToColumn = (String) parametersItem.getAttribute("component[@id='goToColumn']");
		int nGoToLine = Integer.parseInt(sGoToLine.trim());
		int nGoToColumn = Integer.parseInt(sGoToColumn.trim());
		int iPos;
		try
		{
			iPos = editFileAction.getPositionInFile(nGoToLine, nGoToColumn);
			textarea.setCaretPosition(iPos);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Assumes the selection lies inside a w:t element. It closes the current text and run, opens a
	 * shaded run whose text is the selection padded with one space on each side, then reopens a
	 * plain run so the original closing tags still balance. Example: in <w:t>ab cd</w:t> with cd
	 * selected and colour yellow, the result is <w:t>ab </w:t></w:r><w:r><w:rPr><w:shd
	 * w:fill="FFFF00" /></w:rPr><w:t xml:space="preserve"> cd </w:t></w:r><w:r><w:t></w:t>.
	 */
	private void insertHighlightText(int iStart, int iEnd, String colorKey, JEditTextArea textarea)
	{
		int iPos = textarea.getCaretPosition();
		String colorValue = colorMap.get(colorKey);
		String sText = textarea.getText();
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(sText.substring(0,iStart));
		sBuilder.append("</w:t></w:r>"
				+"<w:r>"
				+"<w:rPr><w:shd w:fill=\""+colorValue+"\" /></w:rPr>"
				+"<w:t xml:space=\"preserve\">");
		sBuilder.append(" ");
		sBuilder.append(sText.substring(iStart,iEnd));
		sBuilder.append(" ");
		sBuilder.append("</w:t></w:r>"
				+"<w:r><w:t>");
		sBuilder.append(sText.substring(iEnd));
		// The whole text is replaced and the caret is put back at its old numeric offset, which
		// does not account for the inserted markup.
		textarea.setText(sBuilder.toString());
		textarea.setCaretPosition(iPos);
	}
	
	
	/**
	 * Splits the run the same way as insertHighlightText, but uses vertAlign subscript and adds a
	 * space only after the selected text.
	 */
	private void insertSubscriptText(int iStart, int iEnd, JEditTextArea textarea)
	{
		int iPos = textarea.getCaretPosition();
		String sText = textarea.getText();
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(sText.substring(0,iStart));
		sBuilder.append("</w:t></w:r>"
				+"<w:r>"
				+"<w:rPr><w:vertAlign w:val=\"subscript\"/></w:rPr>"
				+"<w:t xml:space=\"preserve\">");
		sBuilder.append(sText.substring(iStart,iEnd));
		sBuilder.append(" ");
		sBuilder.append("</w:t></w:r>"
				+"<w:r><w:t>");
		sBuilder.append(sText.substring(iEnd));
		textarea.setText(sBuilder.toString());
		textarea.setCaretPosition(iPos);
	}
	
	
	/**
	 * Same split as insertSubscriptText, with vertAlign set to superscript.
	 */
	private void insertSuperscriptText(int iStart, int iEnd, JEditTextArea textarea)
	{
		int iPos = textarea.getCaretPosition();
		String sText = textarea.getText();
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(sText.substring(0,iStart));
		sBuilder.append("</w:t></w:r>"
				+"<w:r>"
				+"<w:rPr><w:vertAlign w:val=\"superscript\"/></w:rPr>"
				+"<w:t xml:space=\"preserve\">");
		sBuilder.append(sText.substring(iStart,iEnd));
		sBuilder.append(" ");
		sBuilder.append("</w:t></w:r>"
				+"<w:r><w:t>");
		sBuilder.append(sText.substring(iEnd));
		textarea.setText(sBuilder.toString());
		textarea.setCaretPosition(iPos);
	}
	
	
	/**
	 * Removes the closing footnotes tag from the text read, then appends the new footnote and the
	 * closing tag again. The reference run goes in at the caret.
	 */
	private void insertFootnoteText(JEditTextArea textarea, File footnoteFile) throws IOException
	{
		StringBuilder footnoteText = new StringBuilder();
		BufferedReader in = new BufferedReader(new FileReader(footnoteFile));
		String line;
		while ((line = in.readLine())!=null)
		{
			// Every line is re-terminated with a newline, and the closing tag is removed wherever
			// it occurs on its line, so later content can be appended.
			if (!line.contains("</w:footnotes>"))
			{
				footnoteText.append(line+"\n");
			}
			else
			{
				footnoteText.append(line.replace("</w:footnotes>", "")+"\n");
			}
		}
		in.close();
		
		// The id is taken from the footnotes text only, not from document.xml.
		int id = getNextFootnoteId(footnoteText.toString());
		
		int iPos = textarea.getCaretPosition();
		String sText = textarea.getText();
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(sText.substring(0,iPos));
		// The reference goes in at the caret regardless of any selection, followed by a run
		// holding one preserved space and a reopened plain run, which keeps the surrounding
		// closing tags balanced.
		sBuilder.append("</w:t></w:r>"
				+"<w:r>"
				+"<w:rPr><w:rStyle w:val=\"FSTPFootnoteReference\"/></w:rPr>"
				+"\n"
				+"<w:footnoteReference w:id=\""+id+"\" />"
				+"</w:r>"
				+"<w:r><w:t xml:space=\"preserve\">");
		sBuilder.append(" ");
		sBuilder.append("</w:t></w:r>"
				+"<w:r><w:t>");
		sBuilder.append(sText.substring(iPos));
		textarea.setText(sBuilder.toString());
		textarea.setCaretPosition(iPos);
		
		// The file is overwritten, not appended to. It is written only after the text area has
		// changed, so a write failure leaves a reference with no footnote entry. Both reading
		// through FileReader and getBytes use the platform default charset.
		FileOutputStream out = new FileOutputStream(footnoteFile,false);
		out.write(footnoteText.toString().getBytes());
		out.write(("<w:footnote w:id=\""+id+"\">\n").getBytes());
		out.write(footnoteXml.getBytes());
		out.write("</w:footnotes>".getBytes());
		out.flush();
		out.close();
		//reopen edited file
		View view = jEdit.getActiveView();
		jEdit.openFile(view, footnoteFile.getAbsolutePath());
	}
	
	
	/**
	 * Starts at 101 and returns the first number whose w:id="N" attribute appears nowhere in the
	 * text. For example, if 101 and 102 are present it returns 103; ids at or below 100 are never
	 * chosen.
	 */
	private int getNextFootnoteId(String text)
	{
		int id = 100;
		boolean isValidId = false;
		while (!isValidId)
		{
			id++;
			isValidId = !text.contains("w:id=\""+id+"\"");
		}
		return id;
	}
	
	
	private ImageIcon getImageIcon(String name)
	{
		URL url = ClassLoader.getSystemResource(iconFolderPath+name);
		if (url==null)
		{
			System.out.println(getClass()+": image "+name+" not found");
			return null;
		}
		return new ImageIcon(url);
	}
	
	
	/**
	 * LinkedHashMap keeps insertion order; aqua and cyan share the same value.
	 */
	private void setColorMap()
	{
		colorMap = new LinkedHashMap<>();
		colorMap.put("aqua", "00FFFF");
		colorMap.put("aquamarine", "7FFFD4");
		colorMap.put("black", "000000");
		colorMap.put("blue", "0000FF");
		colorMap.put("blueviolet", "8A2BE2");
		colorMap.put("brown", "A52A2A");
		colorMap.put("chocolate", "D2691E");
		colorMap.put("crimson", "DC143C");
		colorMap.put("cyan", "00FFFF");
		colorMap.put("darkgrey", "A9A9A9");
		colorMap.put("darkgreen", "006400");
		colorMap.put("darkmagenta", "8B008B");
		colorMap.put("darkorange", "FF8C00");
		colorMap.put("darkred", "8B0000");
		colorMap.put("green", "00FF00");
		colorMap.put("greenyellow", "ADFF2F");
		colorMap.put("grey", "808080");
		colorMap.put("hotpink", "FF69B4");
		colorMap.put("olive", "808000");
		colorMap.put("orange", "FFA500");
		colorMap.put("palegreen", "98FB98");
		colorMap.put("pink", "FFC0CB");
		colorMap.put("purple", "800080");
		colorMap.put("red", "FF0000");
		colorMap.put("salmon", "FA8072");
		colorMap.put("sandybrown", "F4A460");
		colorMap.put("silver", "C0C0C0");
		colorMap.put("springgreen", "00FF7F");
		colorMap.put("tomato", "FF6347");
		colorMap.put("violet", "EE82EE");
		colorMap.put("white", "FFFFFF");
		colorMap.put("yellow", "FFFF00");
	}
	
	/**
	 * Each icon is loaded once per toolbar; a missing image file leaves its button without an
	 * icon.
	 */
	final ImageIcon wrapIcon = getImageIcon("text_fit.png");
	final ImageIcon gotoIcon = getImageIcon("goto.gif");
	final ImageIcon highlightIcon = getImageIcon("color.png");
	final ImageIcon subscriptIcon = getImageIcon("subscript.png");
	final ImageIcon superscriptIcon = getImageIcon("superscript.png");
	final ImageIcon footnoteIcon = getImageIcon("icon-footnote.gif");
	
	
	/**
	 * Body of each new footnote: a styled paragraph with the footnoteRef run and placeholder text.
	 * It already ends with the closing w:footnote tag, so insertFootnoteText writes only the
	 * opening tag with the id.
	 */
	String footnoteXml =""
			+"\t<w:p>\n"
			+"\t\t<w:pPr><w:pStyle w:val=\"FSTPFootnoteText\" /></w:pPr>\n"
			+"\t\t<w:r><w:rPr><w:rStyle w:val=\"FSTPFootnoteReference\" /></w:rPr><w:footnoteRef /></w:r>\n"
			+"\t\t<w:r><w:t xml:space=\"preserve\"> text... </w:t></w:r>\n"
			+"\t</w:p>\n"
			+"</w:footnote>\n\n";
			
	
}
