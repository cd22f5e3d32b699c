/*
 * Client-side player rendering hooks. The constructor uses reflection to put one
 * RenderPlayerCustom into the render manager for both skin types, and it replaces the final static
 * options background texture. onRenderPlayerPre and onRenderPlayerPost pair a GL matrix push and
 * pop for players and set the global name tag ranges. onEntityRender cancels rendering in some
 * cases and creates each player's model array. doAnim decays and triggers stance and equip
 * rotations stored on CTBPlayer, but only once that model array exists.
 */
package ctb.renders;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.CTBVConnector;
import ctb.items.ItemCTBArmor;
import ctb.items.ItemGun;
import ctb.models.ModelCTBPlayer;

import ctb_vehicles.common.entity.EntitySeat;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

import org.lwjgl.opengl.GL11;

public class CTBRenderPlayer {
		
    public static ModelBiped armMod;
    float prevRotationYaw;

    public CTBRenderPlayer(){
    	try {
    		Field playerField = ReflectionHelper.findField(RenderManager.class, "playerRenderer", "field_178637_m");
	    	Field skinMapField = ReflectionHelper.findField(RenderManager.class, "skinMap", "field_178636_l");
    		// One renderer instance serves both default and slim skins, so they share its model,
    		// which armMod keeps for static use.
    		RenderPlayerCustom customRendererPlayer = new RenderPlayerCustom(Minecraft.func_71410_x().field_175616_W);
    		playerField.set(Minecraft.func_71410_x().field_175616_W, customRendererPlayer);
    		@SuppressWarnings("unchecked")
    		Map<String, RenderPlayer> skinMap = (Map<String, RenderPlayer>)skinMapField.get(Minecraft.func_71410_x().field_175616_W);
    		skinMap.put("default", customRendererPlayer);
    		skinMap.put("slim", customRendererPlayer);
    		// The map returned by the field is changed in place, so writing it back stores the
    		// same map object.
    		skinMapField.set(Minecraft.func_71410_x().field_175616_W, skinMap);
    		
    		armMod = customRendererPlayer.func_177087_b();
    		
    		Field optionsBackground = ReflectionHelper.findField(Gui.class, "OPTIONS_BACKGROUND", "field_110325_k");
    		setFinalStatic(optionsBackground, new ResourceLocation("ctb:textures/gui/options_background.png"));
		} 
    	catch (Exception e){
    		e.printStackTrace();
    	}
    }
    /**
     * Clears FINAL in the Field's own modifiers and then sets the value; set(null, ...) needs a
     * static field. Failures go up to the constructor's catch, which prints them.
     */
    private static void setFinalStatic(Field field, Object newValue)
            throws Exception {
        field.setAccessible(true);

        // remove final modifier from field
        Field modifiersField = Field.class.getDeclaredField("modifiers");
        modifiersField.setAccessible(true);
        // Example: private static final becomes private static.
        modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);

