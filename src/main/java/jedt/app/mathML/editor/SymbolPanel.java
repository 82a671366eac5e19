/*
 * Builds a Swing palette of TeX symbol groups read from an XML file, for inserting symbols into a
 * text pane with the mouse. setSymbolPanel parses the file into three maps keyed by group id
 * (symbol labels, column count, zoom flag) and then builds the GUI from them. setTextPane must
 * come first, because each SymbolLabel receives the pane while it is parsed. The top row holds one
 * selector label per group, and pressing one refills the bottom grid with that group's labels. For
 * zoom-enabled groups, hovering a symbol shows it enlarged in the top-right box, with its TeX text
 * as the box title.
 */
package jedt.app.mathML.editor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jkr.core.utils.DomUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Panel that allows to insert math symbols into 
 * TeX document by clicking mouse on corresponding symbols 
 */
public class SymbolPanel{
	
	/**
	 * Passed to every SymbolLabel at parse time, so a later call to setTextPane does not reach
	 * labels that were already built.
	 */
	private JTextPane textPane;
	
	/**
	 * Maps each group id to its symbols in file order, keyed by symbol id; a repeated group or
	 * symbol id replaces the earlier entry, and an element without an id attribute is stored under
	 * the default id.
	 */
	private Map<String,Map<String,SymbolLabel>> symbolPanels=new LinkedHashMap<String,Map<String,SymbolLabel>>();
	/**
	 * Grid column count for each group, taken from the ncols attribute (default 1) and applied
	 * when the group is shown in the bottom panel.
	 */
	private Map<String,Integer> ncolsPanel=new LinkedHashMap<String,Integer>();
	/**
	 * True only when the group's zoom attribute is exactly "1"; it decides whether that group's
	 * symbols get the hover preview.
	 */
	private Map<String,Boolean> zoomPanel=new LinkedHashMap<String,Boolean>();
	
	/**
	 * These containers are replaced by every setGui call, and the inner listeners read them
	 * through the outer instance, so they always act on the latest build.
	 */
	JPanel panel;
	JPanel topLeftPanel;
	JPanel topRightPanel;
	JPanel bottomPanel;
	JLabel symbolZoomed;
	
	
	public void setTextPane(JTextPane textPane)
	{
		this.textPane=textPane;
		
	}
	
	/**
	 * Clears the groups, reparses the file and builds new containers, so getPanel returns a
	 * different JPanel after each call.
	 */
	public void setSymbolPanel(String symbolFilePath)
	{
		symbolPanels.clear();
		parseSymbolsXml(symbolFilePath);
		setGui();		
	}
	
