/*
 * Runs client music: each client tick it swaps Minecraft's music ticker, reached by reflection,
 * for an EmptyMusicTicker whose tick does nothing, and on a countdown it calls updateMusic.
 * updateMusic picks a track list from the main menu or the game's playlist. It fades the current
 * BackgroundMusic and starts a random track when the list changes or the old sound stops, and it
 * fades all music for zombie modes or a none playlist. The static currentMusic and caveMusic hold
 * the managed sounds, and playSound always replaces currentMusic.
 */
package ctb.handlers.music;

import ctb.ctbplayer.CTBPlayer;
import ctb.gui.GuiCTBMainMenu;
import ctb.handlers.CTBDataHandler;
import ctb.loading.Settings;
import ctb.loading.SoundLoader;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.MusicTicker;
import net.minecraft.client.audio.PositionedSound;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.audio.SoundManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;

public class MusicHandler
{
	private static BackgroundMusic currentMusic;
	private static BackgroundMusic caveMusic;
	public static boolean playing;
	public static ResourceLocation[] curTracks;
	public static ResourceLocation curFile;
	public static ResourceLocation curCaveFile;
	private static int updateCounter = 60;
	public static MusicHandler mh = new MusicHandler();
	public boolean no = false;
	/**
	 * Sets no when any loaded mod's trimmed id equals ctb-ud in any case; musicTick then does
	 * nothing at all.
	 */
	public MusicHandler()
	{
		List<ModContainer> lst = Loader.instance().getModList();
		Iterator<ModContainer> mods = lst.iterator();
		while(mods.hasNext())
		{
			ModContainer modc = mods.next();
			if ("ctb-ud".equalsIgnoreCase(modc.getModId().trim()))
				no = true;
		}
	}
	public void playAnthem(EntityPlayer player)
	{
		if(player != null)
		{
			CTBPlayer ctb = CTBPlayer.get(player);
			String country = ctb.getNation();
			// The sound id is ctb:anthem followed by the nation string; with Settings.swastikas
			// off, a Germany nation uses ctb:anthemVolkssturm instead.
			if(!Settings.swastikas && country.equalsIgnoreCase("Germany"))
				country = "Volkssturm";
			playSound(new BackgroundMusic(player,SoundLoader.getSoundEvent("ctb:anthem" + country),SoundCategory.MUSIC,this, 0.1f));
		}
	}
	public void updateMusic(EntityPlayer player)
	{
		// Outside a game, nothing happens unless the GuiCTBMainMenu screen is open.
		if(!CTBDataHandler.hasGame() && !isMainOpen())
			return;
		if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))
		{
			if(currentMusic != null)
				fadeCurrent();
			return;
		}
		if(player != null || isMainOpen())
		{
			ResourceLocation[] tracksShouldPlay = getShouldPlayTrack(player);
			if(CTBDataHandler.hasGame() && CTBDataHandler.playlist.equalsIgnoreCase("none"))
			{
				if(currentMusic != null)
					fadeCurrent();
				return;
			}
			// Whenever normal music is wanted, any cave sound is faded and dropped, and unFade
			// reverses a partial fade of currentMusic but not a full one.
			if(caveMusic != null)
			{
				caveMusic.fadeOut();
				caveMusic = null;
			}
			if(currentMusic != null)
			{
				currentMusic.unFade();
			}
			// curTracks is compared by reference, and each MusicList array is one static instance,
			// so only a playlist change or a sound that is no longer playing restarts music; the
			// new track starts at 0.1 while the old one fades.
			if(currentMusic == null || !Minecraft.func_71410_x().func_147118_V().func_147692_c(currentMusic) || curTracks != tracksShouldPlay)
			{
				fadeCurrent();
				curTracks = tracksShouldPlay;
				curFile = getRandomTrackFrom(curTracks);
				playSound(new BackgroundMusic(player,SoundLoader.getSoundEvent(curFile.toString()), SoundCategory.MUSIC, this, 0.1f));
			}
		}
	}
	
	public boolean isDarkNight(World world)
	{
		// True only strictly between 14000 and 22000 in each 24000 cycle; a time of 38000 reduces
		// to 14000 and gives false.
		return world.func_72820_D()%24000L > 14000L && world.func_72820_D()%24000L < 22000L;
	}
	public boolean isMainOpen()
	{
		return Minecraft.func_71410_x().field_71462_r != null && Minecraft.func_71410_x().field_71462_r.getClass() == GuiCTBMainMenu.class;
	}
	/**
	 * An open main menu wins over the game's playlist, and any unrecognised playlist name falls
	 * back to europe.
	 */
	public ResourceLocation[] getShouldPlayTrack(EntityPlayer player)
	{
		if(isMainOpen())
			return MusicList.main;
		else
			return (CTBDataHandler.playlist.equalsIgnoreCase("wind") ? MusicList.wind : CTBDataHandler.playlist.equalsIgnoreCase("normandy") ? MusicList.normandy : CTBDataHandler.playlist.equalsIgnoreCase("pacific") ? MusicList.pacific : CTBDataHandler.playlist.equalsIgnoreCase("stalingrad") ? MusicList.stalingrad : MusicList.europe);
	}
	Random rand = new Random();
	/**
	 * musicArray must not be empty, since nextInt throws for a zero bound.
	 */
	public ResourceLocation getRandomTrackFrom(ResourceLocation[] musicArray)
	{
		return musicArray[rand.nextInt(musicArray.length)];
	}
	/**
	 * Only currentMusic fades gradually; cave music is stopped and removed at once.
	 */
	private void fadeCurrent()
	{
		if(currentMusic != null)
			currentMusic.fadeOut();
		if(caveMusic != null)
		{
			caveMusic.stopPlaying();
			Minecraft.func_71410_x().func_147118_V().func_147683_b(caveMusic);
		}
	}
	public static void stopSound()
	{
		if(currentMusic != null)
		{
			currentMusic.stopPlaying();
			Minecraft.func_71410_x().func_147118_V().func_147683_b(currentMusic);
		}
		if(caveMusic != null)
		{
			caveMusic.stopPlaying();
			Minecraft.func_71410_x().func_147118_V().func_147683_b(caveMusic);	
		}
		playing = false;
	}
	public static void playSound(BackgroundMusic sound)
	{
		Minecraft.func_71410_x().func_147118_V().func_147682_a(sound);
		currentMusic = sound;
	}
	private void playCaveSound(BackgroundMusic sound)
	{
		Minecraft.func_71410_x().func_147118_V().func_147682_a(sound);
		caveMusic = sound;
	}
    @SubscribeEvent
	public void onWorldUnload(WorldEvent.Unload event)
	{
		// Music stops only when the unloading world has field_72995_K set.
		if(event.getWorld().field_72995_K)
			stopSound();
	}
    private Field musicTicker;
    private MusicTicker prevMT;
	@SubscribeEvent
	public void musicTick(TickEvent.ClientTickEvent event) 
	{
		if (no)
			return;
		if(event.side == Side.CLIENT && event.phase == TickEvent.Phase.START)
		{
			// The field lookup is cached after the first tick and uses the first of the three
			// names that exists.
			if(musicTicker == null)
				musicTicker = ReflectionHelper.findField(Minecraft.class, new String[] {"mcMusicTicker", "field_147126_aw", "ax"});
			Minecraft mc = Minecraft.func_71410_x();
			try
			{
				// A ticker that is not an EmptyMusicTicker is saved in prevMT and replaced, and
				// killMainMusic stops one music sound that is already playing. A null ticker gets
				// prevMT back if one was saved, and the next tick replaces that again.
				if(!(musicTicker.get(Minecraft.func_71410_x()) instanceof EmptyMusicTicker))
				{
					prevMT = ((MusicTicker)musicTicker.get(Minecraft.func_71410_x()));
		            musicTicker.set(Minecraft.func_71410_x(), new EmptyMusicTicker(Minecraft.func_71410_x()));
		            killMainMusic();
				}
				if(musicTicker.get(Minecraft.func_71410_x()) == null)
				{
					if(prevMT != null)
					{
			            musicTicker.set(Minecraft.func_71410_x(), prevMT);
			            prevMT = null;
					}
					else
			            musicTicker.set(Minecraft.func_71410_x(), new EmptyMusicTicker(Minecraft.func_71410_x()));
				}
			}
			catch (IllegalAccessException e){e.printStackTrace();}
			
            // With the counter starting at 60, the first update runs on tick 61; resetting to 20
            // then gives one update every 21 ticks.
            if (updateCounter > 0)
            {
                --updateCounter;
            }
            else
            {
            	updateMusic(mc.field_71439_g);              
                updateCounter = 20;
            }
		}
	}
    public void killMainMusic()
    {
        SoundManager mng = (SoundManager)ReflectionHelper.getPrivateValue(SoundHandler.class, Minecraft.func_71410_x().func_147118_V(),
                new String[]
                        {
                                "field_147694_f",
                                "sndManager"
                        });
        // Walks the SoundManager's private map of playing sounds and stops the first one whose
        // location path contains music.game; the break leaves any others playing.
        Map playingSounds = (Map)ReflectionHelper.getPrivateValue(SoundManager.class, mng, new String[]{"field_148629_h", "playingSounds"});
        Iterator it = playingSounds.keySet().iterator();
        while(it.hasNext())
        {
            PositionedSound ps = (PositionedSound)playingSounds.get(it.next());
            ResourceLocation reloc = (ResourceLocation)ReflectionHelper.getPrivateValue(PositionedSound.class, ps,
                    new String[]{"", "field_147664_a", "positionedSoundLocation"});
            if (reloc.func_110623_a().contains("music.game"))
            {
                Minecraft.func_71410_x().func_147118_V().func_147683_b(ps);
                break;
            }
        }
    }
	public class EmptyMusicTicker extends MusicTicker
	{

		public EmptyMusicTicker(Minecraft minecraft)
		{
			super(minecraft);
		}

		@Override
		public void func_73660_a()
		{
			
		}
		
	}
}
