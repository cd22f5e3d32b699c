/*
 * Tracks a squad of up to five living entities, with slot 0 as the leader, plus its current order
 * and target position. Slot accessors bound-check their index and ignore writes or return null or
 * false outside 0 to 4. A squad is a bot squad only when built with a BotSquadType; every squad
 * also holds a five-entry BotEquipment array sized like the member slots.
 */
package ctb.handlers.squads;

import ctb.handlers.gamemodes.Position;

import java.util.ConcurrentModificationException;

import net.minecraft.entity.EntityLivingBase;

public class Squad
{
    // Squad Leader is [0]
    public Squad(String squadName)
    {
        this.name = squadName;
    }
    
    public Squad(String squadName, BotSquadTypes.BotSquadType type)
    {
    	this(squadName);
    	botSquadType = type;
    }
    
    public String name;

    public static enum OrderType
    {
        attack, defend, move, none;
    }

    /**
     * The squad's members, 0 is the squad leader
     */
    private EntityLivingBase[] members = new EntityLivingBase[5];
    private OrderType orders = OrderType.none;
    private Position orderPosition = new Position();

    // Members
    public void setMember(EntityLivingBase entityLivingBase, int squadSlot)
    {
        // Out-of-range slots are ignored without error, and passing null empties the slot just as
        // removeMember does.
        if (squadSlot >= 0 && squadSlot < members.length) members[squadSlot] = entityLivingBase;
    }

    public EntityLivingBase getMember(int selSquadSlot)
    {
        if (selSquadSlot >= 0 && selSquadSlot < members.length) return members[selSquadSlot];
        return null;
    }

    public boolean isSquadEmpty()
    {
    	try
    	{
    		for (EntityLivingBase member : members)
    			if (member != null) return false;
    	}
    	catch (ConcurrentModificationException e)
    	{
    		return true;
    	}
        return true;
    }

    public void removeMember(int squadSlot)
    {
        if (squadSlot >= 0 && squadSlot < members.length) members[squadSlot] = null;
    }

    public boolean isSlotOpen(int selSlot)
    {
        if (selSlot >= 0 && selSlot < members.length) return members[selSlot] == null;
        else return false;
    }

    public int getMemberCount()
    {
        int count = 0;
        for (int i=0; i<members.length; i++)
            if (members[i] != null) count++;
        return count;
    }

    public EntityLivingBase[] getSquadMembers()
    {
        // Returns the backing array itself, so writes through it change the squad.
        return members;
    }

    public EntityLivingBase getSquadLeader()
    {
        // This may be null when slot 0 is empty, even if other slots are filled.
        return members[0];
    }

    // Orders
    public OrderType getCurrentOrders()
    {
        return orders;
    }

    public Position getOrderPosition()
    {
        return orderPosition;
    }

    public void giveNewOrders(OrderType newOrders, Position position)
    {
        orders = newOrders;
        orderPosition = position;
    }
    
    /**The squad's members equipment for when the squad is used by a bot group*/
    private BotEquipment[] botEquipment = new BotEquipment[5];
    /**
     * Set only by the two-argument constructor; while it is null, isBotSquad returns false.
     */
    private BotSquadTypes.BotSquadType botSquadType;
    
    public boolean isBotSquad()
    {
    	return botSquadType != null;
    }
    
    public BotEquipment[] getBotEquipment()
    {
    	return botEquipment;
    }
    
    public BotEquipment getEquipmentFrom(int index)
    {
    	// Indexes 5 and up fall back to slot 0's entry; a negative index throws
    	// ArrayIndexOutOfBoundsException.
    	return index >= botEquipment.length ? botEquipment[0] : botEquipment[index];
    }
}
