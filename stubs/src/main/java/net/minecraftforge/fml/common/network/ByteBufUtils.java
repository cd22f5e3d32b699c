// Stand-in for Forge 1.12.2's ByteBufUtils: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

// Strings are written as varint length + UTF-8, NBT as a flag byte, varint length and the
// bytes CompressedStreamTools writes, item stacks as their NBT.
public class ByteBufUtils
{
	private static void writeVarInt(ByteBuf to, int value)
	{
		while ((value & ~0x7F) != 0)
		{
			to.writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		to.writeByte(value);
	}

	private static int readVarInt(ByteBuf from)
	{
		int value = 0, shift = 0, b;
		do
		{
			if (shift > 28)
				throw new DecoderException("varint too long");
			b = from.readByte();
			value |= (b & 0x7F) << shift;
			shift += 7;
		}
		while ((b & 0x80) != 0);
		return value;
	}

	public static void writeUTF8String(ByteBuf to, String string)
	{
		// No length limit applies here, while Forge rejects a string whose byte length needs three
		// or more varint bytes.
		byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
		writeVarInt(to, bytes.length);
		to.writeBytes(bytes);
	}

	public static String readUTF8String(ByteBuf from)
	{
		byte[] bytes = new byte[readVarInt(from)];
		from.readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public static void writeTag(ByteBuf to, NBTTagCompound tag)
	{
		// Forge writes tags through PacketBuffer, a single zero byte for null, so this wire format
		// matches only this stub.
		to.writeBoolean(tag != null);
		if (tag == null)
			return;
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			CompressedStreamTools.func_74799_a(tag, out);
			writeVarInt(to, out.size());
			to.writeBytes(out.toByteArray());
		}
		catch (Exception e)
		{
			throw new EncoderException(e);
		}
	}

	public static NBTTagCompound readTag(ByteBuf from)
	{
		if (!from.readBoolean())
			return null;
		byte[] bytes = new byte[readVarInt(from)];
		from.readBytes(bytes);
		try
		{
			return CompressedStreamTools.func_74796_a(new ByteArrayInputStream(bytes));
		}
		catch (Exception e)
		{
			throw new DecoderException(e);
		}
	}

	public static void writeItemStack(ByteBuf to, ItemStack stack)
	{
		NBTTagCompound tag = null;
		// Forge writes a stack through PacketBuffer as id, count, damage and tag, not as the
		// stack's full NBT.
		if (!stack.func_190926_b())
			stack.func_77955_b(tag = new NBTTagCompound());
		writeTag(to, tag);
	}

	public static ItemStack readItemStack(ByteBuf from)
	{
		NBTTagCompound tag = readTag(from);
		return tag == null ? ItemStack.field_190927_a : new ItemStack(tag);
	}
}
