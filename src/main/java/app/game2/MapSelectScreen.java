/*
 * Shows up to three saved characters side by side, lets the player pick one with keys or the
 * pointer, and sends the pick to Network before switching to the wait screen. handleInput changes
 * selectedIndex and arms pendingAction on a pointer release. tick counts that down and calls
 * enterSelected, and the OK button does the same through onEvent. The look and name arrays are
 * filled outside this class and read by render and onShow. One shared instance is kept until a
 * clear method drops it.
 */
package app.game2;

import game.main.ScreenRouter;

/**
 * Three-slot character picker. selectedIndex stays in 0..2, or is -1 after a pointer release outside the
 * slots, which stops the pending enter in tick() and the OK and centre buttons.
 */
public final class MapSelectScreen extends BaseScreen implements EventListener {
   private static MapSelectScreen instance;
   /**
    * Slot size and spacing in px. The constructor picks them from screen width and layout, and
    * handleInput and render both use them, so the hit area matches the drawn slots.
    */
   private int buttonWidth = 48;
   private int buttonHeight = 85;
   private int gap;
   private int startX;
   private int startY;
   public int selectedIndex;
   /**
    * Per-slot data indexed 0..2. The look ids index Actions.figures, charLooks feeds
    * Hero.loadFigure when a head is not ready, and a null name marks an empty slot.
    */
   public int[] headLooks;
   public int[] bodyLooks;
   public int[] legLooks;
   public int[] wingLooks;
   public int[] charLevels;
   public String[] charNames;
   public String[] charDetails;
   public byte[] charLooks;
   private MenuButton okButton;
   /**
    * Ticks left before a pointer release enters the selection; 0 means nothing is pending.
    */
   private int pendingAction;
   public boolean noCharacters;
   public static String selectedName;

   static {
      Static.regClass(54);
      cinitclone();
   }

   public static void _cinitclone() {
      selectedName = "";
   }

   public static void cinitclone() {
      // Registration runs under both Static and NHQuyet with the same id, 54.
      NHQuyet.regClass(54);
      _cinitclone();
   }

   public static MapSelectScreen getInstance() {
     // Created on the first call and reused until a clear method sets it to null.
     return instance == null ? (instance = new MapSelectScreen()) : instance;
  }

   /**
    * noCharacters starts true. Only onShow() sets it false, and nothing sets it back.
    */
   public MapSelectScreen() {
     this.noCharacters = true;
     if (ScreenRouter.screenWidth < 160) {
         this.buttonWidth = 32;
     }

      this.gap = 7;
      // Shift binds looser than minus, so this is (width - 3 slots) / 2 - 5. Example: width 240
      // gives (240 - 144) / 2 - 5 = 43.
      this.startX = (ScreenRouter.screenWidth - 3 * this.buttonWidth >> 1) - 5;
      this.startY = ScreenRouter.contentBottom - (this.buttonHeight >> 1) + 10;
      // Wide compact screens use bigger slots. Example: width 480 gives (480 - 222) / 2 - 20 =
      // 109. Below 320 the gap shrinks to 6 and the final shift to 6.
      if (ScreenRouter.compactLayout && ScreenRouter.screenWidth > 200) {
         this.buttonWidth = 74;
         this.gap = 25;
         this.buttonHeight = 110;
         this.startX = (ScreenRouter.screenWidth - 3 * this.buttonWidth >> 1) - 20;
         this.startY = ScreenRouter.contentBottom - (this.buttonHeight >> 1);
         if (ScreenRouter.screenWidth < 320) {
            this.gap = 6;
            this.startX = (ScreenRouter.screenWidth - 3 * this.buttonWidth >> 1) - 6;
         }
      }

        leftButton = null;
        this.okButton = new MenuButton(Point.okLabel, this, 1000, null);
        // OK and the centre button both send event 1000, and cancel sends 1001; onEvent handles
        // both.
        centerButton = new MenuButton("", this, 1000, null);
        rightButton = new MenuButton(Point.cancelLabel, this, 1001, null);
        leftButton = this.okButton;
      // Compact layout keeps only cancel, so a character is entered there through a pointer
      // release counted down in tick.
      if (ScreenRouter.compactLayout) {
            centerButton = null;
            leftButton = null;
      }

      if (ScreenRouter.compactLayout && ScreenRouter.screenWidth >= 320) {
            rightButton.x = ScreenRouter.screenWidth / 2 + 88;
            rightButton.y = ScreenRouter.screenHeight - 26;
      }

   }

   /**
    * Precondition: selectedIndex is in 0..2. A null name marks an empty slot, which returns to the
    * menu instead of asking the network for a character.
    */
   private void enterSelected() {
      if (this.charNames[this.selectedIndex] != null) {
         selectedName = this.charNames[this.selectedIndex];
           Network.getInstance().selectCharacter(this.charNames[this.selectedIndex]);
           ScreenRouter.changeScreen(Point.waitLabel);
           ScreenRouter.switchRequested = true;
      } else {
        MenuScreen.getInstance().onShow();
      }
   }

