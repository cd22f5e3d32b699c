package ctb.entity;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.entity.ai.EntityAIMoveHorseTowardsBase;
import ctb.gui.GuiPoseSoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.gamemodes.Position;
import ctb.items.ItemCTBArmor;
import ctb.items.ItemGun;
import ctb.items.ItemHeal;
import ctb.items.ItemMelee;
import ctb.loading.SoundLoader;
import ctb.packet.client.PacketMGClient;
import ctb.packet.client.PacketSoundClient;
import ctb.packet.client.PacketSyncStatueClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.UUID;
import net.minecraft.entity.Entity;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SPacketSoundEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

public class EntitySoldier extends EntityMob implements IEntityAdditionalSpawnData, IRangedAttackMob
{

    public boolean respawn = true;
    
    public int attackTime;
    public int showFlame;
    
    public boolean statueInvis = false;
    
    public boolean markedForRespawn = false;
    	    
    public boolean isStatue;

    public boolean isActor;
    
    public int crouchRot;
    
    public int crouchTime = 0;
    public int prevStance = 0;
    
    public boolean charging = false;
    
    public UUID matchId;
    
    public int offTime = 0;

    public boolean mgGunner = false;
        
    public EntityMachineGun mg = null;
    
    public boolean parachute = false;
        
    public boolean horsey = false;
            

    private void respawn()
    {
        // Gunners are never respawned. They are removed instead once their mg is gone.
        if(mgGunner)
            return;

        EntitySoldier soldier = new EntitySoldier(field_70170_p);
        soldier.setSide(this.getSide());
        if(tryToSpawn(soldier)) 
        {
            if(CTBDataHandler.gameType.equalsIgnoreCase("ArmsRace")) 
            {
            	soldier.setArmsLevel(this.getArmsLevel());
            	if(soldier.getArmsLevel() > 0)
            	{
            		soldier.setArmsLevel(this.getArmsLevel());
            	}
                soldier.setArmsRaceWeapon();
            }
            
            soldier.setSkin(getSkin());

            // 160 ticks of waiting, during which the new soldier has zero size.
            soldier.setSpawnTimer(160);
            
            soldier.setKills(getKills());
            soldier.matchId = matchId;
            
            // This counts the air blocks in the 25 positions below the spawn point. More than 20
            // means the soldier drops 20 blocks, except on the remagen map.
            int air = 0;
            for(int i = 0; i < 25; i++)
            {
            	if(field_70170_p.func_175623_d(new BlockPos((int)soldier.field_70165_t, (int)soldier.field_70163_u - i, (int)soldier.field_70161_v)))
        			air++;	
            }
            if(air > 20 
            && !CTBDataHandler.mapName.equalsIgnoreCase("remagen"))
            	soldier.func_70107_b(soldier.field_70165_t, soldier.field_70163_u - 20, soldier.field_70161_v);
            
            soldier.setName(this.func_70005_c_());
            soldier.func_96094_a(this.func_70005_c_());
            soldier.func_180482_a(field_70170_p.func_175649_E(new BlockPos(soldier)), (IEntityLivingData)null);
            
            // Zombie modes return here, so these respawns never reach the server spawn queue and
            // never get a parachute or a horse.
            if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") 
            || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) 
            {
                soldier.setSide(3);
                soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.knifeBoot));
                
