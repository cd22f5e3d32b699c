/*
 * Halts the match by clearing the shared running flag and the artys collection on CTBServerTicker,
 * then broadcasting a notice. Developers listed in ItemSpecialGun keep the current game type,
 * while anyone else also resets it to none.
 */
package ctb.command;

import ctb.CTBServerTicker;
import ctb.handlers.CTBDataHandler;
import ctb.items.ItemSpecialGun;

import java.util.Arrays;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextFormatting;

public class CommandStopGame extends CommandBase
{
    @Override
    public int func_82362_a() { //getRequiredPermissionLevel
        return 2;
    }

    @Override
    public String func_71517_b() {
        return "stopGame";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/stopGame";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] split)
    {
        if (sender instanceof EntityPlayer){
            if(Arrays.asList(ItemSpecialGun.devs).contains(((EntityPlayer)sender).func_70005_c_())){
                CTBServerTicker.running = false;
                CTBServerTicker.artys.clear();
                CTBServerTicker.sendMessage("Game Stopped!", TextFormatting.RED);
            }else {
                CTBServerTicker.running = false;
                CTBServerTicker.artys.clear();
                // After this, a /startGame by an unlisted player sets gameType back to
                // QuickSkirmish.
                CTBDataHandler.gameType = "none";
                CTBServerTicker.sendMessage("Game Stopped! Use /startGame to start it again", TextFormatting.RED);
            }
        }
    }
}
