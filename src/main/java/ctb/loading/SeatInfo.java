/*
 * Describes one seat: its fixed x, y and z offsets and driver flag, its yaw limits, and an
 * optional machine gun with an int ammo value. setMG returns the same object, so it can be chained
 * after a constructor.
 */
package ctb.loading;

import ctb.items.ItemGun;

import net.minecraft.item.Item;

public class SeatInfo {

    private final float xOffset;
    private final float yOffset;
    private final float zOffset;
    private final boolean isDriver;
    private ItemGun mg;
    private int ammo;
    private float yawMin;
    private float yawMax;

    /**
     * Package-private shortcut that sets both yaw limits to 0 and makes the seat a non-driver
     * seat.
     */
    SeatInfo(float xOffset, float yOffset, float zOffset) {
        this(xOffset, yOffset, zOffset, 0F, 0F);
    }

    public SeatInfo(float xOffset, float yOffset, float zOffset, float yawMin, float yawMax) {
        this(xOffset, yOffset, zOffset, yawMin, yawMax, false);
    }

    public SeatInfo(float xOffset, float yOffset, float zOffset, float yawMin, float yawMax, boolean isDriver) {
        this.isDriver = isDriver;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.zOffset = zOffset;
        this.yawMin = yawMin;
        this.yawMax = yawMax;
    }

    public float getxOffset() {
        return xOffset;
    }

    public float getyOffset() {
        return yOffset;
    }

    public float getzOffset() {
        return zOffset;
    }

    public boolean isDriver() {
        return isDriver;
    }

    /**
     * True only after setMG has been given an ItemGun.
     */
    public boolean isMGSeat() {
        return mg != null;
    }

    public ItemGun getMGItem() {
        return mg;
    }

    public int getAmmoType() {
        return ammo;
    }

    /**
     * A gun that is not an ItemGun leaves both mg and ammo unchanged without raising an error, so
     * ammo stays 0 until a valid call.
     */
    public SeatInfo setMG(Item gun, int ammo) {
        if (gun instanceof ItemGun) {
            mg = (ItemGun) gun;
            this.ammo = ammo;
        }
        return this;
    }

    public float getYawMin() {
        return yawMin;
    }

    public float getYawMax() {
        return yawMax;
    }
}
