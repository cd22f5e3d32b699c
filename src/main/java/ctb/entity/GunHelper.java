/*
 * Drives the guns held by soldier entities: updateGun counts down each gun's fire delay and reload
 * timers stored on the item stack, and fireGun uses those timers to decide when a soldier shoots.
 * A shot sends sound and smoke packets to all clients, draws nearby enemies through
 * attractEnemies, then either runs the gun's own shootHandler or rolls a hit chance and damages
 * the target or the vehicle it sits in. After each shot fireGun spends ammo, adds recoil and sets
 * a new delay, which updateGun then counts down. sameSide is a team check on the soldier's side
 * value.
 */
package ctb.entity;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.CTBVConnector;
import ctb.items.AmmoType;
import ctb.items.GunStats.FireModes;
import ctb.items.ItemGun;
import ctb.items.ItemGun.GunType;
import ctb.packet.client.PacketAddSmoke;
import ctb.packet.client.PacketGunClient;
import ctb.packet.client.PacketSoundClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class GunHelper {
	
	/**
	 * True only for a non-empty stack whose item is an ItemGun.
	 */
	public static boolean isGun(ItemStack stack){
		return stack!= ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun;
	}
	
	/**
	 * Side 0 counts as a team only in co-op, so outside co-op two side-0 entities are never on the
	 * same side. Entities that are neither players nor soldiers always give false.
	 */
	public static boolean sameSide(EntitySoldier def, Entity e){
		if(e instanceof EntityPlayer){
			CTBPlayer wwp = CTBPlayer.get((EntityPlayer)e);
			if((wwp.side!=0 || CTBDataHandler.isCoOp()) && wwp.side == def.getSide()) return true;
		}
		else if(e instanceof EntitySoldier){
			EntitySoldier d = (EntitySoldier)e;
			if((d.getSide()!=0 || CTBDataHandler.isCoOp()) && d.getSide() == def.getSide()) return true;
		}
		return false;
	}
	
	/**
	 * Called once per tick for a soldier's gun. Flamethrowers skip the reload logic but still
	 * count down their delay.
	 */
	static void updateGun(EntitySoldier def, ItemStack stack){
		ItemGun gun = (ItemGun)stack.func_77973_b();
		if(stack.func_77978_p()==null){
			gun.createNBTData(stack);
		}
		// An empty gun starts an 80-call reload. It is set and then decremented in the same call,
		// so it reads 79 when that call ends.
		if(gun.gType != GunType.flamethrower && stack.func_77978_p().func_74762_e("ammo")<=0 && stack.func_77978_p().func_74762_e("reload")<=0) stack.func_77978_p().func_74768_a("reload", 80);
		// The refill runs on the call where reload is still 1, before the decrement below takes it
		// to 0. That is the 80th call counting the one that started the reload. The last entry in
		// gun.ammo is always the one loaded: bullets use getMaxAmmo and other types use their own
		// maxAmmo.
		if(gun.gType != GunType.flamethrower && stack.func_77978_p().func_74762_e("reload")==1 && gun.ammo.length>0){
			stack.func_77978_p().func_74768_a("ammo", gun.ammo[gun.ammo.length-1].type == AmmoType.bullet ? gun.getMaxAmmo() : gun.ammo[gun.ammo.length-1].maxAmmo);
			stack.func_77978_p().func_74768_a("ammoType", gun.ammo.length-1);
		}
		if(stack.func_77978_p().func_74762_e("delay")>0){
			stack.func_77978_p().func_74768_a("delay", stack.func_77978_p().func_74762_e("delay")-1);
		}
		if(stack.func_77978_p().func_74762_e("reload")>0){
			stack.func_77978_p().func_74768_a("reload", stack.func_77978_p().func_74762_e("reload")-1);
		}
	}
	
	/**
	 * Does nothing unless the stack holds a gun and already has stored data. A mounted soldier
	 * fires the mounted gun (def.mg) and ignores the stack's ammo count.
	 */
	static void fireGun(EntitySoldier def, ItemStack stack){
		if(stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun){
			ItemGun gun = (ItemGun)stack.func_77973_b();
			EntityLivingBase target = def.func_70638_az();
			// distance is truncated to whole blocks and is 0 with no target. That makes the hit
			// roll below easiest at point-blank range.
			double distance = target != null ? (int)CTBDataHandler.distBetween(def, target) : 0;
			boolean mount = def.getMounted()==1;
			if(mount && def.mg.getGun()==null) return;
			int ammo = mount ? def.mg.getGun().getAmmoCount(stack) : gun.getAmmoCount(stack);
			if(mount) gun = def.mg.getGun();
			if(target instanceof EntityPlayer && CTBPlayer.get((EntityPlayer)target).parachuteDeployed) return;
			if(target instanceof EntitySoldier && ((EntitySoldier)target).getSide() == def.getSide()) return;
			if(stack.func_77978_p()==null) return; 
			if(ammo>0 || mount){
				// The sound and smoke packets go out only when def.field_70170_p.field_72995_K is
				// false, and once for each server world whose dimension matches the soldier's.
				if(stack.func_77978_p().func_74762_e("delay")<=0 && def.attackTime<=0 && !def.field_70170_p.field_72995_K){
					for(int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c.length; i++){
						if(FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].field_73011_w.getDimension() == def.field_71093_bK){
							boolean suppressed = gun == CTB.hiStandard || gun==CTB.welrod;
							float dist = suppressed ? 32 : 150;
							String sName = gun.getResourceLocation() + ":" + gun.baseName + "Fire" + (suppressed ? "Suppressed" : "");
							PacketSoundClient psc = new PacketSoundClient(sName, def);
							psc.x = def.field_70165_t;
							psc.y = def.field_70163_u;
							psc.z = def.field_70161_v;
							psc.gunSound = true;
							if(gun.gType!=GunType.rocket && gun.gType != GunType.flamethrower){
								// Rifles whose first fire mode is not bolt use the "smg" airsoft
								// sound. Rockets and flamethrowers get no airsoft name.
								if(gun.gType == GunType.rifle && gun.stats.fireModes[0] != FireModes.bolt){
									psc.airsoftName="smg";
								}
								else{
									psc.airsoftName=gun.gType.toString();
								}
							}
							CTB.ctbChannel.sendToAll(psc);
							if(!gun.getResourceLocation().equalsIgnoreCase("ctb")) sName=gun.getResourceLocation() + ":" + gun.baseName + "FireBot";
							if(gun.getResourceLocation().equalsIgnoreCase("ctb_revolution")&&gun.gType.equals(GunType.rifle)){
								PacketAddSmoke smokePacket = new PacketAddSmoke((float)def.field_70165_t, (float)def.field_70163_u + 1, (float)def.field_70161_v, 3, (int)def.field_70177_z);
								smokePacket.gun=true;
								CTB.ctbChannel.sendToAll(smokePacket);
							}
							int i1 = suppressed ? gun.gType == GunType.pistol ? 1 : 3 : 4;
						}
					}
				}
				// The shot itself is gated by the same delay and attackTime checks, so it happens
				// at most once per delay period.
				if(stack.func_77978_p().func_74762_e("delay")<=0 && def.attackTime<=0){
					int range = gun == CTB.hiStandard ? 15 : 50;
					attractEnemies(def,range);
					Random rand = new Random();
					if(gun.shootHandler != null){
						// Shoot handlers aim directly at the target, then jitter yaw and pitch by
						// up to accuracy/3 in a random direction. Targets riding anything but an
						// animal are skipped.
						if(target != null && (target.func_184187_bx()==null || target.func_184187_bx() instanceof EntityAnimal)){
							def.func_70625_a(target, 300.0F, 300.0F);
							def.field_70177_z+= rand.nextFloat() * gun.stats.accuracy / 3.0F * (rand.nextInt(2) == 0 ? 1 : -1);
							def.field_70125_A+= rand.nextFloat() * gun.stats.accuracy / 3.0F * (rand.nextInt(2) == 0 ? 1 : -1);
							gun.shootHandler.shoot(stack, def);
						}
					}
					else if(target != null && (target.func_184187_bx()==null || target.func_184187_bx() instanceof EntityAnimal || (CTB.ctbvInstalled && CTBVConnector.inSeat(target)))){
						// When the target rides an animal, half the time the animal becomes the
						// target instead.
						if(rand.nextInt(2)==0 && target.func_184187_bx() instanceof EntityAnimal){
							target = (EntityLivingBase)target.func_184187_bx();
						}
						// A hit lands with odds of 1 in chance. Example: a non-auto rifle with
						// delay[0] 20, not mounted, distance 30 and accuracy 6. disMod is
						// (30+2)/15 = 2.13, halved to 1.07. Because delay 20 is not below 12 the
						// factor is 2, giving (int)2.13 = 2. Doubling gives 4, and adding 3 gives
						// 7.
						double disMod = (distance+gun.stats.accuracy/3.0F)/(15+(def.getMounted()==1?5:0));
		            	if(disMod<0) disMod = 0.1D;
		            	disMod/=2;
		            	// A hit lands when rand.nextInt(chance) is 0, so a lower chance means more hits.
		            	int chance = (int)(gun.stats.fireModes[0]==FireModes.auto && def.getMounted()!=1 ? (3-gun.stats.delay[0])*disMod : (gun.gType==GunType.pistol ? 3*disMod : 1*(disMod*((gun.stats.delay[0]<12 && def.getMounted()!=1) ? 1 : 2))));
		            	chance*=2;
		            	// Targets with stance 0 or below are five times easier to hit, unless this
		            	// soldier is charging.
		            	if(target instanceof EntitySoldier && !def.charging && ((EntitySoldier)target).getStance()<=0) chance/=5;
		            	chance+=3;
		            	if(gun.gType==GunType.smg && gun.stats.delay[0]<=1) chance+=5;
		            	boolean hasParachute = false;
		            	List<Entity> passengers = target.func_184188_bt();	
		            	for(int i=0; i < passengers.size(); i++){
		            		if(passengers.get(i) instanceof EntityParachute){
		            			hasParachute=true;
		            			break;
		            		}
		            	}
		            	if(hasParachute) chance+=10;
		            	// These clamps keep chance at least 1, because rand.nextInt needs a
		            	// positive bound.
		            	if(chance<=0) chance=1;
		            	if(gun.gType==GunType.smg&&distance<5) chance/=2;
		            	if(target instanceof EntityCTBZombie) chance/=3;
		            	if(chance<=0) chance=1;
		            	boolean hitVehicle = false;
		            	// A target seated in a vehicle has a 2 in 3 chance that the vehicle takes
		            	// reduced damage instead. The gun's first damage value is divided by 12
		            	// for pistols, SMGs and shotguns, and by 7 for other guns.
		            	if(CTB.ctbvInstalled && CTBVConnector.inSeat(target)){
		            		if(rand.nextInt(3)!=0){
		            			float dmg = CTBDataHandler.realismMode ? gun.stats.damage[0][0] : gun.stats.balDamage[0][0];
		            			if(gun.gType == GunType.pistol || gun.gType == GunType.smg || gun.gType == GunType.shotgun) dmg/=12f;
		            			else dmg/=7f;
		            			CTBVConnector.damageRidingVehicle(target, CTB.causeGunDamage(def), dmg);
		            			hitVehicle = true;
		            		}
		            	}
		            	if(!hitVehicle){
		            		// A charging soldier adds 40 to the bound, so its shots rarely land.
		            		if(rand.nextInt(chance + (def.charging ? 40 : 0))==0){
		            			int part = rand.nextInt(5);
		            			// Non-soldier targets take half damage. With a negative
		            			// fogDistance, players take damage divided by (1 - fogDistance),
		            			// so -2 divides by 3.
		            			float dmg = (CTBDataHandler.realismMode ? gun.stats.damage[0][0] : gun.stats.balDamage[0][0])/(target instanceof EntitySoldier ? 1 : 2);
		            			if(target instanceof EntityPlayer && CTBDataHandler.fogDistance<0) dmg/=((float)-CTBDataHandler.fogDistance+1);
		            			if(CTBDataHandler.mapName.equalsIgnoreCase("omaha") && gun.isMG()) dmg*=2;
		            			// Shotgun damage is multiplied by a random factor that spreads as
		            			// range grows: 7–9 under 5 blocks, 5–9 under 10, 3–9 under 15, and
		            			// 1–9 beyond that.
		            			if(gun.gType == GunType.shotgun) {
		            				if(distance<5) dmg*=(7+rand.nextInt(3));
		            				else if (distance <10) dmg*=(5+rand.nextInt(5));
		            				else if (distance <15) dmg*=(3+rand.nextInt(7));
		            				else dmg*=(1+rand.nextInt(9));
		            			}
		            			// part runs from 0 to 4. Non-pistol single-shot guns, and mounted
		            			// fire at soldiers, deal full damage on 3 of 5 rolls, 1.5× on one
		            			// and half on one. Other guns deal full damage on 2, 1.5× on 1 and
		            			// half on 2.
		            			if(gun.stats.fireModes[0]==FireModes.single && gun.gType!=GunType.pistol || (def.getMounted()==1 && target instanceof EntitySoldier)){
		            				 if(part<=2) target.func_70097_a(CTB.causeGunDamage(def), dmg);
		            				 else if(part<=3) target.func_70097_a(CTB.causeGunDamage(def), dmg+dmg/2);
		            				 else target.func_70097_a(CTB.causeGunDamage(def), dmg/2);
		            			}
		            			else{
		            				if(part<=1) target.func_70097_a(CTB.causeGunDamage(def), dmg);
		            				else if (part == 2) target.func_70097_a(CTB.causeGunDamage(def), dmg+dmg/2);
		            				else target.func_70097_a(CTB.causeGunDamage(def), dmg/2);
		            			}
		            			target.field_70720_be++;			
		            		    target.field_70172_ad = target.field_70771_an/2;
		            		    target.field_70159_w = 0;
		            		    target.field_70181_x = 0;
		            		    target.field_70179_y = 0;	
		            		}
		            		else if(target instanceof EntityPlayer && rand.nextInt(5)==0){
		            			CTB.ctbChannel.sendTo(new PacketGunClient((EntityPlayer)target,(byte)2), (EntityPlayerMP)target);
		            		}
		            	}
		            }
					// Guns with larger magazines take longer pauses less often. There is a 1 in
					// (20 + maxAmmo) chance of a 40–159 attackTime pause.
					int additionalDelay = (gun.getAmmo(stack)!=null ? gun.getAmmo(stack).maxAmmo : 0);
					if(rand.nextInt(20+additionalDelay)==0)def.attackTime=40+rand.nextInt(120);
					def.field_70125_A+=gun.stats.fireModes[0]==FireModes.single ? gun.stats.vertRecoil/3.0F : gun.stats.vertRecoil/2.0F;
					// Mounted guns never use up the stack's ammo.
					if(!mount)stack.func_77978_p().func_74768_a("ammo",stack.func_77978_p().func_74762_e("ammo")-1);
					// Guns from the ctb_revolution resource location always wait 120 calls for
					// pistols and 160 for everything else. Bolt rifles wait 18–32 calls. Other
					// single-fire guns and revolvers wait delay[0] plus 4–8, and the rest wait
					// delay[0].
					if(gun.getResourceLocation().equalsIgnoreCase("ctb_revolution")){
						stack.func_77978_p().func_74768_a("delay", 20*(gun.gType==GunType.pistol ? 6 : 8));
					}
					else{
						if(mount && rand.nextInt(gun.stats.delay[0]<=1 ? 5 : 10)==0) stack.func_77978_p().func_74768_a("delay",5+rand.nextInt(20));
						if(gun.gType == GunType.rifle && Arrays.asList(gun.stats.fireModes).contains(FireModes.bolt)){
							stack.func_77978_p().func_74768_a("delay", 18+rand.nextInt(15));
						}
						else stack.func_77978_p().func_74768_a("delay",(gun.stats.fireModes[0]!=FireModes.single && gun.gType != GunType.revolver) ? gun.stats.delay[0] : gun.stats.delay[0]+4+rand.nextInt(5));
					}
				}
			}
		}
	}
	
	/**
	 * Works on a cube that reaches range blocks out from the shooter on each axis. With a game
	 * running, only the two zombie modes do anything. Without a game, the plain soldier logic
	 * below runs.
	 */
	public static void attractEnemies(EntitySoldier p, int range){
		Random rand = new Random();
    	if(CTBDataHandler.hasGame()){
    		if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")){
	    		List list = p.field_70170_p.func_72872_a(EntityCTBZombie.class,  new AxisAlignedBB(p.field_70165_t+range, p.field_70163_u+range, p.field_70161_v+range, p.field_70165_t-range, p.field_70163_u-range, p.field_70161_v-range));
	        	if(!list.isEmpty()){
	        		for(int i = 0; i < list.size(); ++i){
	        			EntityCTBZombie zombie = (EntityCTBZombie)list.get(i);
	        			// A zombie with no target, or one passing a 1 in 6 roll, gets the
	        			// shooter's block position, and its target and path are cleared. Zombies
	        			// that already target the shooter are left alone.
	        			if(zombie.func_70638_az()==null || p.func_70681_au().nextInt(6)==0) {
	        				if(zombie.func_70638_az()==p) continue;
	        				zombie.setX((int)p.field_70165_t);
		            		zombie.setY((int)p.field_70163_u);
		            		zombie.setZ((int)p.field_70161_v);
		            		
	        			}
	        			else continue;
	        			zombie.func_70624_b(null);
	        			zombie.func_70661_as().func_75499_g();
	        		}
	        	}
	        	ArrayList<EntityLivingBase> nearbySoldiers = CTBDataHandler.getEntitiesWithinBoundingBox(EntitySoldier.soldiers, new AxisAlignedBB(p.field_70165_t+range, p.field_70163_u+range, p.field_70161_v+range, p.field_70165_t-range, p.field_70163_u-range, p.field_70161_v-range));
	        	if(!nearbySoldiers.isEmpty()){
		        	 for(int i1 = 0; i1 < nearbySoldiers.size(); ++i1){
		        		 EntitySoldier soldier = (EntitySoldier)nearbySoldiers.get(i1);
		        		 // Only side-3 soldiers react here, targeting the shooter if idle or on a
		        		 // 1 in 6 roll.
		        		 if(soldier.getSide()==3){
		        			 if(soldier.func_70638_az()==null || p.func_70681_au().nextInt(6)==0) {
		        				 soldier.func_70624_b(p);
		        			 }
		        		 }
		        		 
		        	 }
		        }
	        		return;
    		}
    	}
    	else{
    		ArrayList<EntityLivingBase> nearbySoldiers = CTBDataHandler.getEntitiesWithinBoundingBox(EntitySoldier.soldiers, new AxisAlignedBB(p.field_70165_t+range, p.field_70163_u+range, p.field_70161_v+range, p.field_70165_t-range, p.field_70163_u-range, p.field_70161_v-range));
        	if(!nearbySoldiers.isEmpty()){
	        	 for(int i1 = 0; i1 < nearbySoldiers.size(); ++i1){
	        		 EntitySoldier soldier = (EntitySoldier)nearbySoldiers.get(i1);
	        		 double distance = CTBDataHandler.distBetween(soldier, p);
	        		 // Any soldier on a different side always turns on the shooter. A side-0
	        		 // shooter also draws soldiers that are idle, not charging, within range and
	        		 // pass the func_70685_l check on it.
	        		 if(((!soldier.charging && distance<range && soldier.func_70685_l(p) && soldier.func_70638_az()==null) && p.getSide()==0 && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) || p.getSide()!=soldier.getSide()){
	        			 soldier.func_70625_a(p, 300.0F, 300.0F);
	        			 soldier.func_70624_b(p);
	        		 }
	        	 }
	        }
    	}
	}
	
	public static void playSound(WorldServer world, Entity p, String name, float volume, float pitch, float distance){
	}
}
