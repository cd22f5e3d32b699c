// Stand-in for Minecraft 1.12.2's client main: starts the mod on the client at the title screen; Singleplayer puts one local player on an integrated server; shows the open screen as text.
package net.minecraft.client.main;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import com.evilnotch.lib.main.loader.LoaderMain;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiWorldSelection;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.Session;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.HostStart;
import net.minecraftforge.fml.relauncher.Side;

public class Main
{
	private static EntityPlayerMP twin;
	private static int mouseX, mouseY;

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
			else if (twin == null)
				System.out.println("[host] not in a world");
			else
				host.playerTypes(twin, line);
			if (mc.field_71462_r instanceof GuiWorldSelection)
				enterWorld(mc, host, profile);
			showScreen(mc);
		}, () -> {
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
			synchronized (mc.scheduledTasks)
			{
				for (Runnable task; (task = mc.scheduledTasks.poll()) != null;)
					task.run();
			}
			if (mc.field_71462_r != null)
				mc.field_71462_r.func_73876_c();
			if (twin != null)
			{
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, mc.field_71439_g));
				mc.field_71441_e.func_72835_b();
				MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, mc.field_71439_g));
			}
			mc.field_71452_i.func_78868_a();
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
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
			mc.func_147108_a(null);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/** One frame as the game draws the open screen, with the mouse where the last click was; the font keeps what it drew. */
	private static void draw(Minecraft mc)
	{
		mc.field_71466_p.drawn.clear();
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
		System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getName()));
		if (screen != null)
			for (GuiButton b : screen.field_146292_n)
				System.out.println("[screen]   button " + b.field_146127_k + ": " + b.field_146126_j + (b.field_146124_l ? "" : " (disabled)") + (b.field_146125_m ? "" : " (hidden)"));
		for (String text : mc.field_71466_p.drawn)
			if (!text.isEmpty())
				System.out.println("[screen]   text: " + text);
	}

	/** Presses a button of the open screen as a left click on its middle does. */
	private static void click(Minecraft mc, int id)
	{
		GuiScreen screen = mc.field_71462_r;
		for (GuiButton b : screen == null ? new java.util.ArrayList<GuiButton>() : screen.field_146292_n)
			if (b.field_146127_k == id)
			{
				try
				{
					Method m = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
					m.setAccessible(true);
					mouseX = b.field_146128_h + b.field_146120_f / 2;
					mouseY = b.field_146129_i + b.field_146121_g / 2;
					m.invoke(screen, mouseX, mouseY, 0);
				}
				catch (InvocationTargetException e)
				{
					throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
				}
				catch (ReflectiveOperationException e)
				{
					throw new RuntimeException(e);
				}
				return;
			}
		System.out.println("[host] no button " + id);
	}
}
