/*
 * Builds a Swing panel that turns the images in a folder into one PDF file, or clears that folder,
 * passing both jobs to an injected IImagesToPdfAction. The setters store a list of suggested image
 * folders, the two folder paths, the file name and the action. setApplicationItem copies those
 * values into a combo box and text fields, so it must run after the setters. From then on the text
 * fields are the working state: each button handler re-reads and resolves them, the combo box only
 * writes into the image folder field, and the browse buttons write the chooser's result back into
 * the fields.
 */
package jedt.app.pdf.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jedt.iAction.pdf.tools.IImagesToPdfAction;
import jedt.iApp.pdf.tools.IImagesToPdfConverterItem;

import jkr.core.app.AbstractApplicationItem;
import jkr.core.utils.resolver.PathResolver;

public class ImagesToPdfConverterItem extends AbstractApplicationItem implements IImagesToPdfConverterItem {

    private String imgFolderPath;
    private String pdfFolderPath;
    private String pdfFileName;

    private IImagesToPdfAction imagesToPdfAction;

    /**
     * Starts as an empty list so the panel can be built without calling setImgFolderList; a list
     * passed in must not be null, or the loop in setApplicationItem fails.
     */
    private List<String> imgFolderList = new ArrayList<>();

    JPanel configPanel;
    JLabel lImgFolderSelect;
    JLabel lImgFolder;
    JLabel lPdfFolder;
    JLabel lPdfFile;

    JTextField tfImgFolder;
    JTextField tfPdfFolder;
    JTextField tfPdfFile;

    JComboBox cbImgFolder;
    JButton bRun;
    JButton bClearImgFolder;
    JButton bBrowseImgFolder;
    JButton bBrowsePdfFolder;

    @Override
    public void setImgFolderList(List<String> imgFolderList) {
        // Only setApplicationItem reads this list, so replacing it after the panel is built does
        // not change the combo box.
        this.imgFolderList = imgFolderList;
    }

    @Override
    public void setImgFolderPath(String imgFolderPath) {
        // Resolved through PathResolver relative to this class; the result becomes the initial
        // text of the image folder field.
        this.imgFolderPath = PathResolver.getResourcePath(imgFolderPath, this.getClass());
    }

    @Override
    public void setPdfFolderPath(String pdfFolderPath) {
        this.pdfFolderPath = PathResolver.getResourcePath(pdfFolderPath, this.getClass());
    }

