/*
 * Builds one client in the test JVM and keeps it for all tests. The constructor joins a server
 * twin for Carl, links the client player to the twin's entity id and connection, and registers the
 * client handlers. Tests then step the client with tick, clientTick and playerTicks, and act
 * through open, click and clickAt. keysDown and buttonsDown write LWJGL's input state directly, so
 * code that polls the keyboard or mouse sees just the given keys and buttons.
 */
package ctb;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import com.mojang.authlib.GameProfile;

import ctb.handlers.KeyBindings;
import ctb.loading.Settings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.Session;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.HostStart;

/**
 * A client in the test JVM as the client start sets it up (without ClientProxy's GL start): a stand-in Minecraft
 * whose local player Carl stands in a WorldClient, joined to ServerRun's server; the mod's channel carries Carl's
 * packets to his server twin and the server's packets for Carl to the client handlers. The client handlers are those
 * ClientProxy registers, driven through the event bus.
 */
public class ClientRun
{
	/**
	 * Created on the first get() and reused afterwards, so every test sees the state that earlier
	 * tests left on this client and its server.
	 */
	private static ClientRun run;
	public final ServerRun server;
	public final Minecraft mc;
	public final EntityPlayerMP twin;

	private ClientRun() throws Exception
	{
		server = ServerRun.get();
		// what the client's item loading adds (the server run's mod start leaves it out): the reloads built in code
		ctb.loading.ItemLoader.loadReloadAnimations();
		GameProfile profile = HostStart.profile("Carl");
		mc = new Minecraft(854, 480);
		// The session id is the profile's UUID with its dashes removed, so client and twin share
		// one identity.
		mc.session = new Session("Carl", profile.getId().toString().replace("-", ""), "", "legacy");
		mc.field_71442_b = new PlayerControllerMP();
		mc.field_71446_o = new TextureManager(mc.func_110442_L());
		mc.field_175616_W = new RenderManager(mc.field_71446_o);
		mc.field_71460_t = new EntityRenderer(mc, mc.func_110442_L());
		// The mouse is marked created before any handler can poll it; keysDown does the same for
		// the keyboard and releases every key.
		input("Mouse", "created");
		keysDown();
		// The twin must join before the next line points the mod channel's client side at its
		// connection handler, and before its entity id is copied below.
		twin = server.host.join(profile);
		SimpleNetworkWrapper.clientConnection = twin.field_71135_a;
		mc.field_71441_e = new WorldClient(0);
		mc.field_71439_g = new EntityPlayerSP(mc.field_71441_e, profile);
		// the server's join tells the client its player's entity id, so packets naming the twin find the client player
		Field id = net.minecraft.entity.Entity.class.getDeclaredField("entityId");
		id.setAccessible(true);
		id.setInt(mc.field_71439_g, twin.func_145782_y());
		mc.field_71441_e.func_72838_d(mc.field_71439_g);
		mc.integratedServerIsRunning = true;
		mc.field_71442_b.connection = new NetHandlerPlayClient(mc, twin);
		// a player who answered the first start's question: ClientProxy.preInit finds its marker
		ClientProxy.germanpopupLoaded = true;
		// what the client's pre-init does (the server run's mod start took the common proxy): ClientProxy's handlers,
		// and of its preInit the key handler and the saved settings, whose other parts need the window
		new ClientProxy().registerEvents();
		FMLCommonHandler.instance().bus().register(new KeyBindings.KeyInputHandler());
		Settings.readValues();
	}

	/** The client, with what the server sent read and no screen open (left as a previous test left it, unclosed). */
	public static synchronized ClientRun get() throws Exception
	{
		// The static synchronized method with this null check builds at most one client, even if
		// tests run in parallel.
		if (run == null)
			run = new ClientRun();
		run.tick();
		run.mc.field_71462_r = null;
		return run;
	}

	public EntityPlayerSP player()
	{
		return mc.field_71439_g;
	}

	/** The client's next tick reads what the server sent meanwhile (its scheduled tasks). */
	public void tick()
	{
		// The lock is held while the queue is drained on the calling thread. Polling goes on until
		// the queue is empty, so tasks queued by running tasks run now too.
		synchronized (mc.scheduledTasks)
		{
			for (Runnable task; (task = mc.scheduledTasks.poll()) != null;)
				task.run();
		}
	}

