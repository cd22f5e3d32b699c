/*
 * Attaches to an entity through func_184220_m. On each func_70071_h_ call it damps that entity's
 * vertical motion and sets the horizontal motion of both entities from a random, bounded wind. A
 * player rider whose CTBPlayer nation is not Germany can steer with movement input. A Germany
 * rider or an EntityFallschirmjagerCrate gets lighter damping, a smaller initial lift and a larger
 * wind share. The parachute is removed when its health drops below 0, after 600 updates, or when
 * the rider is gone, on the ground, in water, or reports func_70093_af.
 */
package ctb.entity;

import ctb.ctbplayer.CTBPlayer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityParachute extends Entity {
	/**
	 * x and z wind directions (1 or -1)
	 */
	private int windDirX = 1;

	private int windDirZ = 1;

	/**
	 * actual calculated x and z wind directions
	 */
	private float windX = 0f;
	private float windZ = 0f;
	int prevFirstPerson;

	@Override
	public double func_70033_W() {
		return 0D;
	}

	public EntityParachute(World world) {
		super(world);
		this.func_70105_a(4F, 1F);
	}

	public EntityParachute(World world, Entity entity) {
		super(world);
		this.func_70107_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
		this.func_184220_m(entity);
	}

	@Override
	protected boolean func_70041_e_() {
		return false;
	}

	/**
	 * Health starts at 60 and every hit subtracts its full amount, whatever the damage type.
	 */
	private static final DataParameter<Float> HEALTH_ID = EntityDataManager.func_187226_a(EntitySoldier.class, DataSerializers.field_187193_c);

	@Override
	protected void func_70088_a() {
		field_70180_af.func_187214_a(HEALTH_ID, 60F);
	}

	public void setHealth(float health) {
		field_70180_af.func_187227_b(EntityParachute.HEALTH_ID, health);
	}

	public float getHealth() {
		return field_70180_af.func_187225_a(HEALTH_ID);
	}

	@Override
	public void func_70014_b(NBTTagCompound nbttagcompound) {
		nbttagcompound.func_74776_a("health", this.getHealth());
	}

	@Override
	public void func_70037_a(NBTTagCompound nbttagcompound) {
		this.setHealth(nbttagcompound.func_74760_g("health"));
	}

	/**
	 * Returns true if this entity should push and be pushed by other entities
	 * when colliding.
	 */
	@Override
	public boolean func_70104_M() {
		return false;
	}

	protected void collideWithEntity(Entity par1Entity) {
	}

	protected void collideWithNearbyEntities() {
	}

	@Override
	public void func_70100_b_(EntityPlayer par1EntityPlayer) {
	}

	/**
	 * Returns true if other Entities should be prevented from moving through
	 * this Entity.
	 */
	@Override
	public boolean func_70067_L() {
		return true;
	}

	@Override
	public boolean func_70097_a(DamageSource par1DamageSource, float par2) {
		this.setHealth(this.getHealth() - par2);
		return true;
	}

	private boolean fallschirmjager = false;

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();

		if (this.getHealth() < 0 || this.field_70173_aa > 600)
			this.func_70106_y();

		Entity ridingEntity = this.func_184187_bx();
		if (ridingEntity != null && !ridingEntity.field_70128_L) {
			if (!ridingEntity.field_70122_E && !ridingEntity.func_70090_H() && !ridingEntity.func_70093_af()) {
				// Only in updates 1 and 2, and while the rider has fallen more than 5, its
				// field_70181_x is set to a fixed positive value: 1.05 then 1.2 for
				// fallschirmjager or a crate, otherwise 1.15 then 1.4. After that it is scaled
				// down on each update and the fall distance is cleared.
				if (this.field_70173_aa > 0 && this.field_70173_aa < 3 && ridingEntity.field_70143_R > 5.0F) {
					// fallschirmjager is read here before this update's nation check, so it holds
					// the result of the previous update.
					if (fallschirmjager || ridingEntity instanceof EntityFallschirmjagerCrate)
						ridingEntity.field_70181_x = this.field_70173_aa == 1 ? 1.05F : 1.2F;
					else
						ridingEntity.field_70181_x = this.field_70173_aa == 1 ? 1.15F : 1.4F;
				} else {
					if (ridingEntity instanceof EntityFallschirmjagerCrate)
						ridingEntity.field_70181_x *= 0.975F;
					else
						ridingEntity.field_70181_x *= this.fallschirmjager ? 0.975D : 0.925F;

					ridingEntity.field_70143_R = 0.0F;
				}

				if (this.field_70146_Z.nextInt(50) == 0)
					this.windDirX *= -1;
				if (this.field_70146_Z.nextInt(50) == 5)
					this.windDirZ *= -1;

				// Wind is a damped random walk: each update adds a random [0, 1) step in the
				// current sign, then divides by 5 (by 4 for fallschirmjager or a crate). For
				// example, windX 0.5 plus 0.6 gives 1.1 / 5 = 0.22. Each sign flips with a chance
				// of 1 in 50.
				this.windX += this.field_70146_Z.nextFloat() * this.windDirX;
				this.windZ += this.field_70146_Z.nextFloat() * this.windDirZ;
				if (ridingEntity instanceof EntityFallschirmjagerCrate || this.fallschirmjager) {
					this.windX = this.windX / 4F;
					this.windZ = this.windZ / 4F;
				} else {
					this.windX = this.windX / 5F;
					this.windZ = this.windZ / 5F;
				}

				// Clamped to ±1 before steering is added, so steering can push the applied motion
				// past 1.
				if (this.windX > 1.0F)
					this.windX = 1F;
				else if (this.windX < -1.0F)
					this.windX = -1F;

				if (this.windZ > 1.0F)
					this.windZ = 1F;
				else if (this.windZ < -1.0F)
					this.windZ = -1F;

				if (ridingEntity instanceof EntityPlayer) {
					EntityPlayer player = (EntityPlayer) ridingEntity;
					CTBPlayer ctbp = CTBPlayer.get(player);

					if (!ctbp.getNation().equalsIgnoreCase("Germany")) {
						float mod = 5F;

						// The steering direction is the rider's yaw turned 90° per unit of
						// field_70702_br, and its strength is 5 * 0.05 = 0.25 times
						// field_191988_bg.
						float angle = player.field_70177_z + -player.field_70702_br * 90F;

						this.windX += -Math.sin(angle * 3.1415927F / 180.0F) * mod * player.field_191988_bg * 0.05F;
						this.windZ += Math.cos(angle * 3.1415927F / 180.0F) * mod * player.field_191988_bg * 0.05F;
						this.fallschirmjager = false;
					} else {
						this.fallschirmjager = true;
					}
				}

				this.field_70159_w = ridingEntity.field_70159_w = this.windX;
				this.field_70179_y = ridingEntity.field_70179_y = this.windZ;
				this.field_70177_z = ridingEntity.field_70177_z;
			} else {
				this.func_70106_y();
			}
		} else if (!this.field_70170_p.field_72995_K)
			this.func_70106_y();
	}
}
