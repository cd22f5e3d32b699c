/*
 * Carries one client-to-server request that many unrelated gameplay actions share, with an integer
 * id choosing both the wire layout and the action. Each constructor fills the fields one family of
 * ids needs, and toBytes/fromBytes write and read just those fields for the id. On arrival,
 * Handler.onMessage hands the sending player and the decoded fields to readMessage on the server
 * thread. readMessage branches on the id to craft recipes, heal, hand out kit, change
 * movement-speed modifiers, take weapons from supply crates, resupply teammates, toggle recording
 * and more. The static helpers giveTDMLoadout, isEmpty and giveItem work on a message whose player
 * field they set or expect to be set.
 */
package ctb.packet.server;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityFallschirmjagerCrate;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.CTBVConnector;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.Position;
import ctb.items.AmmoType;
import ctb.items.InventoryHelper;
import ctb.items.ItemAmmo;
import ctb.items.ItemAttachment;
import ctb.items.ItemBayonet;
import ctb.items.ItemGun;
import ctb.items.ItemHeal;
import ctb.progression.ProgressionSystem;
import ctb.recipes.Recipe;
import ctb.recipes.Recipes;
import ctb.renders.utility.VideoTools;
import ctb.tileentity.TileFallschirmjagerCrate;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * The fields are overloaded per id: recID is a recipe index, entity id, item id or mode selector,
 * and count is a nation index or crate weapon category, depending on the branch that reads them.
 */
public class PacketMisc implements IMessage {

	/**
	 * Picks both the byte layout in toBytes/fromBytes and the branch taken in readMessage, so
	 * sender and receiver must agree on each id's meaning.
	 */
	private int id;
	private Entity shooter, eHit;
	/**
	 * Entity network ids of the shooter and the entity hit, carried only by the id 0 layout.
	 */
	private int sID, hID;
	/**
	 * A float payload whose meaning depends on id: a damage amount for id 0, a speed delta for id
	 * 6 and an on/off flag for id 8.
	 */
	private float damage;
	/**
	 * Never serialized; readMessage fills it with the sending player before a branch uses it.
	 */
	private EntityPlayer player;
	/**
	 * pid is a player entity id, left 0 when the constructor is given a null player.
	 */
	private int pid, recID, count;
	/**
	 * Block coordinates of a crate tile entity, sent only with id 1123.
	 */
	private int x, y, z;
	
	/**
	 * The no-argument constructor is what the Forge network wrapper uses to create an empty
	 * message before calling fromBytes.
	 */
	public PacketMisc() {}
	
	/**
	 * Fills the id 0 layout; the entity ids are captured at construction time, so the entities
	 * themselves are not sent.
	 */
	public PacketMisc(int id, Entity shooter, Entity eHit, float dmg)
	{
		this.id = id;
		this.sID = shooter.func_145782_y();
		this.hID = eHit.func_145782_y();
		this.damage = dmg;
	}
	
	/**
	 * Fills the generic layout of pid, recID and count used by every id without its own case in
	 * toBytes.
	 */
	public PacketMisc(int id, EntityPlayer p, int rid, int country)
	{
		this.id = id;
		if (p != null)
		{
			this.pid = p.func_145782_y();
		}
		this.recID = rid;
		this.count = country;
	}
	
	/**
	 * Fills the pid plus float layout, which only ids 6 and 8 serialize.
	 */
	public PacketMisc(int id, EntityPlayer p, float tato)
	{
		this.id = id;
		if (p != null)
		{
			this.pid = p.func_145782_y();
		}
		this.damage = tato;
	}
	
	/**
	 * The last argument is stored in count, which is what the crate branch reads as the weapon
	 * category; the player id is not part of the id 1123 layout.
	 */
	public PacketMisc(int id, EntityPlayer p, int x, int y, int z, int rid)
	{
		this.id = id;
		if (p != null)
		{
			this.pid = p.func_145782_y();
		}
		this.x = x;
		this.y = y;
		this.z = z;
		this.count = rid;
	}
	
	@Override
	public void fromBytes(ByteBuf buf) {
		this.id = buf.readInt();
		if (this.id == 0)
		{
			this.sID = buf.readInt();
			this.hID = buf.readInt();
			this.damage = buf.readFloat();
		}
		else if (this.id == 6 || this.id == 8)
		{
			this.pid = buf.readInt();
			this.damage = buf.readFloat();
		}
		else if (this.id == 1123)
		{
			this.x = buf.readInt();
			this.y = buf.readInt();
			this.z = buf.readInt();
			this.count = buf.readInt();
		}
		else
		{
			this.pid = buf.readInt();
			this.recID = buf.readInt();
			this.count = buf.readInt();
		}
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(id);
		if (id == 0)
		{
			buf.writeInt(sID);
			buf.writeInt(hID);
			buf.writeFloat(damage);
		}
		else if (id == 6 || id == 8)
		{
			buf.writeInt(pid);
			buf.writeFloat(damage);
		}
		else if (id == 1123)
		{
			buf.writeInt(x);
			buf.writeInt(y);
			buf.writeInt(z);
			buf.writeInt(count);
		}
		else
		{
			buf.writeInt(pid);
			buf.writeInt(recID);
			buf.writeInt(count);
		}
	}
	
