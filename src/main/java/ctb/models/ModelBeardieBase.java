/*
 * Holds a model's pieces, arms and placement values and draws them in separate passes. render,
 * func_78088_a and renderDecals draw everything except scope glass and a caller-given skip list,
 * renderScopeGlass draws only the glass, and renderHand and renderLeftHand draw the arms. Ejected
 * cases work as a small particle system: addBullet spawns one at the scaled eject position,
 * updateBullets moves and ages every case once per tick, and renderBullet draws them. The copy
 * constructor shares the piece objects, sub-models and case list with its source, so a copy can
 * carry its own placement values while drawing the same geometry.
 */
package ctb.models;

import ctb.entity.EntityMachineGun;
import ctb.items.AmmoType;
import ctb.items.ItemGun;
import ctb.renders.utility.Model;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

/**
 * A gun, item, armour or prop model: its named pieces, the player's arms, and the placement values
 * (in model units of 1/16 block) that ModelTraits and the adjustment screen set. Pieces whose name
 * contains "glass" are scope glass, drawn only by renderScopeGlass.
 */
public class ModelBeardieBase extends ModelBase
{
	/**
	 * Drawn in list order. render and renderScopeGlass split this list by the glass test, so each
	 * piece not skipped is drawn by exactly one of them.
	 */
	public ArrayList<BeardieModelRenderer> pieces = new ArrayList<BeardieModelRenderer>();
	public BeardieModelRenderer bipedLeftArm;
	public BeardieModelRenderer bipedRightArm;
	/** OBJ model used in place of the pieces when the .bmodel has none. */
	public Model model_bmod;
	public ModelBeardieBase casingModel, fullBulletModel, linkModel;
	public String path = "";
	public String fileName = "";
	/** Names of gun pieces that this (attachment) model hides. */
	public ArrayList<String> remove = new ArrayList<String>();
	public boolean dirt = false;
	public boolean integralRenderList = true;

	/**
	 * Within this class, scale only multiplies the eject position in addBullet.
	 */
	public float scale = 1.0F, tpscale;
	public float sPosX, sPosY, sPosZ;
	public float mOffX, mOffY, mOffZ;
	public float tpOffX, tpOffY, tpOffZ;
	public float mgOffX, mgOffY, mgOffZ;
	public float whOffX, whOffY, whOffZ;
	public float lhPosX, lhPosY, lhPosZ, lhRotX, lhRotY, lhRotZ;
	public float rhPosX, rhPosY, rhPosZ, rhRotX, rhRotY, rhRotZ;
	public float flamePosX, flamePosY, flamePosZ;
	/** Offset of the round an animation moves (its BulletModel part). */
	public float scbaX, scbaY, scbaZ;
	/**
	 * Eject position in unscaled model units; addBullet multiplies it by scale.
	 */
	private float ejectPosX, ejectPosY, ejectPosZ;

	/** Ejected cases, shared with the copies of this model. */
	private ArrayList<Casing> casings = new ArrayList<Casing>();
	private Random rand = new Random();

	/**
	 * Empty model with both arms (the 4x12x4 arm box at texture offset 40,16, as in ModelHand).
	 */
	public ModelBeardieBase()
	{
		// Both arms are the same box, spanning -3..1 on X, -2..10 on Y and -2..2 on Z in model
		// units.
		this.bipedRightArm = new BeardieModelRenderer(this, 40, 16);
		this.bipedRightArm.addBox(-3.0F, -2.0F, -2.0F, 4, 12, 4);
		this.bipedLeftArm = new BeardieModelRenderer(this, 40, 16);
		this.bipedLeftArm.addBox(-3.0F, -2.0F, -2.0F, 4, 12, 4);
	}

