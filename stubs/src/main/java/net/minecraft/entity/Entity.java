// Stand-in for Minecraft 1.12.2's Entity: only the members this mod calls, with plain behaviour.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Keeps an entity's position, box, motion, riding links and saved tags under plainer rules than
 * Minecraft's Entity. Blocks are tested at single points rather than swept over the whole box. The
 * constructor posts only AttachCapabilitiesEvent, without Forge's EntityConstructing event.
 */
public abstract class Entity implements ICommandSender, ICapabilityProvider
{
	private static int nextEntityID;
	private static double renderDistanceWeight = 1.0D;
	private int entityId = nextEntityID++;
	protected UUID entityUniqueID = UUID.randomUUID();
	public World field_70170_p;
	public double field_70165_t, field_70163_u, field_70161_v;
	public double field_70169_q, field_70167_r, field_70166_s;
	public double field_70142_S, field_70137_T, field_70136_U;
	public double field_70159_w, field_70181_x, field_70179_y;
	public float field_70177_z, field_70125_A, field_70126_B, field_70127_C;
	public float field_70130_N = 0.6F, field_70131_O = 1.8F;
	public float field_70140_Q, field_70141_P, field_70143_R, field_82151_R, field_70144_Y;
	public boolean field_70122_E, field_70123_F, field_70128_L, field_70134_J, field_70158_ak, field_70156_m, field_70145_X, field_70160_al;
	public int field_70172_ad, field_70173_aa, field_71093_bK;
	public Random field_70146_Z = new Random();
	public EntityDataManager field_70180_af;
	private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
	private Entity ridingEntity;
	private final List<Entity> riddenByEntities = new ArrayList<Entity>();
	private String customName = "";
	private boolean sneaking, sprinting, invisible;
	private int fire;
	private final Map<ResourceLocation, ICapabilityProvider> capabilities;

	public Entity(World worldIn)
	{
		this.field_70170_p = worldIn;
		this.func_70107_b(0.0D, 0.0D, 0.0D);
		this.field_70180_af = new EntityDataManager(this);
		this.func_70088_a();
		AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<Entity>(this);
		MinecraftForge.EVENT_BUS.post(event);
		this.capabilities = event.getCapabilities();
	}

	protected void func_70088_a() {}
	protected void func_70037_a(NBTTagCompound compound) {}
	protected void func_70014_b(NBTTagCompound compound) {}

	public int func_145782_y() { return entityId; }
	public UUID func_110124_au() { return entityUniqueID; }

	/**
	 * Only copies positions and counts timers down; burning never hurts here, where Minecraft
	 * deals fire damage every 20 ticks.
	 */
	public void func_70071_h_()
	{
		this.field_70169_q = this.field_70142_S = this.field_70165_t;
		this.field_70167_r = this.field_70137_T = this.field_70163_u;
		this.field_70166_s = this.field_70136_U = this.field_70161_v;
		this.field_70126_B = this.field_70177_z;
		this.field_70127_C = this.field_70125_A;
		this.field_70141_P = this.field_70140_Q;
		if (this.fire > 0) --this.fire;
		if (this.field_70172_ad > 0) --this.field_70172_ad;
		++this.field_70173_aa;
		if (this.field_70163_u < -64.0D) this.outOfWorld();
	}

	/** Below y -64 the entity is taken out of the world. */
	protected void outOfWorld() { this.func_70106_y(); }

	public void func_70106_y() { this.field_70128_L = true; }
	public boolean func_70089_S() { return !this.field_70128_L; }

	protected void func_70105_a(float width, float height)
	{
		this.field_70130_N = width;
		this.field_70131_O = height;
		this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
	}

	public void func_70107_b(double x, double y, double z)
	{
		this.field_70165_t = x;
		this.field_70163_u = y;
		this.field_70161_v = z;
		float w = this.field_70130_N / 2.0F;
		this.boundingBox = new AxisAlignedBB(x - w, y, z - w, x + w, y + this.field_70131_O, z + w);
	}

	protected void func_70101_b(float yaw, float pitch)
	{
		this.field_70177_z = yaw % 360.0F;
		this.field_70125_A = pitch % 360.0F;
	}

