/*
 * Holds one row's cells along with its tree level, its collapsible, collapsed and visible flags,
 * and a clickable plus/minus icon label. The array form of setCells indents the first cell's panel
 * by leftMargin times the level and, when asked, places the icon label just before the cell's
 * content. Pressing the label toggles the collapsed state and asks the owning table to update,
 * validate and repaint, so setTable must be called first.
 */
package jkr.guibuilder.lib.table;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import jkr.core.utils.resolver.PathResolver;
import jkr.guibuilder.iLib.table.ICellKR08;
import jkr.guibuilder.iLib.table.IRowKR08;
import jkr.guibuilder.iLib.table.ITableKR08;

public class RowKR08 implements IRowKR08{
	
	private int level = 0; //階層
	private boolean isCollapsable = false; // 子階層を畳める構造かどうか
	private boolean isCollapsed = false;
	private boolean isVisible = true;
	private ICellKR08[] cells;
	
	private ITableKR08 table;
	
	private JLabel collapseLabel;
	private ImageIcon expandIcon, collapseIcon;
	
	private int leftMargin = 30;
	
	public RowKR08(){
		
		// The minus icon marks an expanded row and the plus icon a collapsed one.
		URL urlExpand = PathResolver.getResourceUrl("resources/jkr/guibuilder/lib/table/minus.gif",this.getClass());
		URL urlCollapse = PathResolver.getResourceUrl("resources/jkr/guibuilder/lib/table/plus.gif",this.getClass());
		
		expandIcon = new ImageIcon(urlExpand);
		collapseIcon= new ImageIcon(urlCollapse);
		
		// The label has no icon until setCollapsed is first called.
		collapseLabel = new JLabel();
		
		setCollapseEventListener();
	}
	
	public void setLevel(int level){
		this.level = level;
	}
	
	public void setCollapsable(boolean isCollapsable){
		this.isCollapsable = isCollapsable;
	}
	
	public void setCollapsed(boolean isCollapsed){
		this.isCollapsed = isCollapsed;
		setCollapseLabel();
	}
	
	public void setVisible(boolean isVisible){
		this.isVisible = isVisible;
	}
	
	public void setCells(ICellKR08[] cells, boolean addlabel){
		this.cells = cells;
		// Example: at level 2 the indent is 60 pixels; with the label and a 16-pixel-wide icon it
		// drops to 44, so the icon ends at 60. At level 0 with the label, the inset becomes
		// negative.
		int margin = leftMargin*level;
		if(addlabel && isCollapsable){
			margin -=collapseIcon.getIconWidth();
		}
		
		// Cells of type "string" get no indent. The indent and the label take grid columns 0 and 1
		// with weight 0, to the left of columns 2–4 that CellKR08.setAlign uses.
		if((cells.length > 0 && !(cells[0].getType().equals("string")))){ //$NON-NLS-1$
			this.cells[0].getCellPanel().add(new JLabel(""), //$NON-NLS-1$
					new GridBagConstraints(
							0, 0,
							1, 1,
							0, 100.0,
							GridBagConstraints.WEST,
							GridBagConstraints.NONE,
							new Insets(0, margin, 0,0), //外側余白[上左下右]
							0, 0 ));
			if(addlabel && isCollapsable){
				this.cells[0].getCellPanel().add(this.collapseLabel,
						new GridBagConstraints(
								1, 0,
								1, 1,
								0, 100.0,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE,
								new Insets(0, 0,0,0), //外側余白[上左下右]
								0, 0 ));
			}
		}
	}
	
	/**
	 * Builds one "label" cell backed by a JLabel for each string, without the indent or icon that
	 * the array form adds.
	 */
	public void setCells(List<String> sCells, boolean addLabel){
		int n = sCells.size();
		cells = new CellKR08[n];
		int i = 0;
		for(String sCell: sCells){
			cells[i] = new CellKR08("label", new JLabel()); //$NON-NLS-1$
			cells[i].setText(sCell);
			i++;
		}
	}
	
	public void setTable(ITableKR08 table){
		this.table = table;
	}
	
	public int getLevel(){
		return this.level;
	}
	
	public boolean isCollapsable(){
		return this.isCollapsable;
	}
	
	public boolean isCollapsed(){
		return this.isCollapsed;
	}
	
	public boolean isVisible(){
		return this.isVisible;
	}
	
	public ICellKR08[] getCells(){
		return this.cells;
	}
	
	public ITableKR08 getTable(){
		return this.table;
	}
	
	// ------------------------------------------------------------------------
	private void setCollapseLabel(){
		if(isCollapsed){
			if(collapseIcon != null){
				collapseLabel.setIcon(collapseIcon);
			}
		} else {
			if(expandIcon != null){
				collapseLabel.setIcon(expandIcon);
			}
		}
	}
	
	private void setCollapseEventListener(){
		collapseLabel.addMouseListener(
				new MouseAdapter() {
					public void mousePressed(MouseEvent e){
						// setCollapsed also swaps the icon before the table rebuilds and repaints.
						setCollapsed(!isCollapsed);
						table.updateTable();
						table.getTable().validate();
						table.getTable().repaint();
					}
				}
			);
	}


}
