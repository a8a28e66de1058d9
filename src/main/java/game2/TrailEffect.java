/*
 * Draws jagged lines from an origin point to nearby targets. create discards targets that are too
 * far away and builds a chained trail. build grows, for each target, a branch of points that step
 * toward it with random angular jitter. Every point stores its parent's index in the same branch,
 * and the target itself plus a few short random sparks are appended. update rebuilds with fresh
 * randomness on odd frames, and in chained growing mode it moves the origin to the first target
 * about every 300 ms. draw joins each point to its parent. In chained growing mode it stops after
 * drawLimit segments and raises the limit by 7, so the trail lengthens frame by frame.
 */
package game2;

import game2.main.GameCanvas;

public final class TrailEffect extends EffectBase {
   /**
    * Index 0 is the main line colour. Index 1 is the accent colour, which create overwrites with
    * its argument.
    */
   private int[] colors = new int[]{16579837, 11188220};
   private MessageList points = new MessageList();
   /**
    * One point list per target, in the same order as points.
    */
   private MessageList[] branches = null;
   private TrailPoint origin = null;
   /**
    * Time of the last origin shift, in units of 10 ms.
    */
   private long lastShift = 0L;
   private boolean chained = false;
   private boolean growing = true;
   private int drawnCount = 0;
   private int updateCount = 0;
   private int blinkTick = 0;
   /**
    * Maximum number of segments drawn in one frame while a chained trail is growing.
    */
   private int drawLimit = 7;

   /**
    * Targets 100 or more pixels away horizontally, or 50 or more vertically, are removed from the
    * caller's list. The index is stepped back after each removal so that no element is skipped.
    */
   public static void create(MessageList targets, TrailPoint origin, int color) {
      TrailEffect effect = new TrailEffect();
      effect.colors[1] = color;

      for(int j = 0; j < targets.size(); ++j) {
         TrailPoint p = (TrailPoint)targets.elementAt(j);
         if (p != null && (MathUtil.abs(p.x - origin.x) >= 100 || MathUtil.abs(p.y - origin.y) >= 50)) {
            targets.removeElementAt(j--);
         }
      }

      effect.build(targets, origin, true);
      EffectBase.activeEffects.addElement(effect);
   }

   private void build(MessageList pos, TrailPoint origin, boolean chained) {
      // An empty list leaves the previous branches untouched.
      if (pos.size() != 0) {
         this.chained = chained;
         if (!this.chained) {
            // sort targets by x
            for(int j = 0; j < pos.size(); ++j) {
               TrailPoint p = (TrailPoint)pos.elementAt(j);

               for(int c = j + 1; c < pos.size(); ++c) {
                  TrailPoint np = (TrailPoint)pos.elementAt(c);
                  if (p.x > np.x) {
                     TrailPoint temp = np;
                     np = p;
                     p = temp;
                     pos.setElementAt(p, j);
                     pos.setElementAt(np, c);
                  }
               }
            }
         }

         this.points = pos;
         this.origin = origin;
         // Only branch 0 starts with the origin. Other branches start empty, so their first point
         // gets parent -1 and no line is drawn to it.
         this.branches = new MessageList[pos.size()];

         for(int j = 0; j < this.branches.length; ++j) {
            this.branches[j] = new MessageList();
         }

         origin.parent = -1;
         this.branches[0].addElement(origin);
         int targetIndex = -1;

         for(int i = 0; i < pos.size(); ++i) {
            int sx = origin.x;
            int sy = origin.y;
            // A chained trail starts each segment from the previous target, and the first segment
            // starts from the origin. An unchained trail always starts from the origin.
            if (this.chained && targetIndex != -1) {
               TrailPoint op = (TrailPoint)pos.elementAt(targetIndex);
               sx = op.x;
               sy = op.y;
            }

            if (this.chained) {
               ++targetIndex;
            } else {
               // pick a random target that is not yet connected
               int left = 0;

               for(int j = 0; j < pos.size(); ++j) {
                  TrailPoint p = (TrailPoint)pos.elementAt(j);
                  // Relies on every target being marked -1 before build runs. update resets the
                  // marks for that reason.
                  if (p.mark == -1) {
                     ++left;
                  }
               }

               targetIndex = -1;
               if (left != 0) {
                  int rnd = MathUtil.random(left);
                  int c = 0;

                  for(int j = 0; j < pos.size(); ++j) {
                     TrailPoint p = (TrailPoint)pos.elementAt(j);
                     if (p.mark == -1) {
                        if (rnd == c) {
                           p.mark = 0;
                           targetIndex = j;
                           break;
                        }

                        ++c;
                     }
                  }
               }
            }

            // The first new point links to the branch's current last point, and each later one
            // links to its predecessor. For example, in branch 0 the origin sits at index 0, so
            // the first step has parent 0.
            int segmentIndex = this.branches[targetIndex].size() - 1;
            TrailPoint op = (TrailPoint)pos.elementAt(targetIndex);
            // The y difference is negated here and in the step offsets below, so angle and sin
            // work with y pointing up.
            int targetAngle = MathUtil.angle(op.x - sx, -(op.y - sy));
            int stepLength = MathUtil.random(15) + 10;

            // extend the segment in jittered steps until it nearly reaches the target
            int step;
            // Step 0 has length 0 and lands on the start point. Each later step lies step times
            // stepLength away, and cos and sin are scaled by 1024, hence the shift by 10. For
            // example, with stepLength 20 and a target 100 away, steps at 0, 20, 40, 60 and 80 are
            // added, and 80 reaches 100 minus 20, so the loop stops.
            for(step = 0; ; ++step) {
               int ang = 0;
               if (step != 0) {
                  ang = targetAngle - 5 + MathUtil.random(10);
               }

               ang = MathUtil.normalizeAngle(ang);
               int lx = step * stepLength * MathUtil.cos(ang) >> 10;
               int ly = -((step * stepLength) * MathUtil.sin(ang)) >> 10;
               TrailPoint np = new TrailPoint(sx + lx, sy + ly, segmentIndex++);
               this.branches[targetIndex].addElement(np);
               int stepDistance = MathUtil.distance(sx, sy, sx + lx, sy + ly);
               int targetDistance = MathUtil.distance(sx, sy, op.x, op.y);
               if (stepDistance >= targetDistance - 20) {
                  break;
               }
            }
         }

         for(int i = 0; i < this.branches.length; ++i) {
            // The size is read before the target copy and sparks are added, so sparks only sprout
            // from the original trail points.
            int pointCount = this.branches[i].size();
            TrailPoint p = (TrailPoint)pos.elementAt(i);
            // The target's copy links to the last trail point and is marked -1, so draw gives it
            // the accent colour.
            p.parent = (byte)(this.branches[i].size() - 1);
            p.mark = -1;
            TrailPoint np = new TrailPoint(p.x, p.y, p.parent);
            np.mark = -1;
            this.branches[i].addElement(np);

            for(int j = 1; j < pointCount; ++j) {
               TrailPoint point = (TrailPoint)this.branches[i].elementAt(j);
               int sparkCount = MathUtil.random(2);

               for(int k = 0; k < sparkCount; ++k) {
                  int d = 180 + MathUtil.random(180);
                  int l = 5 + MathUtil.random(10);
                  int ld = MathUtil.normalizeAngle(d);
                  int lx = l * MathUtil.cos(ld) >> 10;
                  int ly = -(l * MathUtil.sin(ld)) >> 10;
                  TrailPoint spark = new TrailPoint(point.x + lx, point.y + ly, j);
                  // Sparks are marked 0, so they get only the main colour. Their parent is the
                  // trail point j they sprout from.
                  spark.mark = 0;
                  this.branches[i].addElement(spark);
               }
            }
         }
      }
   }

