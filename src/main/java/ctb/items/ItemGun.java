/*
 * Defines a firearm item whose per-stack state is kept in the stack's NBT compound: ammo,
 * ammoType, mode, bolted, usingGL, secAmmo, jammed, mud, blood and attachment registry names.
 * createNBTData seeds that compound, and func_77663_a creates it lazily, then routes each held
 * update to onUpdateClient or onUpdateServer. onUpdateClient polls input and drives sights, melee
 * and animations, and calls fireClient when the trigger is allowed. fireClient does client-side
 * hit detection and sends PacketAttackEntities and PacketGunFire; fireServer spawns projectiles,
 * broadcasts sounds, rolls jams and spends ammo. Both end in handleRecoil, which accumulates
 * recoil in the shared CTBPlayer data. isStable and deployMG ray-trace the ground ahead to decide
 * bipod stability and machine-gun placement.
 */
package ctb.items;

import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangEntry;
import com.evilnotch.lib.minecraft.basicmc.item.BasicItem;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ClientProxy;
import ctb.blocks.BlockHitbox;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityBullet;
import ctb.entity.EntityMachineGun;
import ctb.entity.EntityParachute;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.IShootHandler;
import ctb.handlers.api.CTBVConnector;
import ctb.handlers.api.Skin;
import ctb.handlers.api.SkinApi;
import ctb.handlers.api.SkinRegistry;
import ctb.handlers.raytrace.AttackHelper;
import ctb.handlers.raytrace.AttackHelperClient;
import ctb.handlers.raytrace.HitEntity;
import ctb.items.GunStats.FireModes;
import ctb.loading.Settings;
import ctb.loading.Sound;
import ctb.loading.SoundLoader;
import ctb.models.BeardieModelRenderer;
import ctb.models.ModelBeardieBase;
import ctb.packet.client.PacketAddSmoke;
import ctb.packet.client.PacketGunClient;
import ctb.packet.client.PacketSoundClient;
import ctb.packet.server.PacketAttackEntities;
import ctb.packet.server.PacketCTBPlayer;
import ctb.packet.server.PacketGunFire;
import ctb.packet.server.PacketGunServer;
import ctb.packet.server.PacketMelee;
import ctb.packet.server.PacketMisc;
import ctb.packet.server.PacketSound;
import ctb.renders.RenderAnimateable;
import ctb.renders.anim.Animation;
import ctb.renders.item.RenderGun;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockChest;
import net.minecraft.block.BlockFence;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.SPacketSoundEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * One instance is built per gun model; all per-copy state lives in each ItemStack's NBT, so fields
 * here are shared by every stack of the same gun.
 */
public class ItemGun extends BasicItem {
	
	/**
	 * Namespace for sounds and animation files. Each instance copies it once at construction, so
	 * changing this static later only affects guns constructed afterwards.
	 */
	public static String GLOBAL_GUN_RESOURCE_LOCATION = "ctb";
	/**
	 * Compared against "ctb" to decide whether sounds are registered and airsoft sounds are used,
	 * and against "ctb_revolution" to select smoke and slide-lock behaviour.
	 */
	private String LOCAL_GUN_RESOURCE_LOCATION = GLOBAL_GUN_RESOURCE_LOCATION;
	/**
	 * Every constructed gun is appended here by the constructor; nothing in this class removes
	 * entries.
	 */
	public static ArrayList<ItemGun> guns = new ArrayList<ItemGun>();
	
	/**
	 * Static, so the previous-tick button states are shared by all guns. onUpdateClient copies the
	 * old value before reading the new one to tell a fresh press from a held button.
	 */
	private static boolean mouseDown = false, mouseRDown = false, mouseMDown = false;
	public boolean hasBayonet = false;
	public GunStats stats;
	
	public String resourceName, baseName, extra = "";
	public GunType gType;
	public ItemAmmo[] ammo;
	/**
	 * Default 5. Fallback for getMaxAmmo when no magazine-type ammo exists, starting ammo for
	 * flamethrowers and the panzerfaust, and the denominator of the fuel percentage in the
	 * tooltip.
	 */
	private int capacity = 5;
	private String name;	
	public Item defaultScope;

	@SideOnly(Side.CLIENT)
	public ModelBeardieBase model;
	@SideOnly(Side.CLIENT)
	public RenderGun renderGun;
	public String skin = "";
	/**
	 * hasBipod is forced true for mg and lmg types in the constructor; hmg makes a deployed bipod
	 * divide recoil by 5 instead of 2.
	 */
	public boolean hasBipod = false, hmg = false, tripod = false;
	public double weight;
	
	/**
	 * When set, fireServer hands projectile creation and sound to this handler and fireClient
	 * skips its own hitscan; the shared ammo, jam and recoil tail still runs.
	 */
	public IShootHandler shootHandler;

	public int bulletDirection = 0;
	public boolean rifleRunAnim = false;
	
	/**
	 * A dot in resourceName splits a base name from a variant suffix. For "kar98.sniper" the
	 * registry path is "kar98sniper", baseName is "kar98", extra is "sniper", sound keys use
	 * "kar98", and the final resourceName "kar98sniper" is used for animation paths.
	 */
	public ItemGun(String resourceName, GunStats gunStats, GunType gType, Item[] ammos, double weightValue, String sName){
		super(new ResourceLocation("ctb", resourceName.replace(".", "")), CTB.guntab, new LangEntry[]{new LangEntry("en_us", sName)});
		if(resourceName.contains(".")){
			extra = resourceName.substring(resourceName.indexOf(".") + 1);
			resourceName = resourceName.substring(0, resourceName.indexOf("."));
		}
		this.baseName = resourceName;
		this.resourceName = resourceName;
		this.stats = gunStats;
		this.gType = gType;
		this.func_77637_a(CTB.guntab);
		this.func_77625_d(1);
		guns.add(this);
		this.weight = weightValue;
		name = sName;
		// Every entry of ammos must be an ItemAmmo, otherwise the cast throws ClassCastException
		// while the item is being constructed.
		this.ammo = new ItemAmmo[ammos.length];
		for (int i = 0; i < ammos.length; i++) {
			ammo[i] = (ItemAmmo) ammos[i];
		}
		// Machine guns and light machine guns always count as bipod-equipped, independent of any
		// grip attachment.
		if(gType == GunType.mg || gType == GunType.lmg){
			this.hasBipod = true;
		}
		// Fire sounds are registered under baseName, before extra is appended, so all variants of
		// one gun share the same fire sound files.
		if(this.LOCAL_GUN_RESOURCE_LOCATION.equals("ctb")){
			SoundLoader.addSound(new Sound(resourceName + "fire", "guns/" + gType.toString() + "/" + resourceName + "/fire", "player"));
			// Only these name patterns, or guns whose stats are suppressed, get a second
			// "firesuppressed" sound entry.
			if(resourceName.startsWith("sten") || resourceName.contains("greasegun") || this.stats.suppressed || resourceName.contains("nagant") || resourceName.contains("mosin") || resourceName.contains("kar98")){
				SoundLoader.addSound(new Sound(resourceName + "firesuppressed", "guns/" + gType.toString() + "/" + resourceName + "/fire_suppressed", "player"));
			}
		}
		
		// The ammo scan decides which reload sounds exist. A magazine whose name contains "clip"
		// is treated as en-bloc and gets no magout sound; a belt counts as both belt and magazine.
		boolean enBloc = false;
		//check for ammo that is clips or mags
		boolean mag = false, bullet = false, sClip = false, belt = false;
		for (ItemAmmo ammo1 : ammo) {
			if(ammo1.type == AmmoType.mag){
				mag = true;
				if(ammo1.resourceName.toLowerCase().contains("clip")){
					enBloc = true;
				}
			}
			if(ammo1.type == AmmoType.belt){
				belt = true;
				mag = true;
			}
			// Anti-tank ammo counts as single-round loading even when its type is not bullet, so
			// it also registers the loadshell sound.
			if(ammo1.type == AmmoType.bullet || ammo1.antitank){
				bullet = true;
			}
			if(ammo1.type == AmmoType.sclip){
				sClip = true;
			}
		}
		
		if(this.LOCAL_GUN_RESOURCE_LOCATION.equals("ctb")){
			// Latch sounds are needed only for belt-fed mg types or names starting with "rsc".
			if((this.gType == GunType.mg && belt) || this.resourceName.startsWith("rsc")){
				SoundLoader.addSound(new Sound(this.resourceName + "openlatch", "guns/" + this.gType.toString() + "/" + this.resourceName + "/open_latch", "player"));
				SoundLoader.addSound(new Sound(this.resourceName + "closelatch", "guns/" + this.gType.toString() + "/" + this.resourceName + "/close_latch", "player"));
			}
			if(mag){
				SoundLoader.addSound(new Sound(resourceName + "magin", "guns/" + gType.toString() + "/" + resourceName + "/magin", "player"));
				if(!enBloc){
					SoundLoader.addSound(new Sound(resourceName + "magout", "guns/" + gType.toString() + "/" + resourceName + "/magout", "player"));
				}
				// Magazine guns get a rack sound unless their first fire mode is bolt.
				if(stats.fireModes[0] != GunStats.FireModes.bolt){
					SoundLoader.addSound(new Sound(resourceName + "rack", "guns/" + gType.toString() + "/" + resourceName + "/rack", "player"));
				}
			}
			if(bullet){
				SoundLoader.addSound(new Sound(resourceName + "loadshell", "guns/" + gType.toString() + "/" + resourceName + "/load", "player"));
			}
			// Stripper-clip guns register the same "rack" key, but only when the first ammo entry
			// is a clip or the first fire mode is single.
			if(sClip && (ammo[0].type == AmmoType.sclip || stats.fireModes[0] == GunStats.FireModes.single)){
				SoundLoader.addSound(new Sound(resourceName + "rack", "guns/" + gType.toString() + "/" + resourceName + "/rack", "player"));
			}
			if(Arrays.asList(gunStats.fireModes).contains(GunStats.FireModes.pump)){
				SoundLoader.addSound(new Sound(resourceName + "pump", "guns/" + gType.toString() + "/" + resourceName + "/pump", "player"));
			}
			if(resourceName.equalsIgnoreCase("beretta37")){
				SoundLoader.addSound(new Sound(resourceName + "boltforward", "guns/" + gType.toString() + "/" + resourceName + "/bolt_forward", "player"));
			}
		}
		// The suffix is appended only after all sounds are registered; from here on resourceName
		// carries the variant and is used for animation paths.
		this.resourceName = this.resourceName + extra;
		// The fire animation is read only on the client. On a server, fireAnimation stays null and
		// getFireAnimation would read the file each call.
		if(!CTB.isServer()){
			fireAnimation = Animation.readAnim(new ResourceLocation(LOCAL_GUN_RESOURCE_LOCATION + ":animations/"+ gType.toString() + "/" + this.resourceName + "/fire.anib"));
		}
		CTB.itemList.add(this);
	}
	
