// Stand-in for Minecraft 1.12.2's CompressedStreamTools: only the members this mod calls, with plain behaviour.
// The game's binary form for the tag types the mod uses: the root is type byte 10, its empty UTF name, then a
// compound, which is a run of (type byte, UTF name, value) ended by a 0 byte; the streamed methods gzip that, the
// file methods write it as is.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Reads and writes only byte, short, int, float, double, string, int array and compound tags, and
 * sets no nesting depth limit, where the game stops reading past a depth of 512.
 */
public class CompressedStreamTools
{
	public static NBTTagCompound func_74796_a(InputStream in) throws IOException
	{
		try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))))
		{
			return readRoot(data);
		}
	}

	public static void func_74799_a(NBTTagCompound compound, OutputStream out) throws IOException
	{
		try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out))))
		{
			writeRoot(compound, data);
		}
	}

	public static void func_74795_b(NBTTagCompound compound, File file) throws IOException
	{
		try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file))))
		{
			writeRoot(compound, data);
		}
	}

	public static NBTTagCompound func_74797_a(File file) throws IOException
	{
		if (!file.exists()) return null;
		try (DataInputStream data = new DataInputStream(new BufferedInputStream(new FileInputStream(file))))
		{
			return readRoot(data);
		}
	}

	private static void writeRoot(NBTTagCompound compound, DataOutput out) throws IOException
	{
		out.writeByte(10);
		out.writeUTF("");
		writeCompound(compound, out);
	}

	private static NBTTagCompound readRoot(DataInput in) throws IOException
	{
		if (in.readByte() != 10) throw new IOException("Root tag must be a compound");
		in.readUTF();
		return readCompound(in);
	}

	private static void writeCompound(NBTTagCompound compound, DataOutput out) throws IOException
	{
		for (Map.Entry<String, Object> e : compound.tags.entrySet())
		{
			Object v = e.getValue();
			// Any other value falls to type 11; the game also writes lists, longs and byte and
			// long arrays, none of which this stub's compound stores.
			int type = v instanceof Byte ? 1 : v instanceof Short ? 2 : v instanceof Integer ? 3 : v instanceof Float ? 5 : v instanceof Double ? 6 : v instanceof String ? 8 : v instanceof NBTTagCompound ? 10 : 11;
			out.writeByte(type);
			out.writeUTF(e.getKey());
			switch (type)
			{
				case 1: out.writeByte((Byte)v); break;
				case 2: out.writeShort((Short)v); break;
				case 3: out.writeInt((Integer)v); break;
				case 5: out.writeFloat((Float)v); break;
				case 6: out.writeDouble((Double)v); break;
				case 8: out.writeUTF((String)v); break;
				case 10: writeCompound((NBTTagCompound)v, out); break;
				default:
					int[] a = (int[])v;
					out.writeInt(a.length);
					for (int i : a) out.writeInt(i);
			}
		}
		out.writeByte(0);
	}

	private static NBTTagCompound readCompound(DataInput in) throws IOException
	{
		NBTTagCompound compound = new NBTTagCompound();
		for (int type; (type = in.readByte()) != 0;)
		{
			String key = in.readUTF();
			switch (type)
			{
				case 1: compound.tags.put(key, in.readByte()); break;
				case 2: compound.tags.put(key, in.readShort()); break;
				case 3: compound.tags.put(key, in.readInt()); break;
				case 5: compound.tags.put(key, in.readFloat()); break;
				case 6: compound.tags.put(key, in.readDouble()); break;
				case 8: compound.tags.put(key, in.readUTF()); break;
				case 10: compound.tags.put(key, readCompound(in)); break;
				case 11:
					int[] a = new int[in.readInt()];
					for (int i = 0; i < a.length; i++) a[i] = in.readInt();
					compound.tags.put(key, a);
					break;
				// Lists, longs and byte and long arrays fail here, where the game reads them.
				default: throw new IOException("Unknown tag type " + type);
			}
		}
		return compound;
	}
}