   public final void update() {
      if (this.origin == null) {
         // An effect that was never built is handed to finishedEffects.
         EffectBase.finishedEffects.addElement(this);
      } else {
         try {
            if (GameCanvas.frameCount % 2 == 1) {
               // Parents and marks are reset before rebuilding, because build's random target
               // choice only counts targets marked -1.
               this.origin.parent = -1;
               this.origin.mark = -1;

               for(int i = 0; i < this.points.size(); ++i) {
                  TrailPoint p = (TrailPoint)this.points.elementAt(i);
                  p.mark = -1;
                  p.parent = -1;
               }

               if (this.chained && this.growing && this.points.size() > 1) {
                  // The origin moves more than 300 ms apart. At least one target always remains,
                  // because a shift needs two or more.
                  if (System.currentTimeMillis() / 10L - this.lastShift > 30L) {
                     this.lastShift = System.currentTimeMillis() / 10L;
                     this.origin = (TrailPoint)this.points.elementAt(0);
                     this.points.removeElementAt(0);
                  }
               }

               this.build(this.points, this.origin, this.chained);
               // The check runs before the increment, so the effect is rebuilt at counts 0 to 4
               // and removed during the fifth rebuild.
               if (this.updateCount > 3) {
                  this.drawLimit = 7;
                  EffectBase.activeEffects.removeElement(this);
               }

               ++this.updateCount;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public final void draw(ScaledGraphics g) {
      // The segment count restarts every frame, while drawLimit carries over between frames.
      this.drawnCount = 0;
      ++this.blinkTick;
      if (this.blinkTick >= 12) {
         this.blinkTick = 0;
      }

      if (this.branches != null) {
         for(int i = 0; i < this.branches.length; ++i) {
            for(int j = 0; j < this.branches[i].size(); ++j) {
               TrailPoint p = (TrailPoint)this.branches[i].elementAt(j);
               // Points with parent -1 or an out-of-range parent draw no line.
               if (p.parent >= 0 && p.parent < this.branches[i].size()) {
                  TrailPoint p2 = (TrailPoint)this.branches[i].elementAt(p.parent);
                  if (GameCanvas.isVisible(p.x, p.y) && GameCanvas.isVisible(p2.x, p2.y)) {
                     g.setColor(this.colors[0]);
                     g.drawLine(p.x, p.y, p2.x, p2.y);
                     // A segment ending at a point marked -1 gets an accent line one pixel to the
                     // left. A growing chained trail also gets one on the right, which makes it
                     // three pixels wide.
                     if (p.mark == -1) {
                        g.setColor(this.colors[1]);
                        g.drawLine(p.x - 1, p.y, p2.x - 1, p2.y);
                        if (this.chained && this.growing) {
                           g.drawLine(p.x + 1, p.y, p2.x + 1, p2.y);
                        }
                     }
                  }

                  // Every segment with a valid parent is counted, including ones skipped as
                  // off-screen. With drawLimit 7 the first frame draws 7 segments, the next draws
                  // 14, and so on.
                  if (this.chained && this.growing) {
                     ++this.drawnCount;
                     if (this.drawnCount >= this.drawLimit) {
                        this.drawLimit = this.drawLimit + 7;
                        return;
                     }
                  }
               }
            }
         }
      }
   }
}
