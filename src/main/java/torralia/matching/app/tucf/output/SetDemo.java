/*
 * Builds a modeless parameter dialog for a matching demo: its menu bar opens sub-dialogs for
 * worker and firm weights, the surplus matrix, auction parameters and agent counts, and its own
 * done button resets the demo and hides the dialog. Each sub-dialog reads current values through
 * DemoInterface, shows them in text fields and shows itself from its constructor. On done it
 * writes the parsed values back and hides. Weights and surplus are written into the arrays the
 * getters return, while auction parameters and agent counts go through setters. Field initializers
 * build the menus, and the constructor calls addControls once to wire the listeners.
 */
package torralia.matching.app.tucf.output;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dalnero.lib.math.algebra.matrix.old.RMatrix;

/**
*  dialog window for setting the number of workers, number of firms, surplus
*  matrix, increment, and number of iterations.
*/

public class SetDemo extends JDialog {
    JComponent parent;
    /**
     * Demo whose state every dialog here reads and writes.
     */
    DemoInterface parentI;
    JMenuBar menuBar = new JMenuBar();
    JPanel center = new JPanel(new GridBagLayout());
    JPanel south = new JPanel(new GridBagLayout());
    /**
     * Field initializers run in textual order, so menuBar must be declared above these menu fields
     * and each menu above its items.
     */
    private JMenu weightsMenu=createJMenu(menuBar,"weights",'d');
    private JMenuItem workerWeightsItem=createJMenuItem(weightsMenu,"workers' types weights",'o',"set the weights of workers types");
    private JMenuItem firmWeightsItem=createJMenuItem(weightsMenu,"firms' types weights",'o',"set the weights of firms types");
    private JMenu surplusMenu=createJMenu(menuBar,"surplus",'s');
    private JMenuItem setSurplusItem=createJMenuItem(surplusMenu,"Set",'s',"surplus matrix");
    private JMenu auctionMenu=createJMenu(menuBar,"auction",'a');
    private JMenuItem auctionItem=createJMenuItem(auctionMenu,"Set",'s',"auction parameters");
    private JMenu numagentsMenu=createJMenu(menuBar,"number of agents",'a');
    private JMenuItem numagentsItem=createJMenuItem(numagentsMenu,"Set",'s',"set the number of agents");
    JButton done = new JButton("done");
    
