// Stand-in for Minecraft 1.12.2's Minecraft: only the members this mod calls, with plain behaviour.
package net.minecraft.client;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import net.minecraft.client.audio.MusicTicker;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.entity.Entity;
import net.minecraft.util.Session;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft
{
	private static Minecraft instance;
	public EntityPlayerSP field_71439_g;
	public WorldClient field_71441_e;
	public GuiScreen field_71462_r;
	public GameSettings field_71474_y = new GameSettings();
	public FontRenderer field_71466_p = new FontRenderer();
	public int field_71443_c;
	public int field_71440_d;
	public TextureManager field_71446_o;
	public EntityRenderer field_71460_t;
	public RenderManager field_175616_W;
	public RenderGlobal field_71438_f;
	public RenderItem field_175621_X;
	public ParticleManager field_71452_i;
	public PlayerControllerMP field_71442_b;
	public RayTraceResult field_71476_x;
	public Entity renderViewEntity;
	public Session session;
	public SoundHandler soundHandler = new SoundHandler();
	public LanguageManager languageManager = new LanguageManager();
	public Framebuffer framebuffer = new Framebuffer();
	private MusicTicker field_147126_aw = new MusicTicker(this);
	public boolean integratedServerIsRunning;
	public boolean fullscreen;
	public boolean running = true;
	public final Queue<Runnable> scheduledTasks = new ArrayDeque<Runnable>();
	private final Thread thread = Thread.currentThread();
	/**
	 * Vanilla reads from the active resource packs; this stub reads only the classpath under
	 * /assets/ and throws FileNotFoundException when nothing is there.
	 */
	private final IResourceManager resourceManager = location -> {
		InputStream in = Minecraft.class.getResourceAsStream("/assets/" + location.func_110624_b() + "/" + location.func_110623_a());
		if (in == null)
			throw new FileNotFoundException(location.toString());
		return () -> in;
	};

	public Minecraft(int displayWidth, int displayHeight)
	{
		this.field_71443_c = displayWidth;
		this.field_71440_d = displayHeight;
		instance = this;
	}

	public static Minecraft func_71410_x() { return instance; }

	public static long func_71386_F() { return System.currentTimeMillis(); }

	/** Opens a screen (or closes the open one, which without a world opens the title screen): the gui-open event may put another screen in its place. */
	public void func_147108_a(GuiScreen screen)
	{
		if (screen == null && this.field_71441_e == null)
			screen = new GuiMainMenu();
		// Vanilla returns here and keeps the old screen when a handler cancels the event; this
		// stub ignores cancelling. It also never swaps in the game-over screen for a dead player.
		GuiOpenEvent event = new GuiOpenEvent(screen);
		MinecraftForge.EVENT_BUS.post(event);
		screen = event.getGui();
		if (this.field_71462_r != null)
			this.field_71462_r.func_146281_b();
		this.field_71462_r = screen;
		if (screen != null)
		{
			ScaledResolution res = new ScaledResolution(this);
			screen.func_146280_a(this, res.func_78326_a(), res.func_78328_b());
		}
	}

	public ListenableFuture<Object> func_152344_a(Runnable task)
	{
		ListenableFutureTask<Object> future = ListenableFutureTask.create(task, null);
		if (Thread.currentThread() == this.thread)
			future.run();
		else
			synchronized (this.scheduledTasks) { this.scheduledTasks.add(future); }
		return future;
	}

	public TextureManager func_110434_K() { return this.field_71446_o; }

	public IResourceManager func_110442_L() { return this.resourceManager; }

	public SoundHandler func_147118_V() { return this.soundHandler; }

	public LanguageManager func_135016_M() { return this.languageManager; }

	public Framebuffer func_147110_a() { return this.framebuffer; }

	public Session func_110432_I() { return this.session; }

	public Entity func_175606_aa() { return this.renderViewEntity; }

	/**
	 * Always false here; vanilla answers whether the game runs as the demo.
	 */
	public boolean func_71355_q() { return false; }

	public boolean func_71387_A() { return this.integratedServerIsRunning; }

	public boolean func_71372_G() { return this.fullscreen; }

	/**
	 * Vanilla also switches the display window; this stub only flips the flags.
	 */
	public void func_71352_k() { this.fullscreen = !this.fullscreen; this.field_71474_y.field_74353_u = this.fullscreen; }

	/** Quits the game: the client start ends its run. */
	public void func_71400_g() { this.running = false; }

	public void func_71403_a(WorldClient world)
	{
		field_71441_e = world;
		if (world == null)
			field_71439_g = null;
	}
}
