// Stand-in for Forge 1.12.2's IEntityAdditionalSpawnData: only the members this mod calls, with plain behaviour.
package net.minecraftforge.fml.common.registry;

import io.netty.buffer.ByteBuf;

public interface IEntityAdditionalSpawnData
{
	void writeSpawnData(ByteBuf buffer);

	void readSpawnData(ByteBuf additionalData);
}