	/**
	 * Copy with the same pieces, arms, sub-models, cases and placement values.
	 */
	public ModelBeardieBase(ModelBeardieBase m)
	{
		// addAll gives the copy its own lists that hold the same piece objects. Adding or removing
		// entries on one model leaves the other's lists alone, but a change made to a piece shows
		// in both.
		this.field_78092_r.addAll(m.field_78092_r);
		this.pieces.addAll(m.pieces);
		this.remove.addAll(m.remove);
		this.bipedLeftArm = m.bipedLeftArm;
		this.bipedRightArm = m.bipedRightArm;
		this.model_bmod = m.model_bmod;
		this.casingModel = m.casingModel;
		this.fullBulletModel = m.fullBulletModel;
		this.linkModel = m.linkModel;
		this.path = m.path;
		this.fileName = m.fileName;
		this.dirt = m.dirt;
		this.integralRenderList = m.integralRenderList;
		// The case list itself is shared, not copied. A case added through any copy is moved and
		// drawn by all of them, and calling updateBullets on two of them in one tick moves each
		// case twice.
		this.casings = m.casings;
		this.scale = m.scale;
		this.tpscale = m.tpscale;
		setSPos(m.sPosX, m.sPosY, m.sPosZ);
		setMOff(m.mOffX, m.mOffY, m.mOffZ);
		setTPOff(m.tpOffX, m.tpOffY, m.tpOffZ);
		setMGOff(m.mgOffX, m.mgOffY, m.mgOffZ);
		this.whOffX = m.whOffX;
		this.whOffY = m.whOffY;
		this.whOffZ = m.whOffZ;
		setLeftHandPos(m.lhPosX, m.lhPosY, m.lhPosZ);
		setLeftHandRot(m.lhRotX, m.lhRotY, m.lhRotZ);
		setRightHandPos(m.rhPosX, m.rhPosY, m.rhPosZ);
		setRightHandRot(m.rhRotX, m.rhRotY, m.rhRotZ);
		setFlamePos(m.flamePosX, m.flamePosY, m.flamePosZ);
		setEjectPos(m.ejectPosX, m.ejectPosY, m.ejectPosZ);
		this.scbaX = m.scbaX;
		this.scbaY = m.scbaY;
		this.scbaZ = m.scbaZ;
	}

	public void setSPos(float x, float y, float z) { sPosX = x; sPosY = y; sPosZ = z; }

	public void setMOff(float x, float y, float z) { mOffX = x; mOffY = y; mOffZ = z; }

	public void setTPOff(float x, float y, float z) { tpOffX = x; tpOffY = y; tpOffZ = z; }

	public void setMGOff(float x, float y, float z) { mgOffX = x; mgOffY = y; mgOffZ = z; }

	public void setFlamePos(float x, float y, float z) { flamePosX = x; flamePosY = y; flamePosZ = z; }

	public void setEjectPos(float x, float y, float z) { ejectPosX = x; ejectPosY = y; ejectPosZ = z; }

	public void setLeftHandPos(float x, float y, float z) { lhPosX = x; lhPosY = y; lhPosZ = z; }

	public void setLeftHandRot(float x, float y, float z) { lhRotX = x; lhRotY = y; lhRotZ = z; }

	public void setRightHandPos(float x, float y, float z) { rhPosX = x; rhPosY = y; rhPosZ = z; }

	public void setRightHandRot(float x, float y, float z) { rhRotX = x; rhRotY = y; rhRotZ = z; }

	@Override
	public void func_78088_a(Entity entity, float f, float f1, float f2, float f3, float f4, float scale)
	{
		// Passes no skip list, so only glass is left out.
		render(entity, f, f1, f2, f3, f4, scale, null);
	}

	/**
	 * Draws every piece except scope glass and the pieces named in remove (ignoring case).
	 */
	public void render(Entity entity, float f, float f1, float f2, float f3, float f4, float scale, ArrayList<String> remove)
	{
		for (BeardieModelRenderer piece : pieces)
		{
			// The remove parameter decides here, not the field of the same name. A piece whose
			// name is null is never glass and is never skipped.
			if (isGlass(piece) || (remove != null && piece.field_78802_n != null && containsIgnoreCase(remove, piece.field_78802_n)))
			{
				continue;
			}
			piece.render(scale, integralRenderList);
		}
	}

	/**
	 * Draws the pieces again with the decal texture the caller bound.
	 */
	public void renderDecals(Entity entity, float f, float f1, float f2, float f3, float f4, float scale)
	{
		render(entity, f, f1, f2, f3, f4, scale, null);
	}

	public void renderScopeGlass(EntityPlayer player, float f, float f1, float f2, float f3, float f4, float scale)
	{
		for (BeardieModelRenderer piece : pieces)
		{
			if (isGlass(piece))
			{
				piece.render(scale, integralRenderList);
			}
		}
	}

	public void renderHand(Entity entity, float f, float f1, float f2, float f3, float f4, float scale)
	{
		if (bipedRightArm != null)
		{
			// The arms always pass true, whatever integralRenderList holds.
			bipedRightArm.render(scale, true);
		}
	}

	public void renderLeftHand(Entity entity, float f, float f1, float f2, float f3, float f4, float scale)
	{
		if (bipedLeftArm != null)
		{
			bipedLeftArm.render(scale, true);
		}
	}

	/**
	 * Starts an ejected case of this bullet model at the eject position.
	 */
	public void addBullet(ModelBeardieBase bulletModel, ItemGun gun)
	{
		Casing c = new Casing();
		c.model = bulletModel;
		// The start is the eject position times scale; for example, eject (2, -1, 4) at scale 1.5
		// starts the case at (3, -1.5, 6).
		c.x = ejectPosX * scale;
		c.y = ejectPosY * scale;
		c.z = ejectPosZ * scale;
		// motionX falls in [-0.2, 0.2), motionY in (-1.0, -0.6] and motionZ in [0.6, 1.0).
		c.motionX = (rand.nextFloat() - 0.5F) * 0.4F;
		c.motionY = -0.6F - rand.nextFloat() * 0.4F;
		c.motionZ = 0.6F + rand.nextFloat() * 0.4F;
		casings.add(c);
	}

