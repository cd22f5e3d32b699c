/*
 * AI task that keeps a defending soldier oriented toward the VIP player held in
 * CTBServerTicker.vip. It starts only when a VIP exists, the soldier's getDefending is nonzero,
 * and the VIP is at least 5 away. While it runs, it turns the soldier's head toward the VIP each
 * tick, and every tenth tick it writes the VIP's coordinates and an interest of 100 into the
 * soldier through setX, setY, setZ and setInterest.
 */
package ctb.entity.ai;

import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;

import java.util.Random;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.world.World;

public class EntityAIFollowVIP extends EntityAIBase {
	private EntitySoldier soldier;
	private EntityLivingBase vip;
	World theWorld;
	private double field_75336_f;
	private PathNavigate petPathfinder;
	private int field_75343_h;
	float maxDist;
	float minDist;
	private boolean field_75344_i;

	public EntityAIFollowVIP(EntitySoldier soldierIn, double speed,
			float minDistIn, float maxDistIn) {
		this.soldier = soldierIn;
		this.theWorld = soldierIn.field_70170_p;
		this.field_75336_f = speed;
		this.petPathfinder = soldierIn.func_70661_as();
		this.minDist = minDistIn;
		this.maxDist = maxDistIn;
		this.func_75248_a(3);
	}

	/**
	 * Returns whether the EntityAIBase should begin execution.
	 */
	@Override
	public boolean func_75250_a() {
		EntityPlayer entitylivingbase = CTBServerTicker.vip;

		if (entitylivingbase == null) {
			return false;
		} else {
			CTBPlayer.get(entitylivingbase);
			double distance = CTBDataHandler.distBetween(soldier,entitylivingbase);
			Random random = new Random();
			// A soldier whose getDefending is 0, or one already within 5 of the VIP, does not
			// start.
			if (soldier.getDefending() == 0 || distance < 5) {
				return false;

			} else {

				this.vip = entitylivingbase;
				return true;

			}

		}
	}

	/**
	 * Returns whether an in-progress EntityAIBase should continue executing
	 */
	@Override
	public boolean func_75253_b() {
		double distance = CTBDataHandler.distBetween(soldier,vip);
		// Keeps running while the navigator's func_75500_f is false, or while the soldier is
		// within 4 of the VIP.
		return !this.petPathfinder.func_75500_f() || distance < 4;
	}

	/**
	 * Execute a one shot task or start executing a continuous task
	 */
	@Override
	public void func_75249_e() {
		// Zero makes the first tick update the soldier's target coordinates at once.
		this.field_75343_h = 0;
	}

	/**
	 * Resets the task
	 */
	@Override
	public void func_75251_c() {
		// Clears the stored VIP and calls func_75499_g on the navigator when the task ends.
		this.vip = null;
		this.petPathfinder.func_75499_g();
	}

	/**
	 * Keep ticking a continuous task that has already been started
	 */
	@Override
	public void func_75246_d() {
		this.soldier.func_70671_ap().func_75651_a(this.vip, 10.0F,
				(float) this.soldier.func_70646_bf());

		// The counter drops by one per tick and is reloaded to 10, so the VIP coordinates are
		// copied every tenth tick.
		if (--this.field_75343_h <= 0) {
			this.field_75343_h = 10;

			soldier.setX((float)vip.field_70165_t);
			soldier.setY((float)vip.field_70163_u);
			soldier.setZ((float)vip.field_70161_v);
			soldier.setInterest(100);
		}
	}
}
