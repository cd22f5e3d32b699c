/*
 * Presents a spawn map screen. Clicking map markers picks a spawn, the spawn button turns that
 * pick into a spawn request for the server, and a side panel lets the player choose a fireteam and
 * a slot in it. The pick lives in the static fields spawnType, selectedSpawn, selectedBase and
 * currentSquad, so it survives a rebuild of the buttons or a reopening of the screen.
 * func_73866_w_ rebuilds every button from the squad data and then usually resends the picked
 * position via updateSpawnpoint. func_73863_a redraws the label, slot rows and timed error box.
 * func_146281_b sends the player to the lobby position when no spawn was made.
 */
package ctb.gui.gamemode.minimap;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ClientProxy;
import ctb.buttons.GuiCTBButton;
import ctb.buttons.GuiInvisButton;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.SquadPlayerPosition;
import ctb.handlers.gamemodes.CTBBase;
import ctb.handlers.gamemodes.ForwardPoint;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.music.MusicHandler;
import ctb.handlers.squads.Squad;
import ctb.packet.server.PacketClass;
import ctb.packet.server.PacketMisc;
import ctb.packet.server.PacketOpenGui;
import ctb.packet.squad.PacketRequestSpawn;
import ctb.packet.squad.PacketRequestSquad;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Mouse;

/**
 * Client-only screen. The spawnType codes used in every method are: 0 base, 1 attack spawn, 2
 * squad leader, 3 standard line spawn, 4 own forward point, 5 enemy forward point, 6 defend spawn,
 * 7 vehicle spawnpoint marker.
 */
@SideOnly(Side.CLIENT)
public class GuiMapSpawn extends GuiMap {
    /**
     * The kind of spawn last picked, using the codes above. It is static, so it keeps its value
     * across rebuilds and new instances of this screen.
     */
    public static int spawnType = 0;
    /**
     * Index into the list that matches spawnType, or -1 for none. For a base pick, -1 means a
     * random spawn within that base.
     */
    public static int selectedSpawn = -1;
    /**
     * Index into both info.bases and CTBDataHandler.bases when spawnType is 0; set to -1 by every
     * other kind of pick.
     */
    public static int selectedBase = -1;
    /**
     * Left-button state now and at the previous update. A pick happens only on a false-to-true
     * change, so holding the button down does not keep reselecting.
     */
    private boolean mousePressed = false;
    private boolean prevMousePressed = false;
    private GuiCTBButton spawnButton, classButton, loadoutButton;
    /**
     * The squad whose slots are listed, as an index into the side's squad array. It stays -1 until
     * func_73876_c finds a squad with an open slot or a squad button is clicked.
     */
    private static int currentSquad = -1;
    /**
     * Number of func_73876_c calls left during which joinFailedMessage is drawn. Each failure sets
     * it to 60.
     */
    private int joinFailedTimer = 0;
    public String joinFailedMessage = "";

    /**
     * Entry in the squad list that only swaps in the squad textures for the normal and hover
     * states.
     */
    private class GuiSquadButton extends GuiCTBButton
    {
        GuiSquadButton(int buttonId, int x, int y, int width, int height, String text)
        {
            super(buttonId, x, y, width, height, text);
            this.buttonTextureCTB = new ResourceLocation("ctb:textures/gui/main/squad_button.png");
            this.buttonTextureHoverCTB = new ResourceLocation("ctb:textures/gui/main/squad_button_selected.png");
        }
    }