    /**
     * Adds the item with a separator after it, so every item in these menus is followed by one.
     */
    public JMenuItem createJMenuItem(JMenu menu,String text,int mnemonic,String tip) {
	JMenuItem item=new JMenuItem(text);
	item.setMnemonic(mnemonic);
	item.setToolTipText(tip);
	menu.add(item);
	menu.addSeparator();
	return item;
    }
    public JMenu createJMenu(JComponent container,String text,int mnemonic) {
	JMenu menu=new JMenu(text);
	menu.setMnemonic(mnemonic);
	container.add(menu);
	// Only a JMenu container gets a separator; for the JMenuBar used here the cast throws
	// ClassCastException, which is swallowed.
	try { ((JMenu)container).addSeparator();}catch(Exception e){}
	return menu;
    }
    /**
     * Each call adds another set of listeners, so it must run only once: a second call would make
     * one press open two dialogs and make done call reset twice.
     */
    public void addControls() {
	done.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// reset runs before hiding, so the demo is reset after any values the sub-dialogs have
		// written.
		parentI.reset();
		setVisible(false);
	    }
	});
	workerWeightsItem.addMouseListener(new MouseListener(){
      public void mouseClicked(MouseEvent e){}
      public void mouseEntered(MouseEvent e){}
      public void mouseExited(MouseEvent e){}
      // Menu items react to a mouse press rather than to an action event; each press builds and
      // shows a new dialog.
      public void mousePressed(MouseEvent e) {
	  new EnterWeightsDialog(SetDemo.this,'w');
      }
      public void mouseReleased(MouseEvent e){}
  });
	firmWeightsItem.addMouseListener(new MouseListener(){
      public void mouseClicked(MouseEvent e){}
      public void mouseEntered(MouseEvent e){}
      public void mouseExited(MouseEvent e){}
      public void mousePressed(MouseEvent e) {
	  new EnterWeightsDialog(SetDemo.this,'f');
      }
      public void mouseReleased(MouseEvent e){}
  });
	setSurplusItem.addMouseListener(new MouseListener(){
      public void mouseClicked(MouseEvent e){}
      public void mouseEntered(MouseEvent e){}
      public void mouseExited(MouseEvent e){}
      public void mousePressed(MouseEvent e) {
	  new SurplusDialog(SetDemo.this);
      }
      public void mouseReleased(MouseEvent e){}
  });
	auctionItem.addMouseListener(new MouseListener(){
      public void mouseClicked(MouseEvent e){}
      public void mouseEntered(MouseEvent e){}
      public void mouseExited(MouseEvent e){}
      public void mousePressed(MouseEvent e) {
	  new AuctionDialog(SetDemo.this);
      }
      public void mouseReleased(MouseEvent e){}
  });
	numagentsItem.addMouseListener(new MouseListener(){
      public void mouseClicked(MouseEvent e){}
      public void mouseEntered(MouseEvent e){}
      public void mouseExited(MouseEvent e){}
      public void mousePressed(MouseEvent e) {
	  new NumAgentsDialog(SetDemo.this);
      }
      public void mouseReleased(MouseEvent e){}
  });
    }
    class EnterWeightsDialog extends JDialog {
	double[] weights;
	JTextField fields[];
	JPanel center = new JPanel(new GridBagLayout());
	JPanel south = new JPanel();
	JButton done = new JButton("done");
	RMatrix md = new RMatrix();
	SetDemo setdemo;
	char type;
	/**
	 * Kind 'w' edits worker weights and any other char edits firm weights; column i holds label
	 * i+1 above the field for weight i.
	 */
	public EnterWeightsDialog(Component parent,char kind) {
	    setSize(300,200);
	    setdemo=(SetDemo)parent;
	    type=kind;
			if (kind=='w'){
			setTitle("workers weights");
			weights=setdemo.parentI.getWeights('w');
			} else {
			 setTitle("firms weights");
			 weights=setdemo.parentI.getWeights('f');
			}
			// dim is fixed by the array read here, so three weights give fields 0 to 2 under
			// labels 1 to 3.
			int dim = weights.length;
	    fields= new JTextField[dim];
	    
	    for (int i=0;i<dim;i++){
				fields[i] = new JTextField(md.toString(weights[i],5),4);
				center.add(new JLabel(""+(i+1)),new GridBagConstraints(i, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
				center.add(fields[i],new GridBagConstraints(i, 1, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
      }
			south.add(done);
			done.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    // The weights are fetched again and the parsed values are written into that array element
	    // by element; setWeights is not called.
	    double[] w;
	  if (type=='w')
	     w=setdemo.parentI.getWeights('w');
	  else
	     w=setdemo.parentI.getWeights('f');
 	    for (int i=0;i<weights.length;i++) {
		// A field that fails to parse leaves its weight unchanged, while the other fields are
		// still written.
		try {
		if (type=='w')
      w[i]=Double.parseDouble(fields[i].getText());
      else
      w[i]=Double.parseDouble(fields[i].getText());
    } catch (NumberFormatException e1) { }}
    setVisible(false);
	    }});
			getContentPane().add(center,BorderLayout.CENTER);
			getContentPane().add(south,BorderLayout.SOUTH);
			setLocationRelativeTo(parent);
		    // A JDialog built without an owner is modeless, so showing it here returns at once and
		    // the constructor finishes.
		    setVisible(true);
		    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				}
	}
    class SurplusDialog extends JDialog {
	 
	JTextField fields[][];
	JPanel center = new JPanel(new GridBagLayout());
	JPanel south = new JPanel();
	JButton done = new JButton("done");
	RMatrix md = new RMatrix();
	SetDemo setdemo;
	
	public SurplusDialog(Component parent) {
	    setSize(400,400);
	    setTitle("surplus matrix");
	    getContentPane().setLayout(new BorderLayout());
	    
	    setdemo = (SetDemo) parent;
	    double[][] s = setdemo.parentI.getSurplus();

	    // Rows of the surplus are workers and columns are firms; s[0] is read for the firm count,
	    // so the matrix needs at least one row.
	    int nw = s.length;
	    int nf = s[0].length;
	    fields= new JTextField[nw][nf];
	   
	    // Worker numbers 1..nw head columns 1..nw and firm numbers 1..nf label rows 1..nf, leaving
	    // cell (0,0) empty.
	    for (int i=1;i<=nw;i++)
					center.add(new JLabel(""+i),new GridBagConstraints(i, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
	    for (int j=1;j<=nf;j++)
					center.add(new JLabel(""+j),new GridBagConstraints(0, j, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
	   
	    for (int i=0;i<nw;i++){
		for(int j=0;j<nf;j++) {
		    fields[i][j]=new JTextField(""+md.toString(s[i][j],5),4);
		    // Entry s[i][j] sits at column i+1, row j+1, so workers run across and firms run down:
		    // s[0][2] appears in column 1, row 3.
		    center.add(fields[i][j],new GridBagConstraints(i+1, j+1, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
				}
			}
	    done.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // The surplus is read again and edited in place, and its current dimensions bound the
		    // loops.
		    double[][] s = setdemo.parentI.getSurplus();
		    for (int i=0;i<s.length;i++){
					for (int j=0;j<s[0].length;j++) {
						// Text that isn't a number keeps the old entry.
						try {
							s[i][j]=Double.parseDouble(fields[i][j].getText());
								
						}catch (NumberFormatException e1) { }
					}
		    }
		setVisible(false);
				}
	    });
      getContentPane().add(center,BorderLayout.CENTER);
      south.add(done);
      getContentPane().add(south,BorderLayout.SOUTH);
      setLocationRelativeTo(parent);
      setVisible(true);
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	}
    }
    class  AuctionDialog extends JDialog {
	SetDemo setdemo;
	JPanel center = new JPanel();
	JPanel south = new JPanel();
	JTextField inc;
	JTextField num_iter;
	JButton done = new JButton("done");
	public AuctionDialog(Component parent) {
	    setSize(200,200);
	    setTitle("auction parameters");
	    setdemo=(SetDemo) parent;
	    RMatrix md = new RMatrix();
	    center.setLayout(new GridBagLayout());
	    getContentPane().setLayout(new BorderLayout());
	    
	    // info[0] is the increment and info[1] the number of iterations, both held as doubles.
	    double[] info = setdemo.parentI.getAuctionParameters();
	    inc =new JTextField(md.toString(info[0],6),6);
	    num_iter = new JTextField(md.toString(info[1],7),7);
	    
	    center.add(new JLabel("increment"),new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
	       center.add(new JLabel("number iterations"),new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
		     center.add(inc,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
		       center.add(num_iter,new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
	    
	    done.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // Both values are parsed before setAuctionParameters is called, so if either fails
		    // nothing is set: 0.5 with abc leaves both parameters as they were, and the dialog
		    // still hides.
		    try {
			double[] out = new double[2];
			out[0]=Double.parseDouble(inc.getText());
			// The iteration count is parsed as a double, so 100 becomes 100.0.
			out[1]=Double.parseDouble(num_iter.getText());
			setdemo.parentI.setAuctionParameters(out);
		    }
		    catch(NumberFormatException e1) {}
				setVisible(false);
			}
	    });
		getContentPane().add(center,BorderLayout.CENTER);
		south.add(done);
		getContentPane().add(south,BorderLayout.SOUTH);
		setLocationRelativeTo(parent);
		setVisible(true);
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	}
    }
    class  NumAgentsDialog extends JDialog {
	SetDemo setdemo;
	JPanel center = new JPanel();
	JPanel south = new JPanel();
	JTextField num_workers;
	JTextField num_firms;
	JButton done = new JButton("done");
	public NumAgentsDialog(Component parent) {
	    setSize(200,200);
	    setTitle("number of agents");
	    setdemo=(SetDemo) parent;
	    RMatrix md = new RMatrix();
	    center.setLayout(new GridBagLayout());
	    getContentPane().setLayout(new BorderLayout());
	    
	    // Counts start from the surplus matrix: its row count for workers and its first row's
	    // length for firms.
	    num_workers =new JTextField(""+setdemo.parentI.getSurplus().length,4);
	    num_firms =new JTextField(""+setdemo.parentI.getSurplus()[0].length,4);
	    
	    center.add(new JLabel("num of workers"),new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
	    center.add(new JLabel("num of firms"),new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
		     center.add(num_workers,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
		       center.add(num_firms,new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,10,10,10),0,0));
	    
	    done.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // out[0] holds workers and out[1] firms; a non-integer in either field, such as 2.5,
		    // skips setNumberAgents entirely and still hides the dialog.
		    try {
			int[] out = new int[2];
			out[0]=Integer.parseInt(num_workers.getText());
			out[1]=Integer.parseInt(num_firms.getText());
			setdemo.parentI.setNumberAgents(out);
		    }
		    catch(NumberFormatException e1) {}
				setVisible(false);
			}
	    });
		getContentPane().add(center,BorderLayout.CENTER);
		south.add(done);
		getContentPane().add(south,BorderLayout.SOUTH);
		setLocationRelativeTo(parent);
		setVisible(true);
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	}
    }
    
    /**
     * Lays out the menu bar, an empty center panel and the done button, places the dialog relative
     * to the parent and wires the controls; it does not show itself, so the caller must make it
     * visible.
     */
    public SetDemo(JComponent parentComponent,DemoInterface demo) {
	setTitle("set parameters");
	this.parent=parentComponent;
	this.parentI=demo;
	setSize(250,150);
	this.getContentPane().setLayout(new BorderLayout());
	setLocationRelativeTo(parentComponent);
	
	getContentPane().add(center,BorderLayout.CENTER);
	getContentPane().add(menuBar,BorderLayout.NORTH);
	getContentPane().add(south,BorderLayout.SOUTH);
	south.add(done);
	addControls();
    }
}
