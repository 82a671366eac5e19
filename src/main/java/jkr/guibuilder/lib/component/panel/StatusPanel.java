/*
 * Shows a titled status box with a clock, a running flag, a progress bar and message lines,
 * refreshed about once a second from values read off an inspected object. The first startTimer
 * builds the components, fixing the layout and whether the status label and progress bar are
 * added. Each startTimer then runs a new StatusTimer on a daemon thread. Each tick posts work to
 * the Swing event thread, which reads the Message, Progress and Status values through
 * ObjectInspector and updates the display. stopTimer ends the latest timer's loop.
 */
package jkr.guibuilder.lib.component.panel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import jkr.annotations.thread.Message;
import jkr.annotations.thread.Progress;
import jkr.annotations.thread.Status;
import jkr.core.utils.inspector.ObjectInspector;
import jkr.guibuilder.iLib.component.panel.IStatusPanel;

public class StatusPanel implements IStatusPanel {
  
  // fields
  private StatusTimer timer; 
  private boolean messageVisible = true;
  private boolean progressVisible = true;
  private boolean statusVisible = true;
  private boolean isVerticalLayout = true;
  /**
   * Stops repeated startTimer calls from adding the components twice.
   */
  private boolean isSet = false;
  private Object inspectedObject;
  
  // components
  List<JLabel> messageLabelList;
  JLabel statusLabel;
  JLabel timerLabel;
  JProgressBar progressBar;  
  JPanel panel = new JPanel(new GridBagLayout());
  JPanel msgPanel;
  
  public StatusPanel() {
    panel.setBorder(BorderFactory.createTitledBorder("Status"));
  }
  
  @Override
  public void setMessageVisible(boolean messageVisible) {
    this.messageVisible = messageVisible;
  }

  @Override
  public void setProgressVisible(boolean progressVisible) {
    this.progressVisible = progressVisible;
  }

  @Override
  public void setStatusVisible(boolean statusVisible) {
    this.statusVisible = statusVisible;
  }

  @Override
  public void setLayout(boolean isVerticalLayout) {
    this.isVerticalLayout = isVerticalLayout;
  }
  
  @Override
  public void setInspectedObject(Object inspectedObject) {
    this.inspectedObject = inspectedObject;  
  }
  
  @Override
  public void setMessagePanel(JPanel msgPanel) {
    this.msgPanel = msgPanel;   
  }

  @Override
  public void startTimer() {
    if (!isSet) {
      setStatusPanel();   
      isSet = true;
    }
    
    // Each call replaces the field, so only the latest timer can be stopped; stopTimer needs this
    // call first.
    timer = new StatusTimer();
    Thread timerThread = new Thread(timer);
    // A daemon thread, so a running timer does not keep the JVM alive.
    timerThread.setDaemon(true);
    timerThread.start();   
  }

  @Override
  public void stopTimer() {
    // Only clears the flag; the thread sees it at its next loop check, up to about a second later.
    timer.setRunning(false);    
  }
  
  @Override
  public StatusTimer getTimer() {
    return timer;
  }
  
  @Override
  public JPanel getPanel() {
    return panel;
  }  
  
