package ctb.ctbplayer;

import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

public class CTBPlayerProvider implements ICapabilitySerializable<NBTBase>{
	
	@CapabilityInject(ICTBPlayer.class)
    public static final Capability<ICTBPlayer> CTBPLAYER_CAPABILITY = null;//injected by Forge at runtime

    /**
     * Runs each time a provider is built, so the capability must already be registered and
     * injected by then, or this throws a NullPointerException.
     */
    private ICTBPlayer instance = CTBPLAYER_CAPABILITY.getDefaultInstance();//create the default instance
    
    @Override
    public boolean hasCapability(Capability<?> capability, EnumFacing enumFacing){
        return capability == CTBPLAYER_CAPABILITY;
    }
    
    @SuppressWarnings("unchecked")//the cast to T is safe once the capability matches
    @Override
    public <T> T getCapability(Capability<T> capability, EnumFacing enumFacing)
    {
        // Any other capability gets null, and the side is ignored, so every facing shares one
        // instance.
        return capability == CTBPLAYER_CAPABILITY ? (T) CTBPLAYER_CAPABILITY.cast(this.instance) : null;//return the instance if the capability matches
    }
    
    @Override
    public NBTBase serializeNBT()//save
    {
        // Side is passed as null because this data does not depend on facing.
        return CTBPLAYER_CAPABILITY.getStorage().writeNBT(CTBPLAYER_CAPABILITY, this.instance, null);//get instance data
    }

    
    @Override
    public void deserializeNBT(NBTBase nbt)//load
    {
        CTBPLAYER_CAPABILITY.getStorage().readNBT(CTBPLAYER_CAPABILITY, this.instance, null, nbt);//read instance data
    }
}
