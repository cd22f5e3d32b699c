/*
 * Turns presses of the mod's own key bindings into client-side actions and server packets for the
 * local player. The static CTBKeyBind fields define each binding, and building a KeyInputHandler
 * adds a subset of them to the shared keyBinds list, chosen by CTB config flags. onKeyInput runs
 * on client ticks: in the start phase, with a player present and no chat or container screen open,
 * it polls bindings through isPressed and dispatches to interact, holster, reload, fire-mode,
 * sight, stance, bipod and GUI handling. That handling reads and writes CTBPlayer data, the
 * first-person animation in RenderAnimateable.fpRW and CTBClientTicker state. Every path through
 * the dispatch returns early, so the closing loop that calls update on each listed binding runs
 * only on ticks that skip it, such as the end phase.
 */
package ctb.handlers;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ClientProxy;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityFallschirmjagerCrate;
import ctb.entity.EntityMachineGun;
import ctb.entity.EntitySoldier;
import ctb.handlers.api.CTBVConnector;
import ctb.items.AmmoType;
import ctb.items.ItemAmmo;
import ctb.items.ItemAttachment;
import ctb.items.ItemGun;
import ctb.items.ItemSpecialGun;
import ctb.loading.SoundLoader;
import ctb.packet.server.PacketCTBPlayer;
import ctb.packet.server.PacketGunServer;
import ctb.packet.server.PacketHolster;
import ctb.packet.server.PacketMGServer;
import ctb.packet.server.PacketMisc;
import ctb.packet.server.PacketOpenGui;
import ctb.packet.server.PacketReload;
import ctb.packet.server.PacketSound;
import ctb.packet.server.PacketStance;
import ctb.renders.RenderAnimateable;
import ctb.renders.anim.Animation;
import ctb.renders.utility.VideoTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class KeyBindings 
{
	/**
	 * Each binding pairs a display name, a default key code and one shared category string, so all
	 * of them share one group. Being static, they are created once with the class and shared by
	 * every handler instance.
	 */
	public static CTBKeyBind reload = new CTBKeyBind("Reload", 19, 	"key.categories.ww2");
	public static CTBKeyBind fireMode = new CTBKeyBind("Change Mode", 45, "key.categories.ww2");
	public static CTBKeyBind attachMenu = new CTBKeyBind("Attachment Menu", 49, "key.categories.ww2");
	public static CTBKeyBind snipSights = new CTBKeyBind("Sights", 41, "key.categories.ww2");
	public static CTBKeyBind crouch = new CTBKeyBind("Crouch",  46, "key.categories.ww2");
	public static CTBKeyBind prone = new CTBKeyBind("Prone", 44, "key.categories.ww2");
	public static CTBKeyBind kill = new CTBKeyBind("Suicide", 37, "key.categories.ww2");
	public static CTBKeyBind holster = new CTBKeyBind("Holster", 35, 		"key.categories.ww2");
	public static CTBKeyBind placeMG = new CTBKeyBind("Place MG", 25, "key.categories.ww2");
	public static CTBKeyBind bipod = new CTBKeyBind("Deploy Bipod", 48, "key.categories.ww2");
	public static CTBKeyBind viewMap = new CTBKeyBind("View Map", 24, 			"key.categories.ww2");
	public static CTBKeyBind chooseSide = new CTBKeyBind("Choose Side", 50,  		"key.categories.ww2");
	public static CTBKeyBind chooseClass = new CTBKeyBind("Choose Class", 51,	"key.categories.ww2");
	public static CTBKeyBind editLoadout = new CTBKeyBind("Edit Loadout", 52, 	"key.categories.ww2");
	public static CTBKeyBind showBases = new CTBKeyBind("Tactical View", 21, 	"key.categories.ww2");
	public static CTBKeyBind interact = new CTBKeyBind("Interact", 33, 	"key.categories.ww2");
	public static CTBKeyBind select_skin = new CTBKeyBind("Select Skin", 39, 	"key.categories.ww2");
	public static CTBKeyBind record = new CTBKeyBind("Record", 64, 	"key.categories.ww2");

    public static class KeyInputHandler
    {
    	/**
    	 * Static and shared by all instances. The constructor only appends, so each
    	 * KeyInputHandler built adds every binding again and the list then holds duplicates.
    	 * onKeyInput calls update on each entry, so a duplicate would be updated more than once
    	 * per tick.
    	 */
    	public static ArrayList<CTBKeyBind> keyBinds = new ArrayList<CTBKeyBind>();

    	/**
    	 * Registers the always-present bindings, then crouch and prone only when CTB.disableMoves
    	 * is false, the map, side, class and loadout keys only when CTB.disableKeys is false, and
    	 * record only when CTB.enableRecording is set. The flags are read once, at construction.
    	 */
    	public KeyInputHandler()
    	{
    		keyBinds.add(reload);
    		keyBinds.add(fireMode);
    		keyBinds.add(attachMenu);
    		keyBinds.add(snipSights);
    		keyBinds.add(kill);
    		keyBinds.add(placeMG);
    		keyBinds.add(bipod);
    		keyBinds.add(holster);
    		if(!CTB.disableMoves)
    		{
    			keyBinds.add(crouch);
        		keyBinds.add(prone);
    		}
    		if(!CTB.disableKeys)
    		{
        		keyBinds.add(viewMap);
        		keyBinds.add(chooseSide);
        		keyBinds.add(chooseClass);
        		keyBinds.add(editLoadout);
    		}
    		keyBinds.add(showBases);
    		keyBinds.add(interact);
    		if(CTB.enableRecording)
    		{
    			keyBinds.add(record);
    		}
    	}

    	/**
    	 * Handles the ClientTickEvent. Both phases reach this method, and the guard below decides
    	 * which phase polls keys and which updates them.
    	 */
    	@SubscribeEvent
    	public void onKeyInput(TickEvent.ClientTickEvent event)
    	{
    		Minecraft mc = Minecraft.func_71410_x();
    		// Key handling needs the start phase, a non-null player and no chat or container
    		// screen; any other screen, or none, still passes. When the guard fails, control drops
    		// to the update loop at the end of the method. When it holds, the block always returns
    		// first.
    		if(!(mc.field_71462_r instanceof GuiChat) && !(mc.field_71462_r instanceof GuiContainer) && event.phase != TickEvent.Phase.END && mc.field_71439_g != null)
    		{
    					EntityPlayer player = mc.field_71439_g;
    					// data is the local player's CTBPlayer record. The holster, reload, bipod
    					// and loadout branches below read and change its flags.
    					CTBPlayer data = CTBPlayer.get(player);
    					// Only names found in ItemSpecialGun.headmins can use this key, and only
    					// with no screen open; it opens GUI id 23 for the client world.
    					if(Arrays.asList(ItemSpecialGun.headmins).contains(player.func_70005_c_()) && select_skin.isPressed() && mc.field_71462_r == null) 
    					{	
    						player.openGui(CTB.instance, 23, mc.field_71441_e, 0, 0, 0);
    					}
    					// Gated on one fixed player name. stop runs first on every toggle. Turning
    					// recording off then advances curPData by one and resets vidTime to 0;
    					// turning it on calls start with the player's world. The new state is
    					// echoed to chat.
    					if(record.isPressed() && player.func_70005_c_().equalsIgnoreCase("SampleRecorder"))
    					{
    						VideoTools.stop();
    						VideoTools.recording = !VideoTools.recording;
    						if(!VideoTools.recording)
    						{
    							VideoTools.curPData += 1;
    							VideoTools.vidTime = 0;
    						}
    						else
    						{
    							VideoTools.start(player.field_70170_p);
    						}
    						
    						player.func_145747_a(new TextComponentString("Recording: " + VideoTools.recording));
    					}
    					// Interact only fires with no screen open and no machine gun held in
    					// CTBClientTicker.mg; mop is the client's current crosshair hit and may be
    					// null.
    					if(interact.isPressed() && mc.field_71462_r == null && CTBClientTicker.mg == null)
    					{
    						RayTraceResult mop = mc.field_71476_x;
    						if(mop != null)
    						{
    							if(mop.field_72313_a == RayTraceResult.Type.BLOCK)
        	        			{
        							// Empty the main hand so the block is activated without using the held item
        							ItemStack prevStack = player.func_184614_ca();
        							// Swapping in the empty stack and putting prevStack back
        							// afterwards leaves the player's real main-hand item unchanged
        							// once the block activation call returns.
        							player.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
        							BlockPos pos = mop.func_178782_a();
        							mc.field_71442_b.func_187099_a(mc.field_71439_g, mc.field_71441_e, pos, mop.field_178784_b, mop.field_72307_f, EnumHand.MAIN_HAND);
        							player.func_184611_a(EnumHand.MAIN_HAND, prevStack);
        	        			}
        	        			// For a block hit the hit entity is null, so none of the entity
        	        			// cases below match and only the block activation runs. The cases
        	        			// form one chain: a player, a vehicle seat, a soldier, a crate,
        	        			// then any other entity.
        	        			if(mop.field_72308_g instanceof EntityPlayer)
        	        			{
        	        				EntityPlayer p = ((EntityPlayer)mop.field_72308_g);
        	        					
        	        				CTBPlayer ctbPlayer = CTBPlayer.get(player);
        	        				CTBPlayer otherPlayer = CTBPlayer.get(p);
        	        				
        	        				// Only a target whose class is Support or Paratrooper and who
        	        				// holds a gun can be resupplied. The first ammo type of their
        	        				// gun found in the local player's inventory decides the case.
        	        				if(otherPlayer.getClassName().equalsIgnoreCase("Support") || otherPlayer.getClassName().equalsIgnoreCase("Paratrooper"))
        	        				{
        	        					ItemStack stack = p.func_184614_ca();
        	        					if(stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun)
        	        					{
        	        							ItemGun gun = (ItemGun) stack.func_77973_b();
        	        							if(gun.ammo != null && gun.ammo.length > 0)
            			        				{
            			        					ItemAmmo ammo = null;
            			        					for (int i = 0; i < gun.ammo.length; i++)
            			        					{
            			        						if(mc.field_71439_g.field_71071_by.func_70431_c(new ItemStack(gun.ammo[i])))
            				        					{
            			        							ammo = gun.ammo[i];
            				        						break;
            				        					}
            			        					}
            			        					if(ammo != null)
            			        					{
            			        						// With matching ammo in hand, the request goes to
            			        						// the server as PacketMisc id 13 with the target's
            			        						// entity id. The inventory transfer is left to the
            			        						// server.
            			        						ctb.CTB.ctbChannel.sendToServer(new PacketMisc(13, player, mop.field_72308_g.func_145782_y(), 0));
            			        					}
            			        					else if(ctbPlayer.getClassName().equalsIgnoreCase("Rifleman"))
            			        					{
            			        						TextComponentString tex = new TextComponentString("No spare " + gun.func_77653_i(stack) + " ammo left");
            			        						Style st = new Style();
            			        						st.func_150238_a(TextFormatting.RED);
            			        						tex.func_150255_a(st);
            			        						player.func_145747_a(tex);
            			        					}
            			        				}
        	        					}
        	        				}
        	        			}
        	        			else if(CTB.ctbvInstalled && CTBVConnector.isSeat(mop.field_72308_g))
        	        			{
        	        				// Seats need CTBV to be installed and CTBVConnector to confirm
        	        				// the entity. The click is applied locally first, then sent as
        	        				// PacketMisc id 12 with the entity id.
        	        				mop.field_72308_g.func_184230_a(player, EnumHand.MAIN_HAND);
        	        				CTB.ctbChannel.sendToServer(new PacketMisc(12, player, mop.field_72308_g.func_145782_y(), 0));
        	        			}
        	        			else if(mop.field_72308_g instanceof EntitySoldier)
        	        			{
        	        				mop.field_72308_g.func_184230_a(player, EnumHand.MAIN_HAND);
        	        				CTB.ctbChannel.sendToServer(new PacketMisc(14, player, mop.field_72308_g.func_145782_y(), 0));
    							}
    							else if(mop.field_72308_g instanceof EntityFallschirmjagerCrate)
    							{
    								mop.field_72308_g.func_184230_a(player, EnumHand.MAIN_HAND);
    							}
    	        				else if(mop.field_72308_g != null)
    	        				{
    	        					// Any other entity hit falls through to PacketMGServer action
    	        					// 5. No entity id goes in this packet, only the player.
    	        					PacketMGServer pms = new PacketMGServer(player, 5);
	        						CTB.ctbChannel.sendToServer(pms);
    	        				}
    						}
        	        		
            				// Still inside the interact press but outside the hit test, so it runs
            				// even when nothing is targeted. If the player has fallen some
            				// distance and carries a parachute item, the chute sound starts,
            				// parachuteDeployed is set and PacketCTBPlayer with true tells the
            				// server.
            				if(mc.field_71439_g.field_70143_R > 0 && mc.field_71439_g.field_71071_by.func_70431_c(new ItemStack(CTB.parachute)))
            				{
            					ClientProxy.playMovingSound(mc.field_71439_g);
            					data.parachuteDeployed = true;
            					CTB.ctbChannel.sendToServer(new PacketCTBPlayer(mc.field_71439_g, true));
            				}
        	        	}
        	        	// A holster press is refused while reloading, while firing or with a
        	        	// screen open. When it is accepted, the long else below (kill, reload,
        	        	// fire mode and the rest) is skipped for this tick.
        	        	if(holster.isPressed() && mc.field_71462_r == null && !data.reloading() && !data.firing)
        	        	{
        	        		if(player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGun)
        	        		{
        	        			ItemStack stack = player.func_184614_ca();
        	        			ItemGun gun = (ItemGun)stack.func_77973_b();
        	        			// The generic holster animation is the default; pistols and
        	        			// revolvers switch to the pistol variant. Either read may yield
        	        			// null, and then no animation or holster state changes.
        	        			Animation anime = Animation.readAnim(new ResourceLocation("ctb:animations/generic/holster.anib"));
        	        			if(gun.gType == ItemGun.GunType.pistol || gun.gType == ItemGun.GunType.revolver)
        	        			{
        	        				anime = Animation.readAnim(new ResourceLocation("ctb:animations/generic/holsterPistol.anib"));
        	        			}
        	        			if(anime != null)
        	        			{
        	        				// A new holster animation starts when none is set, when the
        	        				// current one is inactive, or when a holster animation is
        	        				// already retracting; this sets data.holster to true.
        	        				if(RenderAnimateable.fpRW.anim == null || !RenderAnimateable.fpRW.anim.active || (RenderAnimateable.fpRW.anim.holster && RenderAnimateable.fpRW.anim.retracting))
        	        				{
        	        					RenderAnimateable.fpRW.anim = anime;
        	        					RenderAnimateable.fpRW.anim.holster = true;
        	        					RenderAnimateable.fpRW.anim.active = true;
        	        					data.holster = true;
        	        				}
        	        				else if(RenderAnimateable.fpRW.anim.holster)
        	        				{
        	        					RenderAnimateable.fpRW.anim.retracting = true;
        	        					RenderAnimateable.fpRW.anim.frame = RenderAnimateable.fpRW.anim.frame - 1.0F;
        	        					data.holster = false;
        	        				}
        	        			}
        	        		}
        	        		// The holster state goes out on remote worlds even when the hand holds
        	        		// no gun, so the server receives the unchanged flag in that case.
        	        		if(mc.field_71439_g.field_70170_p.field_72995_K)
        	        		{
        	        			ctb.CTB.ctbChannel.sendToServer(new PacketHolster(player, data.holster ? 1 : 0));
        	        		}
        	        	}
        	        	else
        	        	{
        	        		// The kill key opens GUI id 35, but only when field_75098_d is false
        	        		// and no screen is open.
        	        		if(kill.isPressed() && !player.field_71075_bZ.field_75098_d && mc.field_71462_r == null)
        	        		{
        		        		mc.field_71439_g.openGui(CTB.instance, 35, mc.field_71439_g.field_70170_p, 0, 0, 0);
        	        		}
        	        		
        	        		if(showBases.isPressed())
        	        		{
        	        			// Flips a client-only flag read by CTBClientTicker; no packet is
        	        			// sent.
        	        			CTBClientTicker.tactView = !CTBClientTicker.tactView;
        	        		}
        	        		if(reload.isPressed())
        	        		{
        	        			// Pressing reload while holstered unholsters first and sends
        	        			// PacketHolster with 0. The reload itself still goes ahead in the
        	        			// same press.
        	        			if(data.holster)
        	        			{
        	        				data.holster = false;
        	        				CTB.ctbChannel.sendToServer(new PacketHolster(player, data.holster ? 1 : 0));
        	        			}
        	        			if(!data.reloading() && player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGun)
        	        			{
        	        				ItemStack stack = player.func_184614_ca();
        	        				ItemGun gun = (ItemGun)stack.func_77973_b();
        	        				
        	        				// useSec chooses the secondary feed, only for the m30Drilling
        	        				// and the mp40i with usingGL set to 1. It needs loaded primary
        	        				// ammo, or no primary reload item carried (mp40Mag for the
        	        				// mp40i, trShell otherwise) together with secAmmo at or below
        	        				// 0 or the gun being the mp40i. Example: an mp40i in launcher
        	        				// mode with no mp40Mag carried gives true.
        	        				boolean useSec = (gun == CTB.m30Drilling || gun == CTB.mp40i) && stack.func_77978_p().func_74762_e("usingGL") == 1 && (gun.getAmmoCount(stack) > 0 || 
        	        						(((!player.field_71071_by.func_70431_c(new ItemStack(gun == CTB.mp40i ? CTB.mp40Mag : CTB.trShell)) && (stack.func_77978_p().func_74762_e("secAmmo") <= 0 || (gun == CTB.mp40i && stack.func_77978_p().func_74762_e("usingGL") == 1)))) ));
        	        						
        	        				// These guns, plus any berthier variant except the two named
        	        				// and any breda or fiatmods resource, are refused reload while
        	        				// any ammo remains. They reload only once empty.
        	        				if((gun == CTB.brondby37 || gun == CTB.benetMercie || gun == CTB.type92 || gun == CTB.hotchkiss14 ||
        	        					gun == CTB.hot22 || gun == CTB.hot26 || gun == CTB.fp45 || gun == CTB.pm1910 || (gun.resourceName.startsWith("berthier") && gun != CTB.berthier34 && gun != CTB.berthierChaut)
        	        					|| gun.resourceName.contains("breda") || gun.resourceName.equalsIgnoreCase("fiatmods")
        	        					) && gun.getAmmoCount(stack) > 0)
            	        			{
            	        				return;
            	        			}
        	        				// For the mp40i the reload key switches modes instead of
        	        				// reloading when the other feed is full and the current one
        	        				// empty. In launcher mode that means secAmmo 32 and no primary
        	        				// ammo; in normal mode it means secAmmo at or below 0 and 32
        	        				// primary rounds.
        	        				if(gun == CTB.mp40i && (stack.func_77978_p().func_74762_e("usingGL") == 1 ? (stack.func_77978_p().func_74762_e("secAmmo") == 32 && gun.getAmmoCount(stack) <= 0) : (stack.func_77978_p().func_74762_e("secAmmo") <= 0 && gun.getAmmoCount(stack) == 32)))
            	        			{
            	        				gun.toggleGrenadeLauncher(player, stack);
            	    						player.func_184185_a(SoundLoader.getSoundEvent("ctb:fireMode"), 1F, 1F);
            	    						return;
            	        			}
        	        				else
        	        				{
                        				// Guns whose last ammo entry is a magazine can also be topped up with clips or single rounds
                        				boolean specialHandling = gun.ammo.length > 1 && gun.ammo[gun.ammo.length - 1].type == AmmoType.mag;
                        				// typeWanted defaults to a magazine and changes only under
                        				// specialHandling with a partly filled gun.
                        				AmmoType typeWanted = AmmoType.mag;
                        				
                        				int ammoCount = gun.getAmmoCount(stack);
                        				if(specialHandling && ammoCount > 0 && ammoCount < gun.getMaxAmmo())
                        				{
                        					// Up to four short of full asks for a clip, otherwise
                        					// for single bullets. With getMaxAmmo 10: 6 rounds
                        					// wants a clip, 7 wants bullets. At 0 or 10 rounds the
                        					// magazine stays wanted.
                        					if(ammoCount <= gun.getMaxAmmo() - 4)
                        					{
                        						typeWanted = AmmoType.sclip;
                        					}
                        					else
                        					{
                        						typeWanted = AmmoType.bullet;
                        					}
                        				}
                        				
                        				boolean found = false;
                        				// foundType is an index into gun.ammo. Later it picks the
                        				// reload animation, as foundType + 1.
                        				int foundType = 0;
                        				if(specialHandling)
                        				{
                        					// Scans inventory slots in order for a non-empty ammo
                        					// item that the gun accepts. found stops the outer
                        					// loop as soon as a suitable stack or clip is taken.
                        					for(int i = 0; !found && i < player.field_71071_by.func_70302_i_(); i++)
                                			{
                        						ItemStack it = player.field_71071_by.func_70301_a(i);
                        						if(it != null && it.func_77973_b() instanceof ItemAmmo && ((ItemAmmo)it.func_77973_b()).getAmmo(it) > 0)
                                				{
                                					ItemAmmo ammo = (ItemAmmo)it.func_77973_b();
                                					for(int x = 0; x < gun.ammo.length; x++)
                                					{
                                						if(gun.ammo[x] == ammo)
                                						{
                                							// Bullets are wanted but this stack is a clip. If no
                                							// loose cartridges are carried, one clip is removed
                                							// (skipped when field_75098_d is set) and the server
                                							// is told with PacketReload(4, 1). found ends the
                                							// outer loop too.
                                							if(typeWanted == AmmoType.bullet && ammo.type == AmmoType.sclip)
                                							{
                                									if(!player.field_71071_by.func_70431_c(new ItemStack(ammo.cartridge)))
                                		        					{
                                		        						if(!player.field_71075_bZ.field_75098_d)
                                		        						{
                                		        							player.field_71071_by.func_174925_a(it.func_77973_b(), -1, 1, null);
                                		        						}
                                		        						ctb.CTB.ctbChannel.sendToServer(new PacketReload(4, 1));
                                		        						found = true;
                                		        						foundType = 0;
                                		        						((ItemGun)stack.func_77973_b()).setAmmoType(stack, 0);
                                		        						break;
                                		        					}
                                							}
                                							else if(ammo.type == typeWanted)
                                							{
                                								// An accepted ammo of exactly the wanted type ends
                                								// the search, and its index in gun.ammo becomes
                                								// foundType.
                                								found = true;
                                        						foundType = x;
                                        						break;
                                							}
                                						}
                                					}
                                				}
                                			}
                        				}
                        				// This general search runs when special handling found
                        				// nothing or was not used.
                        				if(!found)
                        				{
                                			for(int i = 0; i < player.field_71071_by.func_70302_i_(); i++)
                                			{
                                				// The inventory is searched unless the gun stack
                                				// carries mgItem while infMgs is on and a game is
                                				// running; field_75098_d also forces the search. In
                                				// the excepted case the infinite-ammo branch runs
                                				// instead, without needing ammo items.
                                				if(!stack.func_77978_p().func_74767_n("mgItem") || (!CTBDataHandler.infMgs || !CTBDataHandler.hasGame() || player.field_71075_bZ.field_75098_d))
	                                			{
                                					ItemStack it = player.field_71071_by.func_70301_a(i);
	                                				if(it != null && it.func_77973_b() instanceof ItemAmmo && ((ItemAmmo)it.func_77973_b()).getAmmo(it) > 0)
	                                				{
	                                					for(int x = 0; x < gun.ammo.length; x++)
	                                					{
	                                						// In the normal feed, the stack must be one of the
	                                						// gun's ammo items. In the secondary feed, only
	                                						// mmR74 for the m30Drilling or mp40Mag for the mp40i
	                                						// counts.
	                                						if(!useSec ? gun.ammo[x] == it.func_77973_b() : ((useSec && gun == CTB.m30Drilling && it.func_77973_b() == CTB.mmR74)||(useSec && gun == CTB.mp40i && it.func_77973_b() == CTB.mp40Mag)))
	                                						{
	                                							if(gun.ammo[x].type == AmmoType.bullet)
	                                							{
	                                								// Bullets are taken while the loaded count is below
	                                								// getMaxAmmo plus one for a closed bolt. With max 5
	                                								// and a closed bolt, up to 5 loaded still accepts a
	                                								// round, so 6 fit with one chambered. The secondary
	                                								// feed needs secAmmo at or below 0, and the fp45
	                                								// always accepts.
	                                								if((!useSec && gun.getAmmoCount(stack) < (gun.getMaxAmmo() + (gun.stats.openBolt ? 0 : 1))) || (useSec && stack.func_77978_p().func_74762_e("secAmmo") <= 0) || gun == CTB.fp45)
	                                								{
	                                									found = true;
	                                									foundType = x;
	                                									break;
	                                								}
	                                							}
	                                							else if(gun.ammo[x].type != AmmoType.sclip)
	                                							{
	                                								found = true;
	                                        						foundType = x;
	                                        						break;
	                                							}
	                                							else
	                                							{
	                                								// A clip is used only if it fits whole. The loaded
	                                								// count, less one when bolted is set, plus the
	                                								// clip's maxAmmo must not exceed getMaxAmmo. With
	                                								// max 5, 1 loaded and bolted, and a clip of 5: 0 + 5
	                                								// <= 5 fits. A scope must also allow clips.
	                                								if((gun.getAmmoCount(stack) - (stack.func_77978_p().func_74767_n("bolted") ? 1 : 0)) + gun.ammo[x].maxAmmo <= gun.getMaxAmmo() && (!gun.hasScope(stack) || gun.getRearSight(stack).allowClips))
		        					                        		{
		        					                        			if(!gun.hasScope(stack) || gun.getRearSight(stack).allowClips)
		        					                        			{
		        					                        				found = true;
		                                        							foundType = x;
		                                        							break;
		        					                        			}
				        					                        }
	                                								else if(!player.field_71071_by.func_70431_c(new ItemStack(gun.ammo[x].cartridge)))
		        					                        		{
		        					                        			if(!player.field_71075_bZ.field_75098_d)
		                                								{
		        					                    					player.field_71071_by.func_174925_a(it.func_77973_b(), -1, 1, null);
		                                								}
		                   		        								ctb.CTB.ctbChannel.sendToServer(new PacketReload(4, x));
		                                								found = true;
		                                								
		                                								int index = Arrays.asList((((ItemGun)stack.func_77973_b()).ammo)).indexOf(it);
		                                								if(index >= 0)
		                                								{
		                                									stack.func_77978_p().func_74768_a("pammoType", ((ItemGun)stack.func_77973_b()).getAmmoCount(stack));
		                                									((ItemGun)stack.func_77973_b()).setAmmoType(stack, index);
		                                								}
		                                								// After a clip is used this way, foundType moves to
		                                								// the first bullet-type entry in gun.ammo, so the
		                                								// single-round animation is chosen.
		                                								for(int x2 = 0; x2 < gun.ammo.length; x2++)
		                                								{
		                                									if(gun.ammo[x2].type == AmmoType.bullet)
			                                								{
		                                										foundType = x2;
		                                										break;
			                                								}
		                                								}
		        					                        			break;
		        					                        		}
	                                							}
	                                						}
	                                					}
	                                				}
	                                			}
                                				else//infinite MG ammo, no inventory ammo needed
                                				{
                                					// With ammo type 25 the loop does not break, so
                                					// foundType ends as the last magazine-type index. If
                                					// the gun has no magazine type, found stays false.
                                					// The break leaves the slot loop after the first
                                					// slot.
                                					if(gun.getAmmoType(stack) == 25)
                                					{
                                						for(int x = 0; x < gun.ammo.length; x++)
	                                					{
	                                						if(gun.ammo[x].type == AmmoType.mag)
	                                						{
	                                							foundType = x;
	                                							found = true;
	                                						}
	                                					}
	                                					break;
                                					}
                                					else
                                					{
                                						// For any other current ammo type the current type
                                						// is kept. The slot loop ends after its first pass,
                                						// since this branch never depends on a slot.
                                						foundType = gun.getAmmoType(stack);
                                						found = true;
                                						break;
                                					}
                                				}
                                				if(found)
                                				{
                                					break;
                                				}
                                			}
                        				}
        	                			// The field_75098_d fallback when nothing was found. A
        	                			// later magazine entry replaces an earlier one, except on
        	                			// the bar, which keeps the first. A clip replaces a chosen
        	                			// bullet entry, and any first entry is used if nothing
        	                			// else matched. Example: ammo [bullet, clip] ends with
        	                			// foundType 1.
        	                			if(!found && player.field_71075_bZ.field_75098_d && gun.ammo.length > 0)
        	                			{
        	                				for(int i = 0; i < gun.ammo.length; i++)
        	                				{
        	                					if(gun.ammo[i].type == AmmoType.mag)
        	                					{
        	                						foundType = i;
        	                						found = true;
        	                						if(gun == CTB.bar)
        	                						{
        	                							break;
        	                						}
        	                					}
        	                					else if(gun.ammo[i].type == AmmoType.sclip && gun.ammo[foundType].type == AmmoType.bullet)
		                                		{
			                                		foundType = i;
			                                		found = true;
		                                		}
        	                					else if(!found)
        	                					{
        	                						foundType = i;
        	                						found = true;
        	                					}
        	                				}
        	                			}
	                					// In these game types all earlier results are discarded.
	                					// Reload depends only on carrying the generic ammo item
	                					// for the gun's category; for an lmg or mg that is
	                					// lmgAmmo. With ammo type 25, foundType also resets to 0.
	                					if(CTBDataHandler.gameType.equalsIgnoreCase("Isolation") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))
	                					{
	                						if(gun.ammo.length > 0)
	                						{
		                						found = false;
		                						if(gun.gType == ItemGun.GunType.pistol)
		                						{
		                							if(player.field_71071_by.func_70431_c(new ItemStack(CTB.pistolAmmo)))
		                							{
		                								found = true;
		                							}
		                						}
		                						else if(gun.gType == ItemGun.GunType.revolver)
		                						{
		                							if(player.field_71071_by.func_70431_c(new ItemStack(CTB.revolverAmmo)))
		                							{
		                								found = true;
		                							}
		                						}
		                						else if(gun.gType == ItemGun.GunType.smg)
		                						{
		                							if(player.field_71071_by.func_70431_c(new ItemStack(CTB.smgAmmo)))
		                							{
		                								found = true;
		                							}
		                						}
		                						else if(gun == CTB.m1carbine || gun == CTB.m2carbine || gun == CTB.sturmgewehr || gun == CTB.mkb42)
		                						{
		                							if(player.field_71071_by.func_70431_c(new ItemStack(CTB.arAmmo)))
		                							{
		                								found = true;
		                							}
		                						}
		                						else if(gun.gType == ItemGun.GunType.rifle || gun.gType == ItemGun.GunType.shotgun)
		                						{
		                							if(player.field_71071_by.func_70431_c(new ItemStack(CTB.rifleAmmo)))
		                							{
		                								found = true;
		                							}
		                						}
		                						else if(gun.gType == ItemGun.GunType.lmg || gun.gType == ItemGun.GunType.mg)
		                						{
		                							if(player.field_71071_by.func_70431_c(new ItemStack(CTB.lmgAmmo)))
		                							{
		                								found = true;
		                							}
		                						}
		                						if(gun.getAmmoType(stack) == 25)
		                						{
		                							foundType = 0;
		                						}
	                						}
	                					}
        	        					// A reload runs only if an ammo source was found and a
        	        					// first-person renderer exists. Every type except
        	        					// revolvers tells the server with PacketReload(2).
        	        					if(found && RenderAnimateable.fpRW != null)
        	        					{
        	        						if(gun.gType != ItemGun.GunType.revolver)
        	        						{
        	        							ctb.CTB.ctbChannel.sendToServer(new PacketReload(2));
        	        						}
        	        						// Unless special handling picked the type, the
        	        						// animation follows the gun's current ammo type rather
        	        						// than the found one. Type 25 keeps the found index.
        	        						if(gun.getAmmoType(stack) != 25 && !specialHandling)
        	        						{
        	        							foundType = gun.getAmmoType(stack);
        	        						}
        	        						// The secondary feed in launcher mode plays the gun's
        	        						// loadgl animation, read from a path built from gType
        	        						// and resourceName, and sends PacketGunServer action
        	        						// 4. Otherwise getReloadAnimation is called with
        	        						// foundType + 1.
        	        						if(stack.func_77978_p().func_74762_e("usingGL") == 1 && useSec)
            				                {
            				                	RenderAnimateable.fpRW.anim = Animation.readAnim(new ResourceLocation("ctb:animations/" + gun.gType.toString() +  "/" + gun.resourceName + "/loadgl.anib"));
            				                	ctb.CTB.ctbChannel.sendToServer(new PacketGunServer(player, 4));
            				                }
            				                else
            				                {
            				                	RenderAnimateable.fpRW.anim = gun.getReloadAnimation(stack, foundType + 1);
            				                }
            				                RenderAnimateable.fpRW.anim.reload = true;
            				                RenderAnimateable.fpRW.anim.active = true;
        	        						// Starting a reload drops the player out of sights
        	        						// when sighted is 1.
        	        						if(data.sighted == 1)
                                			{
                                				data.sighted = 0;
                                			}
        	        					}
        	        					else if(!found && gun.getAmmo(stack) != null && gun.getAmmo(stack).type == AmmoType.mag && !stack.func_77978_p().func_74767_n("mgItem"))
        	        					{
        	        						if(!data.reloading())
        	        						{
        	        							ctb.CTB.ctbChannel.sendToServer(new PacketGunServer(player, 6));
        	        						}
        	        					}
        	        				}
        	        			}
        	        		}
        	        		if(fireMode.isPressed() && !data.reloading())
        	        		{
        	        			ItemStack stack = player.func_184614_ca();
        	        			if(stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun)
        	        			{
        	        				ItemGun gun = (ItemGun) stack.func_77973_b();
        	        				// For the two guns with a secondary feed, the fire-mode key
        	        				// switches feeds instead of cycling modes.
        	        				if(gun == CTB.m30Drilling || gun == CTB.mp40i)
        	        				{
        	        					gun.toggleGrenadeLauncher(player, stack);
        	        					player.func_184185_a(SoundLoader.getSoundEvent("ctb:fireMode"), 1F, 1F);
        	        				}
        	        				else
        	        				{
        	        					// An fg42 on ammo type 0 cannot change mode, and the whole
        	        					// tick handler returns here.
        	        					if(gun == CTB.fg42 && gun.getAmmoType(stack) == 0)
		        						{
		        							return;
		        						}
		        						int md = gun.getMode(stack);
		        						ctb.CTB.ctbChannel.sendToServer(new PacketGunServer(player, 0));
		        						ItemAttachment grip = gun.getGrip(stack);
		        						player.func_184185_a(SoundLoader.getSoundEvent("ctb:fireMode"), 1F, 1F);
		        	        			// Advances the mode locally after sending PacketGunServer
		        	        			// action 0. It wraps to 0 at the last mode unless a grip
		        	        			// with an fMode exists, which allows one extra mode. With
		        	        			// 3 fireModes and no grip, mode 2 becomes 0; with such a
		        	        			// grip, 2 becomes 3 and 3 becomes 0.
		        	        			stack.func_77978_p().func_74768_a("mode", md >= gun.stats.fireModes.length - 1 && (grip == null || grip.fMode == null || md >= gun.stats.fireModes.length) ? 0 : md + 1);
        	        				}
        	        			}
        	        		}
        	        		// The attachment key requests GUI 7 from the server rather than
        	        		// opening it locally, and returns even when a screen blocked the
        	        		// request.
        	        		if(attachMenu.isPressed() && CTBClientTicker.mg == null)
        	        		{
        	        			   if(mc.field_71462_r == null)
        		        		   {
        	        				   ctb.CTB.ctbChannel.sendToServer(new PacketOpenGui(player, 7));
        		        		   }
        		        		   return;
        	        		}
        	        		if(snipSights.isPressed())
        	        		{
        	        			if(mc.field_71462_r == null && mc.field_71439_g.func_184614_ca() != ItemStack.field_190927_a && mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemGun && mc.field_71439_g.func_184614_ca().func_77978_p() != null)
        	        			{
        	        				ItemStack stack = mc.field_71439_g.func_184614_ca();
        	        				ItemGun gun = (ItemGun)mc.field_71439_g.func_184614_ca().func_77973_b();
        	        				// Sights toggle only with a scope whose rear sight allows
        	        				// them. usingGScope flips between 0 and 1 locally, and the new
        	        				// value goes to the server with PacketGunServer action 2.
        	        				if(gun.hasScope(stack) && gun.getRearSight(stack).allowSights)
        	        					{
        	        						stack.func_77978_p().func_74768_a("usingGScope", stack.func_77978_p().func_74762_e("usingGScope") == 1 ? 0 : 1);
        	        						ctb.CTB.ctbChannel.sendToServer(new PacketGunServer(player, 2, stack.func_77978_p().func_74762_e("usingGScope"), 0));
        	        					}
        	        			}
        	        			return;
        	        		}
        	        		// From here the stance, MG and GUI keys form one else-if chain, so at
        	        		// most one of them acts per tick, checked in order.
        	        		CTBPlayer ctbPlayer = CTBPlayer.get(player);
        	        		if(prone.isPressed())
        					{
        	        			// Stance changes are blocked while riding a CTBV seat.
        	        			if(CTB.ctbvInstalled && CTBVConnector.isSeat(player.func_184187_bx()))
			            		{
			            			return;
			            		}
        	        			EntityMachineGun mg = CTBClientTicker.mg;
    		            		if(mg != null)
    		            		{
    			            		// direction counts quarter turns. Direction 1 gives angle 90,
    			            		// dX 1 and dZ near 0, so the block checked is one step along
    			            		// +X, one level below the gun. If that check passes, or the
    			            		// gun is an hmg, going prone is refused while manning the MG.
    			            		float angle = mg.direction * 90F;
    			            		double dX = 1D * Math.sin(angle * Math.PI / 180D);
    			            		double dZ = 1D * -Math.cos(angle * Math.PI / 180D);
    			            		if(mc.field_71441_e.func_175623_d(new BlockPos((int)(mg.blockX + 0.5D + dX), mg.blockY - 1, (int)(mg.blockZ + 0.5D + dZ))) || (mg.getGun() != null && mg.getGun().hmg))
    			            		{
    			            			return;
    			            		}
    		            		}
        	        			// Leaving prone folds the bipod and syncs with PacketCTBPlayer
        	        			// before the stance change.
        	        			if(ctbPlayer.getStance() == 2)
        	        			{
        	        				ctbPlayer.bipodOut = 0;
        	        				ctb.CTB.ctbChannel.sendToServer(new PacketCTBPlayer(mc.field_71439_g));
        	        			}
        	        			else
        	        			{
        	        				// Entering prone sets noFireOff to 75. With the field_74336_f
        	        				// option on and a gun in hand, it also adds a roll of 3 and
        	        				// sRecoil of -3.
        	        				ctbPlayer.noFireOff = 75;
	        	        			if(Minecraft.func_71410_x().field_71474_y.field_74336_f)
	        	        			{
	        	        				if(player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGun)
	        	        				{
	        	        					ClientProxy.rollAmount = 3.0F;
	        	        					ctbPlayer.sRecoil = -3.0F;
	        	            			}
	        	        			}
		            			}
        	        			// Toggles between prone (2) and standing (0); from crouch (1) this
        	        			// goes straight to prone.
        	        			ctbPlayer.setStance(ctbPlayer.getStance() == 2 ? 0 : 2);
        	        			
        	        			if(mc.field_71439_g.field_70170_p.field_72995_K)
        	                    {
        	        				ctb.CTB.ctbChannel.sendToServer(new PacketStance(player, ctbPlayer.stance));
        	                    }
        					}
        	        		else if (crouch.isPressed())
        	        		{
        	        			if(CTB.ctbvInstalled && CTBVConnector.isSeat(player.func_184187_bx()))
			            		{
			            			return;
			            		}
        	        			// Toggles crouch (1) and standing (0); from prone this goes to
        	        			// crouch. With the field_74336_f option on and a gun held,
        	        			// crouching adds recoil 5 and a random sRecoil of 1 or -1.
        	        			ctbPlayer.setStance(ctbPlayer.getStance() == 1 ? 0 : 1);
        	        			if(Minecraft.func_71410_x().field_71474_y.field_74336_f)
    	        				{
    	        					Random random = new Random();
    	        					if(ctbPlayer.getStance() == 1)
    		        				{
    	        						if(player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGun)
    	        						{
    	        							ctbPlayer.sRecoil = random.nextInt(2) == 0 ? 1 : -1;
    		        		            	ctbPlayer.recoil = 5.0F;
    	        						}
    		    	            	}
    	        				}
        	        			if(mc.field_71439_g.field_70170_p.field_72995_K)
        	                    {
        	        				ctb.CTB.ctbChannel.sendToServer(new PacketStance(player, ctbPlayer.stance));
        	                    }
        	        		}
        	        		else if(placeMG.isPressed())
        	        		{
        	        			ItemStack stack = mc.field_71439_g.func_184614_ca();
        	        			if(stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun)
        	        			{
        	        				// Placing the MG is left entirely to the server, sent as
        	        				// PacketMGServer action 0 for any held gun.
        	        				ctb.CTB.ctbChannel.sendToServer(new PacketMGServer(mc.field_71439_g, 0));
        	        			}
        	        		}
        	        		else if(bipod.isPressed())
        	        		{
        	        			// inSeat blocks bipod deployment while seated in a CTBV vehicle,
        	        			// but the welgun branch still works.
        	        			boolean inSeat = CTB.ctbvInstalled && CTBVConnector.isSeat(player.func_184187_bx());
        	        			if(mc.field_71462_r == null)
        	        			{
        	        				if(mc.field_71439_g.func_184614_ca() != ItemStack.field_190927_a && mc.field_71439_g.func_184614_ca().func_77973_b() instanceof ItemGun && mc.field_71439_g.func_184614_ca().func_77978_p() != null)
	        	        			{
	        	        				boolean shouldStop = false;
	        	        				ItemStack stack = mc.field_71439_g.func_184614_ca();
	                    				ItemGun gun = (ItemGun)mc.field_71439_g.func_184614_ca().func_77973_b();
	                    				// The welgun uses this key for its own action: a retract
	                    				// sound and PacketMisc id 15, when not reloading.
	                    				if(gun.resourceName.contains("welgun") && !data.reloading())
	                    				{
	        	        					mc.field_71439_g.func_184185_a(SoundLoader.getSoundEvent("ctb:bipodRetract"), 1F, 1F);
	                        		        ctb.CTB.ctbChannel.sendToServer(new PacketMisc(15, player, 0F));
	                    				}
	                    				else if(gun.hasBipod(stack) && stack.func_77978_p().func_74767_n("mgItem") && !inSeat)
	        		            		{
        	        						// Toggles the bipod. Deploying while not prone calls
        	        						// deployMG; if that fails, or the player is crouched,
        	        						// the bipod folds again and shouldStop skips the sound
        	        						// and direction update.
        	        						ctbPlayer.setBipod(ctbPlayer.bipodOut == 0 ? 1 : 0);
        	        						if(ctbPlayer.bipodOut == 1)
        	        						{
        	        							if(ctbPlayer.getStance() != 2)
        	        							{
        	        								if(!gun.deployMG(stack, mc.field_71439_g.field_70170_p, mc.field_71439_g, false) || ctbPlayer.getStance() == 1)
        	        								{
            	        								ctbPlayer.setBipod(0);
            	        								shouldStop = true;
            	        							}
        	        							}
        	        						}
        	        						// Folding while manning an MG dismounts it. The server
        	        						// gets action 3 with the MG's id and then action 1,
        	        						// and the local MG reference and its gunner are
        	        						// cleared.
        	        						if(ctbPlayer.bipodOut == 0 && CTBClientTicker.mg != null)
        	    		            		{
        	    			            		ctb.CTB.ctbChannel.sendToServer(new PacketMGServer(mc.field_71439_g, 3, CTBClientTicker.mg.func_145782_y()));
        	    			                	CTBClientTicker.mg.gunner = null;
        	    								CTBClientTicker.mg = null;
        	    								ctb.CTB.ctbChannel.sendToServer(new PacketMGServer(mc.field_71439_g, 1));
        	    								ctbPlayer.setBipod(0);
        	    								ctb.CTB.ctbChannel.sendToServer(new PacketCTBPlayer(mc.field_71439_g));
        	    		            		}
        	        						if(!shouldStop)
        	        						{
        	        							// Snaps yaw to a quarter turn: floor(yaw * 4 / 360 +
        	        							// 0.5) & 3. Yaw 100 gives floor(1.61) = 1; yaw -90
        	        							// gives floor(-0.5) = -1, and -1 & 3 = 3.
        	        							CTBClientTicker.direction = MathHelper.func_76128_c((double)(mc.field_71439_g.field_70177_z * 4.0F / 360.0F) + 0.5D) & 3;
                	                        	
                	                        	if(ctbPlayer.bipodOut == 0)
                	                        	{
                	                        		// Folding plays the retract sound now, locally and
                	                        		// through PacketSound. Deploying instead sets
                	                        		// bipodSoundTime to 8, which CTBClientTicker reads.
                	                        		CTBClientTicker.bipodSoundTime = 0;
                		        	                mc.field_71439_g.func_184185_a(SoundLoader.getSoundEvent("ctb:bipodRetract"), 1F, 1F);
                		        	                ctb.CTB.ctbChannel.sendToServer(new PacketSound("ctb:bipodRetract", mc.field_71439_g));
                	                        	}
                	                        	else
                	                        	{
                	                        		CTBClientTicker.bipodSoundTime = 8;
                	                        	}
        	                        		}
                	                        
	        		            		}
	        	        				else
	        	        				{
	        	        					ctbPlayer.setBipod(0);
	        	        				}
	        	        			}
	        	        			else
	        	        			{
	        	        				ctbPlayer.setBipod(0);
	        	        			}
        	        				
	                				// The bipod state is synced after every accepted press with no
	                				// screen open, including the cases that forced it to 0.
	                				ctb.CTB.ctbChannel.sendToServer(new PacketCTBPlayer(mc.field_71439_g));
        	        			}
        	        		}
        	        		else if(viewMap.isPressed() && mc.field_71462_r == null)
        	                {
	        	                	// Players on ItemSpecialGun.devs, or one fixed name, with
	        	                	// field_75098_d set and not func_70093_af, get GUI 6 during a
	        	                	// game or 33 otherwise. Everyone else gets 34 in Frontline or
	        	                	// 27.
	        	                	if(((Arrays.asList(ItemSpecialGun.devs).contains(mc.field_71439_g.func_70005_c_()) || mc.field_71439_g.func_70005_c_().equalsIgnoreCase("SampleDeveloper")) && mc.field_71439_g.field_71075_bZ.field_75098_d) && !mc.field_71439_g.func_70093_af())
	        	                	{
	        	                		if(CTBDataHandler.hasGame())
	        	                		{
	        	                			mc.field_71439_g.openGui(CTB.instance, 6, mc.field_71439_g.field_70170_p, 0, 0, 0);
	        	                		}
	        	                		else
	        	                		{
	        	                			mc.field_71439_g.openGui(CTB.instance, 33, mc.field_71439_g.field_70170_p, 0, 0, 0);
	        	                		}
	        	                	}
	        	                	else
	        	                	{
	        	                		if(CTBDataHandler.gameType.equalsIgnoreCase("Frontline"))
	        	                		{
	        	                			mc.field_71439_g.openGui(CTB.instance, 34, mc.field_71439_g.field_70170_p, 0, 0, 0);
	        	                		}
	        	                		else
	        	                		{
	        	                			mc.field_71439_g.openGui(CTB.instance, 27, mc.field_71439_g.field_70170_p, 0, 0, 0);
	        	                		}
	        	                	}
	        	                	return;
        	                }
	        	        	else if(chooseSide.isPressed())
	        	        	{
	        	        		if(mc.field_71462_r == null)
	        	        		{
	        	        			// Side choice is not offered in FFA or the two zombie modes;
	        	        			// the handler returns either way.
	        	        			if(!CTBDataHandler.gameType.equalsIgnoreCase("FFA") && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))
	        	        			{
	        	        				mc.field_71439_g.openGui(CTB.instance, 17, mc.field_71439_g.field_70170_p, 0, 0, 0);
	        	        			}
	        	        		}
	        	        		return;
	        	        	}
	        	        	else
	        	        	{
	        	        		// dist to lobbySpawn is computed whenever this last branch is
	        	        		// reached. Within 8 blocks the class and loadout GUIs receive 9 as
	        	        		// a coordinate argument, otherwise 0; at 5 blocks that is 9.
	        	        		double dist = CTBDataHandler.distBetween(player, CTBDataHandler.lobbySpawn);
	        	        		if(chooseClass.isPressed() && CTBDataHandler.hasGame())
	        	        		{
		        	        			if(mc.field_71462_r == null)
		        	        			{
		        	        				// A player without a side is refused. The exception is
		        	        				// training with a trainingCountry set, which may pick
		        	        				// a class without one.
		        	        				if(ctbPlayer.side == 0 && (!ctbPlayer.training || CTBClientTicker.trainingCountry.isEmpty()))
		        	        				{
		        	        					mc.field_71439_g.func_145747_a(new TextComponentString(TextFormatting.DARK_RED + "Must choose a side before picking a class"));
		        	        				}
		        	        				else
		        	        				{
			        	        				mc.field_71439_g.openGui(CTB.instance, 12, mc.field_71439_g.field_70170_p, dist <= 8D ? 9 : 0, 0, 0);
		        	        				}
		        	        			}
	        	        			return;
	        	        		}
	        	        		else if(editLoadout.isPressed() && CTBDataHandler.hasGame() && mc.field_71462_r == null)
	        	        		{
	        	        			if(ctbPlayer.side == 0 && (!ctbPlayer.training || CTBClientTicker.trainingCountry.isEmpty()))
	        	        			{
	        	        				mc.field_71439_g.func_145747_a(new TextComponentString(TextFormatting.DARK_RED + "Must choose a side before changing loadout"));
	        	        			}
	        	        			else
	        	        			{
	        	        				if(ctbPlayer.selClass != -1)
		        	        			{
		        	        				// Vehicle classes open GUI 29 with the lobby flag as
		        	        				// x. Other classes open GUI 13 with selClass as x and
		        	        				// the lobby flag as y.
		        	        				mc.field_71439_g.openGui(CTB.instance, data.isVehicleClass() ? 29 : 13, mc.field_71439_g.field_70170_p, data.isVehicleClass() ? (dist <= 8D ? 9 : 0) : ctbPlayer.selClass, dist <= 8D ? 9 : 0, 0);
		        	        			}
		        	        			else
		        	        			{
		        	        				mc.field_71439_g.func_145747_a(new TextComponentString(TextFormatting.DARK_RED + "Must choose a class before changing loadout"));
		        	        			}
	        	        			}
	        	        		}
	        	        		return;
	        	        	}
        	        	}
    				return;
    		}
    		// Reached only when the guard above fails, such as in the end phase, so key presses
    		// are polled in one phase and bindings updated in the other.
    		for(CTBKeyBind bind : keyBinds)
    		{
    			bind.update();
    		}
    	}
    }
}