	public void func_70080_a(double x, double y, double z, float yaw, float pitch)
	{
		this.func_70101_b(yaw, pitch);
		this.func_70107_b(x, y, z);
		this.field_70169_q = this.field_70142_S = x;
		this.field_70167_r = this.field_70137_T = y;
		this.field_70166_s = this.field_70136_U = z;
		this.field_70126_B = this.field_70177_z;
		this.field_70127_C = this.field_70125_A;
	}

	public void func_70012_b(double x, double y, double z, float yaw, float pitch)
	{
		this.func_70080_a(x, y, z, yaw, pitch);
	}

	public void func_70634_a(double x, double y, double z)
	{
		this.func_70080_a(x, y, z, this.field_70177_z, this.field_70125_A);
	}

	public AxisAlignedBB func_174813_aQ() { return boundingBox; }

	/**
	 * Also moves the position to the box's bottom centre; Minecraft's setter stores only the box.
	 */
	public void func_174826_a(AxisAlignedBB bb)
	{
		this.boundingBox = bb;
		this.field_70165_t = (bb.field_72340_a + bb.field_72336_d) / 2.0D;
		this.field_70163_u = bb.field_72338_b;
		this.field_70161_v = (bb.field_72339_c + bb.field_72334_f) / 2.0D;
	}

	/**
	 * Tests one point ahead and one below, never stops an upward move at a ceiling and never steps
	 * up, unlike Minecraft, which sweeps the whole box.
	 */
	public void func_70091_d(MoverType type, double x, double y, double z)
	{
		if (!this.field_70145_X && this.field_70170_p != null)
		{
			// caught in a web (func_70110_aj) the move goes a quarter as far across and a twentieth as far up or down, and stops
			if (this.field_70134_J)
			{
				this.field_70134_J = false;
				x *= 0.25D;
				y *= 0.05D;
				z *= 0.25D;
				this.field_70159_w = this.field_70181_x = this.field_70179_y = 0.0D;
			}
			if (this.isSolidAt(this.field_70165_t + x, this.field_70163_u, this.field_70161_v + z))
			{
				this.field_70123_F = true;
				x = 0.0D;
				z = 0.0D;
			}
			else
			{
				this.field_70123_F = false;
			}
			this.field_70122_E = false;
			// a fall stops on the first collision box it reaches, a block at a time, however far it goes in the tick
			AxisAlignedBB below = null;
			for (double d = Math.max(y, -1.0D); y < 0.0D && below == null; d = Math.max(d - 1.0D, y))
			{
				below = this.boxAt(this.field_70165_t + x, this.field_70163_u + d, this.field_70161_v + z);
				if (d == y) break;
			}
			if (below != null)
			{
				y = below.field_72337_e - this.field_70163_u;
				this.field_70181_x = 0.0D;
				this.field_70122_E = true;
			}
		}
		// a landing ends the fall: the distance fallen is the fall's
		if (this.field_70122_E)
		{
			// Calls the landing directly, where Minecraft lets the block landed on handle it, so
			// hay or slime change nothing here.
			if (this.field_70143_R > 0.0F) this.func_180430_e(this.field_70143_R, 1.0F);
			this.field_70143_R = 0.0F;
		}
		else if (y < 0.0D) this.field_70143_R -= (float)y;
		this.field_70140_Q += (float)Math.sqrt(x * x + z * z);
		this.func_70107_b(this.field_70165_t + x, this.field_70163_u + y, this.field_70161_v + z);
		if (!this.field_70145_X && this.field_70170_p != null) this.func_145775_I();
	}

	/** A landing after a fall of the given distance. */
	public void func_180430_e(float distance, float damageMultiplier) {}

	private boolean isSolidAt(double x, double y, double z)
	{
		return this.boxAt(x, y, z) != null;
	}

	/** The collision box of the block at the point, if the point is in it (a block without one, as wire, lets entities in). */
	private AxisAlignedBB boxAt(double x, double y, double z)
	{
		BlockPos pos = new BlockPos(x, y, z);
		AxisAlignedBB b = this.field_70170_p.func_180495_p(pos).func_185890_d(this.field_70170_p, pos);
		if (b == null) return null;
		b = b.func_186670_a(pos);
		return x >= b.field_72340_a && x < b.field_72336_d && y >= b.field_72338_b && y < b.field_72337_e && z >= b.field_72339_c && z < b.field_72334_f ? b : null;
	}

