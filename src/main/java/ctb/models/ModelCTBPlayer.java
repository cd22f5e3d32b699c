/*
 * Poses and draws a player model using stance, weapon, recoil, skin and parachute state read from
 * the CTBPlayer attached to each player. render picks and binds a skin texture, then calls
 * func_78087_a for the base limb swing, head and seat pose. It then overwrites arm, leg and body
 * angles from the CTBPlayer fields and draws the parts, and can draw a parachute with its strings.
 * Each leg is split into an upper renderer with a bipedRL2 or bipedLL2 child, so a knee can bend.
 * All pose values sit on this one model instance and are rewritten on every call. The main and
 * zombie flags are flipped around a recursive second render that draws an overlay texture.
 */
package ctb.models;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.CTBVConnector;
import ctb.items.ItemCTBArmor;
import ctb.items.ItemGun;
import ctb.items.ItemMelee;
import ctb.loading.Settings;
import ctb.renders.entity.RenderParachute;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;

import org.lwjgl.opengl.GL11;

public class ModelCTBPlayer extends ModelPlayer {
	
	public float pt = 1.0F;
	
	/**
	 * Children of field_178721_j and field_178722_k, added with func_78792_a. They are replaced
	 * whenever render rebuilds the legs, so any reference to the old child goes stale after a
	 * rebuild.
	 */
	ModelRenderer bipedRL2;
	ModelRenderer bipedLL2;
	
	/**
	 * When true, render sets up the pose and matrix state but returns before drawing any part.
	 */
	private boolean detail = false;
	
	/**
	 * Degrees per radian, so dividing a degree value by it gives radians; for example 45F / rotFix
	 * is about 0.785.
	 */
	protected float rotFix = 57.29578F;
	
	/**
	 * True only for the no-argument constructor. It gates the pivot rotation, the crouch
	 * translation, the main drawing path and the overlay pass, and that pass clears it briefly
	 * while it recurses.
	 */
	protected boolean main = false;
	
	public ModelCTBPlayer() {
		// The textureWidth and textureHeight of 64 and 32 reach the private constructor, but only
		// scale and legOffsetY are read there.
		this(0.0F, 0.0F, 64, 32);
		this.main = true;
	}
	
	/**
	 * Leaves main false, so models built this way take the non-main drawing path and never start
	 * the overlay pass.
	 */
	public  ModelCTBPlayer(float scale) {
		this(scale, 0.0F, 64, 32);
    }

