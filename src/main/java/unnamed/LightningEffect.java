package unnamed;

import main.Screen;

/**
 * A bolt from an anchor to each target. It is rebuilt with fresh random jitter on every other
 * frame and removed after five rebuilds.
 */
public final class LightningEffect
    extends EffectBase {

    /**
     * Index 0 is the core line colour, and index 1, replaced in spawn, is the edge colour.
     */
    private int[] colors = new int[] {
        0xFCFCFD,
        0xAAB7FC
    };

    private ObjectList points = new ObjectList();

    private ObjectList[] segments;
    private Point anchor;
    private long lastTick = 0;
    private boolean animated = false;
    private boolean pulsing = true;
    private int ticks = 0;
    private int frame = 0;
    private int drawn = 0;
    private int maxDrawn = 7;

    /**
     * Removes entries from the caller's list. Only targets within 100 px horizontally and 50 px
     * vertically of the anchor are kept, so (120, 10) from an anchor at (0, 0) is dropped.
     */
    public static void spawn(ObjectList points, Point anchor, int color) {
        LightningEffect effect = new LightningEffect();

        effect.colors[1] = color;

        // drop targets too far from the anchor
        for (int i = 0; i < points.size(); i++) {
            Point target = (Point) points.elementAt(i);
            if (target == null) {
                continue;
            }
            if (MathUtil.abs(target.x - anchor.x) >= 100 || MathUtil.abs(target.y - anchor.y) >= 50) {
                points.removeElementAt(i);
                // Steps back so the element shifted into slot i is not skipped.
                i--;
            }
        }

        effect.build(points, anchor, true);
        EffectBase.effects.addElement(effect);
    }

    private void build(ObjectList points, Point anchor, boolean animated) {
        // An empty list leaves segments null, so draw shows nothing.
        if (points.size() == 0) {
            return;
        }

        this.animated = animated;
        // Sorts targets by ascending x.
        if (!animated) {
            int count = points.size();
            for (int i = 0; i < count - 1; i++) {
                Point tempI = (Point) points.elementAt(i);
                for (int j = i + 1; j < count; j++) {
                    Point tempJ = (Point) points.elementAt(j);
                    if (tempI.x > tempJ.x) {
                        points.setElementAt(tempI, j);
                        points.setElementAt(tempJ, i);
                        tempI = tempJ;
                    }
                }
            }
        }

        this.points = points;
        this.anchor = anchor;
        segments = new ObjectList[points.size()];

        for (int i = 0; i < segments.length; i++) {
            segments[i] = new ObjectList();
        }

        // A parent of -1 marks a root, and roots get no line.
        anchor.parent = -1;
        segments[0].addElement(anchor);

        int endIndex = -1;
        // i advances only when a segment reaches its target, so there is one segment per target.
        for (int i = 0; i < points.size();) {
            int currentX = anchor.x;
            int currentY = anchor.y;
            Point target = null;

            // animated bolts chain from the previous target
            if (animated && endIndex != -1) {
                target = (Point) points.elementAt(endIndex);
                currentX = target.x;
                currentY = target.y;
            }

            if (!animated) {
                // pick a random target that has not been reached yet
                int count = 0;
                for (int j = 0; j < points.size(); j++) {
                    if (((Point) points.elementAt(j)).kind == -1) {
                        count += 1;
                    }
                }
                endIndex = -1;
                if (count != 0) {
                    int pick = MathUtil.random(count);
                    int idx = 0;
                    for (int j = 0; j < points.size(); j++) {
                        Point pt = (Point) points.elementAt(j);
                        if (pt.kind == -1) {
                            if (pick == idx) {
                                pt.kind = 0;
                                endIndex = j;
                                break;
                            }
                            idx++;
                        }
                    }
                }
            } else {
                endIndex++;
            }

            // New points chain from the segment's last point. In an empty segment this is -1, so
            // the first point draws no line.
            int parentIndex = segments[endIndex].size() - 1;

            target = (Point) points.elementAt(endIndex);
            int vectorX = target.x - currentX;
            int vectorY = target.y - currentY;
            int baseAngle = MathUtil.angle(vectorX, -vectorY);
            int step = 10 + MathUtil.random(15);
            int segmentIndex = 0;

            // grow a jittered line toward the target until it is close enough
            while (true) {
                int angle = 0;
                // The first point has segmentIndex 0 and so sits at the start.
                if (segmentIndex != 0) {
                    angle = baseAngle - 5 + MathUtil.random(10);
                }

                int normalizedAngle = MathUtil.wrapDegrees(angle);
                // With a trig value of 1024, step 20 and segmentIndex 3, dx is 60.
                int dx = (step * segmentIndex * MathUtil.cos(normalizedAngle)) >> 10;
                int dy = -(step * segmentIndex * MathUtil.sin(normalizedAngle)) >> 10;

                Point newPoint = new Point(currentX + dx, currentY + dy, parentIndex++);
                segments[endIndex].addElement(newPoint);

                // Stops once the line is within 20 px of the target's distance from the start.
                if (MathUtil.distance(currentX, currentY, currentX + dx, currentY + dy) >= MathUtil.distance(currentX, currentY, target.x, target.y) - 20) {
                    i++;
                    break;
                }
 
                segmentIndex++;
            }
        }

        // close every segment at its target and add short side branches
        for (int i = 0; i < segments.length; i++) {
            int startCount = segments[i].size();
            Point target = (Point) points.elementAt(i);
            // The cast limits a segment to 127 points before the parent index wraps.
            target.parent = (byte) (segments[i].size() - 1);
            target.kind = -1;

            Point endPoint = new Point(target.x, target.y, target.parent);
            endPoint.kind = -1;
            segments[i].addElement(endPoint);

            // Branches start only from the jittered points, never from the root or the end point.
            // Their angles range over 180..359.
            for (int j = 1; j < startCount; j++) {
                Point sourcePoint = (Point) segments[i].elementAt(j);
                int branchCount = MathUtil.random(2);
                
                for (int k = 0; k < branchCount; k++) {
                    int branchAngle = 180 + MathUtil.random(180);
                    int branchLength = 5 + MathUtil.random(10);
                    int branchDx = (branchLength * MathUtil.cos(MathUtil.wrapDegrees(branchAngle))) >> 10;
                    int branchDy = -(branchLength * MathUtil.sin(MathUtil.wrapDegrees(branchAngle))) >> 10;

                    Point branchPoint = new Point(sourcePoint.x + branchDx, sourcePoint.y + branchDy, j);
                    branchPoint.kind = 0;
                    segments[i].addElement(branchPoint);
                }
            }
        }
    }

    public final void update() {
        // Without an anchor the effect is handed to pending instead of being updated.
        if (anchor == null) {
            EffectBase.pending.addElement(this);
            return;
        }

        try {
            // Rebuilds only on odd frames.
            if (Screen.frameCount % 2 != 1) {
                return;
            }

            // Restores the unreached marks so build can pick from every target again.
            anchor.parent = -1;
            anchor.kind = -1;

            for (int i = 0; i < points.size(); i++) {
                Point point = (Point) points.elementAt(i);
                point.kind = -1;
                point.parent = -1;
            }

            // Every 300 ms or more, the first target becomes the new anchor, so the bolt hops
            // along the list.
            if (animated && pulsing && points.size() > 1) {
                long timeDelta = System.currentTimeMillis() / 10L - lastTick;

                if (timeDelta > 30L) {
                    lastTick = System.currentTimeMillis() / 10L;
                    anchor = (Point) points.elementAt(0);
                    points.removeElementAt(0);
                }
            }

            build(points, anchor, animated);

            // ticks reaches 4 on the fifth rebuild.
            if (ticks > 3) {
                maxDrawn = 7;
                EffectBase.effects.removeElement(this);
            }

            ticks++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void draw(ScaledGraphics graphics) {
        drawn = 0;

        if (++frame >= 12) {
            frame = 0;
        }

        if (segments == null) {
            return;
        }

        for (int i = 0; i < segments.length; i++) {
            for (int j = 0; j < segments[i].size(); j++) {
                Point start = (Point) segments[i].elementAt(j);

                // Skips roots and parents outside the segment.
                if (start.parent >= 0 && start.parent < segments[i].size()) {
                    Point end = (Point) segments[i].elementAt(start.parent);

                    if (Screen.isOnScreen(start.x, start.y) && Screen.isOnScreen(end.x, end.y)) {
                        graphics.setColor(colors[0]);
                        graphics.drawLine(start.x, start.y, end.x, end.y);

                        // Trunk lines (kind -1) get the edge colour. Branches (kind 0) are drawn
                        // in the core colour only.
                        if (start.kind == -1) {
                            graphics.setColor(colors[1]);
                            graphics.drawLine(start.x - 1, start.y, end.x - 1, end.y);

                            if (animated && pulsing) {
                                graphics.drawLine(start.x + 1, start.y, end.x + 1, end.y);
                            }
                        }
                    }

                    // animated bolts reveal seven more lines each frame
                    if (animated && pulsing) {
                        drawn++;

                        if (drawn >= maxDrawn) {
                            maxDrawn += 7;
                            return;
                        }
                    }
                }
            }
        }
    }
}
