/*
 * Draws a mounted machine gun entity with fixed-function OpenGL. It first finds the gun item and
 * its cached RenderGun. It then stacks a translation and rotation from the entity's direction with
 * the model's offset fields. Next it binds the ammo texture for the bullet models, then the gun
 * texture for the body and the fitted attachments. A gun whose RenderGun has a model_bmod goes
 * through renderMGAdvancedModel instead. That method compiles one display list per OBJ object on
 * its first call and only draws on later calls, choosing parts by ammo type and count and hanging
 * a swaying belt.
 */
package ctb.renders.item;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.entity.EntityMachineGun;
import ctb.items.AmmoType;
import ctb.items.ItemAttachment;
import ctb.items.ItemGun;
import ctb.models.ModelBeardieBase;
import ctb.renders.utility.Model;
import ctb.renders.utility.OBJLoader;

import java.util.HashMap;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RenderMachineGun extends Render{

    private static final HashMap<String, Integer> displayLists = new HashMap<String, Integer>();

	public RenderMachineGun()
	{
		super(Minecraft.func_71410_x().field_175616_W);
        this.field_76989_e = 0.0F;
	}

	public void render(EntityMachineGun mg, double x, double y, double z) 
	{
		// Skip rendering for the local gunner in first person
		if(CTBClientTicker.mg != null && mg.gunner == Minecraft.func_71410_x().field_71439_g && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0) return;
        if (mg.getGun() != null)
        {
        	ItemStack stack = mg.gunStack;
    		ItemGun gun = mg.getGun();
        	ItemAttachment barrel = gun.getBarrel(stack);
        	ModelBeardieBase barrelModel = null;
        	if (barrel != null) barrelModel = barrel.getModelForGun(gun);
    		
    		// The bullet texture path stays "null" when the gun lists no ammo. Bullet-type ammo
    		// uses its own model folder and resource name; other ammo uses its cartridge's, so
    		// modelType "rifle" with resourceName "x" gives "rifle/x".
    		String bTex = "null";
    		if(gun.ammo.length > 0)
    		{
    			if(gun.ammo[0].type == AmmoType.bullet)
    			{
    				bTex = gun.ammo[0].modelType+ "/" + gun.ammo[0].resourceName;
    			}
    			else
    			{
    				bTex = gun.ammo[0].cartridge.modelType+ "/" + gun.ammo[0].cartridge.resourceName;
    			}
    		}

        	// RenderGun.renders must hold an entry for every gun put on a mount, since the
        	// looked-up value is dereferenced at once; it is cached on the gun and its model is
        	// loaded only once.
        	if(gun.renderGun == null)
	    	{
	    		gun.renderGun = RenderGun.renders.get(gun);
	    		if(!gun.renderGun.loadedModel)
	    		{
	    			gun.renderGun.loadGunModel(gun);
	    		}
	    	}
	    	RenderGun renderGun = gun.renderGun;
	    	ModelBeardieBase model = renderGun.model;
	    	
            GL11.glPushMatrix();
            // Heavy and tripod guns are raised by one block. The yaw turns 90 degrees per
            // direction step: direction 0 gives 90, 1 gives 0 and 2 gives -90.
            GL11.glTranslatef((float) x, (float) y + (gun.hmg || gun.tripod ? 1 : 0), (float) z);
	    	GL11.glTranslatef(model.whOffX, model.whOffY, model.whOffZ);
	    	GL11.glRotatef(mg.direction * -90.0F + 90.0F, 0.0F, 1.0F, 0.0F);
	    	
	    	GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
			
			// Only guns outside this list tilt by the entity's field_70125_A angle; the named
			// models, heavy, tripod and mortar guns are never tilted here.
			if(gun != CTB.m2Browning && gun != CTB.m1917Browning && gun != CTB.m1919a4 && gun != CTB.type92 && !gun.hmg && !gun.tripod && gun.gType != ItemGun.GunType.mortar)
			{
				GL11.glRotatef(mg.field_70125_A, 0.0F, 0.0F, 1.0F);
			}

	    	// Model offsets are multiplied by 0.0625, so an mOffX of 8 moves the gun half a block.
	    	GL11.glTranslatef(model.mOffX * 0.0625f, model.mOffY * 0.0625f, model.mOffZ * 0.0625f);

	    	// type100 uses a fixed offset in place of the model's mg offsets.
	    	if(gun == CTB.type100)
	    	{
		    	GL11.glTranslatef(0.5f, 0.275f, -0.625f);
	    	}
	    	else
	    	{
		    	GL11.glTranslatef(model.mgOffX * 0.0625f, model.mgOffY * 0.0625f, model.mgOffZ * 0.0625f);
	    	}
	    	
	    	this.func_110776_a(new ResourceLocation("ctb:textures/model/bullets/" + bTex +".png"));
			
			// Rockets and flamethrowers draw no chambered bullet. The push and pop keep this
			// bullet's -0.9375 shift from carrying into the rest of the gun.
			if(gun.gType != ItemGun.GunType.rocket && gun.gType != ItemGun.GunType.flamethrower)
			{
		    	GL11.glPushMatrix();
		    	GL11.glTranslatef(-0.9375f, 0, 0);
		    	model.renderBullet();
		    	GL11.glPopMatrix();
			}
	    	
	    	// This scale and shift sit outside any inner push, so the loaded bullets, ammo, body
	    	// and attachments all share them; a model.scale of 2 gives a total factor of 1.5.
	    	float scale = model.scale;
	    	GL11.glScalef(0.75F, 0.75F, 0.75F);
	    	GL11.glScalef(scale, scale, scale);
	    	GL11.glTranslatef(-0.9375f, 0, 0);
	    	model.renderLoadedBullets(mg);
	    	
			// Bound after the bullets, so the ammo model, the body and the attachments are all
			// drawn with the gun texture.
			this.func_110776_a(new ResourceLocation("ctb:textures/model/guns/" + gun.gType.toString() + "/" + gun.baseName + "/" + gun.resourceName + ".jpg"));
	
	    	model.renderAmmo(mg);
	    
	    	// With a model_bmod, the stack's ammo type and count pick which parts show. The entity
	    	// id seeds the belt sway.
	    	if(renderGun.model_bmod != null)
			{	    	
		    	renderMGAdvancedModel(renderGun, gun, gun.getAmmoType(stack), gun.getAmmoCount(stack), mg.func_145782_y());
			}
			else
			{
		    	model.func_78088_a(mg, 0.0F, 0.0F, -0.1F, 0.0F, 0.0F, 0.0625F);
			}
	    	
    		ItemAttachment rearSight = gun.getRearSight(stack);
	    	ItemAttachment grip = gun.getGrip(stack);
    		ItemAttachment stock = gun.getStock(stack);

	    	if(grip != null)
	    	{
        		ModelBeardieBase gripModel = grip.getModelForGun(gun);
    	    	gripModel.func_78088_a(mg, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
	    	}
	    	
	    	if(stock != null)
	    	{
        		ModelBeardieBase stockModel = stock.getModelForGun(gun);
		    	stockModel.func_78088_a(mg, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
	    	}
	    	
	    	if(barrelModel != null)
	    	{
		    	barrelModel.func_78088_a(mg, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
	    	}
	    	
	    	if(rearSight != null)
	    	{
        		ModelBeardieBase rearSightModel = rearSight.getModelForGun(gun);
		    	// The rear sight is passed 2.0 as the third argument, where the other parts get 0.
		    	rearSightModel.func_78088_a(mg, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0625F);
	    	}
	    	
	    	GL11.glPopMatrix();
        }
	}
	
	/**
	 * If bmodDisplayList is empty, this call only compiles one display list per OBJ object, keyed
	 * by name, and draws nothing; drawing starts on the next call. ammoType indexes gun.ammo, and
	 * ammoCount hides parts that need more rounds.
	 */
	public static void renderMGAdvancedModel(RenderGun renderGun, ItemGun gun, int ammoType, int ammoCount, int randID)
	{
    	if(renderGun.bmodDisplayList.isEmpty())
    	{
        	for(Model.OBJObject obj : renderGun.model_bmod.getOBJObjects())
        	{
    			renderGun.bmodDisplayList.put(obj.getName(), OBJLoader.createDisplayListFromObject(renderGun.model_bmod, obj));
        	}
    	}
    	else
    	{
	    	GL11.glPushMatrix();
    	
    		float scalea = 0.0625f;
		
            GL11.glRotatef(180.0F, 1.0F, 0.0F, 0.0F);
            GL11.glRotatef(90.0F, 0.0F, 1.0F, 0.0F);
            
            GL11.glScalef(scalea, scalea, scalea);
            
            // An ammoType outside gun.ammo, such as -1, counts as not belted.
            boolean belt = ammoType >= 0 && ammoType < gun.ammo.length && gun.ammo[ammoType].type == AmmoType.belt;
            
    		// startLinks counts the objects with a positive ammo count; the hanging belt is
    		// ammoCount minus this many links long.
    		int startLinks = 0;
            if(belt)
            {
            	for(Model.OBJObject obj : renderGun.model_bmod.getOBJObjects())
            	{
        			if(obj.getAmmoCount() > 0) startLinks++;
            	}
            }
        	// GL_NORMALIZE is on because the 0.0625 scale would otherwise shrink the normals and
        	// darken the lighting.
        	GL11.glEnable(GL11.GL_NORMALIZE);
        	for(Model.OBJObject obj : renderGun.model_bmod.getOBJObjects())
        	{
        		// An object is skipped if it belongs to another ammo type, is a belt link while no
        		// belt is loaded, needs more rounds than are loaded, or is a clip. With 3 rounds
        		// loaded, an object needing 5 is hidden.
        		if((obj.ammoType >= 0 && ammoType != obj.ammoType) || (obj.beltLink && !belt) || ammoCount < obj.getAmmoCount() || obj.isClip())
        		{
        			continue;
        		}
        		// Seeding with randID plus ammoCount gives the same sway every frame, changing
        		// only when the round count changes.
        		Random random = new Random(randID + ammoCount);
    			if(obj.getName().contains("BeltLinkStart"))
    			{
    				// At most 50 links hang: with ammoCount 120 and startLinks 4, 50 are drawn.
    				// Each sits beltOffY lower than the last and is shifted sideways by a random
    				// value in [-0.5, 0.5) times beltOffScaleX.
    				if(ammoCount - startLinks <= 0) continue;
    				
    				float prevOff = 0.0f;
    				
    				// Draw the hanging belt links with a random sideways sway
    				for(int i = 0; i < Math.min(50, ammoCount - startLinks); i++)
    				{
        				float xOff = random.nextFloat() - 0.5f;
        				
            			GL11.glPushMatrix();
                		GL11.glTranslatef(xOff * renderGun.model_bmod.beltOffScaleX, -renderGun.model_bmod.beltOffY * i, 0);
                		
                		// Translating by the negated offset, rotating and translating back turns
                		// the link about its own offset point. The angle is half the change in
                		// sideways offset from the previous link, converted from radians to
                		// degrees.
                		GL11.glTranslatef(-obj.offsetX, obj.offsetZ, -obj.offsetY);

                		obj.rotateAngleX = (xOff - prevOff) * 0.5f;
                		if(obj.rotateAngleX != 0.0f)
    						GL11.glRotatef(obj.rotateAngleX * (180.0F / (float)Math.PI), 0.0F, 0.0F, 1.0F);
                		GL11.glTranslatef(obj.offsetX, -obj.offsetZ, obj.offsetY);

            			GL11.glCallList(renderGun.bmodDisplayList.get(obj.getName()));
                		
                		GL11.glPopMatrix();

                		prevOff = xOff;
    				}
    			}
    			else
    			{
	    			GL11.glPushMatrix();
	    			GL11.glCallList(renderGun.bmodDisplayList.get(obj.getName()));
	    			GL11.glPopMatrix();
    			}
        	}
        	GL11.glDisable(GL11.GL_NORMALIZE);
        	GL11.glPopMatrix();
    	}
	}
	
    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) 
    {
    	// Casts to EntityMachineGun and delegates; entityYaw and partialTicks are not used.
    	this.render((EntityMachineGun) entity, x, y, z);
    }

    @Override
	protected ResourceLocation func_110775_a(Entity entity) {
		// A fixed texture; render binds its own bullet and gun textures.
		return new ResourceLocation("ctb:textures/model/guns/bar/barA2.png");
	}

}