  private void setStatusPanel() {
    messageLabelList = new ArrayList<JLabel>();
    statusLabel = new JLabel();
    timerLabel = new JLabel();
    progressBar = new JProgressBar();
    progressBar.setPreferredSize(new Dimension(100, 10));
    
    timerLabel.setFont(new Font("Serif", Font.PLAIN, 12));
    statusLabel.setFont(new Font("Serif", Font.PLAIN, 12));
    // Both layouts place the timer, status and progress bar in column 0, rows 0 to 2, and differ
    // only in bottom and right insets.
    if (isVerticalLayout) {
      panel.add(timerLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
        new Insets(10,10,10,0), 0, 0));      
      if (statusVisible)
        panel.add(statusLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
          new Insets(10,10,10,10), 0, 0));      
      if (progressVisible)
        panel.add(progressBar, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
          new Insets(10,10,10,10), 0, 0));
    } else {
      panel.add(timerLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
          new Insets(10,10,0,0), 0, 0));
      if (statusVisible)
        panel.add(statusLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(10,10,0,0), 0, 0));
      if (progressVisible)
        panel.add(progressBar, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
          new Insets(10,10,0,0), 0, 0));      
    }    
  }
  
  /**
   * Shows the first Message value, one label per line, from row 3 down. Existing labels are
   * reused, and blanked when the new text has fewer lines. For example, with two labels and
   * "a\nb\nc", they become a and b, and a new label c goes in row 5. No message counts as "",
   * which split gives as one empty line.
   */
  private void setMessage() {
    // if "msgPanel" is not set, then the panel of this class is used.
    JPanel msgPanel = (this.msgPanel == null)?panel:this.msgPanel;
    
    List<Object> msgObjList = ObjectInspector.getAnnotaitedObjects(inspectedObject, Message.class);
    String message = (msgObjList.size() == 0) ? "" : (String)msgObjList.get(0); // a shortcut to take the first message
    String[] arrMessage = message.split("\n");
    int n = arrMessage.length;
            
    int i = 0;
    for (JLabel messageLabel : messageLabelList) {
      messageLabel.setText((i < n)?arrMessage[i]:"");
      i++;
    }
    for (int j = i; j < n; j++) {
      JLabel messageLabel = new JLabel(arrMessage[j]);
      messageLabel.setFont(new Font("Serif", Font.PLAIN, 12));
      // Labels join the list even when messages are hidden, so later ticks reuse them without
      // adding them to the panel.
      messageLabelList.add(messageLabel);
      if (isVerticalLayout) {
        if (messageVisible)
          msgPanel.add(messageLabel, new GridBagConstraints(0, 3+j, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets((j == 0)?10:5, 0, 0, 0), 0, 0));      
      } else {
        if (messageVisible)
          msgPanel.add(messageLabel, new GridBagConstraints(0, 3+j, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets((j == 0)?10:5, 0, 0, 0), 0, 0));
      }   
    }       
  }
  
  private void setProgress() {
    List<Object> msgObjList = ObjectInspector.getAnnotaitedObjects(inspectedObject, Progress.class);
    // Without a Progress value the bar shows 100; a found value is unboxed, so it must be an
    // Integer.
    int progress = (msgObjList.size() == 0) ? 100 : (int)msgObjList.get(0);  // a shortcut to take the first progress value
    progressBar.setValue(progress);
  }
  
  private void setStatus() {
    List<Object> msgObjList = ObjectInspector.getAnnotaitedObjects(inspectedObject, Status.class);
    boolean status = (msgObjList.size() == 0) ? false : (boolean)msgObjList.get(0);  // a shortcut to take the first status
    statusLabel.setText("isRunning = " + status);
  }  
  
  
  /**
   * Loops until setRunning(false), with a pause of about one second between updates.
   */
  public class StatusTimer implements Runnable, IStatusTimer {

    private boolean isRunning;

    private Date date;
    private DateFormat df;
    
    @Override
    public void run() {
      isRunning = true;
      date = new Date();
      df = new SimpleDateFormat("HH:mm:ss");

      while(isRunning) {
        date.setTime(System.currentTimeMillis());

        // Swing components are changed on the event thread, so the updates are posted there.
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            timerLabel.setText(df.format(date));          
            if (messageVisible)
              setMessage();
            if (progressVisible)  
              setProgress();
            if (statusVisible)
              setStatus();
          }
        });

        // An interrupt only cuts the sleep short; the loop runs on until isRunning is false.
        try { Thread.sleep(1000); } catch( InterruptedException e ) { ; }
      }
    }

    @Override
    public boolean isRunning() {
      return isRunning;
    }

    @Override
    public void setRunning(boolean isRunning) {
      this.isRunning = isRunning;
    }

  }

}
