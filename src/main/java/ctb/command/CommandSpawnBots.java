/*
 * Spawns AI soldiers into the server's world as a player-run /spawnBots command. The bot counts
 * come from static state on CTBDataHandler, and the current game type decides which
 * CTBServerTicker spawn helper places them.
 */
package ctb.command;

import ctb.CTBServerTicker;
import ctb.handlers.CTBDataHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class CommandSpawnBots extends CommandBase
{
    @Override
    public int func_82362_a() { //getRequiredPermissionLevel
        // Operator level 2 is needed to run this.
        return 2;
    }

    @Override
    public String func_71517_b() {
        return "spawnBots";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/spawnBots";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] split)
    {
        // Console and command-block senders fall through and nothing is spawned.
        if (sender instanceof EntityPlayer){
            World world = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_();

            // ZombieSurv spawns only allyBotCount soldiers, all on side 0, and ignores
            // axisBotCount.
            if(CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")){
                for(int i = 0; i < CTBDataHandler.allyBotCount; i++)
                {
                    CTBServerTicker.spawnSoldier(0, world);
                }
            }
            else if(CTBDataHandler.useLineFormation())
            {
                // Line formation spawns each side as one group: side 1 gets allyBotCount and side
                // 2 gets axisBotCount.
                CTBServerTicker.spawnSoldierFormation(world, 1, CTBDataHandler.allyBotCount);
                CTBServerTicker.spawnSoldierFormation(world, 2, CTBDataHandler.axisBotCount);
            }
            else
            {
                for(int i = 0; i < CTBDataHandler.allyBotCount; i++)
                {
                    CTBServerTicker.spawnSoldier(1, world);
                }
                // With allyBotCount 5 and axisBotCount 3, ZombieAssault spawns 5 side-1 bots,
                // while other modes spawn 8.
                if(!CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) {
                    for (int i = 0; i < CTBDataHandler.axisBotCount; i++) {
                        CTBServerTicker.spawnSoldier(2, world);
                    }
                }
            }
        }
    }
}