	/**
	 * One whole client tick as the client start runs it: what the crosshair is on (the mouse-over), the client tick's
	 * start posted on the bus, what the server sent, the open screen's update, the tick's end posted.
	 */
	public void clientTick()
	{
		// The mouse-over is worked out first, so the tick handlers see what the crosshair is on in
		// this tick.
		mc.field_71460_t.func_78473_a(1.0F);
		FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		tick();
		if (mc.field_71462_r != null)
			mc.field_71462_r.func_73876_c();
		FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		// The second drain runs what the END handlers made the server send, so callers can check
		// it as soon as clientTick returns.
		tick();
	}

	/** The local player's ticks as the client start runs them: the player tick's start (the first-person animation), the world's tick (the held item), the end. */
	public void playerTicks(int n)
	{
		for (int i = 0; i < n; i++)
		{
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player()));
			mc.field_71441_e.func_72835_b();
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player()));
		}
	}

	/** Opens a screen of the mod's gui handler as the mod does: through the local player's openGui. */
	public GuiScreen open(int id, int x, int y, int z)
	{
		player().openGui(CTB.instance, id, mc.field_71441_e, x, y, z);
		// Returns whatever screen is open afterwards, which is null if none is open.
		return mc.field_71462_r;
	}

	/** Presses a button of the open screen by a left click on its middle, as the client start's "click ID" does. */
	public void click(int id) throws Exception
	{
		GuiButton b = null;
		// The first button whose id matches wins; the id must belong to a button of the open
		// screen.
		for (GuiButton each : mc.field_71462_r.field_146292_n)
			if (b == null && each.field_146127_k == id)
				b = each;
		// The click lands on the button's centre: for x 100, width 200, y 50 and height 20 that is
		// (200, 60).
		clickAt(b.field_146128_h + b.field_146120_f / 2, b.field_146129_i + b.field_146121_g / 2);
	}

	/** A left click on the open screen at the given point, the left button held in LWJGL's state meanwhile. */
	public void clickAt(int x, int y) throws Exception
	{
		// The screen's mouse-click method is protected, so it is called by reflection with button
		// 0, the left one.
		Method m = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
		m.setAccessible(true);
		buttonsDown(0);
		try
		{
			m.invoke(mc.field_71462_r, x, y, 0);
		}
		catch (InvocationTargetException e)
		{
			// Unwrapping lets the test see the screen's own exception; errors and other throwables
			// come wrapped in a RuntimeException.
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : new RuntimeException(e.getCause());
		}
		finally
		{
			// Released in finally, so a failing click does not leave the left button held for
			// later tests.
			buttonsDown();
		}
	}

	private static Object input(String device, String field) throws Exception
	{
		Field f = Class.forName("org.lwjgl.input." + device).getDeclaredField(field);
		f.setAccessible(true);
		// Only a field named created is written, set to true; any other field is just returned.
		// This hands keysDown LWJGL's own key buffer to write into.
		if (field.equals("created"))
			f.setBoolean(null, true);
		return f.get(null);
	}

	/**
	 * LWJGL's keyboard and mouse come with the client's window, which tests have not: the client marks them
	 * created, no mouse button down and just the given keys down, so code that polls them runs.
	 */
	public static void keysDown(int... keys) throws Exception
	{
		input("Keyboard", "created");
		ByteBuffer down = (ByteBuffer) input("Keyboard", "keyDownBuffer");
		// Every key is released first, so a call with no arguments leaves no key down.
		for (int i = 0; i < down.capacity(); i++)
			down.put(i, (byte) 0);
		// A key code at or past the buffer's capacity throws IndexOutOfBoundsException.
		for (int key : keys)
			down.put(key, (byte) 1);
	}

	/** Just the given mouse buttons held down in LWJGL's mouse state (its three buttons). */
	public static void buttonsDown(int... buttons) throws Exception
	{
		// A fresh three-byte buffer replaces the mouse's state on each call; a button index above
		// 2 throws IndexOutOfBoundsException.
		ByteBuffer down = ByteBuffer.allocate(3);
		for (int button : buttons)
			down.put(button, (byte) 1);
		Field state = Class.forName("org.lwjgl.input.Mouse").getDeclaredField("buttons");
		state.setAccessible(true);
		state.set(null, down);
		Field count = Class.forName("org.lwjgl.input.Mouse").getDeclaredField("buttonCount");
		count.setAccessible(true);
		count.setInt(null, down.capacity());
	}
}
