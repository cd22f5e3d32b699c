/*
 * Lists soldiers as a column of buttons labelled with name and kill count, highest kills first.
 * Soldiers that are null or field_70128_L, that have field_70725_aQ above 0, or whose world has
 * field_72995_K set are skipped both when counting and when placing. The count shifts the column
 * up so that it stays centred as the list grows.
 */
package ctb.gui;

import ctb.entity.EntitySoldier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(value = Side.CLIENT)
public class GuiScoreboard extends GuiScreen {
	private int xSize = 176;
	private int ySize = 166;
	private int guiX, guiY;
	private int currentPage = 0;

	private GuiButton[] weapons;
	private int pl = -1;

	public boolean func_73868_f() {
		return false;
	}

	@Override
	public void func_73866_w_() {

		// Centres the 176x166 box; the 300-wide buttons start 50 left of it.
		guiX = (this.field_146294_l - xSize) / 2;
		guiY = (this.field_146295_m - ySize) / 2;

		this.field_146292_n.clear();
		
		int place = 0;
		
		// size counts only the soldiers that pass the filter; it sets the column's upward shift
		// below.
		int size = 0;
		for(int i = 0; i < EntitySoldier.soldiers.size(); i++) {
			EntitySoldier soldier = EntitySoldier.soldiers.get(i);
			if (!(soldier == null || soldier.field_70128_L || soldier.field_70725_aQ > 0
					|| soldier.field_70170_p.field_72995_K)) {
				size++;
			}
		}
		
		// Sorting a shallow clone leaves the order of the shared EntitySoldier.soldiers list
		// unchanged.
		ArrayList<EntitySoldier> list = (ArrayList<EntitySoldier>)EntitySoldier.soldiers.clone();
		
		// Returns -1 when s1 has more kills, so higher counts come first. Collections.sort is
		// stable, so ties keep their list order.
		Collections.sort(list, new Comparator<EntitySoldier>(){

			@Override
			public int compare(EntitySoldier s1, EntitySoldier s2) {
				if(s1.getKills() > s2.getKills()) {
					return -1;
				}
				else if(s1.getKills() < s2.getKills()) {
					return 1;
				}
				return 0;
			}
			
		});
		
		for(int i = 0; i < list.size(); i++) {
			EntitySoldier soldier = list.get(i);
			if (!(soldier == null || soldier.field_70128_L || soldier.field_70725_aQ > 0
					|| soldier.field_70170_p.field_72995_K)) {
				place++;
				// y = guiY + 90 - 15 * size + 30 * place, centring the list on guiY + 105; for
				// example, size 3 and guiY 50 give y = 125, 155 and 185. The id is the sorted
				// index i, so ids skip over filtered entries.
				this.field_146292_n.add(new GuiButton(i, guiX - 50, guiY + (90 - size * 15)  + place * 30, 300, 20, soldier.func_70005_c_() + ": " + soldier.getKills()));
			}
		}

	}

	@Override
	protected void func_146284_a(GuiButton button) {
		if (button.field_146124_l) {

		}
	}
}
