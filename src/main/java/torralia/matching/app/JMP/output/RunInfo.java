/*
 * Shows live progress of a solver run. A timer thread started by start() wakes once a second,
 * reads the static progress fields of Solver and formats them. It then queues a Swing update that
 * sets the value labels and repacks and raises the owning frame. The loop ends when
 * Solver.terminated is seen, when stop() clears the thread field, or on interrupt.
 */
package torralia.matching.app.JMP.output;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import torralia.matching.app.gui.Style;
import torralia.matching.lib.economics.JMP.util.Solver;

public class RunInfo extends JPanel implements Runnable{

	public static int index = 0;
	
	long time = 0;
	/**
	 * Owner of the loop in run(); any other value, including null, makes a running loop exit at
	 * its next check.
	 */
	Thread Animator;
    JInternalFrame frame;  
    
	/**
	 * Row 0 holds the "running" caption spanning both columns; rows 1 to 4 pair a caption in
	 * column 0 with its value label in column 1.
	 */
	public RunInfo(JInternalFrame f){
		super();
		frame =f;
		this.setLayout(new GridBagLayout());
		setStyle();
		this.setBackground(Color.WHITE);
		this.add(lrun,new GridBagConstraints(0,0,2,1,0,0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5),
				0, 0));
		this.add(lnit,new GridBagConstraints(0,1,1,1,0,0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5),
				0, 0));
		this.add(NUM_ITER,new GridBagConstraints(1,1,1,1,0,0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5),
				0, 0));
		this.add(ltime,new GridBagConstraints(0,2,1,1,0,0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5),
				0, 0));
		this.add(TIME,new GridBagConstraints(1,2,1,1,0,0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5),
				0, 0));
		this.add(ledem,new GridBagConstraints(0,3,1,1,0,0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5),
				0, 0));
		this.add(EXCESS_DEM,new GridBagConstraints(1,3,1,1,0,0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5),
				0, 0));
		this.add(lW,new GridBagConstraints(0,4,1,1,0,0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5),
				0, 0));
		this.add(QVALUE,new GridBagConstraints(1,4,1,1,0,0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5),
				0, 0));
	}
		
	public void start(){
		time = 0;
		Animator = new Thread(this);
		Animator.start();
	}
	
	public void run(){
        // tm is an absolute deadline advanced 1000 ms per pass, so a late pass sleeps less and
        // ticks don't drift; max(0, …) prevents a negative sleep.
        long tm = System.currentTimeMillis();
        while (Thread.currentThread() == Animator) {  
	            time += 1000;
	            try {
	                tm += 1000;
	                Thread.sleep(Math.max(0, tm-System.currentTimeMillis()));
	            } catch (InterruptedException e) {  
	            	break;  
	            }
	            // Text is built off the event thread, and the labels are touched only inside
	            // invokeLater.
	            final String iterText = ""+Solver.NUM_PRICE_ITER;
	            final String timeText = longToString(time);
	            final String demText = doubleToString(Solver.SUM_EXCESS_DEMAND);
	            final String qvalText = doubleToString(Solver.QVALUE);
	            SwingUtilities.invokeLater(new Runnable(){
	            	public void run(){
	            		NUM_ITER.setText(iterText);
	            		TIME.setText(timeText);
	            		EXCESS_DEM.setText(demText);
	            		QVALUE.setText(qvalText);
	            		frame.pack();
	            		frame.toFront();
	            	}
	            });
	            // This tick's update is already queued, so the final values still appear before
	            // the loop exits at the next while check.
	            if(Solver.terminated){
	            	stop();
	            }
		}
	}
	
    public void stop() {  
        Animator = null;  
    }  

	/**
	 * Produces zero-padded hh:mm:ss with leftover milliseconds dropped: 3725000 gives h=1, then
	 * 125000 gives m=2, then 5000 gives s=5, so "01:02:05".
	 */
	public static String longToString(long t){
		if(t<0) return "00:00:00";
		long h = 1000*60*60; long m = 1000*60; long s = 1000; 
		int ih = (int)Math.floor((t+0.0)/h);
		t = t - h*ih;
		int im = (int)Math.floor((t+0.0)/m); 
		t = t - m*im;
		int is = (int)Math.floor((t+0.0)/s); 
		String time[] = new String[3];
		time[0] = ih+""; if(ih<10) time[0] = "0"+ih;
		time[1] = im+""; if(im<10) time[1] = "0"+im;
		time[2] = is+""; if(is<10) time[2] = "0"+is;
		
		return time[0]+":"+time[1]+":"+time[2];
	}
	
	// Up to four decimals, or a shortened mantissa plus exponent for values in scientific notation
	String doubleToString(double x){		
		String sx = x+"";
		int ind = sx.indexOf('E');
		if(ind==-1){
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(4);
			return nf.format(x).replace(',', '.');
		}
		String out = "";
		if (x<0){
			// Keeps sign, first digit and point, then the exponent: -1.25E-5 becomes "-1.E-5", and
			// the positive branch turns 1.25E-5 into "1.E-5".
			out = new String((x+"").substring(0,3))+sx.substring(ind);
		}else{
			out = new String((x+"").substring(0,2))+sx.substring(ind);
		}
		return out;
	}
	
	void setStyle(){
		lrun.setFont(Style.font01);
		ltime.setFont(Style.font01);
		lnit.setFont(Style.font01);
		ledem.setFont(Style.font01);
		lW.setFont(Style.font01);
		TIME.setFont(Style.font01);
		NUM_ITER.setFont(Style.font01);
		QVALUE.setFont(Style.font01);
		EXCESS_DEM.setFont(Style.font01);
	}
	
	JLabel lrun = new JLabel("running ...... ");
	JLabel ltime = new JLabel("time: ");
	JLabel lnit = new JLabel("num iterations: ");
	JLabel ledem = new JLabel("agg excess demand: ");
	JLabel lW = new JLabel("W value: ");
	/**
	 * Static, so all RunInfo instances share these labels; a Swing component has one parent, so a
	 * new panel takes them from an earlier one.
	 */
	public static JLabel TIME = new JLabel("0:00:00");
	public static JLabel NUM_ITER = new JLabel("0");
	public static JLabel EXCESS_DEM = new JLabel("");
	public static JLabel QVALUE = new JLabel("");

}
