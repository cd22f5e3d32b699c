package ctb.entity;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.ai.CTBNavigate;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.ForwardPoint;
import ctb.handlers.gamemodes.GamemodeArmsRace;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemGun;
import ctb.items.ItemMelee;
import ctb.packet.client.PacketKillFeed;
import ctb.packet.client.PacketSyncStatueClient;

import java.util.ArrayList;
import java.util.UUID;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.PathNavigate;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.EnumDifficulty;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

public class EntitySoldier extends EntityMob implements IEntityAdditionalSpawnData, IRangedAttackMob{

	public static ArrayList<EntitySoldier> soldiers = new ArrayList<EntitySoldier>();
	public boolean parachute = false;

	private CTBNavigate navigate;
	public boolean player, isStatue, isActor;
	public UUID matchId;

	 public void func_70625_a(Entity par1Entity, float par2, float par3)
	    {
		 	this.func_184614_ca();

	        int range = 4;

	        double dx = par1Entity.field_70165_t - this.field_70165_t;
	        double d1 = par1Entity.field_70161_v - this.field_70161_v;
	        double dy;

	        if(par1Entity instanceof EntityPlayer) {
	        	EntityPlayer p = (EntityPlayer)par1Entity;
	        	CTBPlayer player = CTBPlayer.get(p);
	        	if(player.getStance() == 1) {
	        		 // The aim height above the player's feet depends on CTBPlayer stance: 0.8 for
	        		 // stance 1, 1.1 for stance 2 and 1.6 for any other value. It is then measured
	        		 // from this entity's eye height.
	        		 dy = p.field_70163_u + 0.8f - (this.field_70163_u + (double)this.func_70047_e());
	        	} else if(player.getStance() == 2) {
	        		dy = p.field_70163_u + 1.1f - (this.field_70163_u + (double)this.func_70047_e());
	        	} else {
	        		dy = p.field_70163_u + 1.6f - (this.field_70163_u + (double)this.func_70047_e());
	        	}

	        } else if(par1Entity instanceof EntityLivingBase) {
	        	EntityLivingBase entitylivingbase = (EntityLivingBase)par1Entity;
	        	dy = entitylivingbase.field_70163_u + (double)entitylivingbase.func_70047_e() - (this.field_70163_u + (double)this.func_70047_e());
	        }else
	        	dy =  (par1Entity.func_174813_aQ().field_72338_b + par1Entity.func_174813_aQ().field_72337_e) / 2.0D - (this.field_70163_u + (double)this.func_70047_e());

	        double d3 = (double)MathHelper.func_76133_a(dx * dx + d1 * d1);
	        // The minus 90 turns the atan2 heading into this entity's angle convention. For
	        // example, dx = 0 and d1 = 1 give 90 - 90 = 0, and dx = 1 and d1 = 0 give -90.
	        float f2 = (float)(Math.atan2(d1, dx) * 180.0D / Math.PI) - 90.0F;
	        // This is negated, so a target above eye level gives a negative vertical angle. For
	        // example, dy = 1 and a horizontal distance of 1 give -45.
	        float f3 = (float)(-(Math.atan2(dy, d3) * 180.0D / Math.PI));
	        this.field_70125_A = this.updateRotation(this.field_70125_A, f3, par3);
	        // The same vertical and horizontal angles are copied into the related rotation fields
	        // so they all agree after this call.
	        this.field_70127_C = this.field_70125_A;
	        this.field_70177_z = this.updateRotation(this.field_70177_z, f2, par2);
	        this.field_70759_as = this.field_70177_z;
	        this.field_70758_at = this.field_70177_z;
	        this.field_70126_B = this.field_70177_z;

	    }

	public boolean charging = false;

