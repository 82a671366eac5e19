/*
 * Empty subclass of TextElement marked as ITextFile; adds no members.
 */
package jkr.datalink.lib.data.component.text;

import jkr.datalink.iLib.data.component.text.ITextFile;

public class TextFile extends TextElement implements ITextFile {
}