    /**
     * Builds the base model, then replaces field_178724_i and both legs. Each leg becomes a 6-high
     * upper box with a 6-high child box whose pivot sits 6 units lower, which gives a 12-unit leg
     * that can bend in the middle.
     */
    private  ModelCTBPlayer(float scale, float legOffsetY, int textureWidth, int textureHeight) {
    	super(scale, false);
        this.field_178724_i = new ModelRenderer(this, 40, 16);
        this.field_178724_i.func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, scale);
        this.field_178724_i.func_78793_a(5.0F, 2.0F, 0.0F);
        this.field_178724_i.field_78809_i = true;
        // field_178721_j is left with field_78809_i false here, and render reads that flag to tell
        // which leg texture set is currently built.
        this.field_178721_j = new ModelRenderer(this, 0, 16);
        this.field_178721_j.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 6, 4, scale);
        this.field_178721_j.func_78793_a(-1.9F, 12.0F + legOffsetY, 0.0F);
        
        // Lower right leg, attached to the upper leg so it can bend at the knee
        bipedRL2 = new ModelRenderer(this, 0, 22);
        bipedRL2.func_78790_a(0.0F, 0.0F, 0.0F, 4, 6, 4, scale);
        bipedRL2.func_78793_a(-2.0F, 6.0F + legOffsetY, -2.0F);
		this.field_178721_j.func_78792_a(bipedRL2);
        
        this.field_178722_k = new ModelRenderer(this, 0, 16);
        this.field_178722_k.field_78809_i = true;
        this.field_178722_k.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 6, 4, scale);
        this.field_178722_k.func_78793_a(1.9F, 12.0F + legOffsetY, 0.0F);
        
        bipedLL2 = new ModelRenderer(this, 0, 22);
        bipedLL2.field_78809_i = true;
        bipedLL2.func_78790_a(0.0F, 0.0F, 0.0F, 4, 6, 4, scale);
        bipedLL2.func_78793_a(-2.0F, 6.0F + legOffsetY, -2.0F);
		this.field_178722_k.func_78792_a(bipedLL2);
    }
    
    /**
     * Set only during the overlay pass, so that pass skips binding the skin texture and keeps the
     * overlay texture bound.
     */
    public boolean zombie = false;
    
    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // The unchecked cast means this model expects only EntityPlayer instances; any other
        // entity throws ClassCastException.
        this.render((EntityPlayer) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
    }

    /**
     * Source for every random skin pick in render.
     */
    private Random rand = new Random();
	
    public void render(EntityPlayer player, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
    	CTBPlayer ctb1 = CTBPlayer.get(player);
    	// Read once before any reassignment below, so the texture path uses this value and a new
    	// ctb1.skin chosen in this call only shows on the next call.
    	int skin = ctb1.skin;
    	boolean flame = false;
    	if(ctb1.showFlame > 0.0F) {
    		// Render at full brightness while the muzzle flame is shown
    		GlStateManager.func_179140_f();
            // Split into a low part j = i % 65536 and a high part k = i / 65536 (240 and 240
            // here), which are passed as the two lightmap coordinates. The end of render splits
            // the player's own value the same way to restore them.
            int i = 15728880;
            int j = i % 65536;
            int k = i / 65536;
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, (float)j, (float)k);
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.func_179145_e();
    		flame = true;
    	}
    	// Skins are only chosen while a game is active, and the local player's skin is only chosen
    	// when Settings.randomSkin is set.
    	if(CTBDataHandler.hasGame() && (player != Minecraft.func_71410_x().field_71439_g || Settings.randomSkin)){
    		// With a CTB.chechia head item, any skin outside 11..15 is replaced by a random one in
    		// 11..15.
    		if((skin < 11 || skin > 15) && player.func_184582_a(EntityEquipmentSlot.HEAD) != null && player.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() == CTB.chechia) {
	    			ctb1.skin = 11 + rand.nextInt(5);
	    	}
	    	// These checks all test the original skin value, so several can fire and the last one
	    	// wins. A non-German Paratrooper with skin 0 first gets 20 or 21 here, and that is
	    	// then overwritten by the skin == 0 block below.
	    	if(skin < 20 && !ctb1.getNation().equalsIgnoreCase("Germany") && ctb1.getClassName().equalsIgnoreCase("Paratrooper")) {
		    	ctb1.skin = 20 + rand.nextInt(2);
		    }
		    if(skin == 0) {
		    	// Default pick is 1..10. France on a desert map gets 11..19 instead, and Japan is
		    	// narrowed to 1..5.
		    	ctb1.skin = rand.nextInt(10) + 1;
		    	if(ctb1.getNation().equalsIgnoreCase("France") && CTBDataHandler.isDesertMap()) {
		    		ctb1.skin = rand.nextInt(9) + 11;
		    	}
		    	if(ctb1.getNation().equalsIgnoreCase("Japan")) {
		    		ctb1.skin = rand.nextInt(5) + 1;
		    	}else if(ctb1.getNation().equalsIgnoreCase("USSR")) {
		    		// USSR gets 9 with chance 1/6. Otherwise it gets 5 with chance 1/3 of what is
		    		// left (5/18 overall), else 3.
		    		if(rand.nextInt(6) == 0) {
		    			ctb1.skin = 9;
		    		}else if(rand.nextInt(3) == 0) {
		    			ctb1.skin = 5;
		    		}else {
		    			ctb1.skin = 3;
		    		}
		    	}
		    }
		    ResourceLocation resourceLocation;
		    if(ctb1.getNation().equalsIgnoreCase("Japan")) {
		    	resourceLocation = new ResourceLocation("ctb:textures/entity/humans/ja/ja" + skin + ".png");
		    }else {
		    	resourceLocation = new ResourceLocation("ctb:textures/entity/humans/europe/normal" + skin + ".png");
		    }
		    if(!zombie) {
		    	Minecraft.func_71410_x().field_71446_o.func_110577_a(resourceLocation);
		    }
    	}
		
		// Base pose first; everything below adds to or overrides the angles it set.
		this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, player);
        CTBPlayer form = CTBPlayer.get(player);
        
        // For this one player name, the CTB.ukShorts leg item swaps both legs to texture offset
        // 40. The field_78809_i flag on field_178721_j records which set is built, so the
        // renderers are only rebuilt when the item state changes and not on every frame.
        if(player.func_70005_c_().equalsIgnoreCase("ExampleUser01")) {
        	if(player.func_184582_a(EntityEquipmentSlot.LEGS) != null && player.func_184582_a(EntityEquipmentSlot.LEGS).func_77973_b() == CTB.ukShorts) {
        		if(!this.field_178721_j.field_78809_i) {
        			this.field_178721_j = new ModelRenderer(this, 40, 16);
			        this.field_178721_j.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 6, 4, 0.0F);
			        this.field_178721_j.func_78793_a(-1.9F, 12.0F, 0.0F);
			        this.field_178721_j.field_78809_i = true;
        			
			        bipedRL2 = new ModelRenderer(this, 40, 22);
			        bipedRL2.func_78790_a(0.0F, 0.0F, 0.0F, 4, 6, 4, 0.0F);
			        bipedRL2.func_78793_a(-2.0F, 6.0F, -2.0F);
					this.field_178721_j.func_78792_a(bipedRL2);
			        
			        this.field_178722_k = new ModelRenderer(this, 40, 16);
			        this.field_178722_k.field_78809_i = true;
			        this.field_178722_k.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 6, 4, 0.0F);
			        this.field_178722_k.func_78793_a(1.9F, 12.0F, 0.0F);
			        
			        bipedLL2 = new ModelRenderer(this, 40, 22);
			        bipedLL2.field_78809_i = true;
			        bipedLL2.func_78790_a(0.0F, 0.0F, 0.0F, 4, 6, 4, 0.0F);
			        bipedLL2.func_78793_a(-2.0F, 6.0F, -2.0F);
					this.field_178722_k.func_78792_a(bipedLL2);
        		}
        	}else {
        		if(this.field_178721_j.field_78809_i) {
        			this.field_178721_j = new ModelRenderer(this, 0, 16);
			        this.field_178721_j.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 6, 4, 0.0F);
			        this.field_178721_j.func_78793_a(-1.9F, 12.0F, 0.0F);
			        
			        bipedRL2 = new ModelRenderer(this, 0, 22);
			        bipedRL2.func_78790_a(0.0F, 0.0F, 0.0F, 4, 6, 4, 0.0F);
			        bipedRL2.func_78793_a(-2.0F, 6.0F, -2.0F);
					this.field_178721_j.func_78792_a(bipedRL2);
			        
			        this.field_178722_k = new ModelRenderer(this, 0, 16);
			        this.field_178722_k.field_78809_i = true;
			        this.field_178722_k.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 6, 4, 0.0F);
			        this.field_178722_k.func_78793_a(1.9F, 12.0F, 0.0F);
			        
			        bipedLL2 = new ModelRenderer(this, 0, 22);
			        bipedLL2.field_78809_i = true;
			        bipedLL2.func_78790_a(0.0F, 0.0F, 0.0F, 4, 6, 4, 0.0F);
			        bipedLL2.func_78793_a(-2.0F, 6.0F, -2.0F);
					this.field_178722_k.func_78792_a(bipedLL2);
        		}
        	}
        }
        
        // Clear the per-frame flags, since this shared model instance keeps the values from the
        // previous player drawn.
        this.field_78116_c.field_78807_k = false;
		this.field_178720_f.field_78807_k = false;
        this.field_78115_e.field_78798_e = 0F;
        // First person means this is the local player with field_74320_O at 0. In that case
        // field_78116_c gets field_78807_k set unless the inventory screen is open.
        boolean firstPerson = (player == Minecraft.func_71410_x().field_71439_g) && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0;
        if(firstPerson) {
        	if(form.getStance() == 1) {
        	}
        	if(form.getStance() == 2) {
        		GL11.glTranslatef(0.0F, 0.0F, 0.55F);
        	}   
        	if(!(Minecraft.func_71410_x().field_71462_r instanceof GuiInventory)) {
        		this.field_78116_c.field_78807_k = true;
        	}
        }
        
        Item heldItem = null;
        if(player.func_184614_ca() != ItemStack.field_190927_a){
        	heldItem = player.func_184614_ca().func_77973_b();
        }
        if(main) {
            // Rotates the whole model about a pivot at (0, 0.9, 0.5) by translating there,
            // rotating and translating back. proneRot -30 gives 30 degrees; proneRot 30 gives 90 -
            // 30 = 60 degrees; proneRot 0 with stance 2 gives a full 90.
            GL11.glTranslatef(0F, 0.9F, 0.50F);
            if(form.proneRot < 0.0F) {
            	GL11.glRotatef(-form.proneRot, 1.0F, 0.0F, 0.0F);
            }else if(form.proneRot > 0.0F || form.getStance() == 2) {
            	GL11.glRotatef(90 - form.proneRot, 1.0F, 0.0F, 0.0F);
            }
            GL11.glTranslatef(0F, -0.9F, -0.50F);
        }
        
        // Arm poses are skipped while prone, since stance 2 later sets its own arm angles.
        if(form.getStance() != 2) {
	        if(form.eqRot < 0) {
	        	// A negative eqRot is used directly as degrees; for example -30 gives about -0.52
	        	// rad. Pistols and revolvers leave field_178724_i on its base swing pose.
	        	this.field_178723_h.field_78795_f = form.eqRot / rotFix;
	        	if(form.sighted == 1) {
	        		this.field_178723_h.field_78796_g = -0.1F + this.field_78116_c.field_78796_g;
	        	}
	        	if(heldItem instanceof ItemGun) {
	        		if(((ItemGun) heldItem).gType == ItemGun.GunType.pistol || ((ItemGun) heldItem).gType == ItemGun.GunType.revolver) {
	            	}else {
	            		this.field_178724_i.field_78795_f = form.eqRot / rotFix;
	                	if(form.sighted == 1) {
	                		this.field_178724_i.field_78796_g = 0.1F + this.field_78116_c.field_78796_g + 0.4F;
	                	}
	            	}
	        	}
	        }else if(form.eqRot > 0 || heldItem instanceof ItemGun) {
	        	this.field_178723_h.field_78795_f = -(90 - form.eqRot) / rotFix;
	        	if(form.sighted == 1) {
	        		this.field_178723_h.field_78796_g = -0.1F + this.field_78116_c.field_78796_g;
	        	}
	        	if(heldItem instanceof ItemGun) {
	        		if(((ItemGun) heldItem).gType == ItemGun.GunType.pistol || ((ItemGun) heldItem).gType == ItemGun.GunType.revolver) {
	        		}else {
	        			this.field_178724_i.field_78795_f = -(90 - form.eqRot) / rotFix;
	        			this.field_178724_i.field_78796_g = 55F / rotFix;
	        		}
	        		
	        		if(form.weaponSwinging) {
	        			this.field_178723_h.field_78796_g = -5F / rotFix;
	        			this.field_178723_h.field_78808_h = 15F / rotFix;
	        			this.field_178723_h.field_78798_e = 2;
	        		}else if(form.weaponSwingTime > 20) {
	        			int fixed = form.weaponSwingTime - 20;
	        			this.field_178723_h.field_78796_g = -(fixed / 20F) / rotFix;
	        			this.field_178723_h.field_78808_h = (fixed / 7F) / rotFix;
	        			this.field_178723_h.field_78798_e = -fixed / 100F;
	        			this.field_78115_e.field_78796_g = -fixed / 15F / rotFix;
	        		}
	        		
	        		// Applies only to non-pistols with no swing running when func_70051_ag is
	        		// true, and it overrides the angles set above.
	        		if(player.func_70051_ag() && form.weaponSwingTime <= 0 && !((ItemGun) heldItem).isPistol()) {
	        			this.field_178723_h.field_78795_f = -65F / rotFix;
	        			this.field_178723_h.field_78796_g = -35F / rotFix;
	        			this.field_178724_i.field_78795_f = -60F / rotFix;
	        			this.field_178724_i.field_78808_h = 40F / rotFix;
	        			this.field_178724_i.field_78796_g = -5F / rotFix;
	        		}
	        		
	        		// Checked last in the gun branch, so holster poses win over the sprint and
	        		// swing angles set above.
	        		if(form.holster) {
	        			if(((ItemGun) heldItem).gType != ItemGun.GunType.pistol) {
	        				this.field_178723_h.field_78795_f = -65F / rotFix;
	        				this.field_178723_h.field_78796_g = -35F / rotFix;
	        				this.field_178724_i.field_78795_f = -60F / rotFix;
	        				this.field_178724_i.field_78808_h = 40F / rotFix;
	        				this.field_178724_i.field_78796_g = -5F / rotFix;
	        			}else {
	        				this.field_178723_h.field_78795_f = -35F / rotFix;
	        				this.field_178723_h.field_78796_g = -40F / rotFix;
	        				this.field_178723_h.field_78808_h = -15F / rotFix;
	        				this.field_178724_i.field_78795_f = -45F / rotFix;
	        				this.field_178724_i.field_78808_h = 30F / rotFix;
	        				this.field_178724_i.field_78796_g = 5F / rotFix;
	        			}
	        		}
	        		
	        	}
	        }else if(heldItem instanceof ItemMelee) {
	    		if(form.weaponSwingType == 2) {
	    			// Swing type 2 with reach over 2.5: while swinging and under 120 the arm
	    			// rises, for example time 80 gives 20 degrees pitch and -16 degrees yaw.
	    			// Afterwards the pitch is negated and the body also turns.
	    			if(((ItemMelee) heldItem).range > 2.5F) {
	    				if(form.weaponSwinging && form.weaponSwingTime < 120) {
		    				this.field_178723_h.field_78795_f = form.weaponSwingTime / 4F / rotFix;
		    				this.field_178723_h.field_78796_g = -form.weaponSwingTime / 5F / rotFix;
		    			}else if(form.weaponSwingTime > 0){
		    				this.field_178723_h.field_78795_f = -form.weaponSwingTime / 4F / rotFix;
		    				this.field_178723_h.field_78796_g = -form.weaponSwingTime / 5F / rotFix;
		    				this.field_78115_e.field_78796_g = -form.weaponSwingTime / 15F / rotFix;
		    			}
	    			}else {
	    				if(form.weaponSwingTime > 0) {
		    				this.field_178723_h.field_78795_f = -form.weaponSwingTime / 4F / rotFix;
		    				this.field_178723_h.field_78796_g = -form.weaponSwingTime / 5F / rotFix;
		    			}
	    			}
	    		}else if(form.weaponSwingType == 1) {
            		// For CTB.plance the arm rests at -80 degrees and eases toward it, for example
            		// time 40 gives -80 + 20 = -60 degrees.
            		if(heldItem == CTB.plance) {
            			if(form.weaponSwingTime > 0) {
                			this.field_178723_h.field_78795_f = (-80 + form.weaponSwingTime / 2F) / rotFix;
                		}else {
                			this.field_178723_h.field_78795_f = -80F / rotFix;
                		}
            		}else {
            			if(form.weaponSwingTime > 0) {
                			this.field_178723_h.field_78795_f = -form.weaponSwingTime / rotFix;
                			if(!form.weaponSwinging) {
                				this.field_78115_e.field_78796_g = -form.weaponSwingTime / 15F / rotFix;
                			}
                		}
            		}
            	}else {
            		if(heldItem == CTB.plance) {
            			if(form.weaponSwingTime > 0) {
                			this.field_178723_h.field_78795_f = -80F / rotFix;
                			if(form.weaponSwinging) {
                				this.field_178723_h.field_78796_g = form.weaponSwingTime / 4F / rotFix;
                			}else {
                				this.field_178723_h.field_78796_g = -(form.weaponSwingTime / 2F) / rotFix;
                			}
                    		this.field_178723_h.field_78808_h = form.weaponSwingTime / 4F / rotFix;
                		}else {
                			this.field_178723_h.field_78795_f = -80F / rotFix;
                		}
            		}else {
	            		if(form.weaponSwingTime > 0) {
	        				this.field_178723_h.field_78795_f = -form.weaponSwingTime / 2F / rotFix;
	        				if(form.weaponSwinging) {
	        					this.field_178723_h.field_78796_g = form.weaponSwingTime / 3F / rotFix;
		        				this.field_78115_e.field_78796_g = form.weaponSwingTime / 15F / rotFix;
		        				this.field_178724_i.field_78795_f = form.weaponSwingTime / 10F / rotFix;
	        				}else {
	        					this.field_178723_h.field_78796_g = -(form.weaponSwingTime / 1F) / rotFix;
	        					this.field_178724_i.field_78795_f = -form.weaponSwingTime / 5F / rotFix;
		        				this.field_78115_e.field_78796_g = -form.weaponSwingTime / 10F / rotFix;
	        				}
	        				this.field_178723_h.field_78808_h = form.weaponSwingTime / 2F / rotFix;
	        			}
            		}
        		}
        		// Blocking only shows once no swing is left, and it replaces any melee angles set
        		// above.
        		if(form.weaponSwingTime <= 0 && form.blocking) {
    				this.field_178723_h.field_78795_f = -55F / rotFix;
    				this.field_178723_h.field_78796_g = -45F / rotFix;
    				this.field_178724_i.field_78795_f = -45F / rotFix;
    				this.field_178724_i.field_78796_g = 45F / rotFix;
    			}
	        }
        }
        
        // Recoil is added on top of every pose, prone included; for example recoil 8 lowers the
        // pitch by about 0.14 rad and moves field_78798_e by 2.
        this.field_178723_h.field_78796_g += form.sRecoil / rotFix;
        this.field_178723_h.field_78795_f -= form.recoil / rotFix;
        this.field_178723_h.field_78798_e += form.recoil / 4F;
        
        if(heldItem instanceof ItemGun) {
        	// Guns follow the head pitch; pistols and revolvers apply it to field_178723_h only.
        	this.field_178723_h.field_78795_f += this.field_78116_c.field_78795_f;
        	if(((ItemGun) heldItem).gType != ItemGun.GunType.pistol && ((ItemGun) heldItem).gType != ItemGun.GunType.revolver) {
        		this.field_178724_i.field_78795_f += this.field_78116_c.field_78795_f;
        	}
        }
        
        if(form.getStance() == 2) {
        	// Prone turns the head back by 90 degrees and swings both arms through 180 degrees to
        	// lie along the body.
        	this.field_78116_c.field_78795_f -= 90F / rotFix;
        	this.field_178723_h.field_78795_f += 180F / rotFix;
        	this.field_178724_i.field_78795_f += 180F / rotFix;
        }
        
        if(form.getStance() == 1) {
            bipedRL2.field_78795_f = 0F / rotFix;
            bipedLL2.field_78795_f = 0F / rotFix;
            float rot = 0F;
        	// rot is the knee angle in degrees. crouchRot -20 gives rot 20 and lowers the model by
        	// 0.1. Inside this block stance is always 1, so any crouchRot of 0 or more takes the
        	// second branch: 0 gives rot 70 and a 0.35 drop.
        	if(form.crouchRot < 0.0F) {
            	rot = -form.crouchRot;
            	if(main) {
                	GL11.glTranslatef(0F, -form.crouchRot / 200F, 0F);
                }
            }else if(form.crouchRot > 0.0F || form.getStance() == 1) {
            	rot = 70 - form.crouchRot;
            	if(main) {
                	GL11.glTranslatef(0F, (70 - form.crouchRot) / 200F, 0F);
                }
            }
        	// Standing still: only bend the lower right leg (kneeling pose)
        	if(player.field_70159_w + player.field_70179_y < 0.0001F && player.field_70159_w + player.field_70179_y > -0.0001F) {
	        	bipedRL2.field_78795_f += (rot + 10F) / rotFix;
        	}else {
        		// The parent tilts back by rot and the child forward by rot, so the lower segment
        		// ends up vertical while the knee bends.
        		field_178721_j.field_78795_f += -rot / rotFix;
		        bipedRL2.field_78795_f += rot / rotFix;
        	}
        	field_178722_k.field_78795_f += -rot / rotFix;
	        bipedLL2.field_78795_f += rot / rotFix;
	        field_78115_e.field_78795_f += 15F / rotFix;
	        this.field_178721_j.field_78798_e = 4F;
	        this.field_178722_k.field_78798_e = 4F;
	    }else {
	    	bipedRL2.field_78795_f = 0F / rotFix;
            bipedLL2.field_78795_f = 0F / rotFix;
	    	this.field_178721_j.field_78798_e = 0.1F;
	        this.field_178722_k.field_78798_e = 0.1F;
	    }
	    	
	    // Paired with the pop after drawing, and with the early pop when detail is set.
	    GL11.glPushMatrix();
        if(!firstPerson){
        	// Outside first person, visibility and field_78797_d are reset so hidden parts from a
        	// first-person frame do not carry over.
        	this.field_78115_e.field_78798_e = 0;
        	this.field_78116_c.field_78807_k = false;
    		this.field_178720_f.field_78807_k = false;
        	this.field_178723_h.field_78797_d = 2;
        	this.field_178724_i.field_78797_d = 2;
        	this.field_178723_h.field_78807_k = false;
        	this.field_178724_i.field_78807_k = false;
        }
        if(this.detail) {
    		GL11.glPopMatrix();
    		return;
    	}
        boolean draw = true;
        // A player in an invisible vehicle seat gets no body parts drawn, though the overlay and
        // parachute steps below still run.
        if(CTB.ctbvInstalled) {
        	if(CTBVConnector.inInvisibleSeat(player)) {
        		draw = false;
        	}
        }
        if (player.func_70093_af()){
        	GlStateManager.func_179109_b(0.0F, 0.2F, 0.0F);
        }
	    // The field_78091_s path scales field_78116_c by 0.75 and the rest by 0.5. The
	    // translations of 16 and 24 times scale keep both halves lined up.
	    if (this.field_78091_s) {
	    	float divisor = 2.0F;
	    	GL11.glPushMatrix();
	    	GL11.glScalef(1.5F / divisor, 1.5F / divisor, 1.5F / divisor);
	        GL11.glTranslatef(0.0F, 16.0F * scale, 0.0F);
	        this.field_78116_c.func_78785_a(scale);
	        GL11.glPopMatrix();
	        GL11.glPushMatrix();
	        GL11.glScalef(1.0F / divisor, 1.0F / divisor, 1.0F / divisor);
	        GL11.glTranslatef(0.0F, 24.0F * scale, 0.0F);
	        this.field_78115_e.func_78785_a(scale);
	        this.field_178723_h.func_78785_a(scale);
	        this.field_178724_i.func_78785_a(scale);
	        this.field_178721_j.func_78785_a(scale);
	        this.field_178722_k.func_78785_a(scale);
	        this.field_178720_f.func_78785_a(scale);
	        GL11.glPopMatrix();
	    }else{
	    	if(draw) {
	    		if(main) {
		        	this.field_78116_c.func_78785_a(scale);
		        	this.field_78115_e.func_78785_a(scale);
	        		GL11.glPushMatrix();
	        		// Keep the arm pose intact across the render call
		        	float rX = this.field_178723_h.field_78795_f;
		            float rY = this.field_178723_h.field_78796_g;
					float rZ = this.field_178723_h.field_78808_h;
					float pX = this.field_178723_h.field_78800_c;
					float pY = this.field_178723_h.field_78797_d;
					float pZ = this.field_178723_h.field_78798_e;
					this.field_178723_h.func_78785_a(scale);
					this.field_178723_h.field_78795_f = rX;
					this.field_178723_h.field_78796_g = rY;
					this.field_178723_h.field_78808_h = rZ;
		            this.field_178723_h.field_78800_c = pX;
					this.field_178723_h.field_78797_d = pY;
					this.field_178723_h.field_78798_e = pZ;
					GL11.glPopMatrix();
		            this.field_178724_i.func_78785_a(scale);
				    
		            GL11.glPushMatrix();
		    	    // Only standing with func_70093_af true shifts the legs by 0.33 on z, after
		    	    // the earlier 0.2 upward shift.
		    	    if(form.getStance() == 0 && player.func_70093_af()) {
		    	    	GL11.glTranslated(0, 0, 0.33);
		    	    }
			        this.field_178721_j.func_78785_a(scale);
			        this.field_178722_k.func_78785_a(scale);
				    GL11.glPopMatrix();
				    
				    // field_178720_f is skipped when the head slot holds an ItemCTBArmor.
				    if(!(player.func_184582_a(EntityEquipmentSlot.HEAD) != null && player.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() instanceof ItemCTBArmor)) {
				    	this.field_178720_f.func_78785_a(scale);
				    }
	        	}else{		
		        	this.field_78116_c.func_78785_a(scale);
		        	this.field_78115_e.func_78785_a(scale);
					GL11.glPushMatrix();
		        	float rX = this.field_178723_h.field_78795_f;
		            float rY = this.field_178723_h.field_78796_g;
					float rZ = this.field_178723_h.field_78808_h;
					float pX = this.field_178723_h.field_78800_c;
					float pY = this.field_178723_h.field_78797_d;
					float pZ = this.field_178723_h.field_78798_e;
			        
					if(heldItem instanceof ItemGun) {
		        		if(firstPerson && form.sighted == 1) {
		        			// Apply the arm transform manually so the sighted arm can be tilted further
		        			GL11.glTranslatef(pX * scale, pY * scale, pZ * scale);
			                // The z rotation in degrees works out to about rZ minus 40; with rZ 0
			                // the arm rolls -40 degrees. Zeroing the six values afterwards keeps
			                // func_78785_a from applying the same transform a second time.
			                GL11.glRotatef(rX * (180F / (float)Math.PI), 1F, 0F, 0F);
			                GL11.glRotatef(rY * (180F / (float)Math.PI), 0F, 1F, 0F);
			                GL11.glRotatef((rZ - 20F / rotFix) * (180F / (float)Math.PI) - 20F, 0F, 0F, 1F);
			            	this.field_178723_h.field_78795_f = 0;
			            	this.field_178723_h.field_78796_g = 0;
			            	this.field_178723_h.field_78808_h = 0;
			            	this.field_178723_h.field_78800_c = 0;
			            	this.field_178723_h.field_78797_d = 0;
			            	this.field_178723_h.field_78798_e = 0;
			            }
		        	}
					
					// Render and restore stay together, so the zeroed values never leak into the
					// next frame's pose.
					this.field_178723_h.func_78785_a(scale);
					this.field_178723_h.field_78795_f = rX;
					this.field_178723_h.field_78796_g = rY;
					this.field_178723_h.field_78808_h = rZ;
		            this.field_178723_h.field_78800_c = pX;
					this.field_178723_h.field_78797_d = pY;
					this.field_178723_h.field_78798_e = pZ;
					GL11.glPopMatrix();
		            this.field_178724_i.func_78785_a(scale);
	
		        	this.field_178721_j.func_78785_a(scale);
			        this.field_178722_k.func_78785_a(scale);
			        this.field_178720_f.func_78785_a(scale);
		        }
	    	}
	    }
        GL11.glPopMatrix();
    	// The second pass runs with main false, so it fails this test and cannot recurse again. It
    	// also skips the pivot rotation and crouch translation, and it recomputes the pose through
    	// func_78087_a. Both flags are restored afterwards, so the next call starts as a main
    	// pass.
    	if(form.side == 3 && main && !zombie) {
    		// Draw the model a second time with the zombie overlay texture
    		GL11.glEnable(GL11.GL_NORMALIZE);
    		GL11.glEnable(GL11.GL_BLEND);
    		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    		Minecraft.func_71410_x().field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/entity/zombies/overlay2.png"));
		    zombie = true;
		    main = false;
		    GL11.glPushMatrix();
    		this.render(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        	GL11.glPopMatrix();
        	main = true;
        	zombie = false;
        	GL11.glDisable(GL11.GL_BLEND);
		    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    	}
        if(form.parachuteDeployed) {
        	// Canopy: moved up by 2.25, squashed and flipped 180 degrees about x before drawing.
        	Minecraft.func_71410_x().field_71446_o.func_110577_a(parachutet);
        	GL11.glPushMatrix();
            GL11.glTranslatef(0, -2.25F, 0);
            GL11.glScalef(0.9F, 0.6F, 0.9F);
            GL11.glRotatef(-180, 1F, 0F, 0F);
            RenderParachute.renderModel();
        	GL11.glPopMatrix();
        	// Eight strings run to the corners and edge midpoints of a square 1.2 out from the
        	// centre. The render scale is what drawParaString receives as partialTicks.
        	double pX = 0;
        	double pY = 1.2999999523162842D;
        	double pZ = 0;
        	this.drawParaString(player, pX, pY, pZ, scale, 1.2F, 0F);
        	this.drawParaString(player, pX, pY, pZ, scale, -1.2F, 0F);
        	this.drawParaString(player, pX, pY, pZ, scale, 1.2F, 1.2F);
        	this.drawParaString(player, pX, pY, pZ, scale, 1.2F, -1.2F);
        	this.drawParaString(player, pX, pY, pZ, scale, 0F, 1.2F);
        	this.drawParaString(player, pX, pY, pZ, scale, 0F, -1.2F);
        	this.drawParaString(player, pX, pY, pZ, scale, -1.2F, -1.2F);
        	this.drawParaString(player, pX, pY, pZ, scale, -1.2F, 1.2F);
        	
        }
        if(flame) {
        	// Restores the player's own lightmap value after the full-bright flame rendering.
        	int i = player.func_70070_b();
	        int j = i % 65536;
	        int k = i / 65536;
	        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, (float)j, (float)k);
        }
    }
    
    /**
     * Draws one black 17-point line strip with texturing and lighting off, then turns both back
     * on. Since the player and canopy positions share the same interpolation, diffX reduces to
     * paraX, diffZ to paraZ and diffY to -3.25 + 0.8 = -2.45.
     */
    private void drawParaString(EntityPlayer player,  double pX, double pY, double pZ, float partialTicks, float paraX, float paraZ) {
    	GL11.glPushMatrix();
    	Tessellator tessellator = Tessellator.func_178181_a();
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        BufferBuilder bufferbuilder = Tessellator.func_178181_a().func_178180_c();
        // Mode 3 is GL_LINE_STRIP, with a position and colour vertex format matching the calls in
        // the loop.
        bufferbuilder.func_181668_a(3, DefaultVertexFormats.field_181706_f);
        
        float lookOffset = 0.0F;
        Vec3d vec3d = new Vec3d(-0.5D, 0.03D, 0.8D);
        vec3d.func_178789_a(-(player.field_70127_C + (player.field_70125_A - player.field_70127_C) * partialTicks) * 3.1415927F / 180.0F);
        vec3d.func_178785_b(-(player.field_70126_B + (player.field_70177_z - player.field_70126_B) * partialTicks) * 3.1415927F / 180.0F);
        vec3d.func_178785_b(lookOffset * 0.5F);
        vec3d.func_178789_a(-lookOffset * 0.7F);
        
        
        GL11.glTranslatef(0F, -1F, 0F);
        // Each position is interpolated from the previous tick's value toward the current one by
        // partialTicks.
        double playerX = player.field_70169_q + (player.field_70165_t - player.field_70169_q) * partialTicks;
        double playerY = player.field_70167_r + (player.field_70163_u - player.field_70167_r) * partialTicks;
        double playerZ = player.field_70166_s + (player.field_70161_v - player.field_70166_s) * partialTicks;
        
        double prevParaPosY = player.field_70167_r - 3.25D;
        double currParaPosY = player.field_70163_u - 3.25D;
        double paraPosX = player.field_70169_q + paraX + (player.field_70165_t + paraX - (player.field_70169_q + paraX)) * partialTicks;
        double paraPosY = prevParaPosY + (currParaPosY - prevParaPosY) * partialTicks + 0.800000011920929D;
        double paraPosZ = player.field_70166_s + paraZ + (player.field_70161_v + paraZ - (player.field_70166_s + paraZ)) * partialTicks;
        double diffX = (float)(paraPosX - playerX);
        double diffY = (float)(paraPosY - playerY);
        double diffZ = (float)(paraPosZ - playerZ);
        
        byte segments = 16;

        // Curved line strip from the player to the canopy attachment point
        for (int i = 0; i <= segments; ++i)
        {
            float progress = (float)i / (float)segments;
            // y follows (p² + p) / 2 from 0 to 1, so the string bows. With pY 1.3: p = 0 gives y
            // 1.55, p = 0.5 gives 1.3 - 0.919 + 0.25 ≈ 0.63, and p = 1 gives -0.9, before the
            // earlier -1 translation.
            bufferbuilder.func_181662_b(pX + diffX * (double)progress, pY + diffY * (double)(progress * progress + progress) * 0.5D + 0.25D, pZ + diffZ * (double)progress).func_181669_b(0, 0, 0, 255).func_181675_d();
        }
        
        tessellator.func_78381_a();
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    	GL11.glPopMatrix();
	}


	private static final ResourceLocation parachutet = new ResourceLocation("ctb:textures/entity/parachute.png");
    
    /**
     * Draws the given model's field_78116_c, not this instance's.
     */
    public void renderHead(float scale, ModelCTBPlayer form){
    	form.field_78116_c.func_78785_a(scale);
    }
    
    /**
     * Draws field_78116_c again, the same part as renderHead.
     */
    public void renderHeadwear(float scale, ModelCTBPlayer form){
    	form.field_78116_c.func_78785_a(scale);
    }
    
    /**
     * Draws the given model's field_78115_e and both arm renderers. It repeats the sighted
     * first-person arm transform from render, using data.sighted and this instance's rotFix.
     */
    public void renderTorso(EntityPlayer player, float scale, ModelCTBPlayer form){
    	CTBPlayer data = CTBPlayer.get(player);
    	form.field_78115_e.func_78785_a(scale);
    	boolean firstPerson = (player == Minecraft.func_71410_x().field_71439_g) && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0;
    	Item heldItem = null;
        if(player.func_184614_ca() != ItemStack.field_190927_a){
        	heldItem = player.func_184614_ca().func_77973_b();
        }
    	GL11.glPushMatrix();
    	float rX = form.field_178723_h.field_78795_f;
        float rY = form.field_178723_h.field_78796_g;
		float rZ = form.field_178723_h.field_78808_h;
		float pX = form.field_178723_h.field_78800_c;
		float pY = form.field_178723_h.field_78797_d;
		float pZ = form.field_178723_h.field_78798_e;
        
		if(heldItem instanceof ItemGun) {
    		if(firstPerson && data.sighted == 1) {
    			GL11.glTranslatef(pX * scale, pY * scale, pZ * scale);
                GL11.glRotatef(rX * (180F / (float)Math.PI), 1F, 0F, 0F);
                GL11.glRotatef(rY * (180F / (float)Math.PI), 0F, 1F, 0F);
                GL11.glRotatef((rZ - 20F / rotFix) * (180F / (float)Math.PI) - 20F, 0F, 0F, 1F);
            	form.field_178723_h.field_78795_f = 0;
            	form.field_178723_h.field_78796_g = 0;
            	form.field_178723_h.field_78808_h = 0;
            	form.field_178723_h.field_78800_c = 0;
            	form.field_178723_h.field_78797_d = 0;
            	form.field_178723_h.field_78798_e = 0;
            }
    	}
		
		form.field_178723_h.func_78785_a(scale);
		form.field_178723_h.field_78795_f = rX;
		form.field_178723_h.field_78796_g = rY;
		form.field_178723_h.field_78808_h = rZ;
		form.field_178723_h.field_78800_c = pX;
		form.field_178723_h.field_78797_d = pY;
		form.field_178723_h.field_78798_e = pZ;
		GL11.glPopMatrix();
        form.field_178724_i.func_78785_a(scale);
    }
    
    public void renderLegs(float scale, ModelCTBPlayer form){
    	form.field_178721_j.func_78785_a(scale);
        form.field_178722_k.func_78785_a(scale);
    }
    
    public void func_78086_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTickTime)
    {
    	// Left empty so the base model's living-animation setup is skipped
    }
    
    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity)
    {
    	EntityPlayer player = ((EntityPlayer)entity);
    	
    	Item heldItem = null;
        if(player.func_184614_ca() != ItemStack.field_190927_a){
        	heldItem = player.func_184614_ca().func_77973_b();
        }
    	CTBPlayer form = CTBPlayer.get(player);
        // Crouching scales the limb swing to a fifth and prone to a tenth; for example 1.0 becomes
        // 0.2 or 0.1.
        if(form.getStance() == 1) {
        	limbSwingAmount = limbSwingAmount / 5F;
        }else if(form.getStance() == 2) {
        	limbSwingAmount = limbSwingAmount / 10F;
        }
    	this.field_178723_h.field_82908_p = 0.0F;
        this.field_178724_i.field_82908_p = 0.0F;
        this.field_78116_c.field_78796_g = netHeadYaw / (180F / (float)Math.PI);
        this.field_78116_c.field_78795_f = headPitch / (180F / (float)Math.PI);
        this.field_178720_f.field_78796_g = this.field_78116_c.field_78796_g;
        this.field_178720_f.field_78795_f = this.field_78116_c.field_78795_f;
        // The arms swing in opposite phase through the added π, with amplitude limbSwingAmount
        // radians. The legs use amplitude 1.4 times the same value.
        this.field_178723_h.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + 3.1415927F) * 2.0F * limbSwingAmount * 0.5F;
        this.field_178724_i.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
        this.field_178723_h.field_78808_h = 0.0F;
        this.field_178724_i.field_78808_h = 0.0F;
        this.field_178721_j.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.field_178722_k.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount;
        this.field_178721_j.field_78796_g = 0.0F;
        this.field_178722_k.field_78796_g = 0.0F;
        boolean standingSeat = CTB.ctbvInstalled && CTBVConnector.inStandingSeat(player);
        // With field_78093_q set and no standing seat, the arms tilt -36 degrees, the legs -72
        // degrees, and the legs spread ±18 degrees of yaw. A standing seat instead keeps the legs
        // straight and only tilts the arms.
        if (this.field_78093_q && !standingSeat) {
            this.field_178723_h.field_78795_f += -0.62831855F;
            this.field_178724_i.field_78795_f += -0.62831855F;
            this.field_178721_j.field_78795_f = -1.2566371F;
            this.field_178722_k.field_78795_f = -1.2566371F;
            this.field_178721_j.field_78796_g = 0.31415927F;
            this.field_178722_k.field_78796_g = -0.31415927F;
        }else if(standingSeat){
        	this.field_178723_h.field_78795_f = -0.62831855F;
            this.field_178724_i.field_78795_f = -0.62831855F;
            this.field_178721_j.field_78795_f = 0.0F;
            this.field_178722_k.field_78795_f = 0.0F;
        }

        this.field_178723_h.field_78796_g = 0.0F;
        this.field_178724_i.field_78796_g = 0.0F;

        // Only values of field_78095_p above -9990 run this block.
        if (this.field_78095_p > -9990.0F)
        {
            float swingProgress = this.field_78095_p;
            // Guns leave field_78115_e.field_78796_g untouched, so the arm positions below use
            // whatever body yaw render wrote on an earlier call.
            if(!(heldItem instanceof ItemGun)) {
            	this.field_78115_e.field_78796_g = MathHelper.func_76126_a(MathHelper.func_76129_c(swingProgress) * 3.1415927F * 2.0F) * 0.2F;
            }
            // Places the arm pivots on a circle of radius 5 around the body yaw. With yaw 0,
            // field_178723_h.field_78800_c is -5, field_178724_i.field_78800_c is 5, and both
            // field_78798_e values are 0.
            this.field_178723_h.field_78798_e = MathHelper.func_76126_a(this.field_78115_e.field_78796_g) * 5.0F;
            this.field_178723_h.field_78800_c = -MathHelper.func_76134_b(this.field_78115_e.field_78796_g) * 5.0F;
            this.field_178724_i.field_78798_e = -MathHelper.func_76126_a(this.field_78115_e.field_78796_g) * 5.0F;
            this.field_178724_i.field_78800_c = MathHelper.func_76134_b(this.field_78115_e.field_78796_g) * 5.0F;
            this.field_178723_h.field_78796_g += this.field_78115_e.field_78796_g;
            this.field_178724_i.field_78796_g += this.field_78115_e.field_78796_g;
            this.field_178724_i.field_78795_f += this.field_78115_e.field_78796_g;
            // Eases the progress as 1 - (1 - p)^4. For p 0.5 that gives 0.9375, so swingArc is
            // sin(0.9375π), about 0.195.
            swingProgress = 1.0F - this.field_78095_p;
            swingProgress *= swingProgress;
            swingProgress *= swingProgress;
            swingProgress = 1.0F - swingProgress;
            float swingArc = MathHelper.func_76126_a(swingProgress * 3.1415927F);
            float headSwing = MathHelper.func_76126_a(this.field_78095_p * 3.1415927F) * -(this.field_78116_c.field_78795_f - 0.7F) * 0.75F;
            if(!(heldItem instanceof ItemGun)) {
            	this.field_178723_h.field_78795_f = (float)((double)this.field_178723_h.field_78795_f - ((double)swingArc * 1.2D + (double)headSwing));
                this.field_178723_h.field_78796_g += this.field_78115_e.field_78796_g * 2.0F;
                this.field_178723_h.field_78808_h = MathHelper.func_76126_a(this.field_78095_p * 3.1415927F) * -0.4F;
            }
        }
        // Only standing stance uses this field_78117_n pose; otherwise the body, leg and head
        // offsets are reset so earlier values do not persist.
        if (this.field_78117_n && form.getStance() == 0)
        {
            this.field_78115_e.field_78795_f = 0.5F;
            this.field_178723_h.field_78795_f += 0.4F;
            this.field_178724_i.field_78795_f += 0.4F;
            this.field_178721_j.field_78798_e += 4F;
	        this.field_178722_k.field_78798_e += 4F;
	        this.field_178721_j.field_78797_d = 9F;
	        this.field_178722_k.field_78797_d = 9F;
	        this.field_78116_c.field_78797_d = 1F;
	        this.field_178720_f.field_78797_d = 1F;
        }else{
	        this.field_78115_e.field_78795_f = 0;
	        this.field_178721_j.field_78798_e = 0.1F;
	        this.field_178722_k.field_78798_e = 0.1F;
	        this.field_178721_j.field_78797_d = 12F;
	        this.field_178722_k.field_78797_d = 12F;
	        this.field_78116_c.field_78797_d = 0F;
	        this.field_178720_f.field_78797_d = 0F;
        }
        
        // Driving a vehicle adds a fixed reach of 45 degrees down and 15 degrees of yaw.
        // Otherwise, when no gun is held, the arms get an idle sway with roll between 0 and 0.1
        // rad.
        if((CTB.ctbvInstalled && CTBVConnector.drivingVehicle(player))) {
        	this.field_178723_h.field_78795_f -= 45F / rotFix;
        	this.field_178724_i.field_78795_f -= 45F / rotFix;
        	this.field_178723_h.field_78796_g -= 15F / rotFix;
        	this.field_178724_i.field_78796_g += 15F / rotFix;
        }else {
        	if(!(heldItem instanceof ItemGun)) {
		        this.field_178723_h.field_78808_h += (MathHelper.func_76134_b(ageInTicks * 0.09F) * 0.05F + 0.05F);
		        this.field_178724_i.field_78808_h -= (MathHelper.func_76134_b(ageInTicks * 0.09F) * 0.05F + 0.05F);
		        this.field_178723_h.field_78795_f += MathHelper.func_76126_a(ageInTicks * 0.067F) * 0.05F;
		        this.field_178724_i.field_78795_f -= MathHelper.func_76126_a(ageInTicks * 0.067F) * 0.05F;
        	}
        }
    }

    /**
     * Wraps the difference into [-180, 180) before scaling, so the turn takes the short way. From
     * 170 to -170 the difference is -340, wrapped to 20, giving 170 + 20 × partial.
     */
    private float interpolateRotation(float from, float to, float partial)
    {
        float diff;

        for (diff = to - from; diff < -180.0F; diff += 360.0F)
        {
            ;
        }

        while (diff >= 180.0F)
        {
            diff -= 360.0F;
        }

        return from + partial * diff;
    }
    
}