	public void func_70074_a(EntityLivingBase par1EntityLivingBase) {
		if(par1EntityLivingBase instanceof EntitySoldier || par1EntityLivingBase instanceof EntityPlayer) {
			// In ArmsRace, gun kills only advance the level below ffaKillCount. With ffaKillCount
			// 10, gun kills stop at level 10 and a melee kill then makes it 11, which
			// setArmsRaceWeapon treats as a win.
			if(CTBDataHandler.gameType.equalsIgnoreCase("ArmsRace") && (getArmsLevel() < CTBDataHandler.ffaKillCount || this.func_184614_ca().func_77973_b() instanceof ItemMelee)) {
				setArmsLevel(getArmsLevel()+1); setArmsRaceWeapon();
			}
		}
		// Only player and zombie kills are counted here. A soldier killing a soldier is counted in
		// the victim's death handler.
		if(par1EntityLivingBase instanceof EntityPlayer || par1EntityLivingBase instanceof EntityCTBZombie)
			setKills(getKills()+1);
	}

	public boolean movingToBase = false;

	public void setArmsRaceWeapon() {
		if(CTBServerTicker.gamemode instanceof GamemodeArmsRace) {
			GamemodeArmsRace gamemode = (GamemodeArmsRace)CTBServerTicker.gamemode;
			// Winning needs the level to be strictly above ffaKillCount, so being equal to it
			// still hands out a weapon.
			if(getArmsLevel() > CTBDataHandler.ffaKillCount) {
				FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_148539_a(new TextComponentString(TextFormatting.GREEN + "A bot won Arms Race!"));
				CTBServerTicker.voting = true;
			} else {
				// The level indexes the gun list directly. Any level past the end of the list gets
				// the katana.
				if(!gamemode.guns.isEmpty() && getArmsLevel() < gamemode.guns.size()) {
					ItemStack gun = new ItemStack(gamemode.guns.get(getArmsLevel()));
					if(gun.func_77973_b() instanceof ItemGun) {
						ItemGun itemgun = (ItemGun)gun.func_77973_b();
						itemgun.createNBTData(gun);
					}
					this.func_184611_a(EnumHand.MAIN_HAND, gun);

				} else {
					ItemStack katana = new ItemStack(CTB.katana);
					this.func_184611_a(EnumHand.MAIN_HAND, katana);
				}

				charging = true;

			}
		}
	}

	private int attackingBase = -1;

	public int getRand(int i) {
		// Returns a value from -(i-1) to i-1 with a random sign. i must be positive, or nextInt
		// throws.
		return this.field_70146_Z.nextInt(i)*(this.field_70146_Z.nextInt(2) == 0 ? -1 : 1);

	}

	@Override
	public PathNavigate func_70661_as() {
		return navigate;
	}

	@Override
	protected void func_70619_bc() {

		// Statues and actors skip the whole AI update, including the superclass one.
		if(isStatue || isActor) return;

		super.func_70619_bc();
	}

	/**
	 * Causes this entity to do an upwards motion (jumping).
	 */
	protected void func_70664_aZ() {
		this.field_70181_x = 0.41999998688697815D;

		if (this.func_70644_a(MobEffects.field_76430_j)) {
			// Jump boost adds 0.1 per level, so amplifier 0 gives +0.1 and amplifier 1 gives +0.2.
			this.field_70181_x += (double) ((float) (this.func_70660_b(MobEffects.field_76430_j).func_76458_c() + 1) * 0.1F);
		}

		if (this.func_70051_ag()) {
			// Converts degrees to radians. A sprinting jump adds a 0.2 push in the facing
			// direction.
			float f = this.field_70177_z * 0.017453292F;
			this.field_70159_w -= (double) (MathHelper.func_76126_a(f) * 0.2F);
			this.field_70179_y += (double) (MathHelper.func_76134_b(f) * 0.2F);
		}

		this.field_70160_al = true;

		// The Forge jump event fires after all motion is set, so handlers see the final values.
		ForgeHooks.onLivingJump(this);
	}

