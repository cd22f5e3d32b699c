/*
 * Draws gun items for the hand and third-person views from a per-gun model that loadGunModel loads
 * lazily. That model is either a .bmodel read by ModelReader or an OBJ model held in model_bmod
 * and drawn through display lists keyed by object name. render branches on the transform type:
 * third person draws the gun, its attachments and a muzzle flame at fixed offsets, and first
 * person stacks walk sway, sighting, recoil and animation transforms before renderGun and the arm
 * renderers; every other transform goes to IItemRendererHandler.renderItemStack. The fields model,
 * model_bmod, bam, bmodDisplayList and smokes are shared across these calls, and display lists are
 * built on one call and drawn only from later ones. addSmoke and updateSmoke keep a list of smoke
 * puffs that renderGun draws.
 */
package ctb.renders.item;

import com.evilnotch.iitemrender.handlers.IItemRenderer;
import com.evilnotch.iitemrender.handlers.IItemRendererHandler;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.handlers.api.CTBVConnector;
import ctb.items.AmmoType;
import ctb.items.GunStats;
import ctb.items.ItemAttachment;
import ctb.items.ItemGun;
import ctb.items.ItemGun.GunType;
import ctb.items.ItemMelee;
import ctb.loading.Settings;
import ctb.models.BeardieModelRenderer;
import ctb.models.ModelBeardieBase;
import ctb.models.ModelFlame;
import ctb.renders.ModelReader;
import ctb.renders.RenderAnimateable;
import ctb.renders.utility.Model;
import ctb.renders.utility.Model.OBJObject;
import ctb.renders.utility.OBJLoader;
import ctb.renders.utility.VideoTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

import org.lwjgl.opengl.GL11;

/**
 * One instance serves one ItemGun. The ItemGun constructor registers it in the static renders map,
 * while the ModelBeardieBase constructor only sets the model and registers nothing.
 */
public class RenderGun extends RenderAnimateable implements IItemRenderer {

	//models
	public ModelBeardieBase bulletModel;
	/**
	 * Full-round model loaded by loadGunModel and handed to model as fullBulletModel.
	 */
	private ModelBeardieBase fullBulletModel;
	/**
	 * Belt-link model, read only for guns of type mg, so it stays null for every other type.
	 */
	private ModelBeardieBase linkModel;

	
	/**
	 * Stays false until loadGunModel finishes. render calls loadGunModel only while this is false
	 * and the transform is not GROUND, GUI, FIXED, HEAD or NONE, so a gun first shown in an
	 * inventory is not loaded until it appears in a hand transform.
	 */
	public boolean loadedModel = false;
	
	private Minecraft mc = Minecraft.func_71410_x();
	private ModelFlame flame = new ModelFlame();

	/**
	 * Sub-path under textures/model/bullets/ for the round texture. loadGunModel replaces it with
	 * the first ammo entry's modelType and resourceName joined by a slash, except for rockets,
	 * flamethrowers and guns without ammo.
	 */
	private String bTex = "kar98";
	/**
	 * Degrees per radian (180 divided by pi). The arm methods divide angles given in degrees by
	 * it, so -27 degrees becomes about -0.471.
	 */
	private float rotFix = 57.29578F;
	
	/**
	 * Live smoke puffs: addSmoke appends them, updateSmoke moves and expires them, and renderGun
	 * draws each with the texture smoket[discriminator].
	 */
	private ArrayList<BeardieModelRenderer> smokes = new ArrayList<BeardieModelRenderer>();
	/**
	 * Maps each gun to its renderer; a second renderer built for the same gun replaces the first
	 * entry.
	 */
	public static HashMap<ItemGun,RenderGun> renders = new HashMap<ItemGun,RenderGun>();
	private ItemGun gunType = null;
	
	public static HashMap<String, Integer> renderLists = new HashMap<String, Integer>();
	/**
	 * GL display list id for each OBJ object name of model_bmod. It is filled when empty and drawn
	 * from otherwise, so the call that builds it draws no OBJ geometry.
	 */
	public HashMap<String, Integer> bmodDisplayList = new HashMap<String, Integer>();
	/**
	 * Stays -1 until the first flame frame builds the list from flame_model. That frame draws no
	 * flame, and later frames call the list.
	 */
	public int flameDisplayList = -1;
	
	/**
	 * OBJ flame mesh loaded by the ItemGun constructor; its first object supplies the pivot used
	 * when the flame is spun.
	 */
	public Model flame_model = null;
	
	/**
	 * Takes a ready model and leaves renders, flame_model and the lazy loading state untouched.
	 */
	public RenderGun(ModelBeardieBase modelBase) {
		
		super();
		model = modelBase;

	}
	
