/*
 * Draws one piece of CTB armor on a player, an EntitySoldier or a lone hand. It copies a biped
 * pose onto its own zero-size pivot renderers and hangs the armor model's named pieces from them.
 * render binds the item texture, picks a pose source, runs one of the two pose methods, then
 * copies six pose fields per limb into Head, Body, both arms, both legs and both lower legs. type
 * picks the piece group: boot and shoe pieces (0), leg pieces (1), body and arm pieces (2 and 4
 * upward) or head pieces (3). disc 0 draws the whole group and 1 to 5 draw one part.
 * renderObjForPiece builds OBJ display lists once into a static cache shared by every instance,
 * while pose state, shake and piece parent links persist between frames.
 */
package ctb.models;

import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntitySoldier;
import ctb.items.ItemCTBArmor;
import ctb.items.ItemGun;
import ctb.loading.Settings;
import ctb.renders.CTBRenderPlayer;
import ctb.renders.utility.Model;
import ctb.renders.utility.OBJLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Client-only biped model. The inherited ModelBiped parts only supply the pose; render hides them
 * and draws the pivot renderers and their attached pieces instead.
 */
@SideOnly(value = Side.CLIENT)
public class ModelArmor extends ModelBiped {

	/**
	 * Name fragments given to each pivot's armorModelNames. The lower-leg pair switches to the
	 * boot arrays when the armor item's slot is FEET.
	 */
	private static final String[] headNames = new String[]{"head", "hat", "helm"};
	private static final String[] bodyNames = new String[]{"body", "jacket"};
	public static final String[] leftArmNames = new String[]{"leftArm"};
	public static final String[] rightArmNames = new String[]{"rightArm"};
	private static final String[] leftLegNames = new String[]{"leftpant", "LeftLeg"};
	private static final String[] rightLegNames = new String[]{"rightpant", "RightLeg"};
	private static final String[] ll2Names = new String[]{"ll2"};
	private static final String[] rl2Names = new String[]{"rl2"};
	private static final String[] ll2BootNames = new String[]{"lboot"};
	private static final String[] rl2BootNames = new String[]{"rboot"};
	
	public boolean isLeft = false;
	/**
	 * Loaded armor model that supplies pieces, path, fileName and model_bmod. While it is null,
	 * render binds the texture but skips the whole armor block.
	 */
	public ModelBeardieBase armor;
	/**
	 * Selects which piece group render attaches and draws, 3 by default. It is also the last part
	 * of every display-list cache key in renderObjForPiece.
	 */
	public int type = 3;
	/**
	 * Static cache from fileName + piece name + type to a GL display list id, or -1 when no OBJ
	 * object matched. Each key is therefore searched and built once for the life of the class.
	 */
	private static final HashMap<String, Integer> armorDisplayLists = new HashMap<>();
	public BeardieModelRenderer LeftArm;
	public BeardieModelRenderer RightArm;
	/**
	 * When true, render only poses and draws LeftArm and then returns, and renderObjForPiece uses
	 * the hand rotation points.
	 */
	public boolean modelHand=false;
	/**
	 * 0 draws every part of the type's group; 1 is body, 2 left arm, 3 right arm, 4 left leg and 5
	 * right leg, each tested inside the type branches of render.
	 */
	public int disc = 0;

	/**
	 * Pose source whose inherited parts are copied into the pivots each frame; either this model
	 * or CTBRenderPlayer.armMod.
	 */
	public ModelBiped model;
	protected BeardieModelRenderer Head;
	protected BeardieModelRenderer Body;
	protected BeardieModelRenderer LeftLeg;
	protected BeardieModelRenderer RightLeg;
	protected BeardieModelRenderer LL2;
	protected BeardieModelRenderer RL2;

	/**
	 * Cleared by the boolean constructor when passed false; render then skips the entire armor
	 * block.
	 */
	boolean can = true;
	/**
	 * Integer-stepped jitter walked toward and around zero by both pose methods, read only as
	 * shake/10 in the pistol 'killing' pose.
	 */
	float shake = 0;
	/**
	 * Second argument for the arm and head render calls; the body always passes true and the legs
	 * false.
	 */
	public boolean renderList=true;

	ItemCTBArmor armorItem;

	/**
	 * Builds no pivot renderers and leaves armorItem null, so render binds no texture; with can
	 * false it also skips the armor block.
	 */
	public ModelArmor(boolean can) {

		this.model = this;

		if (!can) {this.can = false;return;}

	}

	public ModelArmor(ItemCTBArmor armor) {
		this(armor,true,null);
	}

