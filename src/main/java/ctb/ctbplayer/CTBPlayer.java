/*
 * Holds one player's combat state and is reached through get, which reads it from the player's
 * capability and attaches the player to it. It tracks stance, side, nation and class choice,
 * recoil, cooldowns and per-nation, per-class levels, XP and loadout picks. tick and endTick move
 * that state forward: parachute drift, spawn-zone checks, client reload animation and fire
 * blocking, server match resets, mud, bipod and spawn protection. tick ends by setting a
 * movement-speed modifier through setSpeed, while endTick counts down timers, revives dead players
 * and resizes the hitbox by stance. saveNBTData and loadNBTData persist part of this, and XP gains
 * go through tryLevelUp against the curves in getXPToNextLevelForNation and
 * getXPToNextLevelForClass.
 */
package ctb.ctbplayer;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.CTBServerTicker;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.CTBEventHandler;
import ctb.handlers.api.CTBVConnector;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.squads.Squad;
import ctb.items.AmmoType;
import ctb.items.GunStats;
import ctb.items.ItemAmmo;
import ctb.items.ItemGun;
import ctb.items.ItemMelee;
import ctb.loading.SoundLoader;
import ctb.packet.client.PacketCTBPlayerClient;
import ctb.packet.client.PacketLevelUp;
import ctb.packet.server.PacketGunServer;
import ctb.packet.server.PacketReload;
import ctb.packet.server.PacketSound;
import ctb.renders.CTBRenderPlayer;
import ctb.renders.RenderAnimateable;
import ctb.renders.anim.Animation;
import ctb.renders.item.RenderGun;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class CTBPlayer implements ICTBPlayer
{
	/**
	 * Fixed attribute-modifier IDs: stanceUUID keys the speed modifier that setSpeed replaces,
	 * msUUID marks a movement modifier that tick removes when the held item changes, and
	 * healthUUID marks a modifier that tick removes when the player has no mount.
	 */
	private static UUID stanceUUID = UUID.fromString("B9366B59-9577-4102-BC6F-2EE2A276D826");
	private static UUID msUUID = UUID.fromString("B6366B59-9566-4112-BC6F-2AA2A276D831");
	private static UUID healthUUID = UUID.fromString("B9366B59-9577-4102-BC6F-2EE2A276D816");
	/**
	 * Starts random; the server branch of tick compares it with the running gamemode's match ID,
	 * and a mismatch resets side, class and kit for the new match.
	 */
	public UUID matchId;
	/**
	 * 1 when the held gun reports isStable, else 0; notTooHeavy lets belt-fed or antitank MGs fire
	 * from standing only while this is 1.
	 */
	public int bipodOut;
	public EntityPlayer player;
	public int money;
	/** 0 = Standing, 1 = Crouching, 2 = Prone */
	public int stance;
	/**
	 * Starts at 100 and is saved and loaded as a float.
	 */
	public float blood;
	public int armsLevel;
	/**
	 * 0 before a team is chosen; 1 reads the ally nation lists and 2 the axis lists and squads in
	 * getNation and loadNBTData.
	 */
	public int side;
	/**
	 * 0 picks the primary country of the side; a value n above 0 picks entry n-1 of the
	 * comma-separated secondary list in getNation.
	 */
	public int selNation;
	public int kills;
	/**
	 * Index that getClassName turns into a class name for the current nation; -1 from the
	 * constructor until a class is picked.
	 */
	public int selClass;
	public int prevSelClass;
	public int selKit;
	/**
	 * Set to 120 when a class level is gained and lowered by one in each tick call.
	 */
	public int levelUpTime = 0;
	public boolean dualWield = false;
	public boolean killing = false;
	public boolean holster = false;
	public ItemStack dualWieldGun;
	public boolean blocking = false;
	public int fadeOut;
	public boolean dead;
	public int deathTime;
	public boolean respawning;
	/**
	 * Counted down to 0 by endTick; read and set only through getDelay and setDelay.
	 */
	private int delay = 0;
	/**
	 * sRecoil turns yaw and eases back to 0 from either sign; recoil lifts pitch and is worn down
	 * by recoil2, the decay rate that updateSpecialTickRate builds up while firing.
	 */
	public float sRecoil = 0.0F;
	public float recoil = 0.0F;
	private float recoil2 = 0.0F;
	public int heldTime = 0;
	public boolean firing = false;
	public int sighted = 0;
	public int fire = 0;
	@SideOnly(Side.CLIENT)
	private Animation anim;
	public float proneRot;
	public float crouchRot;
	public float eqRot;
	public int prevStance;
	public Item prevItem;
	public int sProg;
	/**
	 * Client-side fire-block ramps: noFireOff climbs toward 75 (or 45) and noFireOffX toward 35
	 * while the gun is held in a blocked pose; inFirePos refuses MG fire once noFireOff passes 10.
	 */
	public int noFireOff = 0;
	public int noFireOffX = 0;
	public int fireTime;
	public float showFlame;
	/**
	 * Countdown for the looping flame sound; tick replays the loop and resets this to 32 each time
	 * it reaches 0.
	 */
	public int fsTime = 0;
	public boolean fancyScopes = false;
	public int smoke = 0;
	private int smDel = 0;
	public int supportCooldown = 0;
	public int chatType = 0;
	public int spawnProtect = 0;
	public int skin;
	public int aftershockDuration;
	public float aftershockIntensity;
	public boolean parachuteDeployed = false;
	public boolean weaponSwinging = false;
	public int weaponSwingType = 0;
	public int weaponSwingTime = 0;
	public boolean statsRecorded = false;
	/**
	 * Each of these loadout maps is keyed nation, then class name from getClassNameFor, to a
	 * selection index; setDefaultClassValues seeds every nation and class so later get calls find
	 * an entry.
	 */
	public HashMap<String, HashMap<String, Integer>> selPrim = new HashMap<String, HashMap<String, Integer>>();
	public HashMap<String, HashMap<String, Integer>> selVehicle = new HashMap<String, HashMap<String, Integer>>();
	public HashMap<String, HashMap<String, Integer>> selSeco = new HashMap<String, HashMap<String, Integer>>();
	public HashMap<String, HashMap<String, Integer>> selGren = new HashMap<String, HashMap<String, Integer>>();
	public HashMap<String, HashMap<String, Integer>> selMel = new HashMap<String, HashMap<String, Integer>>();
	public HashMap<String, HashMap<String, Integer>> selUniform = new HashMap<String, HashMap<String, Integer>>();
	public HashMap<String, HashMap<String, Integer>> selEquip1 = new HashMap<String, HashMap<String, Integer>>();
	public HashMap<String, HashMap<String, Integer>> selEquip2 = new HashMap<String, HashMap<String, Integer>>();
	public HashMap<String, HashMap<String, Integer>> selEquip3 = new HashMap<String, HashMap<String, Integer>>();
	/**
	 * Private progress maps keyed the same way; levels are kept at 1 or more by
	 * setDefaultClassValues and loadClassData.
	 */
	private HashMap<String, Integer> nationalLevel = new HashMap<String, Integer>();
	private HashMap<String, HashMap<String, Integer>> classLevel = new HashMap<String, HashMap<String, Integer>>();
	private HashMap<String, Integer> nationalXP = new HashMap<String, Integer>();
	private HashMap<String, HashMap<String, Integer>> classXP = new HashMap<String, HashMap<String, Integer>>();
	public EntityPlayer lastHit;
	/**
	 * Squad index and slot, -1 when unset; loadNBTData re-joins the saved squad only for index 1
	 * and above.
	 */
	public int squad = -1;
	public int squadSlot = -1;
	public int gasPressed = 0;
	public int prevGasPressed = 0;
	public int sidePressed = 0;
	public int brakePressed = 0;
	public int marksmanCooldown;
	public int specialistCooldown;
	public int utilityCooldown;
	public int transportCooldown;
	public int armoredCarCooldown;
	public int lightTankCooldown;
	public int mediumTankCooldown;
	public int heavyTankCooldown;
	public String battalion = "";
	public int battalionRole = 0;
	public boolean training;
	public int ragdollTime = 0;

	/**
	 * A null or empty class sets the national level, else the class level; unknown nations or
	 * classes are skipped. XP is then set to the threshold for the new level, so level 3 gives
	 * national XP 3*100 + 2*(3/5+2) + 3 = 307, and the next tryLevelUp that sees XP at or past
	 * that promotes again.
	 */
	public void setLevel(String nation, String clas, int level)
	{
		if((clas == null || clas.isEmpty()) && nationalLevel.containsKey(nation))
		{
			nationalLevel.put(nation, level);
			nationalXP.put(nation, getXPToNextLevelForNation(getLevelFromNation(nation)));
		}
		else if(classLevel.containsKey(nation) && classLevel.get(nation).containsKey(clas))
		{
			classLevel.get(nation).put(clas, level);
			classXP.get(nation).put(clas, getXPToNextLevelForClass(getLevelFromClass(nation, clas)));
		}
	}

	/**
	 * Defaults for a player with no team or class; setDefaultClassValues must run here because the
	 * level, XP and loadout getters unbox nested map entries and need them present.
	 */
	public CTBPlayer()
	{
		matchId = UUID.randomUUID();
		stance = 0;
		bipodOut = 0;
		money = 0;
		blood = 100.0F;
		side = 0;
		armsLevel = 0;
		selClass = -1;
		prevSelClass = -1;
		selKit = -1;
		kills = 0;
		training = false;
		setDefaultClassValues();
		skin = 1;
	}

	/**
	 * Seeds every map for each nation in CTB.nations, using class indices 0 to 9. For nations
	 * with fewer classes, the spare indices all map to "Git NO", which is written repeatedly with
	 * the same defaults.
	 */
	private void setDefaultClassValues()
	{
		// Each nested map is created before the inner loop, because the inner puts go through get
		// on these maps.
		for(int i = 0; i < CTB.nations.length; i++)
		{
			String nation = CTB.nations[i];
			nationalLevel.put(nation, 1);
			nationalXP.put(nation, 0);
			classLevel.put(nation, new HashMap<String, Integer>());
			classXP.put(nation, new HashMap<String, Integer>());
			selPrim.put(nation, new HashMap<String, Integer>());
			selVehicle.put(nation, new HashMap<String, Integer>());
			selSeco.put(nation, new HashMap<String, Integer>());
			selEquip1.put(nation, new HashMap<String, Integer>());
			selEquip2.put(nation, new HashMap<String, Integer>());
			selEquip3.put(nation, new HashMap<String, Integer>());
			selGren.put(nation, new HashMap<String, Integer>());
			selMel.put(nation, new HashMap<String, Integer>());
			selUniform.put(nation, new HashMap<String, Integer>());
			for(int x = 0; x < 10; x++)
			{
				// Index x goes through the same name mapping used for saving and loading, so keys
				// always match; indices beyond a nation's roster all collapse onto the padding
				// name.
				String s = getClassNameFor(nation, x);
				classLevel.get(nation).put(s, 1);
				classXP.get(nation).put(s, 0);
				selPrim.get(nation).put(s, 0);
				selVehicle.get(nation).put(s, 0);
				// Secondary weapon defaults to -1 for every class; Support, Marksman and
				// Paratrooper reset it to 0 further down.
				selSeco.get(nation).put(s, -1);
				selGren.get(nation).put(s, 0);
				// The only melee default other than 0: Polish Cavalry starts on index 1.
				if(nation.equalsIgnoreCase("Poland") && s.equalsIgnoreCase("Cavalry"))
				{
					selMel.get(nation).put(s, 1);
				}
				else
				{
					selMel.get(nation).put(s, 0);
				}
				selUniform.get(nation).put(s, 0);
				// Equipment slots by class: Rifleman 1, 2, 5; Assault and Technician variants 2,
				// 3, -1; Support 0, 3, -1; Marksman and Paratrooper 0, -1, -1; Utility Vehicle 3,
				// 2, 5; all others -1 in every slot.
				if(s.equalsIgnoreCase("Rifleman"))
				{
					selEquip1.get(nation).put(s, 1);
					selEquip2.get(nation).put(s, 2);
					selEquip3.get(nation).put(s, 5);
				}
				else
				{
					if(s.equalsIgnoreCase("Assault") || s.equalsIgnoreCase("Assault/Technician") || s.equalsIgnoreCase("Technician"))
					{
						selEquip1.get(nation).put(s, 2);
						selEquip2.get(nation).put(s, 3);
						selEquip3.get(nation).put(s, -1);
					}
					else if(s.equalsIgnoreCase("Support"))
					{
						selEquip1.get(nation).put(s, 0);
						selEquip2.get(nation).put(s, 3);
						selEquip3.get(nation).put(s, -1);
						selSeco.get(nation).put(s, 0);
					}
					else if(s.equalsIgnoreCase("Marksman"))
					{
						selEquip1.get(nation).put(s, 0);
						selEquip2.get(nation).put(s, -1);
						selEquip3.get(nation).put(s, -1);
						selSeco.get(nation).put(s, 0);
					}
					else if(s.equalsIgnoreCase("Paratrooper"))
					{
						selEquip1.get(nation).put(s, 0);
						selEquip2.get(nation).put(s, -1);
						selEquip3.get(nation).put(s, -1);
						selSeco.get(nation).put(s, 0);
					}
					else if (s.equalsIgnoreCase("Utility Vehicle"))
					{
						selEquip1.get(nation).put(s, 3);
						selEquip2.get(nation).put(s, 2);
						selEquip3.get(nation).put(s, 5);
					}
					else
					{
						selEquip1.get(nation).put(s, -1);
						selEquip2.get(nation).put(s, -1);
						selEquip3.get(nation).put(s, -1);
					}
				}
			}
		}
	}

	@SideOnly(Side.CLIENT)
	private void defineAnim()
	{
		// Created only once per instance, so repeated get calls keep the same Animation until tick
		// replaces it with the first-person renderer's one.
		if(anim == null)
		{
			anim = new Animation();
		}
	}

	/**
	 * Stores the player on each call, since almost every other method reads the player field; the
	 * result is cast with no null check, so the capability must be attached. On the client branch
	 * it also makes sure anim exists.
	 */
	public static CTBPlayer get(EntityPlayer player)
	{
		CTBPlayer ctbPlayer = (CTBPlayer) player.getCapability(CTBPlayerProvider.CTBPLAYER_CAPABILITY, null);
		ctbPlayer.player = player;
		if (player.field_70170_p.field_72995_K)
		{
			ctbPlayer.defineAnim();
		}
		return ctbPlayer;
	}

	@Override
	public NBTTagCompound saveNBTData(NBTTagCompound compound)
	{
		// Writes into a "CTBPlayer" child compound, either the new one just attached or the one
		// already present, and returns that child rather than the outer compound.
		NBTTagCompound properties = new NBTTagCompound();
		if(!compound.func_74764_b("CTBPlayer"))
		{
			compound.func_74782_a("CTBPlayer", properties);
		}
		else
		{
			properties = (NBTTagCompound) compound.func_74781_a("CTBPlayer");
		}
		// Some keys differ from field names ("pside", "selClas", "specialistCoodown"); loadNBTData
		// reads the same spellings, so both sides must be renamed together.
		properties.func_74768_a("kills", kills);
		properties.func_74768_a("money", money);
		properties.func_74768_a("pside", side);
		properties.func_74768_a("selNation", selNation);
		properties.func_74768_a("stance", stance);
		properties.func_74776_a("blood", blood);
		properties.func_74768_a("selClas", selClass);
		properties.func_74768_a("prevSelClass", prevSelClass);
		properties.func_74768_a("selKit", selKit);
		properties.func_74768_a("fadeOut", fadeOut);
		properties.func_74768_a("marksmanCooldown", marksmanCooldown);
		properties.func_74768_a("specialistCoodown", specialistCooldown);
		properties.func_74768_a("utilityCooldown", utilityCooldown);
		properties.func_74768_a("transportCooldown", transportCooldown);
		properties.func_74768_a("armoredCarCooldown", armoredCarCooldown);
		properties.func_74768_a("lightTankCooldown", lightTankCooldown);
		properties.func_74768_a("mediumTankCooldown", mediumTankCooldown);
		properties.func_74768_a("heavyTankCooldown", heavyTankCooldown);
		properties.func_74768_a("squad", squad);
		properties.func_74768_a("squadSlot", squadSlot);
		properties.func_74768_a("armsLevel", armsLevel);
		properties.func_74768_a("chatType", chatType);
		// respawning is saved, but loadNBTData always restores it as false.
		properties.func_74757_a("respawning", respawning);
		saveClassData(properties);
		return properties;
	}

	public NBTTagCompound saveClassData(NBTTagCompound compound)
	{
		// Class data goes in a "classData" child compound, reused if already present; the method
		// returns the compound it was given, not that child.
		NBTTagCompound classData = new NBTTagCompound();
		if(!compound.func_74764_b("classData"))
		{
			compound.func_74782_a("classData", classData);
		}
		else
		{
			classData = (NBTTagCompound) compound.func_74781_a("classData");
		}

		for(int i = 0; i < CTB.nations.length; i++)
		{
			String nation = CTB.nations[i];
			// Keys are built from strings, for example "US_level" for a nation and
			// "US_Rifleman_selPrim" for a class field, so nation and class names must not change
			// without breaking saved data.
			classData.func_74768_a(nation + "_level", nationalLevel.get(nation));
			classData.func_74768_a(nation + "_xp", nationalXP.get(nation));
			for(int x = 0; x < 10; x++)
			{
				String name = getClassNameFor(nation, x);
				// Padding indices are skipped so they never become keys; unboxing the map values
				// needs each real class name to have been seeded.
				if(!name.equalsIgnoreCase("Git NO"))
				{
					classData.func_74768_a(nation + "_" + name + "_level", classLevel.get(nation).get(name));
					classData.func_74768_a(nation + "_" + name + "_xp", classXP.get(nation).get(name));
					classData.func_74768_a(nation + "_" + name + "_selPrim", selPrim.get(nation).get(name));
					classData.func_74768_a(nation + "_" + name + "_selVehicle", selVehicle.get(nation).get(name));
					classData.func_74768_a(nation + "_" + name + "_selSeco", selSeco.get(nation).get(name));
					// Only selEquip1 is checked, so the three equipment keys are written together
					// or not at all.
					if(selEquip1.get(nation).containsKey(name))
					{
						classData.func_74768_a(nation + "_" + name + "_selEquip1", selEquip1.get(nation).get(name));
						classData.func_74768_a(nation + "_" + name + "_selEquip2", selEquip2.get(nation).get(name));
						classData.func_74768_a(nation + "_" + name + "_selEquip3", selEquip3.get(nation).get(name));
					}
					classData.func_74768_a(nation + "_" + name + "_selGren", selGren.get(nation).get(name));
					classData.func_74768_a(nation + "_" + name + "_selMel", selMel.get(nation).get(name));
					classData.func_74768_a(nation + "_" + name + "_selUniform", selUniform.get(nation).get(name));
				}
			}
		}

		return compound;
	}

	@Override
	public void loadNBTData(NBTTagCompound compound)
	{
		// Reads keys straight from the given compound, so the caller must pass the child compound
		// that saveNBTData returned, not the outer one.
		NBTTagCompound properties = compound;
		kills = properties.func_74762_e("kills");
		money = properties.func_74762_e("money");
		side = properties.func_74762_e("pside");
		selNation = properties.func_74762_e("selNation");
		stance = properties.func_74762_e("stance");
		blood = properties.func_74760_g("blood");
		selClass = properties.func_74762_e("selClas");
		prevSelClass = properties.func_74762_e("prevSelClass");
		selKit = properties.func_74762_e("selKit");
		fadeOut = properties.func_74762_e("fadeOut");
		marksmanCooldown = properties.func_74762_e("marksmanCooldown");
		specialistCooldown = properties.func_74762_e("specialistCoodown");
		utilityCooldown = properties.func_74762_e("utilityCooldown");
		transportCooldown = properties.func_74762_e("transportCooldown");
		armoredCarCooldown = properties.func_74762_e("armoredCarCooldown");
		lightTankCooldown = properties.func_74762_e("lightTankCooldown");
		mediumTankCooldown = properties.func_74762_e("mediumTankCooldown");
		heavyTankCooldown = properties.func_74762_e("heavyTankCooldown");
		squad = properties.func_74762_e("squad");
		squadSlot = properties.func_74762_e("squadSlot");
		armsLevel = properties.func_74762_e("armsLevel");
		respawning = false;
		// Side 2 picks the axis squad array and any other side the ally array. The squad is
		// re-joined only on the server, only when get has already attached the player, and only
		// for index 1 up to length-1 with a slot of 0 or more.
		Squad[] squads = side == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads;
		if (player != null && !player.field_70170_p.field_72995_K)
		{
			if (squad > 0 && squad < squads.length && squadSlot >= 0)
			{
				Squad playerSquad = squads[squad];
				playerSquad.setMember(player, squadSlot);
			}
		}
		chatType = properties.func_74762_e("chatType");
		loadClassData(properties);
	}

	public void loadClassData(NBTTagCompound compound)
	{
		// Without a "classData" entry the seeded defaults are kept untouched.
		if(!compound.func_74764_b("classData"))
		{
			return;
		}
		NBTTagCompound classData = (NBTTagCompound) compound.func_74781_a("classData");

		for(int i = 0; i < CTB.nations.length; i++)
		{
			String nation = CTB.nations[i];
			int nlevel = classData.func_74762_e(nation + "_level");
			// A stored level of 0 or below, as when the key is absent, is raised to 1, so a level
			// never drops under the starting value; XP is taken as stored.
			nationalLevel.put(nation, nlevel > 0 ? nlevel : 1);
			nationalXP.put(nation, classData.func_74762_e(nation + "_xp"));
			for(int x = 0; x < 10; x++)
			{
				String name = getClassNameFor(nation, x);
				if(!name.equalsIgnoreCase("Git NO"))
				{
					int clevel = classData.func_74762_e(nation + "_" + name + "_level");
					classLevel.get(nation).put(name, clevel > 0 ? clevel : 1);
					classXP.get(nation).put(name, classData.func_74762_e(nation + "_" + name + "_xp"));
					selPrim.get(nation).put(name, classData.func_74762_e(nation + "_" + name + "_selPrim"));
					selVehicle.get(nation).put(name, classData.func_74762_e(nation + "_" + name + "_selVehicle"));
					selSeco.get(nation).put(name, classData.func_74762_e(nation + "_" + name + "_selSeco"));
					// All three equipment slots are read, even for classes whose slots were never
					// written.
					selEquip1.get(nation).put(name, classData.func_74762_e(nation + "_" + name + "_selEquip1"));
					selEquip2.get(nation).put(name, classData.func_74762_e(nation + "_" + name + "_selEquip2"));
					selEquip3.get(nation).put(name, classData.func_74762_e(nation + "_" + name + "_selEquip3"));
					selGren.get(nation).put(name, classData.func_74762_e(nation + "_" + name + "_selGren"));
					selMel.get(nation).put(name, classData.func_74762_e(nation + "_" + name + "_selMel"));
					selUniform.get(nation).put(name, classData.func_74762_e(nation + "_" + name + "_selUniform"));
				}
			}
		}
	}

	public boolean reloading()
	{
		// anim is only created on the client (in get and tick), so this and the next two checks
		// are always false on the server.
		return anim != null && anim.active && anim.reload;
	}

	public boolean swinging()
	{
		return anim != null && anim.active && anim.swinging;
	}

	public boolean suiciding()
	{
		return anim != null && anim.active && anim.suicide && !anim.retracting;
	}

	/**
	 * Every listed condition must pass. inFirePos and notTooHeavy cast the stack's item to
	 * ItemGun, so callers must pass a gun stack.
	 */
	public boolean canFire(ItemStack stack)
	{
		return !drivingVehicle() && !reloading() && !swinging() && inFirePos(stack) && !suiciding() && !nearEnemySpawnZone() && !holster;
	}

	private boolean inFirePos(ItemStack stack)
	{
		ItemGun gun = (ItemGun) stack.func_77973_b();
		// While player.func_70051_ag() holds, only pistols and CTB.cr1918 pass. MGs also stop
		// passing once the noFireOff ramp from tick exceeds 10.
		return (!player.func_70051_ag() || gun.isPistol() || gun == CTB.cr1918) && notTooHeavy(stack) && !gun.againstBlock()
				&& (noFireOff <= 10 || !gun.isMG());
	}

	public boolean drivingVehicle()
	{
		// Without the vehicle add-on this is always false and CTBVConnector is never touched.
		return CTB.ctbvInstalled && CTBVConnector.drivingVehicle(player);
	}

	public boolean canMelee(ItemStack stack)
	{
		ItemGun gun = (ItemGun) stack.func_77973_b();
		// The bayonet check is what lets melee pass while player.func_70051_ag() holds, where
		// canFire would refuse.
		return !drivingVehicle() && (!player.func_70051_ag() || gun.hasBayonet(stack)) && notTooHeavy(stack) && !gun.againstBlock()
				&& !holster;
	}

	private boolean notTooHeavy(ItemStack stack)
	{
		ItemGun gun = (ItemGun) stack.func_77973_b();
		// Order matters: driving always fails, sitting in any other seat always passes, and only
		// then is the weapon's weight rule applied.
		if (drivingVehicle())
		{
			return false;
		}
		if (CTB.ctbvInstalled && CTBVConnector.inSeat(player))
		{
			return true;
		}
		// Only MGs loaded with belt or antitank ammo are restricted: they need the bipod out or a
		// stance other than standing. An MG with belt ammo, standing and without the bipod fails;
		// the same gun crouched or prone passes.
		return bipodOut == 1 || gun.gType != ItemGun.GunType.mg || gun.getAmmo(stack) == null
				|| (gun.getAmmo(stack).type != AmmoType.belt && !gun.getAmmo(stack).antitank) || stance != 0;
	}

	/**
	 * Recomputed from scratch by each tick call and read by canFire and the client fire-block
	 * ramp.
	 */
	private boolean nearEnemySpawnZone = false;

	public boolean nearEnemySpawnZone()
	{
		return nearEnemySpawnZone;
	}

	public void updateSpecialTickRate()
	{
		// Every change is divided by 2, so each call applies half a step. The local delay hides
		// the field of the same name.
		float tickRateModifer = 2.0f;
		float pitchModifier = 0.0f;
		if (player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGun)
		{
			ItemStack stack = player.func_184614_ca();
			ItemGun gun = (ItemGun) player.func_184614_ca().func_77973_b();
			if (stack.func_77978_p() != null)
			{
				int mode = stack.func_77978_p().func_74762_e("mode");
				int delay = gun.getFireDelay(stack, mode);
				if (gun.getFireMode(stack, mode) == GunStats.FireModes.auto && delay <= 1)
				{
					// For automatic fire with a fire delay of 0 or 1, the decay rate grows by
					// vertRecoil/(delay or 1 × 3, or × 4 for hmg)/2; vertRecoil 6, delay 1, not
					// hmg adds 6/3/2 = 1 per call. All other fire adds 0.25.
					recoil2 += (gun.stats.vertRecoil / ((delay + (delay == 0 ? 1 : 0)) * (gun.hmg ? 4 : 3)))/tickRateModifer;
				}
				else
				{
					recoil2 += 0.5f/tickRateModifer;
				}
				// pitchModifier lowers the pitch divisor for fast automatics, giving more climb,
				// and raises it by 5 for pistols, giving less.
				if (gun.getFireMode(stack, mode) == GunStats.FireModes.auto)
				{
					if (delay == 2)
					{
						pitchModifier = 1.5f;
					}
					else if (delay < 2)
					{
						pitchModifier = gun.hmg ? 1 : 2;
					}
				}
				else if (gun.gType == ItemGun.GunType.pistol)
				{
					pitchModifier = -5;
				}
			}
		}
		// Realism mode ignores pitchModifier: standing applies two /17 terms, crouch /17 plus /19,
		// and prone only the single /17.
		if (CTBDataHandler.realismMode)
		{
			player.field_70125_A -= (recoil / (17.0f))/tickRateModifer;
			if (stance == 0)
			{
				player.field_70125_A -= (recoil / (17.0f))/tickRateModifer;
			}
			else if (stance == 1)
			{
				player.field_70125_A -= (recoil / (19.0f))/tickRateModifer;
			}
		}
		else
		{
			// Example at recoil 10, standing, non-hmg automatic with delay below 2 (pitchModifier
			// 2): 10/6.4/2 ≈ 0.78 plus 10/13/2 ≈ 0.38, so pitch rises by about 1.17.
			player.field_70125_A -= (recoil / (8.4f - pitchModifier))/tickRateModifer;
			if (stance == 0)
			{
				player.field_70125_A -= (recoil / (15.0f - pitchModifier))/tickRateModifer;
			}
			else if (stance == 1)
			{
				player.field_70125_A -= (recoil / (17.0f - pitchModifier))/tickRateModifer;
			}
		}
		player.field_70177_z += (sRecoil / 5.0f)/tickRateModifer;
		if (recoil > 0)
		{
			// recoil falls by half the accumulated decay each call, so longer bursts wear it down
			// faster.
			recoil -= recoil2/tickRateModifer;
		}
		if (sRecoil > 0)
		{
			sRecoil -= .2f/tickRateModifer;
			if (sRecoil < 0)
			{
				sRecoil = 0;
			}
		}
		if (sRecoil < 0)
		{
			sRecoil += .2f/tickRateModifer;
			if (sRecoil > 0)
			{
				sRecoil = 0;
			}
		}
		if (recoil < 0)
		{
			recoil = 0;
		}
		// Clearing recoil2 once recoil is spent makes the next burst start with no decay.
		if (recoil <= 0 || recoil2 < 0)
		{
			recoil2 = 0;
		}
	}

	public void endTick()
	{
		// heldTime only keeps counting while the trigger is held.
		if (!firing)
		{
			heldTime = 0;
		}
		if (showFlame > 0)
		{
			showFlame -= 1f;
		}
		if (CTBDataHandler.hasGame())
		{
			// A dead player counts deathTime up; on the server, once it passes 50 (51 calls), the
			// flags are cleared, the player is sent to the spawn lobby with a 70-tick effect, and,
			// in a WorldServer, passed to func_72683_a.
			if (dead)
			{
				deathTime++;
				if (!player.field_70170_p.field_72995_K && deathTime > 50)
				{
					dead = false;
					player.field_70128_L = false;
					player.field_70725_aQ = 0;
					player.func_70066_B();
					CTBEventHandler.setSpawnLob(player, true);
					player.func_70690_d(new PotionEffect(MobEffects.field_76441_p, 70, 1, false, false));
					if (player.field_70170_p instanceof WorldServer)
					{
						((WorldServer) player.field_70170_p).func_184164_w().func_72683_a((EntityPlayerMP) player);
					}
				}
			}
			else if (deathTime > 0)
			{
				deathTime = 0;
				if (!player.field_70170_p.field_72995_K)
				{
					CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(player));
				}
			}
			// Unless player.field_71075_bZ.field_75098_d is set, any vanilla death state
			// (field_70128_L or field_70725_aQ) is undone here with func_70606_j(20) and a lobby
			// respawn, so dying is handled through the dead flag instead.
			if (!player.field_71075_bZ.field_75098_d && !dead)
			{
				if (player.field_70128_L || player.field_70725_aQ > 0)
				{
					player.field_70128_L = false;
					player.func_70606_j(20);
					player.field_70725_aQ = 0;
					player.func_70066_B();
					CTBEventHandler.setSpawnLob(player, true);
					player.func_70690_d(new PotionEffect(MobEffects.field_76441_p, 70, 1, false, false));
					player.field_70143_R = 0.0f;
					if (player.field_70170_p instanceof WorldServer)
					{
						((WorldServer) player.field_70170_p).func_184164_w().func_72683_a((EntityPlayerMP) player);
					}
				}
			}
		}
		// fire only counts down on the client.
		if (player.field_70170_p.field_72995_K && fire > 0)
		{
			fire--;
		}
		// Every cooldown stops at 0 instead of going negative, so getCooldownForClass never
		// returns a negative value.
		if (supportCooldown > 0)
		{
			supportCooldown--;
		}
		if (marksmanCooldown > 0)
		{
			marksmanCooldown--;
		}
		if (specialistCooldown > 0)
		{
			specialistCooldown--;
		}
		if (utilityCooldown > 0)
		{
			utilityCooldown--;
		}
		if (transportCooldown > 0)
		{
			transportCooldown--;
		}
		if (armoredCarCooldown > 0)
		{
			armoredCarCooldown--;
		}
		if (lightTankCooldown > 0)
		{
			lightTankCooldown--;
		}
		if (mediumTankCooldown > 0)
		{
			mediumTankCooldown--;
		}
		if (heavyTankCooldown > 0)
		{
			heavyTankCooldown--;
		}
		// While swinging, the swing grows by 50 per call for type 2 with a melee reach of 2.5 or
		// less, else by 30, capped at 150; a short type-2 swing goes 50, 100, 150.
		if (weaponSwinging)
		{
			if (weaponSwingTime < 150)
			{
				boolean is_long = player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemMelee && ((ItemMelee)(player.func_184614_ca().func_77973_b())).range > 2.5F;
				weaponSwingTime += weaponSwingType == 2 && !is_long ? 50 : 30;
				if (weaponSwingTime > 150)
				{
					weaponSwingTime = 150;
				}
			}
		}
		else if (weaponSwingTime > 0)
		{
			// After release it shrinks by 15 per call for type 0 and by 50 otherwise, floored at
			// 0.
			weaponSwingTime -= weaponSwingType == 0 ? 15 : 50;
			if (weaponSwingTime < 0)
			{
				weaponSwingTime = 0;
			}
		}
		if (sProg > 0)
		{
			sProg--;
		}
		if (delay > 0)
		{
			delay--;
		}
		if(ragdollTime > 0)
		{
			ragdollTime--;
		}
		// Stored last so tick sees the previous item here; tick's item-change checks (smoke reset,
		// bipod pack-up, modifier removal) depend on this.
		if (player.func_184614_ca() != ItemStack.field_190927_a)
		{
			prevItem = player.func_184614_ca().func_77973_b();
		}
		else
		{
			prevItem = null;
		}
		// Crouch uses a 0.6 × 1.5 box with eye height 1.3; prone a 0.6 × 0.61 box with eye 0.8.
		// The box is rebuilt around the current position each call.
		if (stance == 1)
		{
			player.field_70130_N = .6F;
			player.field_70131_O = 1.5f;
			double halfWidth = (double)player.field_70130_N / 2D;
			player.func_174826_a(new AxisAlignedBB(player.field_70165_t - halfWidth, player.field_70163_u, player.field_70161_v - halfWidth, player.field_70165_t + halfWidth, player.field_70163_u + (double) player.field_70131_O, player.field_70161_v + halfWidth));
			player.field_70747_aH = 0;
			player.eyeHeight = 1.3f;
			player.eyeHeight = 1.3f;
		}
		else if (stance == 2)
		{
			player.field_70130_N = .6F;
			player.field_70131_O = .61f;
			double halfWidth = (double)player.field_70130_N / 2D;
			player.func_174826_a(new AxisAlignedBB(player.field_70165_t - halfWidth, player.field_70163_u, player.field_70161_v - halfWidth, player.field_70165_t + halfWidth, player.field_70163_u + (double) player.field_70131_O, player.field_70161_v + halfWidth));
			player.field_70747_aH = 0;
			player.eyeHeight = 0.8f;
		}
		else
		{
			// Standing restores the 1.8-high box only when eye height differs from the default, so
			// the box is rebuilt once after leaving crouch or prone rather than every call.
			if(!(player.eyeHeight == player.getDefaultEyeHeight()))
			{
				player.field_70130_N = .6F;
				player.field_70131_O = 1.8f;
				double halfWidth = (double)player.field_70130_N / 2D;
				player.func_174826_a(new AxisAlignedBB(player.field_70165_t - halfWidth, player.field_70163_u, player.field_70161_v - halfWidth, player.field_70165_t + halfWidth, player.field_70163_u + (double) player.field_70131_O, player.field_70161_v + halfWidth));
				player.eyeHeight = player.getDefaultEyeHeight();
				System.out.println("ReSetting player eye height: " + (player.field_70170_p.field_72995_K ? "Client" : "Server"));
			}
		}
	}

	/**
	 * Shared by the parachute wind and the mud rolls in tick.
	 */
	private Random rand = new Random();

	/** Plays the sound locally and sends it to the server. */
	@SideOnly(Side.CLIENT)
	private void sendSoundPacket( String sound)
	{
		Minecraft.func_71410_x().field_71439_g.func_184185_a(SoundLoader.getSoundEvent(sound), 1.0F, 1.0F);
		CTB.ctbChannel.sendToServer(new PacketSound(sound, Minecraft.func_71410_x().field_71439_g));
	}

	/**
	 * Wind persists between calls so the parachute drifts smoothly; pX, pY and pZ hold the
	 * server's last position while a gun was held, for the mud motion test.
	 */
	private int windDirX = 1;
	private int windDirZ = 1;
	private float windX = 0.0F;
	private float windZ = 0.0F;
	private double pX;
	private double pY;
	private double pZ;

	public void tick()
	{
		if (parachuteDeployed)
		{
			// The Germany nation falls slower (vertical motion × 0.975 per call against about
			// 0.925), and fall distance is zeroed each call so landing does no damage.
			boolean fallschirmjager = false;
			if (this.getNation().equalsIgnoreCase("Germany"))
			{
				fallschirmjager = true;
			}
			player.field_70181_x *= fallschirmjager ? 0.975D : .925000011920929d;
			player.field_70143_R = 0.0F;

			// Each axis has its own 1-in-50 roll to flip direction, then adds a random 0 to 1 step
			// in that direction.
			if (this.rand.nextInt(50)==0)
			{
				this.windDirX *= -1;
			}
			if (this.rand.nextInt(50)==5)
			{
				this.windDirZ *= -1;
			}
			this.windX += this.rand.nextFloat() * this.windDirX;
			this.windZ += this.rand.nextFloat() * this.windDirZ;
			// Dividing each call keeps wind bounded: with an average step of 0.5, w = (w + 0.5)/5
			// settles near 0.125, or near 0.167 with /4; the clamp to ±1 mainly limits steering.
			if(fallschirmjager)
			{
				this.windX /= 4.0F;
				this.windZ /= 4.0F;
			}
			else
			{
				this.windX /= 5.0F;
				this.windZ /= 5.0F;
			}
			if (this.windX > 1.0F)
			{
				this.windX = 1.0F;
			}
			else if (this.windX < -1.0F)
			{
				this.windX = -1.0F;
			}
			if (this.windZ > 1.0F)
			{
				this.windZ = 1.0F;
			}
			else if (this.windZ < -1.0F)
			{
				this.windZ = -1.0F;
			}

			// Other nations can steer: heading is yaw shifted by field_70702_br × 90 degrees, and
			// each call adds 5 × 0.05 = 0.25 × field_191988_bg along it.
			if(!fallschirmjager)
			{
				float speedMultiplier = 5.0F;
				float heading = player.field_70177_z + (-player.field_70702_br * 90);
				this.windX += -Math.sin(heading * 3.1415927F/180.0F) * speedMultiplier * player.field_191988_bg * 0.05000000074505806D;
				this.windZ += Math.cos(heading * 3.1415927F/180.0F) * speedMultiplier * player.field_191988_bg * 0.05000000074505806D;
			}
			player.field_70159_w = this.windX;
			player.field_70179_y = this.windZ;

			// Landing on the ground or in water closes the parachute, and the server tells every
			// client.
			if(player.field_70122_E || player.func_70090_H())
			{
				this.parachuteDeployed = false;
				if(!player.field_70170_p.field_72995_K)
				{
					CTB.ctbChannel.sendToAll(new PacketCTBPlayerClient(player));
				}
			}
		}
		double speed = 0.0;
		// Cleared every call so leaving a zone takes effect at once; only players with a side are
		// checked, against the bases returned by getNextCP for the opposite side.
		nearEnemySpawnZone = false;
		if (side > 0)
		{
			ArrayList<CTBBase> bases = CTBDataHandler.getNextCP(side == 1 ? 2 : 1);
			if (!CTBDataHandler.gameType.equalsIgnoreCase("Warzone") && !CTBDataHandler.gameType.equalsIgnoreCase("QuickSkirmish"))
			{
				// Warzone and QuickSkirmish skip the check. In FinalStand only the defending side
				// tests enemy bases, but any side equal to getDefendingSide also tests
				// attackSpawns.
				if (!(CTBDataHandler.gameType.equalsIgnoreCase("FinalStand") && side != CTBDataHandler.getDefendingSide()))
				{
					for (CTBBase base : bases)
					{
						if (base.side != 0 && base.side != side)
						{
							ArrayList<Position> spawns;
							// A base that started neutral uses spawns when held by side 1 and
							// enSpawns otherwise; any other base uses spawns while its original
							// owner holds it.
							if (base.originalSide == 0)
							{
								spawns = base.side == 1 ? base.spawns : base.enSpawns;
							}
							else
							{
								spawns = base.side == base.originalSide ? base.spawns : base.enSpawns;
							}
							if (CTBDataHandler.nearSpawn(player, spawns))
							{
								nearEnemySpawnZone = true;
								break;
							}
						}
					}
				}
				if(CTBDataHandler.getDefendingSide() == side)
				{
					if (CTBDataHandler.nearSpawn(player, CTBDataHandler.attackSpawns))
					{
						nearEnemySpawnZone = true;
					}
				}
			}
		}

		if (stance == 2 && player.func_70051_ag())
		{
			player.func_70031_b(false);
		}
		// When the countdown runs out, the server deals 10000 damage, credited to lastHit when one
		// is recorded.
		if (fadeOut > 0)
		{
			fadeOut--;
			if (!player.field_70170_p.field_72995_K && fadeOut <= 0)
			{
				if(lastHit != null)
				{
					player.func_70097_a(CTB.causeGunDamage(lastHit), 10000);
				}
				else
				{
					player.func_70097_a(CTB.gun, 10000);
				}
			}
		}

		// Client branch, running animation, sounds, fire blocking and the first-person reload
		// steps.
		if (player.field_70170_p.field_72995_K)
		{
			CTBRenderPlayer.doAnim(player);

			if (fsTime > 0)
			{
				// Releasing the trigger ends the flame sound at once; while firing, the loop sound
				// replays every 32 calls.
				if (!firing)
				{
					fsTime = 0;
					this.sendSoundPacket("ctb:flameEnd");
				}
				else
				{
					fsTime--;
					if (fsTime == 0)
					{
						this.sendSoundPacket( "ctb:flameLoop");
						fsTime = 32;
					}
				}
			}

			if (player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGun)
			{
				ItemStack stack = player.func_184614_ca();
				ItemGun gun = (ItemGun) stack.func_77973_b();
				// Because this block requires !reloading(), the reloading() terms inside always
				// act as not reloading: the ramp happens when the bipod is not out, fireTime is 1
				// or less, and one of func_70051_ag (while not swinging), notTooHeavy failing,
				// againstBlock or nearEnemySpawnZone holds.
				if (stack.func_77978_p() != null && !CTBClientTicker.melee_mode && !reloading())
				{
					if (bipodOut != 1
							&& (gun.isMG() && reloading() && (stance == 0
									|| (gun.getAmmo(stack) != null && gun.getAmmo(stack).type == AmmoType.belt && stance == 1))
							|| ((player.func_70051_ag() && !swinging()) || !notTooHeavy(stack) || gun.againstBlock() || nearEnemySpawnZone())
									&& (!reloading() || !gun.isPistol()
											&& (gun.gType != ItemGun.GunType.smg || gun == CTB.ermaemp)
											&& (stance != 2 || gun.gType == ItemGun.GunType.mg || gun.gType == ItemGun.GunType.lmg)
											&& gun.gType != ItemGun.GunType.rocket))
							&& fireTime <= 1)
					{
						if (!player.func_70051_ag())
						{
							// noFireOff rises by 9 per call, or 13 for pistols or guns against a
							// block, capped at 75; a rifle goes 9, 18 … 72, then 75 on the ninth
							// call.
							if (noFireOff < 75)
							{
								noFireOff += !gun.againstBlock() && !gun.isPistol() ? (reloading() && gun.isMG() ? 5 : 9) : 13;
							}
							if (noFireOff > 75)
							{
								noFireOff = 75;
							}
						}
						else
						{
							// While func_70051_ag holds, the cap is 45, and a value left above it
							// from the other pose steps down by 7 (MG) or 13 until it reaches 45.
							if (noFireOff < 45)
							{
								noFireOff += !gun.againstBlock() && !gun.isPistol() ? (reloading() && gun.isMG() ? 5 : 9) : 13;
							}
							if (noFireOff > 45)
							{
								noFireOff -= gun.isMG() ? 7 : 13;
								if (noFireOff < 45)
								{
									noFireOff = 45;
								}
							}
						}
						if (player.func_70051_ag())
						{
							// noFireOffX only builds up, to 35, while func_70051_ag holds, and
							// drains otherwise.
							if (noFireOffX < 35)
							{
								noFireOffX += !gun.againstBlock() && !gun.isPistol() ? (reloading() && gun.isMG() ? 5 : 9) : 13;
							}
							if (noFireOffX > 35)
							{
								noFireOffX = 35;
							}
						}
						else
						{
							if (noFireOffX > 0)
							{
								noFireOffX -= gun.isMG() ? 7 : 13;
							}
							if (noFireOffX < 0)
							{
								noFireOffX = 0;
							}
						}
					}
					else
					{
						// When nothing blocks firing, both ramps drain by 7 for MGs and 13 for
						// other guns, floored at 0.
						if (noFireOff > 0)
						{
							noFireOff -= gun.isMG() ? 7 : 13;
						}
						if (noFireOff < 0)
						{
							noFireOff = 0;
						}
						if (noFireOffX > 0)
						{
							noFireOffX -= gun.isMG() ? 7 : 13;
						}
						if (noFireOffX < 0)
						{
							noFireOffX = 0;
						}
					}
				}
				else
				{
					// A stack without tag data, melee mode or an active reload drops both ramps to
					// 0 at once.
					noFireOffX = 0;
					noFireOff = 0;
				}
			}
			if (fireTime > 0)
			{
				fireTime--;
			}

			// Only for the local player's first-person renderer; anim is replaced by the
			// renderer's Animation so reload state follows what is drawn.
			if (RenderAnimateable.fpRW != null && player == Minecraft.func_71410_x().field_71439_g)
			{
				anim = RenderAnimateable.fpRW.anim;
				if (player.func_184614_ca() != ItemStack.field_190927_a)
				{
					// Switching guns cancels any pending muzzle smoke.
					if (prevItem != player.func_184614_ca().func_77973_b())
					{
						smoke = 0;
					}
				}
				// One puff every third call: smDel is reset to 3 after a puff and lowered each
				// call, so puffs fall on calls 1, 4, 7 while smoke lasts.
				if (smoke > 0 && smDel <= 0)
				{
					smoke--;
					RenderGun.fpRW.addSmoke();
					smDel = 3;
				}
				smDel--;
				RenderGun.fpRW.updateSmoke();

				if (anim != null && anim.active && player.func_184614_ca() != ItemStack.field_190927_a)
				{
					Item it = player.func_184614_ca().func_77973_b();
					anim.update(RenderAnimateable.fpRW.model, it instanceof ItemGun ? ((ItemGun) it).baseName : "");

					if (player.func_184614_ca().func_77973_b() instanceof ItemGun)
					{
						ItemStack stack = player.func_184614_ca();
						ItemGun gun = (ItemGun) stack.func_77973_b();
						if (anim.getFrame() < anim.frames.size())
						{
							// A swch frame requests reload ammo from the server and computes it
							// locally. If the playing animation isn't the one for the current ammo
							// type, it swaps to that one and skips past its own swch frame so the
							// request isn't repeated.
							if (anim.frames.get(anim.getFrame()).swch)
							{
								CTB.ctbChannel.sendToServer(new PacketReload());
								PacketReload.Handler.getReloadAmmo(player);
								if (anim.path != null)
								{
									// The suffix is (ammo type + 1) then ".anib", since the two
									// ints add before the string joins: type 2 expects a path
									// ending "3.anib". Ammo type 25 is reset to 0 first, so it
									// maps to "1.anib".
									if (!anim.path.endsWith(gun.getAmmoType(stack) + 1 + ".anib"))
									{
										if (gun.getAmmoType(stack) == 25)
										{
											gun.setAmmoType(stack, 0);
										}
										anim = RenderAnimateable.fpRW.anim = gun.getReloadAnimation(stack, gun.getAmmoType(stack) + 1);
										if (anim == null)
										{
											return;
										}
										anim.active = true;
										anim.reload = true;

										for (int i = 0; i < anim.length; i++)
										{
											if (anim.frames.get(i).swch)
											{
												anim.frame = i + 1;
												anim.update(RenderAnimateable.fpRW.model,
														((ItemGun) player.func_184614_ca().func_77973_b()).baseName);
												break;
											}
										}
									}
								}
							}
							// Five frames after the swch frame, revolvers holding fewer than 7
							// rounds send PacketReload(2).
							if (anim.frame == anim.swch + 5 && gun.gType == ItemGun.GunType.revolver && gun.getMaxAmmo() < 7)
							{
								CTB.ctbChannel.sendToServer(new PacketReload(2));
							}
							// A load frame sends PacketReload(1) and loads the gun locally; a jump
							// frame skips to jumpFrame when prevAmmo is 0 or below.
							if (anim.frames.get(anim.getFrame()).load)
							{
								CTB.ctbChannel.sendToServer(new PacketReload(1));
								PacketReload.Handler.loadGun(player);
							}
							if (anim.frames.get(anim.getFrame()).jump && stack.func_77978_p().func_74762_e("prevAmmo") <= 0)
							{
								anim.frame = anim.frames.get(anim.getFrame()).jumpFrame;
							}
							// A repeat frame loops the per-round reload while the gun is below
							// capacity, searching for the next ammo item to load.
							if (anim.frames.get(anim.getFrame()).repeat && gun.getAmmoCount(stack) < gun.getMaxAmmo())
							{
								boolean found = false;
								ItemAmmo foundItem = null;
								// Special handling applies to guns with several ammo items whose
								// last is a mag. A partly filled gun at least 5 under capacity
								// wants type 1, otherwise type 2: with max 10, a count of 4 wants
								// 1 and 7 wants 2.
								boolean specialHandling = gun.ammo.length > 1 && gun.ammo[gun.ammo.length-1].type == AmmoType.mag;
								int typeWanted = 0;
								int ammoCount = gun.getAmmoCount(stack);
								int currentAmmoType = gun.getAmmoType(stack);
								if(specialHandling && ammoCount>0 && ammoCount<gun.getMaxAmmo())
								{
									if(ammoCount <= gun.getMaxAmmo()-5)
									{
										typeWanted = 1;
									}
									else
									{
										typeWanted = 2;
										// For type 2, if the inventory check fails for gun.ammo[0]
										// but succeeds for gun.ammo[1], one ammo[1] is spent
										// (unless field_75098_d is set), PacketReload(4, 1) is
										// sent, and loading goes on as ammo[0].
										if(!player.field_71071_by.func_70431_c(new ItemStack(gun.ammo[0])) && player.field_71071_by.func_70431_c(new ItemStack(gun.ammo[1])))
										{
											if(!player.field_71075_bZ.field_75098_d)
											{
												player.field_71071_by.func_174925_a(gun.ammo[1], -1, 1, null);
											}
											CTB.ctbChannel.sendToServer(new PacketReload(4, 1));
											found = true;
											foundItem = gun.ammo[0];
										}
									}
								}
								// useSec applies to m30Drilling and mp40i once the main ammo is
								// full, when secAmmo is 0 or below, or always for mp40i with
								// usingGL 1; in that case only the matching secondary item is
								// looked for.
								boolean useSec = ((gun==CTB.m30Drilling) || (gun==CTB.mp40i)) && ammoCount>=gun.getMaxAmmo() && (stack.func_77978_p().func_74762_e("secAmmo")<=0 || ((gun==CTB.mp40i) && (stack.func_77978_p().func_74762_e("usingGL") == 1)));
								if (!found)
								{
									// Scans each inventory slot. A bullet match does not stop the
									// scan unless typeWanted is 2, so a clip or mag in a later
									// slot can replace it.
									for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++)
									{
										ItemStack s = player.field_71071_by.func_70301_a(i);
										if (s != null && s.func_77973_b() instanceof ItemAmmo && ((ItemAmmo) s.func_77973_b()).getAmmo(s) > 0)
										{
											for (int x = 0; x < gun.ammo.length; x++)
											{
												if(!specialHandling || (currentAmmoType==25) || (x==currentAmmoType) || (gun.ammo[currentAmmoType].type==AmmoType.sclip && ((gun.ammo[x].type!=AmmoType.bullet) || (ammoCount+gun.ammo[currentAmmoType].maxAmmo)>gun.getMaxAmmo())))
												{
													if(useSec)
													{
														if ((gun==CTB.m30Drilling) && (s.func_77973_b()==CTB.mmR74))
														{
															found = true;
															foundItem = (ItemAmmo)CTB.mmR74;
															break;
														}
														if(gun==CTB.mp40i && s.func_77973_b() == CTB.mp40Mag)
														{
															found = true;
															foundItem = (ItemAmmo) CTB.mp40Mag;
														}
													}
													else if ((gun.ammo[x] == s.func_77973_b() && (gun.ammo[x].type!=AmmoType.bullet || ammoCount<(gun.getMaxAmmo()+(!stack.func_77978_p().func_74767_n("bolted") || gun.stats.openBolt || specialHandling ? 0 : 1))) && (gun.ammo[x].type!=AmmoType.sclip
															|| (gun.getAmmoCount(stack)+gun.ammo[x].maxAmmo <= gun.getMaxAmmo() && (!gun.hasScope(stack) || gun.getRearSight(stack).allowClips)))))
													{
														gun.setAmmoType(stack, x);
														found = true;
														foundItem = gun.ammo[x];
														break;
													}
												}
											}
										}
										if (found && (foundItem.type != AmmoType.bullet || typeWanted == 2))
										{
											break;
										}
									}
								}

								// When field_75098_d is set, ammo is always found: a mag or belt
								// wins (the first one for bar, m1carbine and m1a1carbine, the last
								// one otherwise), then a stripper clip over a bullet, then the
								// first item; ammo type 25 is replaced with that index.
								if (player.field_71075_bZ.field_75098_d)
								{
									for (int i = 0; i < gun.ammo.length; i++)
									{
										if (gun.ammo[i].type == AmmoType.mag || gun.ammo[i].type == AmmoType.belt)
										{
											foundItem = gun.ammo[i];
											if (gun == CTB.bar || gun == CTB.m1carbine || gun == CTB.m1a1carbine)
											{
												break;
											}
										}
										else if (gun.ammo[i].type == AmmoType.sclip && (foundItem == null || foundItem.type == AmmoType.bullet))
										{
											foundItem = gun.ammo[i];
										}
										else if (foundItem == null)
										{
											foundItem = gun.ammo[i];
										}
										if (foundItem != null && gun.getAmmoType(stack) == 25)
										{
											gun.setAmmoType(stack, i);
										}
									}
									if (foundItem != null && stack != ItemStack.field_190927_a)
									{
										found = true;
									}
								}
								if (anim != null && found)
								{
									// Loading continues while the count is below capacity (plus
									// one chambered when prevAmmo > 0 and the bolt is not open),
									// or always for secondary ammo, where no PacketReload(3, type)
									// is sent.
									if (gun.getAmmoCount(stack) < (gun.getMaxAmmo() + ((stack.func_77978_p().func_74762_e("prevAmmo") > 0
											&& !gun.stats.openBolt ? 1 : 0)))
											|| useSec)
									{
										if(!useSec)
										{
											CTB.ctbChannel.sendToServer(new PacketReload(3, gun.getAmmoType(stack)));
										}
										// The reload animation is loaded from
										// "ctb:animations/<gType>/<resourceName>/reload<type+1>.anib";
										// if that file is missing, tick stops here for this call.
										if (!anim.path.endsWith(gun.getAmmoType(stack) + 1 + ".anib"))
										{
											RenderAnimateable.fpRW.anim = Animation.readAnim(new ResourceLocation("ctb:animations/" + gun.gType.toString()
													+ "/" + gun.resourceName + "/reload" + (gun.getAmmoType(stack) + 1) + ".anib"));
											anim = RenderAnimateable.fpRW.anim;
											if (anim == null)
											{
												return;
											}
											anim.active = true;
											anim.reload = true;
										}
										// Rewinds to the first repeat frame's repeatFrame so the
										// round-loading part of the animation plays again.
										for (int i = 0; i < anim.frames.size(); i++)
										{
											if (anim.frames.get(i).repeat)
											{
												anim.frame = anim.frames.get(i).repeatFrame;
												break;
											}
										}
										anim.update(RenderAnimateable.fpRW.model, ((ItemGun) player.func_184614_ca().func_77973_b()).baseName);
									}
								}
							}
						}
						if (anim != null)
						{
							// At the last frame of an m30Drilling reload with usingGL 1 and ammo
							// loaded, the grenade launcher is toggled.
							if (gun == CTB.m30Drilling && anim.reload && anim.getFrame() == anim.frames.size())
							{
								if (stack.func_77978_p().func_74762_e("usingGL") == 1)
								{
									if (gun.getAmmoCount(stack) > 0)
									{
										gun.toggleGrenadeLauncher(player, stack);
									}
								}
							}
						}
					}
				}
				if (anim != null)
				{
					if (anim.reload && anim.active && anim.getFrame() < anim.frames.size())
					{
						// A tryBolt frame with an empty chamber (prevAmmo 0 or below) or a jam
						// plays the gun's rack.anib and sends PacketGunServer(player, 5).
						if (anim.frames.get(anim.getFrame()).tryBolt)
						{
							ItemStack stack = player.func_184614_ca();
							if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun && stack.func_77978_p() != null)
							{
								if (stack.func_77978_p().func_74762_e("prevAmmo") <= 0
										|| ((ItemGun) stack.func_77973_b()).isJammed(stack))
								{
									ItemGun gun = (ItemGun) player.func_184614_ca().func_77973_b();
									Animation an = Animation.readAnim(
											new ResourceLocation("ctb:animations/" + gun.gType.toString() + "/" + gun.resourceName + "/rack.anib"));
									CTB.ctbChannel.sendToServer(new PacketGunServer(player, 5));
									if (an != null)
									{
										RenderAnimateable.fpRW.anim = an;
										RenderAnimateable.fpRW.anim.active = true;
										RenderAnimateable.fpRW.anim.reload = true;
										anim.update(RenderAnimateable.fpRW.model,
												((ItemGun) player.func_184614_ca().func_77973_b()).baseName);
									}
								}
							}
						}
					}
				}

				if (RenderAnimateable.fpRW instanceof RenderGun && ((RenderGun) RenderAnimateable.fpRW).bulletModel != null)
				{
					ItemStack stack = player.func_184614_ca();
					if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun)
					{
						ItemGun gun = (ItemGun) stack.func_77973_b();
						gun.getMode(stack);
						// Bullet models are added at spawnBullet frames for every gun except ptrd
						// and pznb39; existing bullets keep updating each call either way.
						if (gun != CTB.ptrd && gun != CTB.pznb39 && anim != null)
						{
							if (anim.active && anim.getFrame() < anim.frames.size() && anim.frames.get(anim.getFrame()).spawnBullet)
							{
								RenderAnimateable.fpRW.model.addBullet(((RenderGun) RenderAnimateable.fpRW).bulletModel, gun);
							}
						}
					}
					RenderAnimateable.fpRW.model.updateBullets();
				}
			}
		}
		else
		{
			// Training players only follow the match ID without being reset.
			if (training)
			{
				if (CTBServerTicker.gamemode != null && CTBServerTicker.gamemode.getMatchID() != null)
				{
					if (!CTBServerTicker.gamemode.getMatchID().equals(matchId))
					{
						matchId = CTBServerTicker.gamemode.getMatchID();
					}
				}
			}
			else
			{
				// Otherwise, once player.field_70173_aa exceeds 40 and no vote is running, a new
				// match ID moves the player to side 1 in ZombieAssault or 0 elsewhere, class 0, no
				// kit, back to the lobby (except Isolation), and syncs that player.
				if (!CTBServerTicker.voting && player.field_70173_aa > 40)
				{
					if (!player.field_70170_p.field_72995_K && CTBDataHandler.hasGame() && CTBServerTicker.gamemode != null)
					{
						if (!CTBServerTicker.gamemode.getMatchID().equals(matchId))
						{
							matchId = CTBServerTicker.gamemode.getMatchID();
							if (CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))
							{
								side = 1;
							}
							else
							{
								side = 0;
							}
							selClass = 0;
							selKit = -1;
							if (!CTBDataHandler.gameType.equalsIgnoreCase("Isolation"))
							{
								CTBEventHandler.setSpawnLob(player, true);
							}
							sync();
						}
					}
				}
			}

			if (player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGun)
			{
				ItemStack stack = player.func_184614_ca();
				ItemGun gun = (ItemGun) stack.func_77973_b();
				if (stack.func_77978_p() != null && !stack.func_77978_p().func_74767_n("mgItem"))
				{
					// Motion is the summed axis change since the last call where a gun was held,
					// so time spent holding other items counts as movement.
					double motion = Math.abs(player.field_70165_t - pX) + Math.abs(player.field_70163_u - pY) + Math.abs(player.field_70161_v - pZ);
					// Prone and moving with mud under 7, a 1-in-100 roll adds one mud: always for
					// belt-fed ammo, otherwise only over one of three block materials.
					if (this.getStance() == 2 && gun.getMudAmount(stack) < 7 && motion > .01 && rand.nextInt(100) == 0)
					{
						if (gun.ammo.length > 0 && gun.getAmmoType(stack) != 25
								&& gun.ammo[gun.getAmmoType(stack)].type == AmmoType.belt)
						{
							gun.setMudAmount(stack, gun.getMudAmount(stack) + 1);
						}
						else
						{
							Material material = player.field_70170_p.func_180495_p(
									new BlockPos((int) player.field_70165_t, (int) (player.field_70163_u - 1), (int) player.field_70161_v)).func_185904_a();
							if (material == Material.field_151577_b
									|| material == Material.field_151578_c
									|| material == Material.field_151595_p)
							{
								gun.setMudAmount(stack, gun.getMudAmount(stack) + 1);
							}
						}
					}
					// In water, independent 1-in-15 rolls each remove one mud and one blood.
					if (gun.getMudAmount(stack) > 0 && player.func_70090_H() && rand.nextInt(15) == 0)
					{
						gun.setMudAmount(stack, gun.getMudAmount(stack) - 1);
					}
					if (gun.getBloodAmount(stack) > 0 && player.func_70090_H() && rand.nextInt(15) == 0)
					{
						gun.setBloodAmount(stack, gun.getBloodAmount(stack) - 1);
					}
				}
				// Without fullWeight, only the held gun slows the player, by weight/1000 (a weight
				// of 50 subtracts 0.05); with it, every gun in the inventory counts instead.
				if (!CTBDataHandler.fullWeight)
				{
					speed -= gun.weight / 1000.0;
				}
				pX = player.field_70165_t;
				pY = player.field_70163_u;
				pZ = player.field_70161_v;
			}

			// A gun in the off hand is passed to player.func_191521_c and the off hand is emptied,
			// so guns never stay there.
			if (player.func_184592_cb().func_77973_b() instanceof ItemGun)
			{
				player.func_191521_c(player.func_184592_cb());
				player.func_184611_a(EnumHand.OFF_HAND, ItemStack.field_190927_a);
			}

			if (!CTB.ctbvInstalled || !CTBVConnector.inSeat(player))
			{
				// Skipped while seated in a vehicle or when field_75098_d is set; the ptrd branch
				// adds the same weight as any other gun.
				if (CTBDataHandler.fullWeight && !player.field_71075_bZ.field_75098_d)
				{
					double weight = 0;
					for (int inv = 0; inv < player.field_71071_by.func_70302_i_(); inv++)
					{
						if (player.field_71071_by.func_70301_a(inv) != ItemStack.field_190927_a
								&& player.field_71071_by.func_70301_a(inv).func_77973_b() instanceof ItemGun)
						{
							ItemGun invGun = (ItemGun) player.field_71071_by.func_70301_a(inv).func_77973_b();
							if (invGun == CTB.ptrd)
							{
								weight += invGun.weight;
							}
							else
							{
								weight += invGun.weight;
							}
						}
					}
					speed -= weight / 1000;
				}
				if (bipodOut == 1)
				{
					// With the bipod out, emptying the hand or switching to any item other than an
					// mgItem stack deletes every mgItem stack from the inventory, lowers the bipod
					// and syncs.
					if ((player.func_184614_ca().func_190926_b() || (player.func_184614_ca().func_77973_b() != prevItem && !(player
							.func_184614_ca().func_77978_p() != null
							&& player.func_184614_ca().func_77978_p().func_74767_n("mgItem")))))
					{
						for (int inv = 0; inv < player.field_71071_by.func_70302_i_(); inv++)
						{
							if (player.field_71071_by.func_70301_a(inv) != ItemStack.field_190927_a
									&& player.field_71071_by.func_70301_a(inv).func_77973_b() instanceof ItemGun)
							{
								ItemStack s = player.field_71071_by.func_70301_a(inv);
								if (s.func_77978_p() != null && s.func_77978_p().func_74767_n("mgItem"))
								{
									player.field_71071_by.func_70299_a(inv, ItemStack.field_190927_a);
								}
							}
						}
						bipodOut = 0;
						sync();
					}
				}
			}
			AttributeModifier remove = player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111127_a(msUUID);
			if (remove != null)
			{
				// The msUUID modifier is dropped when the hand is empty, holds neither melee
				// weapon nor gun, or holds a different item than last tick.
				if (player.func_184614_ca().func_190926_b() || (!(player.func_184614_ca().func_77973_b() instanceof ItemMelee)
						&& !(player.func_184614_ca().func_77973_b() instanceof ItemGun)
						|| player.func_184614_ca().func_77973_b() != prevItem))
				{
					player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111124_b(remove);
				}
			}
			AttributeModifier health = player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111127_a(healthUUID);
			if (health != null)
			{
				if(player.func_184187_bx() == null)
				{
					player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111124_b(health);
				}
			}

			// Spawn protection only runs down while the player is away from friendly spawns; this
			// check uses attackingSide for attackSpawns where the enemy-zone check used
			// getDefendingSide.
			if (spawnProtect > 0)
			{
				boolean nearFriendlySpawn = false;
				ArrayList<CTBBase> bases = CTBDataHandler.getNextCP(side);
				for (CTBBase base : bases)
				{
					if (base.side != side)
					{
						continue;
					}
					ArrayList<Position> spawns;
					if (base.originalSide == 0)
					{
						spawns = base.side == 1 ? base.spawns : base.enSpawns;
					}
					else
					{
						spawns = base.side == base.originalSide ? base.spawns : base.enSpawns;
					}
					if (CTBDataHandler.nearSpawnProtection(player, spawns))
					{
						nearFriendlySpawn = true;
						break;
					}
				}
				if(CTBDataHandler.attackingSide == side)
				{
					if (CTBDataHandler.nearSpawnProtection(player, CTBDataHandler.attackSpawns))
					{
						nearFriendlySpawn = true;
					}
				}
				if (!nearFriendlySpawn)
				{
					spawnProtect--;
				}
			}
		}

		if (player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGun)
		{
			ItemStack stack = player.func_184614_ca();
			ItemGun gun = (ItemGun) stack.func_77973_b();
			if (stack.func_77978_p() != null && !stack.func_77978_p().func_74767_n("mgItem"))
			{
				// Runs on both sides and replaces bipodOut with the held gun's isStable result on
				// every call; mgItem stacks keep the current value.
				bipodOut = gun.isStable(stack, player.field_70170_p, player) ? 1 : 0;
			}
		}
		if(levelUpTime > 0)
		{
			levelUpTime--;
		}

		if (CTBDataHandler.fullWeight)
		{
			if (!player.field_71075_bZ.field_75098_d)
			{
				float attachmentWeight = 0.0f;
				for (int inv = 0; inv < player.field_71071_by.func_70302_i_(); inv++)
				{
					if (player.field_71071_by.func_70301_a(inv) != ItemStack.field_190927_a
							&& player.field_71071_by.func_70301_a(inv).func_77973_b() instanceof ItemGun)
					{
						ItemGun invGun = (ItemGun) player.field_71071_by.func_70301_a(inv).func_77973_b();
						speed -= attachmentWeight;
					}
				}
			}
		}

		// Posture and actions stack: crouch -0.03, prone -0.06, sighted -0.02, blocking -0.03, so
		// prone and sighted with no gun gives -0.08.
		if (stance == 1)
		{
			speed -= 0.03;
		}
		else if (stance == 2)
		{
			speed -= 0.06;
		}
		else if (player.field_70131_O != 1.8F)
		{
		}

		if (sighted == 1)
		{
			speed -= 0.02;
		}

		if (blocking)
		{
			speed -= 0.03;
		}

		// The total goes into a single additive modifier, so each call's value replaces the last
		// instead of adding to it.
		setSpeed(speed);
	}

	public void setSpeed(double speed)
	{
		// Server only. The modifier is rebuilt only when missing or when its amount differs, so an
		// unchanged speed causes no attribute churn; operation 0 adds the amount to the base
		// value.
		if (!player.field_70170_p.field_72995_K)
		{
			if ((player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111127_a(stanceUUID) == null)
					|| (player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111127_a(stanceUUID).func_111164_d() != speed))
			{
				if (player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111127_a(stanceUUID) != null)
				{
					AttributeModifier remove = player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111127_a(stanceUUID);
					player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111124_b(remove);
				}
				AttributeModifier modifier = new AttributeModifier(stanceUUID, "ww2stance", speed, 0);
				modifier.func_111168_a(false);
				player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111121_a(modifier);
			}
		}
	}

	private void sync()
	{
		// Sends the state only to this player's own client; the match-reset and death paths
		// broadcast to all clients separately.
		if (player instanceof EntityPlayerMP)
		{
			CTB.ctbChannel.sendTo(new PacketCTBPlayerClient(player), (EntityPlayerMP) player);
		}
	}

	public int getDelay()
	{
		return delay;
	}

	public int getStance()
	{
		return stance;
	}

	public void setStance(int newStance)
	{
		stance = newStance;
	}

	public void setHolster(int state)
	{
		// Only 1 holsters; any other value unholsters.
		holster = state == 1;
	}

	public void setBipod(int deployed)
	{
		bipodOut = deployed;
	}

	public void setMoney(int amount)
	{
		// Unlike the other setters, this one syncs the player's client right away.
		money = amount;
		sync();
	}

	public void setArmsLevel(int level)
	{
		armsLevel = level;
	}

	public void setSide(int newSide)
	{
		side = newSide;
	}

	public void setDelay(int newDelay)
	{
		delay = newDelay;
	}

	public String getNation()
	{
		return getNation(false);
	}
	
	public String getNation(boolean getSubNation)
	{
		// For side 1, selNation n picks entry n-1 of secondaryAllies; a blank entry or
		// out-of-range n falls back to the primary country. With "UK,Canada" and selNation 2 the
		// result is "UK", or "Canada" when getSubNation is true.
		if (side == 1)
		{
			if (selNation > 0)
			{
				String[] nations = CTBDataHandler.secondaryAllies.split(",");
				if (selNation - 1 < nations.length)
				{
					String nation = nations[selNation - 1];
					if (!nation.equals(""))
					{
						return !getSubNation && (nation.equalsIgnoreCase("Australia") || nation.equalsIgnoreCase("Canada")) ? "UK" : nation;
					}
				}
			}
			return CTBDataHandler.getAllyCountry(getSubNation);
		}
		else if (side == 2)
		{
			if (selNation > 0)
			{
				String[] nations = CTBDataHandler.secondaryAxis.split(",");
				if (selNation - 1 < nations.length)
				{
					String nation = nations[selNation - 1];
					if (!nation.equals(""))
					{
						return !getSubNation && (nation.equalsIgnoreCase("Australia") || nation.equalsIgnoreCase("Canada")) ? "UK" : nation;
					}
				}
			}
			// The axis primary is folded the same way; sides other than 1 and 2 get an empty
			// string, which the isValidNation checks then turn away.
			return !getSubNation && (CTBDataHandler.axisCountry.equalsIgnoreCase("Australia") || CTBDataHandler.axisCountry.equalsIgnoreCase("Canada")) ? "UK" : CTBDataHandler.axisCountry;
		}
		return "";
	}

	public String getNationFullName()
	{
		String nation = getNation();
		return getNationFullName(nation);
	}

	public static String getNationFullName(String nation)
	{
		if (nation.equalsIgnoreCase("Britain"))
		{
			return "Great Britain";
		}
		else if (nation.equalsIgnoreCase("Colonies"))
		{
			return "Thirteen Colonies";
		}
		else if (nation.equalsIgnoreCase("Germany"))
		{
			return "The Third Reich";
		}
		else if (nation.equalsIgnoreCase("Japan"))
		{
			return "Imperial Japan";
		}
		else if (nation.equalsIgnoreCase("USSR"))
		{
			return "The Soviet Union";
		}
		else if (nation.equalsIgnoreCase("Volkssturm"))
		{
			return "Volkssturm Militia";
		}
		else if (nation.equalsIgnoreCase("Norway"))
		{
			return "Kingdom of Norway";
		}
		else if (nation.equalsIgnoreCase("UK"))
		{
			return "Kingdom of Great Britain";
		}
		else if (nation.equalsIgnoreCase("Romania"))
		{
			return "Kingdom of Romania";
		}
		else if (nation.equalsIgnoreCase("Canada"))
		{
			return "Commonwealth of Canada";
		}
		else if (nation.equalsIgnoreCase("Australia"))
		{
			return "Commonwealth of Australia";
		}
		else if (nation.equalsIgnoreCase("India"))
		{
			return "Commonwealth of India";
		}
		else if (nation.equalsIgnoreCase("Italy"))
		{
			return "Kingdom of Italy";
		}
		else if (nation.equalsIgnoreCase("Poland"))
		{
			return "Second Polish Republic";
		}
		else if (nation.equalsIgnoreCase("Finland"))
		{
			return "Republic of Finland";
		}
		else if (nation.equalsIgnoreCase("France"))
		{
			return "French Third Republic";
		}
		else if (nation.equalsIgnoreCase("Belgium"))
		{
			return "Kingdom of Belgium";
		}
		else if (nation.equalsIgnoreCase("Netherlands"))
		{
			return "Kingdom of the Netherlands";
		}
		else if (nation.equalsIgnoreCase("Greece"))
		{
			return "Hellenic Republic";
		}
		else if (nation.equalsIgnoreCase("China"))
		{
			return "Republic of China";
		}
		// Any unlisted name, including "US" and the empty string, gets the Marine Corps title when
		// the axis country is Japan and the Army title otherwise.
		return CTBDataHandler.axisCountry.equalsIgnoreCase("Japan") ? "United States Marine Corps" : "United States Army";
	}

	public int getEquipmentSlots()
	{
		String nation = getNation();
		// Slot counts follow selClass within nation groups; a selClass of -1 or 0 falls to the
		// default of 3, and an invalid nation gets 1.
		if (!CTB.isValidNation(nation))
		{
			return 1;
		}
		if (nation.equalsIgnoreCase("US") || nation.equalsIgnoreCase("Germany") || nation.equalsIgnoreCase("USSR"))
		{
			switch (selClass)
			{
				case 1:
				case 2:
				case 3:
				case 4:
					return 2;
				case 5:
				case 6:
					return 1;
				default:
					return 3;
			}
		}
		if (nation.equalsIgnoreCase("Japan") || nation.equalsIgnoreCase("UK"))
		{
			switch (selClass)
			{
				case 1:
				case 2:
				case 3:
					return 2;
				case 4:
				case 5:
					return 1;
				default:
					return 3;
			}
		}
		else
		{
			switch (selClass)
			{
				case 1:
				case 2:
					return 2;
				case 3:
				case 4:
					return 1;
				default:
					return 3;
			}
		}
	}

	public String getClassName()
	{
		String nation = getNation();
		if (!CTB.isValidNation(nation))
		{
			return "Rifleman";
		}
		// Mirrors getClassNameFor but not exactly: out-of-range indices fall back to "Rifleman"
		// for the large rosters, and Greece maps index 3 and above to "Git NO" while
		// getClassNameFor maps 3 and 4 to Marksman and Paratrooper. The XP and level lookups need
		// the returned name to be a seeded key.
		if (nation.equalsIgnoreCase("Greece"))
		{
			return selClass == 0 ? "Rifleman" : (selClass == 1 ? "Assault/Technician" : (selClass == 2 ? "Support" : "Git NO"));
		}
		if (nation.equalsIgnoreCase("Belgium") || nation.equalsIgnoreCase("Netherlands") || nation.equalsIgnoreCase("France"))
		{
			return selClass == 0 ? "Rifleman" : (selClass == 1 ? "Technician" : (selClass == 2 ? "Support" : "Git NO"));
		}
		if (nation.equalsIgnoreCase("Japan") || nation.equalsIgnoreCase("UK"))
		{
			return selClass == 0 ? "Rifleman"
					: (selClass == 1 ? "Assault/Technician"
							: (selClass == 2 ? "Support"
									: (selClass == 3 ? "Specialist"
											: (selClass == 4 ? "Marksman"
													: (selClass == 5 ? "Paratrooper"
															: (selClass == 6 ? "Utility Vehicle"
																	: (selClass == 7 ? "Transport Vehicle"
																			: (selClass == 8 ? "Armored Car" : "Rifleman"))))))));
		}
		if (nation.equalsIgnoreCase("US") || nation.equalsIgnoreCase("Germany") || nation.equalsIgnoreCase("USSR"))
		{
			return selClass == 0 ? "Rifleman"
					: (selClass == 1 ? "Assault"
							: (selClass == 2 ? "Technician"
									: (selClass == 3 ? "Support"
											: (selClass == 4 ? "Specialist"
													: (selClass == 5 ? "Marksman"
															: (selClass == 6 ? "Paratrooper"
																	: (selClass == 7 ? "Utility Vehicle"
																			: (selClass == 8 ? "Transport Vehicle"
																					: (selClass == 9 ? "Armored Car" : "Rifleman")))))))));
		}
		if (nation.equalsIgnoreCase("Italy"))
		{
			return selClass == 1 ? "Assault"
					: (selClass == 2 ? "Technician"
							: (selClass == 3 ? "Support" : (selClass == 4 ? "Cavalry" : "Rifleman")));
		}
		// Tested before the Norway/Poland rule so Polish index 2 resolves to Cavalry.
		if (nation.equalsIgnoreCase("Poland") && selClass == 2)
		{
			return "Cavalry";
		}
		if(nation.equalsIgnoreCase("Norway") || nation.equalsIgnoreCase("Poland"))
		{
			return selClass == 1 ? "Support" : "Rifleman";
		}
		return selClass == 1 ? "Assault/Technician" : (selClass == 2 ? "Support" : selClass == 3 ? "Marksman" : selClass == 4 ? "Paratrooper" : "Rifleman");
	}

	public boolean isVehicleClass()
	{
		return isVehicleClass(getClassName());
	}

	public boolean isVehicleClass(String name)
	{
		// Case-insensitive substring test, so any name containing "tank" counts as a vehicle too.
		return name.toLowerCase().contains("vehicle") || name.toLowerCase().contains("tank");
	}

	public boolean isTankClass()
	{
		return isTankClass(getClassName());
	}

	private boolean isTankClass(String name)
	{
		return name.toLowerCase().contains("tank");
	}

	public int getCooldownForClass()
	{
		return getCooldownForClass(getClassName());
	}

	public int getCooldownForClass(String name)
	{
		// Unmatched names, including every infantry class except Marksman and Specialist, return
		// utilityCooldown; supportCooldown is never returned here.
		if(name.equalsIgnoreCase("Marksman"))
		{
			return marksmanCooldown;
		}
		else if(name.equalsIgnoreCase("Specialist"))
		{
			return specialistCooldown;
		}
		else if(name.equalsIgnoreCase("Utility Vehicle"))
		{
			return utilityCooldown;
		}
		else if(name.equalsIgnoreCase("Transport Vehicle"))
		{
			return transportCooldown;
		}
		else if(name.equalsIgnoreCase("Armored Car"))
		{
			return armoredCarCooldown;
		}
		else if(name.equalsIgnoreCase("Light Tank"))
		{
			return lightTankCooldown;
		}
		else if(name.equalsIgnoreCase("Medium Tank"))
		{
			return mediumTankCooldown;
		}
		else if(name.equalsIgnoreCase("Heavy Tank"))
		{
			return heavyTankCooldown;
		}

		return utilityCooldown;
	}

	public String getClassIcon()
	{
		String nation = getNation();
		// Icons use the lowercase class name, with the shared Assault/Technician class shown as
		// "assault".
		if (!CTB.isValidNation(nation))
		{
			return "rifleman";
		}
		String className = getClassName().toLowerCase();
		return className.equalsIgnoreCase("assault/technician") ? "assault" : className;
	}

	/**
	 * Maps index 0–9 to the class names used as keys in every nested map and in saved data; "Git
	 * NO" fills unused indices.
	 */
	public String getClassNameFor(String nation, int i)
	{
		if(nation.equalsIgnoreCase("Belgium") || nation.equalsIgnoreCase("Netherlands"))
		{
			return i == 0 ? "Rifleman" : (i == 1 ? "Technician" : (i == 2 ? "Support" : "Git NO"));
		}
		if(nation.equalsIgnoreCase("France"))
		{
			return i == 0 ? "Rifleman" : (i == 1 ? "Technician" : (i == 2 ? "Support" : "Git NO"));
		}
		if (nation.equalsIgnoreCase("US") || nation.equalsIgnoreCase("Germany") || nation.equalsIgnoreCase("USSR"))
		{
			return i == 0 ? "Rifleman" : (i == 1 ? "Assault" : (i == 2 ? "Technician" : (i == 3 ? "Support" : (i == 4 ? "Specialist" : (i == 5 ? "Marksman" : (i == 6 ? "Paratrooper" : (i == 7 ? "Utility Vehicle" : (i == 8 ? "Transport Vehicle" : (i == 9 ? "Armored Car" : "Git NO")))))))));
		}
		if(nation.equalsIgnoreCase("Italy"))
		{
			return i == 0 ? "Rifleman" : (i == 1 ? "Assault" : (i == 2 ? "Technician" : (i == 3 ? "Support" : (i == 4 ? "Cavalry" : "Git NO"))));
		}
		if (nation.equalsIgnoreCase("Poland") && i == 2)
		{
			return "Cavalry";
		}
		if(nation.equalsIgnoreCase("Norway") || nation.equalsIgnoreCase("Poland"))
		{
			return i == 0 ? "Rifleman" : (i == 1 ? "Support" : "Git NO");
		}
		if (nation.equalsIgnoreCase("Japan") || nation.equalsIgnoreCase("UK"))
		{
			return i == 0 ? "Rifleman" : (i == 1 ? "Assault/Technician" : (i == 2 ? "Support" : (i == 3 ? "Specialist" : (i == 4 ? "Marksman" : (i == 5 ? "Paratrooper" : (i == 6 ? "Utility Vehicle" : (i == 7 ? "Transport Vehicle" : (i == 8 ? "Armored Car" : "Git NO"))))))));
		}
		return i == 0 ? "Rifleman" : (i == 1 ? "Assault/Technician" : (i == 2 ? "Support" : (i == 3 ? "Marksman" : (i == 4 ? "Paratrooper" : "Git NO"))));
	}

	private int getLevelFromNation(String nation)
	{
		// Unboxes the stored level, so a valid nation must have been seeded; invalid nations read
		// as 0, which makes the XP threshold 0.
		if(CTB.isValidNation(nation))
		{
			return nationalLevel.get(nation);
		}
		return 0;
	}

	private int getLevelFromClass(String nation, String clas)
	{
		if(CTB.isValidNation(nation))
		{
			return classLevel.get(nation).get(clas);
		}
		return 0;
	}

	public int getNationalLevel()
	{
		String nation = getNation();
		if(CTB.isValidNation(nation))
		{
			return nationalLevel.get(nation);
		}
		return 0;
	}

	public int getNationalLevel(String nation)
	{
		if(CTB.isValidNation(nation) && nationalLevel.containsKey(nation))
		{
			return nationalLevel.get(nation);
		}
		return 0;
	}

	private void addNationalLevel()
	{
		String nation = getNation();
		if(CTB.isValidNation(nation))
		{
			// Raises the level by exactly one; tryLevelUp calls this at most once per XP gain.
			nationalLevel.put(nation, getNationalLevel() + 1);
		}
	}

	private void addClassLevel()
	{
		String nation = getNation();
		if(CTB.isValidNation(nation))
		{
			// Keyed by the current class name, so changing selClass between XP gains moves
			// progress to a different class entry.
			classLevel.get(nation).put(getClassName(), getClassLevel() + 1);
		}
	}

	public int getClassLevel()
	{
		String nation = getNation();
		// Reads 0 for unknown names, which also makes getXPToNextLevelForClass return 0 and stops
		// tryLevelUp from promoting.
		if(CTB.isValidNation(nation) && classLevel.get(nation).containsKey(getClassName()))
		{
			return classLevel.get(nation).get(getClassName());
		}
		return 0;
	}

	public int getClassLevel(String nation, String className)
	{
		if(CTB.isValidNation(nation))
		{
			if(classLevel.containsKey(nation) && classLevel.get(nation).containsKey(className))
			{
				return classLevel.get(nation).get(className);
			}
		}
		return 0;
	}

	public void addNationalXP(int i)
	{
		String nation = getNation();
		if(!CTB.isValidNation(nation))
		{
			return;
		}
		// XP keeps adding up and is never reduced on level-up, so each threshold is checked
		// against the running total.
		nationalXP.put(nation, getXPForNation() + i);
		tryLevelUp();
	}

	public int getXPForNation()
	{
		String nation = getNation();
		if(CTB.isValidNation(nation))
		{
			return nationalXP.get(nation);
		}
		return 0;
	}

	public int getXPForNation(String nation)
	{
		if(CTB.isValidNation(nation))
		{
			if(nationalXP.containsKey(nation))
			{
				return nationalXP.get(nation);
			}
		}
		return 0;
	}

	public int getXPToNextLevelForNation()
	{
		int level = getNationalLevel();
		return getXPToNextLevelForNation(level);
	}

	public static int getXPToNextLevelForNation(int level)
	{
		if(level <= 0)
		{
			return 0;
		}
		// Level 1 needs 100; after that level×100 + (level-1)×(level/5+2) + level with integer
		// division: level 2 needs 204, level 5 needs 517, level 10 needs 1046.
		return level == 1 ? 100 : (level * 100) + ((level-1) * ((level / 5) + 2)) + level;
	}

	public int getXPToNextLevelForClass()
	{
		int level = getClassLevel();
		return getXPToNextLevelForClass(level);
	}

	public static int getXPToNextLevelForClass(int level)
	{
		if(level <= 0)
		{
			return 0;
		}
		// Class thresholds grow in bands: level 1 needs 60, level 5 needs 300+4×20+5 = 385, level
		// 12 needs 720+11×30+12 = 1062, and level 20 needs 1200+19×60+20 = 2360, where 60 is
		// (20/5+2)×10.
		return level == 1 ? 60 : level < 10 ? (level * 60) + ((level-1) * 20) + level : level < 15 ? (level * 60) + ((level-1) * 30) + level : level < 18 ? (level * 60) + ((level-1) * 50) + level : level < 20 ? (level * 60) + ((level-1) * 70) + level : (level * 60) + ((level-1) * ((level / 5) + 2)*10) + level;
	}

	public void addClassXP(int i)
	{
		String nation = getNation();
		if(!CTB.isValidNation(nation))
		{
			return;
		}
		classXP.get(nation).put(getClassName(), getXPForClass() + i);
		tryLevelUp();
	}

	public int getXPForClass()
	{
		String nation = getNation();
		if(CTB.isValidNation(nation))
		{
			// Unboxes the entry for the current class name, so that name has to exist in the
			// nation's XP map.
			return classXP.get(nation).get(getClassName());
		}
		return 0;
	}

	public int getXPForClass(String nation, String className)
	{
		if(CTB.isValidNation(nation))
		{
			if(classXP.containsKey(nation) && classXP.get(nation).containsKey(className))
			{
				return classXP.get(nation).get(className);
			}
		}
		return 0;
	}

	public void setNationalLevel(String nation, int level)
	{
		// Each of these four setters only raises a stored value; lower values and unknown nation
		// or class keys are ignored.
		if(nationalLevel.containsKey(nation) && level > nationalLevel.get(nation))
		{
			nationalLevel.put(nation, level);
		}
	}

	public void setNationalXP(String nation, int xp)
	{
		if(nationalXP.containsKey(nation) && xp > nationalXP.get(nation))
		{
			nationalXP.put(nation, xp);
		}
	}

	public void setClassLevel(String nation, String className, int level)
	{
		if(classLevel.containsKey(nation) && classLevel.get(nation).containsKey(className) && level > classLevel.get(nation).get(className))
		{
			classLevel.get(nation).put(className, level);
		}
	}

	public void setClassXP(String nation, String className, int xp)
	{
		if(classXP.containsKey(nation) && classXP.get(nation).containsKey(className) && xp > classXP.get(nation).get(className))
		{
			classXP.get(nation).put(className, xp);
		}
	}

	private void tryLevelUp()
	{
		// Each call promotes at most one national and one class level, so a large XP gain needs
		// later XP gains to catch up; both stop once the level reaches 100.
		int nextLvlXP = getXPToNextLevelForNation();
		int xp = getXPForNation();
		if(nextLvlXP > 0 && xp >= nextLvlXP && getNationalLevel() < 100)
		{
			addNationalLevel();
		}
		int nextCLvlXP = getXPToNextLevelForClass();
		int Cxp = getXPForClass();
		if(nextCLvlXP > 0 && Cxp >= nextCLvlXP && getClassLevel() < 100)
		{
			addClassLevel();
			// Only a class level-up sends PacketLevelUp and starts levelUpTime; the cast needs
			// player to be an EntityPlayerMP, so this path must run on the server.
			CTB.ctbChannel.sendTo(new PacketLevelUp(player, 0), (EntityPlayerMP) player);
			levelUpTime = 120;
		}
	}
}
