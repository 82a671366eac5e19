/*
 * Declares a text console backed by a Swing JTextArea. The isAppend flag chooses between replacing
 * and appending text, and key listeners can be attached to take input.
 */
package jkr.parser.iLib.math.calculator;

import java.awt.event.KeyListener;

import javax.swing.JTextArea;

public interface IConsole {
	public void setText(String text, boolean isAppend);
	public void setConsoleTextArea(JTextArea textComp);
	public JTextArea getConsoleTextArea();
	public void addKeyListener(KeyListener l);
}
