/*
 * Writes text to a Swing text area on the event dispatch thread and keeps the view scrolled to the
 * last line. setConsoleTextArea must be called before setText or addKeyListener, since both use
 * the stored area.
 */
package jkr.parser.lib.jmc.calculator;

import java.awt.event.KeyListener;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;

import jkr.parser.iLib.math.calculator.IConsole;

/**
 *
 * <p>Title: Console</p>
 *
 * <p>Description: Implementation of the console interface.</p>
 *
 *
 */
public class Console implements IConsole {

  private JTextArea consoleTextArea;

  @Override
  public void setText(final String text, final boolean append) {
    // invokeLater queues the update, so setText returns before the text appears and may be called
    // from any thread.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if (append) {
          consoleTextArea.append(text);
        } else {
          consoleTextArea.setText(text);
        }
        try {
          // Moving the caret to the start of the last line scrolls that line into view after each
          // write.
          consoleTextArea.setCaretPosition(
            consoleTextArea.getLineStartOffset(consoleTextArea.getLineCount()-1));
        } catch (BadLocationException e) {
          e.printStackTrace();
        }
      }
    });

  }

  @Override
  public void setConsoleTextArea(JTextArea consoleTextArea) {
    this.consoleTextArea = consoleTextArea;

    DefaultCaret caret = (DefaultCaret)consoleTextArea.getCaret();
    // ALWAYS_UPDATE makes the caret follow every text change, including changes that do not come
    // from the event dispatch thread.
    caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
  }

  @Override
  public JTextArea getConsoleTextArea() {
    return consoleTextArea;
  }

  @Override
  public void addKeyListener(KeyListener listener) {

    KeyListener[] listeners = consoleTextArea.getKeyListeners();
    boolean hasListener = false;

    // Listeners are compared by identity, so adding the same instance twice registers it once.
    for (KeyListener l: listeners) {
      if (l == listener) {
        hasListener = true;
      }
    }

    if (!hasListener) {
      consoleTextArea.addKeyListener(listener);
    }
  }


}