	/**
	 * Teleports the given soldier to a spawn point fitting the current game type.
	 */
	public boolean tryToSpawn(EntitySoldier soldier) {

		if(CTBDataHandler.gameType.equalsIgnoreCase("KOTH")) {
			if(CTBDataHandler.bases.isEmpty()) return false;
			CTBBase kothBase = CTBDataHandler.bases.get(0);
			// Both KOTH spawn lists must be non-empty even though only one is used; side 2 uses
			// enSpawns.
			if(!kothBase.enSpawns.isEmpty() && !kothBase.spawns.isEmpty()) {
			ArrayList<Position> spawnPositions = soldier.getSide() == 2 ? kothBase.enSpawns : kothBase.spawns;

			if(!spawnPositions.isEmpty()) {
				Position sPos = spawnPositions.get(this.field_70146_Z.nextInt(spawnPositions.size()));
				soldier.func_70634_a(sPos.x, sPos.y, sPos.z);
				return true;
			}
			}
		} else {

			if(CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")  || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand") || CTBDataHandler.gameType.equalsIgnoreCase("Escort")) {

			if(soldier.getSide() == CTBDataHandler.attackingSide || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) {
				ArrayList<Position> positions = CTBServerTicker.getAttackerSpawn();
				if(!positions.isEmpty()) {
					Position pos = positions.get(this.field_70146_Z.nextInt(positions.size()));
					soldier.func_70634_a(pos.x, pos.y, pos.z);
					return true;
				}
			} else {
				// Defenders use defender spawns only while matchTimer is above 21300. After that
				// they start at the defending side's next control point.
				if(soldier.getSide() != CTBDataHandler.attackingSide && CTBServerTicker.matchTimer > 21300) {

					ArrayList<Position> defSpawns = CTBServerTicker.getDefenderSpawn();
					if(!defSpawns.isEmpty()) {
						Position pos = defSpawns.get(this.field_70146_Z.nextInt(defSpawns.size()));
						soldier.func_70634_a(pos.x, pos.y, pos.z);
						return true;
					}

					ArrayList<CTBBase> points = CTBServerTicker.getNextCP(CTBDataHandler.getDefendingSide());
					if(!points.isEmpty()) {
						CTBBase point = points.get(this.field_70146_Z.nextInt(points.size()));
						ArrayList<Position> positions = point.getSpawnPos();
						if(!positions.isEmpty()) {
							Position pos = positions.get(this.field_70146_Z.nextInt(positions.size()));
							soldier.func_70634_a(pos.x, pos.y, pos.z);
							return true;
						}
					} else {

						ArrayList<CTBBase> friendlyBases = CTBServerTicker.getFriendlyCP(this.getSide());
						if(!friendlyBases.isEmpty()) {
							CTBBase friendlyBase = friendlyBases.get(this.field_70146_Z.nextInt(friendlyBases.size()));

							ArrayList<Position> positions = friendlyBase.getSpawnPos();
							if(!positions.isEmpty()) {
								Position pos = positions.get(this.field_70146_Z.nextInt(positions.size()));
							soldier.func_70634_a(pos.x, pos.y, pos.z);
							return true;
						} else return false;
						} else return false;


					}

				} else {
					ArrayList<CTBBase> defendingPoints = CTBServerTicker.getNextCP(CTBDataHandler.getDefendingSide());
					if(!defendingPoints.isEmpty()) {
						CTBBase defendingPoint = defendingPoints.get(this.field_70146_Z.nextInt(defendingPoints.size()));
						ArrayList<Position> positions = defendingPoint.getSpawnPos();
						if(!positions.isEmpty()) {
							Position pos = positions.get(this.field_70146_Z.nextInt(positions.size()));
							soldier.func_70634_a(pos.x, pos.y, pos.z);
							return true;
						}
					} else {
						ArrayList<CTBBase> defBases = CTBServerTicker.getFriendlyCP(this.getSide());
						if(!defBases.isEmpty()) {
							CTBBase defBase = defBases.get(this.field_70146_Z.nextInt(defBases.size()));

							ArrayList<Position> positions = defBase.getSpawnPos();
							if(!positions.isEmpty()) {
								Position pos = positions.get(this.field_70146_Z.nextInt(positions.size()));
								soldier.func_70634_a(pos.x, pos.y, pos.z);
								return true;
							} else return false;
							} else return false;
					}
				}
			}

			} else if(CTBDataHandler.gameType.equalsIgnoreCase("Engagement") || CTBDataHandler.gameType.equalsIgnoreCase("Warzone")) {

				// This branch returns true even when the chosen point has no spawn positions and
				// nothing was moved.
				ArrayList<CTBBase> points = CTBServerTicker.getNextCP(this.getSide());

				if(!points.isEmpty()) {
					CTBBase point = points.get(this.field_70146_Z.nextInt(points.size()));
					ArrayList<Position> poss = point.getSpawnPos();
					if(!poss.isEmpty()) {
						Position pos = poss.get(this.field_70146_Z.nextInt(poss.size()));
						soldier.func_70634_a(pos.x, pos.y, pos.z);
					}
				} else {
					ArrayList<CTBBase> bases = CTBServerTicker.getFriendlyCP(this.getSide());
					if(bases.isEmpty()) {
						if(CTBDataHandler.gameType.equalsIgnoreCase("Warzone")) {

							for(int i = 0; i < CTBDataHandler.bases.size(); i++) {
								CTBBase base = CTBDataHandler.bases.get(i);

								if(base.originalSide == this.getSide()) {
								// The first base originally owned by this side is used. Its spawns
								// list must be non-empty, or nextInt throws.
								Position pos = base.spawns.get(this.field_70146_Z.nextInt(base.spawns.size()));
								soldier.func_70634_a(pos.x, pos.y, pos.z);
								return true;
								}

							}

						}
						return false;}
					CTBBase base = bases.get(this.field_70146_Z.nextInt(bases.size()));
					ArrayList<Position> poss = base.getSpawnPos();

					if(!poss.isEmpty()) {
						Position pos = poss.get(this.field_70146_Z.nextInt(poss.size()));
						soldier.func_70634_a(pos.x, pos.y, pos.z);
					}

				}
				return true;
			}


			else if(CTBDataHandler.gameType.equalsIgnoreCase("Frontline")) {
				ArrayList<ForwardPoint> forwardPoints = this.getSide() == 2 ? CTBDataHandler.getAxisPoints() : CTBDataHandler.getAlliedPoints();
				if(!forwardPoints.isEmpty()) {

					ForwardPoint point = forwardPoints.get(this.field_70146_Z.nextInt(forwardPoints.size()));
					Position pos = point.position;
					soldier.func_70634_a(pos.x, pos.y, pos.z);
					return true;
				} else {
					ArrayList<Position> poss = (this.getSide() == 1 ? CTBDataHandler.allySpawns : CTBDataHandler.axisSpawns);

					if(!poss.isEmpty()) {
						Position spawns = poss.get(this.field_70146_Z.nextInt(poss.size()));
						soldier.func_70634_a(spawns.x, spawns.y, spawns.z);
						return true;
					}
				}
			} else if(CTBDataHandler.gameType.equalsIgnoreCase("TDM") || CTBDataHandler.gameType.equalsIgnoreCase("QuickSkirmish")) {
				ArrayList<Position> poss = (this.getSide() == 1 ? CTBDataHandler.allySpawns : CTBDataHandler.axisSpawns);

				if(!poss.isEmpty()) {
					Position spawns = poss.get(this.field_70146_Z.nextInt(poss.size()));
					soldier.func_70634_a(spawns.x, spawns.y, spawns.z);
					return true;
				}
			} else if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) {
				if(!CTBDataHandler.attackSpawns.isEmpty()) {
					Position spawns = CTBDataHandler.attackSpawns.get(this.field_70146_Z.nextInt(CTBDataHandler.attackSpawns.size()));
					soldier.func_70634_a(spawns.x, spawns.y, spawns.z);

					innerloop:
						for(EntitySoldier s : this.soldiers) {
					// Each living teammate found moves the soldier 0.5 beside it. Each move stops
					// the search with chance 1 in soldiers.size(); otherwise later teammates
					// overwrite the position.
					if(!s.field_70128_L && s.field_70725_aQ <= 0 && s.func_110143_aJ() > 0 && s.getSide() == soldier.getSide() && s != soldier) {
						soldier.func_70634_a(s.field_70165_t + 0.5f, s.field_70163_u + 0.5f, s.field_70161_v + 0.5f);
							if(field_70146_Z.nextInt(soldiers.size()) == 0) break innerloop;

					} }

					return true;
				}
			} else if(CTBDataHandler.gameType.equalsIgnoreCase("FFA") || CTBDataHandler.gameType.equalsIgnoreCase("ArmsRace")){
				if(!CTBDataHandler.spawnPosTDM.isEmpty()) {
					Position spawns = CTBDataHandler.spawnPosTDM.get(this.field_70146_Z.nextInt(CTBDataHandler.spawnPosTDM.size()));
					soldier.func_70634_a(spawns.x, spawns.y, spawns.z);

					innerloop:
						for(EntitySoldier s : this.soldiers) {
							if(!s.field_70128_L && s.field_70725_aQ <= 0 && s.func_110143_aJ() > 0 && s.getSide() == soldier.getSide() && s != soldier) {
								soldier.func_70634_a(s.field_70165_t + 0.5f, s.field_70163_u + 0.5f, s.field_70161_v + 0.5f);
								if(field_70146_Z.nextInt(soldiers.size()) == 0) break innerloop;

							} }
					return true;
				} else {
						// Without TDM spawn positions, true is returned only when the random stop
						// hits. Otherwise the method falls through to false even if the soldier
						// was moved.
						for(EntitySoldier s : this.soldiers) {
					if(!s.field_70128_L && s.field_70725_aQ <= 0 && s.func_110143_aJ() > 0 && s.getSide() == soldier.getSide() && s != soldier) {
						soldier.func_70634_a(s.field_70165_t + 0.5f, s.field_70163_u + 0.5f, s.field_70161_v + 0.5f);
						if(field_70146_Z.nextInt(soldiers.size()) == 0) return true;
					} }

				}
			}

		}

		return false;
	}

	boolean synced = false;

	@Override
	public void func_70071_h_() {

		if(this.func_184614_ca() != ItemStack.field_190927_a) {
			if(this.func_184614_ca().func_77973_b() == null) this.func_184611_a(EnumHand.MAIN_HAND, null);
		}

		if(isStatue) {
			// On the server the statue packet is sent on every tick of the first 50, and at least
			// once. Statues then skip the normal tick entirely.
			if(!this.field_70170_p.field_72995_K && (!synced || field_70173_aa < 50)) {
				CTB.ctbChannel.sendToAll(new PacketSyncStatueClient(this, 0));
				synced = true;
			}

			if(!this.field_70170_p.field_72995_K && this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL)
				this.func_70106_y();
			return;
		}

		// After a 40-tick grace period, the server removes soldiers whose matchId differs from the
		// running match, including a null matchId.
		if(this.field_70173_aa > 40) {
			if(!this.field_70170_p.field_72995_K && CTBDataHandler.hasGame() && CTBServerTicker.gamemode != null && !CTBServerTicker.gamemode.getMatchID().equals(matchId)) {
				this.func_70106_y();

			}
		}

		super.func_70071_h_();

	}

	@Override
	public void func_70106_y() {
		// Removed from the shared list first so spawn loops stop picking it. The search flag is
		// raised afterwards.
		soldiers.remove(this);
		super.func_70106_y();
		CTBServerTicker.search = true;
	}

	@Override
	public void func_70645_a(DamageSource par1DamageSource) {
		// Removed before the death logic runs. The kill feed is sent only when the attacker is a
		// living entity.
		soldiers.remove(this);
		super.func_70645_a(par1DamageSource);
		if(par1DamageSource.func_76346_g() != null && par1DamageSource.func_76346_g() instanceof EntityLivingBase)
			CTB.ctbChannel.sendToDimension(new PacketKillFeed(this, (EntityLivingBase)par1DamageSource.func_76346_g(), par1DamageSource),field_71093_bK);

		if(par1DamageSource.func_76346_g() != null && par1DamageSource.func_76346_g() instanceof EntitySoldier) {
			((EntitySoldier)par1DamageSource.func_76346_g()).setKills(((EntitySoldier)par1DamageSource.func_76346_g()).getKills()+1);
		}

	}

	public boolean horsey = false;
}
