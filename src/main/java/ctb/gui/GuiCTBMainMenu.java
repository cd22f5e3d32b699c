/*
 * Replaces the game's title screen with a menu built around one large central play button whose
 * art shows whether the official server answers and whether the mod is current. The constructor
 * loads a splash line, checks OpenGL support and starts a server ping. Each func_73876_c call
 * moves the ember particles and re-pings a failing server every 100 counts; when the ping's
 * version string changes, func_73866_w_ fetches the latest mod version over HTTP and rebuilds the
 * buttons. serverStatus, chosen during that rebuild, decides which buttons exist and which
 * play-button texture func_73863_a draws. Button ids are routed to screens or browser links in
 * func_146284_a.
 */
package ctb.gui;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.mojang.authlib.GameProfile;

import ctb.CTB;
import ctb.ClientProxy;
import ctb.buttons.GuiCTBButton;
import ctb.buttons.GuiInvisButton;
import ctb.items.ItemSpecialGun;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiConfirmOpenLink;
import net.minecraft.client.gui.GuiLanguage;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiWorldSelection;
import net.minecraft.client.gui.GuiYesNoCallback;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.ServerPinger;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.client.GuiModList;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.apache.commons.io.Charsets;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;

/**
 * While the static badPerson flag is set, ticks and clicks are ignored and rendering shows only
 * the mishaha overlay.
 */
@SideOnly(Side.CLIENT)
public class GuiCTBMainMenu extends GuiMainMenu implements GuiYesNoCallback
{
    private static final Logger logger = LogManager.getLogger();

    /** The RNG used by the Main Menu Screen. */
	private static final Random rand = new Random();
    /**
     * Fixed for the life of this screen; picks one of eight main_menu0..7.jpg backgrounds in
     * renderSkybox.
     */
    int mainMenuId = rand.nextInt(8);
    private float updateCounter;

    /** The splash message. */
    private String splashText;
    private GuiButton buttonResetDemo;

    /** Timer that increases every tick and wraps after 1210 ticks. */
    private int panoramaTimer;

    /**
     * Declared here but not read or assigned anywhere below.
     */
    private DynamicTexture viewportTexture;

    /** The Object object utilized as a thread lock when performing non thread-safe operations */
    private final Object field_104025_t = new Object();

    /**
     * First notice line; left empty unless the OpenGL check in the constructor fails, and
     * func_73863_a and func_73864_a both skip the notice while it is empty.
     */
    private String field_92025_p;
    /**
     * Second notice line; starts as field_96138_a and is replaced by a translated string only when
     * the OpenGL check fails.
     */
    private String field_146972_A;

    /** Link opened from the old OpenGL warning. */
    private String field_104024_v;
    private static final ResourceLocation splashTexts = new ResourceLocation("texts/splashes.txt");
    ResourceLocation mishaha = new ResourceLocation("ctb:textures/gui/overlay/bOverlay.png");

    public static final String field_96138_a = "Please click " + TextFormatting.UNDERLINE + "here" + TextFormatting.RESET + " for more information.";

    /**
     * Pixel widths of the two notice lines, then left, top, right and bottom of their box; all set
     * together in func_73866_w_.
     */
    private int field_92024_r;
    private int field_92023_s;
    private int field_92022_t;
    private int field_92021_u;
    private int field_92020_v;
    private int field_92019_w;
    private ResourceLocation field_110351_G;
    private static final String OBF_ID = "CL_00001154";
    /**
     * Result of getVersion; only "1.0" counts as current, so the empty string left by a failed
     * fetch is treated as "update available".
     */
    private static String latestVersion = "";
    /**
     * Static, so the particles survive when a new instance of this menu is opened; capped at 100
     * by func_73876_c.
     */
    private static ArrayList<MMEmber> embers = new ArrayList();

	private final ServerPinger oldServerPinger = new ServerPinger();
	ServerData serverData;

	/**
	 * Public and static so other classes can switch the whole menu into its overlay-only mode.
	 */
	public static boolean badPerson = false;

