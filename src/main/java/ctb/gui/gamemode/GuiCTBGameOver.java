package ctb.gui.gamemode;

import ctb.buttons.GuiCTBButton;
import ctb.ctbplayer.CTBPlayer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiGameOver;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiYesNoCallback;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GuiCTBGameOver extends GuiGameOver implements GuiYesNoCallback {
	private int ticker = 0;

	public GuiCTBGameOver(@Nullable ITextComponent causeOfDeathIn) {
		super(causeOfDeathIn);
	}

	@Override
	public void func_73866_w_()
	{
		// Replaces the parent's buttons with a single respawn button, id 0, 200 wide and centred
		// at width / 2 - 100.
		field_146292_n.clear();
		field_146292_n.add(new GuiCTBButton(0, field_146294_l / 2 - 100, field_146295_m / 4 + 72, 200, 40, I18n.func_135052_a("deathScreen.respawn", new Object[0])));
	}

	/**
	 * Fired when a key is typed. This is the equivalent of
	 * KeyListener.keyTyped(KeyEvent e).
	 */
	protected void func_73869_a(char typedChar, int keyCode)
	{
	}

	/**
	 * Called by the controls from the buttonList when activated. (Mouse
	 * pressed for buttons)
	 */
	protected void func_146284_a(GuiButton button)
	{
		switch (button.field_146127_k)
		{
		case 0:

			// Respawns the local player, then setting a null screen closes this one.
			this.field_146297_k.field_71439_g.func_71004_bE();
			this.field_146297_k.func_147108_a((GuiScreen) null);
			break;

		}
	}

	/**
	 * Draws the screen and all the components in it.
	 */
	public void func_73863_a(int mouseX, int mouseY, float partialTicks)
	{
		// The player may be null; otherwise the screen stays up until CTBPlayer reports the player
		// no longer dead, then closes itself. Nothing is drawn here.
		if (this.field_146297_k.field_71439_g != null) {
			EntityPlayer player = this.field_146297_k.field_71439_g;
			CTBPlayer ctbPlayer = CTBPlayer.get(player);
			if(!ctbPlayer.dead)
			{
				player.func_71053_j();
			}
		}
	}


	/**
	 * Returns true if this GUI should pause the game when it is displayed in
	 * single-player
	 */
	public boolean func_73868_f()
	{
		// Returning false keeps single-player running behind the screen.
		return false;
	}

	/**
	 * Called from the main game loop to update the screen.
	 */
	public void func_73876_c()
	{
	}

}
