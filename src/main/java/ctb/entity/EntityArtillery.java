/*
 * An artillery shell entity that drops straight down from where it is spawned and explodes when it
 * hits something. Each update clears the two sideways motion fields and subtracts a growing amount
 * from field_70181_x, so the fall speeds up over time. On impact it either spawns a smoke grenade
 * or calls explode. Explode sends aftershock and sound packets, chooses an impact sound from the
 * nearby blocks and, on the server when no vote is running, builds a CTBExplosion whose size
 * depends on type. Every shell is removed 20 ticks after impact, or after 500 ticks of age.
 */
package ctb.entity;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.loading.SoundLoader;
import ctb.packet.client.PacketAftershock;
import ctb.packet.client.PacketExplodeClient;
import ctb.packet.client.PacketParticle;
import ctb.packet.client.PacketSoundClient;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class EntityArtillery extends EntityThrowable
{
	private boolean exploded;
	private float roll;
	private boolean shrapnel = true;
	private float dropSpeed;
	public boolean drops = false;
	/**
	 * Stays 0 until impact sets it to 1; after that the update adds one each tick.
	 */
	private int exTime = 0;
	/**
	 * Picks the explosion size: 1 gives 5, 2 gives 10, 3 gives 11 and any other value gives 8.
	 */
	public int type = 0;
	public boolean smoke = false;
	
	public double func_70033_W()
	{
		return (double)field_70131_O / 2D;
	}

	public EntityArtillery(World world)
	{
		super(world);
		func_70105_a(0.6F, 0.6F);
		exploded = false;
	}

	public EntityArtillery(World world, EntityLivingBase entity)
	{
		super(world, entity);
		func_70105_a(0.6F, 0.6F);
		exploded = false;
		func_70101_b(entity.field_70177_z, entity.field_70125_A);
		// The shell starts at -0.1 here, and the doubling further down makes it -0.2.
		field_70181_x = -0.10000000149011612D;
		func_70107_b(entity.field_70165_t, (entity.field_70163_u + (double)entity.func_70047_e()) - 0.5, entity.field_70161_v);
		if(!shrapnel)
		{
			field_70159_w *= 1.1000000238418579D;
			field_70179_y *= 1.1000000238418579D;
		}
		field_70169_q = field_70165_t;
		field_70167_r = field_70163_u;
		field_70166_s = field_70161_v;
		exploded = false;
		field_70181_x *= 2;
		// The sideways fields end at zero whatever was set above, so the shell has no sideways
		// motion from its launch.
		field_70159_w = 0;
		field_70179_y = 0;
	}

	protected boolean func_70041_e_()
	{
		return false;
	}

	public void func_70071_h_()
	{
		// These fields are cleared before the parent update runs, so only field_70181_x moves the
		// shell.
		field_70159_w = 0;
		field_70179_y = 0;
		super.func_70071_h_();
		// The amount taken off grows by 0.0006 × 1.5 each tick: 0.08 on the first tick, then
		// 0.0809, then 0.0818.
		field_70181_x -= 0.080000000000000002D + (dropSpeed * 1.5F);
		dropSpeed +=0.0006F;
		field_70126_B = field_70177_z;
		field_70127_C = field_70125_A;
		if(exTime>0)
		{
			exTime++;
		}
		field_70170_p.func_175688_a(EnumParticleTypes.EXPLOSION_NORMAL, field_70165_t, field_70163_u, field_70161_v, 0,0,0);
		field_70170_p.func_175688_a(EnumParticleTypes.SMOKE_LARGE, field_70165_t, field_70163_u, field_70161_v, 0,0,0);
        // exTime reaches 21 twenty ticks after impact sets it to 1.
        if(exTime>20||field_70173_aa>500)
        {
        	func_70106_y();
        }
        if(field_70134_J)
        {
        	roll = 0;
        }
	}
	/**
	 * Checks the 3×3×3 block cube around the point and returns true if any block's func_149739_a
	 * string contains "dirt" or "grass". Layers at or below y = 0 are skipped.
	 */
	private boolean nearDirt(double x, double y, double z)
	{
		for(int x1 = -1; x1 < 2; x1++)
		{
			for(int y1 = -1; y1 < 2; y1++)
			{
				for(int z1 = -1; z1 < 2; z1++)
				{
					if(y+y1<=0)
					{
						continue;
					}
					if(field_70170_p.func_180495_p(new BlockPos((int)x+x1, (int)y+y1, (int)z+z1)).func_177230_c().func_149739_a().contains("dirt") || field_70170_p.func_180495_p(new BlockPos((int)x+x1, (int)y+y1, (int)z+z1)).func_177230_c().func_149739_a().contains("grass"))
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public void explode()
	{
		// The flag makes a second call do nothing, so impact and any outside caller can't explode
		// the same shell twice.
		if(exploded)
		{
			return;
		}
		exploded = true;
		func_70106_y();
		float explosionSize = type==1?5f:type==2?10f:type==3?11f:8f;
		if(!field_70170_p.field_72995_K)
    	{
    		// For the default size of 8, this sends a duration of 8 × 2 × 20 = 320 and a strength
    		// of 4.
    		CTB.ctbChannel.sendToAll(new PacketAftershock((float)field_70165_t, (float)field_70163_u, (float)field_70161_v, (int)(explosionSize*2*20), (explosionSize/2)));
    	}
		field_70170_p.func_175688_a(EnumParticleTypes.EXPLOSION_HUGE, field_70165_t, field_70163_u, field_70161_v, 1, 0, 0);
		if(field_70170_p instanceof WorldServer)
		{
        playSound((WorldServer)field_70170_p, this, "ctb:artyfar", 1F, 1F, 100F);
		}
		// Near dirt or grass, the two impact sounds are picked with equal odds; elsewhere
		// "ctb:arty" is always used.
		if(nearDirt(field_70165_t, field_70163_u, field_70161_v))
		{
			if(field_70146_Z.nextInt(2)==1)
			{
	    		field_70170_p.func_184134_a(field_70165_t, field_70163_u, field_70161_v, SoundLoader.getSoundEvent("ctb:arty"), SoundCategory.PLAYERS, 3F, 1.0F, false);
			}
			else
			{
				field_70170_p.func_184134_a(field_70165_t, field_70163_u, field_70161_v, SoundLoader.getSoundEvent("ctb:explodeDirt"), SoundCategory.PLAYERS, 3F, 1.0F, false);
			}
		}
		else
		{
    		field_70170_p.func_184134_a(field_70165_t, field_70163_u, field_70161_v, SoundLoader.getSoundEvent("ctb:arty"), SoundCategory.PLAYERS, 3F, 1.0F, false);
		}
		// Particles and sounds above play on both sides, but only the server goes on to make the
		// explosion.
		if (field_70170_p.field_72995_K) 
		{
			return;
		}
		// While a vote is running, the shell still plays its effects but deals no damage and
		// breaks no blocks.
		if (CTBServerTicker.voting) 
		{
			return;
		}
			createExplosion(this, field_70165_t, field_70163_u, field_70161_v, explosionSize, false);
			if(type != 1)
			CTB.ctbChannel.sendToAll(new PacketParticle(1, field_70165_t, field_70163_u, field_70161_v, (type==2||type==3)?"bombing":"bombingsmall"));
	}
	
	/**
	 * Sends the sound by name with the entity's position to clients within distance blocks in the
	 * entity's dimension.
	 */
	public void playSound(WorldServer world, Entity entity, String name, float volume, float pitch, float distance)
    {
        PacketSoundClient sound = new PacketSoundClient(name, null);
        sound.artySound = true;
        sound.x = entity.field_70165_t;
        sound.y = entity.field_70163_u;
        sound.z = entity.field_70161_v;
        CTB.ctbChannel.sendToAllAround(sound, new NetworkRegistry.TargetPoint(entity.field_71093_bK, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, distance));
    }

	public void func_70014_b(NBTTagCompound compound)
	{
		super.func_70014_b(compound);
		// Only shrapnel and smoke are written here, and they are read back under the same keys
		// below.
		compound.func_74757_a("shrapnel", shrapnel);
		compound.func_74757_a("smoke", smoke);
	}

	public void func_70037_a(NBTTagCompound compound)
	{
		super.func_70037_a(compound);
		shrapnel = compound.func_74767_n("shrapnel");
		smoke = compound.func_74767_n("smoke");
	}

	public boolean func_70104_M()
	{
		return false;
	}

	public boolean func_70067_L()
	{
		return true;
	}

	protected void func_70184_a(RayTraceResult rayTrace)
	{
		if(exploded)
		{
			return;
		}
		
		// A smoke shell does not explode: it puts a grenade with a 3-tick fuse at the impact
		// point. It sets exploded so later impacts are ignored.
		if(smoke)
		{
			EntityGrenade grenade = new EntityGrenade(field_70170_p);
			grenade.fuse = 3;
			grenade.smoke = true;
			grenade.func_70107_b(field_70165_t, field_70163_u, field_70161_v);
	        if (!field_70170_p.field_72995_K)
	        {
	            // The grenade is only added on the server; the client copy only starts the removal
	            // countdown.
	            field_70170_p.func_72838_d(grenade);
	        }
	        exTime = 1;
	        exploded = true;
		}
		else
		{
			explode();
			exTime = 1;
		}
	}
	private CTBExplosion createExplosion(Entity entity, double x, double y, double z, float size, boolean smoking)
    {
        return newExplosion(entity, x, y, z, size, false, smoking);
    }
	private CTBExplosion newExplosion(Entity entity, double x, double y, double z, float size, boolean flaming, boolean smoking)
    {
        CTBExplosion explosion = new CTBExplosion(entity.field_70170_p, entity, x, y, z, size);
        explosion.sound = false;
        explosion.damage = 4F;
        explosion.field_77286_a = flaming;
        explosion.field_82755_b = smoking;
        explosion.destructionPhysics = true;
        // Every type except 1 gets half set.
        if(type != 1)
        explosion.half = true;
        // The server runs the two explosion steps, then sends size and damage to all clients so
        // they can show the result.
        if (!field_70170_p.field_72995_K)
        {
            explosion.func_77278_a();
            explosion.func_77279_a(true);
            CTB.ctbChannel.sendToAll(new PacketExplodeClient(x, y, z, size, explosion.damage));
        }
        return explosion;
    }

}