   public final void handleInput() {
      super.handleInput();
      // Key 6 moves right and key 4 moves left, wrapping within 0..2. From -1 they land on 0 and
      // 2.
      if (ScreenRouter.keyDown[6]) {
         ++this.selectedIndex;
         if (this.selectedIndex >= 3) {
            this.selectedIndex = 0;
         }
      }

      if (ScreenRouter.keyDown[4]) {
         --this.selectedIndex;
         if (this.selectedIndex < 0) {
            this.selectedIndex = 2;
         }
      }

      // The hit area spans three slot-plus-gap strides, so a press in the gap after a slot picks
      // that slot. Example at width 240: stride 55 and startX 43, so a press at x 150 gives 107 /
      // 55 = slot 1.
      if (ScreenRouter.pointerPressed && ScreenRouter.hitRect(this.startX, this.startY, 3 * (this.buttonWidth + this.gap), this.buttonHeight)) {
         int idx;
         if ((idx=(ScreenRouter.pointerX - this.startX) / (this.buttonWidth + this.gap)) > 2) {
            idx = 2;
         }

         if (idx < 0) {
            idx = 0;
         }

         this.selectedIndex = idx;
      }

      // A release inside the strip arms the enter five ticks later. A release elsewhere clears the
      // selection, which also cancels any armed enter.
      if (ScreenRouter.pointerReleased) {
         if (ScreenRouter.hitRect(this.startX, this.startY, 3 * (this.buttonWidth + this.gap), this.buttonHeight)) {
            this.pendingAction = 5;
         } else {
            this.selectedIndex = -1;
         }
      }

      ScreenRouter.updateInput();
      ScreenRouter.clearInput();
   }

   public final void tick() {
      // The shared frame counter wraps back to 100 once it passes three screen widths plus 100,
      // which is 820 at width 240.
      if (++Actions.frameCount > ScreenRouter.screenWidth * 3 + 100) {
         Actions.frameCount = 100;
      }

      // Example: a release sets 5, so enterSelected runs on the fifth tick after it, and only if
      // the selection is still 0..2 at that point.
      if (this.pendingAction > 0) {
         --this.pendingAction;
         if (this.pendingAction == 0 && this.selectedIndex >= 0) {
            this.enterSelected();
         }
      }

   }

   public final void onShow() {
       // State is reset before super.onShow. The scan that follows needs charNames already filled.
       MapState.reset();
       System.gc();
       super.onShow();

      for (int i=0;i<this.charNames.length; i++){
        if (this.charNames[i] != null) {
           this.noCharacters = false;
            break;
         }
      }

      if (this.noCharacters) {
        MenuScreen.getInstance().onShow();
      }

   }

