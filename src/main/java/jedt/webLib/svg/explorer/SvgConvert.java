package jedt.webLib.svg.explorer;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.JPEGTranscoder;
import org.apache.batik.transcoder.image.PNGTranscoder;

/**
 * Converts SVG images into other formats using
 * the Batik Java SVG Library. 
 * You can e.g. render it as PNG with any dimension.
 */
public class SvgConvert {

	/**
	 * Exactly one of sourceurl and sourcefile is set, depending on the constructor; toPNG and
	 * toJPEG read only sourcefile, toPNGUrl reads only sourceurl.
	 */
	private URL sourceurl  = null;
	private File sourcefile = null;
	private Dimension dim = null;

	/**
	 * Construct with the source file to be loaded and the 
	 * target size at which the image is rendered.
	 * @param f SVG source file 
	 * @param d Size of the rendered picture.
	 */
	public SvgConvert(File f, Dimension d) {
		sourcefile=f;
		dim = d;
	}

	/**
	 * Construct with the source URL to be loaded and the 
	 * target size at which the image is rendered.
	 * @param u SVG source URL
	 * @param d Size of the rendered picture.
	 */
	public SvgConvert(URL u, Dimension d) {
		sourceurl=u;
		dim = d;
	}

	/**
	 * 
	 * Convert the source SVG from file to PNG with the 
	 * configured dimension.
	 * 
	 * @return PNG Image in the size as configured. 
	 * @throws TranscoderException
	 * @throws IOException
	 */
	public ImageIcon toPNG() throws TranscoderException, IOException {

		   // Throws NullPointerException when the instance was built from a URL, since sourcefile
		   // is then null.
		   if (!sourcefile.exists()) {
			throw new FileNotFoundException("SVG Icon file not found " + sourcefile);
		}

		// Create a PNG transcoder.
		PNGTranscoder t = new PNGTranscoder();

		// Set the transcoding hints.
		t.addTranscodingHint(PNGTranscoder.KEY_WIDTH,	new Float(dim.getWidth()));
		// Dimension returns doubles; they are narrowed to Float because the transcoder keys expect
		// Float values.
		t.addTranscodingHint(PNGTranscoder.KEY_HEIGHT,	new Float(dim.getHeight()));

		// Create the transcoder input.
		String svgURI = sourcefile.toURI().toURL().toString();
		// Batik is given a file URI string rather than a path, so relative references inside the
		// SVG resolve against the file's directory.
		TranscoderInput input = new TranscoderInput(svgURI);

		// Create the transcoder output.
		ByteArrayOutputStream ostream = new ByteArrayOutputStream();
		TranscoderOutput output = new TranscoderOutput(ostream);

		// Save the image.
		t.transcode(input, output);

		// Flush and close the stream.
		ostream.flush();
		// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray still
		// returns the full image afterwards.
		ostream.close();
		
		// return the converted Image
		return new ImageIcon(ostream.toByteArray());

	}
	
	/**
	 * 
	 * Convert the source SVG from an url to PNG with the
	 * configured dimension.
	 * 
	 * @return PNG Image in the size as configured. 
	 * @throws TranscoderException
	 * @throws IOException
	 */
	public ImageIcon toPNGUrl() throws TranscoderException, IOException {

		// Create a PNG transcoder.
		PNGTranscoder t = new PNGTranscoder();

		// Set the transcoding hints.
		t.addTranscodingHint(PNGTranscoder.KEY_WIDTH,	new Float(dim.getWidth()));
		// Both width and height are set, so the output has exactly the configured size, for
		// example 32x32.
		t.addTranscodingHint(PNGTranscoder.KEY_HEIGHT,	new Float(dim.getHeight()));

		// Create the transcoder input.
		TranscoderInput input = new TranscoderInput(sourceurl.toString());

		// Create the transcoder output.
		ByteArrayOutputStream ostream = new ByteArrayOutputStream();
		TranscoderOutput output = new TranscoderOutput(ostream);

		// Save the image.
		t.transcode(input, output);

		// Flush and close the stream.
		ostream.flush();
		ostream.close();
		
		// return the converted Image
		return new ImageIcon(ostream.toByteArray());

	}
	
	/**
	 * 
	 * Convert the source SVG to a JPEG with the configured dimension.
	 * 
	 * @return JPEG Image in the size as configured. 
	 * @throws TranscoderException
	 * @throws IOException
	 */
	public ImageIcon toJPEG() throws TranscoderException, IOException {

	   // Create a JPEG transcoder
	   JPEGTranscoder t = new JPEGTranscoder();

	   // Set the transcoding hints.
	   t.addTranscodingHint(JPEGTranscoder.KEY_WIDTH,	new Float(dim.getWidth()));
	   t.addTranscodingHint(JPEGTranscoder.KEY_HEIGHT,	new Float(dim.getHeight()));
	   
	   // JPEG quality ranges from 0 to 1; 0.8 trades some detail for a smaller image.
	   t.addTranscodingHint(JPEGTranscoder.KEY_QUALITY, new Float(.8));

	   // Create the transcoder input.
	   String svgURI = sourcefile.toURI().toURL().toString();
	   TranscoderInput input = new TranscoderInput(svgURI);

	   // Create the transcoder output.
	   ByteArrayOutputStream ostream = new ByteArrayOutputStream();
	   TranscoderOutput output = new TranscoderOutput(ostream);

	   // Save the image.
	   t.transcode(input, output);

	   // Flush and close the stream.
	   ostream.flush();
	   // The bytes are read after close; this works for the same reason as in toPNG.
	   ostream.close();
	   
	   // return the converted Image
	   return new ImageIcon(ostream.toByteArray());
	   
	}
	

}
