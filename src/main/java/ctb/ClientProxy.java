/*
 * Sets up the client side at start-up and gives screens and renderers shared drawing helpers and
 * shared state. All the rectangle helpers end in drawFullRectUV. It emits one textured quad at
 * zLevel through the shared Tessellator, so callers must bind a texture first. Smoke puffs are
 * held in two places at once: the game's particle object through addSmoke, and the smoke list,
 * which updateSmoke prunes each tick. The popup and play-button flags are read once from files in
 * preInit, and screens may then change them for the rest of the session.
 */
package ctb;

import com.evilnotch.iitemrender.handlers.IItemRendererHandler;

import ctb.entity.EntityArtillery;
import ctb.entity.EntityBullet;
import ctb.entity.EntityCTBFallingBlock;
import ctb.entity.EntityCTBZombie;
import ctb.entity.EntityFallschirmjagerCrate;
import ctb.entity.EntityGrenade;
import ctb.entity.EntityMachineGun;
import ctb.entity.EntityParachute;
import ctb.entity.EntitySoldier;
import ctb.handlers.KeyBindings;
import ctb.handlers.music.MovingSoundCTB;
import ctb.handlers.music.MusicHandler;
import ctb.items.CTB3DItem;
import ctb.items.ItemBinoculars;
import ctb.items.ItemGrenade;
import ctb.items.ItemGun;
import ctb.items.ItemMelee;
import ctb.items.food.ItemRation;
import ctb.loading.Settings;
import ctb.loading.SoundLoader;
import ctb.particle.ParticleSmoke;
import ctb.renders.CTBRenderPlayer;
import ctb.renders.RenderInvis;
import ctb.renders.entity.RenderCTBFallingBlock;
import ctb.renders.entity.RenderCTBSoldier;
import ctb.renders.entity.RenderCTBZombie;
import ctb.renders.entity.RenderFallschirmjagerCrate;
import ctb.renders.entity.RenderGrenade;
import ctb.renders.entity.RenderParachute;
import ctb.renders.item.Render3DItem;
import ctb.renders.item.RenderBinocs;
import ctb.renders.item.RenderBullet;
import ctb.renders.item.RenderGrenadeItem;
import ctb.renders.item.RenderGun;
import ctb.renders.item.RenderMachineGun;
import ctb.renders.item.RenderRation;
import ctb.renders.item.RenderWeapon;

import java.io.File;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Client side of the proxy: registers the client handlers and renderers, and holds the small
 * drawing helpers and client state that screens and renderers share.
 */
