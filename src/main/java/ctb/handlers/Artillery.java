/*
 * Describes one artillery strike: who called it, the caller's side taken from CTBPlayer, the
 * target position, and a per-type preset of shell count, delay range, accuracy, rocket power and
 * smoke, all fixed once in the constructor.
 */
package ctb.handlers;

import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.gamemodes.Position;

import net.minecraft.entity.player.EntityPlayer;

public class Artillery {
	public int side=0;
	public int shells=15;
	public Position pos=new Position();
	public int type=0;
	public int delay=0;
	public int fDelay=80;
	public int delayBase=20;
	public int delayMax=20;//max range for random delay
	public EntityPlayer caller=null;
	public int accuracy=50;
	public float rp=0;//rocket power
	public boolean smoke = false;
	/**
	 * Type selects a preset. Type 0 and any unlisted type keep the field defaults, for example 15
	 * shells with delayBase 20 and accuracy 50.
	 */
	public Artillery(EntityPlayer caller,Position pos,int type){
		this.caller = caller;
		this.pos=pos;
		CTBPlayer ctbplayer=CTBPlayer.get(caller);
		side=ctbplayer.side;
		this.type=type;
		if(type==1){
			shells=30;
			delayBase=1;
			delayMax=3;
			accuracy=20;
		}else if(type==2){
			shells=9;
			delayBase=2;
			delayMax=4;
			accuracy=40;
		}else if(type==3){
			shells=14;
			delayBase=3;
			delayMax=6;
			accuracy=30;
			// This moves the passed-in Position object itself, so the caller's object also shifts
			// 30 along z.
			pos.z-=30;
		}else if(type==4){
			shells=200;
			delayBase=0;
			delayMax=2;
			rp=60f;
		}else if(type==5){
			shells=10;
			delayBase=0;
			delayMax=2;
			accuracy=40;
			smoke = true;
		}else if(type==6){
			shells=8;
			delayBase=2;
			delayMax=10;
			delay=0;
			fDelay=0;
		}else if(type==777){
			shells=1;
			delayBase=1;
			delayMax=1;
			accuracy=10;
		}
	}
}
