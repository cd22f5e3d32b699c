// Stand-in for Minecraft 1.12.2's client main: starts the mod on the client at the title screen; Singleplayer puts one local player on an integrated server; shows the open screen as text.
package net.minecraft.client.main;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import com.evilnotch.iitemrender.handlers.IItemRenderer;
import com.evilnotch.iitemrender.handlers.IItemRendererHandler;
import com.evilnotch.lib.main.loader.LoaderMain;
import com.mojang.authlib.GameProfile;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiWorldSelection;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.Session;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.HostStart;
import net.minecraftforge.fml.relauncher.Side;

public class Main
{
	private static EntityPlayerMP twin;
	private static NetHandlerPlayClient connection;
	private static int mouseX, mouseY;

	/**
	 * The first argument is only the player name here; Minecraft's main takes named options such
	 * as --username and runs the game's own loop.
	 */
	public static void main(String[] args) throws Exception
	{
		String name = args.length > 0 ? args[0] : "Player";
		System.setProperty("org.lwjgl.librarypath", extractNatives().getAbsolutePath());
		Display.setDisplayMode(new DisplayMode(854, 480));
		Display.create();
		Minecraft mc = new Minecraft(854, 480);
		GameProfile profile = HostStart.profile(name);
		mc.session = new Session(name, profile.getId().toString().replace("-", ""), "", "legacy");
		mc.field_71442_b = new PlayerControllerMP();
		mc.field_71446_o = new TextureManager(mc.func_110442_L());
		mc.field_175616_W = new RenderManager(mc.field_71446_o);
		mc.field_175621_X = new RenderItem();
		mc.field_71460_t = new EntityRenderer(mc, mc.func_110442_L());
		mc.field_71438_f = new RenderGlobal(mc);
		mc.field_71452_i = new ParticleManager();
		LoaderMain.isClient = true;
		HostStart host = new HostStart(Side.CLIENT, new File("run/client"));
		host.running = () -> mc.running;
		mc.func_147108_a(new GuiMainMenu());
		showScreen(mc);
		host.run(line -> {
			if (line.matches("click -?\\d+"))
				click(mc, Integer.parseInt(line.substring(6).trim()));
			else if (twin == null && !line.startsWith("click ") && !line.startsWith("key "))
				System.out.println("[host] not in a world");
			else if (!input(mc, twin, line))
				host.playerTypes(twin, line);
			if (mc.field_71462_r instanceof GuiWorldSelection)
				enterWorld(mc, host, profile);
			showScreen(mc);
			if (twin != null)
				showPlayer(mc);
		}, () -> {
			held(mc, twin, true);
			if (twin != null)
				mc.field_71460_t.func_78473_a(1.0F);
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
			// Scheduled tasks run after the client tick's start event here; Minecraft runs them
			// once per frame, before any tick of that frame.
			synchronized (mc.scheduledTasks)
			{
				for (Runnable task; (task = mc.scheduledTasks.poll()) != null;)
					task.run();
			}
			if (twin != null)
				connection.tick();
			if (mc.field_71462_r != null)
				mc.field_71462_r.func_73876_c();
			if (twin != null)
			{
				// Player tick events wrap the whole client world's tick here; with Forge, each
				// player's own update posts them around itself.
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, mc.field_71439_g));
				mc.field_71441_e.func_72835_b();
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, mc.field_71439_g));
			}
			mc.field_71452_i.func_78868_a();
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
			// The server ticks here on this thread after each client tick; Minecraft's integrated
			// server ticks on a thread of its own.
			if (twin != null)
				host.tickServer();
			draw(mc);
			Display.update();
		});
		Display.destroy();
	}

	/** Singleplayer, as the world list's play does: the integrated server starts its world and the player joins it. */
	private static void enterWorld(Minecraft mc, HostStart host, GameProfile profile)
	{
		try
		{
			// Both sides are wired together directly here; Minecraft's launch of the integrated
			// server connects the client through a local network channel.
			host.startServer(false);
			twin = host.join(profile);
			SimpleNetworkWrapper.clientConnection = twin.field_71135_a;
			mc.field_71441_e = new WorldClient(0);
			MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(mc.field_71441_e));
			mc.field_71439_g = new EntityPlayerSP(mc.field_71441_e, profile);
			// the server's join tells the client its player's entity id, so packets naming the twin find the client player
			java.lang.reflect.Field id = net.minecraft.entity.Entity.class.getDeclaredField("entityId");
			id.setAccessible(true);
			id.setInt(mc.field_71439_g, twin.func_145782_y());
			mc.field_71441_e.func_72838_d(mc.field_71439_g);
			mc.integratedServerIsRunning = true;
			mc.field_71442_b.connection = connection = new NetHandlerPlayClient(mc, twin);
			mc.func_147108_a(null);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * One frame as the game draws it: in a world, the render tick's start, the held item in first person through its
	 * registered renderer, the game's overlay (its text event) and the render tick's end; then the open screen, with the
	 * mouse where the last click was. The font keeps what it drew.
	 */
	private static void draw(Minecraft mc)
	{
		mc.field_71466_p.drawn.clear();
		// Render tick events come only in a world here; Minecraft posts them every frame, title
		// screen included.
		if (mc.field_71441_e != null)
		{
			MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 1.0F));
			ItemStack held = mc.field_71439_g.func_184614_ca();
			IItemRenderer renderer = IItemRendererHandler.renderers.get(held.func_77973_b());
			if (renderer != null)
				renderer.render(held, null, ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND, 1.0F);
			MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Text());
			MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 1.0F));
		}
		// The screen is drawn after the render tick's end here; Minecraft draws it inside the
		// render tick.
		if (mc.field_71462_r != null)
			mc.field_71462_r.func_73863_a(mouseX, mouseY, 0.0F);
	}

	/** As the launcher does: unpacks the class path's LWJGL natives jar for this system (the one holding its lwjgl library) into a temporary folder. */
	private static File extractNatives() throws Exception
	{
		JarURLConnection lib = (JarURLConnection) Main.class.getClassLoader().getResource(System.mapLibraryName("lwjgl")).openConnection();
		lib.setUseCaches(false);
		File dir = Files.createTempDirectory("natives").toFile();
		dir.deleteOnExit();
		try (JarFile jar = lib.getJarFile())
		{
			for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();)
			{
				JarEntry z = e.nextElement();
				File f = new File(dir, z.getName());
				if (z.isDirectory() || z.getName().startsWith("META-INF"))
					continue;
				Files.copy(jar.getInputStream(z), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
				f.deleteOnExit();
			}
		}
		return dir;
	}

	private static void showScreen(Minecraft mc)
	{
		draw(mc);
		GuiScreen screen = mc.field_71462_r;
		System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getName() + " " + screen.field_146294_l + "x" + screen.field_146295_m));
		if (screen != null)
			for (GuiButton b : screen.field_146292_n)
				System.out.println("[screen]   button " + b.field_146127_k + ": " + b.field_146126_j + (b.field_146124_l ? "" : " (disabled)") + (b.field_146125_m ? "" : " (hidden)"));
		for (String text : mc.field_71466_p.drawn)
			if (!text.isEmpty())
				System.out.println("[screen]   text: " + text);
		if (screen instanceof GuiContainer) // the stacks the game would draw in its slots, each with the point to click, and the mouse's
		{
			GuiContainer gui = (GuiContainer) screen;
			for (int i = 0; i < gui.field_147002_h.field_75151_b.size(); i++)
			{
				Slot slot = gui.field_147002_h.field_75151_b.get(i);
				if (!slot.func_75211_c().func_190926_b())
					System.out.println("[screen]   slot " + i + " at " + (gui.field_147003_i + slot.field_75223_e + 8) + " " + (gui.field_147009_r + slot.field_75221_f + 8) + ": " + stack(slot.func_75211_c()));
			}
			if (!mc.field_71439_g.field_71071_by.func_70445_o().func_190926_b())
				System.out.println("[screen]   mouse holds " + stack(mc.field_71439_g.field_71071_by.func_70445_o()));
		}
	}

	private static String stack(ItemStack s)
	{
		return s.func_190916_E() + " " + s.func_82833_r() + (s.func_77942_o() ? " " + s.func_77978_p() : "");
	}

	private static final Map<Integer, Integer> keysHeld = new HashMap<Integer, Integer>(), buttonsHeld = new HashMap<Integer, Integer>();
	private static int useTicks;

	/**
	 * The player's input that the game takes from mouse and keyboard: click X Y, key NAME [TICKS], mouse BUTTON [TICKS],
	 * look YAW PITCH, slot N, use [X Y Z] [TICKS], attack X Y Z. False for a line that is none of these.
	 */
	private static boolean input(Minecraft mc, EntityPlayerMP twin, String line)
	{
		String[] w = line.split(" ");
		int n = w.length, last = w[n - 1].matches("\\d+") ? Math.max(1, Integer.parseInt(w[n - 1])) : 1;
		held(mc, twin, false); // what the last tick let go of is up
		EntityPlayerSP player = mc.field_71439_g;
		if (w[0].equals("click") && n == 3)
			screenInput(mc, "func_73864_a", new Class<?>[] { int.class, int.class, int.class }, mouseX = Integer.parseInt(w[1]), mouseY = Integer.parseInt(w[2]), 0);
		else if (w[0].equals("key") && n <= 3 && mc.field_71462_r != null)
		{
			screenInput(mc, "func_73869_a", new Class<?>[] { char.class, int.class }, w[1].length() == 1 ? Character.toLowerCase(w[1].charAt(0)) : '\0', Keyboard.getKeyIndex(w[1]));
			keysHeld.put(Keyboard.getKeyIndex(w[1]), n == 3 ? last : 1); // and down in LWJGL's state for TICKS ticks
		}
		else if (w[0].equals("key") && n <= 3)
		{
			keysHeld.put(Keyboard.getKeyIndex(w[1]), n == 3 ? last : 1);
			// The keys are fixed here; Minecraft reads chat and drop from the key binding
			// settings.
			if (Keyboard.getKeyIndex(w[1]) == Keyboard.KEY_T) // the game's chat key
				mc.func_147108_a(new GuiChat());
			else if (Keyboard.getKeyIndex(w[1]) == Keyboard.KEY_Q && twin != null) // the game's drop key: the server's player tosses one of the held stack
				twin.func_71040_bB(false);
		}
		else if (w[0].equals("mouse") && n <= 3)
			buttonsHeld.put(Integer.parseInt(w[1]), n == 3 ? last : 1);
		else if (w[0].equals("look") && n == 3)
			for (EntityPlayer p : new EntityPlayer[] { player, twin })
			{
				p.field_70177_z = p.field_70759_as = Float.parseFloat(w[1]);
				p.field_70125_A = Float.parseFloat(w[2]);
			}
		else if (w[0].equals("slot") && n == 2)
			player.field_71071_by.field_70461_c = twin.field_71071_by.field_70461_c = Integer.parseInt(w[1]);
		else if (w[0].equals("use") && n <= 5 && n != 3)
		{
			BlockPos pos = n >= 4 ? new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])) : null;
			Entity at = pos == null && mc.field_71476_x != null ? mc.field_71476_x.field_72308_g : null;
			use(player, mc.field_71441_e, pos, at);
			use(twin, twin.field_70170_p, pos, at == null ? null : twin.field_70170_p.func_73045_a(at.func_145782_y()));
			useTicks = (n == 2 || n == 5 ? last : 1) + 1; // held through TICKS ticks, let go as the next one starts
		}
		else if (w[0].equals("attack") && n == 4)
		{
			BlockPos pos = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
			// The block breaks at once here in any game mode; in Minecraft's survival mode
			// breaking takes ticks of digging, and the server's harvest posts the break event.
			if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(twin)))
				twin.field_70170_p.func_175655_b(pos, !twin.func_184812_l_());
		}
		else
			return false;
		held(mc, twin, false);
		return true;
	}

	/**
	 * The keys and mouse buttons held, written into LWJGL's state (which the window's update rewrites each frame), and
	 * left shift as sneaking on both sides; at a tick's start each hold and a use over time counts down a tick.
	 */
	private static void held(Minecraft mc, EntityPlayerMP twin, boolean tick)
	{
		try
		{
			Field keys = Keyboard.class.getDeclaredField("keyDownBuffer"), buttons = Mouse.class.getDeclaredField("buttons");
			keys.setAccessible(true);
			buttons.setAccessible(true);
			for (Map.Entry<Integer, Integer> e : keysHeld.entrySet())
				((ByteBuffer) keys.get(null)).put(e.getKey(), (byte) 1);
			for (Map.Entry<Integer, Integer> e : buttonsHeld.entrySet())
				((ByteBuffer) buttons.get(null)).put(e.getKey(), (byte) 1);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
		if (twin == null)
			return;
		// Sneaking follows left shift only here; Minecraft reads the sneak key binding through its
		// movement input.
		mc.field_71439_g.func_70095_a(keysHeld.containsKey(Keyboard.KEY_LSHIFT));
		twin.func_70095_a(keysHeld.containsKey(Keyboard.KEY_LSHIFT));
		if (!tick)
			return;
		keysHeld.replaceAll((k, t) -> t - 1);
		keysHeld.values().remove(0);
		buttonsHeld.replaceAll((k, t) -> t - 1);
		buttonsHeld.values().remove(0);
		if (useTicks > 0 && --useTicks == 0)
		{
			mc.field_71439_g.stopActiveHand();
			twin.stopActiveHand();
		}
	}

	/**
	 * A right click with the held item on one side: on a block, its activation, else the item used on it; without a
	 * block, on the entity under the crosshair, its interaction; failing these, the item's own right click.
	 */
	private static void use(EntityPlayer player, World world, BlockPos pos, Entity at)
	{
		// Only the main hand is tried here; Minecraft tries the off hand too when the main hand's
		// use does nothing.
		ItemStack stack = player.func_184614_ca();
		if (at != null && at.func_184230_a(player, EnumHand.MAIN_HAND))
			return;
		if (pos != null)
		{
			IBlockState state = world.func_180495_p(pos);
			// The hit is always the top face's centre here, and sneaking never skips activation;
			// Minecraft uses the looked-at face and point, and skips activation for a sneaking
			// player holding an item unless the item lets it through.
			if (state.func_177230_c().func_180639_a(world, pos, state, player, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1.0F, 0.5F)
				|| !stack.func_190926_b() && stack.func_77973_b().func_180614_a(player, world, pos, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1.0F, 0.5F) == EnumActionResult.SUCCESS)
				return;
		}
		if (!stack.func_190926_b())
			player.func_184611_a(EnumHand.MAIN_HAND, stack.func_77973_b().func_77659_a(world, player, EnumHand.MAIN_HAND).func_188398_b());
	}

	private static void screenInput(Minecraft mc, String name, Class<?>[] types, Object... args)
	{
		if (mc.field_71462_r == null)
			return;
		try
		{
			Method m = GuiScreen.class.getDeclaredMethod(name, types);
			m.setAccessible(true);
			m.invoke(mc.field_71462_r, args);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** The player as the game's view would show it: where it stands and looks, its health and food, the held item (with its tag), and the nearest other living entity. */
	private static void showPlayer(Minecraft mc)
	{
		EntityPlayerSP p = mc.field_71439_g;
		ItemStack held = p.func_184614_ca();
		System.out.println(String.format("[player] at %.1f %.1f %.1f looking %.0f %.0f, health %.0f, food %d, holding %s", p.field_70165_t, p.field_70163_u, p.field_70161_v, p.field_70177_z, p.field_70125_A, p.func_110143_aJ(), p.func_71024_bL().func_75116_a(),
			held.func_190926_b() ? "nothing" : stack(held)));
		EntityLivingBase near = mc.field_71441_e.func_72857_a(EntityLivingBase.class, p.func_174813_aQ().func_186662_g(64.0D), p);
		if (near != null)
			System.out.println(String.format("[player] nearest: %s at %.1f %.1f %.1f, health %.0f", near.func_70005_c_(), near.field_70165_t, near.field_70163_u, near.field_70161_v, near.func_110143_aJ()));
	}

	/** Presses a button of the open screen as a left click on its middle does. */
	private static void click(Minecraft mc, int id)
	{
		GuiScreen screen = mc.field_71462_r;
		for (GuiButton b : screen == null ? new java.util.ArrayList<GuiButton>() : screen.field_146292_n)
			if (b.field_146127_k == id)
			{
				mouseX = b.field_146128_h + b.field_146120_f / 2;
				mouseY = b.field_146129_i + b.field_146121_g / 2;
				screenInput(mc, "func_73864_a", new Class<?>[] { int.class, int.class, int.class }, mouseX, mouseY, 0);
				return;
			}
		System.out.println("[host] no button " + id);
	}
}
