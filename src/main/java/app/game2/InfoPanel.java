/*
 * Draws a small text overlay with the map id, zone id and the local hero's coordinates, and shows
 * a help dialog built from the bundled hd.txt resource when given the hd command. drawInfo reads
 * CommandHandler.hideInfo and the ScreenRouter layout flags on every call, so a toggle takes
 * effect on the next draw.
 */
package app.game2;

import game.main.ScreenRouter;

import java.io.IOException;
import java.io.InputStream;

public class InfoPanel {
   public static InfoPanel instance;

   static {
      Static.regClass(57);
      cinitclone();
   }

   public static void cinitclone() {
      instance = new InfoPanel();
   }

   public static void drawInfo(ScaledGraphics graphics) {
      int textY = -7;
      int textX = 3;
      // This reduces to "not compact, or showSpecial off". In that case, when hints are shown, the
      // text moves 40 px right, from x 3 to 43.
      if (!ScreenRouter.compactLayout || ScreenRouter.compactLayout && !ScreenRouter.showSpecial) {
         if (Actions.showHints) {
            textX += 40;
         }
      }

      // Example: in the non-compact layout the first line lands at y 93 (-7 + 100), then 105 and
      // 117. In compact layout with topOffset 0 and showExtra on, it starts at 193.
      if (ScreenRouter.compactLayout) {
         textY = 48;
         textY += HudLayout.topOffset;
         if (ScreenRouter.showExtra) {
            textY += 45;
         }
      }

      // The three lines appear only while hideInfo is false, starting 100 px lower and 12 px apart.
      if (!CommandHandler.hideInfo) {
         textY += 100;
         Mission.hintFont.drawText(graphics, "Mod by Bao Lam", textX, textY, 0, Mission.hintColors);
         textY += 12;
         Mission.hintFont.drawText(graphics, "ID Map: " + MapState.mapId + " - Khu: " + MapState.zoneId, textX, textY, 0, Mission.hintColors);
         textY += 12;
         Mission.hintFont.drawText(graphics, "Tọa độ: " + Hero.getLocal().x + "-" + Hero.getLocal().y, textX, textY, 0, Mission.hintColors);
      }
   }

   public final boolean handleCommand(String command) {
      // Exact, case-sensitive match, unlike CommandHandler, which lowercases its command name.
      if (command.equals("hd")) {
         this.showHelp();
         return true;
      } else {
         return false;
      }
   }

   public void showHelp() {
      try {
         // The resource name is relative to this class's package, and the whole text is decoded as
         // UTF-8.
         InputStream stream = this.getClass().getResourceAsStream("hd.txt");
         byte[] bytes = new byte[stream.available()];
         stream.read(bytes);
         stream.close();
         Actions.getDialog().show("Hướng Dẫn", new String(bytes, "UTF-8"), false);
      } catch (IOException ex) {
         Actions.getDialog().show("Hướng Dẫn", "Có lỗi xảy ra!", false);
      }
   }

   public static void clears() {
      instance = null;
   }
}