	/**
	 * Null until setSymbolPanel has run.
	 */
	public JPanel getPanel()
	{
		return panel;
	}
	/**
	 * Expects a root element whose element children are groups, with id, ncols and zoom
	 * attributes, and whose grandchildren are symbols, with id and xml attributes and TeX text as
	 * content. Any exception is printed and ends the parse, and the groups stored so far are kept.
	 */
	private void parseSymbolsXml(String symbolFilePath)
	{
    	try{    		

		    InputStream fis=new FileInputStream(symbolFilePath);
		    //Read XML file 
		    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    // With external general and parameter entities turned off, the parser does not fetch
		    // or expand outside content that the file refers to.
		    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        DocumentBuilder builder = factory.newDocumentBuilder();
	        Document document = builder.parse(fis);
		    Element rootElement=document.getDocumentElement();
		    // Only element children are taken, so whitespace between tags is never counted as a
		    // group and the cast to Element below holds.
		    NodeList panelElmList=DomUtils.getNonTextChildNodes(rootElement);
		    int nPanels=panelElmList.getLength();
		    for(int i=0;i<nPanels;i++)
		    {
		    	Map<String,SymbolLabel> panelSymbols=new LinkedHashMap<String,SymbolLabel>();
		    	Element panelElement=(Element)panelElmList.item(i);
		    	NamedNodeMap panelAttrs=panelElement.getAttributes();
		    	
		    	String id="";
		    	boolean isZoomed=false;
		    	int ncols=1;
		    	for(int iattr=0;iattr<panelAttrs.getLength();iattr++)
		    	{
		    		Attr attr=(Attr)panelAttrs.item(iattr);
		    		String attr_name=attr.getName();
		    		String attr_val=attr.getValue();
	    			if(attr_name.equals("id"))
	    			{
	    				id=attr_val;
	    			}
	    			else if(attr_name.equals("ncols"))
	    			{
	    				// A non-numeric ncols value throws NumberFormatException, which the outer
	    				// catch turns into an aborted parse.
	    				ncols=Integer.parseInt(attr_val);
	    			}
	    			else if(attr_name.equals("zoom"))
	    			{
	    				isZoomed=attr_val.equals("1");
	    			}
		    		
		    	}
		    	// The group is registered before its symbols are read, so an exception partway
		    	// through leaves a partly filled group in the maps.
		    	symbolPanels.put(id, panelSymbols);
		    	ncolsPanel.put(id,ncols);
		    	zoomPanel.put(id, isZoomed);
		    	
		    	NodeList symbolElmList=DomUtils.getNonTextChildNodes(panelElement);
		    	int nSymbols=symbolElmList.getLength();
		    	for(int j=0;j<nSymbols;j++)
			    {
		    		Element symbolElement=(Element)symbolElmList.item(j);
		    		NamedNodeMap symbolAttrs=symbolElement.getAttributes();
		    		// The TeX text is the trimmed value of the first child node, so the symbol's
		    		// text has to come first; a symbol element with no children throws here.
		    		String symbolTex=symbolElement.getFirstChild().getNodeValue().trim();
			    	String symbolId="";
			    	String symbolXml="";
			    	
			    	for(int iattr=0;iattr<symbolAttrs.getLength();iattr++)
			    	{
			    		Attr attr=(Attr)symbolAttrs.item(iattr);
			    		String attr_name=attr.getName();
			    		String attr_val=attr.getValue();
		    			if(attr_name.equals("id"))
		    			{
		    				symbolId=attr_val;
		    			}
		    			else if(attr_name.equals("xml"))
		    			{
		    				symbolXml=attr_val;
		    			}
			    		
			    	}
			    	
			    	// Each label gets the target pane now, which is why setTextPane must be called
			    	// before setSymbolPanel.
			    	SymbolLabel label=new SymbolLabel(symbolXml,symbolTex);
			    	label.setTextPane(textPane);
		    		panelSymbols.put(symbolId, label);
			    }
		    }
	        fis.close();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
	}
	
	/**
	 * Lays out a selector grid seven columns wide at the top left, a fixed 130x60 zoom box at the
	 * top right, and a bottom grid spanning both columns that shows the chosen group.
	 */
	private void setGui()
	{
		//Setup Panels
		panel=new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder("TeX elements"));
		
		topLeftPanel=new JPanel(new GridLayout(0,7));
		
		topRightPanel=new JPanel(new GridBagLayout());
		topRightPanel.setBorder(BorderFactory.createTitledBorder(""));
		topRightPanel.setPreferredSize(new Dimension(130,60));
		symbolZoomed=new JLabel();
		symbolZoomed.setFont(new Font("Arial Unicode MS",Font.PLAIN,28));
		symbolZoomed.setHorizontalAlignment(SwingConstants.CENTER);
		symbolZoomed.setVerticalAlignment(SwingConstants.CENTER);
		topRightPanel.add(symbolZoomed,new GridBagConstraints(0,0,1,1,100.0,100.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		
		// The 23 columns are only a starting value, because every group press replaces the layout
		// with that group's ncols.
		bottomPanel=new JPanel(new GridLayout(0,23));
		bottomPanel.setBorder(BorderFactory.createTitledBorder(""));
		
		// Only the selector grid and the bottom grid take extra width (weightx 100), so the zoom
		// box keeps its preferred size at the right.
		panel.add(topLeftPanel,new GridBagConstraints(0,0,1,1,100.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		panel.add(topRightPanel,new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		panel.add(bottomPanel,new GridBagConstraints(0,1,2,1,100.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));

		//add a selector label per symbol group; the first group is shown initially
		int i=0;
		for(String panelId : symbolPanels.keySet())
		{
			JLabel lPanel=new JLabel(panelId);
			lPanel.setFont(new Font("Comic Sans MS",Font.PLAIN,10));
			
			TitledBorder border=new TitledBorder("");
			lPanel.setBorder(border);
			topLeftPanel.add(lPanel);
			
			PanelMouseListener panelListerner=new PanelMouseListener(panelId);
			lPanel.addMouseListener(panelListerner);
			
			// Passing null to the press handler is allowed because the handler never reads the
			// event.
			if(i==0)
			{
				panelListerner.mousePressed(null);
			}
			i++;
			
			// Hover listeners are added only for groups flagged for zoom; the Boolean from the map
			// is unboxed here.
			if(zoomPanel.get(panelId))
			{
				Map<String,SymbolLabel> symbolList=symbolPanels.get(panelId);
				for(String symbolId : symbolList.keySet())
				{
					SymbolLabel symbLabel=symbolList.get(symbolId);	
					symbLabel.getLabel().addMouseListener(new SymbolMouseListener(symbLabel.getTexText(),symbLabel.getLabelText()));
				}		
			}
		}
	}
	
	/**
	 * Shows one group: it swaps the bottom grid's contents and column count, puts the group id in
	 * the border title, and then revalidates so the new labels are laid out.
	 */
	private class PanelMouseListener extends MouseAdapter
	{
		private String id;
		PanelMouseListener(String id)
		{
			this.id=id;			
		}
		public void mousePressed(MouseEvent e) {
			// Clearing first stops the previous group's labels from staying alongside the new
			// ones.
			bottomPanel.removeAll();
			bottomPanel.setLayout(new GridLayout(0,ncolsPanel.get(id)));
			// The cast holds because setGui gave bottomPanel a titled border.
			TitledBorder border=(TitledBorder)bottomPanel.getBorder();
			
			border.setTitle(id);
			border.setTitleFont(new Font("Comic Sans MS",Font.PLAIN,10));
			
			Map<String,SymbolLabel> symbolList=symbolPanels.get(id);
			for(String symbolId : symbolList.keySet())
			{
				bottomPanel.add(symbolList.get(symbolId).getLabel());
			}
			
			panel.revalidate();
			panel.repaint();
		}
		
	}
	
	/**
	 * When the mouse enters a symbol's label, its display text goes into the zoom box and its TeX
	 * text into the box's border title; nothing clears them on exit, so the last hovered symbol
	 * stays shown.
	 */
	private class SymbolMouseListener extends MouseAdapter
	{
		private String texText;
		private String symbol;
		
		SymbolMouseListener(String texText,String symbol)
		{
			this.texText=texText;
			this.symbol=symbol;
		}
		
		public void mouseEntered(MouseEvent e) {
			symbolZoomed.setText(symbol);
			TitledBorder border=(TitledBorder)topRightPanel.getBorder();
			border.setTitle(texText);
			border.setTitleFont(new Font("Comic Sans MS",Font.PLAIN,10));
			panel.revalidate();
			panel.repaint();
		}
	}
}