    @Override
    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }

    @Override
    public void setImagesToPdfAction(IImagesToPdfAction imagesToPdfAction) {
        this.imagesToPdfAction = imagesToPdfAction;
    }

    @Override
    public void setApplicationItem() {

        configPanel = new JPanel(new GridBagLayout());

        lImgFolderSelect = new JLabel("Select image folder path");
        lImgFolder = new JLabel("Image folder path:");
        lPdfFolder = new JLabel("Pdf file folder path:");
        lPdfFile = new JLabel("Pdf file name:");

        cbImgFolder = new JComboBox();
        // Fixes the combo box at 610 by 20 pixels, whatever the length of its entries.
        cbImgFolder.setPreferredSize(new Dimension(610, 20));
        for (String path : imgFolderList) {
            cbImgFolder.addItem(path);
        }

        tfImgFolder = new JTextField(50);
        tfImgFolder.setText(imgFolderPath);
        tfPdfFolder = new JTextField(50);
        tfPdfFolder.setText(pdfFolderPath);
        tfPdfFile = new JTextField(25);
        tfPdfFile.setText(pdfFileName);

        bBrowseImgFolder = new JButton("browse");
        bBrowsePdfFolder = new JButton("browse");
        bClearImgFolder = new JButton("Clear image folder");
        bRun = new JButton("run");
        bRun.setBackground(Color.red);

        // The constraint arguments are gridx, gridy, gridwidth, gridheight, the two weights,
        // anchor, fill (0 is NONE), insets and internal padding. Each folder section puts a
        // two-column label above a browse button in column 0, with its text field in column 1.
        configPanel.add(lImgFolderSelect,    new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(10, 0, 0, 0), 0, 0));
        configPanel.add(cbImgFolder,         new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(10, 0, 0, 0), 0, 0));
        configPanel.add(lImgFolder,          new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(20, 0, 0, 0), 0, 0));
        configPanel.add(bBrowseImgFolder,    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(10, 0, 0, 0), 0, 0));
        configPanel.add(tfImgFolder,         new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(10,10, 0, 0), 0, 0));
        configPanel.add(lPdfFolder,          new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(20, 0, 0, 0), 0, 0));
        configPanel.add(bBrowsePdfFolder,    new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(10, 0, 0, 0), 0, 0));
        configPanel.add(tfPdfFolder,         new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(10,10, 0, 0), 0, 0));
        configPanel.add(lPdfFile,            new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(20,0, 0, 0), 0, 0));
        configPanel.add(tfPdfFile,           new GridBagConstraints(1, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(20,10, 0, 0), 0, 0));
        configPanel.add(bRun,                new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 0, new Insets(30, 0, 0, 0), 10, 5));
        // Anchored EAST across a two-column span, so the clear button sits at the right end of the
        // last row, apart from run.
        configPanel.add(bClearImgFolder,     new GridBagConstraints(1, 7, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, 0, new Insets(30, 0, 0, 0), 0, 0));

        bRun.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // All three values are read from the fields at click time, so typed edits,
                        // combo choices and browse results all take effect. The file name is
                        // passed as typed, without resolving. In this anonymous listener,
                        // this.getClass() is the listener's class.
                        imgFolderPath = PathResolver.getResourcePath(
                                tfImgFolder.getText(), this.getClass());
                        pdfFolderPath = PathResolver.getResourcePath(
                                tfPdfFolder.getText(), this.getClass());
                        pdfFileName = tfPdfFile.getText();
                        imagesToPdfAction.convertImagesToPdf(imgFolderPath, pdfFolderPath, pdfFileName);
                    }
                });

        bClearImgFolder.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        imgFolderPath = PathResolver.getResourcePath(
                                tfImgFolder.getText(), this.getClass());
                        // Only the image folder field is read here; the PDF folder and file name
                        // play no part in clearing.
                        imagesToPdfAction.clearImageFolder(imgFolderPath);
                    }
                });

        bBrowseImgFolder.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // Resolving the current text first makes the chooser open at the folder
                        // already shown; if the dialog is cancelled, the field keeps its text.
                        imgFolderPath = PathResolver.getResourcePath(
                                tfImgFolder.getText(), this.getClass());
                        JFileChooser fc = new JFileChooser(imgFolderPath);
                        // Because only directories can be selected, the approved choice is a
                        // folder, and its absolute path replaces the field's text.
                        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                        boolean returnVal = fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION;
                        if (returnVal) {
                            imgFolderPath = fc.getSelectedFile().getAbsolutePath();
                            tfImgFolder.setText(imgFolderPath);
                        }
                    }
                });

        bBrowsePdfFolder.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // Works the same way as the image folder browse, but on the PDF output
                        // folder field.
                        pdfFolderPath = PathResolver.getResourcePath(
                                tfPdfFolder.getText(), this.getClass());
                        JFileChooser fc = new JFileChooser(pdfFolderPath);
                        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                        boolean returnVal = fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION;
                        if (returnVal) {
                            pdfFolderPath = fc.getSelectedFile().getAbsolutePath();
                            tfPdfFolder.setText(pdfFolderPath);
                        }
                    }
                });

        // This listener is registered after the combo box is filled. When the first item is added,
        // the box selects it automatically, and registering later keeps that selection from
        // overwriting the configured image folder in tfImgFolder.
        cbImgFolder.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Copies the chosen entry into tfImgFolder only; nothing runs until run or
                        // clear reads that field.
                        String path = cbImgFolder.getSelectedItem().toString();
                        tfImgFolder.setText(path);
                    }
                });
    }

    @Override
    public JPanel getPanel() {
        return configPanel;
    }
}
