package jbridge.excel.org.boris.xlloop.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jbridge.excel.org.boris.xlloop.xloper.XLArray;
import jbridge.excel.org.boris.xlloop.xloper.XLBool;
import jbridge.excel.org.boris.xlloop.xloper.XLError;
import jbridge.excel.org.boris.xlloop.xloper.XLInt;
import jbridge.excel.org.boris.xlloop.xloper.XLMissing;
import jbridge.excel.org.boris.xlloop.xloper.XLNil;
import jbridge.excel.org.boris.xlloop.xloper.XLNum;
import jbridge.excel.org.boris.xlloop.xloper.XLObject;
import jbridge.excel.org.boris.xlloop.xloper.XLSRef;
import jbridge.excel.org.boris.xlloop.xloper.XLString;
import jbridge.excel.org.boris.xlloop.xloper.XLoper;

/**
 * Binary form of the values on the wire, the same in both directions. Each value is one type byte
 * (the XLoper type code) followed by its payload, big-endian:
 * <ul>
 * <li>num: 8-byte double; int: 4-byte int; bool: 1 byte (0 or 1); err: 4-byte error code;</li>
 * <li>str: 4-byte length then that many UTF-8 bytes;</li>
 * <li>multi: 4-byte rows, 4-byte columns, then rows*columns values row by row;</li>
 * <li>sref: 4-byte first column, last column, first row, last row;</li>
 * <li>object: the handle under which the server keeps the object, as a str payload;</li>
 * <li>missing, nil: no payload.</li>
 * </ul>
 * A request is the function name (a str value), the argument count (an int value) and the
 * arguments; the answer is one value.
 */
public class BinaryCodec {

	public static void encode(XLoper x, OutputStream os) throws IOException {
		// A DataOutputStream passed in is used as is, so the caller's stream object writes the
		// bytes.
		DataOutputStream out = os instanceof DataOutputStream ? (DataOutputStream) os : new DataOutputStream(os);
		// null is sent as nil, so the reader always finds a type byte.
		write(x == null ? XLNil.NIL : x, out);
		// Flushed so the value leaves any buffer before the peer waits for it.
		out.flush();
	}

	public static XLoper decode(InputStream is) throws IOException {
		DataInputStream in = is instanceof DataInputStream ? (DataInputStream) is : new DataInputStream(is);
		return read(in);
	}

	/** Writes a request: function name, argument count, arguments. */
	public static void encodeRequest(String name, XLoper[] args, OutputStream os) throws IOException {
		DataOutputStream out = os instanceof DataOutputStream ? (DataOutputStream) os : new DataOutputStream(os);
		write(new XLString(name), out);
		// The count is sent as a full int value, type byte included, so the reader decodes it with
		// read.
		write(new XLInt(args.length), out);
		for (XLoper arg : args)
			write(arg == null ? XLNil.NIL : arg, out);
		out.flush();
	}

	private static void write(XLoper x, DataOutputStream out) throws IOException {
		// writeByte keeps only the low 8 bits of the type code.
		out.writeByte(x.type);
		switch (x.type) {
		case XLoper.xlTypeNum:
			out.writeDouble(((XLNum) x).num);
			break;
		case XLoper.xlTypeStr:
			writeString(((XLString) x).str, out);
			break;
		case XLoper.xlTypeBool:
			out.writeByte(((XLBool) x).bool ? 1 : 0);
			break;
		case XLoper.xlTypeErr:
			out.writeInt(((XLError) x).err);
			break;
		case XLoper.xlTypeMulti:
			XLArray a = (XLArray) x;
			out.writeInt(a.rows);
			out.writeInt(a.columns);
			for (XLoper xi : a.array)
				write(xi == null ? XLNil.NIL : xi, out);
			break;
		case XLoper.xlTypeInt:
			out.writeInt(((XLInt) x).w);
			break;
		case XLoper.xlTypeSRef:
			XLSRef r = (XLSRef) x;
			out.writeInt(r.colFirst);
			out.writeInt(r.colLast);
			out.writeInt(r.rwFirst);
			out.writeInt(r.rwLast);
			break;
		case XLoper.xlTypeObject:
			// An object goes as String.valueOf its value, so null becomes "null". It comes back as
			// an XLObject holding that string, not as the original object.
			writeString(String.valueOf(((XLObject) x).getValue()), out);
			break;
		default:
			// missing and nil carry no payload
		}
	}

	private static XLoper read(DataInputStream in) throws IOException {
		// read returns -1 only at end of stream; that raises EOFException instead of being taken
		// as a type.
		int type = in.read();
		if (type < 0)
			throw new EOFException();
		switch (type) {
		case XLoper.xlTypeNum:
			return new XLNum(in.readDouble());
		case XLoper.xlTypeStr:
			return new XLString(readString(in));
		case XLoper.xlTypeBool:
			return new XLBool(in.readByte() != 0);
		case XLoper.xlTypeErr:
			return new XLError(in.readInt());
		case XLoper.xlTypeMulti:
			int rows = in.readInt();
			int cols = in.readInt();
			// The product is taken in long, so a header of 65536 x 65536 is not wrapped to 0 by
			// int overflow.
			long count = (long) rows * cols;
			if (rows < 0 || cols < 0 || count > Integer.MAX_VALUE)
				throw new IOException("Invalid array size " + rows + "x" + cols);
			// The list grows as values arrive instead of being sized from the header, so a large
			// claimed size costs memory only once the data actually arrives.
			List<XLoper> items = new ArrayList<XLoper>();
			// Nested arrays are read by recursion, one stack frame per level of nesting.
			for (long i = 0; i < count; i++)
				items.add(read(in));
			return new XLArray(rows, cols, items.toArray(new XLoper[items.size()]));
		case XLoper.xlTypeMissing:
			return XLMissing.MISSING;
		case XLoper.xlTypeNil:
			return XLNil.NIL;
		case XLoper.xlTypeInt:
			return new XLInt(in.readInt());
		case XLoper.xlTypeSRef:
			// Java evaluates arguments left to right, so the four ints are taken in the wire order
			// written above.
			return new XLSRef(in.readInt(), in.readInt(), in.readInt(), in.readInt());
		case XLoper.xlTypeObject:
			XLObject o = new XLObject();
			o.setValue(readString(in));
			return o;
		default:
			throw new IOException("Unknown value type " + type);
		}
	}

	private static void writeString(String s, DataOutputStream out) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		// The length counts UTF-8 bytes, not chars: "é" is 2 bytes.
		out.writeInt(b.length);
		out.write(b);
	}

	private static String readString(DataInputStream in) throws IOException {
		int len = in.readInt();
		if (len < 0)
			throw new IOException("Invalid string length " + len);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Reading in 8 KB chunks means a wrong length fails at end of stream instead of allocating
		// len bytes up front.
		byte[] buf = new byte[8192];
		while (len > 0) {
			int n = Math.min(len, buf.length);
			in.readFully(buf, 0, n);
			bos.write(buf, 0, n);
			len -= n;
		}
		return new String(bos.toByteArray(), StandardCharsets.UTF_8);
	}
}
