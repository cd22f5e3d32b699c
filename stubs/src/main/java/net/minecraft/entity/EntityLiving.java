// Stand-in for Minecraft 1.12.2's EntityLiving: only the members this mod calls, with plain behaviour.
package net.minecraft.entity;

import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.EntityLookHelper;
import net.minecraft.entity.ai.EntitySenses;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

/**
 * Drives AI on the server from the task lists, navigation and look helper, but runs no move or
 * jump helper as Minecraft does.
 */
public abstract class EntityLiving extends EntityLivingBase
{
	public final EntityAITasks field_70714_bg = new EntityAITasks();
	public final EntityAITasks field_70715_bh = new EntityAITasks();
	protected PathNavigate field_70699_by;
	protected int field_70728_aV;
	private final EntityLookHelper lookHelper;
	private final EntitySenses senses;
	private EntityLivingBase attackTarget;
	private boolean persistenceRequired;

	public EntityLiving(World worldIn)
	{
		super(worldIn);
		this.lookHelper = new EntityLookHelper(this);
		this.senses = new EntitySenses(this);
		this.field_70699_by = new PathNavigateGround(this, worldIn);
	}

	protected void func_110147_ax()
	{
		super.func_110147_ax();
		this.registerAttribute(SharedMonsterAttributes.field_111265_b);
	}

	public PathNavigate func_70661_as() { return field_70699_by; }
	public EntityLookHelper func_70671_ap() { return lookHelper; }
	public EntitySenses func_70635_at() { return senses; }
	public EntityLivingBase func_70638_az() { return attackTarget; }
	public void func_70624_b(EntityLivingBase entitylivingbaseIn) { this.attackTarget = entitylivingbaseIn; }
	public int func_70646_bf() { return 40; }
	public void func_110163_bv() { this.persistenceRequired = true; }
	protected boolean func_70692_ba() { return true; }
	/**
	 * Always true here; Minecraft checks the block below.
	 */
	public boolean func_70601_bi() { return true; }
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, IEntityLivingData livingdata) { return livingdata; }
	protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {}
	protected boolean func_184645_a(EntityPlayer player, EnumHand hand) { return false; }
	public boolean func_184230_a(EntityPlayer player, EnumHand hand) { return this.func_184645_a(player, hand); }

	public void func_70625_a(Entity entityIn, float maxYawIncrease, float maxPitchIncrease)
	{
		double dx = entityIn.field_70165_t - this.field_70165_t, dz = entityIn.field_70161_v - this.field_70161_v;
		double dy = entityIn.field_70163_u + (double)entityIn.func_70047_e() - (this.field_70163_u + (double)this.func_70047_e());
		float yaw = (float)Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
		float pitch = (float)(-Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
		this.field_70125_A = turn(this.field_70125_A, pitch, maxPitchIncrease);
		this.field_70177_z = turn(this.field_70177_z, yaw, maxYawIncrease);
	}

	private static float turn(float from, float to, float max)
	{
		float d = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
		return from + Math.max(-max, Math.min(max, d));
	}

	/**
	 * Looting is always 0 here; Minecraft passes the killer's looting level.
	 */
	public void func_70645_a(DamageSource cause)
	{
		super.func_70645_a(cause);
		if (!this.field_70170_p.field_72995_K) this.func_82160_b(cause.func_76346_g() instanceof EntityPlayer, 0);
	}

	/** The AI runs on the server only, and not once the entity is dead. */
	public void func_70636_d()
	{
		if (!this.field_70170_p.field_72995_K && this.func_110143_aJ() > 0.0F)
		{
			++this.field_70708_bq;
			this.func_70623_bb();
			this.field_70715_bh.func_75774_a();
			this.field_70714_bg.func_75774_a();
			this.field_70699_by.func_75501_e();
			this.func_70619_bc();
			this.lookHelper.func_75649_a();
		}
		super.func_70636_d();
	}

	protected void func_70619_bc() {}

	/**
	 * With no player found, this despawns the entity, where Minecraft leaves it in place.
	 * Minecraft's random despawn past 32 blocks after idling is also missing.
	 */
	protected void func_70623_bb()
	{
		if (this.persistenceRequired || !this.func_70692_ba()) return;
		EntityPlayer player = this.field_70170_p.func_72890_a(this, -1.0D);
		if (player == null || player.func_70068_e(this) > 16384.0D) this.func_70106_y();
	}
}
