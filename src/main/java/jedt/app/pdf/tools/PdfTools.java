/*
 * Starts the PDF tools program. It sets a look and feel, creates the application window and builds
 * the page-copy and images-to-PDF panels with their actions and default paths. It then styles both
 * panels, registers them under keys "1" and "2" and shows the window. The default paths live in
 * static fields that the constructor fills, so the PdfTools instance must be created before any
 * item reads them.
 */
package jedt.app.pdf.tools;

import java.util.Arrays;
import java.util.List;

import javax.swing.WindowConstants;

import jedt.action.pdf.tools.CopyPagesAction;
import jedt.action.pdf.tools.ImagesToPdfAction;
import jedt.iAction.pdf.tools.ICopyPagesAction;
import jedt.iAction.pdf.tools.IImagesToPdfAction;
import jedt.iApp.pdf.tools.ICopyPagesItem;
import jedt.iApp.pdf.tools.IImagesToPdfConverterItem;

import jkr.aspects.style.StyleAspect;
import jkr.aspects.style.StyleBasicAspect;
import jkr.core.app.AbstractApplication;
import jkr.core.utils.LookAndFeelManager;

public class PdfTools extends AbstractApplication {

    // application parameters
    private static int width = 720;
    /**
     * Frame size and margins in pixels, passed to setFrameSize once both items are added.
     */
    private static int height = 450;
    private static int xmargin = 50;
    private static int ymargin = 80;

    // parameters
    private static String imgFolderPath;
    private static String pdfFolderPath;
    private static String pdfFileName;
    private static List<String> imgFolderList;

    public PdfTools() {

        // The constructor reassigns the static defaults each time it runs. main depends on this:
        // pdfFolderPath and the other fields are null until new PdfTools() returns.
        imgFolderPath = "C:/Users/Administrator/AppData/Local/Mozilla/Firefox/Profiles/aculs5um.default/Cache/";
        pdfFolderPath = "resources/jkr/data/datalink/app/component/text/pdf";
        pdfFileName = "test.pdf";

        imgFolderList = Arrays.asList(
                "C:/Users/Administrator/AppData/Local/Mozilla/Firefox/Profiles/aculs5um.default/Cache/",
                "C:/Documents and Settings/sample.user/Local Settings/Application Data/Mozilla/Firefox/Profiles/87wdrxpf.default/Cache"
        );
    }

    public static void main(String[] args) {

        try {
            // Set super nice window decorations...
            LookAndFeelManager.setLookAndFeel(
                    "com.jgoodies.looks.plastic.Plastic3DLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }

        PdfTools pdfTools = new PdfTools();
        pdfTools.setTitle("PDF TOOLS");

        ICopyPagesAction copyPagesAction = new CopyPagesAction();
        ICopyPagesItem copyPagesItem = new CopyPagesItem();
        copyPagesItem.setTitle("page extractor");
        copyPagesItem.setTooltip("copy selected page range");
        copyPagesItem.setCopyPagesAction(copyPagesAction);
        copyPagesItem.setPdfFolderPath(pdfFolderPath);
        // Called after the action and folder are set, because building the panel copies the folder
        // into its path field and chooser.
        copyPagesItem.setApplicationItem();

        IImagesToPdfAction imagesToPdfAction = new ImagesToPdfAction();
        IImagesToPdfConverterItem imagesToPdfConverterItem = new ImagesToPdfConverterItem();
        imagesToPdfConverterItem.setTitle("img2pdf converter");
        imagesToPdfConverterItem.setTooltip("convert images in the selected folder to pdf");
        imagesToPdfConverterItem.setImagesToPdfAction(imagesToPdfAction);
        imagesToPdfConverterItem.setImgFolderList(imgFolderList);
        imagesToPdfConverterItem.setImgFolderPath(imgFolderPath);
        imagesToPdfConverterItem.setPdfFolderPath(pdfFolderPath);
        imagesToPdfConverterItem.setPdfFileName(pdfFileName);
        // Same order as above: every setter runs before the panel is built, because the combo box
        // and text fields are filled from these values only at build time.
        imagesToPdfConverterItem.setApplicationItem();

        // set styles to items
        StyleAspect styleAspect = new StyleBasicAspect();
        styleAspect.setStyle(copyPagesItem);
        styleAspect.setStyle(imagesToPdfConverterItem);

        // add item to application
        pdfTools.addApplicationItem("1", copyPagesItem);
        pdfTools.addApplicationItem("2", imagesToPdfConverterItem);

        // Add items to the frame
        pdfTools.setApplication();
        pdfTools.setFrameSize(width, height, xmargin, ymargin);
        // EXIT_ON_CLOSE ends the whole program when this window is closed.
        pdfTools.displayInSeparateFrame(true, WindowConstants.EXIT_ON_CLOSE);
    }
}
