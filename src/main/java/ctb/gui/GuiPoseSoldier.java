/*
 * Edits the pose of the EntitySoldier held in the static es, which must be set before this screen
 * initialises. Initialisation builds one slider per angle, seeded from es's current values, plus
 * three offset sliders at 0, and records es's position as the base. Every update tick writes all
 * slider values back into es, moves es by offset / 10 from that base and sends a PacketSyncStatue
 * with mode 0. The Delete button sends mode 2 and calls func_71053_j on the player.
 */
package ctb.gui;

import ctb.CTB;
import ctb.entity.EntitySoldier;
import ctb.packet.server.PacketSyncStatue;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.client.config.GuiSlider;

public class GuiPoseSoldier extends GuiScreen
{

    private GuiSlider yaw, pitch, headYaw, rHandX, rHandY, rHandZ, lHandX, lHandY, lHandZ, rLegX, rLegY, rLegZ, lLegX, lLegY, lLegZ,forRot,offX,offY,offZ;

    /**
     * Static, so every instance of this screen edits the same soldier; a null value fails as soon
     * as initialisation reads its fields.
     */
    public static EntitySoldier es;

    @Override
	public boolean func_73868_f()
    {
        return false;
    }

    @Override
	public void func_73866_w_()
    {
        // Clearing first keeps a re-initialisation from stacking duplicate sliders.
        this.field_146292_n.clear();

        // x is both the slider id and its row. Because of the post-increment, id 0 is drawn at row
        // 1: y = height / 6 - 90 + 30, so a height of 360 gives y = 0, and each later slider is 30
        // lower.
        int x = 0;
        this.yaw = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "Yaw: ", "", -360, 360, es.field_70177_z, false, true);
        this.field_146292_n.add(this.yaw);
        this.pitch = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "Pitch: ", "", -360, 360, es.field_70125_A, false, true);
        this.field_146292_n.add(this.pitch);
        this.headYaw = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "Head Yaw: ", "", -360, 360, es.headRot, false, true);
        this.field_146292_n.add(this.headYaw);
        this.rHandX = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "rHandX: ", "", -360, 360, es.rHandRotX, false, true);
        this.field_146292_n.add(this.rHandX);
        this.rHandY = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "rHandY: ", "", -360, 360, es.rHandRotY, false, true);
        this.field_146292_n.add(this.rHandY);
        this.rHandZ = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "rHandZ: ", "", -360, 360, es.rHandRotZ, false, true);
        this.field_146292_n.add(this.rHandZ);
        this.lHandX = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "lHandX: ", "", -360, 360, es.lHandRotX, false, true);
        this.field_146292_n.add(this.lHandX);
        this.lHandY = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "lHandY: ", "", -360, 360, es.lHandRotY, false, true);
        this.field_146292_n.add(this.lHandY);
        this.lHandZ = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "lHandZ: ", "", -360, 360, es.lHandRotZ, false, true);
        this.field_146292_n.add(this.lHandZ);
        this.rLegX = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "rLegX: ", "", -360, 360, es.rLegRotX, false, true);
        this.field_146292_n.add(this.rLegX);
        this.rLegY = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "rLegY: ", "", -360, 360, es.rLegRotY, false, true);
        this.field_146292_n.add(this.rLegY);
        this.rLegZ = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "rLegZ: ", "", -360, 360, es.rLegRotZ, false, true);
        this.field_146292_n.add(this.rLegZ);
        this.lLegX = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "lLegX: ", "", -360, 360, es.lLegRotX, false, true);
        this.field_146292_n.add(this.lLegX);
        this.lLegY = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "lLegY: ", "", -360, 360, es.lLegRotY, false, true);
        this.field_146292_n.add(this.lLegY);
        this.lLegZ = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "lLegZ: ", "", -360, 360, es.lLegRotZ, false, true);
        this.field_146292_n.add(this.lLegZ);
        
        // The sixteenth slider in the left column, with id 15 and row 16.
        this.forRot = new GuiSlider(x++, this.field_146294_l / 2 - 155, this.field_146295_m / 6 - 6 - 84 + x * 30, 150, 20, "Forward Rot: ", "", -360, 360, es.forwardRot, false, true);
        this.field_146292_n.add(this.forRot);
        
        // The right column has its own row counter starting at 1, while the ids continue from x,
        // giving offX = 16, offY = 17 and offZ = 18.
        int y=1;
        // Offsets range from -10 to 10 and are divided by 10 when applied, so the soldier moves at
        // most one block per axis from its base.
        this.offX = new GuiSlider(x++, this.field_146294_l / 2 + 125, this.field_146295_m / 6 - 6 - 84 + (y++) * 30, 150, 20, "offX: ", "", -10, 10, 0, false, true);
        this.field_146292_n.add(this.offX);
        this.offY = new GuiSlider(x++, this.field_146294_l / 2 + 125, this.field_146295_m / 6 - 6 - 84 + (y++) * 30, 150, 20, "offY: ", "", -10, 10, 0, false, true);
        this.field_146292_n.add(this.offY);
        this.offZ = new GuiSlider(x++, this.field_146294_l / 2 + 125, this.field_146295_m / 6 - 6 - 84 + (y++) * 30, 150, 20, "offZ: ", "", -10, 10, 0, false, true);
        this.field_146292_n.add(this.offZ);
        
        // The base is read again on each initialisation. A re-init therefore takes the
        // already-offset position as the new base, and the offset sliders restart at 0.
        prevX = es.field_70165_t;
        prevY = es.field_70163_u;
        prevZ = es.field_70161_v;
        
        // The id 1000 keeps Delete clear of the slider ids 0 to 18.
        this.field_146292_n.add(new GuiButton(1000, this.field_146294_l / 2 + 125, this.field_146295_m / 6 - 6 - 84 + (y++) * 30, "Delete"));
    }
    
    private double prevX, prevY, prevZ;

    @Override
	public void func_73876_c()
    {
        super.func_73876_c();

        // Casting to int truncates, so a slider at 45.7 stores 45. The yaw goes into both
        // field_70126_B and field_70177_z.
        es.field_70126_B=es.field_70177_z = (int) this.yaw.getValue();
        es.field_70125_A = (int) this.pitch.getValue();
        es.headRot = (int) this.headYaw.getValue();
        es.rHandRotX = (int) this.rHandX.getValue();
        es.rHandRotY =  (int) this.rHandY.getValue();
        es.rHandRotZ =  (int) this.rHandZ.getValue();
        es.lHandRotX = (int) this.lHandX.getValue();
        es.lHandRotY =  (int) this.lHandY.getValue();
        es.lHandRotZ =  (int) this.lHandZ.getValue();
        es.rLegRotX = (int) this.rLegX.getValue();
        es.rLegRotY =  (int) this.rLegY.getValue();
        es.rLegRotZ =  (int) this.rLegZ.getValue();
        es.lLegRotX = (int) this.lLegX.getValue();
        es.lLegRotY =  (int) this.lLegY.getValue();
        es.lLegRotZ =  (int) this.lLegZ.getValue();
        es.forwardRot =  (int) this.forRot.getValue();
        // For example, offX at 5 places the soldier at prevX + 0.5.
        es.field_70165_t = prevX + (this.offX.getValue() / 10D);
        es.field_70163_u = prevY + (this.offY.getValue() / 10D);
        es.field_70161_v = prevZ + (this.offZ.getValue() / 10D);
        // Sent on every tick, whether or not any slider changed.
        CTB.ctbChannel.sendToServer(new PacketSyncStatue(es, 0));
    }

    @Override
	protected void func_146284_a(GuiButton button)
    {
        if (button.field_146124_l)
        {
            // Only Delete is handled here; the sliders take effect through the update tick
            // instead.
            if(button.field_146127_k == 1000)
            {
                CTB.ctbChannel.sendToServer(new PacketSyncStatue(es, 2));
                this.field_146297_k.field_71439_g.func_71053_j();
            }
        }
    }
}
