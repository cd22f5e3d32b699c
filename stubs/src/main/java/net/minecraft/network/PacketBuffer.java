// Stand-in for Minecraft 1.12.2's PacketBuffer: only the members this mod calls, with plain behaviour.
// It wraps a netty buffer instead of being one; a compound goes in the same form ByteBufUtils reads back.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.ByteBufUtils;

public class PacketBuffer
{
	private final ByteBuf buf;

	public PacketBuffer(ByteBuf buf)
	{
		this.buf = buf;
	}

	public PacketBuffer writeInt(int value)
	{
		buf.writeInt(value);
		return this;
	}

	public PacketBuffer func_150786_a(NBTTagCompound compound)
	{
		ByteBufUtils.writeTag(buf, compound);
		return this;
	}
}
