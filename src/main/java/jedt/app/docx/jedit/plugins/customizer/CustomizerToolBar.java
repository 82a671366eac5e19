/*
 * Lays out a fixed, rollover toolbar with one icon button and keeps the tree path selector it is
 * given, attaching a key listener to it that inspects Ctrl key combinations. Callers hand over the
 * selector and then call setToolBar; the icon is loaded when the toolbar is constructed.
 */
package jedt.app.docx.jedit.plugins.customizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

import jkr.guibuilder.iLib.component.tree.ITreePathSelector;

public class CustomizerToolBar extends JToolBar
{

	private final String iconFolderPath = "resources/jkr/icons/";
	private ITreePathSelector treePathSelector;

	JButton saveButton;
	/**
	 * Loaded during construction; if save.gif is not found this is null and the button is built
	 * without an image.
	 */
	final ImageIcon saveIcon = getImageIcon("save.gif");

	public void setTreePathSelector(ITreePathSelector treePathSelector)
	{
		this.treePathSelector = treePathSelector;
		treePathSelector.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.isControlDown())
				{
					switch (e.getKeyCode())
					{
						case KeyEvent.VK_S:
							break;
					}
				}
			}
		});
	}

	public void setToolBar()
	{
		setFloatable(false);
		setRollover(true);

		saveButton = new JButton(saveIcon);
		saveButton.setToolTipText("Refresh (C+S)");
		saveButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
			}
		});

		add(saveButton);
		addSeparator();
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
}