	/**
	 * Replaces serverData with a new entry and pings it; the address comes from the
	 * ctb.officialServer system property, or the fixed host and port if it is unset.
	 */
	public void pingServer() {
		String host = ip;
		int port = 25598;
		serverData = new ServerData("Command Line", System.getProperty("ctb.officialServer", host + ":" + port), false);
		// -2 marks a ping in flight; addSingleplayerMultiplayerButtons reads it together with
		// "Pinging..." to choose the connecting state.
		serverData.field_78844_e = -2L;
		this.oldServerPinger.func_147226_b();
		try {
			this.oldServerPinger.func_147224_a(serverData);
		} catch (UnknownHostException unknownhostexception) {
			unknownhostexception.printStackTrace();
			serverData.field_78844_e = -1L;
		} catch (Exception exception) {
			// Any failure to start the ping leaves -1, so the entry no longer looks pending.
			serverData.field_78844_e = -1L;
		}
	}

	private static ResourceLocation[] playTextures = new ResourceLocation[8];
	private static final String ip = "203.0.113.10";

	/**
	 * Builds the texture table, starts the first ping, picks a splash line and records whether the
	 * OpenGL notice is needed.
	 */
	public GuiCTBMainMenu() {
    	// Fills the shared static table on every construction; index i maps to
    	// muricaplaydark<i>.png, and func_73863_a animates through indices 0 to 7.
    	for(int i = 0; i < playTextures.length; i++)
			playTextures[i] = new ResourceLocation("ctb:textures/gui/main/playbutton/muricaplaydark"+i+".png");
		pingServer();
		tries = 0;
		GameProfile gameProfile = CTB.gameProfile;

		this.field_146972_A = GuiCTBMainMenu.field_96138_a;
		// Kept if the splash file cannot be read, as the IOException below is swallowed.
		this.splashText = "missingno";
		BufferedReader bufferedreader = null;

		try {
			ArrayList arraylist = new ArrayList();
			bufferedreader = new BufferedReader(new InputStreamReader(Minecraft.func_71410_x().func_110442_L().func_110536_a(GuiCTBMainMenu.splashTexts).func_110527_b(), Charsets.UTF_8));
			String s;

			while ((s = bufferedreader.readLine()) != null) {
				// Lines are trimmed and blank ones dropped, so an empty file leaves "missingno" in
				// place.
				s = s.trim();

				if (!s.isEmpty()) {
					arraylist.add(s);
				}
			}

			if (!arraylist.isEmpty())
				do {
					// Draws again whenever the chosen line has that one hash value, so that line
					// is never picked; a file holding only that line would loop forever.
					this.splashText = (String) arraylist.get(GuiCTBMainMenu.rand.nextInt(arraylist.size()));
				} while (this.splashText.hashCode() == 125780783);
		} catch (IOException ioexception) {
		} finally {
			if (bufferedreader != null) {
				try {
					bufferedreader.close();
				} catch (IOException ioexception1) {
				}
			}
		}

		this.updateCounter = GuiCTBMainMenu.rand.nextFloat();
		this.field_92025_p = "";

		// The notice appears only when OpenGL 2.0 is missing and OpenGlHelper.func_153193_b() is
		// also false.
		if (!GLContext.getCapabilities().OpenGL20 && !OpenGlHelper.func_153193_b()) {
			this.field_92025_p = I18n.func_135052_a("title.oldgl1", new Object[0]);
			this.field_146972_A = I18n.func_135052_a("title.oldgl2", new Object[0]);
			this.field_104024_v = "https://help.mojang.com/customer/portal/articles/325948?ref=game";
		}
	}

	/**
	 * Starting value only; func_73876_c replaces it with serverData.field_78843_d, and
	 * func_73866_w_ is rerun each time that happens.
	 */
	public String serverGameVersion = "pee";

