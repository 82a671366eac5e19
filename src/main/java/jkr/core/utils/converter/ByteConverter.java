/*
 * Packs ints into byte arrays and unpacks them in one of two ways. With two bytes per value, only
 * the low 16 bits are kept and they read back sign-extended. With four bytes, ByteBuffer is used
 * with the chosen byte order. The fixed two-byte methods always put the high byte first. The
 * methods taking bytePerInt and isBigEndian handle both widths and take the four-byte path for any
 * width other than 2.
 */
package jkr.core.utils.converter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteConverter {
	
	// note: the conversion cannot be reversed automatically when using two bytes instead of four (-> less range)
	//			the method byte2ToInt(byte[] b) returns a signed value
	
	public static byte[] intToByte2(int x) {
		// Keeps only the low 16 bits, high byte first: 300 (0x012C) gives [0x01, 0x2C], while
		// 70000 (0x11170) gives [0x11, 0x70], which reads back as 4464.
		byte[] b = new byte[2];
	    b[1] = (byte) (x & 0xFF);
	    b[0] = (byte) ((x >> 8) & 0xFF);

	    return b;
	}
	
	public static int byte2ToInt(byte[] b) {
        // The high byte is sign-extended when promoted from byte, and the low byte is masked to
        // 0..255, so [0xFF, 0xFE] gives -256 | 254 = -2.
        return  ((b[1] & 0xFF)) | ((b[0]) << 8);
	}
	
	public static int[] byte2ToIntArray(byte[] barray, int nbytes) {
		
		// After clamping, nbytes must be even; an odd count throws ArrayIndexOutOfBoundsException
		// on the final pair.
		nbytes = Math.min(nbytes, barray.length);
		
		int[] iarray = new int[nbytes/2];
		
		for (int i = 0; i < nbytes; i+=2) {
			iarray[i/2] = (barray[i + 1] & 0xFF) | ((barray[i]) << 8);
		}
		
		return iarray;
	}
	
	public static byte[] intToByte2Array(int[] iarray) {
		
		int n = iarray.length;
		byte[] barray = new byte[2*n];
		
		for (int i = 0; i < n; i++) {
			barray[2*i + 1] = (byte)(iarray[i] & 0xFF);
			barray[2*i] = (byte)((iarray[i] >> 8) & 0xFF);
		}
		
		return barray;
	}
	
	public static int[] byte2ToIntArray(byte[] barray) {
		
		int n = barray.length;
		// The array length must be even for the same reason.
		int[] iarray = new int[n/2];
		
		for (int i = 0; i < n; i+=2) {
			iarray[i/2] = (barray[i + 1] & 0xFF) | ((barray[i]) << 8);
		}
			
		return iarray;
	}
	
	public static byte[] intToByte4(int x, boolean isBigEndian) {
	    byte[] b = ByteBuffer.allocate(4).order(
	    								isBigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN).putInt(x).array();
	    return b;
	}
	
	public static int byte4ToInt(byte[] b, boolean isBigEndian) {
		return ByteBuffer.wrap(b).order(
						isBigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN).getInt();
	}
	
	public static int[] byte4ToIntArray(byte[] barray, boolean isBigEndian) {
		
		int n = barray.length;
		// The length must be a multiple of 4; a shorter tail makes the copy below run past the
		// end.
		int[] iarray = new int[n/4];
			
		for (int i = 0; i < n; i+=4) {
			byte[] b = new byte[4];
			b[0] = barray[i];
			b[1] = barray[i+1];
			b[2] = barray[i+2];
			b[3] = barray[i+3];
			
			iarray[i/4] = ByteBuffer.wrap(b).order(
												isBigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN).getInt();
		}
			
		return iarray;
	}
	
	public static byte[] intToByte4Array(int[] iarray, boolean isBigEndian) {
		
		int n = iarray.length;
		byte[] barray = new byte[4*n];
		
		for (int i = 0; i < n; i++) {
			byte[] b = ByteBuffer.allocate(4).order(isBigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN
					).putInt(iarray[i]).array();
			barray[4*i + 0] = b[0];
			barray[4*i + 1] = b[1];
			barray[4*i + 2] = b[2];
			barray[4*i + 3] = b[3];			
		}
		
		return barray;
	}
	
	// comprises operations from previous four methods
	
	public static int byteToInt(byte[] barray, int bytePerInt, boolean isBigEndian) {  // either 4 or 2 bytes as for an int
		// Note: if bytePerInt = 2, then only the first two bytes are taken
		
		if (bytePerInt == 2) {
			
			byte LSB = isBigEndian?barray[1]:barray[0];
			byte MSB = isBigEndian?barray[0]:barray[1];
			
			// The cast to short keeps the sign, so little-endian [0xFE, 0xFF] gives -2 and [0x34,
			// 0x12] gives 4660.
			short s = (short)((MSB << 8) | (0xff & LSB));
			
			int i = (int)s;
			return i;
		}
		
		// Any other bytePerInt reads the first four bytes; fewer than four throws
		// BufferUnderflowException.
		return ByteBuffer.wrap(barray).order(isBigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN).getInt();
	}
	
	public static byte[] intToByte(int i, int bytePerInt, boolean isBigEndian) {  // either 4 or 2 bytes as for an int
		// Note: if bytePerInt = 2, then the int is truncated to a short and only 2 bytes are returned
		
		byte[] b = new byte[bytePerInt];
		
		if (bytePerInt == 2) {
			
			short s = (short) i;
			
			byte LSB = (byte) (s >>> 0);
		    // s is widened with its sign before the shift, but the byte cast keeps only bits 8 to
		    // 15, so -2 yields MSB 0xFF and LSB 0xFE.
		    byte MSB = (byte) (s >>> 8);
		    
		    b[0] = isBigEndian?MSB:LSB;
		    b[1] = isBigEndian?LSB:MSB;
			
			return b;
		}
		// This path returns a new 4-byte array instead of b, so the result has four bytes whenever
		// bytePerInt is not 2.
		return ByteBuffer.allocate(4).order(isBigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN).putInt(i).array();
	}

	public static int[] byteToIntArray(byte[] barray, int bytePerInt, boolean isBigEndian) {

		int n = barray.length;
		short[] sarray = new short[n/bytePerInt];
		int[] iarray = new int[n/bytePerInt];
		
		// The length of barray must be a multiple of bytePerInt. The else branch reads four bytes
		// per step, so it expects bytePerInt 4.
		for (int i = 0; i < n; i+=bytePerInt) {
			
			int j = i/bytePerInt;
			
			if (bytePerInt == 2) {
				byte LSB = isBigEndian?barray[i+1]:barray[i+0];
				byte MSB = isBigEndian?barray[i+0]:barray[i+1];
				
				sarray[j] = (short)((MSB << 8) | (0xff & LSB));
				iarray[j] = (int)sarray[j];
			} else {
		
				byte[] b = new byte[4];
				b[0] = barray[i+0];
				b[1] = barray[i+1];
				b[2] = barray[i+2];
				b[3] = barray[i+3];
				
				iarray[j] = ByteBuffer.wrap(b).order(isBigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN).getInt();
			}
		}
			
		return iarray;
	}
	
	public static byte[] intToByteArray(int[] iarray, int bytePerInt, boolean isBigEndian) {
		
		int n = iarray.length;
		byte[] barray = new byte[bytePerInt*n];
		
		for (int i = 0; i < n; i++) {
			
			if (bytePerInt == 2) {
				
				short s = (short) iarray[i];
				
				byte LSB = (byte) (s >>> 0);
			    byte MSB = (byte) (s >>> 8);
			    
			    barray[2*i + 0] = isBigEndian?MSB:LSB;
				barray[2*i + 1] = isBigEndian?LSB:MSB;
			} else {
		
				byte[] b = ByteBuffer.allocate(4).order(isBigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN
						).putInt(iarray[i]).array();
				// Offsets use 4*i while the buffer holds bytePerInt*n bytes, so this branch needs
				// bytePerInt 4.
				barray[4*i + 0] = b[0];
				barray[4*i + 1] = b[1];
				barray[4*i + 2] = b[2];
				barray[4*i + 3] = b[3];	
			}
			
		}
		
		return barray;
	}

}
