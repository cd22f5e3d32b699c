/*
 * Tickable block entity that holds an item stack and a refill cooldown. When filled has been
 * cleared and the countdown has reached zero, the tick sets filled again and restarts delay at
 * maxDelay. The stack, maxDelay, filled and delay are all written to a tag and read back. The
 * update packet sends that same tag to clients, so all four values stay in sync.
 */
package ctb.tileentity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;

public class TileEntityBFPickup extends TileEntity implements ITickable
{
    public ItemStack stack = ItemStack.field_190927_a;
    public int maxDelay = 1200;
    public int delay = 0;
    public boolean filled = true;
    
    @Override
    public void func_145839_a(NBTTagCompound nbt)
    {
        super.func_145839_a(nbt);
        // The stack is rebuilt only when an item tag is present; otherwise the current stack is
        // kept.
        if(nbt.func_74764_b("item"))
            stack = new ItemStack(nbt.func_74775_l("item"));
        // If a key is missing it loads as zero or false, so a tag without maxDelay gives a zero
        // cooldown.
        maxDelay = nbt.func_74762_e("maxDelay");
        filled = nbt.func_74767_n("filled");
        delay = nbt.func_74762_e("delay");
    }
    
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt)
    {
        super.func_189515_b(nbt);
        NBTTagCompound item = new NBTTagCompound();
        // The stack is written into its own nested tag under "item", which is the tag the load
        // method checks for and rebuilds from.
        stack.func_77955_b(item);
        nbt.func_74782_a("item", item);
        nbt.func_74768_a("maxDelay", maxDelay);
        nbt.func_74757_a("filled", filled);
        nbt.func_74768_a("delay", delay);
        return(nbt);
    }
    
    @Override
    public SPacketUpdateTileEntity func_189518_D_()
    {
        NBTTagCompound nbt = new NBTTagCompound();
        func_189515_b(nbt);
        return(new SPacketUpdateTileEntity(func_174877_v(), 4, nbt));
    }
    
    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt)
    {
        func_145839_a(pkt.func_148857_g());
    }
    
    @Override
    public void func_73660_a()
    {
        // With maxDelay 1200: if filled is cleared while delay is 0, the next tick refills and
        // sets delay to 1200. A second clearing right away stays empty while delay counts down
        // over 1200 ticks, and the refill happens on the tick after it reaches 0.
        if(delay <= 0)
        {
            if(!filled)
            {
                filled = true;
                delay = maxDelay;
            }
        }
        else
            delay--;
    }
}