	/**
	 * Per call: advances panoramaTimer, spawns and moves embers, re-pings a failing server and
	 * rebuilds the menu when the ping result changes.
	 */
	public void func_73876_c() {
		if (badPerson)
			return;
		++this.panoramaTimer;
		// Goes 0..1210, then back to 0, so the every-100 check below fires when the timer hits 0,
		// 100, ..., 1200.
		if (panoramaTimer > 1210)
			this.panoramaTimer = 0;
		// A 1 in 20 chance per call adds one ember while fewer than 100 exist.
		if (embers.size() < 100 && rand.nextInt(20) == 0)
			embers.add(new MMEmber(this.field_146294_l));
		for (int i = 0; i < embers.size(); i++) {
			MMEmber ember = embers.get(i);
			if (ember.x > this.field_146294_l + 20 || ember.y > this.field_146295_m + 20) {
				// Embers leave once more than 20 pixels past the right or bottom edge; i is
				// stepped back so the element that slides into slot i is not skipped.
				embers.remove(i);
				i--;
			} else {
				ember.update();
			}
		}
		if (panoramaTimer % 100 == 0)
			if (serverGameVersion == null || serverGameVersion.contains("Can't") || serverGameVersion.equalsIgnoreCase("Pinging...")) {
				pingServer();
			}
		// Triggers the rebuild through func_73866_w_, which also repeats the blocking version
		// fetch.
		if (serverGameVersion != serverData.field_78843_d) {
			int l = this.field_146295_m / 4 + 48;
			serverGameVersion = serverData.field_78843_d;
			this.func_73866_w_();
		}
	}

	public int tries = 0;

	public boolean func_73868_f() {
		return false;
	}

	protected void func_73869_a(char p_73869_1_, int p_73869_2_) {
	}

