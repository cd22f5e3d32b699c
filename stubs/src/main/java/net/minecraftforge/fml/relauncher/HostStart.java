// Stand-in for what FML and the server do to start this mod, shared by the server and client starts: loading, world, joins, ticks, input.
package net.minecraftforge.fml.relauncher;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class HostStart
{
	private static final Pattern PLAYER_LINE = Pattern.compile("^(\\w+): (.*)$");
	private static final String END = new String("end of input");
	private final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
	private final Object mod;
	private final ModContainer container;
	public MinecraftServer server;
	public WorldServer world;
	/** Asked before each line and tick: the run ends once it answers false (the client's quit). */
	public BooleanSupplier running = () -> true;

	/** Loads the mod on the given side as FML does: blackboard, instance, proxy, mod list, capability targets, pre-init, init. */
	public HostStart(Side side, File runDir) throws Exception
	{
		stubs.services.WebServices.start();
		Launch.blackboard.put("fml.deobfuscatedEnvironment", false);
		FMLCommonHandler.side = side;
		Class<?> modClass = Class.forName("ctb.CTB");
		Mod info = modClass.getAnnotation(Mod.class);
		mod = modClass.newInstance();
		for (Field f : modClass.getDeclaredFields())
		{
			SidedProxy proxy = f.getAnnotation(SidedProxy.class);
			if (f.isAnnotationPresent(Mod.Instance.class))
				f.set(null, mod);
			else if (proxy != null)
				f.set(null, Class.forName(side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide()).newInstance());
		}
		Class.forName("net.minecraft.init.Blocks"); // the game's own blocks are there, under its own names, before any mod loads
		Loader.instance().getModList().add(container = new ModContainer(info.modid(), info.name()));
		// Only this one class gets its capability fields injected, where FML injects every
		// annotated field its class scan finds.
		CapabilityManager.INSTANCE.addInjectTarget(Class.forName("ctb.ctbplayer.CTBPlayerProvider"));
		DimensionManager.saveRootDirectory = new File(runDir, "world");
		DimensionManager.saveRootDirectory.mkdirs();
		call(new FMLPreInitializationEvent(new File(runDir, "config"), info.modid()));
		// No post-initialization or load-complete event follows, unlike FML.
		call(new FMLInitializationEvent());
	}

	private void call(Event event) throws Exception
	{
		Loader.instance().active = container;
		for (Method m : mod.getClass().getMethods())
			if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
			{
				try
				{
					m.invoke(mod, event);
				}
				catch (InvocationTargetException e)
				{
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : new RuntimeException(e.getCause());
				}
			}
		Loader.instance().active = null;
	}

	/** Creates the server and its world (dimension 0), then fires the server-starting event. */
	public void startServer(boolean dedicated) throws Exception
	{
		server = new MinecraftServer(dedicated);
		FMLCommonHandler.server = server;
		// Only dimension 0 is created and loaded, where a vanilla server also loads the nether
		// (-1) and the end (1).
		world = new WorldServer(server, 0);
		server.field_71305_c = new WorldServer[] { world };
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
		call(new FMLServerStartingEvent(server));
	}

	public static GameProfile profile(String name)
	{
		return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
	}

	/** A player joins the server as an operator and is spawned into the world. */
	public EntityPlayerMP join(GameProfile profile)
	{
		EntityPlayerMP player = new EntityPlayerMP(world, profile);
		new NetHandlerPlayServer(server, new NetworkManager(), player);
		server.func_184103_al().func_72377_c(player);
		// Every joining player is made an operator, which a vanilla server does only through the
		// op command or its ops list.
		server.func_184103_al().func_152605_a(profile);
		player.func_70080_a(0.5D, 4.0D, 0.5D, 0.0F, 0.0F); // the world's spawn, on the flat world's grass
		world.func_72838_d(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	/** A player logs out: the logout event, then the player leaves the world and the server. */
	public void leave(EntityPlayerMP player)
	{
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		player.field_70170_p.func_72900_e(player);
		server.func_184103_al().func_72367_e(player);
	}

	/** What a player types on their client: a /command run as that player, otherwise a chat line to everyone. */
	public void playerTypes(EntityPlayerMP player, String text)
	{
		// Chat goes out without Forge's ServerChatEvent, so no listener can see, change or cancel
		// it.
		if (text.startsWith("/"))
			server.func_71187_D().func_71556_a(player, text);
		else
			server.func_184103_al().func_148539_a(new TextComponentString("<" + player.func_70005_c_() + "> " + text));
	}

	/** A console line: a command, or "NAME: text" typed by that player. */
	public void serverLine(String line)
	{
		Matcher m = PLAYER_LINE.matcher(line);
		if (!m.matches())
		{
			server.func_71187_D().func_71556_a(server, line);
			return;
		}
		for (EntityPlayerMP player : server.func_184103_al().func_181057_v())
			if (player.func_70005_c_().equals(m.group(1)))
			{
				playerTypes(player, m.group(2));
				return;
			}
		System.out.println("[host] no player named " + m.group(1));
	}

	/** One server tick: the tick events around the world's tick, each player's tick events, and the logout of each player whose connection was closed. */
	public void tickServer()
	{
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		ArrayList<EntityPlayerMP> players = new ArrayList<EntityPlayerMP>(server.func_184103_al().func_181057_v());
		// Here every player's START comes before the whole world tick and every END after it,
		// where Forge fires both from within that player's own update.
		for (EntityPlayer p : players)
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
		world.func_72835_b();
		for (EntityPlayer p : players)
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
		for (EntityPlayerMP p : players)
			if (p.field_71135_a.isClosed()) // kicked
				leave(p);
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
	}

	/** Reads standard input on its own thread and runs, on this thread, a tick 20 times a second, each after the next line if any, until input ends. */
	public void run(Consumer<String> onLine, Runnable tick) throws InterruptedException
	{
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)))
			{
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			lines.add(END);
		}, "stdin");
		reader.setDaemon(true);
		reader.start();
		long next = System.nanoTime();
		for (boolean first = true;; first = false)
		{
			// a line a tick, as typed: what a line starts has a tick to act before the next; the first tick (which sets up
			// the first screen) comes before any line
			String line = first ? null : lines.poll();
			if (line != null && !line.trim().isEmpty())
			{
				if (line == END)
				{
					if (world != null)
						MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
					System.out.println("[host] end of input: stopped");
					return;
				}
				System.out.println("> " + line.trim());
				onLine.accept(line.trim());
			}
			if (!running.getAsBoolean())
			{
				System.out.println("[host] quit: stopped");
				return;
			}
			tick.run();
			next += 50000000L;
			long wait = next - System.nanoTime();
			if (wait > 0)
				Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
		}
	}
}