   public final void render(ScaledGraphics graphics) {
       // The background, slot boxes and characters are drawn in that order, and super.render runs
       // last, so each later drawing lands on top.
       ScreenRouter.drawBackground(graphics);

      Figure head;
      Figure body;
      Figure leg;
      Figure wing;
      for(int slot = 0; slot < 3; ++slot) {
         if (this.selectedIndex == slot) {
            // The selected slot gets the highlighted box, and every slot then gets a border.
            Drawer.drawSelected(this.startX + slot * (this.buttonWidth + this.gap), this.startY, this.buttonWidth, this.buttonHeight, graphics);
         } else {
            Drawer.drawNormal(this.startX + slot * (this.buttonWidth + this.gap), this.startY, this.buttonWidth, this.buttonHeight, graphics);
         }

         Drawer.drawBorder(this.startX + slot * (this.buttonWidth + this.gap), this.startY, this.buttonWidth, this.buttonHeight, graphics);
      }

    int slot;
    // Assumes charNames and the icon arrays hold at least three entries.
    for(slot = 0; slot < 3; ++slot) {
         if (this.charNames[slot] != null) {
           head = Actions.figures[this.headLooks[slot]];
            body = Actions.figures[this.bodyLooks[slot]];
            leg = Actions.figures[this.legLooks[slot]];
            wing = Actions.figures[this.wingLooks[slot]];
          // head is kept only when it has at least 8 parts and every part has a ready image.
          // Otherwise it is loaded again from the slot's look.
          if (head.parts != null && head.parts.length >= 8) {
             int i=0;
             while(i<head.parts.length){
               if (head.parts[i] != null && SpriteDrawer.isReady(head.parts[i].image)) {
                   i++;
                   continue;
               }
               head = Hero.loadFigure(this.charLooks[slot]);
                  break;
            }
         } else {
               head = Hero.loadFigure(this.charLooks[slot]);
         }

            // Horizontal centre of the slot. Each sprite part adds its own offsets to this.
            int centerX = this.startX + slot * (this.buttonWidth + this.gap) + this.buttonWidth / 2;
          // Parts are drawn in the order wing, head, body, leg, so each later one covers the earlier ones.
          // spriteOffsets[0][k] holds a part index, an x offset and a y offset that is subtracted.
          if (!ScreenRouter.compactLayout) {
                int baseY = this.startY + this.buttonHeight / 2 + 16;
                SpriteDrawer.draw(graphics, wing.parts[Hero.spriteOffsets[0][3][0]].image, centerX + Hero.spriteOffsets[0][3][1] + wing.parts[Hero.spriteOffsets[0][3][0]].offsetX, baseY - Hero.spriteOffsets[0][3][2] + wing.parts[Hero.spriteOffsets[0][3][0]].offsetY, 0, 0);
                SpriteDrawer.draw(graphics, head.parts[Hero.spriteOffsets[0][0][0]].image, centerX + Hero.spriteOffsets[0][0][1] + head.parts[Hero.spriteOffsets[0][0][0]].offsetX, baseY - Hero.spriteOffsets[0][0][2] + head.parts[Hero.spriteOffsets[0][0][0]].offsetY, 0, 0);
                SpriteDrawer.draw(graphics, body.parts[Hero.spriteOffsets[0][1][0]].image, centerX + Hero.spriteOffsets[0][1][1] + body.parts[Hero.spriteOffsets[0][1][0]].offsetX, baseY - Hero.spriteOffsets[0][1][2] + body.parts[Hero.spriteOffsets[0][1][0]].offsetY, 0, 0);
                SpriteDrawer.draw(graphics, leg.parts[Hero.spriteOffsets[0][2][0]].image, centerX + Hero.spriteOffsets[0][2][1] + leg.parts[Hero.spriteOffsets[0][2][0]].offsetX, baseY - Hero.spriteOffsets[0][2][2] + leg.parts[Hero.spriteOffsets[0][2][0]].offsetY, 0, 0);
               // Wide layout: only the selected slot shows its name, level and details, centred on
               // textCenterX above the strip.
               if (this.selectedIndex == slot) {
                    Mission.titleFont.drawText(graphics, Point.detailLabels[0] + ": " + this.charNames[slot], ScreenRouter.textCenterX, this.startY - 45, 2);
                    Mission.textFont.drawText(graphics, Point.detailLabels[1] + ": " + this.charLevels[slot], ScreenRouter.textCenterX, this.startY - 28, 2, Mission.textColors);
                    Mission.textFont.drawText(graphics, this.charDetails[slot], ScreenRouter.textCenterX, this.startY - 16, 2, Mission.textColors);
               }
            } else {
                int baseY = this.startY + this.buttonHeight / 2 - 5;
                SpriteDrawer.draw(graphics, wing.parts[Hero.spriteOffsets[0][3][0]].image, centerX + Hero.spriteOffsets[0][3][1] + wing.parts[Hero.spriteOffsets[0][3][0]].offsetX, baseY - Hero.spriteOffsets[0][3][2] + wing.parts[Hero.spriteOffsets[0][3][0]].offsetY, 0, 0);
                SpriteDrawer.draw(graphics, head.parts[Hero.spriteOffsets[0][0][0]].image, centerX + Hero.spriteOffsets[0][0][1] + head.parts[Hero.spriteOffsets[0][0][0]].offsetX, baseY - Hero.spriteOffsets[0][0][2] + head.parts[Hero.spriteOffsets[0][0][0]].offsetY, 0, 0);
                SpriteDrawer.draw(graphics, body.parts[Hero.spriteOffsets[0][1][0]].image, centerX + Hero.spriteOffsets[0][1][1] + body.parts[Hero.spriteOffsets[0][1][0]].offsetX, baseY - Hero.spriteOffsets[0][1][2] + body.parts[Hero.spriteOffsets[0][1][0]].offsetY, 0, 0);
                SpriteDrawer.draw(graphics, leg.parts[Hero.spriteOffsets[0][2][0]].image, centerX + Hero.spriteOffsets[0][2][1] + leg.parts[Hero.spriteOffsets[0][2][0]].offsetX, baseY - Hero.spriteOffsets[0][2][2] + leg.parts[Hero.spriteOffsets[0][2][0]].offsetY, 0, 0);
                // Compact layout: every filled slot shows its own name and level under its sprite,
                // and details only when the width exceeds 200.
                Mission.titleFont.drawText(graphics, this.charNames[slot], centerX, this.startY + this.buttonHeight / 2 + 5, 2);
                Mission.textFont.drawText(graphics, Point.detailLabels[1] + ": " + this.charLevels[slot], centerX, this.startY + this.buttonHeight / 2 + 22, 2);
               if (ScreenRouter.screenWidth > 200) {
                    Mission.textFont.drawText(graphics, this.charDetails[slot], centerX, this.startY + this.buttonHeight / 2 + 34, 2);
               }
            }
         }
      }

     super.render(graphics);
   }

   public final void onEvent(int eventId, Object data) {
      switch(eventId) {
      case 1000:
         // Ignored while nothing is selected, for example after a release outside the slots.
         if (this.selectedIndex >= 0) {
            this.enterSelected();
         }
         return;
      case 1001:
         // After these two calls the case falls through to default, which does nothing.
         PopupScreen.getInstance().dismiss();
         ScreenRouter.screenLoader.notifyTimeout5s();
      default:
      }
   }

   /**
    * Both reset methods set selectedName to null, not the "" that _cinitclone sets.
    */
   public static void _clears() {
        instance = null;
        MapSelectScreen.selectedName = null;
   }

   public static void clears() {
        instance = null;
        MapSelectScreen.selectedName = null;
   }
}
