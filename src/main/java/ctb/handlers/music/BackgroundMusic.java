/*
 * A music sound with no attenuation whose field_147662_b level starts at startVolume and is
 * stepped each tick by func_73660_a. MusicHandler steers it with fadeOut, fadeOutPart, unFade and
 * stopPlaying, which only set flags that the tick method reads.
 */
package ctb.handlers.music;

import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class BackgroundMusic extends MovingSound
{
	public MusicHandler mh;
	private boolean fading = false;
	private boolean fadingFull = false;
	public EntityPlayer player;
	private boolean isDepthMusic = false;

	public BackgroundMusic(EntityPlayer player,SoundEvent event, SoundCategory category, MusicHandler muh, float startVolume)
    {
        super(event, category);
        this.player = player;
        this.field_147666_i = ISound.AttenuationType.NONE;
        this.field_147663_c = 1f;
        this.mh = muh;
        this.field_147659_g = false;
        this.field_147662_b = startVolume;     
    }
	private boolean hasZeroed;
	public float maxVolume = 0.8f;
	public BackgroundMusic(EntityPlayer player,SoundEvent event, SoundCategory category, MusicHandler muh, boolean depthMusic)
    {
		 this(player,event, category, muh, 0.1f);
		 isDepthMusic = depthMusic;
	}
    /**
     * Like the old updateEntity(), except more generic.
     */
    public void func_73660_a()
    {
    	// Until field_147668_j is set, the level climbs 0.02 per tick toward maxVolume, so going
    	// from 0.1 to 0.8 takes 35 ticks. A partial fade sinks to about 0.1 and holds there; a
    	// full fade goes to zero or below, then ends the sound and asks the SoundHandler to remove
    	// it.
    	if(!field_147668_j)
    	{
	    	if(!fading)
	    	{
	    		if(this.field_147662_b < maxVolume)
	    			this.field_147662_b += 0.02f;
	    	}
	    	else
	    	{
				if(fadingFull || this.field_147662_b > 0.1f)
	    			this.field_147662_b -= 0.02f;
	    		if(fadingFull && field_147662_b <= 0)
	    		{
	    			
	    			this.field_147668_j = true;
	    			Minecraft.func_71410_x().func_147118_V().func_147683_b(this);
	    		}
	    	}
	
	    	// While the tested material check passes, the level is pinned at 0.35 every tick,
	    	// overriding both the ramp and any fade.
	    	if(player != null && player.func_70055_a(Material.field_151586_h))
	    	{
	    		field_147663_c = 0.75f;
	    		field_147662_b = 0.35f;
	    	}
	    	else
	    		field_147663_c = 1f;
    	}
    	else
    	{
    		MusicHandler.playing = false;
    		field_147662_b = 0;
			Minecraft.func_71410_x().func_147118_V().func_147683_b(this);
    		
    	}
    	// Depth music replaces the level computed above, using field_70163_u: 40 gives (60 - 40 +
    	// 5) / 50 = 0.5, and 65 or more gives 0.05.
    	if(isDepthMusic && player != null)
    	{
    		float depth = (((float) (60 - player.field_70163_u) + 5f) / 50f);
    		field_147662_b = (depth > 0f ? depth : 0.05f);
    	}
    }

    /**
     * Returns true if the music piece should be replaced by another one (usually, if it can't loop)
     */
    public boolean func_147667_k()
    {
        return this.field_147668_j;
    }
    public void fadeOut()
    {
    	fading = true;
    	fadingFull = true;
    }
    public void fadeOutPart()
    {
    	fading = true;
    }
    /**
     * Has no effect after fadeOut, so a full fade cannot be undone.
     */
    public void unFade()
    {
    	if(!fadingFull)
    		fading = false;
    }
    public void stopPlaying()
    {
    	this.field_147668_j = true;
    }
}
