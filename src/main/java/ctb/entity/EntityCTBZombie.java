package ctb.entity;

import ctb.ctbplayer.CTBPlayer;
import ctb.entity.ai.EntityAIZombieMoveTowardsBase;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAIWander;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

/**
 * The zombie of the zombie modes. It walks to the base, goes to its point (set by a shot or a blast that draws it),
 * takes the nearest player or soldier not of side 3 and hits it as the game's zombie does, and otherwise wanders and
 * looks about. Its type, overlay and skin travel with its spawn data, for the client's drawing.
 */
public class EntityCTBZombie extends EntityMob implements IEntityAdditionalSpawnData
{
	private int type, x, y, z, overlay, skin;

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}
	
	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getZ()
	{
		return z;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public void setZ(int z)
	{
		this.z = z;
	}

	public void setOverlay(int overlay)
	{
		this.overlay = overlay;
	}

	public void setSkin(int overlay)
	{
		this.skin = overlay;
	}
	
	public UUID matchId;
	
	public EntityCTBZombie(World worldIn) {
		super(worldIn);
		// Lower numbers run first: hitting its target comes before walking to the base, then wandering.
		this.field_70714_bg.func_75776_a(2, new EntityAIAttackMelee(this, 1.0D, false));
		this.field_70714_bg.func_75776_a(4, new EntityAIZombieMoveTowardsBase(this, 1.0D));
		this.field_70714_bg.func_75776_a(5, new EntityAIWander(this, 1.0D));
		this.field_70714_bg.func_75776_a(6, new EntityAILookIdle(this));
		// The nearest player or soldier in sight, not of side 3 (the zombies' side).
		this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<EntityLivingBase>(this, EntityLivingBase.class, 10, true, false,
				e -> e instanceof EntityPlayer ? CTBPlayer.get((EntityPlayer)e).side != 3 : e instanceof EntitySoldier && ((EntitySoldier)e).getSide() != 3));
	}

	protected void func_110147_ax(){
		super.func_110147_ax();
		// The game's zombie: 20 health, speed 0.23, a 35-block follow range, 3 damage a hit.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.23D);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(35.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(3.0D);
	}

	@Override
	protected void func_70619_bc() {
		super.func_70619_bc();
		// With no target it walks to its point while one is set, and back to it when it has strayed. Beyond a path's
		// reach it goes a stretch that way at a time.
		if(func_70638_az() == null && (x != 0 || y != 0 || z != 0) && func_70661_as().func_75500_f() && func_70011_f(x + 0.5, y, z + 0.5) > 2) {
			if(!func_70661_as().func_75492_a(x + 0.5, y, z + 0.5, 1.0D)) {
				Vec3d toward = RandomPositionGenerator.func_75464_a(this, 10, 7, new Vec3d(x, y, z));
				if(toward != null)
					func_70661_as().func_75492_a(toward.field_72450_a, toward.field_72448_b, toward.field_72449_c, 1.0D);
			}
		}
	}
	
	@Override
	public void writeSpawnData(ByteBuf buffer) {
		buffer.writeInt(type);
		buffer.writeInt(overlay);
		buffer.writeInt(skin);
	}

	@Override
	public void readSpawnData(ByteBuf additionalData)  {
		type = additionalData.readInt();
		overlay = additionalData.readInt();
		skin = additionalData.readInt();
	}

	/**
	 * The game's plain test for a mob at this place: solid ground under it, and room for its box, with no liquid in it.
	 */
	public boolean gamegetCanSpawnHere() {
		AxisAlignedBB box = this.func_174813_aQ();
		return this.field_70170_p.func_180495_p(new BlockPos(this).func_177977_b()).func_185904_a().func_76220_a()
				&& this.field_70170_p.func_184144_a(this, box).isEmpty() && !this.field_70170_p.func_72953_d(box);
	}
}
