/*
 * Starts a match through static state on CTBServerTicker, then resets every connected player.
 * Developers and headmins listed in ItemSpecialGun restart whatever game is loaded and get an
 * error if none is. Any other player forces the game type to QuickSkirmish and starts without that
 * check.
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
import net.minecraftforge.fml.common.FMLCommonHandler;

public class CommandStartGame extends CommandBase
{
    @Override
    public int func_82362_a() { //getRequiredPermissionLevel
        return 2;
    }

    @Override
    public String func_71517_b() {
        return "startGame";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/startGame";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] split)
    {
        if (sender instanceof EntityPlayer){
            // A name in either devs or headmins takes the loaded-map path.
            if(Arrays.asList(ItemSpecialGun.devs).contains(sender.func_70005_c_()) || Arrays.asList(ItemSpecialGun.headmins).contains(sender.func_70005_c_())){
                CTBServerTicker.resetGame(((EntityPlayer) sender).field_70170_p);

                // The check follows resetGame; with no gamemode or no loaded game, running stays
                // unset and only the error is sent.
                if(CTBServerTicker.gamemode == null || !CTBDataHandler.hasGame()) {
                    CTBServerTicker.sendMessage("No map loaded!",TextFormatting.DARK_RED);
                }
                else {
                    CTBServerTicker.running = true;
                    CTBServerTicker.sendMessage("Game Started!", TextFormatting.GREEN);
                }
            }
            else {
                CTBServerTicker.running = true;
                // gameType is overwritten before resetGame so the reset applies to QuickSkirmish.
                CTBDataHandler.gameType = "QuickSkirmish";
                CTBServerTicker.resetGame(((EntityPlayer) sender).field_70170_p);
                CTBServerTicker.sendMessage("Game Started!", TextFormatting.GREEN);
            }
            // Players are fetched by index up to the current player count, so each online player
            // is reset whichever branch ran.
            for(int i=0; i<FMLCommonHandler.instance().getMinecraftServerInstance().func_71233_x(); ++i)
            {
                EntityPlayer player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(i);
                CTBServerTicker.resetPlayer(player);
            }
        }
    }
}