    /**
     * After the parent handles the click, tests every marker list in a fixed order. A later match
     * overwrites the static fields set by an earlier one, so the last list hit wins. Clicking the
     * base that is already selected clears both indices.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException{
        super.func_73864_a(mouseX,mouseY,mouseButton);
        CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);

        // Reads the left button straight from Mouse rather than from mouseButton. It is compared
        // with prevMousePressed, which func_73876_c keeps one step behind.
        this.mousePressed = Mouse.isButtonDown(0);

        if(!prevMousePressed && mousePressed) {
            for (int i = 0; i < this.info.bases.size(); ++i) {
                MapObjectBase baseObject = this.info.bases.get(i);
                if (baseObject.mouseInside(mouseX, mouseY)) {
                    if(selectedBase == i){
                        selectedBase = -1;
                        selectedSpawn = -1;
                    }
                    else if ((baseObject.getSide() == ctbPlayer.side && baseObject.isActive()) || CTBDataHandler.gameType.equalsIgnoreCase("KOTH")) {
                        spawnType = 0;
                        selectedBase = i;
                        selectedSpawn = -1;
                    } else if (!CTBDataHandler.shotsFired && CTBDataHandler.useLineFormation() && CTBDataHandler.gameType.equalsIgnoreCase("Assault") && baseObject.isActive()) {
                        spawnType = 0;
                        selectedBase = i;
                        selectedSpawn = -1;
                    }
                }
            }
            for (int i = 0; i < this.info.baseSpawnpoints.size(); ++i) {
                MapObjectSpawnpoint spawnpoint = this.info.baseSpawnpoints.get(i);
                if (spawnpoint.mouseInside(mouseX, mouseY)) {
                    spawnType = 0;
                    // A base spawnpoint knows its base index, so both indices are kept and the
                    // spawn uses that exact point instead of a random one.
                    selectedBase = spawnpoint.getBaseIndex();
                    selectedSpawn = i;
                }
            }
            for (int i = 0; i < this.info.attackSpawnpoints.size(); ++i) {
                MapObjectSpawnpoint spawnpoint = this.info.attackSpawnpoints.get(i);
                if (spawnpoint.mouseInside(mouseX, mouseY)) {
                    // Attack spawns index CTBDataHandler.attackSpawns directly, so no base is
                    // kept.
                    spawnType = 1;
                    selectedBase = -1;
                    selectedSpawn = i;
                }
            }
            for (int i = 0; i < this.info.defendSpawnpoints.size(); ++i) {
                MapObjectSpawnpoint spawnpoint = this.info.defendSpawnpoints.get(i);
                if (spawnpoint.mouseInside(mouseX, mouseY)) {
                    // Defend spawns index CTBDataHandler.defendSpawns. updateSpawnpoint clears
                    // them again once a base has changed sides or matchTimer passes 600.
                    spawnType = 6;
                    selectedBase = -1;
                    selectedSpawn = i;
                }
            }
            for (int i = 0; i < this.info.fpSpawnpoints.size(); ++i) {
                MapObjectSpawnpoint spawnpoint = this.info.fpSpawnpoints.get(i);
                if (spawnpoint.mouseInside(mouseX, mouseY)) {
                    // Own forward point. The index must match the list from getAxisPoints or
                    // getAlliedPoints that the spawn button reads, which is checked there against
                    // its size.
                    spawnType = 4;
                    selectedBase = -1;
                    selectedSpawn = i;
                }
            }
            for (int i = 0; i < this.info.enemyFPSpawnpoints.size(); ++i) {
                MapObjectSpawnpoint spawnpoint = this.info.enemyFPSpawnpoints.get(i);
                if (spawnpoint.mouseInside(mouseX, mouseY)) {
                    // Enemy forward point. It uses the opposite side's point list at spawn time.
                    spawnType = 5;
                    selectedBase = -1;
                    selectedSpawn = i;
                }
            }
            for (int i = 0; i < this.info.standardSpawnpoints.size(); ++i) {
                MapObjectSpawnpoint spawnpoint = this.info.standardSpawnpoints.get(i);
                if (spawnpoint.mouseInside(mouseX, mouseY)) {
                    // Standard spawn. The index goes into axisSpawns for side 2 and allySpawns for
                    // any other side.
                    spawnType = 3;
                    selectedBase = -1;
                    selectedSpawn = i;
                }
            }
            for (int i = 0; i < this.info.ftlSpawnpoints.size(); ++i) {
                MapObjectSpawnpoint spawnpoint = this.info.ftlSpawnpoints.get(i);
                if (spawnpoint.mouseInside(mouseX, mouseY)) {
                    // Spawning on the squad leader is refused for vehicle classes and Cavalry. The
                    // message shows for 60 updates, and break leaves this loop with the earlier
                    // pick unchanged.
                    if(ctbPlayer.isVehicleClass()){
                        joinFailedTimer = 60;
                        joinFailedMessage = "Vehicles can only be spawn at bases!";
                        break;
                    }
                    else if(ctbPlayer.getClassName().equalsIgnoreCase("Cavalry")){
                        joinFailedTimer = 60;
                        joinFailedMessage = "Cavalry can only spawn at bases!";
                        break;
                    }
                    // The squad-leader spawn needs no index, so both are -1. func_73863_a still
                    // enables the spawn button for type 2.
                    spawnType = 2;
                    selectedBase = -1;
                    selectedSpawn = -1;
                }
            }
            for (int i = 0; i < this.info.vehicleSpawnpoints.size(); ++i) {
                MapObjectSpawnpoint spawnpoint = this.info.vehicleSpawnpoints.get(i);
                if (spawnpoint.mouseInside(mouseX, mouseY)) {
                    // The same class checks as for the leader marker, but return ends the whole
                    // handler.
                    if(ctbPlayer.isVehicleClass()){
                        joinFailedTimer = 60;
                        joinFailedMessage = "Vehicles can only be spawn at bases!";
                        return;
                    }
                    else if(ctbPlayer.getClassName().equalsIgnoreCase("Cavalry")){
                        joinFailedTimer = 60;
                        joinFailedMessage = "Cavalry can only spawn at bases!";
                        return;
                    }
                    // The index is kept so the spawn button can read this marker's base index and
                    // extraData.
                    spawnType = 7;
                    selectedBase = -1;
                    selectedSpawn = i;
                }
            }
        }
    }

    /**
     * Set only by spawnPlayer. If it is still false when the screen closes, func_146281_b sends
     * the lobby position.
     */
    private boolean choseSpawn = false;

    /**
     * Resolves the current pick to a world position and sends it as PacketOpenGui id 2016. It
     * sends nothing when nothing is picked or no position is found. A base the player may not use,
     * or a defend spawn no longer allowed, clears the pick.
     */
    private void updateSpawnpoint(){
        if(selectedBase < 0 && selectedSpawn < 0)return;
        CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);
        Position spawnPosition = null;

        Random rand = new Random();