	public void func_70024_g(double x, double y, double z)
	{
		this.field_70159_w += x;
		this.field_70181_x += y;
		this.field_70179_y += z;
		this.field_70160_al = true;
	}

	public void func_70016_h(double x, double y, double z)
	{
		this.field_70159_w = x;
		this.field_70181_x = y;
		this.field_70179_y = z;
	}

	public double func_70011_f(double x, double y, double z)
	{
		return Math.sqrt(this.func_70092_e(x, y, z));
	}

	public double func_70092_e(double x, double y, double z)
	{
		double dx = this.field_70165_t - x, dy = this.field_70163_u - y, dz = this.field_70161_v - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public float func_70032_d(Entity entityIn)
	{
		return (float)this.func_70011_f(entityIn.field_70165_t, entityIn.field_70163_u, entityIn.field_70161_v);
	}

	public double func_70068_e(Entity entityIn)
	{
		return this.func_70092_e(entityIn.field_70165_t, entityIn.field_70163_u, entityIn.field_70161_v);
	}

	public float func_70047_e() { return this.field_70131_O * 0.85F; }
	public double func_70033_W() { return 0.0D; }

	/**
	 * partialTicks is ignored here; Minecraft blends with the last tick's position when it is not
	 * 1.
	 */
	public Vec3d func_174824_e(float partialTicks)
	{
		return new Vec3d(this.field_70165_t, this.field_70163_u + (double)this.func_70047_e(), this.field_70161_v);
	}

	public Vec3d func_70676_i(float partialTicks)
	{
		double yaw = Math.toRadians(this.field_70177_z), pitch = Math.toRadians(this.field_70125_A);
		return new Vec3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public RayTraceResult func_174822_a(double distance, float partialTicks)
	{
		Vec3d eyes = this.func_174824_e(partialTicks);
		Vec3d look = this.func_70676_i(partialTicks);
		return this.field_70170_p.func_72933_a(eyes, eyes.func_72441_c(look.field_72450_a * distance, look.field_72448_b * distance, look.field_72449_c * distance));
	}

	public EnumFacing func_174811_aO()
	{
		return EnumFacing.func_176731_b(MathHelper.func_76128_c((double)(this.field_70177_z * 4.0F / 360.0F) + 0.5D) & 3);
	}

	public boolean func_70097_a(DamageSource source, float amount) { return false; }
	public boolean func_70067_L() { return false; }
	public boolean func_70104_M() { return false; }
	protected boolean func_70041_e_() { return true; }
	public void func_70100_b_(EntityPlayer entityIn) {}
	public boolean func_184230_a(EntityPlayer player, EnumHand hand) { return false; }
	public boolean func_180427_aV() { return false; }

	/**
	 * Pushes only entities that report they can be pushed, and leaves the 1/sqrt(d) factor
	 * uncapped. At d 0.25 this gives twice Minecraft's push, which caps that factor at 1 and skips
	 * ridden entities.
	 */
	public void func_70108_f(Entity entityIn)
	{
		if (this.isRidingOrBeingRiddenBy(entityIn)) return;
		double dx = entityIn.field_70165_t - this.field_70165_t, dz = entityIn.field_70161_v - this.field_70161_v;
		double d = Math.max(Math.abs(dx), Math.abs(dz));
		if (d >= 0.01D)
		{
			d = Math.sqrt(d);
			dx = dx / d / d * 0.05D;
			dz = dz / d / d * 0.05D;
			if (this.func_70104_M()) this.func_70024_g(-dx, 0.0D, -dz);
			if (entityIn.func_70104_M()) entityIn.func_70024_g(dx, 0.0D, dz);
		}
	}

	public boolean func_70112_a(double distance)
	{
		double d = this.boundingBox.func_72320_b() * 64.0D * renderDistanceWeight;
		return distance < d * d;
	}

	public static void func_184227_b(double weight) { renderDistanceWeight = weight; }

	public float func_180428_a(Explosion explosionIn, World worldIn, BlockPos pos, IBlockState blockStateIn)
	{
		return blockStateIn.func_177230_c().getExplosionResistance(worldIn, pos, this, explosionIn);
	}

	public boolean func_174816_a(Explosion explosionIn, World worldIn, BlockPos pos, IBlockState blockStateIn, float power) { return true; }

	/**
	 * Empty here; Minecraft records the portal position and direction.
	 */
	protected void func_181015_d(BlockPos pos) { }

	/**
	 * Fire Protection does not shorten the time here, unlike Minecraft.
	 */
	public void func_70015_d(int seconds) { if (this.fire < seconds * 20) this.fire = seconds * 20; }
	public void func_70066_B() { this.fire = 0; }
	public void func_70110_aj() { this.field_70134_J = true; this.field_70143_R = 0.0F; }

	public boolean func_70055_a(Material materialIn)
	{
		return this.field_70170_p.func_180495_p(new BlockPos(this.field_70165_t, this.field_70163_u + (double)this.func_70047_e(), this.field_70161_v)).func_185904_a() == materialIn;
	}

	public boolean func_70090_H()
	{
		return this.field_70170_p.func_180495_p(new BlockPos(this.field_70165_t, this.field_70163_u, this.field_70161_v)).func_185904_a() == Material.field_151586_h;
	}

	public boolean func_70094_T()
	{
		return !this.field_70145_X && this.isSolidAt(this.field_70165_t, this.field_70163_u + (double)this.func_70047_e(), this.field_70161_v);
	}

	/** Each block the entity's box is in is told the entity is inside it. */
	protected void func_145775_I()
	{
		AxisAlignedBB b = this.boundingBox;
		for (int x = MathHelper.func_76128_c(b.field_72340_a + 0.001D); x <= MathHelper.func_76128_c(b.field_72336_d - 0.001D); x++)
			for (int y = MathHelper.func_76128_c(b.field_72338_b + 0.001D); y <= MathHelper.func_76128_c(b.field_72337_e - 0.001D); y++)
				for (int z = MathHelper.func_76128_c(b.field_72339_c + 0.001D); z <= MathHelper.func_76128_c(b.field_72334_f - 0.001D); z++)
				{
					BlockPos pos = new BlockPos(x, y, z);
					IBlockState state = this.field_70170_p.func_180495_p(pos);
					state.func_177230_c().func_180634_a(this.field_70170_p, pos, state, this);
				}
	}

	/**
	 * Only reports a solid point and never moves the entity, unlike Minecraft, which pushes it out
	 * of the block.
	 */
	protected boolean func_145771_j(double x, double y, double z)
	{
		return this.isSolidAt(x, y, z);
	}

	public boolean func_70093_af() { return sneaking; }
	public void func_70095_a(boolean sneaking) { this.sneaking = sneaking; }
	public boolean func_70051_ag() { return sprinting; }
	public void func_70031_b(boolean sprinting) { this.sprinting = sprinting; }
	public boolean func_82150_aj() { return invisible; }
	public void func_82142_c(boolean invisible) { this.invisible = invisible; }

	/**
	 * Without a custom name, Minecraft gives a translated entity name, not the Java class name.
	 */
	public String func_70005_c_()
	{
		if (!customName.isEmpty()) return customName;
		return this.getClass().getSimpleName();
	}

	public void func_96094_a(String name) { this.customName = name; }
	public ITextComponent func_145748_c_() { return new TextComponentString(this.func_70005_c_()); }
	public void func_145747_a(ITextComponent component) {}
	public MinecraftServer func_184102_h() { return field_70170_p.func_73046_m(); }
	public int func_70070_b() { return 0; }
	/**
	 * Empty here; Minecraft plays the sound in the world unless the entity is silent.
	 */
	public void func_184185_a(SoundEvent soundIn, float volume, float pitch) {}

	public Entity func_184187_bx() { return ridingEntity; }
	public List<Entity> func_184188_bt() { return riddenByEntities; }
	private boolean isRidingOrBeingRiddenBy(Entity entityIn) { return riddenByEntities.contains(entityIn) || ridingEntity == entityIn; }

	/**
	 * Fires no Forge mount event and does not ask the mount whether it has room, unlike Minecraft.
	 */
	public boolean func_184220_m(Entity entityIn)
	{
		if (entityIn == this || entityIn.isRidingOrBeingRiddenBy(this)) return false;
		if (this.ridingEntity != null) this.func_184210_p();
		this.ridingEntity = entityIn;
		entityIn.riddenByEntities.add(this);
		return true;
	}

	public void func_184210_p()
	{
		if (this.ridingEntity != null)
		{
			this.ridingEntity.riddenByEntities.remove(this);
			this.ridingEntity = null;
		}
	}

	public void func_184226_ay()
	{
		for (Entity e : new ArrayList<Entity>(riddenByEntities)) e.func_184210_p();
	}

	/** A passenger's update: it is moved with what it rides. */
	public void func_70098_U()
	{
		this.field_70159_w = this.field_70181_x = this.field_70179_y = 0.0D;
		this.func_70071_h_();
		if (this.ridingEntity != null) this.ridingEntity.func_184232_k(this);
	}

	/** Puts a passenger on top of this entity, at the passenger's own offset. */
	public void func_184232_k(Entity passenger)
	{
		passenger.func_70107_b(this.field_70165_t, this.field_70163_u + this.field_70131_O * 0.75D + passenger.func_70033_W(), this.field_70161_v);
	}

	public EntityItem func_145779_a(net.minecraft.item.Item itemIn, int size)
	{
		return this.func_70099_a(new ItemStack(itemIn, size), 0.0F);
	}

	public EntityItem func_70099_a(ItemStack stack, float offsetY)
	{
		if (stack.func_190926_b()) return null;
		EntityItem item = new EntityItem(this.field_70170_p, this.field_70165_t, this.field_70163_u + (double)offsetY, this.field_70161_v, stack);
		item.func_174869_p();
		this.field_70170_p.func_72838_d(item);
		return item;
	}

	/**
	 * Keys differ from Minecraft, which saves position, motion and rotation as lists and the UUID
	 * as two longs.
	 */
	public NBTTagCompound func_189511_e(NBTTagCompound compound)
	{
		compound.func_74780_a("PosX", this.field_70165_t);
		compound.func_74780_a("PosY", this.field_70163_u);
		compound.func_74780_a("PosZ", this.field_70161_v);
		compound.func_74780_a("MotionX", this.field_70159_w);
		compound.func_74780_a("MotionY", this.field_70181_x);
		compound.func_74780_a("MotionZ", this.field_70179_y);
		compound.func_74776_a("Yaw", this.field_70177_z);
		compound.func_74776_a("Pitch", this.field_70125_A);
		compound.func_74776_a("FallDistance", this.field_70143_R);
		compound.func_74757_a("OnGround", this.field_70122_E);
		compound.func_74768_a("Dimension", this.field_71093_bK);
		compound.func_74778_a("UUID", this.entityUniqueID.toString());
		compound.func_74778_a("CustomName", this.customName);
		this.func_70014_b(compound);
		return compound;
	}

	public void func_70020_e(NBTTagCompound compound)
	{
		this.field_70159_w = compound.func_74769_h("MotionX");
		this.field_70181_x = compound.func_74769_h("MotionY");
		this.field_70179_y = compound.func_74769_h("MotionZ");
		this.field_70143_R = compound.func_74760_g("FallDistance");
		this.field_70122_E = compound.func_74767_n("OnGround");
		this.field_71093_bK = compound.func_74762_e("Dimension");
		this.entityUniqueID = UUID.fromString(compound.func_74779_i("UUID"));
		this.customName = compound.func_74779_i("CustomName");
		this.func_70080_a(compound.func_74769_h("PosX"), compound.func_74769_h("PosY"), compound.func_74769_h("PosZ"), compound.func_74760_g("Yaw"), compound.func_74760_g("Pitch"));
		this.func_70037_a(compound);
	}

	public boolean hasCapability(Capability<?> capability, EnumFacing facing)
	{
		for (ICapabilityProvider provider : capabilities.values()) if (provider.hasCapability(capability, facing)) return true;
		return false;
	}

	public <T> T getCapability(Capability<T> capability, EnumFacing facing)
	{
		for (ICapabilityProvider provider : capabilities.values())
		{
			T t = provider.getCapability(capability, facing);
			if (t != null) return t;
		}
		return null;
	}
}