	/**
	 * Downloads version.json from the ctb.services property base (or the default site) and reads
	 * it whole into one string.
	 */
	private String getVersion() {
		String latest = "";
		try {
			URL url = new URL(System.getProperty("ctb.services", "https://www.battlemod.example") + "/sites/default/files/mod/version.json");
			BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
			StringBuilder jsonReader = new StringBuilder();
			char[] chars = new char[1024];
			for (int amount; (amount = br.read(chars)) != -1;)
				jsonReader.append(chars, 0, amount);
			String json = jsonReader.toString();
			// An empty body or an empty JSON array is taken as version "1.0", the value the rest
			// of the class treats as current.
			if (json.isEmpty() || json.equalsIgnoreCase("[]"))
				latest = "1.0";
			else {
				System.out.println(json);
				// Otherwise the version is the text between character 12 and the last double
				// quote; an IOException instead returns "".
				latest = json.substring(12, json.lastIndexOf("\""));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return latest;
	}

	/**
	 * Fetches the latest version and rebuilds the buttons.
	 */

	public void func_73866_w_()

	{
		// Runs a blocking network fetch on every rebuild.
		latestVersion = getVersion();

		if (this.field_146297_k == null) {
			this.field_146297_k = Minecraft.func_71410_x();
			this.field_146289_q = this.field_146297_k.field_71466_p;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());

		// Calendar.MONTH counts from 0, hence the +1: Dec 24 and Jan 1 get holiday splashes, and
		// every other day clears the splash loaded in the constructor.
		if (calendar.get(2) + 1 == 12 && calendar.get(5) == 24) {
			this.splashText = "Merry Christmas!";
		} else if (calendar.get(2) + 1 == 1 && calendar.get(5) == 1) {
			this.splashText = "Happy new year!";
		} else {
			this.splashText = "";
		}

		boolean flag = true;
		int i = this.field_146295_m / 4 + 48;
		// Buttons must exist before the block below, which measures the notice against the first
		// button's y position.
		this.addSingleplayerMultiplayerButtons(i, 24);
		Object object = this.field_104025_t;

		synchronized (this.field_104025_t) {
			// Centres the notice on the wider line: with a 300-wide screen and lines of 200 and
			// 160 pixels, left is 50 and right 250; top is 24 above the first button, bottom 24
			// below top.
			this.field_92023_s = this.field_146289_q.func_78256_a(field_92025_p);
			this.field_92024_r = this.field_146289_q.func_78256_a(field_146972_A);
			int j = Math.max(this.field_92023_s, this.field_92024_r);
			this.field_92022_t = (this.field_146294_l - j) / 2;
			this.field_92021_u = this.field_146292_n.get(0).field_146129_i - 24;
			this.field_92020_v = this.field_92022_t + j;
			this.field_92019_w = this.field_92021_u + 24;
		}
	}

	/** 0 = connecting, 1 = online, 2 = offline or outdated. */
	private int serverStatus = 0;

	/**
	 * Adds the buttons (and other controls) to the screen in question.
	 */

	private void addSingleplayerMultiplayerButtons(int y, int spacing) {
		// Rebuilds from scratch, so repeated calls do not stack duplicates; at least one button is
		// added on every path, which func_73866_w_ and func_73863_a need when they read index 0.
		this.field_146292_n.clear();
		int bw = 147;
		int bh = 30;

		int wdt = (int) (this.field_146294_l/3.5f < bw ? bw : this.field_146294_l/3.5f);
		int ht = wdt / 5 < bh ? bh : wdt / 5;

			// A null, empty or "OLD" version gives status 2 without the central official-server
			// button.
			if(serverGameVersion == null || serverGameVersion == "" || serverGameVersion.equalsIgnoreCase("OLD")) {
				serverStatus = 2;
			}else {
				// Order matters: an unreachable server wins over a pending ping, which wins over
				// an outdated mod; only a ping result that is none of those, with latestVersion
				// "1.0", gives status 1.
				if(serverGameVersion.contains("Can't"))
					serverStatus = 2;
				else if(serverGameVersion.equalsIgnoreCase("Pinging...") && serverData.field_78844_e == -2)
					serverStatus = 0;//connecting
				else if(!"1.0".equalsIgnoreCase(latestVersion))
					serverStatus = 2;
				else
					serverStatus = 1;//online

				// Central button is 40% of the screen width and two thirds as tall: a 480-wide
				// screen gives 192 by 128, centred on both axes; func_73863_a draws the status art
				// in the same rectangle.
				int size = (int) (this.field_146294_l/2.5f);
				int h = (int) (size / 1.5f);

				GuiInvisButton offi = new GuiInvisButton(1000, field_146294_l/2- size/2, this.field_146295_m/2 - h/2, size, h, TextFormatting.WHITE + "" + TextFormatting.BOLD + "Join the Official Server");
				this.field_146292_n.add(offi);
			}
		// The bottom row is skipped only while the server is online and
		// ClientProxy.playButtonPressed is false, leaving just the central button.
		if (serverStatus == 0 || serverStatus == 2 || ClientProxy.playButtonPressed) {
			// Sits bw-45 = 102 pixels wide against the right edge, one row above the bottom row.
			GuiCTBButton discord = new GuiCTBButton(25, field_146294_l - (bw - 45), this.field_146295_m - bh * 2, bw-45, bh, "");
			discord.overrideResourceLocation = new ResourceLocation("ctb:textures/gui/main/join_discord.png");
			discord.overrideResourceLocationHover = new ResourceLocation("ctb:textures/gui/main/join_discord_hover.png");

			GuiCTBButton fund_goals = new GuiCTBButton(50, field_146294_l - 233, 0, 233, 33, "Get kits to fund more features!");
			fund_goals.overrideResourceLocation = new ResourceLocation("ctb:textures/gui/main/fund_goals.png");
			fund_goals.overrideResourceLocationHover = new ResourceLocation("ctb:textures/gui/main/fund_goals_hover.png");

			GuiCTBButton download = new GuiCTBButton(75, this.field_146294_l / 2 - bw / 2, this.field_146295_m - bh, bw, bh, TextFormatting.DARK_AQUA + "Download Latest");

			
			// Singleplayer
			GuiCTBButton sp = new GuiCTBButton(1, 0 * bw, this.field_146295_m - bh, bw, bh, TextFormatting.DARK_AQUA + "" + TextFormatting.ITALIC + I18n.func_135052_a("menu.singleplayer", new Object[0]));
			
			// Options
			GuiCTBButton opt = new GuiCTBButton(0, bw + (int)(bw/2.5f), this.field_146295_m - bh, bw, bh, TextFormatting.DARK_AQUA + "" + TextFormatting.ITALIC + I18n.func_135052_a("menu.options", new Object[0]));
			opt.centered = false;
			sp.centered = false;
			this.field_146292_n.add(discord);
			if (!this.field_146297_k.func_71355_q())
				this.field_146292_n.add(sp);
			// An outdated mod shows the download button unless the current user name is in
			// ItemSpecialGun.headmins; the download button replaces LAN, and options moves left to
			// x 147.
			if(!"1.0".equalsIgnoreCase(latestVersion) && !Arrays.asList(ItemSpecialGun.headmins).contains(Minecraft.func_71410_x().func_110432_I().func_111285_a())) {
				this.field_146292_n.add(download);
				opt = new GuiCTBButton(0, bw, this.field_146295_m - bh, bw, bh, TextFormatting.DARK_AQUA + "" + TextFormatting.ITALIC + I18n.func_135052_a("menu.options", new Object[0]));
				opt.centered = false;
			} else {
				GuiCTBButton mp = new GuiCTBButton(2, bw, this.field_146295_m - bh, (int)(bw/2.5f), bh, TextFormatting.DARK_AQUA + "LAN");
				mp.centered = false;
				if (!this.field_146297_k.func_71355_q())
					this.field_146292_n.add(mp);
			}
			this.field_146292_n.add(opt);
			// Mods and quit take the last 200 pixels of the bottom row, 100 each.
			GuiButton mod = new GuiCTBButton(6, field_146294_l - 100 - 100, this.field_146295_m - bh, 100, bh, TextFormatting.DARK_AQUA + "" + TextFormatting.ITALIC + "Mods");
			this.field_146292_n.add(mod);
			if (!this.field_146297_k.func_71355_q())
				this.field_146292_n.add(new GuiCTBButton(4, field_146294_l - 100, this.field_146295_m - bh, 100, bh, TextFormatting.DARK_AQUA + "" + TextFormatting.ITALIC + I18n.func_135052_a("menu.quit", new Object[0])));
		}
	}

	/**
	 * On its first func_73876_c call it finds the button with id 4 and fires it; on the next call
	 * it opens a new copy of this menu.
	 */
	public class GuiMP2 extends GuiMultiplayer {
		public GuiMP2(GuiScreen parentScreen) {
			super(parentScreen);
		}

		boolean loaded = false;

		public void func_73876_c() {
			if (loaded) {
				this.field_146297_k.func_147108_a(new GuiCTBMainMenu());
			} else
				for (int i = 0; i < this.field_146292_n.size(); i++)
					if (this.field_146292_n.get(i).field_146127_k == 4) {
						loaded = true;
						try {
							this.func_146284_a(this.field_146292_n.get(i));
						} catch (IOException e) {
							e.printStackTrace();
						}
						break;
					}

		}
	}

	/**
	 * Called by the controls from the buttonList when activated. (Mouse pressed for
	 * buttons)
	 */

	protected void func_146284_a(GuiButton p_146284_1_) {
		// Before any button action, field_151451_c of the game settings above 16 is set back to 16
		// and func_74303_b is called.
		if (this.field_146297_k.field_71474_y.field_151451_c > 16) {
			this.field_146297_k.field_71474_y.field_151451_c = 16;
			this.field_146297_k.field_71474_y.func_74303_b();
		}
		// Ignored while func_71387_A() is true; otherwise connects to the same address pingServer
		// uses.
		if (p_146284_1_.field_146127_k == 1000 && !this.field_146297_k.func_71387_A()) {
			String host = "203.0.113.10";
			int port = 25598;
			ServerData serverData = new ServerData("Command Line", System.getProperty("ctb.officialServer", host + ":" + port), false);
			FMLClientHandler.instance().connectToServer(new GuiMultiplayer(this), serverData);
			File dir = new File(CTB.mcDir, "Call to Battle");
			if (!dir.exists()) {
				dir.mkdir();
			}
			// Creates the marker file and sets ClientProxy.playButtonPressed; from then on the
			// bottom row of buttons appears even when the server is online.
			File f = new File(CTB.mcDir, "Call to Battle/playButtonPressed.txt");
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ClientProxy.playButtonPressed = true;
		}

		if (p_146284_1_.field_146127_k == 0) {
			this.field_146297_k.func_147108_a(new GuiOptions(this, this.field_146297_k.field_71474_y));
		}
		if (p_146284_1_.field_146127_k == 1) {
			this.field_146297_k.func_147108_a(new GuiWorldSelection(this));
		}

		if (p_146284_1_.field_146127_k == 2) {
			GuiMP2 mp = new GuiMP2(this);

			this.field_146297_k.func_147108_a(new GuiMultiplayer(this));
		}
		if (p_146284_1_.field_146127_k == 4) {
			this.field_146297_k.func_71400_g();
		}

		if (p_146284_1_.field_146127_k == 5) {
			this.field_146297_k.func_147108_a(new GuiLanguage(this, this.field_146297_k.field_71474_y, this.field_146297_k.func_135016_M()));
		}

		if (p_146284_1_.field_146127_k == 6) {
			this.field_146297_k.func_147108_a(new GuiModList(this));
		}

		if (p_146284_1_.field_146127_k == 25) {
			try {
				openURL(new URI("https://discord.com/invite/example"));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}

		if (p_146284_1_.field_146127_k == 75) {
			try {
					openURL(new URI("https://battlemod.example/download/"));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		if (p_146284_1_.field_146127_k == 50) {
			try {
				openURL(new URI("https://battlemod.example/store/"));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		

		}
		
	/**
	 * Browser failures are printed, not thrown, so a click on an unsupported desktop has no
	 * further effect.
	 */
	private static void openURL(URI uri)
	{
	    try
	    {
	        Desktop.getDesktop().browse(uri);
	    }
	    catch (IOException | UnsupportedOperationException e)
	    {
	        System.out.println("Failed to open link: " + uri);
	    }
	}
		
		

	/**
	 * Answers the GuiConfirmOpenLink opened with id 13 in func_73864_a; any other id is ignored.
	 */
	public void func_73878_a(boolean p_73878_1_, int p_73878_2_) {
		if (p_73878_2_ == 13) {
			if (p_73878_1_) {
				try {
					Class oclass = Class.forName("java.awt.Desktop");
					Object object = oclass.getMethod("getDesktop", new Class[0]).invoke((Object) null, new Object[0]);
					// Desktop is called through reflection, and any Throwable is logged rather
					// than thrown.
					oclass.getMethod("browse", new Class[] { URI.class }).invoke(object, new Object[] { new URI(this.field_104024_v) });
				} catch (Throwable throwable) {
					logger.error("Couldn\'t open link", throwable);
				}
			}

			// Runs whether the link was accepted or declined, returning to this menu.
			this.field_146297_k.func_147108_a(this);
		}
	}

	/**
	 * Draws the chosen background as one quad covering the scaled screen at depth -90, with depth
	 * testing and depth writes off so it sits behind everything drawn later.
	 */
	private void renderSkybox(int mouseX, int mouseY, float partialTicks) {
		Tessellator tessellator = Tessellator.func_178181_a();
		ScaledResolution scaledresolution = new ScaledResolution(this.field_146297_k);

		int width = scaledresolution.func_78326_a();
		int height = scaledresolution.func_78328_b();
		int bID = panoramaTimer / 100;
		if (bID <= 0)
			bID = 1;

		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glDepthMask(false);
		GL11.glEnable(GL11.GL_NORMALIZE);
		GL11.glEnable(GL11.GL_BLEND);
		// 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, the usual alpha blend.
		GL11.glBlendFunc(770, 771);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		GL11.glDisable(GL11.GL_ALPHA_TEST);
		field_146297_k.func_110434_K().func_110577_a(new ResourceLocation("ctb:textures/gui/main/main_menu"+mainMenuId+".jpg"));
		BufferBuilder bufferbuilder = Tessellator.func_178181_a().func_178180_c();
		// Mode 7 is GL_QUADS; the four vertices run bottom-left, bottom-right, top-right, top-left
		// with texture coordinates stretched 0 to 1.
		bufferbuilder.func_181668_a(7, DefaultVertexFormats.field_181707_g);
		bufferbuilder.func_181662_b(0.0D, (double)height, -90.0D).func_187315_a(0.0D, 1.0D).func_181675_d();
		bufferbuilder.func_181662_b((double)width, (double)height, -90.0D).func_187315_a(1.0D, 1.0D).func_181675_d();
		bufferbuilder.func_181662_b((double)width, 0.0D, -90.0D).func_187315_a(1.0D, 0.0D).func_181675_d();
		bufferbuilder.func_181662_b(0.0D, 0.0D, -90.0D).func_187315_a(0.0D, 0.0D).func_181675_d();
		tessellator.func_78381_a();
		GL11.glDepthMask(true);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		if (this.field_146297_k.func_147110_a() != null)
			this.field_146297_k.func_147110_a().func_147609_e();
		// The framebuffer step uses a 256 by 256 viewport; the next lines restore the full window
		// viewport.
		GL11.glViewport(0, 0, 256, 256);
		this.field_146297_k.func_147110_a().func_147610_a(true);
		GL11.glViewport(0, 0, field_146297_k.field_71443_c, field_146297_k.field_71440_d);
	}

	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		// Overlay-only mode: draws the mishaha texture over the whole screen and skips everything
		// else.
		if (badPerson) {
			if (field_146297_k == null) {
				field_146297_k = Minecraft.func_71410_x();
				field_146289_q = field_146297_k.field_71466_p;
			}
			field_146297_k.field_71446_o.func_110577_a(mishaha);
			ClientProxy.drawFullRect(0, 0, field_146294_l, field_146295_m);
			return;
		}
		if (field_146297_k == null) {
			field_146297_k = Minecraft.func_71410_x();
			field_146289_q = field_146297_k.field_71466_p;
		}
		GL11.glDisable(GL11.GL_ALPHA_TEST);

		this.renderSkybox(mouseX, mouseY, partialTicks);
		GL11.glEnable(GL11.GL_ALPHA_TEST);

		Tessellator tessellator = Tessellator.func_178181_a();
		short logoWidth = 274;
		int logoX = this.field_146294_l / 2 - logoWidth / 2;
		byte logoHeight = 30;
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

		GL11.glPushMatrix();
		GL11.glTranslatef((float) (this.field_146294_l / 2 + 90), 70.0F, 0.0F);
		GL11.glRotatef(-20.0F, 0.0F, 0.0F, 1.0F);
		// Pulses between 1.7 and 1.8 once per second of system time, then divides by text width: a
		// 68-pixel splash gets 100/100 = 1, so it stays at 1.7-1.8.
		float scale = 1.8F - MathHelper.func_76135_e(MathHelper.func_76126_a((float) (Minecraft.func_71386_F() % 1000L) / 1000.0F * (float) Math.PI * 2.0F) * 0.1F);
		scale = scale * 100.0F / (float) (this.field_146289_q.func_78256_a(this.splashText) + 32);
		GL11.glScalef(scale, scale, scale);
		// Colour -256 is 0xFFFFFF00, opaque yellow, drawn centred at the rotated origin.
		this.func_73732_a(this.field_146289_q, this.splashText, 0, -8, -256);
		GL11.glPopMatrix();
		

		String title = "Minecraft 1.7.10";

		if (this.field_146297_k.func_71355_q()) {
			title = title + " Demo";
		}

		List<String> brandings = Lists.reverse(FMLCommonHandler.instance().getBrandings(true));

		for (int i = 0; i < brandings.size(); i++) {
			String brd = brandings.get(i);

			if (!Strings.isNullOrEmpty(brd)) {
			}
		}

		ForgeHooksClient.renderMainMenu(this, this.field_146289_q, this.field_146294_l, this.field_146295_m, "");

		// The notice box and both lines use the bounds func_73866_w_ stored; the second line is
		// centred 12 pixels above the first button.
		if (this.field_92025_p != null && this.field_92025_p.length() > 0) {
			func_73734_a(this.field_92022_t - 2, this.field_92021_u - 2, this.field_92020_v + 2, this.field_92019_w - 1, 1428160512);
			func_73731_b(field_146289_q, this.field_92025_p, this.field_92022_t, this.field_92021_u, -1);
			func_73731_b(field_146289_q, this.field_146972_A, (this.field_146294_l - this.field_92024_r) / 2, this.field_146292_n.get(0).field_146129_i - 12, -1);
		}

		int index;

		for (index = 0; index < this.field_146292_n.size(); ++index) {
			this.field_146292_n.get(index).func_191745_a(this.field_146297_k, mouseX, mouseY, 0.0F);
		}

		for (index = 0; index < this.field_146293_o.size(); ++index)
			this.field_146293_o.get(index).func_146159_a(this.field_146297_k, mouseX, mouseY);

		// Same rectangle as the central button from addSingleplayerMultiplayerButtons, so the art
		// lies over the button area.
		int size = (int) (this.field_146294_l/2.5f);
		int h = (int) (size / 1.5f);

		
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

		if (serverStatus == 0) {
			if(conTex < 4) {
				textick++;
				if(textick%4==0){
					conTex++;
					if(conTex > 3)
						conTex = 0;}
			}
			field_146297_k.func_110434_K().func_110577_a(new ResourceLocation("ctb:textures/gui/main/playbutton/connecting.png"));
			ClientProxy.drawFullRect(field_146294_l/2- size/2, this.field_146295_m/2 - h/2, size, h);
		}
		else if (serverStatus == 2){
			// Status 2 shows update art when latestVersion is not "1.0" and server-down art
			// otherwise, whatever the ping said.
			if(!"1.0".equalsIgnoreCase(latestVersion)) {
				field_146297_k.func_110434_K().func_110577_a(new ResourceLocation("ctb:textures/gui/main/playbutton/update.png"));
				ClientProxy.drawFullRect(field_146294_l/2- size/2, this.field_146295_m/2 - h/2, size, h);
			}else {
				field_146297_k.func_110434_K().func_110577_a(new ResourceLocation("ctb:textures/gui/main/playbutton/serverdown.png"));
				ClientProxy.drawFullRect(field_146294_l/2- size/2, this.field_146295_m/2 - h/2, size, h);
			}
		}else {
			// Pulse the play button between frames 4 and 7
			if(up) {
				// tex starts at 0, so the first pass climbs 0 to 7 one frame per 4 textick steps;
				// after that it swings between 4 and 7, with textick counting down on the way
				// back.
				if(tex < 7) {
					textick++;
					if(textick%4==0)
						tex++;
				}else
					up = !up;
			} else {
				if(tex > 4) {
					textick--;
					if(textick%4==0)
						tex--;
				}else
					up = !up;
			}
			field_146297_k.func_110434_K().func_110577_a(playTextures[tex]);
			ClientProxy.drawFullRect(field_146294_l/2- size/2, this.field_146295_m/2 - h/2, size, h);
		}
		
		String version = "";
		// The label is right-aligned 4 pixels from the right edge, red when an update exists and
		// white otherwise.
		if (!"1.0".equalsIgnoreCase(latestVersion)) {
			version = "New Update Available";
			this.func_73731_b(field_146289_q, version, this.field_146294_l - field_146289_q.func_78256_a(version) - 4, 4, 0xFF0000);
		} else {
			version = "Version 1.0";
			this.func_73731_b(field_146289_q, version, this.field_146294_l - field_146289_q.func_78256_a(version) - 4, 4, 0xFFFFFF);
		}
		// Embers are drawn last, so they sit over the buttons and the play art.
		for (int i = 0; i < embers.size(); i++) {
			MMEmber ember = embers.get(i);
			ember.render(tessellator);
		}
		
	}
	/**
	 * conTex, textick, tex and up are per-instance animation state, so a new menu restarts the
	 * play-button climb from frame 0.
	 */
	private int conTex;
	private int textick;
	private int tex;
	private boolean up = true;

	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
		if (badPerson)
			return;
		super.func_73864_a(mouseX, mouseY, mouseButton);
		Object object = this.field_104025_t;

		synchronized (this.field_104025_t) {
			// The old-OpenGL notice is clickable only while its text is non-empty; the box uses
			// the inclusive bounds set under the same lock.
			if (this.field_92025_p.length() > 0 && mouseX >= this.field_92022_t && mouseX <= this.field_92020_v && mouseY >= this.field_92021_u && mouseY <= this.field_92019_w) {
				// Id 13 is what func_73878_a checks to open field_104024_v.
				GuiConfirmOpenLink guiconfirmopenlink = new GuiConfirmOpenLink(this, this.field_104024_v, 13, true);
				guiconfirmopenlink.func_146358_g();
				this.field_146297_k.func_147108_a(guiconfirmopenlink);
			}
		}
	}
}