	/**
	 * Builds seven zero-size pivots that carry no geometry themselves; armor pieces become their
	 * children. Points are in model units: 24F/3f puts the head at Y -8 and 36F/3f puts the legs
	 * at Y 12. RL2 and LL2 sit at (-2, 6, -2) relative to their parent leg, so they inherit the
	 * upper leg's rotation.
	 */
	public ModelArmor(ItemCTBArmor armor,boolean can,BeardieModelRenderer hand) {

		this.model = this;

		this.armorItem = armor;

		// Texture size of 128 by 128 for every renderer built below.
		this.field_78090_t = 128;
		this.field_78089_u = 128;

		this.Head = new BeardieModelRenderer(this, 11, 16);
		this.Head.addBox(0F, 0F, 0F, 0F, 0F, 0F);
		this.Head.field_78802_n = "Head";
		this.Head.func_78793_a(-4F, -24F / 3f, -4F);
		this.Head.setRotation(0F, 0F, 0F);
		this.Head.armorModelNames = headNames;

		this.Body = new BeardieModelRenderer(this, 11, 16);
		this.Body.addBox(0F, 0F, 0F, 0F, 0F, 0F);
		this.Body.field_78802_n = "Body";
		this.Body.func_78793_a(-4F, 0 / 3f, -6F / 3f);
		this.Body.setRotation(0F, 0F, 0F);
		this.Body.armorModelNames = bodyNames;

		this.LeftArm = new BeardieModelRenderer(this, 45, 15);
		this.LeftArm.addBox(-1, -2F, -2F, 0, 0, 0);
		this.LeftArm.field_78802_n = "LeftArm";
		this.LeftArm.func_78793_a(5F, 2F, 0F);
		this.LeftArm.setRotation(0F, 0F, 0F);
		this.LeftArm.armorModelNames = leftArmNames;

		this.RightArm = new BeardieModelRenderer(this, 45, 15);
		this.RightArm.addBox(-3, -2F, -2F, 0, 0, 0);
		this.RightArm.field_78802_n = "RightArm";
		this.RightArm.func_78793_a(-5F, 2F, 0F);
		this.RightArm.setRotation(0F, 0F, 0F);
		this.RightArm.armorModelNames = rightArmNames;

		this.LeftLeg = new BeardieModelRenderer(this, 0, 0);
		this.LeftLeg.addBox(-2F, 0F, -2F, 0, 0, 0);
		this.LeftLeg.func_78793_a(1.9F, 36F / 3f, 0F);
		this.LeftLeg.setRotation(0F, 0F, 0F);
		this.LeftLeg.field_78802_n = "LeftLeg";
		this.LeftLeg.armorModelNames = leftLegNames;

		this.RightLeg = new BeardieModelRenderer(this, 0, 0);
		this.RightLeg.addBox(-2F, 0F, -2F, 0, 0, 0);
		this.RightLeg.func_78793_a(-1.9F, 36F / 3f, 0F);
		this.RightLeg.setRotation(0F, 0F, 0F);
		this.RightLeg.field_78802_n = "RightLeg";
		this.RightLeg.armorModelNames = rightLegNames;

		this.RL2 = new BeardieModelRenderer(this, 0, 22);
		this.RL2.addBox(0F, 0F, 0F, 0, 0, 0);
		this.RL2.func_78793_a(-2F + 0F, 18F / 3f, -2F + 0f);
		this.RL2.field_78802_n = "rl2";
		// The armor item's slot field selects the boot fragments for FEET items, so lboot and
		// rboot OBJ objects go to the lower legs instead of ll2 and rl2.
		this.RL2.armorModelNames = armor.field_77881_a == EntityEquipmentSlot.FEET ? rl2BootNames : rl2Names;
		this.RightLeg.addChild(this.RL2);

		this.LL2 = new BeardieModelRenderer(this, 0, 22);
		// Only LL2 is mirrored and has its two offsets zeroed; RL2 keeps the defaults.
		this.LL2.field_78809_i = true;
		this.LL2.addBox(0F, 0F, 0F, 0, 0, 0);
		this.LL2.field_82906_o = 0.0F;
		this.LL2.field_82907_q = 0.0F;
		this.LL2.func_78793_a(-2F + 0F, 18F / 3f, -2F + 0f);
		this.LL2.field_78802_n = "ll2";
		this.LL2.armorModelNames = armor.field_77881_a == EntityEquipmentSlot.FEET ? ll2BootNames : ll2Names;
		this.LeftLeg.addChild(this.LL2);

	}

	/**
	 * When set, render keeps the previous pose source, and boot, leg and arm pieces take the
	 * larger ragdoll offsets.
	 */
	public boolean isRagdoll = false;