	/**
	 * One tick: cases fly on, fall (model Y points down) and spin, and are gone after 20 ticks.
	 */
	public void updateBullets()
	{
		for (int i = 0; i < casings.size(); i++)
		{
			Casing c = casings.get(i);
			c.x += c.motionX;
			c.y += c.motionY;
			c.z += c.motionZ;
			// Gravity adds 0.15 per tick. A case starting at -0.8 turns positive after six ticks
			// (-0.8 + 6 × 0.15 = 0.1), so it first rises and then falls.
			c.motionY += 0.15F;
			c.rot += 30F;
			if (++c.age > 20)
			{
				// i-- keeps the index on the case that slid into slot i, so that case is not
				// skipped. age starts at 0 and is raised before the test, so a case survives 20
				// calls and is removed in the 21st.
				casings.remove(i--);
			}
		}
	}

	/**
	 * Draws the ejected cases.
	 */
	public void renderBullet()
	{
		for (Casing c : casings)
		{
			// A case without a model is skipped here, but it still ages and expires in
			// updateBullets.
			if (c.model == null)
			{
				continue;
			}
			GL11.glPushMatrix();
			// Case positions are in model units; multiplying by 0.0625 turns them into blocks.
			GL11.glTranslatef(c.x * 0.0625F, c.y * 0.0625F, c.z * 0.0625F);
			// rot grows by 30 degrees per tick, turning the case about the (0, 1, 1) axis.
			GL11.glRotatef(c.rot, 0.0F, 1.0F, 1.0F);
			c.model.func_78088_a(null, 0, 0, 0, 0, 0, 0.0625F);
			GL11.glPopMatrix();
		}
	}

	public void renderLoadedBullets(EntityPlayer player)
	{
		renderLoadedBullet();
	}

	public void renderLoadedBullets(EntityMachineGun mg)
	{
		renderLoadedBullet();
	}

	/**
	 * The full round is shown while an animation moves it away from its rest place.
	 */
	private void renderLoadedBullet()
	{
		// An offset of exactly 0, 0, 0 means the round is at rest, so nothing is drawn. Any
		// nonzero component shows the round at that offset.
		if (fullBulletModel != null && (scbaX != 0 || scbaY != 0 || scbaZ != 0))
		{
			GL11.glPushMatrix();
			GL11.glTranslatef(scbaX * 0.0625F, scbaY * 0.0625F, scbaZ * 0.0625F);
			fullBulletModel.func_78088_a(null, 0, 0, 0, 0, 0, 0.0625F);
			GL11.glPopMatrix();
		}
	}

	public void renderAmmo(ItemStack stack)
	{
		// A stack whose item is not an ItemGun draws nothing.
		if (stack.func_77973_b() instanceof ItemGun)
		{
			renderAmmo((ItemGun) stack.func_77973_b(), stack);
		}
	}

	public void renderAmmo(EntityMachineGun mg)
	{
		if (mg.getGun() != null)
		{
			renderAmmo(mg.getGun(), mg.gunStack);
		}
	}

	/**
	 * A loaded belt shows its link model at the feed.
	 */
	private void renderAmmo(ItemGun gun, ItemStack stack)
	{
		// Only belt ammo with at least one round draws the link. With no link model, no ammo, any
		// other ammo type or an empty belt, nothing is drawn.
		if (linkModel != null && gun.getAmmo(stack) != null && gun.getAmmo(stack).type == AmmoType.belt && gun.getAmmoCount(stack) > 0)
		{
			linkModel.func_78088_a(null, 0, 0, 0, 0, 0, 0.0625F);
		}
	}

	private static boolean isGlass(BeardieModelRenderer piece)
	{
		// The name is lower-cased before the test, so "ScopeGlass" or "GLASS_front" both count as
		// glass. A null name never does.
		return piece.field_78802_n != null && piece.field_78802_n.toLowerCase().contains("glass");
	}

	private static boolean containsIgnoreCase(ArrayList<String> names, String name)
	{
		for (String s : names)
		{
			// Linear scan comparing without regard to case; an empty list matches nothing.
			if (s.equalsIgnoreCase(name))
			{
				return true;
			}
		}
		return false;
	}

	private static class Casing
	{
		ModelBeardieBase model;
		float x, y, z, motionX, motionY, motionZ, rot;
		int age;
	}
}
