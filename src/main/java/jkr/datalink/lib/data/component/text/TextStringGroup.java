/*
 * Empty subclass of TextContainer marked as ITextStringGroup; adds no members.
 */
package jkr.datalink.lib.data.component.text;

import jkr.datalink.iLib.data.component.text.ITextStringGroup;

public class TextStringGroup extends TextContainer implements ITextStringGroup{
}