	/**
	 * ModelBase render override that passes no hand renderer, so it cannot serve the modelHand
	 * path with type 5.
	 */
	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch, float scale) {
		render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, null);
	}

	public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch, float scale,BeardieModelRenderer modelHnd) {

		 boolean flame = false;

		// The texture is "<domain>:textures/model/armor/<texture>" with .png for transparent items
		// and .jpg otherwise. It is bound before both draw paths, so the hand path uses it too.
		if(armorItem!=null) {
			if (armorItem.transparent)
				Minecraft.func_71410_x().field_71446_o.func_110577_a(
						new ResourceLocation(armorItem.getResourceLocation() + ":textures/model/armor/" + armorItem.texture + ".png"));
			else
				Minecraft.func_71410_x().field_71446_o.func_110577_a(
						new ResourceLocation(armorItem.getResourceLocation() + ":textures/model/armor/" + armorItem.texture + ".jpg"));
		}

		// Hand-only path: with type 5 the six pose fields come from modelHnd, which is
		// dereferenced and must be non-null here. LeftArm then draws at 1/16 scale and nothing
		// else in render runs.
		if(modelHand) {
			if(type==5) {
				LeftArm.field_78795_f=modelHnd.field_78795_f;
				LeftArm.field_78796_g=modelHnd.field_78796_g;
				LeftArm.field_78808_h=modelHnd.field_78808_h;
				LeftArm.field_78800_c=modelHnd.field_78800_c;
				LeftArm.field_78797_d=modelHnd.field_78797_d;
				LeftArm.field_78798_e=modelHnd.field_78798_e;
			}
			LeftArm.func_78785_a(0.0625F);

			return;

		};


		if (can && this.armor != null) {

			// gas masks and jungle gear are drawn with alpha blending
			boolean transparent = armor.path != null && (armor.path.toLowerCase().contains("gas") || armor.path.toLowerCase().contains("jungle"));

			// Blend and normalize stay on for the whole armor block and are turned off after the
			// final pop, with the colour reset to white.
			if (transparent) {
				GL11.glEnable(GL11.GL_NORMALIZE);
				GL11.glEnable(GL11.GL_BLEND);

				// Set blending mode
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			}

			// Popped after all type branches, so the sneak offset and every piece transform stay
			// local to this armor.
			GL11.glPushMatrix();

			if (entity.func_70093_af()) {
				GlStateManager.func_179109_b(0.0F, 0.2F, 0F);
			}

			// The seven inherited biped parts are flagged hidden, so only the pivots and their
			// children produce geometry.
			this.field_78115_e.field_78807_k = true;
			this.field_178723_h.field_78807_k = true;
			this.field_178724_i.field_78807_k = true;
			this.field_178722_k.field_78807_k = true;
			this.field_178721_j.field_78807_k = true;
			this.field_78116_c.field_78807_k = true;
			this.field_178720_f.field_78807_k = true;

			boolean hasLowerLegs = false;

			if(entity!=null) {
				// The sneak flag is copied before posing so the inherited pose method bends the
				// body for crouching.
				this.field_78117_n = entity.func_70093_af();
			}

			// Players are posed from the shared CTBRenderPlayer.armMod model. A ModelCTBPlayer
			// also supplies lower-leg parts, which sets hasLowerLegs. While isRagdoll is set, neither
			// branch assigns model, so the previous frame's source stays in use.
			if (!isRagdoll && entity instanceof EntityPlayer && CTBRenderPlayer.armMod!=null && !this.modelHand) {
				this.model = CTBRenderPlayer.armMod;
				if(this.model instanceof ModelCTBPlayer){
					hasLowerLegs=true;
				}

				CTBPlayer data = CTBPlayer.get((EntityPlayer)entity);

				if(data.getStance()==1) {
				}

				// Full-bright lightmap while showFlame is positive: 0xF000F0 % 65536 gives j = 240
				// and 0xF000F0 / 65536 gives k = 240. flame records this so the entity's own
				// brightness is restored at the end.
				if (CTBPlayer.get((EntityPlayer) entity).showFlame > 0) {
					GlStateManager.func_179140_f();
					int i = 0xF000F0;
					int j = i % 65536;
					int k = i / 65536;
					OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, j, k);
					GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
					GlStateManager.func_179145_e();
					flame = true;
				}
			} else if(!isRagdoll) {
				this.model=this;
			}
			
			// Soldiers use the soldier pose method, which casts the entity; others use the
			// overridden func_78087_a unless modelHand is set. Both pose this model's inherited
			// parts, which the copy below reads only when model is this.
			if (entity instanceof EntitySoldier){

				if (((EntitySoldier) entity).showFlame >0){
					GlStateManager.func_179140_f();
					int i = 0xF000F0;
					int j = i % 65536;
					int k = i / 65536;
					OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, j, k);
					GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
					GlStateManager.func_179145_e();
					flame = true;
				}

				setRotationAnglesSoldier(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
			}
			else {
				if(!this.modelHand) {
					func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
				}
			}
			

			// Copies six pose fields from each inherited part of model (head, body, both arms,
			// both legs) into the matching pivot, so every attached piece follows that pose.
			if (model != null) {
				this.Head.field_78795_f = this.model.field_78116_c.field_78795_f;
				this.Head.field_78796_g = this.model.field_78116_c.field_78796_g;
				this.Head.field_78808_h = this.model.field_78116_c.field_78808_h;
				this.Head.field_78800_c = this.model.field_78116_c.field_78800_c;
				this.Head.field_78797_d = this.model.field_78116_c.field_78797_d;
				this.Head.field_78798_e = this.model.field_78116_c.field_78798_e;

				this.Body.field_78795_f = this.model.field_78115_e.field_78795_f;
				this.Body.field_78796_g = this.model.field_78115_e.field_78796_g;
				this.Body.field_78808_h = this.model.field_78115_e.field_78808_h;
				this.Body.field_78800_c = this.model.field_78115_e.field_78800_c;
				this.Body.field_78797_d = this.model.field_78115_e.field_78797_d;
				this.Body.field_78798_e = this.model.field_78115_e.field_78798_e;

				this.LeftArm.field_78795_f = this.model.field_178724_i.field_78795_f;
				this.LeftArm.field_78796_g = this.model.field_178724_i.field_78796_g;
				this.LeftArm.field_78808_h = this.model.field_178724_i.field_78808_h;
				this.LeftArm.field_78800_c = this.model.field_178724_i.field_78800_c;
				this.LeftArm.field_78797_d = this.model.field_178724_i.field_78797_d;
				this.LeftArm.field_78798_e = this.model.field_178724_i.field_78798_e;

				this.RightArm.field_78795_f = this.model.field_178723_h.field_78795_f;
				this.RightArm.field_78796_g = this.model.field_178723_h.field_78796_g;
				this.RightArm.field_78808_h = this.model.field_178723_h.field_78808_h;
				this.RightArm.field_78800_c = this.model.field_178723_h.field_78800_c;
				this.RightArm.field_78797_d = this.model.field_178723_h.field_78797_d;
				this.RightArm.field_78798_e = this.model.field_178723_h.field_78798_e;

				this.LeftLeg.field_78795_f = this.model.field_178722_k.field_78795_f;
				this.LeftLeg.field_78796_g = this.model.field_178722_k.field_78796_g;
				this.LeftLeg.field_78808_h = this.model.field_178722_k.field_78808_h;
				this.LeftLeg.field_78800_c = this.model.field_178722_k.field_78800_c;
				this.LeftLeg.field_78797_d = this.model.field_178722_k.field_78797_d - 0f;
				this.LeftLeg.field_78798_e = this.model.field_178722_k.field_78798_e;

				this.RightLeg.field_78795_f = this.model.field_178721_j.field_78795_f;
				this.RightLeg.field_78796_g = this.model.field_178721_j.field_78796_g;
				this.RightLeg.field_78808_h = this.model.field_178721_j.field_78808_h;
				this.RightLeg.field_78800_c = this.model.field_178721_j.field_78800_c;
				this.RightLeg.field_78797_d = this.model.field_178721_j.field_78797_d - 0f;
				this.RightLeg.field_78798_e = this.model.field_178721_j.field_78798_e;
				
				// Sneaking players outside stances 1 and 2 get both leg pivots pushed 5.25 units
				// along Z; in stances 1 and 2 the legs stay as copied.
				if(entity instanceof EntityPlayer) {
					
					CTBPlayer data = CTBPlayer.get((EntityPlayer)entity);
					
					if (entity != null && entity.func_70093_af() && (data.getStance() == 1||data.getStance()==2)) {
						this.LeftLeg.field_78798_e += 0f;
						this.RightLeg.field_78798_e += 0f;
					} else if (entity != null && entity.func_70093_af()) {
						this.LeftLeg.field_78798_e += 5.25f;
						this.RightLeg.field_78798_e += 5.25f;
					}
				
				}
				
			}

			// Lower legs are copied only from a ModelCTBPlayer source. Soldiers set hasLowerLegs
			// without a copy because their pose method writes RL2 and LL2 directly.
			if(hasLowerLegs) {
				ModelCTBPlayer mdp = ((ModelCTBPlayer)model);
				this.LL2.field_78795_f = mdp.bipedLL2.field_78795_f;
				this.LL2.field_78796_g = mdp.bipedLL2.field_78796_g;
				this.LL2.field_78808_h = mdp.bipedLL2.field_78808_h;
				this.LL2.field_78800_c = mdp.bipedLL2.field_78800_c;
				this.LL2.field_78797_d = mdp.bipedLL2.field_78797_d - 0f;
				this.LL2.field_78798_e = mdp.bipedLL2.field_78798_e;

				this.RL2.field_78795_f = mdp.bipedRL2.field_78795_f;
				this.RL2.field_78796_g = mdp.bipedRL2.field_78796_g;
				this.RL2.field_78808_h = mdp.bipedRL2.field_78808_h;
				this.RL2.field_78800_c = mdp.bipedRL2.field_78800_c;
				this.RL2.field_78797_d = mdp.bipedRL2.field_78797_d - 0f;
				this.RL2.field_78798_e = mdp.bipedRL2.field_78798_e;
			} else if(entity instanceof EntitySoldier){
				hasLowerLegs=true;
			}

			// Every piece returns to its stored position each frame, so the += offsets below start
			// from a fresh position and do not pile up across frames.
			for (int i = 0; i < armor.pieces.size(); i++) {
				armor.pieces.get(i).resetPos();
			}

			if (type == 0) {

				// With an OBJ model loaded, the lower-leg pivots get this model as their
				// armorModel.
				if (armor.model_bmod != null) {
					RL2.armorModel = this;
					LL2.armorModel = this;
				}

				if (disc == 0 || disc == 4) {
					for (int i = 0; i < armor.pieces.size(); i++) {
			
						GL11.glPushMatrix();
			
						BeardieModelRenderer piece = armor.pieces.get(i);
			
						// Left boot placement: disc 4 hangs the piece on LeftLeg. Otherwise a
						// point Y of 17 or more (Y - 11 >= 6) moves it under LL2, shifted by
						// (+0.1, -18, +2), so Y 20 becomes 2. Lower pieces act as a LeftLeg child
						// and draw at once. The contains checks keep a piece from being added to
						// the same parent again on later frames.
						if (piece.field_78802_n.contains("leftBoot") || piece.field_78802_n.contains("lboot")||piece.field_78802_n.contains("leftShoe")) {
			
							piece.resetPos();
			
							if (this.disc == 4) {
								if (isRagdoll) {
									piece.field_78800_c -= 3.9F;
									piece.field_78797_d -= 24F;
								}
								if(!this.LeftLeg.field_78805_m.contains(piece)) {
									this.LeftLeg.addChild(piece);
								}
							} else if (!(piece.field_78797_d-11 < 6) && this.disc!=4) {
								piece.field_78800_c += 0.1F;
								piece.field_78797_d -= 18F;
								piece.field_78798_e += 2;
								if(!this.LL2.field_78805_m.contains(piece)) {
									this.LL2.addChild(piece);
								}
							} else {
								if (this.disc != 4)
									piece.actLikeChildOf(this.LeftLeg);
								piece.render(scale, limbSwing != 1.0F);
							}
			
						}
			
						GL11.glPopMatrix();
			
					}
				}

				if (disc == 0 || disc == 5) {

					for (int i = 0; i < armor.pieces.size(); i++) {

						GL11.glPushMatrix();

						BeardieModelRenderer piece = armor.pieces.get(i);

						// Right boot: same Y threshold with the branch order swapped and an X
						// shift of +3.9 for RL2. For example Y 12 gives 1 < 6, so the piece draws
						// at once against RightLeg.
						if (piece.field_78802_n.contains("rightBoot") || piece.field_78802_n.contains("rboot")||piece.field_78802_n.contains("rightShoe")) {

							piece.resetPos();

							if (this.disc == 5) {
								if (isRagdoll) {
									piece.field_78800_c += 3.9F;
									piece.field_78797_d -= 24F;
								}
								if(!this.RightLeg.field_78805_m.contains(piece)) {
									this.RightLeg.addChild(piece);
								}
							} else if (piece.field_78797_d-11 < 6) {
								if (this.disc != 5)
									piece.actLikeChildOf(this.RightLeg);
								piece.render(scale, limbSwing != 1.0F);
							} else {
								piece.field_78800_c += 3.9F;
								piece.field_78797_d -= 18F;
								piece.field_78798_e += 2;
								if(!this.RL2.field_78805_m.contains(piece)) {
									this.RL2.addChild(piece);
								}
							}

						}

						GL11.glPopMatrix();

					}
				}

				// Parent legs draw last and carry their children, including LL2, RL2 and the
				// pieces added to them.
				if (disc == 0) {
					this.RightLeg.render(scale,false);
					this.LeftLeg.render(scale,false);
				}
				if (disc == 4) {
					this.LeftLeg.render(scale,false);
				}
				if (disc == 5) {
					this.RightLeg.render(scale,false);
				}
			
			}

			if (type == 1) {

				// The leg group also makes both upper-leg pivots refer back to this model when an
				// OBJ model exists.
				if (armor.model_bmod != null) {
					LeftLeg.armorModel = this;
					RightLeg.armorModel = this;
					RL2.armorModel = this;
					LL2.armorModel = this;
				}

				if (disc == 0 || disc == 4) {
					for (int i = 0; i < armor.pieces.size(); i++) {

						GL11.glPushMatrix();

						BeardieModelRenderer piece = armor.pieces.get(i);

						if (piece.field_78802_n.contains("LeftLeg") || piece.field_78802_n.contains("leftpants")) {

							piece.resetPos();


							// A point Y of 17 or more goes under LL2 only when lower legs exist
							// and disc isn't 5. Otherwise the piece hangs on LeftLeg shifted by
							// (-1.9, -12, 0), so Y 20 becomes 8.
							if (!(piece.field_78797_d-11 < 6) && hasLowerLegs && this.disc!=5) {

								piece.field_78800_c += 0.1F;
								piece.field_78797_d -= 18F;
								piece.field_78798_e += 2;
								if(!this.LL2.field_78805_m.contains(piece)) {
									this.LL2.addChild(piece);
								}
							} else {
								piece.field_78800_c -= 1.9F;
								piece.field_78797_d -= 12F;
								piece.field_78798_e += 0F;
								if(!this.LeftLeg.field_78805_m.contains(piece)) {
									this.LeftLeg.addChild(piece);
								}
							}

						}

						GL11.glPopMatrix();

					}
				}


				if (disc == 0 || disc == 5) {
					for (int i = 0; i < armor.pieces.size(); i++) {

						GL11.glPushMatrix();

						BeardieModelRenderer piece = armor.pieces.get(i);

						// contains() is case-sensitive: the left loop matches "LeftLeg" and the
						// right loop matches "RightLeg" as well as "rightLeg".
						if (piece.field_78802_n.contains("RightLeg") || piece.field_78802_n.contains("rightLeg") || piece.field_78802_n.contains("rightpants")) {

							piece.resetPos();

							if (!(piece.field_78797_d-11 < 6) && hasLowerLegs && this.disc!=5) {
								piece.field_78800_c += 3.9F;
								piece.field_78797_d -= 18F;
								piece.field_78798_e += 2;
								if(!this.RL2.field_78805_m.contains(piece)) {
									this.RL2.addChild(piece);
								}
							} else {
								// Ragdoll right-leg pieces shift by (+3.9, -24) instead of (+1.9,
								// -12).
								if (isRagdoll) {
									piece.field_78800_c += 3.9F;
									piece.field_78797_d -= 24F;
									piece.field_78798_e += 0F;
								} else {
									piece.field_78800_c += 1.9F;
									piece.field_78797_d -= 12F;
									piece.field_78798_e += 0F;
								}
								if(!this.RightLeg.field_78805_m.contains(piece)) {
									this.RightLeg.addChild(piece);
								}
							}

						}

						GL11.glPopMatrix();

					}
				}

				if (disc == 0) {
					this.LeftLeg.render(scale,false);
					this.RightLeg.render(scale,false);
				}
				if (disc == 5) {
					this.RightLeg.render(scale,false);
				}
				if (disc == 4) {
					this.LeftLeg.render(scale,false);
				}

			}

			// Body and arm group, also taken by type 5 and every higher type. Children are cleared
			// and re-added each frame, so addChild needs no duplicate check here, unlike the leg
			// groups.
			if (type == 2||type>=4) {
				
				this.RightArm.field_78805_m.clear();
				this.LeftArm.field_78805_m.clear();
				this.Body.field_78805_m.clear();
				
				if (armor.model_bmod != null) {
					Body.armorModel = this;
					LeftArm.armorModel = this;
					RightArm.armorModel = this;
				}
				
				GL11.glPushMatrix();
				
				if (this.disc == 0||disc==1) {
					for (int i = 0; i < armor.pieces.size(); i++) {
						
						BeardieModelRenderer piece = armor.pieces.get(i);

						// Pieces whose name contains "swastika" are skipped unless
						// Settings.swastikas is true; both arm loops apply the same filter.
						if(!piece.field_78802_n.contains("swastika")||Settings.swastikas) {
							if (piece.field_78802_n.contains("body")||piece.field_78802_n.contains("jacket")) {
								this.Body.addChild(piece);
							}
						}
						
					}
				}

				if (this.disc == 0||disc==2) {
					for (int i = 0; i < armor.pieces.size(); i++) {
						
						BeardieModelRenderer piece = armor.pieces.get(i);

						if(!piece.field_78802_n.contains("swastika")||Settings.swastikas) {
							if (piece.field_78802_n.contains("leftArm")) {

								piece.resetPos();

								// Arm pieces move -5 in X on the left and +5 on the right, plus -2
								// in Y; ragdolls double both, giving ±10 and -4.
								if (isRagdoll) {
									piece.field_78800_c -= 10F;
									piece.field_78797_d -= 4F;
								} else {
									piece.field_78800_c -= 5F;
									piece.field_78797_d -= 2F;
								}

								this.LeftArm.addChild(piece);
							}
						}
						
					}
				}

				if (this.disc == 0||disc==3) {
					for (int i = 0; i < armor.pieces.size(); i++) {
						
						BeardieModelRenderer piece = armor.pieces.get(i);

						if(!piece.field_78802_n.contains("swastika")||Settings.swastikas) {
							if (piece.field_78802_n.contains("rightArm")) {

								piece.resetPos();

								if (isRagdoll) {
									piece.field_78800_c += 10F;
									piece.field_78797_d -= 4F;
								} else {
									piece.field_78800_c += 5F;
									piece.field_78797_d -= 2F;
								}

								this.RightArm.addChild(piece);
							}
						}
						
					}
				}
				
				GL11.glPopMatrix();
				
				if (this.disc == 0||disc==1) {
					this.Body.render(scale,true);
				}

				if (this.disc == 0||disc==2) {
					this.LeftArm.render(scale,renderList);
				}

				if (this.disc == 0||disc==3) {
					this.RightArm.render(scale,renderList);
				}
			
			}

			// Head group: with an OBJ model only Head's armorModel is set; otherwise head, hat and
			// helm pieces are re-attached after clearing.
			if (type == 3) {
				
				if (armor.model_bmod != null) {
					this.Head.armorModel = this;
				} else {
					this.Head.field_78805_m.clear();
					
					for (int i = 0; i < armor.pieces.size(); i++) {

						BeardieModelRenderer piece = armor.pieces.get(i);

						if (piece.field_78802_n.contains("head") || piece.field_78802_n.contains("hat") || piece.field_78802_n.contains("helm")) {

							GL11.glPushMatrix();

							this.Head.addChild(piece);

							GL11.glPopMatrix();
						}

					}
				}
				this.Head.render(scale,renderList);
				
			}

			GL11.glPopMatrix();

			if (transparent) {
				GL11.glDisable(GL11.GL_NORMALIZE);
				GL11.glDisable(GL11.GL_BLEND);
				GL11.glColor4f(1F, 1F, 1F, 1F);
			}

			// Restores the lightmap from the entity's packed brightness, split into low and high
			// 16 bits the same way as the full-bright value.
			if (flame) {
				int i = entity.func_70070_b();
				int j = i % 65536;
				int k = i / 65536;
				OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, j, k);
			}
		}
		
	}
	
	/**
	 * Draws the OBJ objects whose names contain any of validNames, built once into a display list
	 * cached under fileName + pieceName + type. For example pieceName "LeftArm" with type 2 gives
	 * a key ending in "LeftArm2". Returns at once when there is no OBJ model.
	 */
	public void renderObjForPiece(BeardieModelRenderer piece, String pieceName,String[] validNames) {
		
		if(armor.model_bmod==null) return;
		
		pieceName = armor.fileName + pieceName + type;
		
		if(!armorDisplayLists.containsKey(pieceName)) {
			
			ArrayList<Model.OBJObject> objObjects = new ArrayList<>();
			
			for(int i=0;i<armor.model_bmod.getOBJObjects().size();i++) {
				Model.OBJObject objObject = armor.model_bmod.getOBJObjects().get(i);
				for(String validName:validNames) {
					// break keeps an object from being added twice when it matches more than one
					// name.
					if(objObject.getName().contains(validName)) {
						objObjects.add(objObject);
						break;
					}
				}
			}
			
			if(!objObjects.isEmpty()) {

				GL11.glPushMatrix();
				armorDisplayLists.put(pieceName, OBJLoader.createDisplayListFromObjects(armor.model_bmod, objObjects));
				GL11.glPopMatrix();

			} else {
				// -1 marks a key with no matching objects, so the search is not repeated and
				// nothing is drawn for it.
				armorDisplayLists.put(pieceName, -1);
			}
			
		}
		
		int displayList = armorDisplayLists.get(pieceName);
		
		if(displayList!=-1) {
			
			GL11.glPushMatrix();

			float scale = 0.0625F;
			
			float rotationPointX=0;
			float rotationPointY=0;
			float rotationPointZ=0;

			// Rotation points depend on the key text. Hand mode checks only "RightArm". Otherwise
			// the first match in the order RightArm, LeftArm, LeftLeg, RightLeg, ll2, rl2 wins,
			// and any other key keeps (0, 0, 0).
			if(modelHand) {
				if(pieceName.contains("RightArm")) {
					rotationPointX = 8f;
					rotationPointY = 0f;
					rotationPointZ = 2f;
				} else {
					rotationPointX = -4f;
					rotationPointY = 0f;
					rotationPointZ = 2f;
				}
			} else if(pieceName.contains("RightArm")) {
				rotationPointX = 5f;
				rotationPointY = -2f;
				rotationPointZ = 0f;
			} else if(pieceName.contains("LeftArm")) {
				rotationPointX = -5f;
				rotationPointY = -2f;
				rotationPointZ = 0f;
			} else if(pieceName.contains("LeftLeg")) {
				rotationPointX = -1.9f;
				rotationPointY = -12f;
				rotationPointZ = 0f;
			} else if(pieceName.contains("RightLeg")) {
				rotationPointX = 1.9f;
				rotationPointY = -12f;
				rotationPointZ = 0f;
			}  else if(pieceName.contains("ll2")) {
				rotationPointX = 0.1f;
				rotationPointY = -18F;
				rotationPointZ += 2;
			}  else if(pieceName.contains("rl2")) {
				rotationPointX = 3.9f;
				rotationPointY = -18F;
				rotationPointZ += 2;
			}

			// The point is scaled by 1/16, so RightArm (5, -2, 0) becomes (0.3125, -0.125, 0). The
			// mesh is then flipped 180° about X, turned 90° about Y and scaled by 1/16.
			GL11.glTranslatef((rotationPointX * scale), (rotationPointY * scale), (rotationPointZ * scale));
			GL11.glRotatef(180F, 1F, 0F, 0F);
			GL11.glRotatef(90F, 0F, 1F, 0F);
			GL11.glScalef(scale, scale, scale);

			// GL_NORMALIZE rescales normals that the 1/16 scale would otherwise shrink, which
			// would darken the lighting.
			GL11.glEnable(GL11.GL_NORMALIZE);
			
			GL11.glCallList(armorDisplayLists.get(pieceName));
			

			GL11.glDisable(GL11.GL_NORMALIZE);
			GL11.glColor4f(1F, 1F, 1F, 1F);
			
			GL11.glPopMatrix();
			
		}
		
	}

	private void setRotation(ModelRenderer model, float x, float y, float z) {
		model.field_78795_f = x;
		model.field_78796_g = y;
		model.field_78808_h = z;
	}

	/**
	 * Runs the vanilla pose first, then layers on its changes: updates shake, twists the body with
	 * swing progress, and replaces the arm pose when the entity holds an ItemGun.
	 */
	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
							 float headPitch, float scale, Entity entity) {

		super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

		Random rand = new Random();

		// On about half the calls shake steps 1 or 2 toward zero, so 1 can overshoot to -1. At
		// zero the conditional covers the whole product comparison, so shake moves -1 when the
		// second draw is 0 and +1 otherwise.
		if (rand.nextInt(2) == 0) {
			if (shake > 0) {
				shake -= rand.nextInt(2) + 1;
			} else if (shake < 0) {
				shake += rand.nextInt(2) + 1;
			} else {
				shake += (rand.nextInt(2) + 1) * rand.nextInt(2) == 0 ? -1 : 1;
			}
		}
		
		// Body twist = sin(sqrt(p) * 2π) * 0.04. For p = 0.0625, sqrt is 0.25 and sin(π/2) = 1,
		// giving 0.04 rad; p = 0.25 gives sin(π) = 0.
		if (this.field_78095_p > -9990F) {
			float swingProgress = this.field_78095_p;
			this.field_78115_e.field_78796_g = MathHelper.func_76126_a(MathHelper.func_76129_c(swingProgress) * (float) Math.PI * 2.0F)
					* 0.2F / 5f;
		}

		if (entity != null && entity instanceof EntityLivingBase) {

			EntityLivingBase entityLiving = (EntityLivingBase) entity;
			
			// Gun base pose: the right arm's first two angles are set to -1.37 and 0, and the left
			// arm's are shifted by -1.37 and +0.9. A non-zero integer sType in the stack's tag
			// picks variant 1 or 2, and other non-zero values keep only the base pose. A missing
			// tag or 0 falls through to the pistol or long-gun choice.
			if (entityLiving.func_184614_ca() != ItemStack.field_190927_a && entityLiving.func_184614_ca().func_77973_b() instanceof ItemGun)
			{
				this.field_178723_h.field_78795_f = 0F;
				this.field_178723_h.field_78796_g = 0F;
				this.field_178723_h.field_78795_f -= 1.37f;
				this.field_178724_i.field_78795_f -= 1.37f;
				this.field_178724_i.field_78796_g += 0.9f;

				if(entityLiving.func_184614_ca().func_77978_p()!=null && entityLiving.func_184614_ca().func_77978_p().func_74762_e("sType") != 0) {
					if(entityLiving.func_184614_ca().func_77978_p().func_74762_e("sType") == 1) {
						setRotation(this.field_178724_i, -1.57f, 0.9F,0);
						this.field_178723_h.field_78796_g -= 0.5f;
						this.field_178724_i.field_78796_g -= 0.4f;
						// Adding the head's own angles makes both arms turn with the head.
						this.field_178723_h.field_78795_f += this.field_78116_c.field_78795_f;
						this.field_178724_i.field_78795_f += this.field_78116_c.field_78795_f;
						this.field_178723_h.field_78796_g += this.field_78116_c.field_78796_g;
						this.field_178724_i.field_78796_g += this.field_78116_c.field_78796_g;
					} else if(entityLiving.func_184614_ca().func_77978_p().func_74762_e("sType") == 2) {
						setRotation(this.field_178724_i, -1.57f, 0.9F,0);
						this.field_178723_h.field_78796_g -= 1f;
						this.field_178724_i.field_78796_g += 0.4f;
						this.field_178723_h.field_78797_d -= 3F;
						this.field_178724_i.field_78797_d -= 3F;
						this.field_178723_h.field_78796_g += this.field_78116_c.field_78796_g;
						this.field_178724_i.field_78796_g += this.field_78116_c.field_78796_g;
						this.field_178723_h.field_78795_f -= 1.3f;
						this.field_178724_i.field_78795_f -= 1.3f;
					}
				} else {
					// Non-pistol guns fix the left arm at (-1.57, 0.9, 0), 1 unit over in X.
					// Pistols let the left arm swing with walking as cos(limbSwing * 0.6662) *
					// limbSwingAmount, since 2.0 * 0.5 is 1.
					if(((ItemGun)entityLiving.func_184614_ca().func_77973_b()).gType != ItemGun.GunType.pistol) {
						setRotation(this.field_178724_i, -1.57f, 0.9F,0);
						this.field_178723_h.field_78795_f += this.field_78116_c.field_78795_f;
						this.field_178723_h.field_78796_g += this.field_78116_c.field_78796_g;
						this.field_178724_i.field_78796_g += this.field_78116_c.field_78796_g;
						this.field_178724_i.field_78800_c -= 1f;
						this.field_178724_i.field_78795_f += this.field_78116_c.field_78795_f;
					} else {
						setRotation(this.field_178724_i, 0, 0F,0);
						this.field_178724_i.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
						// The boolean "killing" in the tag gives a fixed right-arm offset plus
						// shake/10 on its Z point, so shake 3 adds 0.3.
						if (entityLiving.func_184614_ca().func_77978_p() != null && entityLiving.func_184614_ca().func_77978_p().func_74767_n("killing")) {
							this.field_178723_h.field_78796_g += 1.5f;
							this.field_178723_h.field_78795_f -= 0.8f;
							this.field_178723_h.field_78797_d += 1.5F;
							this.field_178723_h.field_78798_e += shake / 10;
						} else {
							this.field_178723_h.field_78795_f += this.field_78116_c.field_78795_f;
							this.field_178723_h.field_78796_g += this.field_78116_c.field_78796_g;
						}
					}
				}

				
			}

		}

	}

	/**
	 * Degrees per radian (about 57.2958); dividing a degree value by it gives radians, so 45 /
	 * rotFix is about 0.785.
	 */
	float rotFix = 180f / 3.1415927f;

	/**
	 * Soldier pose: updates shake before the vanilla pose, then applies the gun or blocking,
	 * statue, hide, stance and ragdoll layers in that order, each overriding the last. entity is
	 * cast to EntitySoldier without a check, and this model is stored in its model field.
	 */
	public void setRotationAnglesSoldier(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch, float scale, Entity entity) {
		

		Random rand = new Random();

		if (rand.nextInt(2) == 0) {
			if (shake > 0) {
				shake -= rand.nextInt(2) + 1;
			} else if (shake < 0) {
				shake += rand.nextInt(2) + 1;
			} else {
				shake += (rand.nextInt(2) + 1) * rand.nextInt(2) == 0 ? -1 : 1;
			}
		}
		
		super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

		float f = MathHelper.func_76126_a(this.field_78095_p * (float)Math.PI);
		float f1 = MathHelper.func_76126_a((1.0F - (1.0F - this.field_78095_p) * (1.0F - this.field_78095_p)) * (float)Math.PI);
		
		EntitySoldier soldier = (EntitySoldier) entity;
		
		if(soldier.isStatue) {
			this.field_178723_h.field_78795_f = 0F;
			this.field_178723_h.field_78796_g = 0F;
			this.field_178723_h.field_78808_h = 0F;
		}

		if (soldier.func_184614_ca() != ItemStack.field_190927_a
				&& soldier.func_184614_ca().func_77973_b() instanceof ItemGun) {
			this.field_178723_h.field_78795_f = 0F;
			this.field_178723_h.field_78796_g = 0F;
			this.field_178723_h.field_78795_f -= 1.37f;
			this.field_178724_i.field_78795_f -= 1.37f;
			this.field_178724_i.field_78796_g += 0.9f;

			if (soldier.func_184614_ca().func_77978_p() != null
					&& soldier.func_184614_ca().func_77978_p().func_74762_e("sType") != 0) {
				if (soldier.func_184614_ca().func_77978_p().func_74762_e("sType") == 1) {
					setRotation(this.field_178724_i, -1.57f, 0.9F, 0);
					this.field_178723_h.field_78796_g -= 0.5f;
					this.field_178724_i.field_78796_g -= 0.4f;
					this.field_178723_h.field_78795_f += this.field_78116_c.field_78795_f;
					this.field_178724_i.field_78795_f += this.field_78116_c.field_78795_f;
					this.field_178723_h.field_78796_g += this.field_78116_c.field_78796_g;
					this.field_178724_i.field_78796_g += this.field_78116_c.field_78796_g;
				} else if (soldier.func_184614_ca().func_77978_p().func_74762_e("sType") == 2) {
					setRotation(this.field_178724_i, -1.57f, 0.9F, 0);
					this.field_178723_h.field_78796_g -= 1f;
					this.field_178724_i.field_78796_g += 0.4f;
					this.field_178723_h.field_78797_d -= 3F;
					this.field_178724_i.field_78797_d -= 3F;
					this.field_178723_h.field_78796_g += this.field_78116_c.field_78796_g;
					this.field_178724_i.field_78796_g += this.field_78116_c.field_78796_g;
					this.field_178723_h.field_78795_f -= 1.3f;
					this.field_178724_i.field_78795_f -= 1.3f;
				}
			} else {
				if (((ItemGun) soldier.func_184614_ca().func_77973_b()).gType != ItemGun.GunType.pistol) {
					setRotation(this.field_178724_i, -1.57f, 0.9F, 0);
					this.field_178723_h.field_78795_f += this.field_78116_c.field_78795_f;
					this.field_178723_h.field_78796_g += this.field_78116_c.field_78796_g;
					this.field_178724_i.field_78796_g += this.field_78116_c.field_78796_g;
					this.field_178724_i.field_78800_c -= 1f;
					this.field_178724_i.field_78795_f += this.field_78116_c.field_78795_f;
				} else {
					setRotation(this.field_178724_i, 0, 0F, 0);
					this.field_178724_i.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
					if (soldier.func_184614_ca().func_77978_p() != null
							&& soldier.func_184614_ca().func_77978_p().func_74767_n("killing")) {
						this.field_178723_h.field_78796_g += 1.5f;
						this.field_178723_h.field_78795_f -= 0.8f;
						this.field_178723_h.field_78797_d += 1.5F;
						this.field_178723_h.field_78798_e += shake / 10;
					} else {
						this.field_178723_h.field_78795_f += this.field_78116_c.field_78795_f;
						this.field_178723_h.field_78796_g += this.field_78116_c.field_78796_g;
					}
				}
			}

		} else if (soldier.getBlocking()) {
			this.field_178723_h.field_78795_f = -55 / rotFix;
			this.field_178723_h.field_78796_g = -45 / rotFix;
			this.field_178724_i.field_78795_f = -45 / rotFix;
			this.field_178724_i.field_78796_g = 45 / rotFix;
		}

		soldier.model = this;
		
		// Statue angles are stored on the soldier in degrees and converted here for both arms,
		// both legs, both lower legs and the head's second angle. Non-statues get the third angle
		// of both legs reset to 0.
		if(soldier.isStatue) {
			
			this.field_178723_h.field_78795_f = soldier.rHandRotX / rotFix;
			this.field_178723_h.field_78796_g = soldier.rHandRotY / rotFix;
			this.field_178723_h.field_78808_h = soldier.rHandRotZ / rotFix;
			
			this.field_178724_i.field_78795_f = soldier.lHandRotX / rotFix;
			this.field_178724_i.field_78796_g = soldier.lHandRotY / rotFix;
			this.field_178724_i.field_78808_h = soldier.lHandRotZ / rotFix;
			
			this.field_178721_j.field_78795_f = soldier.rLegRotX / rotFix;
			this.field_178721_j.field_78796_g = soldier.rLegRotY / rotFix;
			this.field_178721_j.field_78808_h = soldier.rLegRotZ / rotFix;
			
			this.field_178722_k.field_78795_f = soldier.lLegRotX / rotFix;
			this.field_178722_k.field_78796_g = soldier.lLegRotY / rotFix;
			this.field_178722_k.field_78808_h = soldier.lLegRotZ / rotFix;
			
			this.RL2.field_78795_f = soldier.rLeg2RotX / rotFix;
			this.RL2.field_78796_g = soldier.rLeg2RotY / rotFix;
			this.RL2.field_78808_h = soldier.rLeg2RotZ / rotFix;
			
			this.LL2.field_78795_f = soldier.lLeg2RotX / rotFix;
			this.LL2.field_78796_g = soldier.lLeg2RotY / rotFix;
			this.LL2.field_78808_h = soldier.lLeg2RotZ / rotFix;
			
			this.field_78116_c.field_78796_g=soldier.headRot/rotFix;
			
		} else {
			
			this.field_178721_j.field_78808_h = 0;
			this.field_178722_k.field_78808_h = 0;
			
		}

		// hide flags all seven inherited parts as hidden and empties the soldier's FEET, LEGS,
		// CHEST and HEAD slots, so this pose method changes entity equipment.
		if (soldier.hide) {
			this.field_78116_c.field_78807_k = true;
			this.field_178720_f.field_78807_k = true;
			this.field_178723_h.field_78807_k = true;
			this.field_178724_i.field_78807_k = true;
			this.field_78115_e.field_78807_k = true;
			this.field_178722_k.field_78807_k = true;
			this.field_178721_j.field_78807_k = true;
			soldier.func_184201_a(EntityEquipmentSlot.FEET, ItemStack.field_190927_a);
			soldier.func_184201_a(EntityEquipmentSlot.LEGS, ItemStack.field_190927_a);
			soldier.func_184201_a(EntityEquipmentSlot.CHEST, ItemStack.field_190927_a);
			soldier.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
		} else {
			this.field_78116_c.field_78807_k = false;
			this.field_178720_f.field_78807_k = false;
			this.field_178723_h.field_78807_k = false;
			this.field_178724_i.field_78807_k = false;
			this.field_78115_e.field_78807_k = false;
			this.field_178722_k.field_78807_k = false;
			this.field_178721_j.field_78807_k = false;
		}

		// Stance 1: rot is -crouchRot for a negative crouchRot and 70 - crouchRot otherwise, so 20
		// gives 50. The left upper leg bends -50° (about -0.873 rad) and the lower legs +50°. When
		// field_70159_w + field_70179_y lies within ±0.0001, the right upper leg stays and RL2
		// bends rot + 10 instead. The body tilts 15° and both leg points move to Z 4.
		if (soldier.getStance()==1) {
			this.RL2.field_78795_f = 0 / rotFix;
			this.LL2.field_78795_f = 0 / rotFix;
			float rot;

			if (soldier.crouchRot < 0)
				rot = -soldier.crouchRot;
			else
				rot = 70 - soldier.crouchRot;

			if (soldier.field_70159_w + soldier.field_70179_y < 0.0001F && soldier.field_70159_w + soldier.field_70179_y > -0.0001F) {
				this.RL2.field_78795_f += (rot + 10) / rotFix;
			} else {

				this.field_178721_j.field_78795_f += -rot / rotFix;
				this.RL2.field_78795_f += (rot / rotFix);
			}

			this.field_178722_k.field_78795_f += -rot / rotFix;
			this.LL2.field_78795_f += rot / rotFix;

			this.field_78115_e.field_78795_f += 15f / rotFix;
			
			this.field_178721_j.field_78798_e = 4f;
			this.field_178722_k.field_78798_e = 4f;
		} else {
			this.RL2.field_78795_f = 0 / rotFix;
			this.LL2.field_78795_f = 0 / rotFix;
			this.field_178721_j.field_78798_e  = 0.1f;
			this.field_178722_k.field_78798_e  = 0.1f;
		}

		// Ragdoll pose: the first two angles of the arms and legs are zeroed and the third comes
		// from the soldier's stored degrees. The head tilts 25° while ragdollTime is under 5, and
		// ragdollAnimType 1 to 4 then override the head and some limbs.
		if (soldier.isRagdoll()) {

			float ragdollTime = soldier.ragdollTime;

			float rotation;

			if (soldier.ragdollTime > 6)
				rotation = 90;
			else
				rotation = 90 * (ragdollTime / 6f);

			this.field_178723_h.field_78795_f = 0 / rotFix;
			this.field_178723_h.field_78796_g = 0 / rotFix;
			this.field_178723_h.field_78808_h = soldier.rightArmRot / rotFix;

			this.field_178724_i.field_78795_f = 0 / rotFix;
			this.field_178724_i.field_78796_g = 0 / rotFix;
			this.field_178724_i.field_78808_h = soldier.leftArmRot / rotFix;

			this.field_178721_j.field_78795_f = 0 / rotFix;
			this.field_178721_j.field_78796_g = 0 / rotFix;
			this.field_178721_j.field_78808_h = soldier.rightLegRot / rotFix;

			this.field_178722_k.field_78795_f = 0 / rotFix;
			this.field_178722_k.field_78796_g = 0 / rotFix;
			this.field_178722_k.field_78808_h = soldier.leftLegRot / rotFix;

			if (ragdollTime < 5) {
				this.field_78116_c.field_78795_f = 25 / rotFix;
			}

			if (soldier.ragdollAnimType == 4) {
				this.field_78116_c.field_78795_f = -45 / rotFix;
			} else if (soldier.ragdollAnimType == 3) {

				// Type 3 doubles the stored arm roll, so rightArmRot 30 gives 60° (about 1.047
				// rad), and it mirrors the legs' stored rolls into their second angle.
				this.field_178723_h.field_78808_h = soldier.rightArmRot*2 / rotFix;
				this.field_178724_i.field_78808_h = soldier.leftArmRot*2 / rotFix;
				
				this.field_178724_i.field_78795_f = 55 / rotFix;
				this.field_178723_h.field_78795_f = 65 / rotFix;

				this.field_78116_c.field_78795_f = -15 / rotFix;

				this.field_178722_k.field_78795_f = 45 / rotFix;
				this.field_178721_j.field_78795_f = 45 / rotFix;
				
				this.field_178722_k.field_78796_g = -soldier.leftLegRot / rotFix;
				this.field_178722_k.field_78808_h = 0;
				this.field_178721_j.field_78796_g = -soldier.rightLegRot / rotFix;
				this.field_178721_j.field_78808_h = 0;
				
			} else if (soldier.ragdollAnimType == 1) {

				this.field_78116_c.field_78795_f = 45 / rotFix;

				this.field_178722_k.field_78795_f = -70 / rotFix;
				this.field_178721_j.field_78795_f = -70 / rotFix;

				this.field_178722_k.field_78796_g = soldier.leftLegRot / rotFix;
				this.field_178722_k.field_78808_h = 0;
				this.field_178721_j.field_78796_g = soldier.rightLegRot / rotFix;
				this.field_178721_j.field_78808_h = 0;
				
			} else if(soldier.ragdollAnimType == 2){

				this.field_78116_c.field_78795_f = 105 / rotFix;
			}

		}

	}

}
