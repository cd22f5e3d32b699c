/*
 * A client-only sound that each tick copies player.field_70165_t, field_70163_u and field_70161_v
 * into its own fields and derives its field_147662_b level from two other player values. Once
 * field_70128_L is set on the player, it fades out instead and then finishes.
 */
package ctb.handlers.music;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class MovingSoundCTB extends MovingSound
{
    private final EntityPlayer player;
    private float field_147669_l = 0f;

    private static final String __OBFID = "CL_00001118";

    public MovingSoundCTB(EntityPlayer p,SoundEvent event, SoundCategory category, boolean repeats)
    {
        super(event, category);
        player = p;
        this.field_147659_g = repeats;
        this.field_147666_i = ISound.AttenuationType.NONE;
    }

    public void stop()
    {
        this.field_147662_b = 0;
        this.field_147668_j = true;
    }
    private boolean fadingOut = false;
    public void func_73660_a()
    {
        if (!this.player.field_70128_L && !fadingOut)
        {
        	this.field_147660_d = (float)this.player.field_70165_t;
            this.field_147661_e = (float)this.player.field_70163_u;
            this.field_147658_f = (float)this.player.field_70161_v;
            // f is the square root of the two squared player values summed. When f is at least
            // 0.01, the level becomes min(f, 0.5) * 0.7, so f = 0.2 gives 0.14 and anything from
            // 0.5 up gives 0.35; below 0.01 the level is 0.
            float f = MathHelper.func_76133_a(this.player.field_70159_w * this.player.field_70159_w + this.player.field_70179_y * this.player.field_70179_y);

            if (f >= 0.01D)
            {
                this.field_147669_l = MathHelper.func_76131_a(this.field_147669_l + 0.0025F, 0.0F, 1.0F);
                this.field_147662_b = 0.0F + MathHelper.func_76131_a(f, 0.0F, 0.5F) * 0.7F;
            }
            else
            {
                this.field_147669_l = 0.0F;
                this.field_147662_b = 0.0F;
            }
        }
        else
        {
        	// Once set, fadingOut is never cleared, so tracking never resumes; the level drops
        	// 0.01 per tick, and the sound is marked finished on the first tick it is at or below
        	// 0.
        	fadingOut = true;
        	if(field_147662_b <= 0)
        		this.field_147668_j = true;
        	this.field_147662_b -= 0.01F;
        }
    }
}
