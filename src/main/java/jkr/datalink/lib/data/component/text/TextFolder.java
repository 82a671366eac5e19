/*
 * Empty subclass of TextContainer marked as ITextFolder; adds no members.
 */
package jkr.datalink.lib.data.component.text;

import jkr.datalink.iLib.data.component.text.ITextFolder;

public class TextFolder extends TextContainer implements ITextFolder {
}
