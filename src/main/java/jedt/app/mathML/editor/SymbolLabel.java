/*
 * A clickable label for one symbol. It shows labelText, and a mouse press inserts texText into the
 * attached text pane at the caret, then moves the caret past it. setTextPane must be called before
 * the first press.
 */
package jedt.app.mathML.editor;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;

public class SymbolLabel {
	
	private JLabel label;
	private String texText;
	private String labelText;
	private JTextPane textPane;

	public SymbolLabel(String labelText, String texTxt) {
		
		texText = texTxt;
		this.labelText = labelText;
		label = new JLabel(labelText);
		label.setFont(new Font("Arial Unicode MS", Font.PLAIN , 10));
		label.setBorder(BorderFactory.createEtchedBorder());
		label.addMouseListener(new MouseAdapter() {
		
			public void mousePressed(MouseEvent e){

				int position = textPane.getCaretPosition();
				String text;
				try {
					text = textPane.getDocument().getText(0, textPane.getDocument().getLength());
				} catch (BadLocationException ex) {
					return;
				}
				
				// The whole text is rebuilt around the caret. With "ab", the caret at 1 and
				// texText "\alpha", the result is "a\alphab" and the caret moves to 7.
				textPane.setText(text.substring(0, position) + texText + 
						text.substring(position));
				textPane.setCaretPosition(position + texText.length());
			}
		});	
	}
	
	public void setTextPane(JTextPane textPane){
		this.textPane = textPane;
	}
	
	public JLabel getLabel(){
		return label;
	}
	
	public String getTexText(){
		return texText;
	}
	
	public String getLabelText(){
		return labelText;
	}


}
