/*
 * Collects help documents registered by title and shows each one in its own editor tab.
 * addAboutUrl resolves a resource path through the class loader and groups the URL under its title
 * in first-added order. setApplicationItem then builds one tab per URL, so a title with two
 * resources yields two tabs of the same name. Register URLs before setApplicationItem, since tabs
 * are only built there.
 */
package jkr.appitem.app.help;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import jkr.appitem.iApp.IAboutItem;
import jkr.core.app.AbstractApplicationItem;

public class AboutItem extends AbstractApplicationItem implements IAboutItem{

	
	/**
	 * A LinkedHashMap keeps titles in the order they were first added, and that order becomes the
	 * tab order.
	 */
	private Map<String,List<URL>> urlList;
	
	{
		urlList=new LinkedHashMap<String, List<URL>>();
	}
	
	
	
	@Override
	public void addAboutUrl(String title, String resource) {
		
	// getResource returns null when no such resource exists, and that null is still added to the
	// list.
	URL url =this.getClass().getClassLoader().getResource(resource);
		
		if (!this.urlList.containsKey(title)) {
			this.urlList.put(title, new ArrayList<URL>());
		}
		this.urlList.get(title).add(url);
		
	}
	
	
	JPanel aboutPanel;
	JTabbedPane aboutTabs;

	
	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		
		aboutPanel=new JPanel(new GridBagLayout());
		aboutTabs=new JTabbedPane();
		
		// With nothing registered, the tabbed pane is added with no tabs.
		if (this.urlList.size()>0) {
			for (String title:this.urlList.keySet()) {
				List<URL> urls=this.urlList.get(title);
				for (URL url:urls) {
					final JEditorPane aboutPane=new JEditorPane();
					
					JPanel panel=new JPanel(new GridBagLayout());
					panel.add(new JScrollPane(aboutPane), 					
							new GridBagConstraints(0, 0, 1, 1, 100, 100,
									GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									new Insets(5, 5, 5, 5), 0, 0));
					aboutTabs.addTab(title, null, panel, "");
					
					// set the pane
					try {
						// A failed load is only printed; the tab stays, with the new pane left
						// empty.
						aboutPane.setPage(url);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}
			}
		}
		
		aboutPanel.add(aboutTabs, 			
				new GridBagConstraints(0, 0, 1, 1, 100, 100,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 0));
		
		
	}

	@Override
	public JPanel getPanel() {
		return aboutPanel;
	}

}