	/**
	 * Handles the message on the receiving server and sends no reply.
	 */
	public static class Handler implements IMessageHandler<PacketMisc, IMessage>
	{

		@Override
		public IMessage onMessage(PacketMisc message, MessageContext ctx) 
		{
			// The player is taken from the connection the packet arrived on, not from the packet,
			// so every action applies to the actual sender.
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			// Netty delivers messages off the main thread; scheduling on the server thread keeps
			// world and inventory changes in step with the game tick.
			player.func_184102_h().func_152344_a(() -> {
				readMessage(message, player);
			});
			return null;
		}
		
		/**
		 * Dispatches on message.id; ids with no matching branch are ignored, and most branches
		 * first store the sender in message.player.
		 */
		private static void readMessage(PacketMisc message, EntityPlayerMP player)
		{
			if (message.id == 1)
			{
				message.player = player;
				// count must be a valid index into CTB.nations, or the value 1000, which stands
				// for the "Mexico" recipe list.
				if (message.player != null && ((message.count >= 0 && message.count < CTB.nations.length)||message.count==1000))
				{
					String name = message.count==1000?"Mexico":CTB.nations[message.count];
					// recID is bounds-checked against the chosen nation's recipe list before get,
					// so a bad index does nothing.
					if (Recipes.countryHasRecipies(name) && message.recID >= 0 && message.recID < Recipes.getRecipies(name).size())
					{
						Recipe recipe = Recipes.getRecipies(name).get(message.recID);
						// Creative-mode players skip the ingredient check and, below, skip paying
						// ingredients too.
						if (!message.player.field_71075_bZ.field_75098_d && !recipe.canCraft(message.player))
						{
							return;
						}
						if (!message.player.field_70170_p.field_72995_K)
						{
							// A copy of the recipe's output is given so the recipe's own template
							// stack is never handed out; it is dropped at the player's feet if the
							// inventory is full.
							if (!message.player.field_71071_by.func_70441_a(recipe.getCrafted().func_77946_l())) {
								message.player.func_70099_a(recipe.getCrafted().func_77946_l(), 0.0F);
							}
						}
						if (!message.player.field_71075_bZ.field_75098_d)
						{
							// Ingredients are taken one item at a time: a requirement of 3 iron
							// ingots makes three removal calls of count 1, each matching any
							// metadata.
							for (int i = 0; i < recipe.getRequirements().length; i++)
							{
								for (int j = 0; j < recipe.getRequirements()[i].field_77994_a; j++)
								{
									message.player.field_71071_by.func_174925_a(recipe.getRequirements()[i].func_77973_b(), -1, 1, null);
									// consumed milk buckets give the empty bucket back
									if (recipe.getRequirements()[i].func_77973_b() == Items.field_151117_aB)
									{
										ItemStack stack = new ItemStack(Items.field_151133_ar);
										if (!message.player.field_71071_by.func_70441_a(stack))
										{
											message.player.func_70099_a(stack, 0.0F);
										}
									}
								}
							}
						}
					}
				}
			}
			else if (message.id == 2)
			{
				message.player = player;
				if (message.player != null)
				{
					CTBPlayer wwp = CTBPlayer.get(message.player);
					// 99999 is a sentinel meaning "spawn at an attacker spawn point" rather than
					// an index into a control-point list.
					if (message.recID == 99999)
					{
						if (!CTBDataHandler.attackSpawns.isEmpty())
						{
	                		Random rand = new Random();
	                		// Picks one attacker spawn uniformly at random; the isEmpty check
	                		// above keeps nextInt from getting a zero bound.
	                		Position p = CTBDataHandler.attackSpawns.get(rand.nextInt(CTBDataHandler.attackSpawns.size()));
	                		message.player.func_70634_a(p.x, p.y, p.z);
						}
					}
					else
					{
						ArrayList<CTBBase> list = CTBDataHandler.classes.get(wwp.selClass).paratrooper?CTBServerTicker.getNextCP(wwp.side==1?2:1):CTBServerTicker.getFriendlyCP(wwp.side);
						CTBBase base = list.get(message.recID);
					}
				}
			}
			else if (message.id == 3)
			{
				EntityLivingBase mOv = null;
				message.player = player;
	        	for (int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c.length; i++)
	            {
	                // Searches every loaded world for the entity id; if more than one world
	                // matched, the last one found is used.
	                if (FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.recID) instanceof EntityLivingBase)
	                {
	                    mOv = (EntityLivingBase)FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.recID);
	                }
	            }
	        	// Healing needs a living target below 20 health and an ItemHeal held in the
	        	// sender's main hand; the item decides how much it restores.
	        	if (message.player != null && mOv != null && mOv.func_110143_aJ() < 20 && message.player.func_184614_ca() != ItemStack.field_190927_a && message.player.func_184614_ca().func_77973_b() instanceof ItemHeal)
	    		{
	    			if (mOv instanceof EntityPlayer)
	    			{
	    				((ItemHeal)message.player.func_184614_ca().func_77973_b()).affectPlayer((EntityPlayer)mOv);
	    			}
	    			else
	    			{
	    				((ItemHeal)message.player.func_184614_ca().func_77973_b()).affectLiving(mOv);
	    			}
	    			// XP is only awarded when this heal brings the target to 20 or more, e.g. 14
	    			// health healed to 20 earns "heal", healed only to 18 earns nothing.
	    			if (mOv.func_110143_aJ() >= 20)
	    			{
	    				ProgressionSystem.addXP(message.player, "heal");
	    			}
	    		}
			}
			else if (message.id == 4)
			{
				message.player = player;
                if (message.player != null)
                {
                	// recID is a numeric item id; an unknown id gives null and the branch does
                	// nothing.
                	Item item = Item.func_150899_d(message.recID);
                	if (item != null)
                	{
                		ItemStack stack = new ItemStack(item);
                		Random rand = new Random();
                		int stackSize = item.getItemStackLimit(stack);
                		ItemStack ammo = null;
                		// Every handed-out item comes as a full stack of its own stack limit.
                		stack.field_77994_a = stackSize;
                		// Guns are loaded and paired with ammo only in western mode or a "tdm"
                		// game; in other modes the bare gun is given.
                		if (item instanceof ItemGun && (CTBDataHandler.western || CTBDataHandler.gameType.equalsIgnoreCase("tdm")))
            			{
            				ItemGun gun = (ItemGun)stack.func_77973_b();
            				gun.createNBTData(stack);
            				// Loaded count is the last ammo type's maxAmmo when that is positive,
            				// otherwise the gun's own max; e.g. ammo types [clip 5, mag 30] load
            				// 30.
            				stack.func_77978_p().func_74768_a("ammo", (gun.ammo.length>0&&gun.ammo[gun.ammo.length-1].maxAmmo>0)?gun.ammo[gun.ammo.length-1].maxAmmo:gun.getMaxAmmo());
            				stack.func_77978_p().func_74768_a("ammoType", 0);
            				stack.func_77978_p().func_74757_a("bolted", true);
            				if (gun.ammo.length>0)
            				{
            					// In western mode the enfieldRev takes its second ammo type and
            					// all other guns their first; outside it gewehr43 and m1carbine
            					// take their first and all others their last.
            					if (CTBDataHandler.western)
                    			{
                    				if (gun == CTB.enfieldRev)
                    				{
                    					ammo = new ItemStack(gun.ammo[1]);
                    				}
                    				else
                    				{
                    					ammo = new ItemStack(gun.ammo[0]);
                    				}
                    			}
                    			else
                    			{
                    				if (gun == CTB.gewehr43||gun == CTB.m1carbine)
                            		{
                    					ammo = new ItemStack(gun.ammo[0]);
                            		}
                                	else
                                	{
                                		ammo = new ItemStack(gun.ammo[gun.ammo.length-1]);
                                	}
                    			}
                				// The spare ammo is a full stack of that ammo item.
                				ammo.field_77994_a = ammo.func_77976_d();
            				}
            			}
                		if (!message.player.field_71071_by.func_70441_a(stack)) {
                			message.player.func_70099_a(stack, 0.0F);
                		}
                		if (ammo != null)
                		{
                			// Spare ammo is only added if the inventory has room; unlike the gun
                			// it is not dropped on the ground.
                			message.player.field_71071_by.func_70441_a(ammo);
                		}
                	}
                }
			}
			else if (message.id == 5)
			{
			}
			else if (message.id == 6)
			{
				message.player = player;
				if (message.player != null)
				{
					// A fixed UUID marks the weight modifier so each packet replaces the previous
					// one instead of stacking.
					UUID stanceUUID = UUID.fromString("B6366B59-9566-4102-BC6F-2EE2A276D831");
					AttributeModifier remove = message.player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111127_a(stanceUUID);
		            if (remove != null)
		            {
		            	message.player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111124_b(remove);
		            }
		            // A weapon's weight only slows the player.
		            if (message.damage < 0)
		            {
			            // Operation 0 adds the amount to the movement-speed base; a value of -0.5
			            // becomes a -0.05 modifier, and the modifier is not saved with the player.
			            AttributeModifier modifier = new AttributeModifier(stanceUUID, "ww2weaponweight", message.damage/10f, 0).func_111168_a(false);
			            message.player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111121_a(modifier);
		            }
				}
			}
			else if (message.id == 7)
			{
				message.player = player;
				if (message.player != null)
				{
					CTBPlayer ctbPlayer = CTBPlayer.get(message.player);
					// Sets the player's spawn-protection counter to 80; its unit and countdown
					// live in CTBPlayer.
					ctbPlayer.spawnProtect = 80;
				}
			}
			else if (message.id == 8)
			{
				message.player = player;
				if (message.player != null)
				{
					CTBPlayer ctb = CTBPlayer.get(message.player);
					// Uses a UUID different from the weight modifier's, so the charge bonus and
					// weapon weight apply independently.
					UUID stanceUUID = UUID.fromString("B6366B59-9566-4112-BC6F-2AA2A276D831");
					AttributeModifier remove = message.player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111127_a(stanceUUID);
		            if (remove != null)
		            {
		            	message.player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111124_b(remove);
		            }
		            // Only zero versus non-zero matters here: any non-zero value turns the charge
		            // bonus on, zero just removes it.
		            if (message.damage != 0)
		            {
		            	// The bonus is a flat +0.04 movement speed when the player's side is named
		            	// "Japan" and +0.02 for every other side.
		            	AttributeModifier modifier = new AttributeModifier(stanceUUID,"ctbbayonetcharge",(double)(CTBDataHandler.getSide(ctb.side).equalsIgnoreCase("Japan")?0.04F:0.02F), 0).func_111168_a(false);
			            message.player.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111121_a(modifier);
		            }
				}
			}
			else if (message.id == 9)
			{
				message.player = player;
				if (message.player != null)
				{
					if (message.player.field_71071_by.func_70431_c(new ItemStack(CTB.parachute)))
					{
						// Only the first parachute slot is used; the return ends handling after
						// one parachute is triggered.
						for (int i = 0; i < message.player.field_71071_by.func_70302_i_(); i++)
						{
							ItemStack stack = message.player.field_71071_by.func_70301_a(i);
							if (stack != ItemStack.field_190927_a && stack.func_77973_b() == CTB.parachute)
							{
								// Runs the parachute item's right-click action as if it were used
								// from the main hand, whatever slot it sits in.
								stack.func_77973_b().func_77659_a(message.player.field_70170_p, message.player, EnumHand.MAIN_HAND);
								return;
							}
						}
					}
				}
			}
			else if (message.id == 10)
			{
				message.player = player;
				if (message.player != null)
				{
					ItemStack stack = message.player.func_184614_ca();
					if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun)
					{
						ItemGun gun = (ItemGun)stack.func_77973_b();
						// recID 0 empties the primary "ammo" count; any other value empties
						// "secAmmo".
						stack.func_77978_p().func_74768_a(message.recID==0?"ammo":"secAmmo", 0);
					}
				}
			}
			else if (message.id == 11)
			{
				message.player = player;
				EntityFallschirmjagerCrate crate = null;
	        	for (int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c.length; i++)
	            {
	                if (FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.recID) instanceof EntityFallschirmjagerCrate)
	                {
	                	crate = (EntityFallschirmjagerCrate)FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.recID);
	                }
	            }
				// Weapon category wanted from the crate: 0 rifle, 1 smg, 2 machine gun, 3
				// flamethrower, rocket or any non-gun item.
				int type = message.count;
				ItemStack firstSlot = message.player.field_71071_by.func_70301_a(0);
				// On an airborne-only side a player who already has a gun in slot 0 may only take
				// category 3 items, so slot 0 is not overwritten.
				if (firstSlot.func_77973_b() instanceof ItemGun && type!=3 && CTBDataHandler.airborneOnly(CTBPlayer.get(message.player).side))
				{
					return;
				}
				if (crate != null)
				{
					for (int i = 0; i < crate.func_70302_i_(); i++)
					{
						ItemStack stack = crate.func_70301_a(i);
						if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun)
						{
							ItemStack newStack = null;
							ItemGun gun = (ItemGun)(stack.func_77973_b());
							ItemGun.GunType gunType = ((ItemGun)(stack.func_77973_b())).gType;
							// Categories: 0 is rifles plus fp45 but never sturmgewehr, 1 is smgs
							// plus sturmgewehr, 2 is mg or lmg, 3 is flamethrower or rocket, and
							// other values match nothing.
							if (type == 0? ((gunType == ItemGun.GunType.rifle || gun == CTB.fp45) && stack.func_77973_b() != CTB.sturmgewehr):(type==1?(gunType == ItemGun.GunType.smg || stack.func_77973_b() == CTB.sturmgewehr):(type==2?(gunType==ItemGun.GunType.mg || gunType==ItemGun.GunType.lmg):(type==3?gunType==ItemGun.GunType.flamethrower||gunType==ItemGun.GunType.rocket:false))))
							{
								// The crate's stack is copied, so the crate keeps its weapon and
								// can hand out more.
								newStack = crate.func_70301_a(i).func_77946_l();
							}
							if (newStack != null && newStack != ItemStack.field_190927_a)
							{
								boolean specialFG = false;
								// An fp45 slot yields an fg42 instead, set to mode 1 and fed from
								// fgMag10 below.
								if (newStack.func_77973_b() == CTB.fp45)
								{
									newStack = new ItemStack(CTB.fg42);
									gun = (ItemGun)CTB.fg42;
									specialFG = true;
									gun.createNBTData(newStack);
									Random random = new Random();
									// nextInt(4) == 0 gives this fg42 a one-in-four chance of a
									// zf4 scope.
									if (random.nextInt(4) == 0)
									{
										newStack.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(CTB.zf4Scope).toString());
									}
								}
								else
								{
									gun.createNBTData(newStack);
									if (gun == CTB.fg42)
									{
										Random random = new Random();
										// An fg42 taken as itself has a one-in-seven chance of the
										// zfg42 scope.
										if (random.nextInt(7) == 0)
										{
											newStack.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(CTB.zfg42Scope).toString());
										}
									}
								}
								if (gun.ammo.length>0)
								{
									ItemAmmo ammo = null;
									gun.setAmmoType(newStack, 0);
									if (specialFG)
									{

										ammo = (ItemAmmo)CTB.fgMag10;
										newStack.func_77978_p().func_74768_a("mode", 1);
									}
									else
									{
										// The loop keeps overwriting, so the last non-bullet ammo
										// type wins; for ammo types [bullet, clip, mag] the gun is
										// set to type 2 and the mag is handed out.
										for (int a = 0; a < gun.ammo.length; a++)
										{
											if (gun.ammo[a].type != AmmoType.bullet)
											{
												gun.setAmmoType(newStack, a);
												ammo = gun.ammo[a];
											}
										}
									}
									if (ammo != null)
									{
										// Spare ammo count per type: 1 belt, 4 mags, 12 stripper
										// clips, 64 of anything else.
										int stackSize = 64;
										if (ammo.type == AmmoType.belt)
										{
											stackSize = 1;
										}
										else if (ammo.type == AmmoType.mag)
										{
											stackSize = 4;
										}
										else if (ammo.type == AmmoType.sclip)
										{
											stackSize = 12;
										}
										if (ammo.type != AmmoType.bullet)
										{
                                    		// The gun starts fully loaded: to the magazine's
                                    		// maxAmmo for non-bullet ammo, otherwise to the gun's
                                    		// own maximum.
                                    		gun.setAmmoCount(newStack, ammo.maxAmmo);
										}
										else
                                    	{
											gun.setAmmoCount(newStack, gun.getMaxAmmo());
                                    	}
										if (gun == CTB.kar98)
										{
											// A kar98 always comes with the karaBayo fitted in the
											// barrel slot.
											newStack.func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(CTB.karaBayo).toString());
										}
										// Spare ammo skips the hotbar so it does not take weapon
										// slots.
										InventoryHelper.addItemStackPastHotbar(new ItemStack(ammo, stackSize), message.player.field_71071_by);
									}
								}
								// Category 3 items join the inventory; every other category
								// overwrites slot 0, the primary weapon slot.
								if (type == 3)
								{
									message.player.field_71071_by.func_70441_a(newStack);
								}
								else
								{
									message.player.field_71071_by.func_70299_a(0, newStack);
								}
								// Only one weapon is given per request.
								break;
							}
						}
						else if (stack != ItemStack.field_190927_a && type == 3)
						{
							ItemStack newStack = crate.func_70301_a(i);
							message.player.field_71071_by.func_70441_a(newStack);
							break;
						}
					}
				}
			}
			else if (message.id == 1123)
			{
				message.player = player;
				TileFallschirmjagerCrate crate = null;
	        	// The crate is looked up as a tile entity at the sent block position instead of by
	        	// entity id.
	        	if (message.player.field_70170_p.func_175625_s(new BlockPos(message.x, message.y, message.z)) instanceof TileFallschirmjagerCrate)
	        	{
	        		crate = (TileFallschirmjagerCrate)message.player.field_70170_p.func_175625_s(new BlockPos(message.x, message.y, message.z));
	        	}
				int type = message.count;
				ItemStack firstSlot = message.player.field_71071_by.func_70301_a(0);
				if (firstSlot != null && firstSlot.func_77973_b() instanceof ItemGun && type!=3 &&  CTBDataHandler.airborneOnly(CTBPlayer.get(message.player).side))
				{
					return;
				}
				// getDistanceSq against the block centre must be at most 64, i.e. within 8 blocks;
				// a player 7.5 blocks away gives 56.25 and passes.
				if (crate != null && message.player.func_70092_e(message.x + 0.5D, message.y + 0.5D, message.z + 0.5D) <= 64.0D)
				{
					// Weapon choice, attachments and ammo follow the same rules as the
					// entity-crate branch above.
					for (int i = 0; i < crate.func_70302_i_(); i++)
					{
						ItemStack stack = crate.func_70301_a(i);
						if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun)
						{
							ItemStack newStack = null;
							ItemGun gun = (ItemGun)(stack.func_77973_b());
							ItemGun.GunType gunType = ((ItemGun)(stack.func_77973_b())).gType;
							if (type == 0? ((gunType == ItemGun.GunType.rifle || gun == CTB.fp45) && stack.func_77973_b() != CTB.sturmgewehr):(type==1?(gunType == ItemGun.GunType.smg || stack.func_77973_b() == CTB.sturmgewehr):(type==2?(gunType==ItemGun.GunType.mg || gunType==ItemGun.GunType.lmg):(type==3?gunType==ItemGun.GunType.flamethrower||gunType==ItemGun.GunType.rocket:false))))
							{
								newStack = crate.func_70301_a(i).func_77946_l();
							}
							if (newStack != null && newStack != ItemStack.field_190927_a)
							{
								boolean specialFG = false;
								if (newStack.func_77973_b() == CTB.fp45)
								{
									newStack = new ItemStack(CTB.fg42);
									gun = (ItemGun)CTB.fg42;
									specialFG = true;
									gun.createNBTData(newStack);
									Random random = new Random();
									if (random.nextInt(4) == 0)
									{
										newStack.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(CTB.zf4Scope).toString());
									}
								}
								else
								{
									gun.createNBTData(newStack);
									if (gun == CTB.fg42)
									{
										Random random = new Random();
										if (random.nextInt(7) == 0)
										{
											newStack.func_77978_p().func_74778_a("rsightAttach", Item.field_150901_e.func_177774_c(CTB.zfg42Scope).toString());
										}
									}
								}
								if (gun.ammo.length>0)
								{
									ItemAmmo ammo = null;
									gun.setAmmoType(newStack, 0);
									if (specialFG)
									{

										ammo = (ItemAmmo)CTB.fgMag10;
										newStack.func_77978_p().func_74768_a("mode", 1);
									}
									else
									{
										for (int a = 0; a < gun.ammo.length; a++)
										{
											if (gun.ammo[a].type != AmmoType.bullet)
											{
												gun.setAmmoType(newStack, a);
												ammo = gun.ammo[a];
											}
										}
									}
									if (ammo != null)
									{
										int stackSize = 64;
										if (ammo.type == AmmoType.belt)
										{
											stackSize = 1;
										}
										else if (ammo.type == AmmoType.mag)
										{
											stackSize = 4;
										}
										else if (ammo.type == AmmoType.sclip)
										{
											stackSize = 12;
										}
										if (ammo.type != AmmoType.bullet)
										{
                                    		gun.setAmmoCount(newStack, ammo.maxAmmo);
										}
										else
                                    	{
											gun.setAmmoCount(newStack, gun.getMaxAmmo());
                                    	}
										if (gun == CTB.kar98)
										{
											newStack.func_77978_p().func_74778_a("barrelAttach", Item.field_150901_e.func_177774_c(CTB.karaBayo).toString());
										}
										InventoryHelper.addItemStackPastHotbar(new ItemStack(ammo, stackSize), message.player.field_71071_by);
									}
								}
								if (type == 3)
								{
									message.player.field_71071_by.func_70441_a(newStack);
								}
								else
								{
									message.player.field_71071_by.func_70299_a(0, newStack);
								}
								break;
							}
						}
						else if (stack != ItemStack.field_190927_a && type == 3)
						{
							ItemStack newStack = crate.func_70301_a(i);
							message.player.field_71071_by.func_70441_a(newStack);
							break;
						}
					}
					// Marks the tile entity changed and broadcasts its update packet to every
					// player so clients see the new crate contents.
					crate.func_70296_d();
					if (message.player instanceof EntityPlayerMP)
					{
						Packet pkt = crate.func_189518_D_();
	                    if (pkt != null)
	                    {
	                    	FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_148540_a(pkt);
	                    }
					}
				}
			}
			else if (message.id == 12)
			{
				// Vehicle seats only exist when the vehicle add-on is installed, so the branch is
				// skipped otherwise.
				if (CTB.ctbvInstalled)
				{
					for (int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c.length; i++)
		            {
		                Entity e = FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.recID);
		                if (CTBVConnector.isSeat(e))
		                {
		                	// Makes the sender interact with the seat as a main-hand right-click,
		                	// which the seat's own code handles.
		                	e.func_184230_a(player, EnumHand.MAIN_HAND);
		                }
		            }
				}
			}
			else if (message.id == 13)
			{
				message.player = player;
				EntityPlayer p = null;
	        	for (int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c.length; i++)
	            {
	                if (FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.recID) instanceof EntityPlayer)
	                {
	                    p = (EntityPlayer)FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.recID);
	                }
	            }
	        	if (p != null)
	        	{
	        		CTBPlayer otherPlayer = CTBPlayer.get(p);
	        		// Only players whose class is Support or Paratrooper can receive ammo this
	        		// way, compared case-insensitively.
	        		if (otherPlayer.getClassName().equalsIgnoreCase("Support") || otherPlayer.getClassName().equalsIgnoreCase("Paratrooper"))
	        		{
	        			ItemStack stack = p.func_184614_ca();
	        			if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun)
	        			{
	        				ItemGun gun = (ItemGun)stack.func_77973_b();
	        				// Pistols and revolvers are excluded, as are guns with no ammo types.
	        				if (gun.ammo != null && gun.ammo.length>0 && (gun.gType != ItemGun.GunType.pistol&&gun.gType != ItemGun.GunType.revolver))
	        				{
	        					ItemAmmo ammo = null;
	        					// Uses the first of the receiver's gun ammo types that the sender
	        					// actually carries.
	        					for (int i = 0; i < gun.ammo.length; i++)
	        					{
	    							if (message.player.field_71071_by.func_70431_c(new ItemStack(gun.ammo[i])))
	    							{
	    								ammo = gun.ammo[i];
	    								break;
	    							}
	    						}
	    						if (ammo != null)
	    						{
	    							ItemStack ammoStack = new ItemStack(ammo);
	    							p.field_71071_by.func_70441_a(ammoStack);
	    							// One ammo item moves per request: one is added to the
	    							// receiver, then one is removed from the sender.
	    							message.player.field_71071_by.func_174925_a(ammo, -1, 1, null);
	    							message.player.func_145747_a(new TextComponentString(TextFormatting.ITALIC+"Gave a "+ammo.sName+" to "+p.func_70005_c_()));
	                        		p.func_145747_a(new TextComponentString(TextFormatting.ITALIC+message.player.func_70005_c_()+" gave you a "+ammo.sName));
	                        		// Handing over a belt earns "resupply_belt" XP; any other ammo
	                        		// type earns "resupply".
	                        		ProgressionSystem.addXP(message.player, ammo.type==AmmoType.belt?"resupply_belt":"resupply");
	    						}
	        				}
	        			}
	        		}
	        	}
			}
			else if (message.id == 14)
			{
				EntityLivingBase elb = null;
	        	for (int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c.length; i++)
	            {
	                if (FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.recID) instanceof EntityLivingBase)
	                {
	                	elb = (EntityLivingBase)FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.recID);
	                }
	            }
	        	if (elb != null)
	        	{
	        		// Makes the sender right-click the found living entity with the main hand.
	        		elb.func_184230_a(player, EnumHand.MAIN_HAND);
	        	}
			}
			else if (message.id == 15)
			{
				if (player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGun)
				{
					ItemGun gun = (ItemGun)player.func_184614_ca().func_77973_b();
					// Swaps between the welgun and welgun_folded items, replacing the held stack.
					Item newGun = gun==CTB.welgun?CTB.welgun_folded:CTB.welgun;
					ItemStack stack = new ItemStack(newGun);
					// The old stack's NBT is moved to the new item so ammo and attachment data
					// carry over the swap.
					stack.func_77982_d(player.func_184614_ca().func_77978_p());
					player.func_184611_a(EnumHand.MAIN_HAND, stack);
				}
			}
			else if (message.id == 16)
			{
				// Recording is refused while a game is running or when the sender is not in
				// creative mode.
				if (CTBDataHandler.hasGame())
				{
					player.func_145747_a(new TextComponentString("Can't record when there's a game running!"));
					return;
				}
				if (!player.field_71075_bZ.field_75098_d)
				{
					player.func_145747_a(new TextComponentString("Can only record in creative!"));
					return;
				}
				VideoTools.recordedPlayer = player;
				// recID 1 and 2 only set the recorded player; every other value toggles recording.
				switch (message.recID)
				{
				case 1:
					break;
				case 2:
					break;
				default:
					// The recorder is stopped before the flag flips, so starting again always
					// begins a fresh recording.
					VideoTools.stop();
					VideoTools.recording = !VideoTools.recording;
					if (!VideoTools.recording)
					{
						// Turning recording off advances the data index and resets the clip time,
						// so the next recording goes to a new slot.
						VideoTools.curPData++;
						VideoTools.vidTime = 0;
					}
					else
					{
						VideoTools.start(player.field_70170_p);
					}
					player.func_145747_a(new TextComponentString("Recording: "+VideoTools.recording));
					break;
				}
			}
		}
		
		/**
		 * Looks up the player by pid across all worlds and stores them in message.player; in a
		 * "tdm" game it then replaces all four armour slots with the side's uniform.
		 */
		public static void giveTDMLoadout(PacketMisc message)
		{
			for (int i = 0; i < FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c.length; i++)
	        {
	            if (FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.pid) instanceof EntityPlayer)
	            {
	                // If the id matches in more than one world the last one wins; if none matches,
	                // message.player is left as it was.
	                message.player = (EntityPlayer)FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c[i].func_73045_a(message.pid);
	            }
	        }
			if (message.player != null)
			{
				CTBPlayer wwp = CTBPlayer.get(message.player);
				if (isEmpty(message.player))
				{
				}
				if (CTBDataHandler.gameType.equalsIgnoreCase("tdm"))
				{
					// Side 1 gets the US uniform; every other side value gets the German one.
					if (wwp.side == 1)
					{
						message.player.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));  
						message.player.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usPants));  
						message.player.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirt));  
						message.player.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));  
					}
					else
					{
						message.player.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.germanBoots));  
						message.player.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.germanPants));  
						message.player.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.germanShirt));  
						message.player.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm)); 
					}
				}
			}
		}
		
		/**
		 * Returns true when every checked slot holds null or a stack with a null item.
		 */
		public static boolean isEmpty(EntityPlayer p)
		{
			// The last four slots of the inventory's size are not checked.
			for (int i = 0; i < p.field_71071_by.func_70302_i_()-4; i++)
			{
				if (p.field_71071_by.func_70301_a(i) == null || p.field_71071_by.func_70301_a(i).func_77973_b() == null)
				{
					continue;
				}
				else
				{
					return false;
				}
			}
			return true;
		}
		
		/**
		 * Gives a stack to message.player, which must already be set, loading a gun first, and
		 * returns false when stack2 is an attachment or bayonet that fits this gun.
		 */
		public static boolean giveItem(PacketMisc message, ItemStack stack, ItemStack stack2)
		{
			boolean seco = true;
			ItemStack ammo = null;
			if (stack.func_77973_b() instanceof ItemGun)
			{
				ItemGun gun = (ItemGun)stack.func_77973_b();
				gun.createNBTData(stack);
				// Loaded count follows the same rule as the item-grant branch: the last ammo
				// type's maxAmmo if positive, else the gun maximum.
				stack.func_77978_p().func_74768_a("ammo", (gun.ammo.length>0&&gun.ammo[gun.ammo.length-1].maxAmmo>0)?gun.ammo[gun.ammo.length-1].maxAmmo:gun.getMaxAmmo());
				stack.func_77978_p().func_74757_a("bolted", true);
				if (gun.ammo.length>0)
				{
					// "sAmmo" records which ammo index was chosen: western mode takes index 1 for
					// enfieldRev and 0 otherwise; other modes take 0 for gewehr43, svt40 and
					// m1carbine and the last index for the rest.
					if (CTBDataHandler.western)
        			{
        				if (gun == CTB.enfieldRev)
        				{
        					ammo = new ItemStack(gun.ammo[1]);
        					stack.func_77978_p().func_74768_a("sAmmo", 1);
        				}
        				else
        				{
        					ammo = new ItemStack(gun.ammo[0]);
        					stack.func_77978_p().func_74768_a("sAmmo", 0);
        				}
        			}
        			else
        			{
        				if (stack2 != null && (stack2.func_77973_b() instanceof ItemAttachment))
        				{
        					ItemAttachment ment = (ItemAttachment)stack2.func_77973_b();
        					// seco turns false only if stack2's item lists this gun as compatible.
        					if (stack != ItemStack.field_190927_a && Arrays.asList(ment.guns).contains(stack.func_77973_b()))
        					{
        						seco = false;
        					}
        				}
        				if (stack2 != null && (stack2.func_77973_b() instanceof ItemBayonet))
        				{
        					ItemBayonet ment = (ItemBayonet)stack2.func_77973_b();
        					if (stack != ItemStack.field_190927_a && Arrays.asList(ment.guns).contains(stack.func_77973_b()))
        					{
        						seco = false;
        					}
        				}
	        			if (gun == CTB.gewehr43||gun == CTB.svt40 || gun == CTB.m1carbine)
	                	{
	        				ammo = new ItemStack(gun.ammo[0]);
	        				stack.func_77978_p().func_74768_a("sAmmo", 0);
	                	}
	                	else
	                	{
	                		ammo = new ItemStack(gun.ammo[gun.ammo.length-1]);
	                		stack.func_77978_p().func_74768_a("sAmmo", gun.ammo.length-1);
	                	}
        			}
    				// Every gun with ammo types gets a full stack of the chosen ammo item.
    				ammo.field_77994_a = ammo.func_77976_d();
				}
				if (!message.player.field_71071_by.func_70441_a(stack))
				{
                    message.player.func_70099_a(stack, 0.0F);
                }
				// Rocket guns get an extra copy of the ammo stack here, in addition to the stack
				// added further down.
				if (ammo != null && gun.gType==ItemGun.GunType.rocket)
				{
					message.player.field_71071_by.func_70441_a(ammo.func_77946_l());
				}
			}
			else
			{
				if (!message.player.field_71071_by.func_70441_a(stack)) {
                    message.player.func_70099_a(stack, 0.0F);
                }
			}
			if (ammo != null)
			{
				// Ammo is added without a drop fallback, so it is lost if the inventory is full.
				message.player.field_71071_by.func_70441_a(ammo);
			}
			// True unless a compatible attachment or bayonet was passed in as stack2.
			return seco;
		}
		
	}

}