        field.set(null, newValue);
    }
    	
    @SubscribeEvent
    public void onRenderPlayerPre(RenderLivingEvent.Pre event){
    	if(event.getEntity() instanceof EntityPlayer){
   
    	    EntityPlayer entityPlayer = (EntityPlayer) event.getEntity();
 		    
    	    CTBPlayer p = CTBPlayer.get(entityPlayer);
		    
    	    if (entityPlayer.func_184187_bx() instanceof EntitySeat){
    	    	EntitySeat seat = (EntitySeat) entityPlayer.func_184187_bx();
    	    	// When the player rides an EntitySeat with a parent vehicle, both yaw fields
    	    	// become seat.internalYaw+90.
    	    	if (seat.getParentVehicle() != null)
    	    		entityPlayer.field_70760_ar=entityPlayer.field_70761_aq = seat.internalYaw+90;
    	    }
    	    
    	    // NAME_TAG_RANGE is a static on RenderLiving, so each value set here holds for
    	    // everything rendered after it until it is set again. Ranges are 64 and 32 only with
    	    // nametags on, no game running and the player not in a CTBV seat; otherwise they are
    	    // 0.
    	    if(CTBDataHandler.nametags && (!CTBDataHandler.hasGame()) && (!CTB.ctbvInstalled || !CTBVConnector.inSeat(entityPlayer))){
    	    	RenderLiving.NAME_TAG_RANGE = 64f;
    			RenderLiving.NAME_TAG_RANGE_SNEAK = 32f;
    	    } else {
    	    	RenderLiving.NAME_TAG_RANGE = 0f;
    			RenderLiving.NAME_TAG_RANGE_SNEAK = 0f;
    	    }
    	    
		    // The push happens only for players, and Post pops only for players, which keeps the
		    // GL matrix stack balanced as long as each Pre is followed by its Post.
		    GL11.glPushMatrix();
		    
		    if(p.getStance()==1 || p.getStance()==2){
		    }
    	}
		    // Outside the player check, so any RenderBiped entity gets field_78807_k set to true
		    // exactly when its head slot holds an ItemCTBArmor.
		    if(event.getRenderer() instanceof RenderBiped){
    			 
    			EntityLivingBase elb = event.getEntity();
    	    	RenderBiped rb = (RenderBiped) event.getRenderer();
    	    	
    	    	((ModelBiped)rb.func_177087_b()).field_178720_f.field_78807_k = elb.func_184582_a(EntityEquipmentSlot.HEAD) != null && elb.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() instanceof ItemCTBArmor;
		    }
    }
    
    @SubscribeEvent
    public void onRenderPlayerPost(RenderLivingEvent.Post event){
    	if(event.getEntity() instanceof EntityPlayer){
	    	// This check lacks Pre's seat condition, so after a seated player is rendered the
	    	// ranges go back to 64 and 32 when nametags are on and no game is running.
	    	if(CTBDataHandler.nametags && (!CTBDataHandler.hasGame())){
		    	RenderLiving.NAME_TAG_RANGE = 64f;
				RenderLiving.NAME_TAG_RANGE_SNEAK = 32f;
		    } else {
		    	RenderLiving.NAME_TAG_RANGE = 0f;
				RenderLiving.NAME_TAG_RANGE_SNEAK = 0f;
		    }
		    
		    EntityPlayer entityPlayer = (EntityPlayer) event.getEntity();
		    
		    CTBPlayer p = CTBPlayer.get(entityPlayer);
		    
		    if(p.getStance()==1 || p.getStance()==2){
		    }
	    	GL11.glPopMatrix();
    	}
    }

    @SuppressWarnings("unchecked")
	@SubscribeEvent
	public void onEntityRender(RenderPlayerEvent.Pre event) throws IllegalArgumentException, IllegalAccessException, NullPointerException {

       EntityPlayer player = event.getEntityPlayer();
 	   RenderPlayer renderer = event.getRenderer();

 	   // Cancels for the local field_71439_g when field_74320_O is 0 and func_175606_aa is another
 	   // entity. Cancelling does not return, so the lines below still run.
 	   if(player==Minecraft.func_71410_x().field_71439_g && ((Minecraft.func_71410_x().field_71474_y.field_74320_O==0)&&Minecraft.func_71410_x().func_175606_aa()!=event.getEntity())){
 		 	event.setCanceled(true);
 	   }
 	   if(player!=Minecraft.func_71410_x().field_71439_g && CTBPlayer.get(player).respawning){
 		 	event.setCanceled(true);
 	   }
 	   
 	 if(CTB.ctbvInstalled && CTBVConnector.inInvisibleSeat(player)){
 		 event.setCanceled(true);
 	 }

 	   
 	   if(models.get(player)==null || models.get(player).length<=0){
 		  // Three models are built with no argument, 1f and 0.5f on a player's first render and
 		  // are kept for that player object afterwards.
 		  models.put(player, new ModelCTBPlayer[] {new ModelCTBPlayer(), new ModelCTBPlayer(1f), new ModelCTBPlayer(0.5f)});
 	   }
        
        ((ModelBiped)renderer.func_177087_b()).field_178720_f.field_78807_k = player.func_184582_a(EntityEquipmentSlot.HEAD) != null && player.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() instanceof ItemCTBArmor;
        
	}


	/**
	 * Keyed by player object; doAnim does nothing for a player without an entry.
	 */
	public static HashMap<EntityPlayer, ModelCTBPlayer[]> models = new HashMap<EntityPlayer, ModelCTBPlayer[]>();
	public static float ticks = 0;

	public static void doAnim(EntityPlayer player) {

		if (models.get(player)==null || models.get(player).length<=0) {
			return;
		}

		 CTBPlayer data = CTBPlayer.get(player);
		 
		 float proneRot = data.proneRot;
		 float crouchRot = data.crouchRot;
		 
		// Each call moves proneRot toward 0, by 25 when positive and 20 when negative, clamped at
		// 0; crouchRot uses 23 and 18. Example: proneRot 90 goes 65, 40, 15, 0 over four calls.
		if(proneRot>0){
			proneRot-=25;
			if(proneRot<0){
				proneRot=0;
			}
		}
		if(proneRot<0){
			proneRot+=20;
			if(proneRot>0){
				proneRot=0;
			}
		}
		 
		
		if(crouchRot>0){
			crouchRot-=23;
			if(crouchRot<0){
				crouchRot=0;
			}
		}
		if(crouchRot<0){
			crouchRot+=18;
			if(crouchRot>0){
				crouchRot=0;
			}
		}
        
        // These run after the decay, so a new start value is stored undiminished this call.
        // Entering stance 2 sets 90 and leaving it sets -90; stance 1 uses 70 and -70. prevStance
        // is updated at the end, so each change fires once.
        if (data.prevStance != data.getStance() && data.getStance() == 2){
        	proneRot=90;
 	   }
        if (data.prevStance != data.getStance() && data.getStance() != 2 && data.prevStance == 2) {
        	proneRot=-90;
        }
        
        if (data.prevStance != data.getStance() && data.getStance() == 1){
        	crouchRot=70;
 	   }
        if (data.prevStance != data.getStance() && data.getStance() != 1 && data.prevStance == 1) {
        	crouchRot=-70;
        }
 	   
 	   float eq = data.eqRot;
 	   
 	   Item heldItem = null;
 	        
 	   // Compares against ItemStack.field_190927_a by reference, so only that exact stack leaves
 	   // heldItem null.
 	   if(player.func_184614_ca()!=ItemStack.field_190927_a)
 		   heldItem = player.func_184614_ca().func_77973_b();
 	   
 	   if(eq>0){
 			eq-=20;
 			if(eq<0){
 				eq=0;
 			}
 		}
 		if(eq<0){
 			eq+=20;
 			if(eq>0){
 				eq=0;
 			}
 		}
 	   
 	   // A new equip swing starts only once eq has decayed to 0 and the held item changed: 90 when
 	   // switching to an ItemGun, -90 when switching from one to something else, else 0. prevItem
 	   // is updated either way, so a change made mid-swing is never reacted to. Example: 90 goes
 	   // 70, 50, 30, 10, 0.
 	   if(eq==0 && data.prevItem != heldItem){
 		   if(heldItem instanceof ItemGun){
 			   eq = 90;
 		   } else {
 			  eq = data.prevItem instanceof ItemGun ? -90 : 0;
 		   }
 	   }
 	   
 	   // All values are written back to CTBPlayer and carry over between calls, so how often
 	   // doAnim is called sets the animation speed.
 	   data.eqRot = eq;
 	   data.prevItem = heldItem;
 	   data.prevStance = data.getStance();
 	   data.proneRot = proneRot;
 	   data.crouchRot = crouchRot;
	    	
	}
	
}
