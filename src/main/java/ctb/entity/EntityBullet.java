/*
 * Moves a fired projectile through the world. It can be a plain round, a field_190534_ay round or
 * an explosive shell, and each kind takes its own collision and damage path. Each constructor
 * places the round near the shooter's eye height and aims it by the shooter's yaw and pitch.
 * setHeading then normalizes that direction, adds random spread and scales it to the given speed.
 * Each tick, func_70071_h_ advances the position by the motion and calls detectCollisions, which
 * ray-traces the step against blocks and nearby entities, deals damage, changes or records blocks,
 * and starts CTBExplosion or FlameSplosion blasts. The flags explodes, field_190534_ay and mortar
 * are fixed at construction, sent to clients through the spawn-data pair and stored in NBT, and
 * they decide which of these branches run.
 */
package ctb.entity;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.CTBVConnector;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.gamemodes.SavedBlock;
import ctb.packet.client.PacketAftershock;
import ctb.packet.client.PacketExplodeClient;
import ctb.particle.ParticleEffects;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLog;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.Explosion;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityBullet extends Entity implements IEntityAdditionalSpawnData {
	/**
	 * Block coordinates of the last block a server-side ray-trace struck. They start at -1, and
	 * each detectCollisions call reads them back to test whether the round now sits inside that
	 * block.
	 */
	private int xTile;
	private int yTile;
	private int zTile;
	/**
	 * Persisted in NBT together with the tile coordinates.
	 */
	private Block inTile;
	private int inData;
	/**
	 * Set when the position lies inside the recorded block's collision box or after a block hit
	 * that stops the round; saved as a single byte.
	 */
	private boolean inGround;
	/**
	 * Set to 7 on a stopping block hit and counted down by one on each detectCollisions call while
	 * it is positive.
	 */
	public int arrowShake;
	public Entity shootingEntity;
	private int ticksInGround;
	public int ticksInAir;
	public boolean field_35140_d;
	/**
	 * Defaults to 16, comes from the caller in the gun constructor and is 50 for mortars. Rounds
	 * without field_190534_ay halve it after each entity they damage, so a round passing through
	 * three targets deals 16, 8 and then 4.
	 */
	public float damage;
	public boolean shotgun;
	/**
	 * Selects the shell path: random wobble, gravity from dropAmount, smoke particles and a
	 * CTBExplosion on impact.
	 */
	public boolean explodes;
	/**
	 * Blast size used when an explosive round hits a block; hits on entities use a fixed 5.0
	 * instead.
	 */
	private float radius;
	/**
	 * When true, the round grows to a 1.5 box, emits FlameThrower particles, moves in half steps
	 * and keeps its damage across entity hits. It also calls func_70015_d(100) on opposing targets
	 * and, when explosionBreak is on, records and changes some blocks.
	 */
	public boolean field_190534_ay;
	/**
	 * Every constructor sets this, so each tick adds one extra motion step and, on the client, a
	 * tracer particle.
	 */
	private boolean gun;
	/**
	 * Countdown for the wobble of non-mortar explosive rounds. Starting at 1, the post-decrement
	 * test passes only every second tick, because the value resets to 1 each time it fires.
	 */
	public int wildTime = 1;
	/**
	 * Sent to clients as a string; null is sent as "missing".
	 */
	public String resource;
	public boolean impact;
	/**
	 * Copied onto every CTBExplosion this round creates.
	 */
	public boolean destructionPhysics;
	/**
	 * Exempts the round from wobble; set only by the mortar constructor.
	 */
	public boolean mortar;

	/**
	 * Gives defaults only. explodes, field_190534_ay and mortar keep their false defaults until
	 * readSpawnData or NBT loading fills them in.
	 */
	public EntityBullet(World world) {
		super(world);
		this.gun = true;
		this.wildTime = 1;
		this.impact = false;
		this.destructionPhysics = true;
		this.mortar = false;
		this.xTile = -1;
		this.yTile = -1;
		this.zTile = -1;
		this.inData = 0;
		this.inGround = false;
		this.arrowShake = 0;
		this.arrowShake = 0;
		this.field_35140_d = false;
		this.func_70105_a(0.25f, 0.25f);
		this.damage = 16.0f;
		this.ticksInAir = 0;
	}

	/**
	 * sPoint selects the muzzle height: 1 (non-explosive only) starts slightly below the eye, 2
	 * starts 0.25 above it, and any other value starts at the eye offset 0.15 along the yaw terms
	 * and lowered. After aiming, the round is nudged forward so it clears the shooter.
	 */
	public EntityBullet(final World world, final EntityLivingBase planter, final float speed, final float accuracy, final float damage,
			final int sPoint, final boolean explodes, final float r) {
		super(world);
		this.gun = true;
		this.wildTime = 1;
		this.impact = false;
		this.destructionPhysics = true;
		this.mortar = false;
		this.explodes = explodes;
		this.field_190534_ay = false;
		this.radius = r;
		this.xTile = -1;
		this.yTile = -1;
		this.zTile = -1;
		this.inData = 0;
		this.inGround = false;
		this.arrowShake = 0;
		this.field_35140_d = false;
		this.shootingEntity = planter;
		// A non-explosive round with positive damage becomes a field_190534_ay round, for example
		// damage 5.0 and explodes false. Zero or negative damage leaves it a plain round.
		if (!this.explodes) {
			if (damage > 0.0f) {
				this.field_190534_ay = true;
			} else {
				this.gun = true;
			}
		}
		// Amount subtracted from eye height. Players add 0.5 for explosive rounds; other shooters
		// use 0.45 when func_70093_af is true.
		double sneak = 0.0;
		if (planter instanceof EntityPlayer) {
			CTBPlayer.get((EntityPlayer) planter);
			if (this.explodes)
				sneak += 0.5;
			if (sPoint == 1 && !this.explodes) {
				final Vec3d origin = new Vec3d(planter.field_70165_t, planter.field_70163_u + planter.func_70047_e() - 0.1000000149011612
						- sneak,
						planter.field_70161_v);
				this.func_70012_b(origin.field_72450_a, origin.field_72448_b, origin.field_72449_c, planter.field_70177_z,
						planter.field_70125_A);
				this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
				// Yaw and pitch are converted from degrees to radians (divide by 180, times pi)
				// and combined into a direction vector, which setHeading later normalizes and
				// rescales.
				this.field_70159_w = -MathHelper.func_76126_a(this.field_70177_z / 180.0f * 3.1415927f)
						* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
				this.field_70179_y = MathHelper.func_76134_b(this.field_70177_z / 180.0f * 3.1415927f)
						* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
				this.field_70181_x = -MathHelper.func_76126_a(this.field_70125_A / 180.0f * 3.141593f);
			} else if (sPoint == 2) {
				final Vec3d origin = new Vec3d(planter.field_70165_t, planter.field_70163_u + planter.func_70047_e() + 0.2500000149011612
						- sneak,
						planter.field_70161_v);
				this.func_70012_b(origin.field_72450_a, origin.field_72448_b, origin.field_72449_c, planter.field_70177_z,
						planter.field_70125_A);
				this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
				this.field_70159_w = -MathHelper.func_76126_a(this.field_70177_z / 180.0f * 3.1415927f)
						* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
				this.field_70179_y = MathHelper.func_76134_b(this.field_70177_z / 180.0f * 3.1415927f)
						* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
				this.field_70181_x = -MathHelper.func_76126_a(this.field_70125_A / 180.0f * 3.141593f);
			} else {
				this.func_70012_b(planter.field_70165_t, planter.field_70163_u + planter.func_70047_e() - sneak, planter.field_70161_v,
						planter.field_70177_z,
						planter.field_70125_A);
				// Moves the start point 0.15 blocks along the yaw terms on X and Z and drops it
				// 0.15, so the round leaves off-centre below the eye.
				this.field_70165_t -= MathHelper.func_76134_b(this.field_70177_z / 180.0f * 3.1415927f) * 0.15f;
				this.field_70163_u -= 0.1500000014901161;
				this.field_70161_v -= MathHelper.func_76126_a(this.field_70177_z / 180.0f * 3.1415927f) * 0.15f;
				this.field_70159_w = -MathHelper.func_76126_a(this.field_70177_z / 180.0f * 3.1415927f)
						* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
				this.field_70179_y = MathHelper.func_76134_b(this.field_70177_z / 180.0f * 3.1415927f)
						* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
				this.field_70181_x = -MathHelper.func_76126_a(this.field_70125_A / 180.0f * 3.1415927f);
			}
		} else {
			if (planter.func_70093_af()) {
				sneak = 0.4500000014901161;
			}
			if (sPoint == 1 && !this.explodes) {
				final Vec3d origin = new Vec3d(planter.field_70165_t, planter.field_70163_u + planter.func_70047_e() - 0.25000000149011614
						- sneak,
						planter.field_70161_v);
				this.func_70012_b(origin.field_72450_a, origin.field_72448_b, origin.field_72449_c, planter.field_70177_z,
						planter.field_70125_A);
				this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
				this.field_70159_w = -MathHelper.func_76126_a(this.field_70177_z / 180.0f * 3.1415927f)
						* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
				this.field_70179_y = MathHelper.func_76134_b(this.field_70177_z / 180.0f * 3.1415927f)
						* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
				this.field_70181_x = -MathHelper.func_76126_a(this.field_70125_A / 180.0f * 3.141593f);
			} else if (sPoint == 2) {
				final Vec3d origin = new Vec3d(planter.field_70165_t, planter.field_70163_u + planter.func_70047_e() + 0.2500000149011612
						- sneak,
						planter.field_70161_v);
				this.func_70012_b(origin.field_72450_a, origin.field_72448_b, origin.field_72449_c, planter.field_70177_z,
						planter.field_70125_A);
				this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
				this.field_70159_w = -MathHelper.func_76126_a(this.field_70177_z / 180.0f * 3.1415927f)
						* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
				this.field_70179_y = MathHelper.func_76134_b(this.field_70177_z / 180.0f * 3.1415927f)
						* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
				this.field_70181_x = -MathHelper.func_76126_a(this.field_70125_A / 180.0f * 3.141593f);
			} else {
				// Non-player shooters use the same three start points as players but with
				// different vertical offsets: 0.25 below the eye for sPoint 1 and 0.2 down for the
				// default case.
				this.func_70012_b(planter.field_70165_t, planter.field_70163_u + planter.func_70047_e() - sneak, planter.field_70161_v,
						planter.field_70177_z,
						planter.field_70125_A);
				this.field_70165_t -= MathHelper.func_76134_b(this.field_70177_z / 180.0f * 3.1415927f) * 0.15f;
				this.field_70163_u -= 0.20000000149011612;
				this.field_70161_v -= MathHelper.func_76126_a(this.field_70177_z / 180.0f * 3.1415927f) * 0.15f;
				this.field_70159_w = -MathHelper.func_76126_a(this.field_70177_z / 180.0f * 3.1415927f)
						* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
				this.field_70179_y = MathHelper.func_76134_b(this.field_70177_z / 180.0f * 3.1415927f)
						* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
				this.field_70181_x = -MathHelper.func_76126_a(this.field_70125_A / 180.0f * 3.1415927f);
			}
		}
		this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		// Aim is replaced here: motion becomes the normalized direction plus spread, times speed.
		this.setHeading(this.field_70159_w, this.field_70181_x, this.field_70179_y, speed, accuracy);
		this.damage = damage;
		// Non-explosive rounds step forward half a motion step (sPoint 1) or 1/3.5 of one, with a
		// collision check before and after so a target right at the muzzle is not skipped. At a
		// motion length of 4, that is 2 blocks or about 1.14 blocks.
		if (!this.explodes) {
			this.detectCollisions(true);
			if (sPoint == 1) {
				this.field_70165_t += this.field_70159_w / 2.0;
				this.field_70163_u += this.field_70181_x / 2.0;
				this.field_70161_v += this.field_70179_y / 2.0;
			} else {
				this.field_70165_t += this.field_70159_w / 3.5;
				this.field_70163_u += this.field_70181_x / 3.5;
				this.field_70161_v += this.field_70179_y / 3.5;
			}
			this.detectCollisions(true);
			this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		} else {
			// Explosive rounds skip the collision checks and move a full motion step ahead.
			this.field_70165_t += this.field_70159_w;
			this.field_70163_u += this.field_70181_x;
			this.field_70161_v += this.field_70179_y;
			this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		}
	}

	/**
	 * Mortar shell: always explosive with impact and mortar set. Damage is fixed at 50, and
	 * dropAmount is the caller's per-tick downward pull on the vertical motion.
	 */
	public EntityBullet(final World world, final EntityLivingBase planter, final float speed, final float accuracy, final float r,
			final float dropAmount) {
		super(world);
		this.gun = true;
		this.wildTime = 1;
		this.impact = false;
		this.destructionPhysics = true;
		this.mortar = false;
		// Overrides the false just assigned; mortar must be true so func_70071_h_ skips the
		// wobble.
		this.mortar = true;
		this.impact = true;
		this.explodes = true;
		this.field_190534_ay = false;
		this.radius = r;
		this.dropAmount = dropAmount;
		this.xTile = -1;
		this.yTile = -1;
		this.zTile = -1;
		this.inData = 0;
		this.inGround = false;
		this.arrowShake = 0;
		this.field_35140_d = false;
		this.shootingEntity = planter;
		double sneak = 0.0;
		if (this.explodes) {
			sneak += 0.5;
		}
		// Mortar shells leave at a steeper angle than the shooter's view
		final float rotPitch = planter.field_70125_A - 30.0f;
		this.func_70012_b(planter.field_70165_t, planter.field_70163_u + planter.func_70047_e() - sneak, planter.field_70161_v, planter.field_70177_z,
				rotPitch);
		this.field_70165_t -= MathHelper.func_76134_b(this.field_70177_z / 180.0f * 3.1415927f) * 0.15f;
		this.field_70163_u -= 0.1500000014901161;
		this.field_70161_v -= MathHelper.func_76126_a(this.field_70177_z / 180.0f * 3.1415927f) * 0.15f;
		this.field_70159_w = -MathHelper.func_76126_a(this.field_70177_z / 180.0f * 3.1415927f)
				* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
		this.field_70179_y = MathHelper.func_76134_b(this.field_70177_z / 180.0f * 3.1415927f)
				* MathHelper.func_76134_b(this.field_70125_A / 180.0f * 3.1415927f);
		this.field_70181_x = -MathHelper.func_76126_a(this.field_70125_A / 180.0f * 3.1415927f);
		this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		this.setHeading(this.field_70159_w, this.field_70181_x, this.field_70179_y, speed, accuracy);
		// The caller cannot set mortar damage; it is fixed here.
		this.damage = 50.0f;
		this.field_70165_t += this.field_70159_w;
		this.field_70163_u += this.field_70181_x;
		this.field_70161_v += this.field_70179_y;
		this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
	}

	protected void func_70088_a() {
	}

	// Normalizes the direction, adds random spread scaled by f1, then scales by speed
	public void setHeading(double motionX, double motionY, double motionZ, final float speed, final float f1) {
		// A zero direction vector gives f2 == 0, and 0/0 makes every component NaN.
		final float f2 = MathHelper.func_76133_a(motionX * motionX + motionY * motionY + motionZ * motionZ);
		motionX /= f2;
		motionY /= f2;
		motionZ /= f2;
		// Each component gets a Gaussian sample with a random sign, times 0.0075·f1. With accuracy
		// 2, that is a standard deviation of 0.015 per component before the speed scaling.
		motionX += this.field_70146_Z.nextGaussian() * (this.field_70146_Z.nextBoolean() ? -1 : 1) * 0.007499999832361937 * f1;
		motionY += this.field_70146_Z.nextGaussian() * (this.field_70146_Z.nextBoolean() ? -1 : 1) * 0.007499999832361937 * f1;
		motionZ += this.field_70146_Z.nextGaussian() * (this.field_70146_Z.nextBoolean() ? -1 : 1) * 0.007499999832361937 * f1;
		motionX *= speed;
		motionY *= speed;
		motionZ *= speed;
		this.field_70159_w = motionX;
		this.field_70181_x = motionY;
		this.field_70179_y = motionZ;
		final float f3 = MathHelper.func_76133_a(motionX * motionX + motionZ * motionZ);
		// Yaw and pitch are derived from the new motion with atan2 in degrees, and the previous
		// values are set equal so the first frame has nothing to interpolate across.
		this.field_70177_z = (float) (Math.atan2(motionX, motionZ) * 180.0 / 3.141592653589793);
		this.field_70125_A = (float) (Math.atan2(motionY, f3) * 180.0 / 3.141592653589793);
		this.field_70126_B = this.field_70177_z;
		this.field_70127_C = this.field_70125_A;
		this.ticksInGround = 0;
	}

	/**
	 * Takes motion sent to the client. Angles are recomputed only while both previous rotation
	 * fields are still 0, which is the state before anything has aimed the round.
	 */
	@SideOnly(Side.CLIENT)
	public void func_70016_h(final double motionX, final double motionY, final double motionZ) {
		this.field_70159_w = motionX;
		this.field_70181_x = motionY;
		this.field_70179_y = motionZ;
		if (this.field_70127_C == 0.0f && this.field_70126_B == 0.0f) {
			final float f = MathHelper.func_76133_a(motionX * motionX + motionZ * motionZ);
			this.field_70126_B = (this.field_70177_z = (float) (Math.atan2(motionX, motionZ) * 180.0 / 3.141592653589793));
			this.field_70127_C = (this.field_70125_A = (float) (Math.atan2(motionY, f) * 180.0 / 3.141592653589793));
			this.field_70127_C = this.field_70125_A;
			this.field_70126_B = this.field_70177_z;
			this.func_70012_b(this.field_70165_t, this.field_70163_u, this.field_70161_v, this.field_70177_z, this.field_70125_A);
			this.ticksInGround = 0;
		}
	}

	public int wallPen = 0;

	/**
	 * Passes collide=false, so a stopping block hit calls func_70106_y at once instead of leaving
	 * the round to sit at the surface.
	 */
	public float detectCollisions() {
		return this.detectCollisions(false);
	}

	// Checks block and entity hits along the current motion step
	public float detectCollisions(final boolean collide) {
		// Explosive rounds clear field_190534_ay on every check and, when the CTBV add-on is
		// present, also let CTBVConnector test the shell against vehicles.
		if (this.explodes) {
			this.field_190534_ay = false;
			if (CTB.ctbvInstalled) {
				CTBVConnector.detectCollisionWithShell(this, collide);
			}
		}

		float rayDist = 0.0f;
		// Re-reads the previously struck block. Before any hit, this is the block at (-1, -1, -1).
		BlockPos blockpos = new BlockPos(new BlockPos(this.xTile, this.yTile, this.zTile));
		IBlockState blockstate = this.field_70170_p.func_180495_p(blockpos);
		blockstate.func_177230_c();
		if (blockstate.func_185904_a() != Material.field_151579_a) {
			AxisAlignedBB axisalignedbb = blockstate.func_185890_d(this.field_70170_p, blockpos);
			// The round is marked inGround only if that block's collision box, moved to its
			// position, contains the current point; a box equal to Block.field_185506_k is
			// ignored.
			if (axisalignedbb != Block.field_185506_k && axisalignedbb.func_186670_a(blockpos)
					.func_72318_a(new Vec3d(this.field_70165_t, this.field_70163_u, this.field_70161_v))) {
				this.inGround = true;
			}
		}
		if (this.arrowShake > 0) {
			--this.arrowShake;
		}
		Vec3d vec31 = new Vec3d(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		Vec3d vec32 = new Vec3d(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);
		// Traces the segment the next motion step would cover, from the current position to
		// position plus motion.
		RayTraceResult movingobjectposition = this.field_70170_p.func_147447_a(vec31, vec32, false, true, false);
		vec31 = new Vec3d(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		vec32 = new Vec3d(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);
		// On a block hit, the segment end is pulled back to the hit point, so the entity search
		// below only counts targets in front of the block.
		if (movingobjectposition != null) {
			vec32 = new Vec3d(movingobjectposition.field_72307_f.field_72450_a, movingobjectposition.field_72307_f.field_72448_b,
					movingobjectposition.field_72307_f.field_72449_c);
		}
		// Block hits are handled only when field_72995_K is false and the trace found no entity.
		if (movingobjectposition != null && movingobjectposition.field_72308_g == null && !this.field_70170_p.field_72995_K) {
			movingobjectposition.func_178782_a();
			this.xTile = movingobjectposition.func_178782_a().func_177958_n();
			this.yTile = movingobjectposition.func_178782_a().func_177956_o();
			this.zTile = movingobjectposition.func_178782_a().func_177952_p();

			// The shooter is credited for the blast, or the round itself when it has no shooter.
			// CTBDataHandler.explosionBreak is passed as the final argument.
			if (this.explodes) {
				if (collide) {
					// With collide set, the shell's motion is zeroed so it stays where it struck.
					this.field_70159_w = this.field_70181_x = this.field_70179_y = 0.0;
				}
				this.createExplosion((this.shootingEntity != null) ? this.shootingEntity : this, this.xTile, this.yTile, this.zTile, radius,
						CTBDataHandler.explosionBreak);
			} else if (this.field_190534_ay) {
				if (collide) {
					this.field_70159_w = this.field_70181_x = this.field_70179_y = 0.0;
				}
				this.createFireExplosion((this.shootingEntity != null) ? this.shootingEntity : this, this.xTile, this.yTile, this.zTile,
						2.0f, true);
				for (int i = 0; i < 6; i++) {
					final double xRan = this.field_70165_t + (this.field_70146_Z.nextDouble() - this.field_70146_Z.nextDouble()) * 4.0;
					final double yRan = this.field_70163_u + (this.field_70146_Z.nextDouble() - this.field_70146_Z.nextDouble()) * 4.0;
					final double zRan = this.field_70161_v + (this.field_70146_Z.nextDouble() - this.field_70146_Z.nextDouble()) * 4.0;
					if (this.field_70170_p.field_72995_K) {
						ParticleEffects.spawnParticle("FlameExplode", xRan, yRan, zRan, 0.0, 0.0, 0.0);
					}
				}
			}
			final IBlockState hitstate = this.field_70170_p.func_180495_p(movingobjectposition.func_178782_a());
			final Block hitblock = hitstate.func_177230_c();
			final Material hitmaterial = hitstate.func_185904_a();
			if (hitmaterial != Material.field_151579_a) {
				this.field_70170_p.func_175718_b(2001, blockpos, Block.func_176210_f(blockstate));
			}
			// Plain rounds break blocks of Material.field_151592_s and skip the stopping branch
			// below, so they keep flying through.
			if (hitmaterial == Material.field_151592_s && !this.field_190534_ay && !this.explodes) {
				this.field_70170_p.func_175655_b(movingobjectposition.func_178782_a(), true);
			} else {
				// With explosionBreak on, field_190534_ay rounds record and remove field_151584_j
				// blocks, and turn logs other than CTB.burnLog into CTB.burnPlank. saveBlock runs
				// first so the earlier state is stored.
				if (this.field_190534_ay) {
					if (CTBDataHandler.explosionBreak) {
						if (hitmaterial == Material.field_151584_j) {
							this.saveBlock(this.field_70170_p, movingobjectposition.func_178782_a());
							this.field_70170_p.func_175655_b(movingobjectposition.func_178782_a(), true);
						} else if (hitblock instanceof BlockLog && hitblock != CTB.burnLog) {
							this.saveBlock(this.field_70170_p, movingobjectposition.func_178782_a());
							this.field_70170_p.func_180501_a(movingobjectposition.func_178782_a(), CTB.burnPlank.func_176223_P(), 2);
						}
					}
				}
				// Motion is set to the vector ending exactly at the hit point, and rayDist is its
				// length, which is returned. The position then backs off 0.05 blocks along it. For
				// a hit 3 blocks ahead, rayDist is 3 and the round lands 0.05 short of the surface
				// after the next move.
				this.field_70159_w = (float) (movingobjectposition.field_72307_f.field_72450_a - this.field_70165_t);
				this.field_70181_x = (float) (movingobjectposition.field_72307_f.field_72448_b - this.field_70163_u);
				this.field_70179_y = (float) (movingobjectposition.field_72307_f.field_72449_c - this.field_70161_v);
				rayDist = MathHelper.func_76133_a(this.field_70159_w * this.field_70159_w + this.field_70181_x * this.field_70181_x
						+ this.field_70179_y * this.field_70179_y);
				this.field_70165_t -= this.field_70159_w / rayDist * 0.05000000074505806;
				this.field_70163_u -= this.field_70181_x / rayDist * 0.05000000074505806;
				this.field_70161_v -= this.field_70179_y / rayDist * 0.05000000074505806;
				this.inGround = true;
				this.arrowShake = 7;
				this.field_35140_d = false;
				// Callers that pass collide=true, such as the constructor, keep the round alive
				// after the hit.
				if (!collide) {
					this.func_70106_y();
				}
			}
		}
		Entity entityhit = null;
		// Candidates come from the bounding box stretched by the motion and grown by 1 block on
		// every axis.
		final List list = this.field_70170_p.func_72839_b(this,
				this.func_174813_aQ().func_72321_a(this.field_70159_w, this.field_70181_x, this.field_70179_y).func_72314_b(1.0, 1.0, 1.0));
		// Smallest squared distance to a hit so far; 0 means no entity has been hit yet.
		double d = 0.0;
		for (int i = 0; i < list.size(); ++i) {
			final Entity entity1 = (Entity) list.get(i);
			if (entity1 != null) {
				// Candidates must pass func_70067_L and must not be the shooter or its
				// field_184187_bx. They also need a shooter.
				// Grenades qualify regardless and are set off when struck.
				if ((entity1.func_70067_L() && this.shootingEntity != null && entity1 != this.shootingEntity
						&& entity1 != this.shootingEntity.func_184187_bx())
						|| entity1 instanceof EntityGrenade) {
					final float f3 = 0.3f;
					// Each candidate's box is grown by 0.3 before the segment test, so near misses
					// still count.
					final AxisAlignedBB axisalignedbb2 = entity1.func_174813_aQ().func_186662_g(f3);
					final RayTraceResult movingobjectposition2 = axisalignedbb2.func_72327_a(vec31, vec32);
					if (movingobjectposition2 != null) {
						final double d2 = vec31.func_72436_e(movingobjectposition2.field_72307_f);
						if (d2 < d || d == 0.0) {
							entityhit = entity1;
							d = d2;
						}
					}
					// A candidate is processed only if it is the nearest so far at the moment it
					// is visited. One that lies beyond an earlier nearer candidate keeps the old
					// result and is not hit.
					if (entityhit != null) {
						movingobjectposition = new RayTraceResult(entityhit);
					}
					if (movingobjectposition != null && movingobjectposition.field_72308_g == entity1) {
						// Grenades are set off when struck, even on the client and even when the
						// round has no shooter.
						if (movingobjectposition.field_72308_g instanceof EntityGrenade) {
							((EntityGrenade) movingobjectposition.field_72308_g).explode();
						}
						// Damage, motion and side effects below run only on the server.
						if (movingobjectposition.field_72308_g == null || this.field_70170_p.field_72995_K) {
							continue;
						}
						rayDist = MathHelper.func_76133_a(this.field_70159_w * this.field_70159_w + this.field_70181_x * this.field_70181_x
								+ this.field_70179_y * this.field_70179_y);
						// Rounds without field_190534_ay deal a flat 100 to CTBV vehicles instead
						// of their damage value.
						if (!this.field_190534_ay && CTB.ctbvInstalled && CTBVConnector.isVehicle((movingobjectposition.field_72308_g))) {
							movingobjectposition.field_72308_g.func_70097_a(CTB.causeIndirectDamage(this, this.shootingEntity), 100.0f);
						} else {
							movingobjectposition.field_72308_g.field_70172_ad = 0;
							movingobjectposition.field_72308_g.func_70097_a(CTB.causeIndirectDamage(this, this.shootingEntity), this.damage);
						}
						// The target's motion is zeroed on every server-side hit.
						movingobjectposition.field_72308_g.field_70159_w = 0.0;
						movingobjectposition.field_72308_g.field_70181_x = 0.0;
						movingobjectposition.field_72308_g.field_70179_y = 0.0;
						if (this.field_190534_ay) {
							// Sides start at -1, which covers shooters and targets that are
							// neither players nor EntitySoldier.
							int side = -1;
							int side2 = -1;
							final Entity enti = movingobjectposition.field_72308_g;
							if (this.shootingEntity instanceof EntityPlayer) {
								side = CTBPlayer.get((EntityPlayer) this.shootingEntity).side;
							}
							if (enti instanceof EntityPlayer) {
								side2 = CTBPlayer.get((EntityPlayer) enti).side;
							}
							if (this.shootingEntity instanceof EntitySoldier) {
								side = ((EntitySoldier) this.shootingEntity).getSide();
							}
							if (enti instanceof EntitySoldier) {
								side2 = ((EntitySoldier) enti).getSide();
							}
							// The effect applies when the sides differ, when the shooter's side is
							// 0 outside co-op, or when team damage is on. With both sides 1 and
							// teamDamage off, nothing happens; a non-player shooter (-1) against a
							// side-1 player always qualifies.
							if (side != side2 || (side == 0 && !CTBDataHandler.isCoOp()) || CTBDataHandler.teamDamage) {
								movingobjectposition.field_72308_g.func_70015_d(100);
							}
						}
						if (this.explodes && !this.field_70128_L) {
							if (collide) {
								this.field_70159_w = this.field_70181_x = this.field_70179_y = 0.0;
							}
							// Entity hits explode at the round's own position with size 5.0, not
							// at the target, and then func_70106_y is called.
							this.createExplosion((this.shootingEntity != null) ? this.shootingEntity : this, this.field_70165_t, this.field_70163_u,
									this.field_70161_v, 5.0f, CTBDataHandler.explosionBreak);
							this.func_70106_y();
						}
						// field_190534_ay rounds keep full damage for the next candidate; all
						// others halve it.
						if (this.field_190534_ay) {
							continue;
						}
						this.damage /= 2.0f;
					}
				}
			}
		}
		if (entityhit != null) {
			movingobjectposition = new RayTraceResult(entityhit);
		}
		// Returns the distance to a block hit point or the motion length at the last entity hit.
		// It returns 0 when nothing was hit.
		return rayDist;
	}

	/**
	 * Records a block's current state and position so it can be brought back later. It does so
	 * only while a game is running, only for positions in neither the remove list nor the saved
	 * list, and never for Blocks.field_150350_a, so each position is stored at most once.
	 */
	public void saveBlock(final World world, final BlockPos blockPos) {
		final SavedBlock bl = new SavedBlock();
		bl.blockState = world.func_180495_p(blockPos);
		bl.pos = new Position(blockPos);
		if (CTBDataHandler.hasGame() && !CTBDataHandler.removeContains(bl.pos) && !CTBDataHandler.savedBlocksContains(bl.pos)
				&& bl.blockState.func_177230_c() != Blocks.field_150350_a) {
			CTBDataHandler.brokenBlocks.add(bl);
		}
	}

	/**
	 * Per tick: sizing, wobble and lifetime checks, then movement and collision, then rotation
	 * smoothing, drag and gravity, and finally the position update.
	 */
	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		// Grows field_190534_ay rounds once, on the first tick where the width is still below 1.5.
		if (this.field_190534_ay && this.field_70130_N < 1.5f) {
			this.func_70105_a(1.5f, 1.5f);
		}
		// Each wobble adds a uniform value between -1/12 and 1/12 to every motion component.
		if (this.explodes && !this.mortar && this.wildTime-- <= 0) {
			this.field_70159_w += (this.field_70146_Z.nextFloat() - 0.5f) / 6.0f;
			this.field_70181_x += (this.field_70146_Z.nextFloat() - 0.5f) / 6.0f;
			this.field_70179_y += (this.field_70146_Z.nextFloat() - 0.5f) / 6.0f;
			this.wildTime = 1;
		}
		// Once field_70173_aa passes 8, non-explosive rounds call func_70106_y. Explosive rounds
		// last until it passes 300.
		if (this.field_70173_aa > 8 && (!this.explodes || this.field_70173_aa > 300)) {
			this.func_70106_y();
		}
		if (this.field_190534_ay) {
			if (this.field_70170_p.field_72995_K) {
				ParticleEffects.spawnParticle("FlameThrower", this.field_70165_t, this.field_70163_u, this.field_70161_v, 0.0, 0.0, 0.0);
			}
			// field_190534_ay rounds add a half step here, with particles before and after it.
			this.field_70165_t += this.field_70159_w / 2.0;
			this.field_70163_u += this.field_70181_x / 2.0;
			this.field_70161_v += this.field_70179_y / 2.0;
			if (this.field_70170_p.field_72995_K) {
				ParticleEffects.spawnParticle("FlameThrower", this.field_70165_t, this.field_70163_u, this.field_70161_v, 0.0, 0.0, 0.0);
			}
		}
		if (this.explodes) {
			this.field_70170_p.func_175688_a(EnumParticleTypes.EXPLOSION_NORMAL, this.field_70165_t, this.field_70163_u, this.field_70161_v, 0.0, 0.0,
					0.0, new int[0]);
			this.field_70170_p.func_175688_a(EnumParticleTypes.SMOKE_LARGE, this.field_70165_t, this.field_70163_u, this.field_70161_v, 0.0, 0.0, 0.0,
					new int[0]);
		}

		// Extra full step taken before the collision check, so rounds with gun set cover more
		// ground per tick.
		if (this.gun) {
			this.field_70165_t += this.field_70159_w;
			this.field_70163_u += this.field_70181_x;
			this.field_70161_v += this.field_70179_y;
			if (this.field_70170_p.field_72995_K) {
				ParticleEffects.spawnParticle("Tracer", this.field_70165_t, this.field_70163_u - 0.02, this.field_70161_v, 0.0, 0.0, 0.0);
			}
		}
		// Fills in the rotation from the motion only while the previous rotation is still 0 in
		// both axes.
		if (this.field_70127_C == 0.0f && this.field_70126_B == 0.0f) {
			final float f = MathHelper.func_76133_a(this.field_70159_w * this.field_70159_w + this.field_70179_y * this.field_70179_y);
			this.field_70126_B = (this.field_70177_z = (float) (Math.atan2(this.field_70159_w, this.field_70179_y) * 180.0 / 3.141592653589793));
			this.field_70127_C = (this.field_70125_A = (float) (Math.atan2(this.field_70181_x, f) * 180.0 / 3.141592653589793));
		}
		// field_190534_ay rounds take another half step after the check. Other rounds take another
		// full step and check again, so a plain round moves three motion steps per tick.
		float rayDist = this.detectCollisions();
		if (this.field_190534_ay) {
			this.field_70165_t += this.field_70159_w / 2.0;
			this.field_70163_u += this.field_70181_x / 2.0;
			this.field_70161_v += this.field_70179_y / 2.0;
		} else {
			this.field_70165_t += this.field_70159_w;
			this.field_70163_u += this.field_70181_x;
			this.field_70161_v += this.field_70179_y;
			this.detectCollisions();
		}
		// rayDist is reused as the horizontal speed, used for the pitch.
		rayDist = MathHelper.func_76133_a(this.field_70159_w * this.field_70159_w + this.field_70179_y * this.field_70179_y);
		this.field_70177_z = (float) (Math.atan2(this.field_70159_w, this.field_70179_y) * 180.0 / 3.141592653589793);
		this.field_70125_A = (float) (Math.atan2(this.field_70181_x, rayDist) * 180.0 / 3.141592653589793);
		// Shifts the previous angles by 360 until they lie within 180 of the new ones, so
		// smoothing takes the short way. A pitch of 170 with a previous value of -175 gives a gap
		// of 345, so the previous value becomes 185 and the gap -15.
		while (this.field_70125_A - this.field_70127_C < -180.0f) {
			this.field_70127_C -= 360.0f;
		}
		while (this.field_70125_A - this.field_70127_C >= 180.0f) {
			this.field_70127_C += 360.0f;
		}
		while (this.field_70177_z - this.field_70126_B < -180.0f) {
			this.field_70126_B -= 360.0f;
		}
		while (this.field_70177_z - this.field_70126_B >= 180.0f) {
			this.field_70126_B += 360.0f;
		}
		float dropAmnt = this.dropAmount;
		// In water, bubbles trail behind the round and the per-tick drop rises to 0.4, though the
		// drop is only applied to explosive rounds.
		if (this.func_70090_H()) {
			for (int i = 0; i < 4; ++i) {
				final float f3 = 0.25f;
				this.field_70170_p.func_175688_a(EnumParticleTypes.WATER_BUBBLE, this.field_70165_t - this.field_70159_w * f3,
						this.field_70163_u - this.field_70181_x * f3, this.field_70161_v - this.field_70179_y * f3, this.field_70159_w,
						this.field_70181_x, this.field_70179_y, new int[0]);
			}
			dropAmnt = 0.4f;
		}
		// Rotation moves 20% of the way from the previous angle toward the new one, so a jump from
		// 0 to 50 shows as 10.
		this.field_70125_A = this.field_70127_C + (this.field_70125_A - this.field_70127_C) * 0.2f;
		this.field_70177_z = this.field_70126_B + (this.field_70177_z - this.field_70126_B) * 0.2f;
		float motionFactor = 1.0f;
		// Explosive rounds keep 0.999999 of their motion each tick; other rounds keep all of it.
		if (this.explodes) {
			motionFactor = 0.999999f;
		}
		this.field_70159_w *= motionFactor;
		this.field_70181_x *= motionFactor;
		this.field_70179_y *= motionFactor;
		// Upward motion is cancelled above a height of 240.
		if (this.field_70181_x > 0.0 && this.field_70163_u > 240.0) {
			this.field_70181_x = 0.0;
		}
		// Only explosive rounds fall, by dropAmount per tick (0.0125 unless set otherwise) or by
		// 0.4 in water.
		if (this.explodes) {
			this.field_70181_x -= dropAmnt;
		}
		this.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		this.func_145775_I();
	}

	/**
	 * Per-tick fall for explosive rounds; the mortar constructor replaces it.
	 */
	public float dropAmount = 0.0125f;

	/**
	 * Tile coordinates are cast to short, so only values from -32768 to 32767 survive a save
	 * unchanged.
	 */
	public void func_70014_b(final NBTTagCompound nbt) {
		nbt.func_74777_a("xTile", (short) this.xTile);
		nbt.func_74777_a("yTile", (short) this.yTile);
		nbt.func_74777_a("zTile", (short) this.zTile);
		nbt.func_74768_a("inTile", Block.func_149682_b(this.inTile));
		nbt.func_74774_a("inData", (byte) this.inData);
		nbt.func_74774_a("shake", (byte) this.arrowShake);
		nbt.func_74774_a("inGround", (byte) (this.inGround ? 1 : 0));
		nbt.func_74776_a("damage", this.damage);
		nbt.func_74757_a("explodes", this.explodes);
		nbt.func_74757_a("fire", this.field_190534_ay);
		nbt.func_74757_a("mortar", this.mortar);
		nbt.func_74776_a("dropAmount", this.dropAmount);
	}

	/**
	 * Byte fields are read back as 0–255, and the stored block id is reduced to its low eight bits
	 * before lookup.
	 */
	public void func_70037_a(final NBTTagCompound nbt) {
		this.xTile = nbt.func_74765_d("xTile");
		this.yTile = nbt.func_74765_d("yTile");
		this.zTile = nbt.func_74765_d("zTile");
		this.inTile = Block.func_149729_e(nbt.func_74762_e("inTile") & 0xFF);
		this.inData = (nbt.func_74771_c("inData") & 0xFF);
		this.arrowShake = (nbt.func_74771_c("shake") & 0xFF);
		this.inGround = (nbt.func_74771_c("inGround") == 1);
		this.damage = nbt.func_74760_g("damage");
		this.explodes = nbt.func_74767_n("explodes");
		this.field_190534_ay = nbt.func_74767_n("fire");
		this.mortar = nbt.func_74767_n("mortar");
		this.dropAmount = nbt.func_74760_g("dropAmount");
	}

	/**
	 * The write order must match readSpawnData exactly: five booleans, one float, then the string.
	 */
	public void writeSpawnData(final ByteBuf data) {
		data.writeBoolean(this.explodes);
		data.writeBoolean(this.field_190534_ay);
		data.writeBoolean(this.impact);
		data.writeBoolean(this.destructionPhysics);
		data.writeBoolean(this.mortar);
		data.writeFloat(this.dropAmount);
		ByteBufUtils.writeUTF8String(data, (this.resource != null) ? this.resource : "missing");
	}

	/**
	 * Any failure while reading calls super.func_70106_y on this round and prints the stack trace.
	 */
	public void readSpawnData(final ByteBuf data) {
		try {
			this.explodes = data.readBoolean();
			this.field_190534_ay = data.readBoolean();
			this.impact = data.readBoolean();
			this.destructionPhysics = data.readBoolean();
			this.mortar = data.readBoolean();
			this.dropAmount = data.readFloat();
			this.resource = ByteBufUtils.readUTF8String(data);
		} catch (Exception ex) {
			super.func_70106_y();
			ex.printStackTrace();
		}
	}

	/**
	 * Always passes flame=false to newExplosion.
	 */
	public Explosion createExplosion(final Entity entityPlayer, final double x, final double y, final double z, final float size, final boolean sound) {
		return this.newExplosion(entityPlayer, x, y, z, size, false, sound);
	}

	public Explosion newExplosion(final Entity entityPlayer, final double x, final double y, final double z, final float size, final boolean flame,
			final boolean sound) {
		// Every blast from this round uses damage 2.0 and this round's destructionPhysics setting.
		final CTBExplosion explosion = new CTBExplosion(this.field_70170_p, entityPlayer, x, y, z, size);
		explosion.field_77286_a = flame;
		explosion.field_82755_b = sound;
		explosion.damage = 2.0f;
		explosion.destructionPhysics = this.destructionPhysics;
		// Only the server runs the blast and notifies clients; on a client the explosion object is
		// built and returned without running.
		if (!this.field_70170_p.field_72995_K) {
			explosion.func_77278_a();
			explosion.func_77279_a(true);
			// The aftershock uses the round's own position, not x, y, z, with an int of size·20
			// and size/2, so size 4 sends 80 and 2.0.
			CTB.ctbChannel
					.sendToAll(new PacketAftershock((float) this.field_70165_t, (float) this.field_70163_u, (float) this.field_70161_v, (int) (size * 20.0f),
							size / 2.0f));
			CTB.ctbChannel.sendToAll(new PacketExplodeClient(x, y, z, size, explosion.damage));
		}
		return explosion;
	}

	public Explosion createFireExplosion(final Entity entityPlayer, final double x, final double y, final double z, final float size,
			final boolean sound) {
		return this.newFireExplosion(entityPlayer, x, y, z, size, false, sound);
	}

	/**
	 * Unlike newExplosion, this runs on whichever side calls it and sends no packets.
	 */
	public Explosion newFireExplosion(final Entity entityPlayer, final double x, final double y, final double z, final float size, final boolean flame,
			final boolean sound) {
		// Starts with an empty list; the blast runs through func_77278_a and then
		// func_77279_a(true).
		final FlameSplosion explosion = new FlameSplosion(this.field_70170_p, entityPlayer, x, y, z, size, new ArrayList<>());
		explosion.func_77278_a();
		explosion.func_77279_a(true);
		return explosion;
	}
}
