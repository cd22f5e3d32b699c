package ctb.entity;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.entity.monster.EntityMob;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

/**
 * Every getter returns 0, every setter ignores its argument, spawn data is empty and
 * gamegetCanSpawnHere always returns false.
 */
public class EntityCTBZombie extends EntityMob implements IEntityAdditionalSpawnData
{
	public int getType()
	{
		return 0;
	}

	public void setType(int type) {}
	
	public int getX()
	{
		return 0;
	}

	public int getY()
	{
		return 0;
	}

	public int getZ()
	{
		return 0;
	}

	public void setX(int x) {}

	public void setY(int y) {}

	public void setZ(int z) {}

	public void setOverlay(int overlay) {}

	public void setSkin(int overlay) {}
	
	public UUID matchId;
	
	public EntityCTBZombie(World worldIn) {
		super(worldIn);
	}
	
	@Override
	public void writeSpawnData(ByteBuf buffer) {}

	@Override
	public void readSpawnData(ByteBuf additionalData)  {}

	public boolean gamegetCanSpawnHere() {
		
		return false;
	}
}
