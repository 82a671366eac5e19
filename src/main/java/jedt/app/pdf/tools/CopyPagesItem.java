/*
 * Builds a Swing panel where the user picks a PDF file and a page range, then hands them to an
 * injected ICopyPagesAction. The setters store the action and a start folder. setApplicationItem
 * then creates the widgets, lays them out and wires two listeners. The setters must run first,
 * because the folder is copied into the text field and the chooser when the panel is built. Browse
 * fills the path field and shows the file's page count, read with PdfReader; run re-reads all
 * three fields and calls copyPagesViaWriter.
 */
package jedt.app.pdf.tools;

import com.lowagie.text.pdf.PdfReader;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import jedt.iAction.pdf.tools.ICopyPagesAction;
import jedt.iApp.pdf.tools.ICopyPagesItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.core.utils.resolver.PathResolver;

public class CopyPagesItem extends AbstractApplicationItem implements ICopyPagesItem {

    /**
     * These page bounds are parsed from the text fields on each run; they stay at Java's default
     * of 0 until run is first pressed.
     */
    private int pageStart;
    private int pageEnd;
    private String pdfFolderPath;
    private String pdfFilePath;

    private ICopyPagesAction copyPagesAction;

    JPanel copyItem;
    JLabel lPdfFolder;
    JLabel lPageStart;
    JLabel lPageEnd;
    JLabel lStatus;

    JTextField tfPageStart;
    JTextField tfPageEnd;
    JTextField tfPdfFilePath;

    JButton bRun;
    JButton bBrowse;

    @Override
    public void setCopyPagesAction(ICopyPagesAction copyPagesAction) {
        this.copyPagesAction = copyPagesAction;
    }

    @Override
    public void setPdfFolderPath(String pdfFolderPath) {
        // The folder is resolved through PathResolver relative to this class. The result becomes
        // both the initial text of the path field and the chooser's start directory.
        this.pdfFolderPath = PathResolver.getResourcePath(pdfFolderPath, this.getClass());
    }

    @Override
    public void setApplicationItem() {

        copyItem = new JPanel(new GridBagLayout());

        lPdfFolder = new JLabel("Select pdf file");
        lPageStart = new JLabel("First page");
        lPageEnd = new JLabel("Last page");
        lStatus = new JLabel("Status:");

        tfPdfFilePath = new JTextField(50);
        tfPdfFilePath.setText(pdfFolderPath);
        tfPageStart = new JTextField("1", 5);
        tfPageEnd = new JTextField("1", 5);

        bRun = new JButton("run");
        bRun.setBackground(Color.red);
        bBrowse = new JButton("browse");

        // The constraint arguments are gridx, gridy, gridwidth, gridheight, the two weights,
        // anchor, fill (0 is NONE), insets and internal padding. The widgets stack in rows 0 to 4,
        // with labels in column 0 and inputs in column 1.
        copyItem.add(lPdfFolder, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(30, 0, 0, 0), 0, 0));
        copyItem.add(bBrowse, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(10, 0, 0, 0), 0, 0));
        copyItem.add(tfPdfFilePath, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(10, 20, 0, 0), 0, 0));
        copyItem.add(lPageStart, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(30, 0, 0, 0), 0, 0));
        copyItem.add(tfPageStart, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(30, 20, 0, 0), 0, 0));
        copyItem.add(lPageEnd, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(20, 0, 0, 0), 0, 0));
        copyItem.add(tfPageEnd, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(20, 20, 0, 0), 0, 0));
        // The internal padding of 10 by 5 pixels makes the run button larger than its text alone
        // needs.
        copyItem.add(bRun, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(40, 0, 0, 0), 10, 5));
        copyItem.add(lStatus, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(40, 20, 0, 0), 0, 0));

        bRun.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Inside the anonymous listener, this.getClass() is the listener's own
                        // class rather than CopyPagesItem, so the path is resolved relative to
                        // that class.
                        pdfFilePath = PathResolver.getResourcePath(
                                tfPdfFilePath.getText(), this.getClass());

                        // Text that is not a number makes parseInt throw NumberFormatException.
                        // That ends the handler before the copy runs and leaves the status text
                        // unchanged.
                        pageStart = Integer.parseInt(tfPageStart.getText());
                        pageEnd = Integer.parseInt(tfPageEnd.getText());

                        copyPagesAction.copyPagesViaWriter(pdfFilePath, pageStart, pageEnd);
                        // The status is set only after copyPagesViaWriter returns, so an exception
                        // from the action leaves the previous status on screen.
                        lStatus.setText("Status: process completed");
                        repaint();
                    }
                });

        bBrowse.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {

                        JFileChooser fc = new JFileChooser(pdfFolderPath);
                        // select only pdf files
                        FileFilter filter = new FileFilter() {
                            @Override
                            public boolean accept(File f) {
                                // The suffix test is case-sensitive, so a file named A.PDF is not
                                // listed.
                                return f.getName().endsWith(".pdf");
                            }

                            @Override
                            public String getDescription() {
                                return null;
                            }
                        };
                        fc.setFileFilter(filter);
                        boolean returnVal = fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION;
                        if (returnVal) {
                            // The chosen file's absolute path is shown in the field, and run reads
                            // the path back from that field, so editing the text afterwards
                            // overrides the selection.
                            pdfFilePath = fc.getSelectedFile().getAbsolutePath();
                            tfPdfFilePath.setText(pdfFilePath);
                            // If the file can't be read, getNumPages returns -1 and the label
                            // reads "Status: num of pages = -1".
                            lStatus.setText("Status: num of pages = "+getNumPages());
                        }
                    }
                });
    }

    @Override
    public JPanel getPanel() {
        return copyItem;
    }

    //*** INTERNALS ********************************************************************************

    /**
     * @return number of pages of the selected pdf file, or -1 if it cannot be read
     */
    private int getNumPages() {
        // Opens the file in pdfFilePath with PdfReader and returns its page count; any exception
        // is printed and mapped to -1.
        try {
            PdfReader reader = new PdfReader(pdfFilePath);
            return reader.getNumberOfPages();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