@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy {

	public static boolean fixShaders;
	/** Screen roll offset; recoil and aftershock add to it. */
	public static float rollAmount;
	/** Depth that drawFullRect and drawFullRectUV draw at. */
	public static int zLevel;
	/** Segment of the latest ragdoll ground probe. */
	public static Vec3d point1, point2;
	/**
	 * Each flag is true when its marker file exists under the Call to Battle folder of CTB.mcDir.
	 * They are read only once, in preInit, so a file that appears later is seen only after a
	 * restart.
	 */
	public static boolean germanpopupLoaded;
	public static boolean popupLoaded;
	public static boolean playButtonPressed;
	/** Smoke puffs sent by the server; each leaves the list once it has expired. */
	public static ArrayList<ParticleSmoke> smoke = new ArrayList<ParticleSmoke>();

	/**
	 * Runs first in preInit. Tick handlers go on the FML bus, world and render events on the Forge
	 * bus; the music handler listens to both.
	 */
	@Override
	public void registerEvents() {
		FMLCommonHandler.instance().bus().register(new CTBClientTicker());
		// The same MusicHandler.mh instance goes on both buses, so its FML tick handlers and its
		// Forge event handlers share one state.
		FMLCommonHandler.instance().bus().register(MusicHandler.mh);
		MinecraftForge.EVENT_BUS.register(MusicHandler.mh);
	}

	@Override
	public void addSounds() {
		SoundLoader.addSounds();
	}

	/**
	 * Runs after the config is read, which decides the key binds that KeyInputHandler takes. The
	 * popup and play-button flags start from the marker files their screens leave.
	 */
	@Override
	public void preInit(FMLPreInitializationEvent e) {
		FMLCommonHandler.instance().bus().register(new KeyBindings.KeyInputHandler());
		Settings.readValues();
		CTBClientTicker.preInit();
		// Only the file's existence is checked; its contents are never read.
		popupLoaded = new File(CTB.mcDir, "Call to Battle/vehiclespopuploaded.txt").exists();
		germanpopupLoaded = new File(CTB.mcDir, "Call to Battle/germanpopuploaded.txt").exists();
		playButtonPressed = new File(CTB.mcDir, "Call to Battle/playButtonPressed.txt").exists();
	}

	/**
	 * Runs in init, once the render manager exists and every item is in CTB.itemList. Each item
	 * gets its own renderer, since an item renderer keeps the model of the first item it draws.
	 */
	@Override
	public void registerRenders() {
		// This goes on the Forge event bus, not the FML bus used for tickers.
		MinecraftForge.EVENT_BUS.register(new CTBRenderPlayer());

		// The game's render manager. It goes to the renderers whose constructors take it; the
		// others are built without it.
		RenderManager rm = Minecraft.func_71410_x().field_175616_W;
		RenderingRegistry.registerEntityRenderingHandler(EntityBullet.class, new RenderBullet(rm));
		RenderingRegistry.registerEntityRenderingHandler(EntityGrenade.class, new RenderGrenade());
		RenderingRegistry.registerEntityRenderingHandler(EntityArtillery.class, new RenderInvis(rm));
		RenderingRegistry.registerEntityRenderingHandler(EntityMachineGun.class, new RenderMachineGun());
		RenderingRegistry.registerEntityRenderingHandler(EntityParachute.class, new RenderParachute(rm));
		RenderingRegistry.registerEntityRenderingHandler(EntitySoldier.class, new RenderCTBSoldier(rm));
		RenderingRegistry.registerEntityRenderingHandler(EntityFallschirmjagerCrate.class, new RenderFallschirmjagerCrate());
		RenderingRegistry.registerEntityRenderingHandler(EntityCTBFallingBlock.class, new RenderCTBFallingBlock(rm));
		RenderingRegistry.registerEntityRenderingHandler(EntityCTBZombie.class, new RenderCTBZombie(rm, new ModelBiped(), 0.5F));

		// The instanceof chain stops at the first match. An item that is both an ItemGun and a
		// CTB3DItem gets only RenderGun, and an item of none of these kinds gets no item renderer
		// here.
		for (Item item : CTB.itemList) {
			if (item instanceof ItemGun)
				IItemRendererHandler.register(item, new RenderGun((ItemGun) item));
			else if (item instanceof ItemMelee)
				IItemRendererHandler.register(item, new RenderWeapon((ItemMelee) item));
			else if (item instanceof ItemGrenade)
				IItemRendererHandler.register(item, new RenderGrenadeItem((ItemGrenade) item));
			else if (item instanceof ItemRation)
				IItemRendererHandler.register(item, new RenderRation((ItemRation) item));
			else if (item instanceof CTB3DItem)
				IItemRendererHandler.register(item, new Render3DItem((CTB3DItem) item));
			else if (item instanceof ItemBinoculars)
				IItemRendererHandler.register(item, new RenderBinocs());
		}
	}

	/**
	 * Draws the whole bound texture over the rectangle.
	 */
	public static void drawFullRect(int x, int y, int width, int height) {
		// The texture runs 0 to 1 in both u and v, and blending is left as it is.
		drawFullRectUV(x, y, width, height, false, 0, 1, 0, 1);
	}

	/**
	 * Draws the part u1..u2, v1..v2 of the bound texture over the rectangle. An opaque draw turns
	 * blending off; the caller turns it back on.
	 */
	public static void drawFullRectUV(int x, int y, int width, int height, boolean opaque, double u1, double u2, double v1, double v2) {
		if (opaque)
			GL11.glDisable(GL11.GL_BLEND);
		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder buffer = tessellator.func_178180_c();
		buffer.func_181668_a(7, DefaultVertexFormats.field_181707_g);
		// Each vertex takes its corner (x, y, zLevel) and then its texture coordinate. The edge at
		// y + height gets v2 and the edge at y gets v1, so v grows the same way screen y does and
		// the image is upright.
		buffer.func_181662_b(x, y + height, zLevel).func_187315_a(u1, v2).func_181675_d();
		buffer.func_181662_b(x + width, y + height, zLevel).func_187315_a(u2, v2).func_181675_d();
		buffer.func_181662_b(x + width, y, zLevel).func_187315_a(u2, v1).func_181675_d();
		buffer.func_181662_b(x, y, zLevel).func_187315_a(u1, v1).func_181675_d();
		tessellator.func_78381_a();
	}

	/**
	 * Fills the corners (x1, y1) to (x2, y2) with colour rgb at the given alpha.
	 */
	public static void drawRect(int x1, int y1, int x2, int y2, int rgb, float alpha) {
		// The alpha becomes the top byte. With alpha 0.5 that byte is (int)127.5 = 127 (0x7F).
		// Alpha is not clamped, so a value outside 0 to 1 wraps within those eight bits. The &
		// 0xFFFFFF drops any alpha bits the caller left in rgb.
		Gui.func_73734_a(x1, y1, x2, y2, ((int) (alpha * 255.0F) << 24) | (rgb & 0xFFFFFF));
	}

	/**
	 * Covers the rectangle with a texture of texWidth by texHeight pixels, starting at (u, v):
	 * scaled to fill it while keeping its proportions, centred, and cut at the sides that overhang.
	 */
	public static void drawResponsiveModalRect(int x, int y, int u, int v, int width, int height, int texWidth, int texHeight) {
		// The larger of the two ratios makes the scaled texture at least as wide and as tall as
		// the rectangle.
		float scale = Math.max((float) width / texWidth, (float) height / texHeight);
		// uw and vh are the fractions of the texture that fit inside the rectangle, and the one on
		// the side the scale came from is 1.
		double uw = width / (texWidth * scale), vh = height / (texHeight * scale);
		// Half of the part that doesn't fit is cut from each side. For a 200 by 100 rectangle with
		// a 100 by 100 texture at u = v = 0: scale is 2, uw is 1, vh is 0.5, v1 is 0.25, so v runs
		// 0.25 to 0.75.
		double u1 = (double) u / texWidth + (1 - uw) / 2, v1 = (double) v / texHeight + (1 - vh) / 2;
		drawFullRectUV(x, y, width, height, false, u1, u1 + uw, v1, v1 + vh);
	}

	/**
	 * A hotbar slot may be selected during a game only when it holds something.
	 */
	public static boolean validStack(ItemStack stack) {
		// The null check comes first, so a null stack is rejected before any method is called on
		// it.
		return stack != null && !stack.func_190926_b();
	}

	public static void addSmoke(ParticleSmoke particle) {
		// The list and field_71452_i get the same puff object. The list keeps its reference until
		// updateSmoke finds it expired.
		smoke.add(particle);
		Minecraft.func_71410_x().field_71452_i.func_78873_a(particle);
	}

	/**
	 * Runs every client tick and drops the puffs that have expired.
	 */
	public static void updateSmoke() {
		for (int i = 0; i < smoke.size(); i++) {
			// A puff stays while func_187113_k returns true and is removed once it turns false.
			if (!smoke.get(i).func_187113_k()) {
				smoke.remove(i);
				// Stepping i back keeps the index on the element that moved into slot i. With [a,
				// b, c] and a expired, a is removed, i returns to 0, and b is checked next instead
				// of being skipped.
				i--;
			}
		}
	}

	/**
	 * Plays the parachute sound following the player.
	 */
	public static void playMovingSound(EntityPlayer player) {
		// The sound event is looked up by the name ctb:parachute through SoundLoader on every
		// call.
		Minecraft.func_71410_x().func_147118_V().func_147682_a(new MovingSoundCTB(player, SoundLoader.getSoundEvent("ctb:parachute"), SoundCategory.PLAYERS, false));
	}
}