        // Types 1 and 6 read the global lists with selectedSpawn. Types 2, 3, 4, 5 and 7 find no
        // position here, so nothing is sent for them.
        if(spawnType == 1){
            spawnPosition = CTBDataHandler.attackSpawns.get(selectedSpawn);
        }
        else if(spawnType == 6){
            spawnPosition = CTBDataHandler.defendSpawns.get(selectedSpawn);
        }
        else if(spawnType == 0 && selectedBase >= 0 && selectedBase < CTBDataHandler.bases.size()) {
            CTBBase base = CTBDataHandler.bases.get(selectedBase);
            // Vehicle lists are used for vehicle classes. Before the first shot in line formation,
            // every class uses them when the base has enemy vehicle spawns.
            boolean vehicle = (ctbPlayer.isVehicleClass() || (CTBDataHandler.useLineFormation() && !CTBDataHandler.shotsFired && !base.enVehicleSpawns.isEmpty()));
            // Enemy bases are refused except in KOTH. In Warzone they are also allowed while
            // getNextCP for the player's side is empty.
            if((base.side != ctbPlayer.side && !CTBDataHandler.gameType.equalsIgnoreCase("KOTH")) && (!CTBDataHandler.gameType.equalsIgnoreCase("Warzone") || !CTBDataHandler.getNextCP(ctbPlayer.side).isEmpty())){
                selectedBase = -1;
                selectedSpawn = -1;
                return;
            }
            // A base taken from its original owner and now held by the player's side uses its en
            // lists; all other cases use the normal lists. Example: base.side 1, originalSide 2,
            // player side 1 and no vehicle gives enSpawns.
            ArrayList<Position> spawns = (base.side != base.originalSide && base.side == ctbPlayer.side) ? ((vehicle) ? base.enVehicleSpawns : base.enSpawns) : ((vehicle) ? base.vehicleSpawns : base.spawns);

            // In Warzone, a base whose originalSide is 0 gives side-2 players enSpawns and
            // everyone else spawns, with no vehicle lists.
            if (CTBDataHandler.gameType.equalsIgnoreCase("Warzone")) {
                spawns = (base.originalSide == 0) ? (ctbPlayer.side == 2 ? base.enSpawns : base.spawns) : ((base.side != base.originalSide && base.side == ctbPlayer.side) ? ((vehicle) ? base.enVehicleSpawns : base.enSpawns) : ((vehicle) ? base.vehicleSpawns : base.spawns));
            }

            // KOTH ignores ownership. Side 2 always gets the en lists and any other side the
            // normal ones.
            if(CTBDataHandler.gameType.equalsIgnoreCase("KOTH")){
                spawns = ctbPlayer.side == 2 ? ( vehicle ? base.enVehicleSpawns : base.enSpawns) : (vehicle ? base.vehicleSpawns : base.spawns);
            }

            // A clicked spawnpoint is used as it is. Otherwise a random entry from a non-empty
            // list is used, and an empty list leaves spawnPosition null.
            if(selectedSpawn >= 0){
                spawnPosition = spawns.get(selectedSpawn);
            }
            else if(spawns != null && !spawns.isEmpty()){
                spawnPosition = spawns.get(rand.nextInt(spawns.size()));
            }
        }
        // Defend spawns stop once matchTimer exceeds 600 or any base differs from its original
        // side. For example, matchTimer 400 with every base unchanged keeps the pick.
        if(spawnType == 6){
            boolean stopDefenderSpawn = CTBClientTicker.matchTimer > 600;
            for(int i = 0; i < CTBDataHandler.bases.size(); i++){
                CTBBase ctbBase = CTBDataHandler.bases.get(i);
                if(ctbBase.side != ctbBase.originalSide){
                    stopDefenderSpawn = true;
                    break;
                }
            }

            if(stopDefenderSpawn){
                selectedBase = -1;
                selectedSpawn = -1;
                return;
            }
        }
        // Only a resolved position is sent.
        if(spawnPosition != null) {
            CTB.ctbChannel.sendToServer(new PacketOpenGui(this.field_146297_k.field_71439_g, 2016, spawnPosition.x, spawnPosition.y, spawnPosition.z));
        }
    }

    /**
     * Keeps the click edge state, counts down the error timer, and, while no squad is shown, picks
     * the lowest-index squad with any open slot from 0 to 4.
     */
    @Override
    public void func_73876_c(){
        // prevMousePressed is copied before the new read, so the click handler can tell a fresh
        // press from a held one.
        this.prevMousePressed = this.mousePressed;
        this.mousePressed = Mouse.isButtonDown(0);

        if(this.joinFailedTimer > 0){
            this.joinFailedTimer--;
        }

        if(currentSquad < 0) {
            CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);
            // Side 2 uses axisSquads; any other side, 0 included, uses allySquads.
            Squad squads[] = (ctbPlayer.side == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads);
            for (int squadIndex = 0; squadIndex < squads.length; ++squadIndex) {
                Squad squad = squads[squadIndex];
                // Squads have five slots, 0 to 4. This matches the five slot buttons and the "n/5"
                // count on each squad button.
                for(int slot = 0; slot < 5; ++slot){
                    if(squad.isSlotOpen(slot)){
                        currentSquad = squadIndex;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Shows the taken-slot message for the next 60 func_73876_c calls.
     */
    public void joinFailed(){
        this.joinFailedTimer = 60;
        this.joinFailedMessage = "That Fireteam Slot is taken!";
    }

    /**
     * Cleared by the squad buttons around their rebuild so that switching squads does not resend
     * the spawn position.
     */
    private boolean updateSpawn = true;

    /**
     * Rebuilds every button: three fixed ones, one per non-bot squad and, when a squad is shown,
     * five invisible slot buttons. It then resends the spawn position unless updateSpawn is false.
     */
    @Override
    public void func_73866_w_(){
        super.func_73866_w_();

        CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);

        // The list is emptied first because this method is called again after a squad click.
        // Without it, every button would be added twice.
        this.field_146292_n.clear();

        // Button height is one twenty-fifth of field_146294_l. For example, 500 gives 20.
        int bheight = (int)((float)field_146294_l/25f);

        // The spawn button covers the right half at the bottom. Change Class and Edit Loadout each
        // take a quarter across the top right.
        this.spawnButton = new GuiCTBButton(0,this.field_146294_l-this.field_146294_l/2,this.field_146295_m-bheight,this.field_146294_l/2,bheight,"Spawn Here");
        this.field_146292_n.add(this.spawnButton);
        // Enabled only when something is picked. func_73863_a recomputes this every frame and also
        // enables it for types 2 and 7.
        this.spawnButton.field_146124_l = selectedSpawn >= 0 || selectedBase >= 0;

        this.classButton = new GuiCTBButton(1,this.field_146294_l-this.field_146294_l/2,0,this.field_146294_l/4,bheight,"Change Class");
        this.field_146292_n.add(this.classButton);

        this.loadoutButton = new GuiCTBButton(2,this.field_146294_l-this.field_146294_l/4,0,this.field_146294_l/4,bheight,"Edit Loadout");
        this.field_146292_n.add(this.loadoutButton);

        // When field_74335_Z equals 1, the button text is drawn at double scale.
        if(this.field_146297_k.field_71474_y.field_74335_Z == 1){
            this.spawnButton.textScale = 2f;
            this.classButton.textScale = 2f;
            this.loadoutButton.textScale = 2f;
        }

        // With bheight 20 and field_146294_l 500: the list starts at y 25, buttons are 60 wide
        // (the floor wins over 50), 14 high and 17 apart.
        int sqBasePos = (int)((float)bheight*1.25f);
        int sqButtonWidth = Math.max(this.field_146294_l/10,60);
        int sqBHeight = Math.max(14,(int)((float)bheight/1.5f));
        int sqSpacing = (int)((float)sqBHeight*1.25f);

        Squad squads[] = (ctbPlayer.side == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads);
        for(int i = 0; i < squads.length; i++){
            // Null and bot squads get no button, but the y position still uses i, so a skipped
            // squad leaves an empty row.
            if(squads[i] == null || squads[i].isBotSquad())continue;

            int memberCount = 0;
            // Counts players on the player's side whose squad index is i, using the client's
            // playerPositions list.
            for(int x = 0; x < CTBClientTicker.playerPositions.squadPlayerPositions.size(); ++x){
                SquadPlayerPosition squadPlayerPosition = CTBClientTicker.playerPositions.squadPlayerPositions.get(x);
                if(squadPlayerPosition.playerSide == ctbPlayer.side && squadPlayerPosition.playerSquad == i){
                    memberCount++;
                }
            }

            // Ids are 1000 plus the squad index. func_146284_a gets the index back by subtracting
            // 1000.
            GuiSquadButton squadButton = new GuiSquadButton(1000+i,this.field_146294_l-this.field_146294_l/2,sqBasePos + sqSpacing*i,sqButtonWidth,sqBHeight," "+squads[i].name);
            squadButton.rightDisplay = (memberCount+"/5 ");

            if(this.field_146297_k.field_71474_y.field_74335_Z == 1){
                squadButton.textScale = 1.75f;
            }

            squadButton.centered = false;
            this.field_146292_n.add(squadButton);

            if(currentSquad == i){
                squadButton.selected = true;
            }
        }

        // With field_146294_l 500 and bheight 20 this gives slotWidth 166, slotHeight 14,
        // slotBaseX 322 and slotBaseY 24. func_73863_a repeats these formulas to draw text over
        // the buttons, so both places must change together.
        int slotWidth = Math.max(this.field_146294_l/3,120);
        int slotHeight = (int)((float)bheight/1.4f);
        int slotBaseX = this.field_146294_l-field_146294_l/2 + (sqButtonWidth + sqButtonWidth/5);
        int slotBaseY = (int)((float)bheight+(float)bheight/4.5f);

        if(currentSquad >= 0){
            // available is never read in this method.
            boolean available = true;
            for(int i = 0; i < 5; i++){
                int slotY = slotBaseY + (slotHeight)*i;

                // Invisible buttons with ids 2000 to 2004, one per slot row, so a row can be
                // clicked. Their text is drawn by func_73863_a.
                GuiInvisButton squadButton = new GuiInvisButton( 2000+i,slotBaseX,slotY,slotWidth,slotHeight,"");
                squadButton.centered = false;
                this.field_146292_n.add(squadButton);
            }
        }

        // Resends the current spawn position after every rebuild that is not a squad switch.
        if(this.updateSpawn){
            this.updateSpawnpoint();
        }
    }

    /**
     * When the screen closes, sends PacketMisc(7, 1, 0). Unless spawnPlayer ran, it also sends
     * PacketOpenGui 2016 with CTBDataHandler.lobbySpawn.
     */
    @Override
    public void func_146281_b(){
        CTB.ctbChannel.sendToServer(new PacketMisc(7,this.field_146297_k.field_71439_g,1,0));
        if(!choseSpawn){
            Position lobby = CTBDataHandler.lobbySpawn;
            CTB.ctbChannel.sendToServer(new PacketOpenGui(this.field_146297_k.field_71439_g, 2016, lobby.x, lobby.y, lobby.z));
        }
    }

    /**
     * Clears the local death state, marks the spawn as chosen, starts the anthem if its timer is
     * low, sends the class and misc packets, closes the screen and turns the player toward a
     * random target base.
     */
    public void spawnPlayer(){
        CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);
        ctbPlayer.deathTime = 0;
        ctbPlayer.dead = false;
        ctbPlayer.fadeOut = 0;

        choseSpawn = true;

        // The anthem plays only while anthemTimer is below 1200. Raising it to 1200 means a second
        // call does not replay it as long as the timer stays at or above that value.
        if(CTBClientTicker.anthemTimer < 1200) {
            CTBClientTicker.anthemTimer = 1200;
            CTBClientTicker.showCountryTimer = 120;
            MusicHandler.mh.playAnthem(field_146297_k.field_71439_g);
        }

        // The class packet is sent only for a player with a nonzero side and a chosen class.
        if(ctbPlayer.side != 0 && ctbPlayer.selClass != -1){
            CTB.ctbChannel.sendToServer(new PacketClass(this.field_146297_k.field_71439_g, 0));
        }

        CTB.ctbChannel.sendToServer(new PacketMisc(7,this.field_146297_k.field_71439_g,1,0));

        this.field_146297_k.field_71460_t.field_78516_c.func_187460_a(EnumHand.MAIN_HAND);
        this.field_146297_k.field_71439_g.func_71053_j();

        Random rand = new Random();
        // In Assault and FinalStand, the targets come from getNextCP of the defending side. In
        // other modes they come from the opposite side, where side 2 maps to 1 and any other side
        // maps to 2.
        ArrayList<CTBBase> bases = CTBDataHandler.getNextCP(CTBDataHandler.gameType.equalsIgnoreCase("Assault") || CTBDataHandler.gameType.equalsIgnoreCase("FinalStand") ? (CTBDataHandler.getDefendingSide()) : (ctbPlayer.side == 2 ? 1:  2));

        // With no target bases, the view is left as it is.
        if(!bases.isEmpty()) {
            CTBBase base = bases.get(rand.nextInt(bases.size()));

            // Yaw is atan2 of the horizontal offset minus 90 degrees; pitch is the negated atan2
            // of height against horizontal distance. A base 10 blocks away along +x at eye level
            // gives yaw -90 and pitch 0.
            double d0 = base.position.x - field_146297_k.field_71439_g.field_70165_t;
            double d1 = base.position.y - (field_146297_k.field_71439_g.field_70163_u + (double) field_146297_k.field_71439_g.func_70047_e());
            double d2 = base.position.z - field_146297_k.field_71439_g.field_70161_v;
            double d3 = (double) MathHelper.func_76133_a(d0 * d0 + d2 * d2);
            float f = (float) (Math.atan2(d2, d0) * 180.0D / Math.PI) - 90.0F;
            float f1 = (float) (-(Math.atan2(d1, d3) * 180.0D / Math.PI));
            // Pitch moves at most 10 degrees toward the target per call. Yaw starts from
            // field_70759_as rather than field_70177_z and allows a 360-degree step.
            field_146297_k.field_71439_g.field_70125_A = updateRotation(field_146297_k.field_71439_g.field_70125_A, f1, 10.0F);
            field_146297_k.field_71439_g.field_70177_z = updateRotation(field_146297_k.field_71439_g.field_70759_as, f, 360.0F);
        }
    }

    /**
     * Dispatches on button id and ignores disabled buttons. Slot ids from 2000 are tested before
     * squad ids from 1000, because every slot id also passes the 1000 test.
     */
    protected void func_146284_a(GuiButton guibutton){
        CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);
        if(guibutton.field_146124_l) {
            if (guibutton.field_146127_k == this.spawnButton.field_146127_k) {
                // A spawn needs both a fireteam and a slot. -1 in either shows an error and sends
                // nothing.
                if(ctbPlayer.squad < 0 || ctbPlayer.squadSlot < 0){
                    this.joinFailedTimer = 60;
                    this.joinFailedMessage = "You must join a fireteam!";
                    return;
                }

                ctbPlayer.fadeOut = 0;
                ctbPlayer.deathTime = 0;
                ctbPlayer.dead = false;

                // The coordinates stay 0, 0, 0 when no branch sets them. This happens for types 2
                // and 7, or for an out-of-range forward point index, and the request is still sent
                // with them.
                int x = 0, y = 0, z = 0;

                Random rand = new Random();
                if (GuiMapSpawn.spawnType == 4) {
                    // Own forward points come from the player's side: side 2 reads getAxisPoints
                    // and any other side getAlliedPoints.
                    ArrayList<ForwardPoint> forwardPoints = ctbPlayer.side == 2 ? CTBDataHandler.getAxisPoints() : CTBDataHandler.getAlliedPoints();
                    if (GuiMapSpawn.selectedSpawn < forwardPoints.size()) {
                        Position spawnPosition = forwardPoints.get(GuiMapSpawn.selectedSpawn).position;
                        // The int casts truncate toward zero, so 12.7 becomes 12 and -3.5 becomes
                        // -3.
                        x = (int)spawnPosition.x;
                        y = (int)spawnPosition.y;
                        z = (int)spawnPosition.z;
                    }
                } else if (GuiMapSpawn.spawnType == 5) {
                    ArrayList<ForwardPoint> forwardPoints = ctbPlayer.side == 2 ? CTBDataHandler.getAlliedPoints() : CTBDataHandler.getAxisPoints();
                    if (GuiMapSpawn.selectedSpawn < forwardPoints.size()) {
                        Position spawnPosition = forwardPoints.get(GuiMapSpawn.selectedSpawn).position;
                        x = (int)spawnPosition.x;
                        y = (int)spawnPosition.y;
                        z = (int)spawnPosition.z;
                    }
                }
                else if(GuiMapSpawn.spawnType == 3){
                    // Standard spawns index the player's side list: axisSpawns for side 2,
                    // otherwise allySpawns.
                    Position spawnPosition = ctbPlayer.side == 2 ? CTBDataHandler.axisSpawns.get(selectedSpawn) : CTBDataHandler.allySpawns.get(selectedSpawn);
                    x = (int)spawnPosition.x;
                    y = (int)spawnPosition.y;
                    z = (int)spawnPosition.z;
                }
                else if (GuiMapSpawn.spawnType == 1) {
                    Position spawnPosition = CTBDataHandler.attackSpawns.get(GuiMapSpawn.selectedSpawn);
                    x = (int)spawnPosition.x;
                    y = (int)spawnPosition.y;
                    z = (int)spawnPosition.z;
                } else if (GuiMapSpawn.spawnType == 6) {
                    Position spawnPosition = CTBDataHandler.defendSpawns.get(GuiMapSpawn.selectedSpawn);
                    x = (int)spawnPosition.x;
                    y = (int)spawnPosition.y;
                    z = (int)spawnPosition.z;
                } else if (GuiMapSpawn.spawnType == 0 && selectedBase >= 0) {
                    CTBBase base = CTBDataHandler.bases.get(GuiMapSpawn.selectedBase);
                    // Uses the same vehicle rule and ownership-based list choice as
                    // updateSpawnpoint.
                    boolean vehicle = (ctbPlayer.isVehicleClass() || (CTBDataHandler.useLineFormation() && !CTBDataHandler.shotsFired && !base.enVehicleSpawns.isEmpty()));
                    ArrayList<Position> spawns = (base.side != base.originalSide && base.side == ctbPlayer.side) ? ((vehicle) ? base.enVehicleSpawns : base.enSpawns) : ((vehicle) ? base.vehicleSpawns : base.spawns);
                    // An enemy base passes only before the first shot in line formation, and then
                    // its enemy vehicle spawns are used. Otherwise the pick is cleared and nothing
                    // is sent.
                    if((base.side != ctbPlayer.side && !CTBDataHandler.gameType.equalsIgnoreCase("KOTH")) && (!CTBDataHandler.gameType.equalsIgnoreCase("Warzone") || !CTBDataHandler.getNextCP(ctbPlayer.side).isEmpty())){
                        if(CTBDataHandler.shotsFired || !CTBDataHandler.useLineFormation()) {
                            selectedBase = -1;
                            selectedSpawn = -1;
                            return;
                        }
                        spawns = base.enVehicleSpawns;
                    }
                    // The Warzone and KOTH overrides run after the enemy-base check, so in those
                    // modes they replace the list chosen above.
                    if (CTBDataHandler.gameType.equalsIgnoreCase("Warzone")) {
                        spawns = (base.originalSide == 0) ? (ctbPlayer.side == 2 ? base.enSpawns : base.spawns) : ((base.side != base.originalSide && base.side == ctbPlayer.side) ? ((vehicle) ? base.enVehicleSpawns : base.enSpawns) : ((vehicle) ? base.vehicleSpawns : base.spawns));
                    }

                    if(CTBDataHandler.gameType.equalsIgnoreCase("KOTH")){
                        spawns = ctbPlayer.side == 2 ? ( vehicle ? base.enVehicleSpawns : base.enSpawns) : (vehicle ? base.vehicleSpawns : base.spawns);
                    }

                    // A clicked spawnpoint is used as it is; otherwise a random entry from a
                    // non-empty list. An empty list leaves the coordinates at 0.
                    if(selectedSpawn >= 0){
                        Position spawnPosition = spawns.get(selectedSpawn);
                        x = (int)spawnPosition.x;
                        y = (int)spawnPosition.y;
                        z = (int)spawnPosition.z;
                    }
                    else if(spawns != null && !spawns.isEmpty()){
                        Position spawnPosition = spawns.get(rand.nextInt(spawns.size()));
                        x = (int)spawnPosition.x;
                        y = (int)spawnPosition.y;
                        z = (int)spawnPosition.z;
                    }
                }
                // A vehicle marker sends its base index and extraData in place of x and y. It
                // passes z, which no branch sets for type 7, so z is 0.
                if(GuiMapSpawn.spawnType == 7 && selectedSpawn >= 0 && selectedSpawn < this.info.vehicleSpawnpoints.size()){
                    MapObjectSpawnpoint spwn = this.info.vehicleSpawnpoints.get(selectedSpawn);
                    CTB.ctbChannel.sendToServer(new PacketRequestSpawn(GuiMapSpawn.spawnType, spwn.getBaseIndex(), spwn.extraData, z));
                }
                else{
                    CTB.ctbChannel.sendToServer(new PacketRequestSpawn(GuiMapSpawn.spawnType, x,y,z));
                }
                // spawnTime is set to 20 after each spawn request sent from here.
                CTBClientTicker.spawnTime = 20f;
            }
            else if (guibutton.field_146127_k == this.classButton.field_146127_k) {
                this.field_146297_k.field_71439_g.func_71053_j();
                // Closes the screen, then opens gui 12 with 9 as the first extra argument. The
                // loadout button opens gui 13 with the selected class followed by 9.
                this.field_146297_k.field_71439_g.openGui(CTB.instance, 12, this.field_146297_k.field_71439_g.field_70170_p, 9, 0, 0);
            } else if (guibutton.field_146127_k == this.loadoutButton.field_146127_k){
                this.field_146297_k.field_71439_g.func_71053_j();
                this.field_146297_k.field_71439_g.openGui(CTB.instance, 13, this.field_146297_k.field_71439_g.field_70170_p, CTBPlayer.get(this.field_146297_k.field_71439_g).selClass, 9, 0);
            }
            else if (guibutton.field_146127_k >= 2000){
                // Sends the shown squad and the clicked slot, 0 to 4. No local squad state changes
                // here.
                int selSquadSlot = guibutton.field_146127_k-2000;
                int selSquad = currentSquad;
                CTB.ctbChannel.sendToServer(new PacketRequestSquad(selSquad, selSquadSlot));
            }
            else if (guibutton.field_146127_k >= 1000){
                // Shows the clicked squad and rebuilds the buttons, so its slot buttons appear and
                // its entry is marked selected. updateSpawn is off during the rebuild, so no
                // position is resent.
                currentSquad = guibutton.field_146127_k-1000;
                this.updateSpawn = false;
                this.func_73866_w_();
                this.updateSpawn = true;
            }
        }
    }

    /**
     * Draws the background twice, then the map. It then sets the spawn button state, builds a
     * label for the pick, draws the shown squad's slots or a warning, and draws the error box. If
     * the player has no side, it closes the screen.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks){
        this.func_146276_q_();
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        CTBPlayer ctbPlayer = CTBPlayer.get(field_146297_k.field_71439_g);

        String selectedSpawnName = null;
        // Types 2 and 7 enable the button even with both indices at -1.
        this.spawnButton.field_146124_l = selectedSpawn >= 0 || selectedBase >= 0 || spawnType == 2 || spawnType == 7;

        if (GuiMapSpawn.spawnType == 0 && selectedBase >= 0 && selectedBase < CTBDataHandler.bases.size()) {
            CTBBase base = CTBDataHandler.bases.get(GuiMapSpawn.selectedBase);

            if (GuiMapSpawn.selectedSpawn >= 0) {
                // Spawn numbers shown to the player are one-based: selectedSpawn 0 shows "Spawn
                // 1".
                selectedSpawnName = "Selected Spawn: " + base.name + " - Spawn " + (GuiMapSpawn.selectedSpawn + 1);
            } else {
                selectedSpawnName = "Selected Spawn: " + base.name;
            }
        }
        if (GuiMapSpawn.spawnType == 1 && GuiMapSpawn.selectedSpawn >= 0) {
            selectedSpawnName = "Selected Spawn: Assault - Spawn " + (GuiMapSpawn.selectedSpawn + 1);
        }
        if (GuiMapSpawn.spawnType == 3 && GuiMapSpawn.selectedSpawn >= 0) {
            if (ctbPlayer.side == 2) {
                selectedSpawnName = "Selected Spawn: " + CTBDataHandler.getAxisName() + " Line - " + (GuiMapSpawn.selectedSpawn + 1);
            } else {
                // An allied side named "Allies" is shown as "Allied"; any other name is shown as
                // given.
                selectedSpawnName = "Selected Spawn: " + (CTBDataHandler.getAlliesName().equalsIgnoreCase("Allies") ? "Allied" : CTBDataHandler.getAlliesName()) + " Line - " + (GuiMapSpawn.selectedSpawn + 1);
            }
        }
        if (GuiMapSpawn.spawnType == 4 && GuiMapSpawn.selectedSpawn >= 0) {
            ArrayList<ForwardPoint> forwardPoints;
            forwardPoints = ctbPlayer.side == 2 ? CTBDataHandler.getAxisPoints() : CTBDataHandler.getAlliedPoints();
            if (GuiMapSpawn.selectedSpawn < forwardPoints.size()) {
                ForwardPoint point = forwardPoints.get(GuiMapSpawn.selectedSpawn);

                // The label falls back to the point index when the point has no squad or its squad
                // index is out of range. The squad array follows the point's own side, not the
                // player's.
                String squadName = "" + GuiMapSpawn.selectedSpawn;
                if (point.squad >= 0) {
                    if (point.side == 2) {
                        if (point.squad < CTBDataHandler.axisSquads.length) {
                            squadName = CTBDataHandler.axisSquads[point.squad].name;
                        }
                    } else {
                        if (point.squad < CTBDataHandler.allySquads.length) {
                            squadName = CTBDataHandler.allySquads[point.squad].name;
                        }
                    }
                }

                selectedSpawnName = "Selected Spawn: Forward Point - " + squadName;
            }
        }
        if (GuiMapSpawn.spawnType == 5 && GuiMapSpawn.selectedSpawn >= 0) {
            ArrayList<ForwardPoint> forwardPoints;
            forwardPoints = ctbPlayer.side == 2 ? CTBDataHandler.getAlliedPoints() : CTBDataHandler.getAxisPoints();
            if (GuiMapSpawn.selectedSpawn < forwardPoints.size()) {
                ForwardPoint point = forwardPoints.get(GuiMapSpawn.selectedSpawn);

                // Same naming as for own points, applied to the opposite side's point list.
                String squadName = "" + GuiMapSpawn.selectedSpawn;
                if (point.squad >= 0) {
                    if (point.side == 2) {
                        if (point.squad < CTBDataHandler.axisSquads.length) {
                            squadName = CTBDataHandler.axisSquads[point.squad].name;
                        }
                    } else {
                        if (point.squad < CTBDataHandler.allySquads.length) {
                            squadName = CTBDataHandler.allySquads[point.squad].name;
                        }
                    }
                }

                selectedSpawnName = "Selected Spawn: Enemy FP - " + squadName;
            }
        }

        Squad squads[] = ctbPlayer.side == 2 ? CTBDataHandler.axisSquads : CTBDataHandler.allySquads;
        if(currentSquad >= 0){
            Squad squad = squads[currentSquad];
            // If the shown squad has no leader, type 2 falls back to 0 and the label for it is
            // dropped.
            if(GuiMapSpawn.spawnType == 2){
                if(squad.getSquadLeader() != null) {
                    selectedSpawnName = "Selected Spawn: " + squad.getSquadLeader().func_70005_c_() + "(" + squad.name + " Leader)";
                }
                //return to squad spawn if leader is dead
                else{
                    GuiMapSpawn.spawnType = 0;
                }
            }
            if(GuiMapSpawn.spawnType == 7){
                selectedSpawnName = "Selected Spawn: Vehicle";
            }

            boolean available = true;
            Squad prevSquad = null;
            // An empty squad after the first opens only when the previous squad has an entry in
            // slot 0 (counted on any side) and at least 3 members on the player's side. For
            // example, 2 members and a leader keep it closed.
            if(currentSquad > 0 && squad.isSquadEmpty()){
                prevSquad = squads[currentSquad-1];
                int memberCount = 0;
                boolean hasSquadLeader = false;
                for(int i = 0; i < CTBClientTicker.playerPositions.squadPlayerPositions.size(); i++){
                    SquadPlayerPosition squadPlayerPosition = CTBClientTicker.playerPositions.squadPlayerPositions.get(i);
                    if(squadPlayerPosition.playerSquad == currentSquad-1){
                        if(squadPlayerPosition.playerSide == ctbPlayer.side){
                            memberCount++;
                        }
                        if(squadPlayerPosition.playerSquadSlot == 0){
                            hasSquadLeader = true;
                        }
                    }
                }

                if(!hasSquadLeader || memberCount < 3){
                    available = false;
                }
            }

            // These repeat the layout from func_73866_w_ so the text lines up with the invisible
            // slot buttons.
            int bheight = (int)((float)field_146294_l/25f);
            int sqButtonWidth = Math.max(this.field_146294_l/10,60);
            int slotWidth = Math.max(this.field_146294_l/3,120);
            int slotHeight = (int)((float)bheight/1.4f);
            int slotBaseX = this.field_146294_l-field_146294_l/2 + (sqButtonWidth + sqButtonWidth/5);
            int slotBaseY = (int)((float)bheight+(float)bheight/4.5f);

            if(available) {
                for (int i = 0; i < 5; i++) {
                    int slotY = slotBaseY + (slotHeight) * i;

                    boolean isSlotOpen = true;
                    String playerName = "";
                    // A slot is taken when a player on this side, in the shown squad and in slot
                    // i, is found in playerPositions. The first match supplies the name.
                    for (int x = 0; x < CTBClientTicker.playerPositions.squadPlayerPositions.size(); ++x) {
                        SquadPlayerPosition squadPlayerPosition = CTBClientTicker.playerPositions.squadPlayerPositions.get(x);
                        if (squadPlayerPosition.playerSide == ctbPlayer.side && squadPlayerPosition.playerSquad == currentSquad && squadPlayerPosition.playerSquadSlot == i) {
                            isSlotOpen = false;
                            playerName = squadPlayerPosition.playerName;
                            break;
                        }
                    }

                    if(isSlotOpen){
                        String click_text = TextFormatting.ITALIC + "Click to Join";

                        // Text is centred vertically in the row. The left text is inset by
                        // slotWidth/50 and the right text ends the same distance from the right
                        // edge.
                        func_73731_b(this.field_146289_q, i == 0 ? "Fireteam Leader - Empty" : "Empty", slotBaseX + (slotWidth / 50), slotY + slotHeight / 2 - this.field_146289_q.field_78288_b / 2, -1);
                        func_73731_b(this.field_146289_q, click_text, slotBaseX + slotWidth - this.field_146289_q.func_78256_a(click_text) - slotWidth / 50, slotY + slotHeight / 2 - this.field_146289_q.field_78288_b / 2, -1);
                    }
                    else{
                        String className = i == 0 ? "Fireteam Leader" : "";
                        func_73731_b(this.field_146289_q, TextFormatting.GRAY + playerName, slotBaseX + (slotWidth / 50), slotY + slotHeight / 2 - this.field_146289_q.field_78288_b / 2, -1);
                        func_73731_b(this.field_146289_q, className, slotBaseX + slotWidth - this.field_146289_q.func_78256_a(className) - slotWidth / 50, slotY + slotHeight / 2 - this.field_146289_q.field_78288_b / 2, -1);
                    }

                    // Each row gets a white overlay whose alpha alternates: 0.05 for even i and
                    // 0.2 for odd i.
                    ClientProxy.drawRect(slotBaseX, slotY, slotBaseX + slotWidth, slotY + slotHeight, 0xFFFFFF, (i + 1) % 2 == 0 ? 0.2f : 0.05f);
                }
            }
            else{
                // Wraps the warning to lines of about slotWidth/5 characters, which is 33 for
                // slotWidth 166. The lines are drawn below the first row at 1.3 times the font
                // height apart.
                ArrayList<String> strings = getLinesFrom("Fireteam " + prevSquad.name + " must have at least 2 members and a leader before this squad can be joined",slotWidth/5);

                int sind = 0;
                for(String string : strings) {
                    func_73731_b(this.field_146289_q, TextFormatting.RED + string, slotBaseX, slotBaseY + slotHeight + (int) ((float) this.field_146289_q.field_78288_b * sind * 1.3f), -1);

                    sind++;
                }
            }
        }

        if (selectedSpawnName != null) {
            // The label is centred on x equal to field_146294_l minus a quarter of it, and drawn
            // just above the spawn button.
            this.field_146289_q.func_175063_a(selectedSpawnName, this.field_146294_l - this.field_146289_q.func_78256_a(selectedSpawnName) / 2 - this.field_146294_l / 4, this.field_146295_m - this.field_146289_q.field_78288_b - this.spawnButton.field_146121_g, -1);
        }

        if(this.joinFailedTimer > 0){
            // The dark box extends half the message width plus 40 on each side of the centre.
            int size = this.field_146289_q.func_78256_a(this.joinFailedMessage)/2+40;
            ClientProxy.drawRect(this.field_146294_l/2-size,this.field_146295_m/2-25,this.field_146294_l/2+size,this.field_146295_m/2+30,0,0.8f);
            this.func_73732_a(this.field_146289_q,TextFormatting.YELLOW +this.joinFailedMessage,this.field_146294_l/2,this.field_146295_m/2,-1);
        }

        // A side of 0 or less closes the screen from inside the draw call.
        if(ctbPlayer.side <= 0) {
            this.field_146297_k.field_71439_g.func_71053_j();
        }
    }

    /**
     * Greedy word wrap on spaces. Each word with its trailing space joins the line while the total
     * stays within maxLineLength; otherwise a new line starts. With max 10, "aa bbb cccc dd" gives
     * "aa bbb " and "cccc dd ". An empty input gives one empty line, and a first word longer than
     * the limit is preceded by an empty line.
     */
    private static ArrayList<String> getLinesFrom(String input, int maxLineLength) {
        ArrayList<String> lines = new ArrayList<String>();
        StringTokenizer tok = new StringTokenizer(input, " ");
        StringBuilder output = new StringBuilder();
        int lineLen = 0;
        while (tok.hasMoreTokens()) {
            String word = tok.nextToken() + " ";
            if (lineLen + word.length() > maxLineLength) {
                lines.add(output.toString());
                output = new StringBuilder();
                lineLen = 0;
            }
            output.append(word);
            lineLen += word.length();
        }
        lines.add(output.toString());

        return lines;
    }

    /**
     * Moves current toward target by the difference returned by MathHelper.func_76142_g, clamped
     * to plus or minus maxStep. For example, current 0, target 30 and maxStep 10 returns 10.
     */
    private float updateRotation(float current, float target, float maxStep){
        float step = MathHelper.func_76142_g(target - current);
        if(step > maxStep){
            step = maxStep;
        }
        if(step < -maxStep){
            step = -maxStep;
        }
        return current + step;
    }
}