	/**
	 * Registers this renderer before loading the flame mesh; on IOException the stack trace is
	 * printed and flame_model stays null.
	 */
	public RenderGun(ItemGun gun){
		
		renders.put(gun, this);
		if (flame_model == null) {
			try {
				flame_model = OBJLoader.loadModel(new ResourceLocation(gun.getResourceLocation() + ":models/flamemodel"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Loads every model this gun needs, wires the casing, round and link models into the gun
	 * model, then publishes it on gun.model and sets loadedModel.
	 */
	public void loadGunModel(ItemGun gun){

		// When OBJLoader reports the gun as loaded (lewis excepted), an empty ModelBeardieBase is
		// used instead of reading the .bmodel file.
		if(OBJLoader.isModelLoaded(gun) && gun != CTB.lewis){
			model = new ModelBeardieBase();
		}else{
			model = ModelReader.readModel(new ResourceLocation(gun.getResourceLocation()+":models/guns/" + gun.gType.toString() + "/" + gun.resourceName + ".bmodel"));
		}
		// A model with no pieces falls back to the OBJ file of the same name, and ModelTraits
		// copies its settings onto model. When the load throws, the trace is printed and
		// model_bmod keeps its previous value.
		if (model.pieces.isEmpty()) {
			try {
				model_bmod = OBJLoader.loadModel(new ResourceLocation(gun.getResourceLocation() + ":models/guns/" + gun.gType.toString() + "/" + gun.resourceName + ""));
				if (model_bmod != null) {
					ModelTraits.SetModelTraitsFor(model, model_bmod, gun);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Three copies of the gun model: tp_model for third person, and mud_model and blood_model,
		// which are flagged dirt and drawn as overlays in renderGun.
		tp_model = new ModelBeardieBase(model);
		mud_model = new ModelBeardieBase(model);
		blood_model = new ModelBeardieBase(model);
		mud_model.dirt = true;
		blood_model.dirt = true;
		// Only ammo[0] decides the round models. Rockets, flamethrowers and guns with an empty
		// ammo array load none, leaving bulletModel, fullBulletModel and linkModel null.
		if(gun.ammo.length > 0 && gun.gType != GunType.rocket && gun.gType != GunType.flamethrower) {
			String path;
			// Plain bullets name their own model and texture; any other ammo type uses its
			// cartridge's, so bTex becomes that cartridge's modelType + "/" + resourceName.
			if (gun.ammo[0].type == AmmoType.bullet) {
				path = gun.ammo[0].modelType;
				bTex = gun.ammo[0].modelType + "/" + gun.ammo[0].resourceName;
			} else {
				path = gun.ammo[0].cartridge.modelType;
				bTex = gun.ammo[0].cartridge.modelType + "/" + gun.ammo[0].cartridge.resourceName;
			}

			// The same path picks the spent-casing model from the casings folder and the full
			// round from the bullets folder.
			bulletModel = ModelReader.readModel(new ResourceLocation(gun.getResourceLocation() + ":models/bullets/casings/" + path + ".bmodel"));
			fullBulletModel = ModelReader.readModel(new ResourceLocation(gun.getResourceLocation() + ":models/bullets/" + path + ".bmodel"));
			// These four guns share one link model; any other mg looks for path + "_link.bmodel".
			if(gun.gType == GunType.mg) {
				if (gun == CTB.mg34 || gun == CTB.mg34lafette || gun == CTB.mg42 || gun == CTB.mg42lafette) {
					linkModel = ModelReader.readModel(new ResourceLocation(gun.getResourceLocation() + ":models/bullets/mg34_link.bmodel"));
				} else {
					linkModel = ModelReader.readModel(new ResourceLocation(gun.getResourceLocation() + ":models/bullets/" + path + "_link.bmodel"));
				}
			}
		}

		// Fills smoke0.png to smoke10.png, matching the rand.nextInt(11) pick in addSmoke.
		for(int i = 0; i < smoket.length; i++){
			smoket[i] = new ResourceLocation("ctb:textures/particle/smoke/smoke"+i+".png");
		}

		// Remembers the gun for addSmoke, which reads gunType.gType, so addSmoke needs this method
		// to have run first.
		gunType = gun;
		model.casingModel = bulletModel;
		model.fullBulletModel = fullBulletModel;
		model.linkModel = linkModel;
		gun.model = model;
		loadedModel = true;
	}
	
	@Override
	public TransformPreset getTransformPreset() {
		return TransformPreset.FIXED;
	}
	
	/**
	 * Entry point for every transform. GL normalize and blend are switched on here, and each path
	 * that draws turns them off again and resets the color to white.
	 */
	@Override
	public void render(ItemStack item, IBakedModel ibm, TransformType type,
			float partialTicks) {

		// A gun is first loaded only in a held or first-person transform; display transforms take
		// the else branch below, which hands the stack to renderItemStack.
		if(!loadedModel && item.func_77973_b() instanceof ItemGun){

			if(type != TransformType.GROUND && type != TransformType.GUI
					&& type != TransformType.FIXED && type != TransformType.HEAD &&
					type != TransformType.NONE){
				this.loadGunModel((ItemGun)item.func_77973_b());
			}
		}
		
		GL11.glEnable( GL11.GL_NORMALIZE );
		GL11.glEnable( GL11.GL_BLEND );
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		
		//TPP
		if(type == TransformType.THIRD_PERSON_RIGHT_HAND || 
				type == TransformType.THIRD_PERSON_LEFT_HAND){

			GL11.glEnable( GL11.GL_CULL_FACE );
			
			ItemGun gun = (ItemGun) item.func_77973_b();
			// Stacks tagged mgItem are skipped in third person: the state is restored and nothing
			// is drawn.
			if(item.func_77978_p() != null && item.func_77978_p().func_74767_n("mgItem")){
				GL11.glDisable( GL11.GL_NORMALIZE );
				GL11.glDisable( GL11.GL_BLEND );
				GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
				return;
			}
			// Outer matrix for the whole third-person gun, popped after the attachments are drawn.
			GL11.glPushMatrix();

			//Render gun


			GlStateManager.func_179114_b(180.0F, 0.0F, 0.0F, 1.0F);
			// The same pair of rotations that doDefaultTransform begins with for first person.
			GlStateManager.func_179114_b(90.0F, 0.0F, 1.0F, 0.0F);

			// bam is a field shared with renderGun and addSmoke. It is only replaced when a barrel
			// is fitted, so without one it keeps the model from an earlier call.
			ItemAttachment barrel = gun.getBarrel(item);
			if(barrel != null) bam = barrel.getModelForGun(gun);

			float tpOffX = model.tpOffX;
			float tpOffY = model.tpOffY;
			float tpOffZ = model.tpOffZ;
			
			// A positive tpscale overrides scale for third person; 0 or less falls back to
			// model.scale.
			float scale = model.tpscale > 0 ? model.tpscale : model.scale;

			String skin = item.func_77978_p() != null ? item.func_77978_p().func_74779_i("skin") : "";
			Entity holder = null;
			// The holder decides whether the muzzle flame shows. An actorid is used when it is in
			// range of VideoTools.actors; otherwise an entityid is looked up in the client world.
			// Without either, holder stays null and no flame is drawn.
			if(item.func_77978_p() != null && item.func_77978_p().func_74764_b("actorid")) {
				if (item.func_77978_p().func_74762_e("actorid") < VideoTools.actors.size()) {
					holder = VideoTools.actors.get(item.func_77978_p().func_74762_e("actorid"));
				}
			}
			else if(item.func_77978_p() != null && item.func_77978_p().func_74764_b("entityid")) holder = mc.field_71441_e.func_73045_a(item.func_77978_p().func_74762_e("entityid"));
			// A fixed placement offset, then the model's third-person offsets in sixteenths of a
			// block with Z negated; tpOffX 8 moves 0.5.
			GL11.glTranslatef(-0.70F, -0.3F, -0.48F);
			GL11.glTranslatef(tpOffX * 0.0625f,tpOffY * 0.0625f, -tpOffZ * 0.0625f); 
			
			
			// The round and the flame get their own matrix so the 0.75 scale does not reach the
			// gun body.
			GL11.glPushMatrix();
				GL11.glTranslatef(-0.3F, 0.15F, 0F);
				GL11.glScalef(0.75F, 0.75F, -0.75F);
				mc.field_71446_o.func_110577_a(new ResourceLocation(gun.getResourceLocation()+":textures/model/bullets/" + this.bTex + ".png"));
				if(gun.gType != GunType.rocket && gun.gType != GunType.flamethrower && gun.gType != GunType.revolver)tp_model.renderBullet();

				// Muzzle flame, rendered full-bright while the holder is firing
				float fPX = bam == null ? model.flamePosX : bam.flamePosX;
				// In third person a fitted barrel's flame position always wins, even when all
				// three of its coordinates are zero.
				float fPY = bam == null ? model.flamePosY : bam.flamePosY;
				float fPZ = bam == null ? model.flamePosZ : bam.flamePosZ;
				// The flame shows only when the holder is a player or soldier whose showFlame
				// counter is above zero, and never for flamethrowers or rockets.
				if( (gun.gType != GunType.flamethrower && gun.gType != GunType.rocket) &&
					((holder instanceof EntityPlayer && CTBPlayer.get((EntityPlayer)holder).showFlame > 0) || (holder instanceof EntitySoldier && ((EntitySoldier) holder).showFlame > 0))){
	                GlStateManager.func_179140_f();
	                // The packed value splits into two lightmap coordinates, 15728880 % 65536 =
	                // 240 and 15728880 / 65536 = 240, both passed to OpenGlHelper for the lightmap
	                // unit.
	                int i = 15728880;
	                int j = i % 65536;
	                int k = i / 65536;
	                OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, (float)j, (float)k);

					GlStateManager.func_179131_c(1,1,1,1);
					GlStateManager.func_179145_e();
					// The older ModelFlame is drawn only when the OBJ model defines no flamePos;
					// otherwise the OBJ flame is drawn further down inside the OBJ branch.
					if (model_bmod == null || model_bmod.flamePos == null)
						flame.render(gun, null, item, fPX * scale, fPY * scale, fPZ * scale);
				}
			GL11.glPopMatrix();

			// Both scales flip Z, so the two flips cancel: with scale 1 the net scale is (0.5,
			// 0.5, 0.5).
			GL11.glScalef(0.5F, 0.5F, -0.5F);
			
			//Use scale
			GL11.glScalef(scale, scale, -scale);

			// A non-empty skin tag picks the resourceName_skin.jpg variant; otherwise the base
			// texture is bound.
			if(!skin.equals("") && !skin.isEmpty())
				mc.field_71446_o.func_110577_a(new ResourceLocation(gun.getResourceLocation()+":textures/model/guns/"+ gun.gType.toString() + "/" + gun.baseName + "/" + gun.resourceName + "_" + skin + ".jpg"));
			else
				mc.field_71446_o.func_110577_a(new ResourceLocation(gun.getResourceLocation()+":textures/model/guns/"+ gun.gType.toString() + "/" + gun.baseName + "/" + gun.resourceName + ".jpg"));
			GL11.glScalef(1F, 1F, 1F);

			String fullResourceName = gun.resourceName + gun.extra;
			
			ItemAttachment rearSight = gun.getRearSight(item);
			ItemAttachment grip = gun.getGrip(item);
			ItemAttachment stock = gun.getStock(item);
			
			if(barrel != null && barrel.getModelForGun(gun) != null)
				fullResourceName += barrel.resourceName;
			
			if(rearSight != null && rearSight.getModelForGun(gun) != null)
				fullResourceName += rearSight.resourceName;
			
			if(grip != null && grip.getModelForGun(gun) != null)
				fullResourceName += grip.resourceName;
			
			if(stock != null && stock.getModelForGun(gun) != null)
				fullResourceName += stock.resourceName;
			
			tp_model.renderAmmo(item);

			if (model_bmod != null){
				int ammoCount = gun.getAmmoCount(item);
				// Seeded with the ammo count, so the belt jitter stays fixed from frame to frame
				// and changes only when the count changes.
				Random random = new Random(ammoCount);
				// The first call only builds the display lists, so the gun body appears from the
				// next call on.
				if (bmodDisplayList.isEmpty()){
					for (OBJObject obj : model_bmod.getOBJObjects()){
						bmodDisplayList.put(obj.getName(), OBJLoader.createDisplayListFromObject(model_bmod, obj));
					}
				}else{
					// Turns and scales OBJ coordinates into model space: -180 degrees about X, 90
					// about Y, then one sixteenth.
					GL11.glPushMatrix();
					float scalea = 0.0625f;
					GL11.glRotatef(-180f, 1, 0, 0);
					GL11.glRotatef(90f, 0, 1, 0);
					GL11.glScalef(scalea, scalea, scalea);
					int ammoType = gun.getAmmoType(item);
					// An ammo index outside the ammo array counts as no belt.
					boolean belt = ammoType >= 0 && ammoType < gun.ammo.length && gun.ammo[ammoType].type == AmmoType.belt;
					// Objects with a per-round ammo count stand for the first rounds, so the loose
					// belt shows the rest. With 30 rounds and 3 such objects, 27 links are drawn,
					// capped at 50.
					int startLinks = 0;
					if (belt) {
						for (OBJObject obj : model_bmod.getOBJObjects()){
							if (obj.getAmmoCount() > 0) {
								startLinks++;
							}
						}
					}
					for (OBJObject obj : model_bmod.getOBJObjects()){

						// Skipped here: belt links when the loaded ammo is not a belt, objects
						// tied to a different ammo type, and clip objects.
						if ((obj.beltLink && !belt) ||
							(obj.ammoType >= 0 && !(gun.getAmmoType(item) == obj.ammoType)) || obj.isClip()) continue;
						if (obj.getName().contains("BeltLinkStart")) {
							if (ammoCount - startLinks <= 0) continue;
							float prevOff = 0f;
							for (int i = 0; i < Math.min(50, ammoCount - startLinks); i++) {
								// Each link gets a random sideways offset in [-0.5, 0.5) times
								// beltOffScaleX, and hangs beltOffY lower than the one before.
								float xOff = random.nextFloat() - 0.5f;
								GL11.glPushMatrix();
								GL11.glTranslatef(xOff * model_bmod.beltOffScaleX, -model_bmod.beltOffY * i, 0);
								// Translate to the object's pivot, rotate, then translate back, so
								// the link turns about its own offset point.
								GL11.glTranslatef(-obj.offsetX, obj.offsetZ, -obj.offsetY);
								// The angle is half the change in offset from the previous link,
								// so each link tilts toward its neighbour. The value is written
								// into the shared OBJObject and is kept after the loop.
								obj.rotateAngleX = (xOff - prevOff) * 0.5f;
								if (obj.rotateAngleX != 0.0F) {
									GL11.glRotatef(obj.rotateAngleX * 57.295776F, 0.0F, 0F, 1F);
								}

								GL11.glTranslatef(obj.offsetX, -obj.offsetZ, obj.offsetY);
								GL11.glCallList(bmodDisplayList.get(obj.getName()));
								GL11.glPopMatrix();
								prevOff = xOff;
							}
							continue;
						}

						// Other objects are drawn with no per-object pivot or angle in third
						// person, unlike in renderBmodModelFP.
						GL11.glPushMatrix();
						GL11.glCallList(bmodDisplayList.get(obj.getName()));
						GL11.glPopMatrix();
					}
					// The OBJ flame needs both a flamePos in the model and a firing holder, tested
					// the same way as for the older flame.
					if (model_bmod.flamePos != null &&
							((holder instanceof EntityPlayer && CTBPlayer.get((EntityPlayer)holder).showFlame > 0) || (holder instanceof EntitySoldier && ((EntitySoldier)holder).showFlame > 0))) {
						GL11.glPushMatrix();

						GL11.glTranslatef(-model_bmod.flamePos.offsetX, model_bmod.flamePos.offsetZ, -model_bmod.flamePos.offsetY);

						if (flameDisplayList != -1) {
							mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/particle/flame/flame.png"));
							OBJObject flame_piece = flame_model.getOBJObjects().get(0);
							// Cancels the gun scale: 0.5 × scale × 0.0625 × 5 / scale gives a
							// flame scale of 0.15625 for any scale above zero.
							float flameScale = 5 / scale;
							GL11.glScalef( flameScale, flameScale, flameScale );

							GL11.glTranslatef(flame_piece.offsetX, -flame_piece.offsetZ, flame_piece.offsetY);
							// A new random angle each frame spins the flame; it passes through the
							// same 57.295776 factor as the belt angles.
							float rotateAngleX = (float) new Random().nextInt(360);
							if (rotateAngleX != 0.0F) {
								GL11.glRotatef(rotateAngleX * 57.295776F, 0.0F, 0F, 1F);
							}
							GL11.glTranslatef(-flame_piece.offsetX, flame_piece.offsetZ, -flame_piece.offsetY);
							GL11.glCallList(flameDisplayList);
						}
						else {
							flameDisplayList = OBJLoader.createDisplayList(flame_model);
						}
						GL11.glPopMatrix();
					}
					GL11.glPopMatrix();
				}
			}else{
				// The non-OBJ body is drawn without the pieces named in the attachment models'
				// remove lists.
				tp_model.integralRenderList = false;
				tp_model.render(null, 0, 0, 0, 0, 0, 0.0625F, getRemoveFromAttachments(item, gun));
			}

			// Third-person attachment parts are drawn with a null entity; the rear sight gets 2 as
			// its third argument.
			if(grip != null){
				ModelBeardieBase gripModel = grip.getModelForGun(gun);
				gripModel.func_78088_a(null, 0, 0, 0, 0, 0, 0.0625F);
			}
			
			if(stock != null){
				ModelBeardieBase stockModel = stock.getModelForGun(gun);
				stockModel.func_78088_a(null, 0, 0, 0, 0, 0, 0.0625F);
			}
			
			if(rearSight != null){
				ModelBeardieBase rearSightModel = rearSight.getModelForGun(gun);
				rearSightModel.func_78088_a(null,  0, 0, 2, 0, 0, 0.0625F);
			}

			// Barrel parts that are melee items carry their own texture from
			// textures/model/weapons/; others draw with the gun texture still bound.
			if(barrel != null && bam != null) {
				if (barrel instanceof ItemMelee) {
					mc.field_71446_o.func_110577_a(new ResourceLocation(gun.getResourceLocation()+":textures/model/weapons/" + barrel.resourceName + ".png"));
				}
				bam.func_78088_a(null,  0, 0, 0, 0, 0, 0.0625F);
			}
			mc.field_71446_o.func_110577_a(new ResourceLocation(gun.getResourceLocation()+":textures/model/bullets/" + this.bTex + ".png"));
			GL11.glPopMatrix();

		}
		//FPP
		else if(type == TransformType.FIRST_PERSON_LEFT_HAND || 
				type == TransformType.FIRST_PERSON_RIGHT_HAND){
			
			// Depth writes stay off until just before drawing, and each early return below turns
			// them back on.
			GL11.glDepthMask(false);
			
			// Publishes this renderer as fpRW so renderBmodModelFP can read the animation frame,
			// and points the animation at the stack being drawn.
			fpRW = this;
			if (fpRW.anim != null) fpRW.anim.stack = item;
			
			EntityPlayerSP p = Minecraft.func_71410_x().field_71439_g;
			CTBPlayer data = CTBPlayer.get(p);

			// Fraction of the current tick, used to interpolate and extrapolate the per-tick
			// values below.
			float rpt = CTBClientTicker.renderTickTime; //Multiplier to smooth animations
			
			float dw = p.field_70140_Q;
			float pdw = p.field_70141_P;
			
			// In an invisible vehicle seat nothing is drawn.
			if(CTB.ctbvInstalled && CTBVConnector.inInvisibleSeat(p)){
				GL11.glDepthMask(true);
				return;
			}

			// Without fancy scopes, aiming through a gun-mounted scope hides the gun. The
			// usingGScope read assumes the held stack has NBT.
			if(!Settings.fancyScopes && p.func_184614_ca() != ItemStack.field_190927_a && p.func_184614_ca().func_77973_b() instanceof ItemGun){
				ItemStack stack = p.func_184614_ca();
				ItemGun gun = (ItemGun) stack.func_77973_b();
				if(gun.hasScope(stack) && stack.func_77978_p().func_74762_e("usingGScope") == 1 && data.sighted == 1){
					GL11.glDepthMask(true);
					return;
				}
			}
			
			// While driving, only model.renderHand is drawn, with the random skin or
			// p.func_110306_p() bound, after the default transform; the method then returns early.
			if(data.drivingVehicle()) {
				
				GL11.glPushMatrix();
				GL11.glDepthMask(true);
				GL11.glEnable(GL11.GL_TEXTURE_2D);
				GL11.glEnable(GL11.GL_CULL_FACE);
				
				GL11.glEnable(GL11.GL_LIGHTING);
				
				if(Settings.randomSkin){
					ResourceLocation resourceLocation = new ResourceLocation("ctb:textures/entity/humans/europe/normal" + data.skin + ".png"); 
					Minecraft.func_71410_x().field_71446_o.func_110577_a(resourceLocation);
				}else{
					Minecraft.func_71410_x().field_71446_o.func_110577_a(p.func_110306_p());
				}
				doDefaultTransform(data, type);
				model.renderHand(p, 0, 0, 0, 0, 0, 0.0625F);
				
				GL11.glDepthMask(true);
				GL11.glPopMatrix();
				
				GL11.glDisable( GL11.GL_NORMALIZE );
				GL11.glDisable( GL11.GL_BLEND );
				GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
				RenderHelper.func_74519_b();
				return;
			} else {
				//Transform based on whether sighted
				
				//Gun sway from walking bob
				if(!p.func_70093_af()){
					// divx shrinks the sway translations: 3 when sighted, 1.5 otherwise. Scaling
					// dw and pdw by 1.5 when sighted scales the phase fed to sin and cos.
					float divx = data.sighted == 1 ? 3f : 1.5f;
					if(data.sighted == 1){ //Less sway on scoping
						dw *= 1.5f;
						pdw *= 1.5f;
					}
					float dwDelta = dw - pdw;
					// Extrapolates past dw by the last step: dw 2, pdw 1.8 and rpt 0.5 give -(2 +
					// 0.1) = -2.1.
					float swayAngle = -(dw + dwDelta * rpt);
					
					// Both offsets are linear interpolations, a + (b - a) × rpt, between the
					// previous and current player values.
					float bobOffset = p.field_71107_bF + (p.field_71109_bG
							- p.field_71107_bF) * rpt;
					
					float tiltOffset = p.field_70727_aS + (p.field_70726_aT
							- p.field_70727_aS) * rpt;
					
					if(data.sighted == 1){ //Less sway on scoping
						bobOffset /= 2f;
						tiltOffset /= 5f;
					}
					
					// The sideways and forward shifts follow sin, while the vertical shift uses
					// -|cos| so the gun only dips; it is halved again when sighted. Unsighted with
					// swayAngle 0.5, sin is 1 and cos 0, giving x = z = bob / 3 and y = 0.
					GL11.glTranslatef(MathHelper.func_76126_a(swayAngle * (float)Math.PI) * bobOffset * 0.5F / divx,
							-Math.abs(MathHelper.func_76134_b(swayAngle * (float)Math.PI) * bobOffset) / divx / (data.sighted == 1 ? 2 : 1),
							MathHelper.func_76126_a(swayAngle * (float)Math.PI) * bobOffset * 0.5F / divx);
					// Roll about Z of sin × bob × 3 degrees, then a pitch of |cos| × bob × 5 with
					// a 0.2 phase shift, then the interpolated tilt divided by divx.
					GL11.glRotatef(MathHelper.func_76126_a(swayAngle * (float)Math.PI) * bobOffset * 3.0F, 0.0F, 0.0F, 1.0F);
					GL11.glRotatef(Math.abs(MathHelper.func_76134_b(swayAngle * (float)Math.PI  - 0.2F) * bobOffset) * 5.0F, 1.0F, 0.0F, 0.0F);
					GL11.glRotatef(tiltOffset / divx, 1.0F, 0.0F, 0.0F);
				}
			}
			
			// Matrix for the gun and hands, popped at the end of the first-person branch.
			GL11.glPushMatrix();

			//Gun offset while no animation is running
			if(anim == null || !anim.runAn)
				GL11.glTranslatef(0, (CTBClientTicker.offGunY / (data.sighted == 0 ? 1.5f : 1.0F)) * 2, CTBClientTicker.offGun * 2);
			
			GL11.glDepthMask(true);
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			GL11.glEnable(GL11.GL_CULL_FACE);
			GL11.glEnable(GL11.GL_LIGHTING);

			doDefaultTransform(data, type);
			
			//Left-right recoil
			if(p.func_184614_ca() != ItemStack.field_190927_a
					&& p.func_184614_ca().func_77973_b() instanceof ItemGun){

				ItemStack stack = p.func_184614_ca();
				ItemGun gun = (ItemGun) stack.func_77973_b();
				// div is 1 for pistols and for guns whose first fire mode is auto or burst, and 2
				// otherwise; it picks which recoil table below is used.
				int div = (gun.isPistol() || (gun.stats.fireModes[0] == GunStats.FireModes.auto || gun.stats.fireModes[0] == GunStats.FireModes.burst)) ? 1 : 2;

				// les reduces the recoil roll through (1 - les). With recoil 4, most guns roll -3
				// degrees, pistols -4 and mg42lafette -10.
				float les = gun.isPistol() ? 0 : gun == CTB.mg42lafette ? -1.5F : 0.25F;
				
				// Through a gun scope both fire classes get the same motion: a push back of
				// sRecoil / 60 and the roll, with no sideways kick.
				if(gun.hasScope(stack) && stack.func_77978_p().func_74762_e("usingGScope") == 1 && data.sighted == 1){

					if(div == 2){
						GL11.glTranslatef(
							0,
							0,
							data.sRecoil / 60f);
						GL11.glRotatef(-data.recoil * (1 - les), 0, 0, 1);
					}else{
						GL11.glTranslatef(0,
								0,
								data.sRecoil / 60f);
						GL11.glRotatef(-data.recoil * (1 - les), 0, 0, 1);
					}
				}else{
					// Single-shot guns kick sideways by recoil / 60 and back by sRecoil / 40 when
					// sighted. From the hip they use recoil / 10, sRecoil / 20 and a roll factor
					// of 1.5 - les.
					if(div == 2){
						if(data.sighted == 1){
							GL11.glTranslatef(
									-data.recoil / 60f,
									0,
									data.sRecoil / 40f);
							GL11.glRotatef(-data.recoil * (1 - les), 0, 0, 1);
						}else{
							GL11.glTranslatef(
									-data.recoil / 10f,
									0,
									data.sRecoil / 20f);
							GL11.glRotatef(-data.recoil * (1.5F - les), 0, 0, 1);
						}
					}else{
						// Automatic guns and pistols kick less sideways. Pistols without a stock
						// also kick along -Y, which from the hip happens only while
						// p.func_70051_ag() is false.
						if(data.sighted == 1){
							GL11.glTranslatef(
									-data.recoil / 80f,
									(gun.isPistol() && (gun.getStock(stack) == null)) ? -data.recoil / 100f : 0,
									data.sRecoil / 40f);
							GL11.glRotatef(-data.recoil * (1 - les), 0, 0, 1);
						}else{
							GL11.glTranslatef(
									-data.recoil / 40f,
									(gun.isPistol() && (gun.getStock(stack) == null)) && !p.func_70051_ag() ? -data.recoil / 40f : 0,
									data.sRecoil / 20f);
							GL11.glRotatef(-data.recoil * (1.5F - les), 0, 0, 1);
						}
					}
				}
			}
			
			//Render gun
			if(p.func_184614_ca() != ItemStack.field_190927_a
					&& p.func_184614_ca().func_77973_b() instanceof ItemGun) {
				ItemStack stack = p.func_184614_ca();
				ItemGun gun = (ItemGun) stack.func_77973_b();
				// With an animation running, the gun is drawn with the animation offsets plus the
				// gun-only gPos and gRot values, then the arms with the animation offsets alone,
				// then the hand the animation does not drive in its own matrix.
				if (anim != null && anim.active) { //If active animation exists

					GL11.glPushMatrix();
					GL11.glPushMatrix();

					// Long-gun layout: any gun that is not a pistol and is an lmg or mg or is held
					// in a stance other than 2. Pistols and stance-2 guns of other types use the
					// else branch.
					if (!gun.isPistol() && (gun.gType == GunType.lmg || gun.gType == GunType.mg || data.stance != 2)) {
						// Animation offsets are in sixteenths, with noFireOff / 18 added to Z.
						GL11.glTranslatef((anim.posX + anim.gPosX) * 0.0625f,
								(anim.posY + anim.gPosY) * 0.0625f,
								(anim.posZ + anim.gPosZ + data.noFireOff / 18.0F) * 0.0625f);
						if (gun.isMG() && !p.func_70051_ag()) {
							GL11.glTranslatef(0, (data.noFireOff / 12F) * 0.0625f, 0);
						}

						// With the bipod out, the animation's X and Y turns are halved and its Z
						// turn is cut to a third.
						if (data.bipodOut == 1) {
							GL11.glRotatef(anim.rotX / 2F + anim.gRotX - data.noFireOffX, 1F, 0F, 0F);
							GL11.glRotatef(-(anim.rotY / 2F + anim.gRotY) - data.noFireOff, 0F, 1F, 0F);
							GL11.glRotatef(-(anim.rotZ / 3F + anim.gRotZ), 0F, 0F, 1F);
						} else {
							GL11.glRotatef(anim.rotX + anim.gRotX - data.noFireOffX, 1F, 0F, 0F);
							GL11.glRotatef(-(anim.rotY + anim.gRotY) - data.noFireOff, 0F, 1F, 0F);
							GL11.glRotatef(-(anim.rotZ + anim.gRotZ), 0F, 0F, 1F);
						}
					} else {
						//Push gun out
						if (p.func_70051_ag() && !CTBClientTicker.melee_mode)
							GL11.glTranslatef(0.25F, 0F, 0F);

						GL11.glTranslatef((anim.posX + anim.gPosX) * 0.0625f,
								(anim.posY + anim.gPosY) * 0.0625f,
								(anim.posZ + anim.gPosZ + data.noFireOff / 10.0F) * 0.0625f);

						// The short-gun layout pitches by -20 degrees for the right hand and +20
						// for the left while fireTime is positive, and rolls by noFireOff × 1.5
						// only while not firing.
						if (type == TransformType.FIRST_PERSON_RIGHT_HAND) {
							GL11.glRotatef(anim.rotX + anim.gRotX - ((data.fireTime > 0) ? 20 : 0), 1F, 0F, 0F);
							GL11.glRotatef(-(anim.rotY + anim.gRotY), 0F, 1F, 0F);
							GL11.glRotatef(-(anim.rotZ + anim.gRotZ) - ((data.fireTime <= 0) ? data.noFireOff * 1.5F : 0), 0F, 0F, 1F);
						} else {
							GL11.glRotatef(anim.rotX + anim.gRotX + ((data.fireTime > 0) ? 20 : 0), 1F, 0F, 0F);
							GL11.glRotatef(-(anim.rotY + anim.gRotY), 0F, 1F, 0F);
							GL11.glRotatef(-(anim.rotZ + anim.gRotZ) - ((data.fireTime <= 0) ? data.noFireOff * 1.5F : 0), 0F, 0F, 1F);
						}
					}

					//Draw active gun model
					renderGun(p, item);

					// Drops the gun-only offsets so the arms below use the animation offsets
					// alone.
					GL11.glPopMatrix();

					//Render the arms
					if (!gun.isPistol() && (gun.gType == GunType.lmg || gun.gType == GunType.mg || data.stance != 2)) {

						// The same steps as for the gun without gPos and gRot; the MG lift here
						// uses noFireOff / 15 rather than / 12.
						GL11.glTranslatef((anim.posX) * 0.0625f,
								(anim.posY) * 0.0625f,
								(anim.posZ + data.noFireOff / 18.0F) * 0.0625f);
						if (gun.isMG() && !p.func_70051_ag()) {
							GL11.glTranslatef(0, (data.noFireOff / 15F) * 0.0625f, 0);
						}

						if (data.bipodOut == 1) {
							GL11.glRotatef(anim.rotX / 2F - data.noFireOffX, 1F, 0F, 0F);
							GL11.glRotatef(-(anim.rotY / 2F) - data.noFireOff, 0F, 1F, 0F);
							GL11.glRotatef(-(anim.rotZ / 3F), 0F, 0F, 1F);
						} else {
							GL11.glRotatef(anim.rotX - data.noFireOffX, 1F, 0F, 0F);
							GL11.glRotatef(-anim.rotY - data.noFireOff, 0F, 1F, 0F);
							GL11.glRotatef(-anim.rotZ, 0F, 0F, 1F);
						}
					} else {
						//Push gun out
						if (p.func_70051_ag() && !CTBClientTicker.melee_mode)
							GL11.glTranslatef(0.25F, 0F, 0F);

						GL11.glTranslatef((anim.posX) * 0.0625f,
								(anim.posY) * 0.0625f,
								(anim.posZ + data.noFireOff / 10.0F) * 0.0625f);

						if (type == TransformType.FIRST_PERSON_RIGHT_HAND) {
							GL11.glRotatef(anim.rotX - ((data.fireTime > 0) ? 20 : 0), 1F, 0F, 0F);
							GL11.glRotatef(-anim.rotY, 0F, 1F, 0F);
							GL11.glRotatef(-anim.rotZ - ((data.fireTime <= 0) ? data.noFireOff * 1.5F : 0), 0F, 0F, 1F);

						} else {
							GL11.glRotatef(anim.rotX + ((data.fireTime > 0) ? 20 : 0), 1F, 0F, 0F);
							GL11.glRotatef(-anim.rotY, 0F, 1F, 0F);
							GL11.glRotatef(-anim.rotZ - ((data.fireTime <= 0) ? data.noFireOff * 1.5F : 0), 0F, 0F, 1F);
						}
					}

					// anim.hand selects the animated hands: 0 the right, 1 the left, 2 both.
					if (anim.hand == 0 || anim.hand == 2)
						this.renderRightHand(p);

					if (anim.hand == 1 || anim.hand == 2)
						this.renderLeftHand(p);

					// Fresh matrix for the hand the animation does not move, which follows only
					// the no-fire offsets.
					GL11.glPopMatrix();
					GL11.glPushMatrix();

					GL11.glTranslatef(0, 0, (data.noFireOff / 10.0F) * 0.0625f);
					if (!gun.isPistol() && (gun.gType == GunType.lmg || gun.gType == GunType.mg || data.stance != 2)) {
						if (gun.isMG() && !p.func_70051_ag()) {
							GL11.glTranslatef(0, (data.noFireOff / 15F) * 0.0625f, 0);
						}
						GL11.glRotatef(-data.noFireOffX, 1F, 0F, 0F);
						GL11.glRotatef(-data.noFireOff, 0F, 1F, 0F);
					} else {
						GL11.glTranslatef(0, data.noFireOff / 100f, 0);
						GL11.glRotatef(data.noFireOff * 1.5F, 0, 0, 1);
					}

					// The free hand is the opposite of anim.hand: 1 draws the right, 0 the left.
					// Hand 2 draws nothing here, since both hands were already drawn.
					if (!gun.isPistol() || (data.noFireOff <= 0 && data.fireTime <= 0)
							|| (gun.gType != GunType.lmg && gun.gType != GunType.mg && data.stance == 2)
							|| (data.fireTime > 0 && gun.resourceName.startsWith("cr1918"))) {
						if (anim.hand == 1)
							this.renderRightHand(p);
						else if (anim.hand == 0) {
							// The cr1918 left hand shifts aside while firing.
							if (gun.resourceName.startsWith("cr1918") && data.fireTime > 0)
								GL11.glTranslatef(0.3f, 0.1f, 0.2f);
							this.renderLeftHand(p);
						}
					}
					GL11.glPopMatrix();

				} else {
					// Without an animation, long guns get their firing shift or idle offset on the
					// shared matrix, so both hands follow it too.
					if (!gun.isPistol() && (gun.gType == GunType.lmg || gun.gType == GunType.mg || data.stance != 2)) {
						//gun move anim
						if (data.fireTime > 0) {
							GL11.glTranslatef(0.25F, 0F, 0F);
						} else {
							GL11.glTranslatef(0, 0, (data.noFireOffX / 18.0f) * 0.0625f);
							if (gun.isMG() && !p.func_70051_ag()) {
								GL11.glTranslatef(0, (data.noFireOff / 15F) * 0.0625f, 0);
							}
						}

						GL11.glRotatef(-data.noFireOffX, 1F, 0F, 0F);
						GL11.glRotatef(-data.noFireOff, 0F, 1F, 0F);

					} else {
						// Pushed only for pistols and stance-2 guns. The test before the left hand
						// is the exact negation of the test above, so this push is always popped
						// there.
						GL11.glPushMatrix();
						//Push gun out
						if (p.func_70051_ag())
							GL11.glTranslatef(0.25F, 0F, 0F);

						if (data.fireTime > 0) {
							if (type == TransformType.FIRST_PERSON_RIGHT_HAND)
								GL11.glRotatef(-20F, 1F, 0F, 0F);
							else
								GL11.glRotatef(20F, 1F, 0F, 0F);
						} else {
							GL11.glRotatef(-data.noFireOff * 1.5F, 0F, 0F, 1F);
						}
					}

					//Draw gun model
					GL11.glPushMatrix();
					renderGun(p, item);
					GL11.glPopMatrix();

					//Render right hand
					renderRightHand(p);

					// Pops the pistol matrix, dropping the sprint push and firing pitch, so the
					// left hand takes only the no-fire bob and roll.
					if (gun.isPistol() || (gun.gType != GunType.lmg && gun.gType != GunType.mg && data.stance == 2)) {
						GL11.glPopMatrix();
						GL11.glTranslatef(0, data.noFireOff / 100f, (data.noFireOff / 12f) * 0.0625f);
						GL11.glRotatef(data.noFireOff * 1.5F, 0, 0, 1);
					}

					//Render left hand
					if (!gun.isPistol() || (gun.gType != GunType.lmg && gun.gType != GunType.mg && data.stance == 2)
							|| (data.noFireOff <= 0 && data.fireTime <= 0)
							|| (data.fireTime > 0 && gun.resourceName.startsWith("cr1918"))) {
						if (gun.resourceName.startsWith("cr1918") && data.fireTime > 0)
							GL11.glTranslatef(0.3f, 0.1f, 0.2f);
						renderLeftHand(p);
					}
				}
			}
			// Pops the matrix pushed before the idle offset.
			GL11.glPopMatrix();
			
			GL11.glDepthMask(true);
			
		//All else
		}else{
			// Every other transform, such as GUI or ground, is drawn by the item renderer handler
			// after the state is restored.
			GL11.glDisable( GL11.GL_NORMALIZE );
			GL11.glDisable( GL11.GL_BLEND );
			GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
			IItemRendererHandler.renderItemStack(item);
			return;
		}
			
		GL11.glDisable( GL11.GL_NORMALIZE );
		GL11.glDisable( GL11.GL_BLEND );
		GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
		
		if (type == TransformType.FIRST_PERSON_LEFT_HAND ||
				type == TransformType.FIRST_PERSON_RIGHT_HAND) {
			 // Only first-person calls end with RenderHelper.func_74519_b(), as the driving path
			 // also does.
			 RenderHelper.func_74519_b();
		}
	}

	/**
	 * Eleven smoke textures filled by loadGunModel and indexed by each puff's discriminator, which
	 * addSmoke picks in the range 0 to 10.
	 */
	private ResourceLocation[] smoket = new ResourceLocation[11];
	/**
	 * Model of the fitted barrel attachment. Its flame position can replace the gun's, and it is
	 * drawn as part of the attachments.
	 */
	private ModelBeardieBase bam = null;

	private static HashMap<String, Integer> modello_render_list = new HashMap<String, Integer>();
	public static Model modello = null;
	private static HashMap<String, Integer> modello_render_list2 = new HashMap<String, Integer>();
	public static Model modello2 = null;

	/**
	 * Draws the held gun in first person in this order: chambered round, smoke, flame, loaded
	 * rounds, gun body, attachments, skin decals, then the mud and blood overlays. Two matrices
	 * are pushed and both are popped at the end.
	 */
	private void renderGun(EntityPlayer p, ItemStack stack){

		CTBPlayer data = CTBPlayer.get(p);
		ItemGun gun = (ItemGun) stack.func_77973_b();
		
		ItemAttachment barrel = gun.getBarrel(stack);
		if(barrel != null) bam = barrel.getModelForGun(gun);
		
		GL11.glPushMatrix();

		// whOffX is in blocks and mOff in sixteenths. The m1a1carbine, and a reising with the
		// repara stock, move 4 more sixteenths (0.25) along X.
		GL11.glTranslatef(model.whOffX, model.whOffY, model.whOffZ);
		if (gun != CTB.m1a1carbine &&
				!(gun == CTB.reising && gun.getStock(stack) == CTB.repara)) {
			GL11.glTranslatef(model.mOffX * 0.0625f,model.mOffY * 0.0625f, model.mOffZ * 0.0625f);
		} else {
			GL11.glTranslatef((model.mOffX + 4) * 0.0625f,model.mOffY * 0.0625f, model.mOffZ * 0.0625f);
		}
		

		
		// 1.5 scale for the round, smoke and flame only, popped before the body is drawn.
		GL11.glPushMatrix();
		GL11.glScalef(1.5F, 1.5F, 1.5F);
		
		mc.field_71446_o.func_110577_a(new ResourceLocation(gun.getResourceLocation()+":textures/model/bullets/" + this.bTex + ".png"));
		// No chambered round for rockets, flamethrowers, revolvers, m30Drilling and fp45, nor in
		// airsoft mode.
		if(gun.gType != GunType.rocket && gun.gType != GunType.flamethrower && gun.gType != GunType.revolver && gun != CTB.m30Drilling && gun != CTB.fp45){
			if(!Settings.airsoft_mode)
				model.renderBullet();
		}
		
		float scale = model.scale;
		
		//Flame and smoke 
		
		float fPX = model.flamePosX;
		float fPY = model.flamePosY;
		float fPZ = model.flamePosZ;
		// In first person a barrel's flame position replaces the gun's only if at least one of its
		// coordinates is non-zero.
		if(bam != null && (bam.flamePosX != 0 || bam.flamePosY != 0 || bam.flamePosZ != 0)){
			fPX = bam.flamePosX;
			fPY = bam.flamePosY;
			fPZ = bam.flamePosZ;
		}
		
		if(!Settings.airsoft_mode){
			try{
				// If smokes changes during this loop, the exception is swallowed and the remaining
				// puffs are skipped for this frame.
				for(BeardieModelRenderer smoke : smokes){
					mc.field_71446_o.func_110577_a(smoket[smoke.discriminator]);
					smoke.func_78785_a(0.0625F);
				}
			}catch(ConcurrentModificationException e){
				
			}
			if(gun.gType != GunType.flamethrower && gun.gType != GunType.rocket){
				//Full-bright lighting while the muzzle flame shows
				if (data.showFlame > 0){
					GlStateManager.func_179140_f();
					int i = 15728880;
					int j = i % 65536;
					int k = i / 65536;
		            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, (float)j, (float)k);
		        	
					GlStateManager.func_179131_c(1,1,1,1);
					GlStateManager.func_179145_e();
				}
				flame.render(gun, data, stack, fPX * scale, fPY * scale, fPZ * scale);
			}
		}
		
		GL11.glPopMatrix();
		
		GL11.glPushMatrix();
		GL11.glScalef(1.5F, 1.5F, 1.5F);
		
		//Use scale
		if(gun.hasScope(stack) && gun.getRearSight(stack).nightVision && data.sighted == 1 
				&& stack.func_77978_p().func_74762_e("usingGScope") == 1){
			if(gun.getRearSight(stack) == CTB.vampirScope){
				GL11.glScalef(scale + 1.5F, scale + 1.5F, scale + 1.5F);
			}else{
				GL11.glScalef(scale, scale, scale);
			}
		}else{
			GL11.glScalef(scale, scale, scale);
		}
		
		mc.field_71446_o.func_110577_a(new ResourceLocation(gun.getResourceLocation()+":textures/model/bullets/" + this.bTex + ".png"));
		// Rounds shown in the magazine, drawn while the round texture is bound.
		model.renderLoadedBullets(p);

		// Unlike the third-person path, this skin read assumes the stack has NBT.
		String skin = stack.func_77978_p().func_74779_i("skin");
		if(!skin.equals("") && !skin.isEmpty())
			mc.field_71446_o.func_110577_a(new ResourceLocation(gun.getResourceLocation()+":textures/model/guns/"+ gun.gType.toString() + "/" + gun.baseName + "/" + gun.resourceName + "_" + skin + ".jpg"));
		else
			mc.field_71446_o.func_110577_a(new ResourceLocation(gun.getResourceLocation()+":textures/model/guns/"+ gun.gType.toString() + "/" + gun.baseName + "/" + gun.resourceName + ".jpg"));

		if (model_bmod != null) {
			renderBmodModelFP(model_bmod, gun, stack, p, data, false);
		}
		else
			model.render(p,  0, 0, 0, 0, 0, 0.0625F, getRemoveFromAttachments(stack, gun));
		
		renderAttachments(p, stack, gun);
		
		//Render skin decals
		if(!skin.equals("") && !skin.isEmpty()){
			// Only skin names containing "decal" draw a decal layer, taken from skin +
			// "_decal.png".
			if(skin.contains("decal")){
				mc.field_71446_o.func_110577_a(new ResourceLocation(gun.getResourceLocation()+":textures/model/guns/"+ gun.gType.toString() + "/" + gun.baseName + "/" + skin + "_decal.png"));
				model.renderDecals(p, 0,  0, 0, 0, 0, 0.0625F);
			}
		}
			
		//Draw mud if necessary
		if(gun.getMudAmount(stack) > 0){
			
			// Culling is off so the overlay shows from both sides. The mud texture index is the
			// mud amount itself, and attachments are redrawn without scope glass.
			GL11.glDisable(GL11.GL_CULL_FACE);
			mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/particle/mud/mud" + gun.getMudAmount(stack) + ".png"));
			if (model_bmod != null){
				GL11.glPushMatrix();
				renderBmodModelFP(model_bmod, gun, stack, p, data, true);
				GL11.glPopMatrix();
			}
			else
				mud_model.render(p, 0,  0, 0, 0, 0, 0.0625F, getRemoveFromAttachments(stack, gun));
			
			renderAttachments(p, stack, gun, false);
			GL11.glEnable(GL11.GL_CULL_FACE);
		}
		
		//Draw blood if necessary
		if(Settings.swastikas && Settings.blood && Settings.bloodWeap && !Settings.airsoft_mode && gun.getBloodAmount(stack) > 0){
			// Blood needs all four settings and no airsoft mode, and the 0.5 gray tint is reset to
			// white afterward. This pass always uses blood_model, even for OBJ guns.
			GL11.glDisable(GL11.GL_CULL_FACE);
			GL11.glColor3f(0.5F, 0.5F, 0.5F);
			mc.field_71446_o.func_110577_a(new ResourceLocation("ctb:textures/particle/blood/blood" + gun.getBloodAmount(stack) + ".png"));
			blood_model.render(p, 0,  0, 0, 0, 0, 0.0625F, getRemoveFromAttachments(stack, gun));
			renderAttachments(p, stack, gun, false);
			GL11.glEnable(GL11.GL_CULL_FACE);
			GL11.glColor3f(1F, 1F, 1F);
		}
		
		GL11.glPopMatrix();
		GL11.glPopMatrix();
	}

	/**
	 * First-person counterpart of the OBJ branch in render, reading model_bmod and
	 * bmodDisplayList. Unlike third person, it hides rounds as the ammo count drops, applies each
	 * object's pivot and angles, and shows clip objects during reloads.
	 */
	private void renderBmodModelFP(Model model, ItemGun gun, ItemStack stack, EntityPlayer p, CTBPlayer data, boolean overlay){
		if (bmodDisplayList.isEmpty()){
			for (OBJObject obj : model_bmod.getOBJObjects()){
				bmodDisplayList.put(obj.getName(), OBJLoader.createDisplayListFromObject(model_bmod, obj));
			}
		}else{
			GL11.glPushMatrix();
			float scalea = 0.0625f;
			GL11.glRotatef(-180f, 1,0,0);
			GL11.glRotatef(90f, 0,1,0);
			GL11.glScalef(scalea, scalea, scalea);
			int ammoCount = gun.getAmmoCount(stack);
			int ammoType = gun.getAmmoType(stack);
			int startLinks = 0;
			// The seed adds p.func_145782_y() to the ammo count, so the jitter differs per player
			// while staying fixed for one count.
			Random random = new Random(p.func_145782_y() + ammoCount);
			boolean belt = ammoType >= 0 && ammoType < gun.ammo.length && gun.ammo[ammoType].type == AmmoType.belt;
			if (belt) {
				for (OBJObject obj : model_bmod.getOBJObjects()){
					if (obj.getAmmoCount() > 0) {
						startLinks++;
					}
				}
			}
			for (OBJObject obj : model_bmod.getOBJObjects()){
				// Skips objects for another ammo type and round objects whose count exceeds the
				// ammo left (count 5 with 4 rounds hides it). Also skips belt links when the gun
				// is not belt-fed, and clip objects except during a reload, before the last two
				// animation frames, with stripper-clip ammo.
				if (
					((obj.ammoType >= 0 && ammoType != obj.ammoType) || (obj.getAmmoCount() > 0 && ammoCount < obj.getAmmoCount())
					|| (obj.beltLink && !belt)) ||
					(obj.isClip() && !(data.reloading() && fpRW != null && fpRW.anim != null && fpRW.anim.frame < (fpRW.anim.frames.size() - 2) && gun.getAmmo(stack) != null && gun.getAmmo(stack).type == AmmoType.sclip))) continue;

			if (obj.getName().contains("BeltLinkStart")) {
				if (!belt && ammoCount - startLinks <= 0) continue;
				float prevOff = 0f;
				// Runs min(50, ammoCount - startLinks) times, so zero or fewer remaining rounds
				// draw no links.
				for (int i = 0; i < Math.min(50, ammoCount - startLinks); i++){
					float xOff = random.nextFloat()-0.5f;
					GL11.glPushMatrix();
		            // The rotation point's axes are swapped into OBJ space: Z, then -Y, then X.
		            GL11.glTranslatef(obj.rotationPointZ, -obj.rotationPointY, obj.rotationPointX);
					GL11.glTranslatef(xOff * model_bmod.beltOffScaleX, -model_bmod.beltOffY*i, 0);
                    GL11.glTranslatef(-obj.offsetX, obj.offsetZ, -obj.offsetY);
       	            obj.rotateAngleX = (xOff-prevOff)*0.5f;
                    if (obj.rotateAngleX != 0.0F)
                    {
                        GL11.glRotatef(obj.rotateAngleX * 57.295776F, 0.0F, 0F, 1F);
                    }
                    		                    
                    GL11.glTranslatef(obj.offsetX, -obj.offsetZ, obj.offsetY);
                    GL11.glCallList(bmodDisplayList.get(obj.getName()));
					GL11.glPopMatrix();
					prevOff = xOff;
				}
				continue;
			}

			GL11.glPushMatrix();
			// Pivot, then the three angles converted from radians to degrees: Z about the X axis,
			// negated Y about Y, and X about Z, then back from the pivot.
			GL11.glTranslatef(obj.rotationPointZ,-obj.rotationPointY,obj.rotationPointX);
	        GL11.glTranslatef(-obj.offsetX, obj.offsetZ, -obj.offsetY);
	        
	        if(obj.rotateAngleZ != 0.0F){
	            GL11.glRotatef(obj.rotateAngleZ * 57.295776F, 1F, 0F, 0F);
	        }
	        if(obj.rotateAngleY != 0.0F){
	            GL11.glRotatef(-obj.rotateAngleY * 57.295776F, 0F, 1F, 0F);
	        }
	        if(obj.rotateAngleX != 0.0F){
	            GL11.glRotatef(obj.rotateAngleX * 57.295776F, 0.0F, 0F, 1F);
	        }
	        
	        GL11.glTranslatef(obj.offsetX, -obj.offsetZ, obj.offsetY);
	        
            if (overlay){
                GL11.glPushMatrix();
                GL11.glScalef(1.01f, 1.01f, 1.01f);
    	        GL11.glPopMatrix();
            }
            GL11.glCallList(bmodDisplayList.get(obj.getName()));
            GL11.glPopMatrix();
		}
		GL11.glPopMatrix();
		}
	}

	
	/**
	 * The default form also draws the scope glass.
	 */
	private void renderAttachments(EntityPlayer p, ItemStack stack, ItemGun gun){
		renderAttachments(p, stack, gun, true);
	}
		
	/**
	 * Draws grip, stock, rear sight, barrel, and last the scope glass. The overlay passes set
	 * scope to false, so no glass is drawn over mud or blood.
	 */
	private void renderAttachments(EntityPlayer p, ItemStack stack, ItemGun gun, boolean scope){
		
		ItemAttachment barrel = gun.getBarrel(stack);
		ItemAttachment rearSight = gun.getRearSight(stack);
		ItemAttachment grip = gun.getGrip(stack);
		ItemAttachment stock = gun.getStock(stack);
		
		if(grip != null){
			ModelBeardieBase gripModel = grip.getModelForGun(gun);
			gripModel.func_78088_a(p, 0, 0, 0, 0, 0, 0.0625F);
		}
		
		if(stock != null){
			ModelBeardieBase stockModel = stock.getModelForGun(gun);
			stockModel.func_78088_a(p, 0, 0, 0, 0, 0, 0.0625F);
		}
		
		if(rearSight != null){
			
			ModelBeardieBase rearSightModel = rearSight.getModelForGun(gun);
			GL11.glPushMatrix();
			// The rear sight is offset by its own mOff in sixteenths, both for its body and for
			// its glass.
			GL11.glTranslatef(rearSightModel.mOffX * 0.0625f,rearSightModel.mOffY * 0.0625f, rearSightModel.mOffZ * 0.0625f);
			rearSightModel.func_78088_a(p,  0, 0, 0, 0, 0, 0.0625F);
			GL11.glPopMatrix();
		}

		// bam here is the barrel model that renderGun set just before, since this branch needs a
		// fitted barrel.
		if(barrel != null && bam != null) {
			if (barrel instanceof ItemMelee) {
				mc.field_71446_o.func_110577_a(new ResourceLocation(gun.getResourceLocation()+":textures/model/weapons/" + barrel.resourceName + ".png"));
			}
			bam.func_78088_a(p, 0, 0, 0, 0, 0, 0.0625F);
		}
		
		if(rearSight != null){
			ModelBeardieBase rearSightModel = rearSight.getModelForGun(gun);
			if(rearSight.scope && scope){
				GL11.glPushMatrix();
				GL11.glTranslatef(rearSightModel.mOffX * 0.0625f,rearSightModel.mOffY * 0.0625f, rearSightModel.mOffZ * 0.0625f);
				rearSightModel.renderScopeGlass(p,  0, 0, 0, 0, 0, 0.0625F);
				GL11.glPopMatrix();
			}
		}
	}
	
	/**
	 * Collects the remove names of each fitted attachment's model for this gun, in grip, stock,
	 * barrel, rear sight order. Duplicates are kept, and a gun with no attachments gives an empty
	 * list.
	 */
	private ArrayList<String> getRemoveFromAttachments(ItemStack stack, ItemGun gun){
		
		ArrayList<String> remove = new ArrayList<String>();
		
		ItemAttachment barrel = gun.getBarrel(stack);
		ItemAttachment rearSight = gun.getRearSight(stack);
		ItemAttachment grip = gun.getGrip(stack);
		ItemAttachment stock = gun.getStock(stack);
		
		if(grip != null){
			ModelBeardieBase gripModel = grip.getModelForGun(gun);
			remove.addAll(gripModel.remove);
		}
		if(stock != null){
			ModelBeardieBase stockModel = stock.getModelForGun(gun);
			remove.addAll(stockModel.remove);
		}
		if(barrel != null){
			ModelBeardieBase barrelModel = barrel.getModelForGun(gun);
			remove.addAll(barrelModel.remove);
		}
		if(rearSight != null){
			ModelBeardieBase rearSightModel = rearSight.getModelForGun(gun);
			remove.addAll(rearSightModel.remove);
		}
		
		return remove;
	}
	
	/**
	 * Binds the arm skin, then poses the left arm from the gun model's hand position scaled by
	 * 1.8, with base angles of -27, 20 and -145 degrees, before drawing it.
	 */
	@Override
	public void renderLeftHand(EntityPlayer p){
		CTBPlayer data = CTBPlayer.get(p);
		// Random skins use normal + data.skin. Otherwise client players use p.func_110306_p(), and
		// other players the default skin chosen from p.func_110124_au().
		if(Settings.randomSkin){
			ResourceLocation resourceLocation = new ResourceLocation("ctb:textures/entity/humans/europe/normal" + data.skin + ".png"); 
			Minecraft.func_71410_x().field_71446_o.func_110577_a(resourceLocation);
		}else{
			if(p instanceof AbstractClientPlayer){
				Minecraft.func_71410_x().field_71446_o.func_110577_a(((AbstractClientPlayer)p).func_110306_p());
			}else{
				Minecraft.func_71410_x().field_71446_o.func_110577_a(DefaultPlayerSkin.func_177334_a(p.func_110124_au()));
			}
		}
		
		GL11.glPushMatrix();
		GL11.glTranslatef(model.whOffX, model.whOffY, model.whOffZ);
		float pX = model.lhPosX * 1.8F;
		float pY = model.lhPosY * 1.8F;
		float pZ = model.lhPosZ * 1.8F;
		float rX = 0, rY = 0, rZ = 0;
		if(p.func_184614_ca() != ItemStack.field_190927_a
				&& p.func_184614_ca().func_77973_b() instanceof ItemGun){
			ItemStack stack = p.func_184614_ca();
			ItemGun gun = (ItemGun) stack.func_77973_b();
			ItemAttachment grip = gun.getGrip(stack);
			if(grip != null){
				ModelBeardieBase gripModel = grip.getModelForGun(gun);
				// A grip overrides the hand position only when its lhPosX is non-zero; Y and Z
				// follow that same test.
				if(gripModel.lhPosX != 0){
					pX = gripModel.lhPosX * 1.8F;
					pY = gripModel.lhPosY * 1.8F;
					pZ = gripModel.lhPosZ * 1.8F;
				}
				// obregon with a grip adds 30, 20 and -10 degrees of rotation.
				if(gun == CTB.obregon){
					rX = 30;
					rY = 20;
					rZ = -10;
				}
			}
		}
		
		if(model.bipedLeftArm != null){
			model.bipedLeftArm.resetRot();
			// When the animation drives the right hand (hand 0), the left is the off hand and
			// takes the offHand offsets; otherwise only the base pose is set. Without an
			// animation, the X angle is (-27 + lhRotX) / rotFix.
			if(anim != null && anim.active && anim.hand == 0){
				model.bipedLeftArm.field_78800_c = anim.offHandPosX + pX;
				model.bipedLeftArm.field_78797_d = anim.offHandPosY + pY;
				model.bipedLeftArm.field_78798_e = anim.offHandPosZ + pZ;
				model.bipedLeftArm.field_78795_f = (anim.offHandRotX + -27 + rX) / rotFix;
				model.bipedLeftArm.field_78796_g = (-anim.offHandRotY + 20 + rY) / rotFix;
				model.bipedLeftArm.field_78808_h = -(anim.offHandRotZ + 145 + rZ) / rotFix;
			}else{
				model.bipedLeftArm.field_78800_c = pX;
				model.bipedLeftArm.field_78797_d = pY;
				model.bipedLeftArm.field_78798_e = pZ;
				model.bipedLeftArm.field_78795_f = (-27 + rX) / rotFix;
				model.bipedLeftArm.field_78796_g = (20 + rY) / rotFix;
				model.bipedLeftArm.field_78808_h = -(145 + rZ) / rotFix;
			}
			
			// The model's lhRot corrections are added after either pose.
			model.bipedLeftArm.field_78795_f += model.lhRotX / rotFix;
			model.bipedLeftArm.field_78796_g += model.lhRotY / rotFix;
			model.bipedLeftArm.field_78808_h += model.lhRotZ / rotFix;
		
		}
		model.renderLeftHand(p, 0,  0, 0, 0, 0, 0.0625F);
		GL11.glPopMatrix();
	}
	
	/**
	 * Uses the same skin choice as the left hand. The arm position is scaled by 1.5, and the base
	 * pose is only a -90 degree Z angle.
	 */
	@Override
	public void renderRightHand(EntityPlayer p){		
		CTBPlayer data = CTBPlayer.get(p);
		if(Settings.randomSkin){
			ResourceLocation resourceLocation = new ResourceLocation("ctb:textures/entity/humans/europe/normal" + data.skin + ".png"); 
			Minecraft.func_71410_x().field_71446_o.func_110577_a(resourceLocation);
		}else{
			if(p instanceof AbstractClientPlayer){
				Minecraft.func_71410_x().field_71446_o.func_110577_a(((AbstractClientPlayer)p).func_110306_p());
			}else{
				Minecraft.func_71410_x().field_71446_o.func_110577_a(DefaultPlayerSkin.func_177334_a(p.func_110124_au()));
			}
		}

		GL11.glPushMatrix();
		GL11.glTranslatef(model.whOffX, model.whOffY, model.whOffZ);
		
		float pX = model.rhPosX * 1.5F;
		float pY = model.rhPosY * 1.5F;
		float pZ = model.rhPosZ * 1.5F;
		float rX = 0, rY = 0, rZ = 0;
		if(p.func_184614_ca() != ItemStack.field_190927_a
				&& p.func_184614_ca().func_77973_b() instanceof ItemGun){
			ItemGun gun = (ItemGun) p.func_184614_ca().func_77973_b();
			
			// A pistol with a stock pulls the hand 4 units along -Z and pitches it 10 degrees.
			if(gun.gType == GunType.pistol && gun.getStock(p.func_184614_ca()) != null){
				pZ -= 4;
				rX = 10;
			}
			
			// breda5c uses a fixed hand position except while reloading.
			if(gun == CTB.breda5c && !data.reloading()){
				pY = -0.27000302F;
				pZ = -14.249997F;
				rX = 25;
			}
		}
		
		if(model.bipedRightArm != null){
			model.bipedRightArm.resetRot();
			// An animation with hand 1 moves the right arm as the off hand. Without it only Z is
			// set, leaving X and Y as resetRot left them.
			if(anim != null && anim.active && anim.hand == 1){
				model.bipedRightArm.field_78800_c = anim.offHandPosX + pX;
				model.bipedRightArm.field_78797_d = anim.offHandPosY + pY;
				model.bipedRightArm.field_78798_e = anim.offHandPosZ + pZ;
				model.bipedRightArm.field_78795_f = (anim.offHandRotX + rX) / rotFix;
				model.bipedRightArm.field_78796_g = (anim.offHandRotY + rY) / rotFix;
				model.bipedRightArm.field_78808_h = -(anim.offHandRotZ + 90 + rZ) / rotFix;
			}else{
				model.bipedRightArm.field_78800_c = pX;
				model.bipedRightArm.field_78797_d = pY;
				model.bipedRightArm.field_78798_e = pZ;
				model.bipedRightArm.field_78808_h = -90 / rotFix;
			}
			// rhRot and the gun-specific rX, rY and rZ are added after either branch.
			model.bipedRightArm.field_78795_f += (model.rhRotX + rX) / rotFix;
			model.bipedRightArm.field_78796_g += (model.rhRotY + rY) / rotFix;
			model.bipedRightArm.field_78808_h += (model.rhRotZ + rZ) / rotFix;
		}
		model.renderHand(p, 0,  0, 0, 0, 0, 0.0625F);
		GL11.glPopMatrix();
	}
	
	/**
	 * One generator shared by addSmoke and updateSmoke.
	 */
	private Random rand = new Random();
	
	/**
	 * Appends one puff at the muzzle position scaled by model.scale. It reads gunType, so it needs
	 * loadGunModel to have run.
	 */
	@Override
	public void addSmoke() {
		
		BeardieModelRenderer smoke = new BeardieModelRenderer(model);
		smoke.textureSizeX = 1.0F;
		smoke.textureSizeY = 1.0F;
		
		float fPX = model.flamePosX;
		float fPY = model.flamePosY;
		float fPZ = model.flamePosZ;
		// Same barrel override rule as renderGun: only a non-zero flame position replaces the
		// gun's.
		if(bam != null && (bam.flamePosX != 0 || bam.flamePosY != 0 || bam.flamePosZ != 0)){
			fPX = bam.flamePosX;
			fPY = bam.flamePosY;
			fPZ = bam.flamePosZ;
		}
		
		float scale = model.scale;
		
		// Pistol puffs start 2 units lower, and every puff has Z reduced by 0.15 before scaling;
		// fPY 4 with scale 1 gives a pistol Y of 2.
		if(gunType.gType == GunType.pistol){
			smoke.func_78793_a(fPX * scale, (fPY - 2F) * scale, (fPZ - .15F) * scale);
		}else{
			smoke.func_78793_a(fPX * scale, fPY * scale, (fPZ - .15F) * scale);
		}
		
		// Picks one of the 11 smoke textures.
		smoke.discriminator = rand.nextInt(11);
		smokes.add(smoke);
	}
	
	/**
	 * Each call moves every puff and drops it after about 50 to 54 calls.
	 */
	@Override
	public void updateSmoke(){
		for(int i = 0; i< smokes.size(); i++){
			
			BeardieModelRenderer smoke = smokes.get(i);
			
			// field_78797_d falls by 0.1 to 0.2 per call, and field_78798_e drifts by up to 0.075
			// either way.
			smoke.field_78797_d -= 0.1F + 0.1F * rand.nextFloat();
			smoke.field_78798_e -= 0.075F * rand.nextFloat() * (rand.nextInt(2) == 0 ? -1 : 1);
			
			// discriminator2 counts calls, and the limit is redrawn each time, so a puff goes once
			// its count reaches 50 plus a random 0 to 4. Decrementing i after the removal keeps
			// the next puff from being skipped.
			if(smoke.discriminator2++ >= 50 + rand.nextInt(5)){
				smokes.remove(i);
				i--;
			}
		}
	}
	
	/**
	 * Places the gun for first person. It picks the sight offset from the gun model or the active
	 * rear sight, blends it by sighting progress, then translates to the hip or sight position.
	 */
	@Override
	public void doDefaultTransform(CTBPlayer data, TransformType type){

		GlStateManager.func_179114_b(180.0F, 0.0F, 0.0F, 1.0F);
		GlStateManager.func_179114_b(90.0F, 0.0F, 1.0F, 0.0F);
		
		// Sight offsets are in sixteenths, added to a base of (-0.4, 0.07, 1.01).
		float sPosX = -0.4F + model.sPosX * 0.0625F;
		float sPosY = 0.07F + model.sPosY * 0.0625F;
		float sPosZ = 1.01F + model.sPosZ * 0.0625F;
		
		ItemStack stack = data.player.func_184614_ca();
		if(stack != ItemStack.field_190927_a
				&& stack.func_77973_b() instanceof ItemGun){
			ItemGun gun = (ItemGun) stack.func_77973_b();
			ItemAttachment rearSight = gun.getRearSight(stack);
			if(rearSight != null) {
				ModelBeardieBase rearSightModel = rearSight.getModelForGun(gun);
				// While a gun scope is in use, the rear sight model's offsets replace the gun's.
				// The read assumes the stack has NBT.
				if(stack.func_77978_p().func_74762_e("usingGScope") == 1){
					sPosX = -0.4F + rearSightModel.sPosX * 0.0625F;
					sPosY = 0.07F + rearSightModel.sPosY * 0.0625F;
					sPosZ = 1.01F + rearSightModel.sPosZ * 0.0625F;
				}
			}
		}
		
		// Counts as sighted while fully sighted, while sProg is positive, or with the bipod out
		// and not sighted.
		boolean sighted = (data.sighted > 0 || data.sProg > 0 || (data.bipodOut == 1 && data.sighted == 0));
		
		if(data.sProg > 0 || (data.bipodOut == 1 && data.sighted == 0)){
			
			// The divisor is sProg while sighted and 3 - sProg otherwise. Sighted with sProg 2
			// halves the offset, and unsighted with sProg 1 also halves it.
			sPosX /= (data.sighted == 1 ? data.sProg : (3 - data.sProg));
			sPosY /= (data.sighted == 1 ? data.sProg : (3 - data.sProg));
			sPosZ /= (data.sighted == 1 ? data.sProg : (3 - data.sProg));
		}
		
		// The right hand sits 0.95 further along -Z than the left.
		if(type == TransformType.FIRST_PERSON_RIGHT_HAND){
			GlStateManager.func_179109_b(-0.89F, -0.29F, -0.95F);
		}else{
			GlStateManager.func_179109_b(-0.89F, -0.29F, 0.0F);
		}
		// Unsighted, the final translation is (0.35 + 0.8 = 1.15, 0.5, 0); sighted, the sight
		// offsets are used instead.
		GlStateManager.func_179109_b(0.35F + (sighted ? sPosX : 0.8F), sighted ? sPosY : 0.5F, sighted ? sPosZ : 0.0F);
	}
	
}
