/*
 * Converts between strings and bytes with one charset shared by all callers. It is cp1251 until
 * setCharset replaces it, and the change affects every later call.
 */
package jedt.w3.lib.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class Encoder {
	
	private static Charset charset = Charset.forName("cp1251");

	public static void setCharset(String charsetName){
		charset = Charset.forName(charsetName);
	}
	
	public static byte[] encodeString(String response){
		  ByteBuffer buf = charset.encode(response);
		  // only the encoded bytes, not the whole backing array
		  byte[] bytes = new byte[buf.remaining()];
		  buf.get(bytes);
		  return bytes;
	}
	
	public static String decodeData(byte[] data){
		ByteBuffer buf = ByteBuffer.wrap(data);
		// Malformed or unmappable bytes become the charset's replacement characters rather than
		// raising an error.
		CharBuffer cbuf = charset.decode(buf);
		return cbuf.toString();
	}
}