                return;
            }
                        
            if(!field_70170_p.field_72995_K)
            {
            	// The same air test decides the parachute, so a soldier is only given one after it
            	// has been dropped the 20 blocks above.
            	if(air > 20 && !CTBDataHandler.mapName.equalsIgnoreCase("remagen"))
            		soldier.parachute = true;
            	
            	if(CTBDataHandler.mapName.equalsIgnoreCase("Krojanty") && CTBDataHandler.getSide(getSide()).equalsIgnoreCase("Poland"))
            		soldier.horsey = true;
            	
            	CTBServerTicker.addBotToSpawnQueue(soldier);
            }
        }
    }
    
    @Override
    public void func_70636_d() 
    {
        if(showFlame > 0)
            showFlame--;
        
        // Statues, actors and ragdolls do nothing beyond the flame countdown.
        if(isStatue || isActor || isRagdoll()) 
        {
            return;
        }
        if(attackTime > 0)
            attackTime--;
        
        if(!field_70170_p.field_72995_K && mgGunner)
        {
        	// A gunner with no mg is removed after 40 ticks. This leaves time for the mg link to
        	// be set.
        	if(mg == null && field_70173_aa > 40)
        		func_70106_y();
        }
                
        ItemStack heldItem = this.func_184614_ca();
        // The gun stack is tagged with this entity's id and retagged whenever the id differs, for
        // example after the stack is handed over from a player.
        if(heldItem.func_77973_b() instanceof ItemGun && !(heldItem.func_77978_p().func_74762_e("entityid") == this.func_145782_y())) 
            heldItem.func_77978_p().func_74768_a("entityid", this.func_145782_y());
          
        // A soldier marked for respawn gets a 1 in 200 chance each tick of taking 2000 damage, in
        // case the first hit did not kill it.
        if(markedForRespawn && field_70146_Z.nextInt(200) == 0)
        	func_70097_a(DamageSource.field_76377_j, 2000);
        
        // In zombie modes the soldier heals 0.02 a tick, which is 1 health every 50 ticks.
        if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") ||
                CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) 
            func_70691_i(0.02f);
        
        // In a game, after 60 ticks, a soldier with nothing in its hand or on its head is marked
        // and hit once. The marked flag stops the hit from repeating.
        if(CTBDataHandler.hasGame() && field_70173_aa > 60 && this.func_184614_ca() == null && this.func_184582_a(EntityEquipmentSlot.HEAD) == null)
        {
        	if(!markedForRespawn)
        	{
        		markedForRespawn = true;
        		func_70097_a(DamageSource.field_76377_j, 2000);
        	}
        }
        
        if(getSpawnTimer() > 0)
        {
        	setSpawnTimer(getSpawnTimer() - 1);
        	// This is true on the tick the timer drops to 1 and again when it drops to 0, so the
        	// call runs on both ticks.
        	if(getSpawnTimer() <= 1)
        	{
        		func_180482_a(field_70170_p.func_175649_E(new BlockPos(this)), (IEntityLivingData)null);
        	}
        }
        
        // The rest of the tick runs only once the spawn timer is at 2 or less. Before that, the
        // else branch keeps the size at 0 by 0.
        if(getSpawnTimer() <= 2)
        {
        	// A height of 0 means the entity was waiting to spawn. It is lifted one block and
        	// given the standing size before anything else runs.
        	if(field_70131_O <= 0.0F)
        	{
        		field_70163_u++;
                func_70105_a(0.6F, 1.8F);
        	}
        	
        	if(charging && !field_70170_p.field_72995_K)
        	{
        		if(func_70638_az() == null && CTBDataHandler.hasGame())
        		{
            		if(this.func_70661_as().func_75500_f())
            			this.func_70661_as().func_75492_a(getX(), getY(), getZ(), 2);
            		      		
            		// While charging with no target, every other tick within 10 of the point, it
            		// plays a machine gun sound. Side 2 uses m1919a4 and every other side uses
            		// mg42.
            		if(this.func_70011_f(getX(), getY(), getZ()) < 10 && this.field_70173_aa % 2 == 0)
            		{
            			String baseName = getSide() == 2 ? "m1919a4" : "mg42";
                		String sName = "ctb:" + baseName + "Fire";
                		PacketSoundClient psc = new PacketSoundClient(sName, null);
                		psc.x = field_70165_t;
                		psc.y = field_70163_u;
                		psc.z = field_70161_v;
                		psc.gunSound = true;
                		
                		CTB.ctbChannel.sendToAll(psc);
                		
                		// The range passed below is 16 times the volume, so 96 blocks.
                		int volume = 6;
               		            		    
                		FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_148543_a(
               		    	null, 
               		    	(int)(field_70165_t), (int)(field_70163_u), (int)(field_70161_v), 
               		    	16 * volume, 
               		    	FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_().field_73011_w.getDimension(), 
               		    	new SPacketSoundEffect(SoundLoader.getSoundEvent(sName), SoundCategory.PLAYERS, (int)(field_70165_t), (int)(field_70163_u), (int)(field_70161_v), volume, 1.0F));
                		
                		// A 1 in 5 chance of 12 damage on every other tick averages one hit every
                		// 10 ticks while the soldier is near the point.
                		if(field_70146_Z.nextInt(5) == 0)
                        {
                        	func_70097_a(DamageSource.field_76377_j, 12);
                        	field_70172_ad = 0;
                        }
            		}
        		}
        	}
        	
        	// A dead target is dropped so it is not pursued.
        	if(func_70638_az() != null && func_70638_az().field_70128_L)
        		func_70624_b(null);
        	        	
            if(!field_70170_p.field_72995_K && getStance() > 0)
            {
            	this.func_70661_as().func_75499_g();
            	// The decrement happens after the test, so a crouchTime of 3 holds the stance for
            	// three ticks and clears it on the fourth. crouchTime keeps going negative after
            	// that.
            	if(crouchTime-- <= 0)
            		setStance(0);
            }

            if(getStance() == 1)
            {
            	if(field_70131_O != 1.5F)
            		func_70105_a(0.6F, 1.5F);
            }
            else if(getStance() == 2)
            {
            	if(field_70131_O != 0.6F)
            		func_70105_a(0.6F, 0.6F);
            }
            else
            {
            	if(field_70131_O != 1.8F)
            		func_70105_a(0.6F, 1.8F);
            }
            
            //Restore MC attributes
            IAttributeInstance followRange = this.func_110148_a(SharedMonsterAttributes.field_111265_b);
            IAttributeInstance movementSpeed = this.func_110148_a(SharedMonsterAttributes.field_111263_d);
            
            // If follow range has fallen below 40, every modifier on it is removed, not only the
            // one that lowered it.
            if (followRange.func_111126_e() < 40.0D)
            {
               Collection collection = followRange.func_111122_c();
               if (collection != null)
               {
                  // The modifiers are copied first because removing them while walking the live
                  // collection would change it mid-iteration.
                  ArrayList arraylist = new ArrayList<>(collection);
                  Iterator iterator = arraylist.iterator();

                  while (iterator.hasNext())
                  {
                     AttributeModifier attributemodifier = (AttributeModifier)iterator.next();
                     followRange.func_111124_b(attributemodifier);
                  }
               }
            }
            // Same rule for movement speed, with a threshold of 0.25.
            if (movementSpeed.func_111126_e() < 0.25D)
            {
            	Collection collection = movementSpeed.func_111122_c();
                if (collection != null)
                {
                    ArrayList arraylist = new ArrayList<>(collection);
                    Iterator iterator = arraylist.iterator();

                    while (iterator.hasNext())
                    {
                        AttributeModifier attributemodifier = (AttributeModifier)iterator.next();
                        movementSpeed.func_111124_b(attributemodifier);
                    }
                }
            }
                                                
            // Entering stance 1 sets crouchRot to 70, which then falls by 23 a tick: 70, 47, 24,
            // 1, 0. Leaving stance 1 sets -70, which rises by 18 a tick: -70, -52, -34, -16, 0.
            // The decay runs before the reset, so a new swing shows at full size on the tick it
            // starts.
            if(crouchRot > 0)
            {
            	crouchRot -= 23;
            	if(crouchRot < 0)
            		crouchRot = 0;
            }
            if(crouchRot < 0)
            {
            	crouchRot += 18;
            	if(crouchRot > 0)
            		crouchRot = 0;
            }
            if(prevStance != getStance() && getStance() == 1)
            	crouchRot = 70;
            if(prevStance != getStance() && getStance() != 1 && prevStance == 1)
            	crouchRot = -70;
            
            // This has to stay after both comparisons above, or a stance change would never be
            // seen.
            prevStance = getStance();
            
            super.func_70636_d();
            
            if(offTime > 0)
            	offTime--;
                        
            ItemStack par1ItemStack = this.func_184614_ca();
                        
            if(par1ItemStack != ItemStack.field_190927_a && par1ItemStack.func_77973_b() instanceof ItemGun)
            {
                GunHelper.updateGun(this, par1ItemStack);
            }
            
            if(mg != null && mg.gunStack != ItemStack.field_190927_a)
            {
                // The soldier crouches at the gun only when its y equals the gun's blockY.
                if(field_70163_u == mg.blockY)
                	setStance(1);
                                
                GunHelper.updateGun(this, mg.gunStack);
            }
            
            // This fires only when field_70725_aQ is exactly 1, so respawn runs once. Charging
            // soldiers and those with respawn off are skipped.
            if(this.field_70725_aQ == 1 
            && CTBDataHandler.hasGame()
            && respawn
            && !charging
            )
            {
            	if(((CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))) && !field_70170_p.field_72995_K) 
                    CTBServerTicker.sendMessage(TextFormatting.RED + "The zombies got " + EntitySoldier.this.func_70005_c_());
                respawn();
            }
            
            if(func_184187_bx() != null && func_184187_bx() instanceof EntityHorse)
            {
            	EntityHorse horse = (EntityHorse)func_184187_bx();
            	
            	// Replace the horse's own AI with a run towards the base
            	if(!field_70170_p.field_72995_K && horse.field_70714_bg.field_75782_a.size() > 1)
            	{
            		// The tasks are copied to an array before removal so the list is not changed
            		// while it is being read.
            		EntityAITasks.EntityAITaskEntry[] taskEntries = horse.field_70714_bg.field_75782_a.toArray(new EntityAITasks.EntityAITaskEntry[] {});
            		for(int i = 0; i < taskEntries.length; i++)
            		{
            			horse.field_70714_bg.func_85156_a(taskEntries[i].field_75733_a);
            		}
            		horse.field_70714_bg.func_75776_a(0, new EntityAIMoveHorseTowardsBase(horse, 2.3F));
            		horse.func_70661_as().func_75499_g();
            	}
            }
        }
        else
        {
            if(field_70131_O != 0) 
                func_70105_a(0, 0);
        }
    }
    
    /**
     * The sound goes only to clients within distance of p in p's dimension.
     */
    public void playSound(WorldServer world, Entity p, String name, float volume, float pitch, float distance)
	{
		PacketSoundClient sound = new PacketSoundClient(name, null);
		sound.gunSound = true;
		sound.x = p.field_70165_t;
		sound.y = p.field_70163_u;
		sound.z = p.field_70161_v;
		CTB.ctbChannel.sendToAllAround(sound, new NetworkRegistry.TargetPoint(p.field_71093_bK, p.field_70165_t, p.field_70163_u, p.field_70161_v, distance));
	}
    
    /**
     * The target counts as the same when it lies within 3 of getX, getY, getZ.
     */
    public boolean pathSame(double x, double y, double z)
    {
    	Position pos = new Position(getX(), getY(), getZ());
    	Position pos2 = new Position(x, y, z);
    	
    	double dist = CTBDataHandler.distBetween(pos, pos2);
    	
    	return dist < 3;
    }
      
    @Override
    protected boolean func_184645_a(EntityPlayer par1EntityPlayer, EnumHand hand)
    {
    	// With an mg linked, every other branch is skipped and the interaction mounts the gun on
    	// the server.
    	if(mg == null)
    	{
    		if(!par1EntityPlayer.field_71075_bZ.field_75098_d || CTBDataHandler.hasGame())
    		{
    			if(!CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")
    					&& !CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))
    				return super.func_184645_a(par1EntityPlayer, hand);
    			
    			// In zombie modes the interaction always returns true. Heal items work only below
    			// 20 health, and guns or melee weapons are moved from the player to the soldier.
    			if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a)
    			{
    				if(!(par1EntityPlayer.func_184614_ca().func_77973_b() instanceof ItemGun) && !(par1EntityPlayer.func_184614_ca().func_77973_b() instanceof ItemMelee))
    				{
    					if(par1EntityPlayer.func_184614_ca().func_77973_b() instanceof ItemHeal && func_110143_aJ() < 20.0F && !field_70170_p.field_72995_K)
    					{
    						((ItemHeal)par1EntityPlayer.func_184614_ca().func_77973_b()).affectLiving(this);
    						par1EntityPlayer.func_145747_a(new TextComponentString(TextFormatting.AQUA + func_70005_c_() + " was healed to " + func_110143_aJ()));
    					}
    				}
    				else
    				{
    					// Hand the player's weapon to the soldier, dropping the one it held
    					if(func_184614_ca() != ItemStack.field_190927_a && !field_70170_p.field_72995_K)
    						func_145779_a(func_184614_ca().func_77973_b(), 1);
    					
    					func_184611_a(EnumHand.MAIN_HAND, par1EntityPlayer.func_184614_ca());
    					par1EntityPlayer.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
    				}
    			}
    			return true;
    		}
    		
	    	if(par1EntityPlayer.field_71075_bZ.field_75098_d && !CTBDataHandler.hasGame())
	    	{
	    		if(field_70173_aa > 20
	    		)
	    		{
	    			if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par1EntityPlayer.func_184614_ca().func_77973_b() instanceof ItemCTBArmor)
	    			{
	    				ItemCTBArmor armor = (ItemCTBArmor)par1EntityPlayer.func_184614_ca().func_77973_b();
	    				int type = armor.field_77881_a.func_188454_b();
	    				// Worked mapping: type 3 goes to HEAD, 2 to CHEST, 0 to FEET, and any
	    				// other value to LEGS. A copy is stored, so the player keeps the item.
	    				this.func_184201_a(type == 3 ? EntityEquipmentSlot.HEAD : type == 2 ? EntityEquipmentSlot.CHEST : type == 0 ? EntityEquipmentSlot.FEET : EntityEquipmentSlot.LEGS, par1EntityPlayer.func_184614_ca().func_77946_l());  
	    				return true;
	    			}
	    			
	    			if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par1EntityPlayer.func_184614_ca().func_77973_b() == Items.field_151078_bh)
		        	{
		        		setSide(3);
		        		this.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
		        		setSkin(1 + field_70146_Z.nextInt(10));
		        	}
		        	else if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par1EntityPlayer.func_184614_ca().func_77973_b() == Items.field_151074_bl)
		        	{
		        		// This gives the soldier a copy of the stack at index 0 of the player's
		        		// field_71071_by, not the stack held in the hand.
		        		this.func_184611_a(EnumHand.MAIN_HAND, par1EntityPlayer.field_71071_by.func_70301_a(0).func_77946_l());
		        	}
		        	else if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par1EntityPlayer.func_184614_ca().func_77973_b() == Items.field_151069_bo && isStatue)
		        	{
		        		statueInvis = !statueInvis;
		        		CTB.ctbChannel.sendToAll(new PacketSyncStatueClient(this, 0));
		        	}
		        	else if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && par1EntityPlayer.func_184614_ca().func_77973_b() == Items.field_151100_aR)
		        	{
		        		boolean japan = false;
		        		
		        		if(this.func_184582_a(EntityEquipmentSlot.HEAD) != null &&
		        				(this.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.jaHelm
		        				|| this.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.jaCap
		        				|| this.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.jaCapWW1
		        				|| this.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.kenpHelm
		        				|| this.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.fedoraJa
		        				|| this.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.jaPilotCap))
		        		{
		        			japan = true;
		        		}
		        		
		        		// The skin cycles from 1 to 10 when one of the listed head items is worn,
		        		// and from 1 to 30 otherwise. The last value, or anything above it, wraps
		        		// to 1.
		        		if((getSkin() < (japan ? 10 : 30)))
		        			setSkin(getSkin() + 1);
		        		else
		        			setSkin(1);
		        	}
		        	else if(par1EntityPlayer.func_184614_ca() != ItemStack.field_190927_a && (par1EntityPlayer.func_184614_ca().func_77973_b() instanceof ItemGun || par1EntityPlayer.func_184614_ca().func_77973_b() instanceof ItemMelee))
		        	{
		        		this.func_184611_a(EnumHand.MAIN_HAND, par1EntityPlayer.func_184614_ca().func_77946_l());
		        	}
		        	else
		        	{
		        		// Any other held item turns the soldier into a statue, which is synced to
		        		// all clients. On the client, es is set before GUI 22 opens so the GUI has
		        		// this soldier.
		        		isStatue = true;
		        		CTB.ctbChannel.sendToAll(new PacketSyncStatueClient(this, 0));
		        		
		        		if(field_70170_p.field_72995_K)
		        			GuiPoseSoldier.es = this;
		        	
			        	par1EntityPlayer.openGui(CTB.instance, 22, field_70170_p, 0, 0, 0);
		        	}
	    			return true;	
	    		}
	    	}
    	}
    	
    	if(!field_70170_p.field_72995_K && mg != null)
    	{
    		CTB.ctbChannel.sendToAll(new PacketMGClient(this, 0, false, mg));
    		
    		mg.mountGun(this, false);
    	}
    	return true;
    }

}