	/**
	 * Creates the NBT compound the first time it is missing and stamps the holder's entity id. It
	 * then runs the client or server update only when the holder is a player and this exact stack
	 * instance, compared by reference, is the one func_184614_ca returns.
	 */
	public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected){
		if(stack.func_77978_p() == null){
			createNBTData(stack);
		}
		if(stack.func_77978_p().func_74762_e("entityid") != entity.func_145782_y()){
			stack.func_77978_p().func_74768_a("entityid", entity.func_145782_y());
		}
		if(entity instanceof EntityPlayer && ((EntityPlayer)entity).func_184614_ca() != ItemStack.field_190927_a && ((EntityPlayer)entity).func_184614_ca() == stack){
			if(stack.func_77978_p() == null){
				return;
			}
			
			EntityPlayer player = (EntityPlayer) entity;
			CTBPlayer data = CTBPlayer.get(player);
			
			// When the player's previous item is a different gun or item, a leftover firing flag
			// is cleared so switching weapons never carries an automatic burst over.
			if(data.prevItem != this){
				data.firing = false;
			}
			if(world.field_72995_K){
				this.onUpdateClient(stack, player);
			}
			else {
				this.onUpdateServer(stack, player);
			}
		}
	}
	
	/**
	 * Builds the tooltip. Ammo is shown as count/max, where max is getMaxAmmo for clip or
	 * single-round ammo and otherwise the loaded ammo's maxAmmo. A count above max is shown split,
	 * so 31 of 30 prints "30+1/30".
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void func_77624_a(ItemStack itemStack, @Nullable World worldIn, List<String> list, ITooltipFlag flagIn) {
		if(itemStack.func_77978_p() != null){
			int md = getMode(itemStack);
			// The 25 sentinel means no ammo type is loaded; that case, and guns without ammo, fall
			// to the fuel, armed or raw-count display below.
			if(getAmmoType(itemStack) != 25 && ammo.length > 0 && getAmmo(itemStack) != null){
				String ammoText = String.valueOf(getAmmoCount(itemStack));
				int max = getAmmo(itemStack).type == AmmoType.sclip || getAmmo(itemStack).type == AmmoType.bullet ? getMaxAmmo() : ammo[getAmmoType(itemStack)].maxAmmo;
				// If the chosen max is zero or negative, the largest maxAmmo among all accepted
				// ammo types is used instead.
				if(max <= 0){
					for (ItemAmmo ammo1 : ammo) {
						if(ammo1.maxAmmo > max){
							max = ammo1.maxAmmo;
						}
					}
				}
				if(getAmmoCount(itemStack) > max){
					ammoText = max + "+" + (getAmmoCount(itemStack) - max);
				}
				list.add(TextFormatting.GRAY + "Ammo: " + ammoText + "/" + max);
				if(this == CTB.mp40i){
					list.add(TextFormatting.GRAY + "Second Mag: " + itemStack.func_77978_p().func_74762_e("secAmmo") + "/" + 32);
				}
			}
			else {
				if(gType == GunType.flamethrower){
					// Fuel is the count as a percentage of capacity, and the tank size is
					// capacity/100*2 gallons; capacity 500 with 250 left prints "50% of 10.0gal".
					list.add(TextFormatting.GRAY + "Fuel: " + (int) ((float) getAmmoCount(itemStack) / capacity * 100f) + "% of " + ((capacity / 100F) * 2f) + "gal");
				}
				if(this == CTB.panzerfaust){
					list.add(TextFormatting.GRAY + "Armed: " + (itemStack.func_77978_p().func_74762_e("ammo") > 0 ? "Yes" : "No"));
				}
				else {
					if(ammo.length > 0){
						// Without a loaded type, the denominator is the stack's bulletCount when
						// positive, else the first ammo type's maxAmmo.
						list.add(TextFormatting.GRAY + "Ammo: " + itemStack.func_77978_p().func_74762_e("ammo") + "/" + (itemStack.func_77978_p().func_74762_e("bulletCount") > 0 ? itemStack.func_77978_p().func_74762_e("bulletCount") : ammo[0].maxAmmo));
					}
					else {
						list.add(TextFormatting.GRAY + "Ammo: NONE");
					}
				}
			}
			if(gType != GunType.flamethrower){	
				FireModes mode = getFireMode(itemStack, md);
				// Single mode shows "Semi Auto". When the base first mode is auto, an RPM below or
				// above stats.rpm[0] shows "Reduced Auto" or "Increased Auto". Anything else shows
				// the enum name.
				String fms = mode == FireModes.single ? "Semi Auto" : stats.fireModes[0] == FireModes.auto && getRPM(itemStack, md) < stats.rpm[0] ? "Reduced Auto" : stats.fireModes[0] == FireModes.auto && getRPM(itemStack, md) > stats.rpm[0] ? "Increased Auto" : mode.toString();
				list.add(TextFormatting.GRAY + "Fire Mode: " + fms);
				if(mode == FireModes.auto){
					// getRPM is multiplied by 60 for display, so a value of 10 prints "RPM: 600".
					list.add("RPM: " + Math.round(getRPM(itemStack, md) * 60));
				}
				list.add("");
			}
		}
		if(gType != GunType.flamethrower && ammo.length > 0){
			list.add("Ammunition Type(s): ");
			for (ItemAmmo ammo1 : ammo) {
				list.add(" " + ammo1.func_77653_i(new ItemStack(ammo1)));
			}
			if(this == CTB.m30Drilling){
				list.add("Secondary Ammo: 9.3x74mmR");
			}
		}
		super.func_77624_a(itemStack, worldIn, list, flagIn);
	}
	
	public String getName(){
		return this.func_77653_i(new ItemStack(this));
	}
	
	String getShortName(){
		return this.name;
	}

	/**
	 * Besides storing the capacity, a shotgun with capacity 2 registers latch sounds under
	 * capitalised keys in the "master" category.
	 */
	public void setCapacity(int am){
		this.capacity = am;
		if(am == 2 && this.gType == GunType.shotgun){
			SoundLoader.addSound(new Sound(this.resourceName + "OpenLatch", "guns/" + this.gType.toString() + "/" + this.resourceName + "/open_latch", "master"));
			SoundLoader.addSound(new Sound(this.resourceName + "CloseLatch", "guns/" + this.gType.toString() + "/" + this.resourceName + "/close_latch", "master"));
		}
	}
	
	/**
	 * Missing NBT reads as zero ammo; setAmmoCount silently does nothing on a stack without NBT.
	 */
	public int getAmmoCount(ItemStack stack){
		return stack.func_77978_p() != null ? stack.func_77978_p().func_74762_e("ammo") : 0;
	}
	
	public void setAmmoCount(ItemStack stack, int am){
		if(stack.func_77978_p() != null){
			stack.func_77978_p().func_74768_a("ammo", am);
		}
	}
	
	/**
	 * Returns the loaded ammo item, or null when nothing is loaded. A stored -1 is normalised to
	 * the 25 sentinel. An index at or past ammo.length also yields null.
	 */
	public ItemAmmo getAmmo(ItemStack stack){
		int aT = stack.func_77978_p() != null ? stack.func_77978_p().func_74762_e("ammoType") : 25;
		if(aT == -1){
			stack.func_77978_p().func_74768_a("ammoType", 25);
			return null;
		}
		return aT != 25 && aT < ammo.length ? ammo[aT] : null;
	}
	
	public void setAmmoType(ItemStack stack, int am){
		if(stack.func_77978_p() != null){
			stack.func_77978_p().func_74768_a("ammoType", am);
		}
	}
	
	/**
	 * 25 is the "no ammo loaded" marker, also returned when the stack has no NBT.
	 */
	public int getAmmoType(ItemStack stack){
		return stack.func_77978_p() != null ? stack.func_77978_p().func_74762_e("ammoType") : 25;
	}
	
	public int getMode(ItemStack stack){
		return stack.func_77978_p() != null ? stack.func_77978_p().func_74762_e("mode") : 0;
	}
	
	/**
	 * Largest maxAmmo among magazine-style ammo, skipping single bullets and stripper clips. A gun
	 * that only takes bullets, for example, falls back to capacity, 5 by default.
	 */
	public int getMaxAmmo(){
		int max = 0;

		for (ItemAmmo ammo1 : ammo) {
			if (ammo1.type != AmmoType.bullet && ammo1.type != AmmoType.sclip) {
				if (ammo1.maxAmmo > max) {
					max = ammo1.maxAmmo;
				}
			}
		}
		
		if(max == 0){
			return capacity;
		}
		return max;
	}

	/**
	 * Client half of a shot. It runs hit detection and forwards hits with PacketAttackEntities,
	 * plays the local sound, and sets the fire delay. It then drives the fire or slide-lock
	 * animation, spends one round and adds smoke. Finally it tells the server with PacketGunFire
	 * and applies recoil. onUpdateClient calls it only when the delay has expired and ammo is
	 * above zero.
	 */
	public void fireClient(ItemStack stack, EntityPlayer player){
		
		int md = getMode(stack);
		int count = getAmmoCount(stack);
		Random rand = new Random();
		
		// The Lewis drum piece turns by PI/36, five degrees, per shot, so a full revolution takes
		// 72 shots.
		if((this == CTB.lewis || this == CTB.lewism20) && RenderAnimateable.fpRW != null){
			for (Object obj : RenderAnimateable.fpRW.model.pieces) {
				BeardieModelRenderer piece = (BeardieModelRenderer) obj;
				if(piece.field_78802_n.equalsIgnoreCase("Drum")){
					piece.field_78796_g += Math.PI / 36f;
					break;
				}
			}
		}
		
		CTBPlayer data = CTBPlayer.get(player);
        AttackHelperClient ah = new AttackHelperClient(this);
        // Firing a pistol or a name starting with "cr1918" while sprinting sets fireTime to 15.
        if(player.func_70051_ag() && (isPistol() || this.resourceName.startsWith("cr1918"))){
        	data.fireTime = 15;
        }
        ArrayList<HitEntity> hitEntities = null;
        float pitchOff = 0, yawOff = 0;
        data.showFlame = 1f;
        // Projectile weapons skip client hitscan entirely; their hits come from the entity spawned
        // in fireServer.
        boolean firesProjectile = this.gType == GunType.flamethrower || this.gType == GunType.rocket || this.gType == GunType.mortar;
        		
        // The Drilling's secondary barrel fires one hitscan shot with fixed damage, 15 when weak
        // weapons are on and 25 otherwise, using half the vertical recoil as aim offset.
        if(stack.func_77978_p().func_74762_e("usingGL") == 1 && this == CTB.m30Drilling){
        	ah.damage = CTBDataHandler.weakWeapons ? 15 : 25;
            hitEntities = ah.attack(player, 200, false, data.recoil / 2f, data.sRecoil);
        }
		else if(this.shootHandler == null && !firesProjectile){
            // Pellet ammo traces once per pellet, each offset by a random fraction of accuracy/10
            // with a random sign on both axes. Hits are merged by entity id, so three pellets of
            // 10 on one target become a single entry of 30.
            if(getAmmo(stack) != null && getAmmo(stack).pellets > 0){
            	HashMap<Integer, HitEntity> hitByID = new HashMap<>();
            	for (int i = 0; i < getAmmo(stack).pellets; i++) {
            		ah.damage = CTBDataHandler.weakWeapons ? this.stats.damage[0][0] / 3f : this.stats.damage[0][0];
            		pitchOff = (this.stats.accuracy * rand.nextFloat()) * (rand.nextInt(2) == 0 ? -1 : 1) / 10f;
            		yawOff = (this.stats.accuracy * rand.nextFloat()) * (rand.nextInt(2) == 0 ? -1 : 1) / 10f;
            		ArrayList<HitEntity> hit = ah.attack(player, 100, false, (data.recoil / 2f) + pitchOff, (data.sRecoil / 2f) + yawOff);
            		if(hit != null){
            			for (HitEntity entity : hit) {
            				if(!hitByID.containsKey(entity.hitEntity.func_145782_y())){
               					hitByID.put(entity.hitEntity.func_145782_y(), entity);
            				}
            				else{// add up the damage on a single entity
            					HitEntity existingEntity = hitByID.get(entity.hitEntity.func_145782_y());
            					existingEntity.damage += entity.damage;
            					hitByID.put(entity.hitEntity.func_145782_y(), existingEntity);
            				}
        				}
            		}
            		else{
            			hitEntities = hit;
            		}
				}
            	if(!hitByID.isEmpty()){
        			hitEntities = new ArrayList<>(hitByID.values());// main list of uniques and summed quantity entities
        		}
	        }
	        else{
	        	// For single-projectile guns the offsets are still 0, so only half the accumulated
	        	// recoil shifts the trace.
	        	hitEntities = ah.attack(player, 200, false, (data.recoil / 2f) + pitchOff, (data.sRecoil / 2f) + yawOff);
	        }
        }
        if(hitEntities != null && !hitEntities.isEmpty()){
        	// The Gewehr 41M's second mode multiplies every hit's damage by 1.5 before it is sent
        	// to the server.
        	if(this == CTB.gewehr41m && getMode(stack) == 1){
        		//bigger damage in the second fire mode of the Gewehr 41M
        		for (HitEntity hitEntity : hitEntities) {
					hitEntity.damage *= 1.5f;
				}
        	}
        	CTB.ctbChannel.sendToServer(new PacketAttackEntities(hitEntities, player));
        }
        		
        if(this.gType != GunType.flamethrower){    			
    		// Airsoft mode replaces the fire sound for hitscan guns of the "ctb" namespace; semi-
    		// and full-auto rifles use the smg airsoft sound.
    		if(Settings.airsoft_mode && gType != GunType.rocket && gType != GunType.mortar && LOCAL_GUN_RESOURCE_LOCATION.equals("ctb")){
    			if(gType == GunType.rifle && stats.fireModes[0] != FireModes.bolt){
    				player.func_184185_a(SoundLoader.getSoundEvent(LOCAL_GUN_RESOURCE_LOCATION + ":airsoft_smg_fire"), 1, 1);
    			}
    			else{
    				player.func_184185_a(SoundLoader.getSoundEvent(LOCAL_GUN_RESOURCE_LOCATION + ":airsoft_" + gType.toString() + "_fire"), 1, 1);
    			}
    		}
    		else if(stack.func_77978_p().func_74762_e("usingGL") == 1 && this != CTB.mp40i){
    			player.func_184185_a(SoundLoader.getSoundEvent(LOCAL_GUN_RESOURCE_LOCATION + (this == CTB.m30Drilling ? ":drillingfire" : ":gl")), 1, 1);
    		}
    		else{
    			// The normal fire sound key is baseName + "fire", with "suppressed" appended when
    			// hasSuppressor reports a suppressor.
    			player.func_184185_a(SoundLoader.getSoundEvent(LOCAL_GUN_RESOURCE_LOCATION + ":" + baseName + "fire" + (hasSuppressor(stack) ? "suppressed" : "")), 1, 1);
    		}
        }

		// The delay comes from the current mode, so a grip-provided extra mode uses the grip's
		// delay; onUpdateClient blocks the next shot until it reaches zero.
		data.setDelay(this.getFireDelay(stack, md));
		// Animation runs only with a first-person renderer, and pump or bolt modes need autoBolt
		// for it. Projectile weapons and the Drilling play nothing here except the panzerfaust's
		// slide-back.
		if(RenderAnimateable.fpRW != null && (this.getFireMode(stack, md) != GunStats.FireModes.pump && this.getFireMode(stack, md) != GunStats.FireModes.bolt || Settings.autoBolt)){
			if(this.gType == GunType.flamethrower || this.gType == GunType.rocket || this.gType == GunType.mortar || this == CTB.m30Drilling){
				if(this == CTB.panzerfaust){
					RenderAnimateable.fpRW.anim = Animation.readAnim(new ResourceLocation(LOCAL_GUN_RESOURCE_LOCATION + ":animations/"+ this.gType.toString() + "/" + this.resourceName + "/slideBack.anib"));
					if(RenderAnimateable.fpRW.anim != null)RenderAnimateable.fpRW.anim.active = true;
				}
			}
			else{
				if(this.getFireMode(stack, md) == GunStats.FireModes.bolt && this == CTB.gewehr41m){
					RenderAnimateable.fpRW.anim = Animation.readAnim(new ResourceLocation(LOCAL_GUN_RESOURCE_LOCATION + ":animations/"+ this.gType.toString() + "/" + this.resourceName + "/bolt.anib"));				
				}
				else {
					RenderAnimateable.fpRW.anim = this.getFireAnimation();
				}
				if(RenderAnimateable.fpRW.anim != null){
					RenderAnimateable.fpRW.anim.active = true;
					RenderAnimateable.fpRW.anim.frame += 1;
					// Slide lock: when this is the last round (count at most 1 before the
					// decrement) and the stack is bolted, the slideBack animation replaces the
					// fire animation from frame 0 and clears bolted. With rounds left, an existing
					// slide-back has its stic flag cleared.
					if(!this.LOCAL_GUN_RESOURCE_LOCATION.equals("ctb_revolution") && gType != GunType.flamethrower && gType != GunType.revolver && this.getFireMode(stack, md) != GunStats.FireModes.bolt && this.getFireMode(stack, md) != GunStats.FireModes.pump){
						if(RenderAnimateable.fpRW != null && (RenderAnimateable.fpRW.anim == null || (RenderAnimateable.fpRW.anim.reload == false && RenderAnimateable.fpRW.anim.runAn == false))){
							if(getAmmoCount(stack) <= 1){
								Animation anime = (Animation.readAnim(new ResourceLocation(LOCAL_GUN_RESOURCE_LOCATION + ":animations/"+ this.gType.toString() + "/" + this.resourceName + "/slideBack.anib")));
								if(stack.func_77978_p().func_74767_n("bolted") && anime != null && (RenderAnimateable.fpRW.anim == null || (!RenderAnimateable.fpRW.anim.active || !RenderAnimateable.fpRW.anim.boltBack))){
									RenderAnimateable.fpRW.anim = anime;
									RenderAnimateable.fpRW.anim.boltBack = true;
									RenderAnimateable.fpRW.anim.active = true;
									RenderAnimateable.fpRW.anim.frame = 0;
									stack.func_77978_p().func_74757_a("bolted", false);
								}
							}
							else if(RenderAnimateable.fpRW != null && RenderAnimateable.fpRW.anim != null && RenderAnimateable.fpRW.anim.boltBack == true){
								RenderAnimateable.fpRW.anim.stic = false;
							}
						}
					}
				}
			}
			// Whenever the animation branch runs, the stack ends marked bolted; otherwise, as with
			// manual pump or bolt actions, it is left unbolted until cycled.
			stack.func_77978_p().func_74757_a("bolted", true);
		}
		else {
			stack.func_77978_p().func_74757_a("bolted", false);
		}
		// The flame start sound and the fsTime of 16 happen only on the first shot of a continuous
		// burst, because firing stays true until the trigger is released.
		if(!data.firing){
			if(this.gType == GunType.flamethrower){
				player.field_70170_p.func_184133_a(player, new BlockPos(player), SoundLoader.getSoundEvent(LOCAL_GUN_RESOURCE_LOCATION + ":flamestart"), SoundCategory.PLAYERS, 1, 1);
				data.fsTime = 16;
			}
			data.firing = true;
		}
		// Grenade-launcher shots of the Drilling and the mp40i spend secAmmo; every other shot
		// spends primary ammo.
		if(stack.func_77978_p().func_74762_e("usingGL") == 1 && (this == CTB.m30Drilling || this == CTB.mp40i)){
			stack.func_77978_p().func_74768_a("secAmmo", stack.func_77978_p().func_74762_e("secAmmo") - 1);
		}
		else {
			stack.func_77978_p().func_74768_a("ammo", stack.func_77978_p().func_74762_e("ammo") - 1);
			if(getAmmoCount(stack) <= 0){
				// Emptying the magazine plays a clip-ejection ping for the Garand family or the
				// listed guns.
				if(this == CTB.garand || this == CTB.garandt26){
					player.func_184185_a(SoundLoader.getSoundEvent(LOCAL_GUN_RESOURCE_LOCATION + ":garandPing"), 1, 1);
				}
				else if(this == CTB.armaguerra || this.resourceName.contains("carcano") || this.resourceName.startsWith("berthier") && this != CTB.berthier34 || this.resourceName.startsWith("mann") || this == CTB.benetMercie || this == CTB.type92 || this == CTB.hotchkiss14 || this == CTB.hot22 || this == CTB.hot26)  {
					player.func_184185_a(SoundLoader.getSoundEvent(LOCAL_GUN_RESOURCE_LOCATION + ":arma39Ping"), 1, 1);
				}
			}
			// The Eriksen pings whenever the remaining count is a multiple of five, that is at 20,
			// 15, 10, 5 and 0.
			if(this == CTB.eriksen25 && getAmmoCount(stack) % 5 == 0){
				player.func_184185_a(SoundLoader.getSoundEvent(LOCAL_GUN_RESOURCE_LOCATION + ":arma39Ping"), 1, 1);
			}
		}
		// Shotguns add 10 smoke per shot, everything else 5.
		data.smoke += this.gType == GunType.shotgun ? 10 : 5;
		CTB.ctbChannel.sendToServer(new PacketGunFire(player, true, Settings.autoBolt, Settings.fancyScopes));
		// The mp40i switches magazines automatically. When firing from the second magazine and it
		// empties while primary ammo remains, it swaps back. When the primary runs out (count was
		// 1 before this shot) and secAmmo remains, it swaps to the second.
		if(this == CTB.mp40i){
			if(stack.func_77978_p().func_74762_e("usingGL") == 1){
				if(this.getAmmoCount(stack) > 0 && stack.func_77978_p().func_74762_e("secAmmo") <= 0){
					CTB.ctbChannel.sendToServer(new PacketMisc(10, player, 1, 1));
					this.toggleGrenadeLauncher(player, stack);
				}
			}
			else if(count - 1 <= 0 && stack.func_77978_p().func_74762_e("secAmmo") > 0){
				CTB.ctbChannel.sendToServer(new PacketMisc(10, player, 0, 0));
				this.toggleGrenadeLauncher(player, stack);
			}
		}
		// Recoil comes last so the aim offsets used above reflect the recoil from earlier shots
		// only.
		this.handleRecoil(stack, player);
	}
	
	/**
	 * Melee with the gun. A melee barrel attachment reaches 0.7 + range/2 + gun length for 21
	 * damage, and a built-in bayonet reaches 1.2 + length for 21. A plain gun butt-strokes with
	 * width 0.1, reach 2.8 and 16 damage.
	 */
	public void bayonet(EntityPlayer p, ItemStack stack){
		if(getBarrel(stack) instanceof ItemMelee){
            ItemMelee bayonet = (ItemMelee) getBarrel(stack);
            AttackHelper helper = new AttackHelper(this, true);
            helper.width = .05f;
            helper.damage = 21;
       		helper.shootBlocks(p, .7 + ((bayonet.range/2f) + this.stats.length) , 0, 0);
        }
        else if(this.hasBayonet){
            AttackHelper helper = new AttackHelper(this, true);
            helper.width = .05f;
            helper.damage = 21;
            helper.shootBlocks(p, 1.2 + this.stats.length, 0, 0);
        }
        else{
            AttackHelper helper = new AttackHelper(this, true);
            helper.gun = false;
            helper.gunm = true;
            helper.damage = 16;
            helper.width = .1f;
            helper.shootBlocks(p, 2.8F, 0, 0);
        }
	}

	/**
	 * Server half of a shot. It sets the delay, then either delegates to shootHandler or branches
	 * on grenade launcher, hitscan, rocket, mortar and flamethrower. It then updates the firing
	 * and bolted flags, rolls a jam, spends one round, emits smoke and applies recoil.
	 */
	public void fireServer(ItemStack stack, EntityPlayer player, boolean autoBolt){
		MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();

		int md = getMode(stack);
		CTBPlayer ctbPlayer = CTBPlayer.get(player);
		ctbPlayer.setDelay(this.getFireDelay(stack, md));
		AttackHelper ah = new AttackHelper(this);
		Random rand = new Random();
		if(this.shootHandler != null){
			this.shootHandler.shoot(stack, player);
		}else{
			// The grenade-launcher branch returns early: it spends only secAmmo and skips bolted,
			// jam and primary-ammo handling. Guns other than the Drilling and the mp40i leave
			// launcher mode after one shot.
			if(stack.func_77978_p().func_74762_e("usingGL") == 1){
				if(this == CTB.mp40i){
					ah.shootBlocks(player, 200, 0, 0);
				}
				else if(this == CTB.m30Drilling){
					ah.shootBlocks(player, 200, 0, 0);
				}
				else{
					// Other rifle grenades are entities; with ammo loaded they get the
					// "m6a1Rocket" resource and detonate on impact without destruction physics.
					EntityBullet bullet = new EntityBullet(player.field_70170_p, player, .5F * 8F, 0, 3F, 0, true, 3f);
					if(getAmmo(stack) != null){
						bullet.resource = "m6a1Rocket";
						bullet.impact = true;
						bullet.destructionPhysics = false;
					}
					player.field_70170_p.func_72838_d(bullet);
				}
				if(this != CTB.m30Drilling && this != CTB.mp40i){
					stack.func_77978_p().func_74768_a("usingGL", 0);
				}
				stack.func_77978_p().func_74768_a("secAmmo", stack.func_77978_p().func_74762_e("secAmmo") - 1);
                if(this == CTB.mp40i){
                	String sName = LOCAL_GUN_RESOURCE_LOCATION + ":" + this.baseName + "Fire"  + (hasSuppressor(stack) ? "Suppressed" : "");
				 	PacketSoundClient psc = new PacketSoundClient(sName, player);
					if(gType == GunType.rifle && stats.fireModes[0] != FireModes.bolt){
						psc.airsoftName = "smg";
					}
					else{
						psc.airsoftName = gType.toString();
					}
					psc.x = player.field_70165_t;
					psc.y = player.field_70163_u;
					psc.z = player.field_70161_v;
					psc.gunSound = true;
					CTB.ctbChannel.sendToAll(psc);
					int volume = 6;
					// Range-limited sound: players within 16 × volume blocks get the
					// SPacketSoundEffect, so volume 6 reaches 96 blocks.
					server.func_184103_al().func_148543_a(player, (int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v, 16 * volume, server.func_130014_f_().field_73011_w.getDimension(),  new SPacketSoundEffect(SoundLoader.getSoundEvent(sName), SoundCategory.PLAYERS, (int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v, volume, 1.0f));
				}
				else{
					String sName = LOCAL_GUN_RESOURCE_LOCATION + (this == CTB.m30Drilling ? ":drillingfire" : ":gl");
                    PacketSoundClient psc = new PacketSoundClient(sName, player);
					if(gType == GunType.rifle && stats.fireModes[0] != FireModes.bolt){
						psc.airsoftName = "smg";
					}
					else{
						psc.airsoftName = gType.toString();
					}
					psc.x = player.field_70165_t;
					psc.y = player.field_70163_u;
					psc.z = player.field_70161_v;
					psc.gunSound = true;
					CTB.ctbChannel.sendToAll(psc);
					if(this == CTB.m30Drilling){
						int volume = 6;
						server.func_184103_al().func_148543_a(player, (int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v, 16 * volume, server.func_130014_f_().field_73011_w.getDimension(),  new SPacketSoundEffect(SoundLoader.getSoundEvent(sName), SoundCategory.PLAYERS, (int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v, volume, 1.0f));
					}
				}
				
				if(getFireMode(stack, md) == FireModes.auto || getFireMode(stack, md) == FireModes.burst){
					ctbPlayer.firing = true;
				}
				return;
			}
			else if(gType != GunType.flamethrower && gType != GunType.rocket && gType != GunType.mortar){
				ah.shootBlocks(player, 200, 0, 0);
				boolean suppressed = this.hasSuppressor(stack);
				String sName = LOCAL_GUN_RESOURCE_LOCATION + ":" + baseName + "Fire" + (suppressed ? "Suppressed" : "");
				
				// The scar's sound borrows another gun's fire sound chosen by the player's nation,
				// with sturmgewehr as the default; "Japan", for instance, uses typehei's baseName.
				if(this == CTB.scar){
					String nation = ctbPlayer.getNation();
					ItemGun gun;
		            switch(nation){
			            case "US":
							gun = (ItemGun) CTB.garandt20;
							break;
						case "UK":
						case "Australia":
							gun = (ItemGun) CTB.charlton;
							break;
						case "Italy":
							gun = (ItemGun) CTB.fiatmods;
							break;
						case "USSR":
							gun = (ItemGun) CTB.avtomat;
							break;
						case "Japan":
							gun = (ItemGun) CTB.typehei;
							break;
						case "Finland":
							gun = (ItemGun) CTB.lahti;
							break;
						case "Norway":
							gun = (ItemGun) CTB.madsen;
							break;
						case "Canada":
							gun = (ItemGun) CTB.charlton;
							break;
						case "Poland":
							gun = (ItemGun) CTB.wz28;
							break;
						case "Volkssturm":
							gun = (ItemGun) CTB.vg15;
							break;
						case "Romania":
							gun = (ItemGun) CTB.zb26;
							break;
						default:
							gun = (ItemGun) CTB.sturmgewehr;
							break;
			        }
		            sName = LOCAL_GUN_RESOURCE_LOCATION + ":" + gun.baseName + "Fire" + (suppressed ? "Suppressed" : "");
				}
				
				// Unsuppressed shots also broadcast PacketSoundClient to everyone, always named
				// with this gun's own baseName; the range packet below uses sName, which carries
				// the scar substitution.
				if(!suppressed){
					PacketSoundClient psc = new PacketSoundClient(LOCAL_GUN_RESOURCE_LOCATION + ":" + this.baseName + "Fire" + (hasSuppressor(stack) ? "Suppressed" : ""), player);
					if(gType == GunType.rifle && stats.fireModes[0] != FireModes.bolt){
						psc.airsoftName = "smg";
					}
					else{
						psc.airsoftName = gType.toString();
					}
					psc.x = player.field_70165_t;
					psc.y = player.field_70163_u;
					psc.z = player.field_70161_v;
					psc.gunSound = true;
					CTB.ctbChannel.sendToAll(psc);
				}
				// Radius follows 16 × volume: a suppressed pistol is heard at 32 blocks, other
				// suppressed guns at 64, and unsuppressed guns at 96.
				int volume = suppressed ? gType == GunType.pistol ? 2 : 4 : 6;
    			server.func_184103_al().func_148543_a(player, (int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v, 16 * volume, server.func_130014_f_().field_73011_w.getDimension(),  new SPacketSoundEffect(SoundLoader.getSoundEvent(sName), SoundCategory.PLAYERS, (int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v, volume, 1.0f));
			}
			else if(gType == GunType.rocket){
				// Rockets take their rendered resource and impact behaviour from the loaded ammo;
				// with no ammo loaded the bullet keeps its defaults.
				EntityBullet bullet = new EntityBullet(player.field_70170_p, player, .25f * 8f, 0, 3F, 0, true, 5f);
				if(getAmmo(stack) != null){
					ItemAmmo ammo = getAmmo(stack);
					bullet.resource = ammo.resourceName;
					bullet.impact = ammo.impact;
				}
				player.field_70170_p.func_72838_d(bullet);
			}
			else if(gType == GunType.mortar){
				// Mortar rounds fall by dropAmount; the Brandt uses half the usual drop, 0.0125
				// instead of 0.025, so its shells carry farther.
				float dropAmount = .025f;

				if(this == CTB.brandt){
					dropAmount = .0125f;
				}

				EntityBullet bullet = new EntityBullet(player.field_70170_p, player, .125f * 8f, 0, 5F, dropAmount);
				if(getAmmo(stack) != null){
					ItemAmmo ammo = getAmmo(stack);
					bullet.resource = ammo.resourceName;
					bullet.impact = ammo.impact;
				}
				player.field_70170_p.func_72838_d(bullet);
			}
			else if(gType == GunType.flamethrower){
				EntityBullet bullet = new EntityBullet(player.field_70170_p, player, .5F * 8F, 0, 3F, 0, false, 0f);
				player.field_70170_p.func_72838_d(bullet);
				// The server plays the flame start sound only on the first shot of a burst,
				// mirroring the client check.
				if(!ctbPlayer.firing){
					player.field_70170_p.func_184133_a(player, new BlockPos(player), SoundLoader.getSoundEvent(LOCAL_GUN_RESOURCE_LOCATION + ":flameStart"), SoundCategory.PLAYERS, 1, 1);
				}
			}
    	}
    	// Auto and burst modes mark the player as firing; single shots leave the flag untouched.
    	if(getFireMode(stack, md) == FireModes.auto || getFireMode(stack, md) == FireModes.burst){
			ctbPlayer.firing = true;
		}
		// Manual pump and bolt actions without autoBolt clear bolted, but in free-for-all only
		// when the previous item was already this gun.
		if((getFireMode(stack, md) == FireModes.pump || getFireMode(stack, md) == FireModes.bolt) && !autoBolt){
			if(ctbPlayer.prevItem == this || !CTBDataHandler.isFFA()){
				stack.func_77978_p().func_74757_a("bolted", false);
			}
		}
		else {
			stack.func_77978_p().func_74757_a("bolted", true);
		}
		int mudAmount = stack.func_77978_p().func_74762_e("mud");
		// Jams roll only in realism mode or with mud, and never in bolt mode. The chance per 1000
		// is jamChance + mud × jamChance × 7, so jamChance 2 with mud 1 gives 16, or 1.6%. Outside
		// realism mode each jam removes one mud.
		if((CTBDataHandler.realismMode || mudAmount > 0) && rand.nextInt(1000) < stats.jamChance + (mudAmount * (stats.jamChance * 7)) && this.getFireMode(stack, md) != FireModes.bolt){
			this.setJammed(stack, true);
			if(!CTBDataHandler.realismMode){
				stack.func_77978_p().func_74768_a("mud", mudAmount - 1);
			}
			CTB.ctbChannel.sendTo(new PacketGunClient(player, 3), (EntityPlayerMP) player);
		}
		// The round is spent even when this shot jammed the gun.
		stack.func_77978_p().func_74768_a("ammo", stack.func_77978_p().func_74762_e("ammo") - 1);
		if(this == CTB.garand || this == CTB.garandt26){
			if(getAmmoCount(stack) <= 0){
				// The Garand ping goes to players within 32 blocks at volume 2.
				server.func_184103_al().func_148543_a(player, (int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v, (double)32, server.func_130014_f_().field_73011_w.getDimension(),  new SPacketSoundEffect(SoundLoader.getSoundEvent(LOCAL_GUN_RESOURCE_LOCATION + ":garandPing"), SoundCategory.PLAYERS, (int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v, 2, 1.0f));
			}
		}
		if(this.LOCAL_GUN_RESOURCE_LOCATION.equalsIgnoreCase("ctb_revolution") || this == CTB.gras || this == CTB.beaumont88){
			// Black-powder smoke rises at +1 height with amount 3 for rifles, and at +2 height
			// with amount 1 for other types.
			PacketAddSmoke smokePacket = new PacketAddSmoke((float)player.field_70165_t, (float)player.field_70163_u + (this.gType.equals(GunType.rifle) ? 1 : 2), (float)player.field_70161_v, (this.gType.equals(GunType.rifle) ? 3 : 1), (int)player.field_70177_z);
			smokePacket.gun = true;
			CTB.ctbChannel.sendToAll(smokePacket);
		}
		handleRecoil(stack, player);
	}

	/**
	 * Turns the gun's base recoil into accumulated aim kick. Attachment reduction is subtracted,
	 * or clamps to 0.1 vertical and 0.05 horizontal when it equals or exceeds the base. A divisor
	 * for bipod or stance is then applied. Example: vertRecoil 2 with reduction 0.5 gives 1.5;
	 * crouch stance 2 divides by 1.5, adding 1.0 to data.recoil.
	 */
	private void handleRecoil(ItemStack stack, EntityPlayer player){
		Random rand = new Random();
		CTBPlayer data = CTBPlayer.get(player);
		data.fire = 2;
		data.heldTime++;
		float recoil = this.stats.vertRecoil;
		float sRecoil = this.stats.horiRecoil;
		float reductV = getRecoilReduction(stack, 0);
		float reductH = getRecoilReduction(stack, 1);
		if(reductV > 0 && reductV >= recoil){
			recoil = 0.1F;
		}
		else{
			recoil -= reductV;
		}
		if(reductH > 0 && reductH >= sRecoil){
			sRecoil = 0.05F;
		}
		else{
			sRecoil -= reductH;
		}
		if(getMode(stack) == 1 && this == CTB.bar){
			recoil = recoil / 1.4f;
		}

		data.recoil += recoil / (data.bipodOut == 1 ? (hmg ? 5f : 2f) : (data.getStance() == 1 ? 1.25f : data.getStance() == 2 ? 1.5f : 1f));
		// Horizontal kick gets a random sign each shot and is doubled when not aiming down sights.
		data.sRecoil += sRecoil / (data.bipodOut == 1 ? (hmg ? 5f : 2f) : (data.getStance() == 1 ? 1.25f : data.getStance() == 2 ? 1.5f : 1)) * (rand.nextInt(2) == 0 ? -1 : 1) * (data.sighted == 1 ? 1 : 2);
		if(player.field_70170_p.field_72995_K){
			// The client roll uses recoil after attachment reduction but before the stance or
			// bipod divisor.
			handleRecoilClient(stack, data, recoil, sRecoil);
		}
	}

	@SideOnly(Side.CLIENT)
	private void handleRecoilClient(ItemStack stack, CTBPlayer data, float recoil, float sRecoil){
		Random random = new Random();
		if(Minecraft.func_71410_x().field_71474_y.field_74336_f){
			if(data.bipodOut == 1 || this.gType == GunType.pistol || this.gType == GunType.revolver){
				recoil = recoil / 2F;
			}
			int md = this.getMode(stack);
			if(this.gType == GunType.pistol && this.getFireMode(stack, md) == FireModes.auto){
				recoil = recoil / 2F;
			}
			if(this.getFireDelay(stack, md) <= 1){
				recoil = recoil / 1.5F;
			}

			float rollAmount = (recoil / 2F) * (random.nextInt(2) == 0 ? -1 : 1) + ClientProxy.rollAmount;
			if (rollAmount > 2F) {
				rollAmount = 2F;
			} else if (rollAmount < -2F) {
				rollAmount = -2F;
			}
			ClientProxy.rollAmount = rollAmount;
		}
	}
	
	

	@SideOnly(Side.CLIENT)
	public boolean againstBlock(){
		Minecraft mc = Minecraft.func_71410_x();
		EntityPlayer p = mc.field_71439_g;
		CTBPlayer data = CTBPlayer.get(p);
		RayTraceResult objectMouseOver = getMouseOver(p);
		
		float diff = data.getStance() == 1 ? 0.42f : data.getStance() == 2 ? 0.82f : 0;
		return !this.isPistol() && objectMouseOver != null && objectMouseOver.field_72313_a == RayTraceResult.Type.BLOCK && this.distanceTo(objectMouseOver.field_72307_f, p.field_70165_t, p.field_70163_u + p.func_70047_e() - diff, p.field_70161_v) < this.stats.length * 1.5;
	}

	@SideOnly(Side.CLIENT)
	private RayTraceResult getMouseOver(EntityPlayer p){
		
		Vec3d vec3d = p.func_174824_e(1.0F);
        Vec3d vec3d1 = p.func_70676_i(1.0F);
        Vec3d vec3d2 = vec3d.func_72441_c(vec3d1.field_72450_a * 10, vec3d1.field_72448_b * 10, vec3d1.field_72449_c * 10);
        return p.field_70170_p.func_147447_a(vec3d, vec3d2, false, true, true);
	}
	
	/**
	 * Feet position lowered by the same stance offsets that againstBlock applies to the eye.
	 */
	public Vec3d getPosition(EntityPlayer p){
		CTBPlayer data = CTBPlayer.get(p);
		float diff = data.getStance() == 1 ? 0.42f : data.getStance() == 2 ? 0.82f : 0;
		return new Vec3d(p.field_70165_t, p.field_70163_u - diff, p.field_70161_v);
	}
	
	/**
	 * Sum of absolute axis differences, not straight-line distance: an offset of (1, 1, 0) gives 2
	 * rather than about 1.41.
	 */
	public double distanceTo(Vec3d vec, double x, double y, double z){
		double d3 = x - vec.field_72450_a;
        double d4 = y - vec.field_72448_b;
        double d5 = z - vec.field_72449_c;
        return Math.abs(d3) + Math.abs(d4) + Math.abs(d5);
    }
	
	public boolean isPistol(){
		return this.gType == GunType.pistol || this.gType == GunType.revolver;
	}
	
	/**
	 * A built-in bayonet or any melee barrel attachment counts.
	 */
	public boolean hasBayonet(ItemStack stack){
		return hasBayonet || (getBarrel(stack) instanceof ItemMelee);
	}

	@SuppressWarnings("unused")
	@SideOnly(Side.CLIENT)
	private void onUpdateClient(ItemStack stack, EntityPlayer player){
		Minecraft mc = Minecraft.func_71410_x();
		boolean mouseWasDown = mouseDown;
		mouseDown = Settings.firePressed();
		
		// After a GUI closes, a fire button still held is ignored until it is released, which
		// clears prevGui; this stops the click that closed the screen from firing.
		if(CTBClientTicker.prevGui != null){
			if(mouseDown){
				mouseWasDown = false;
				mouseDown = false;
			}
			else{
				CTBClientTicker.prevGui = null;
			}
		}
		
		boolean prevDown = mouseRDown;
		mouseRDown = Settings.sightsPressed();
		boolean prevMDown = mouseMDown;
		mouseMDown = Settings.meleePressed();
		CTBPlayer data = CTBPlayer.get(player);
		
		player.field_82175_bq=false;
        player.field_110158_av=0;
        
        int md = getMode(stack);
        FireModes mode = this.getFireMode(stack, md);
        
		if(RenderAnimateable.fpRW != null && RenderAnimateable.fpRW.anim != null && RenderAnimateable.fpRW.anim.swinging){
			// Charged bayonet thrust: while sprinting with melee held and the animation paused
			// (speed 0), it traces and drops hits on soldiers or players of the player's own side.
			// Any remaining hit is sent, jumps the animation two frames and ends the swing.
			if(mouseMDown && this.hasBayonet(stack) && player.func_70051_ag() && RenderAnimateable.fpRW.anim.speed == 0){
				AttackHelperClient helper = new AttackHelperClient(this);
				helper.gun = false;
				helper.gunm = true;
				helper.damage = 22;
				Item barrel = this.getBarrel(stack);
				ArrayList<HitEntity> hitEntities = helper.attack(player, this.stats.length + .2F + ((barrel instanceof ItemMelee ? ((ItemMelee)barrel).range : 2.5f)/2f), false);
				for (int i = 0; i < hitEntities.size(); i++) {
					HitEntity hitEntity = hitEntities.get(i);
					if((hitEntity.hitEntity instanceof EntitySoldier && ((EntitySoldier)hitEntity.hitEntity).getSide() == data.side) || (hitEntity.hitEntity instanceof EntityPlayer && CTBPlayer.get((EntityPlayer)hitEntity.hitEntity).side == data.side)){
						hitEntities.remove(i);
						i--;
					}
				}
				if(!hitEntities.isEmpty()){
					CTB.ctbChannel.sendToServer(new PacketAttackEntities(hitEntities, player));
					if(RenderAnimateable.fpRW.anim.frame < RenderAnimateable.fpRW.anim.frames.size()){
						RenderAnimateable.fpRW.anim.frame += 2F;
						RenderAnimateable.fpRW.anim.update(RenderAnimateable.fpRW.model, this.baseName);
					}
					data.weaponSwinging = false;
					CTB.ctbChannel.sendToServer(new PacketCTBPlayer(player, true));
				}
			}
			else {
				// Otherwise damage lands on animation frames flagged as swing: 22 with a bayonet
				// over length + 1 + half the blade range, 11.5 without over 2.8 blocks.
				if(RenderAnimateable.fpRW.anim.getFrame() < RenderAnimateable.fpRW.anim.length && RenderAnimateable.fpRW.anim.frames.get(RenderAnimateable.fpRW.anim.getFrame()).swing){
					CTB.ctbChannel.sendToServer(new PacketMelee(player, 1));
					
					AttackHelperClient helper = new AttackHelperClient(this);
					helper.gun = false;
					helper.gunm = true;
					if(hasBayonet(stack)){
						helper.damage = 22;
					}
					else{
						helper.damage = 11.5F;
					}
					Item barrel = this.getBarrel(stack);
					ArrayList<HitEntity> hitEntities = helper.attack(player, this.hasBayonet(stack) ? this.stats.length + 1 + ((barrel instanceof ItemMelee ? ((ItemMelee)barrel).range : 2.5f)/2f) : 2.8F, false);
					if(hitEntities != null && !hitEntities.isEmpty()){
						CTB.ctbChannel.sendToServer(new PacketAttackEntities(hitEntities, player));
					}
				}
			}
		}
		// During a round-by-round reload, a fresh fire press jumps the animation to just past the
		// first repeat frame after the current one, ending the loading loop early.
		if(data.reloading() && mouseDown && !mouseWasDown && this.getAmmo(stack) != null && this.getAmmo(stack).type == AmmoType.bullet){
			Animation anim = RenderAnimateable.fpRW.anim;
			for (int i = 0; i < anim.length - 1; i++) {
				if(anim.frames.get(i).repeat && anim.getFrame() < i){
					anim.frame = i + 1;
					break;
				}
			}
		}
		// Guns with meleeSwap toggle melee_mode on each melee press. Swapping back plays the swap
		// animation in reverse from its last frame, and only once the current animation has
		// finished. meleeSwapAnimation must be assigned for such guns because it is used
		// unguarded.
		if(this.meleeSwap){
			if(mouseMDown && !prevMDown && RenderAnimateable.fpRW != null && !data.reloading()){
				if(CTBClientTicker.melee_mode && (RenderAnimateable.fpRW.anim == null || RenderAnimateable.fpRW.anim.frame >= RenderAnimateable.fpRW.anim.frames.size())){
					RenderAnimateable.fpRW.anim = getMeleeSwapAnimation();
					RenderAnimateable.fpRW.anim.active = true;
					RenderAnimateable.fpRW.anim.retracting = true;
					RenderAnimateable.fpRW.anim.frame = RenderAnimateable.fpRW.anim.frames.size() - 1;
					CTBClientTicker.melee_mode = false;
				}
				else{
					RenderAnimateable.fpRW.anim = getMeleeSwapAnimation();
					RenderAnimateable.fpRW.anim.retracting = false;
					RenderAnimateable.fpRW.anim.active = true;
					CTBClientTicker.melee_mode = true;
				}
			}
		}
		else if(mouseMDown && !prevMDown && !data.reloading() && !data.swinging() && data.canMelee(stack) && RenderAnimateable.fpRW != null){
			// A grenade-launcher barrel turns melee into a launcher toggle. It needs the matching
			// grenade in the inventory, creative mode, or an already active launcher, and no
			// launcher animation may be running.
			if((this.getBarrel(stack) != null && this.getBarrel(stack).gl)){
				boolean hasGrenade = false;
				if(this.getBarrel(stack) == CTB.schies){
					hasGrenade = player.field_71071_by.func_70431_c(new ItemStack(CTB.stielGrenade));
				}
				if(this.getBarrel(stack) == CTB.t2g){
					hasGrenade = player.field_71071_by.func_70431_c(new ItemStack(CTB.type97Grenade));
				}
				
				if(player.field_71075_bZ.field_75098_d){
					hasGrenade = true;
				}
				if((stack.func_77978_p().func_74762_e("usingGL") == 1 || hasGrenade) && (RenderAnimateable.fpRW.anim == null || (!RenderAnimateable.fpRW.anim.active || !RenderAnimateable.fpRW.anim.gl))){
					toggleGrenadeLauncher(player, stack);
				}
			}
			else {
				// A bayonet starts the thrust animation and marks the swing on the server; without
				// one, the rifle-butt animation plays with the melee sound locally and on the
				// server.
				if(this.hasBayonet(stack)){
					RenderAnimateable.fpRW.anim = Animation.readAnim(new ResourceLocation("ctb:animations/melee/gun/bayonet.anib"));
					CTB.ctbChannel.sendToServer(new PacketMisc(8, player, 1.0F));
					
					data.weaponSwinging = true;
					data.weaponSwingType = 0;
					CTB.ctbChannel.sendToServer(new PacketCTBPlayer(player, true));
				}
				else{
					RenderAnimateable.fpRW.anim = Animation.readAnim(new ResourceLocation("ctb:animations/melee/gun/rifle.anib"));
					
					ResourceLocation location = new ResourceLocation("mymod", "open_chest");
					SoundEvent event = new SoundEvent(location);
					
					Minecraft.func_71410_x().field_71439_g.func_184185_a(SoundLoader.getSoundEvent("ctb:melee"), 1, 1);
					CTB.ctbChannel.sendToServer(new PacketSound("ctb:melee", Minecraft.func_71410_x().field_71439_g));
				}
				RenderAnimateable.fpRW.anim.active = true;
				RenderAnimateable.fpRW.anim.swinging = true;
			}
		}
		
		if(data.swinging()){
			// Holding melee with a bayonet pauses the thrust at frame 3 (speed 0), which enables
			// the charged branch above. Otherwise reaching frame 4 plays the sound and ends the
			// swing.
			if(Settings.meleePressed() && this.hasBayonet(stack) && RenderAnimateable.fpRW.anim.frame == 3){
				RenderAnimateable.fpRW.anim.speed = 0;
			}
			else {
				if(this.hasBayonet(stack) && RenderAnimateable.fpRW.anim.frame == 4){
					Minecraft.func_71410_x().field_71439_g.func_184185_a(SoundLoader.getSoundEvent("ctb:melee"), 1, 1);
					CTB.ctbChannel.sendToServer(new PacketSound("ctb:melee", Minecraft.func_71410_x().field_71439_g));
					CTB.ctbChannel.sendToServer(new PacketMisc(8, player, 0.0F));
					data.weaponSwinging = false;
					CTB.ctbChannel.sendToServer(new PacketCTBPlayer(player, true));
				}
				RenderAnimateable.fpRW.anim.speed = 1;
			}
		}
		// Auto and burst fire while the button is held; other modes need a fresh press. The delay
		// must also be spent, ammo above zero and no reload running. Releasing after a burst
		// clears firing and notifies the server.
		if((mode == FireModes.auto || mode == FireModes.burst || !mouseWasDown) && mouseDown && data.canFire(stack) && mc.field_71462_r == null && getAmmoCount(stack) > 0 && !data.reloading()){
			if(data.getDelay() <= 0){
				this.fireClient(stack, player);
			}
		}
		else if(data.firing){		
			data.firing = false;
			CTB.ctbChannel.sendToServer(new PacketGunFire(player, false, Settings.autoBolt, Settings.fancyScopes));
		}
		if(data.bipodOut == 1){
			CTBClientTicker.offGun = 0;
			CTBClientTicker.offGunY = 0;
			// With a bipod deployed, hold-to-aim follows the button directly, and toggle mode
			// flips on each press. Entering sights sets sProg to 3. Sitting in a vehicle MG seat
			// forces sights on.
			if(Settings.holdSights){
				if(mouseRDown){
					if(!prevDown){
						data.sProg = 3;
					}
					data.sighted = 1;
				}
				else{
					data.sighted = 0;
					data.sProg = 0;
				}
			}
			else if(mouseRDown && !prevDown){
				if(data.sighted == 1){
					data.sighted = 0;
					data.sProg = 0;
				}
				else{
					data.sighted = 1;
					CTBClientTicker.offGun = 0;
					CTBClientTicker.offGunY = 0;
					data.sProg = 3;
				}
			}
			if(CTB.ctbvInstalled){
				if(CTBVConnector.inMGSeat(player)){
					data.sighted = 1;
				}
			}
		}
		else {
			boolean hasParachute = false;
			List<Entity> passengers = player.func_184188_bt();
			for (int i = 0; i < passengers.size(); i++) {
				if(passengers.get(i) instanceof EntityParachute){
					hasParachute = true;
					break;
				}
			}

			// Without a bipod, mg-type guns can aim only prone, or crouched when not belt-fed.
			// Aiming is also blocked while reloading, sprinting, in a run animation, unable to
			// fire or parachuting.
			if(RenderAnimateable.fpRW != null && (this.gType != GunType.mg || data.getStance() == 2|| (data.getStance() == 1 && (this.getAmmo(stack) == null || getAmmo(stack).type != AmmoType.belt)))
					&& !data.reloading() && !player.func_70051_ag() && data.canFire(stack) && (RenderAnimateable.fpRW.anim == null || (!RenderAnimateable.fpRW.anim.runAn || !RenderAnimateable.fpRW.anim.active)) && !hasParachute && !data.parachuteDeployed){
				if(Settings.holdSights){
					if(mouseRDown){
						data.sighted = 1;
						CTBClientTicker.offGun = 0;
						CTBClientTicker.offGunY = 0;
						if(!prevDown){
							data.sProg = 3;
						}
						else if(data.sProg == 0){
							data.sProg = -1;
						}
					}
					else{
						data.sighted = 0;
						if(data.sProg == -1){
							data.sProg = 3;
						}
					}
				}
				else if(mouseRDown && !prevDown){
					if(data.sighted == 1){
						data.sighted = 0;
						if(data.sProg == -1){
							data.sProg = 3;
						}
					}
					else{
						data.sighted = 1;
						CTBClientTicker.offGun = 0;
						CTBClientTicker.offGunY = 0;
						data.sProg = 3;
					}
				}
			}
			else {
				data.sighted = 0;
				if(data.sProg == -1){
					data.sProg = 3;
				}
			}
		}
		
		// A jammed gun shows the fire animation advanced by one frame and then frozen. The jammed
		// flag on the animation keeps this from re-running each update until a reload replaces it.
		if(isJammed(stack) && RenderAnimateable.fpRW != null && (RenderAnimateable.fpRW.anim == null || !RenderAnimateable.fpRW.anim.jammed) && !data.reloading()){
			if(fireAnimation != null) {
				this.fireAnimation.frame = 0;
			}
			RenderAnimateable.fpRW.anim = fireAnimation;
			if(RenderAnimateable.fpRW.anim != null){
				RenderAnimateable.fpRW.anim.active = true;
				RenderAnimateable.fpRW.anim.jammed = true;
				RenderAnimateable.fpRW.anim.frame++;
				RenderAnimateable.fpRW.anim.update(RenderAnimateable.fpRW.model, baseName);
				RenderAnimateable.fpRW.anim.active = false;
			}
		}




		boolean isFausting = this == CTB.panzerfaust;




		// Client-side slide lock at zero ammo, mirroring fireClient, with the panzerfaust included
		// even though it is a rocket. It needs the stack to be bolted, except for the panzerfaust.
		if(!this.LOCAL_GUN_RESOURCE_LOCATION.equals("ctb_revolution") && gType != GunType.flamethrower && (gType != GunType.rocket || isFausting) && gType != GunType.mortar && gType != GunType.revolver && mode != GunStats.FireModes.bolt && this.getFireMode(stack, md) != GunStats.FireModes.pump){
			if(RenderAnimateable.fpRW != null && (RenderAnimateable.fpRW.anim == null || (RenderAnimateable.fpRW.anim.reload == false && RenderAnimateable.fpRW.anim.runAn == false))){
				if(getAmmoCount(stack) <= 0){
					Animation anime = Animation.readAnim(new ResourceLocation(LOCAL_GUN_RESOURCE_LOCATION + ":animations/"+ this.gType.toString() + "/" + this.resourceName + "/slideBack.anib"));
					if((stack.func_77978_p().func_74767_n("bolted") || isFausting) && anime != null && (RenderAnimateable.fpRW.anim == null || isFausting || (!RenderAnimateable.fpRW.anim.active && !RenderAnimateable.fpRW.anim.boltBack))){
						RenderAnimateable.fpRW.anim = anime;
						RenderAnimateable.fpRW.anim.boltBack = true;
						RenderAnimateable.fpRW.anim.active = true;
						stack.func_77978_p().func_74757_a("bolted", false);
					}
				}
				else if(RenderAnimateable.fpRW != null && RenderAnimateable.fpRW.anim != null && RenderAnimateable.fpRW.anim.boltBack == true){
					RenderAnimateable.fpRW.anim.stic = false;
				}
			}
		}
	}
	
	/**
	 * Plays the launcher animation, holding it for the Drilling and the mp40i, blocks firing for 3
	 * ticks and flips usingGL between 0 and 1. When switching off, the animation retracts from its
	 * last frame, or is dropped for other guns with no secondary rounds. The new state goes to the
	 * server.
	 */
	public void toggleGrenadeLauncher(EntityPlayer player, ItemStack stack){
		RenderAnimateable.fpRW.anim = Animation.readAnim(new ResourceLocation(LOCAL_GUN_RESOURCE_LOCATION + ":animations/"+ this.gType.toString() + "/" + this.resourceName + "/gl.anib"));
		
		if(RenderAnimateable.fpRW.anim != null){
			RenderAnimateable.fpRW.anim.active = true;
			RenderAnimateable.fpRW.anim.gl = true;
			if(this == CTB.m30Drilling || this == CTB.mp40i) {
				RenderAnimateable.fpRW.anim.hold = true;
			}
		}
		CTBPlayer.get(player).setDelay(3);

		stack.func_77978_p().func_74768_a("usingGL", stack.func_77978_p().func_74762_e("usingGL") == 0 ? 1 : 0);
		if(stack.func_77978_p().func_74762_e("usingGL") == 0 && RenderAnimateable.fpRW != null && RenderAnimateable.fpRW.anim != null){
			RenderAnimateable.fpRW.anim.retracting = true;
            RenderAnimateable.fpRW.anim.hold = false;
			RenderAnimateable.fpRW.anim.frame = RenderAnimateable.fpRW.anim.frames.size() - 1;
			if(stack.func_77978_p().func_74762_e("secAmmo") == 0 && this != CTB.m30Drilling && this != CTB.mp40i){
				RenderAnimateable.fpRW.anim = null;
			}
		}
		CTB.ctbChannel.sendToServer(new PacketGunServer(player, 3, stack.func_77978_p().func_74762_e("usingGL"), 0));
	}
	
	
	/**
	 * Mode indexes past stats.fireModes are extra modes. Exactly one past the end uses the grip's
	 * fMode when it has one; anything further is auto. With modes [single, auto] and a burst grip,
	 * mode 2 is burst and mode 3 auto.
	 */
	public FireModes getFireMode(ItemStack stack, int i){
		if(i > stats.fireModes.length - 1){
			ItemAttachment grip = this.getGrip(stack);
			if(i == stats.fireModes.length && grip != null && grip.fMode != null){
				return grip.fMode;
			}
			return FireModes.auto;
		}
		return stats.fireModes[i];
	}
	
	/**
	 * Base delay plus the grip's delay when the grip adds no mode of its own; delay 4 with such a
	 * grip of delay 1 gives 5. Extra modes use the grip's delay, or 1.
	 */
	public int getFireDelay(ItemStack stack, int i){
		if(i > stats.fireModes.length - 1){
			ItemAttachment grip = this.getGrip(stack);
			if(i == stats.fireModes.length && grip != null && grip.fMode != null){
				return grip.delay;
			}
			return 1;
		}
		ItemAttachment grip = this.getGrip(stack);
		return stats.delay[i] + ((grip != null && grip.fMode == null) ? grip.delay : 0);
	}
	
	public float getRPM(ItemStack stack, int i){
		if(i > stats.fireModes.length - 1){
			ItemAttachment grip = this.getGrip(stack);
			if(i == stats.fireModes.length && grip != null && grip.fMode != null){
				return grip.rpm;
			}
			return 13.333333F;
		}
		ItemAttachment grip = this.getGrip(stack);
		// A grip with its own fire mode overrides the RPM of every mode, not just the extra one.
		if(grip != null && grip.fMode != null){
			return grip.rpm;
		}
		return stats.rpm[i];
	}
	
	private void onUpdateServer(ItemStack stack, EntityPlayer player){
		CTBPlayer data = CTBPlayer.get(player);
		if(this == CTB.scar){
			// For player names in ItemSpecialGun.usernames, the scar's item damage is forced to
			// 9000.
			if(Arrays.asList(ItemSpecialGun.usernames).contains(player.func_70005_c_()) && stack.func_77960_j() != 9000){
				stack.func_77964_b(9000);
			}
		}
		String skin = stack.func_77978_p().func_74779_i("skin");
		if(!skin.isEmpty() && player.func_70005_c_().equalsIgnoreCase("ExampleUserA") && player.func_70005_c_().equalsIgnoreCase("ExampleUserB") && !SkinApi.hasSkin(player, skin)){
			stack.func_77978_p().func_74778_a("skin", "");
		}

		// A jam stops an ongoing burst on the server and sends the player a PacketGunClient.
		if(isJammed(stack) && data.firing){
			data.firing = false;
			CTB.ctbChannel.sendTo(new PacketGunClient(player, 3), (EntityPlayerMP) player);
		}
	}
	
	/**
	 * Index 0 is vertical and 1 horizontal reduction, summed over barrel, grip and stock; other
	 * indexes return 0.
	 */
	private float getRecoilReduction(ItemStack stack, int i){
		if(i > 1 || i < 0){
			return 0;
		}
		ItemAttachment barrel = this.getBarrel(stack);
		ItemAttachment grip = this.getGrip(stack);
		ItemAttachment stock = this.getStock(stack);
		float reduct = 0;
		if(barrel != null && barrel.recoil != null){
			reduct += barrel.recoil[i];
		}
		if(grip != null && grip.recoil != null){
			reduct += grip.recoil[i];
		}
		if(stock != null && stock.recoil != null){
			reduct += stock.recoil[i];
		}
		return reduct;
	}

	/**
	 * A barrel attachment decides alone when present, even on guns whose stats are suppressed;
	 * only without one does stats.suppressed apply.
	 */
	private boolean hasSuppressor(ItemStack stack){
		ItemAttachment attach = getBarrel(stack);
		return attach != null ? attach.suppressor : stats.suppressed;
	}

	public boolean hasScope(ItemStack stack){
		ItemAttachment attach = this.getRearSight(stack);
		return attach != null && attach.scope;
	}
	
	/**
	 * Each slot stores an item registry name as a string; anything that does not resolve to an
	 * ItemAttachment yields null, as does a stack without NBT.
	 */
	public ItemAttachment getRearSight(ItemStack stack){
		if(stack.func_77978_p() == null){
			return null;
		}
		
		Item attach = Item.field_150901_e.func_82594_a(new ResourceLocation(stack.func_77978_p().func_74779_i("rsightAttach")));
		return attach instanceof ItemAttachment ? (ItemAttachment) attach : null;
	}

	public ItemAttachment getStock(ItemStack stack){
		if(stack.func_77978_p() == null){
			return null;
		}
		Item attach = Item.field_150901_e.func_82594_a(new ResourceLocation(stack.func_77978_p().func_74779_i("stockAttach")));
		return attach instanceof ItemAttachment ? (ItemAttachment) attach : null;
	}
	
	public ItemAttachment getGrip(ItemStack stack){
		if(stack.func_77978_p() == null){
			return null;
		}
		
		Item attach = Item.field_150901_e.func_82594_a(new ResourceLocation(stack.func_77978_p().func_74779_i("gripAttach")));
		return attach instanceof ItemAttachment ? (ItemAttachment) attach : null;
	}
	
	public ItemAttachment getBarrel(ItemStack stack){
		if(stack.func_77978_p() == null){
			return null;
		}
		
		Item attach = Item.field_150901_e.func_82594_a(new ResourceLocation(stack.func_77978_p().func_74779_i("barrelAttach")));
		return attach instanceof ItemAttachment ? (ItemAttachment) attach : null;
	}
	
	public int getMudAmount(ItemStack stack) {
		return stack.func_77978_p() != null ? stack.func_77978_p().func_74762_e("mud") : 0;
	}
	
	/**
	 * Stacks flagged mgItem always store zero mud, whatever value is passed.
	 */
	public void setMudAmount(ItemStack stack, int i) {
		if(stack.func_77978_p() != null) {
			stack.func_77978_p().func_74768_a("mud", stack.func_77978_p().func_74767_n("mgItem") ? 0 : i);
		}
	}
	
	public int getBloodAmount(ItemStack stack) {
		return stack.func_77978_p() != null ? stack.func_77978_p().func_74762_e("blood") : 0;
	}
	
	public void setBloodAmount(ItemStack stack, int i) {
		if(stack.func_77978_p() != null) {
			stack.func_77978_p().func_74768_a("blood", i);
		}
	}
	
	public boolean isJammed(ItemStack stack) {
		return stack.func_77978_p() != null && stack.func_77978_p().func_74767_n("jammed");
	}
	
	public void setJammed(ItemStack stack, boolean b) {
		if(stack.func_77978_p() != null) {
			stack.func_77978_p().func_74757_a("jammed", b);
		}
	}
	
	/**
	 * Overwrites any existing compound with defaults. Flamethrowers and the panzerfaust start full
	 * at capacity; others start empty with ammoType 25. The mp40i starts with a full 32-round
	 * second magazine, matching the tooltip's /32.
	 */
	public void createNBTData(ItemStack stack){
    	stack.func_77982_d (new NBTTagCompound ());
    	stack.func_77978_p ().func_74768_a ("ammo", gType == GunType.flamethrower || this == CTB.panzerfaust ? this.capacity : 0);
    	stack.func_77978_p ().func_74768_a ("ammoType", 25);
    	stack.func_77978_p ().func_74768_a ("pammoType", 25);
		stack.func_77978_p ().func_74778_a ("skin", "");
		stack.func_77978_p ().func_74757_a ("mgItem", false);
		stack.func_77978_p ().func_74768_a ("entityid", 0);
		stack.func_77978_p ().func_74768_a ("mode", 0);
		stack.func_77978_p ().func_74757_a ("bolted", true);
		stack.func_77978_p ().func_74768_a ("firing", 0);
		stack.func_77978_p ().func_74768_a ("usingGScope", 1);
		
		stack.func_77978_p().func_74778_a("gripAttach", "");
		stack.func_77978_p().func_74778_a("barrelAttach", "");
		stack.func_77978_p().func_74778_a("fsightAttach", "");
		// In ZombieAssault the wm70 gets no rsightAttach key at all; every other case stores the
		// default scope's registry name or an empty string.
		if(!CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault") || this != CTB.wm70){// no scope on wm70 for zombie assault
			stack.func_77978_p().func_74778_a("rsightAttach", defaultScope != null ? Item.field_150901_e.func_177774_c(defaultScope).toString() : "");	
		}
		stack.func_77978_p().func_74778_a("stockAttach", this == CTB.m1a1carbine ? Item.field_150901_e.func_177774_c(CTB.m1para).toString() : "");
		stack.func_77978_p().func_74778_a("triggerAttach", "");
		
		stack.func_77978_p().func_74768_a("mud", 0);
		stack.func_77978_p().func_74768_a("blood", 0);
		stack.func_77978_p().func_74768_a("secAmmo", this == CTB.mp40i ? 32 : 0);
		stack.func_77978_p().func_74768_a("usingGL", 0);
		stack.func_77978_p().func_74757_a("jammed", false);
    }

	public String getResourceLocation() {
		return LOCAL_GUN_RESOURCE_LOCATION;
	}

	public static enum GunType {
		pistol, revolver, rifle, smg, lmg, shotgun, mg, rocket, flamethrower, mortar;
		
		/**
		 * Recognises only pistol, shotgun, mg, rocket, flamethrower and mortar, ignoring case; any
		 * other string, including "smg", "lmg" or "revolver", maps to rifle.
		 */
		public static GunType fromString(String s) {
			return s.equalsIgnoreCase("pistol") ? pistol : s.equalsIgnoreCase("shotgun") ? shotgun : s.equalsIgnoreCase("mg") ? mg : s.equalsIgnoreCase("rocket") ? rocket : s.equalsIgnoreCase("flamethrower") ? flamethrower : s.equalsIgnoreCase("mortar") ? mortar : rifle;
		} 
	}

	/**
	 * A bipod comes from the gun itself or from a grip whose isBipod is set.
	 */
	public boolean hasBipod(ItemStack itemstack) {
		return this.hasBipod || this.getGrip(itemstack) != null && this.getGrip(itemstack).isBipod;
	}

	/**
	 * Indexed by floor(yaw × 4 / 360 + 0.5) & 3: yaw 0 is SOUTH, 90 WEST, 180 NORTH, 270 EAST, and
	 * yaw -90 gives -1 & 3 = 3, EAST.
	 */
	private static final String[] directions = new String[] {"SOUTH", "WEST", "NORTH", "EAST"};

	@Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        ItemStack itemstack = playerIn.func_184586_b(handIn);

		if(worldIn.field_72995_K) {
			for (int i = 0; i < 3; i++) {
				Minecraft.func_71410_x().field_71460_t.field_78516_c.func_78441_a();
			}
		}

		return new ActionResult(EnumActionResult.SUCCESS, itemstack);
    }

    @SuppressWarnings("deprecation")
	public boolean isStable(ItemStack stack, World world, EntityPlayer player){
        CTBPlayer ctbPlayer = CTBPlayer.get(player);
        if(stack.func_77978_p().func_74767_n("mgItem") && CTB.ctbvInstalled && CTBVConnector.inSeat(player)) return true;
        if(!this.hasBipod(stack)) return false;
        if(ctbPlayer.stance == 2 && (!world.field_72995_K || !this.againstBlock())) return true;
        
        
        
        // Pitch is raised 50 degrees only to aim a 3-block ray down and forward from eye height,
        // then restored; both adjustments must stay paired or the player's view is left tilted.
        player.field_70125_A += 50f;
        
        float cosYaw = MathHelper.func_76134_b(-player.field_70177_z * 0.01745329F - 3.141593F);
        float sinYaw = MathHelper.func_76126_a(-player.field_70177_z * 0.01745329F - 3.141593F);
        float cosPitch = -MathHelper.func_76134_b(-player.field_70125_A * 0.01745329F);
        float sinPitch = MathHelper.func_76126_a(-player.field_70125_A * 0.01745329F);
        double length = 3;
        Vec3d posVec = new Vec3d(player.field_70165_t, player.field_70163_u + (world.field_72995_K ? 1.62D : 1.62) - player.func_70033_W(), player.field_70161_v);
        Vec3d lookVec = posVec.func_72441_c((double)(sinYaw * cosPitch) * length, (double)(sinPitch) * length, (double)(cosYaw * cosPitch) * length);
        RayTraceResult look = world.func_72901_a(posVec, lookVec, true);

        player.field_70125_A -= 50f;

        if(look != null && look.field_72313_a == RayTraceResult.Type.BLOCK && look.field_178784_b == EnumFacing.UP){
            BlockPos blockPos = look.func_178782_a();
            Block block = world.func_180495_p(blockPos).func_177230_c();
            // For thin blocks lying on top, the check moves to the block underneath.
            if(block == Blocks.field_150431_aC || block == Blocks.field_150404_cg || block == CTB.brick_pile_large || block == CTB.brick_pile_medium || block == CTB.brick_pile_small || block == CTB.sbrick_pile_large || block == CTB.sbrick_pile_medium || block == CTB.sbrick_pile_small || block == Blocks.field_150448_aq){
                blockPos = blockPos.func_177982_a(0, -1, 0);
            }
            if(this.isSolid(world, blockPos) && (world.func_175623_d(blockPos.func_177982_a(0, 1, 0)) || !this.isSolid(world, blockPos.func_177982_a(0, 1, 0))) ){
                int dirIndex = MathHelper.func_76128_c(player.field_70177_z * 4.0F / 360.0F + 0.5D) & 3;
                double xdistance = Math.abs(player.field_70165_t - ((double) blockPos.func_177958_n() + 0.5F));
                double zdistance = Math.abs(player.field_70161_v - ((double) blockPos.func_177952_p() + 0.5F));
                // After subtracting 0.5, the test below accepts a vertical gap under 0.7; feet at
                // 64.5 over a block at 64 give 0.
                double ydistance = Math.abs(player.field_70163_u - (double) blockPos.func_177956_o());
                ydistance -= 0.5;

                boolean closeEnough = false;
                if(directions[dirIndex].equalsIgnoreCase("NORTH") || directions[dirIndex].equalsIgnoreCase("SOUTH")){
                    // Facing north or south allows 1 block sideways and 1.35 along the view axis;
                    // east or west swaps the two limits.
                    closeEnough = xdistance < 1 && zdistance < 1.35f;
                }
                else if(directions[dirIndex].equalsIgnoreCase("EAST") || directions[dirIndex].equalsIgnoreCase("WEST")){
                    closeEnough = xdistance < 1.35f && zdistance < 1;
                }
                return closeEnough && ydistance < 0.2f;
            }
        }

        return false;
    }
	
	@SuppressWarnings("deprecation")
	public boolean deployMG(ItemStack stack, World world, EntityPlayer player, boolean placing){
		if(stack.func_77978_p() != null){
			if(!this.hasBipod(stack) || (CTBDataHandler.hasGame() && placing && !player.field_71075_bZ.field_75098_d)){
				return false;
			}
			else{
				if(!placing){
					CTBPlayer data = CTBPlayer.get(player);
					if(data.getStance() == 2){
						CTBClientTicker.direction = MathHelper.func_76128_c(player.field_70177_z * 4.0F / 360.0F + 0.5D) & 3;
                        return true;
                    }
					// The 30-degree pitch tilt applies only when not placing, so placement traces
					// 5 blocks along the real look direction.
					player.field_70125_A += 30;
				}
                
                float cosYaw = MathHelper.func_76134_b(-player.field_70177_z * 0.01745329F - 3.141593F);
                float sinYaw = MathHelper.func_76126_a(-player.field_70177_z * 0.01745329F - 3.141593F);
                float cosPitch = -MathHelper.func_76134_b(-player.field_70125_A * 0.01745329F);
                float sinPitch = MathHelper.func_76126_a(-player.field_70125_A * 0.01745329F);
                double length = 5;
                Vec3d posVec = new Vec3d(player.field_70165_t, player.field_70163_u + 1.62D - player.func_70033_W(), player.field_70161_v);
                Vec3d lookVec = posVec.func_72441_c((double)(sinYaw * cosPitch) * length, (double)(sinPitch) * length, (double)(cosYaw * cosPitch) * length);
                RayTraceResult look = world.func_72901_a(posVec, lookVec, true);
                

                if(!placing){
					player.field_70125_A -= 30;
				}
                
                if(look != null && look.field_72313_a == RayTraceResult.Type.BLOCK && look.field_178784_b == EnumFacing.UP){
                	int playerDir = MathHelper.func_76128_c(player.field_70177_z * 4.0F / 360.0F + 0.5D) & 3;
                	BlockPos blockPos = look.func_178782_a();
					if(world.func_180495_p(blockPos).func_177230_c() == Blocks.field_150431_aC) blockPos = blockPos.func_177982_a(0, -1, 0);
                	
                	if(this.isSolid(world, blockPos) && (world.func_175623_d(blockPos.func_177982_a(0, 1, 0)) || !this.isSolid(world, blockPos.func_177982_a(0, 1, 0))) ){// solid block with air or a non-solid block above
						// Refuses a block that already has a live placed MG standing one block
						// above it.
						for (EntityMachineGun mg : EntityMachineGun.placed_mgs) {
							if(mg.blockX == blockPos.func_177958_n() && mg.blockY == blockPos.func_177956_o() + 1 && mg.blockZ == blockPos.func_177952_p() && !mg.field_70128_L){
								return false;// found gun on this block already
							}
						}
						if(placing){
							// The entity gets a copy of the stack; non-creative players lose the
							// original from the main hand. The entity is spawned only server-side,
							// but both sides return true.
							ItemStack placed = stack.func_77946_l();
							if(!player.field_71075_bZ.field_75098_d){
								stack.field_77994_a--;
								player.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
							}
							if(!world.field_72995_K){
								EntityMachineGun mg = new EntityMachineGun(world, blockPos.func_177958_n(), blockPos.func_177956_o() + 1, blockPos.func_177952_p(), playerDir);
								mg.gunStack = placed;
				            	world.func_72838_d(mg);
							}
							
							return true;
						}
                		int dirIndex = MathHelper.func_76128_c(player.field_70177_z * 4.0F / 360.0F + 0.5D) & 3;
                		double xdistance = Math.abs(player.field_70165_t - ((double) blockPos.func_177958_n() + 0.5F));
                		double zdistance = Math.abs(player.field_70161_v - ((double) blockPos.func_177952_p() + 0.5F));
                		// Feet must be within 0.2 of half a block above the block's top, with at
                		// most 0.6 sideways and 1.35 along the facing axis; success records the
                		// facing for the client ticker.
                		double ydistance = Math.abs(player.field_70163_u - (double) (blockPos.func_177956_o() + 1.5F));
                		boolean closeEnough = false;
                		if(directions[dirIndex].equalsIgnoreCase("NORTH") || directions[dirIndex].equalsIgnoreCase("SOUTH")){
                			closeEnough = xdistance < .6f && zdistance < 1.35f;
                		}
                		else if(directions[dirIndex].equalsIgnoreCase("EAST") || directions[dirIndex].equalsIgnoreCase("WEST")){
                			closeEnough = xdistance < 1.35f && zdistance < .6f;
                		}
                		
                		if(closeEnough && ydistance < 0.2f){
                			CTBClientTicker.direction = dirIndex;
                    		return true;
                		}
                	}
                }
                
			}
		}
		return false;
	}

	/**
	 * Air, the first excluded block and hitbox blocks never count. Fences, chests, CTB barriers,
	 * sandbags and hedgehogs always count, as do other blocks passing both material and state
	 * solidity checks.
	 */
	private boolean isSolid(World world, BlockPos blockPos) {
		IBlockState blockState = world.func_180495_p(blockPos);
		Block block = blockState.func_177230_c();
		return block != Blocks.field_150350_a && block != Blocks.field_150431_aC && !(block instanceof BlockHitbox) && ((block instanceof BlockFence) || block == Blocks.field_150347_e || (block instanceof BlockChest) || block == CTB.barrier || block == CTB.sandbag || block == CTB.hedgehog || (blockState.func_185904_a().func_76220_a() && blockState.func_185914_p()));
	}
	
	public boolean isMG(){
        return this.gType == GunType.lmg || this.gType == GunType.mg;
	}
	
	@Override
	public String func_77653_i(ItemStack stack) {
		if(stack != ItemStack.field_190927_a && stack.func_77978_p() != null && (!stack.func_77978_p().func_74779_i("skin").equalsIgnoreCase("")) && SkinRegistry.skin_map.containsKey(this)){
        	String skin = stack.func_77978_p().func_74779_i("skin");
        	String name = "";
        	for (Skin s : SkinRegistry.skin_map.get(this)) {
        		if(s.name.equalsIgnoreCase(skin)){
        			name = s.formatting + s.displayName;
        			break;
        		}
			}
        	if(!name.isEmpty()){
        		return super.func_77653_i(stack) + " - " + name;
        	}
        }
        return super.func_77653_i(stack);
	}
	
	/**
	 * When these are set, the same Animation objects are rebuilt and reused on every call instead
	 * of being read from file.
	 */
	public Animation reloadAnimation = null, fireAnimation = null;
	public boolean meleeSwap;
	/**
	 * A cached reload animation is bound to the stack and ignores ammoType. Without one,
	 * "reload<ammoType>.anib" is read from the "ctb" namespace even for guns with another local
	 * namespace.
	 */
	public Animation getReloadAnimation(ItemStack stack, int ammoType){
		if(this.reloadAnimation != null){
			this.reloadAnimation.stack = stack;
			this.reloadAnimation.buildAnimation();
			return this.reloadAnimation;
		}
		return Animation.readAnim(new ResourceLocation("ctb:animations/"+ this.gType.toString() + "/" + this.resourceName + "/reload" + ammoType + ".anib"));
	}
	
	/**
	 * The cached fire animation is rewound to frame 0 before each reuse, so every shot starts from
	 * the beginning.
	 */
	public Animation getFireAnimation(){
		if(fireAnimation != null){
			this.fireAnimation.frame = 0;
			this.fireAnimation.buildAnimation();
			return this.fireAnimation;
		}
		return Animation.readAnim(new ResourceLocation(LOCAL_GUN_RESOURCE_LOCATION + ":animations/"+ this.gType.toString() + "/" + this.resourceName + "/fire.anib"));
	}

	public Animation meleeSwapAnimation = null;
	private Animation getMeleeSwapAnimation(){
		this.meleeSwapAnimation.buildAnimation();
		return this.meleeSwapAnimation;
	}

	public Animation swappedMeleeAnimation = null;
	public Animation getSwappedMeleeAnimation(){
		this.swappedMeleeAnimation.buildAnimation();
		return this.swappedMeleeAnimation;
	}

	/**
	 * Only a change of item triggers the re-equip animation; NBT changes such as ammo counts or
	 * modes on the same gun do not.
	 */
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		return !oldStack.func_77973_b().equals(newStack.func_77973_b());
	}
	
}
