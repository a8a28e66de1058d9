package app.game;

import c.main.ScreenManager;

public final class LightningBolt extends EffectBase {
    private int[] colors;
    private ObjectList points;
    private ObjectList[] segments;
    private Point origin;
    private long lastTick;
    private boolean animated;
    private boolean sparkle;
    private int frameCount;
    private int cycle;
    private int drawCount;
    private int drawLimit;

    public LightningBolt() {
        this.colors = new int[] { 16579837, 11188220 };
        this.points = new ObjectList();
        this.lastTick = 0L;
        this.animated = false;
        this.sparkle = true;
        this.frameCount = 0;
        this.cycle = 0;
        this.drawCount = 0;
        this.drawLimit = 7;
    }

    public static void spawn(ObjectList points, Point origin, int color2) {
        LightningBolt bolt = new LightningBolt();
        bolt.colors[1] = color2;
        // drop targets that are too far from the origin
        for (int i = 0; i < points.size(); ++i) {
            Point p = (Point)points.elementAt(i);
            if (p != null && (MathUtil.abs(p.x - origin.x) >= 100 || MathUtil.abs(p.y - origin.y) >= 50)) {
                points.removeElementAt(i);
                --i;
            }
        }
        bolt.build(points, origin, true);
        EffectBase.effects.addElement(bolt);
    }

    private void build(ObjectList points, Point origin, boolean animated) {
        if (points.size() != 0) {
            this.animated = animated;
            if (!animated) {
                // sort the targets by x
                int n = points.size();
                for (int i = 0; i < n - 1; ++i) {
                    Point p = (Point)points.elementAt(i);
                    for (int j = i + 1; j < n; ++j) {
                        Point p2 = (Point)points.elementAt(j);
                        if (p.x > p2.x) {
                            points.setElementAt(p, j);
                            points.setElementAt(p2, i);
                            p = p2;
                        }
                    }
                }
            }
            this.points = points;
            this.origin = origin;
            this.segments = new ObjectList[points.size()];
            for (int i = 0; i < this.segments.length; ++i) {
                this.segments[i] = new ObjectList();
            }
            origin.parent = -1;
            this.segments[0].addElement(origin);
            int target = -1;
            int done = 0;
            while (done < points.size()) {
                int startX = origin.x;
                int startY = origin.y;
                if (animated && target != -1) {
                    final Point p = (Point)points.elementAt(target);
                    startX = p.x;
                    startY = p.y;
                }
                if (!animated) {
                    // pick a random target that has not been reached yet
                    int freeCount = 0;
                    for (int k = 0; k < points.size(); ++k) {
                        if (((Point)points.elementAt(k)).flag == -1) {
                            ++freeCount;
                        }
                    }
                    target = -1;
                    if (freeCount != 0) {
                        final int pick = MathUtil.random(freeCount);
                        int seen = 0;
                        for (int l = 0; l < points.size(); ++l) {
                            final Point p2 = (Point)points.elementAt(l);
                            if (p2.flag == -1) {
                                if (pick == seen) {
                                    p2.flag = 0;
                                    target = l;
                                    break;
                                }
                                ++seen;
                            }
                        }
                    }
                }
                else {
                    ++target;
                }
                int parentIndex = this.segments[target].size() - 1;
                final Point p3 = (Point)points.elementAt(target);
                final int angle = MathUtil.angle(p3.x - startX, -(p3.y - startY));
                final int stepLength = MathUtil.random(15) + 10;
                int step = 0;
                // walk towards the target with a jittered direction
                while (true) {
                    int stepAngle = 0;
                    if (step != 0) {
                        stepAngle = angle - 5 + MathUtil.random(10);
                    }
                    final int normalized = MathUtil.normalizeAngle(stepAngle);
                    final int dx = stepLength * step * MathUtil.cos(normalized) >> 10;
                    final int dy = -(stepLength * step * MathUtil.sin(normalized)) >> 10;
                    final Point p4 = new Point(startX + dx, startY + dy, parentIndex++);
                    this.segments[target].addElement(p4);
                    if (MathUtil.distance(startX, startY, startX + dx, startY + dy) >= MathUtil.distance(startX, startY, p3.x, p3.y) - 20) {
                        ++done;
                        break;
                    }
                    ++step;
                }
            }
            for (int index = 0; index < this.segments.length; ++index) {
                final int size = this.segments[index].size();
                final Point p5 = (Point)points.elementAt(index);
                p5.parent = (byte)(this.segments[index].size() - 1);
                p5.flag = -1;
                final Point p6 = new Point(p5.x, p5.y, p5.parent);
                p6.flag = -1;
                this.segments[index].addElement(p6);
                // add short random side branches
                for (int i2 = 1; i2 < size; ++i2) {
                    final Point p7 = (Point)this.segments[index].elementAt(i2);
                    final int branchCount = MathUtil.random(2);
                    for (int j2 = 0; j2 < branchCount; ++j2) {
                        final int branchAngle = 180 + MathUtil.random(180);
                        final int branchLength = 5 + MathUtil.random(10);
                        final int branchX = branchLength * MathUtil.cos(MathUtil.normalizeAngle(branchAngle)) >> 10;
                        final int branchY = -(branchLength * MathUtil.sin(MathUtil.normalizeAngle(branchAngle))) >> 10;
                        final Point p8 = new Point(p7.x + branchX, p7.y + branchY, i2);
                        p8.flag = 0;
                        this.segments[index].addElement(p8);
                    }
                }
            }
        }
    }

    @Override
    public final void update() {
        if (this.origin == null) {
            EffectBase.pending.addElement(this);
            return;
        }
        try {
            if (ScreenManager.tick % 2 == 1) {
                this.origin.parent = -1;
                this.origin.flag = -1;
                for (int i = 0; i < this.points.size(); ++i) {
                    final Point p = (Point)this.points.elementAt(i);
                    p.flag = -1;
                    p.parent = -1;
                }
                if (this.animated && this.sparkle && this.points.size() > 1 && System.currentTimeMillis() / 10L - this.lastTick > 30L) {
                    this.lastTick = System.currentTimeMillis() / 10L;
                    this.origin = (Point)this.points.elementAt(0);
                    this.points.removeElementAt(0);
                }
                this.build(this.points, this.origin, this.animated);
                if (this.frameCount > 3) {
                    this.drawLimit = 7;
                    EffectBase.effects.removeElement(this);
                }
                ++this.frameCount;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void render(final ScaledGraphics scaledGraphics) {
        this.drawCount = 0;
        ++this.cycle;
        if (this.cycle >= 12) {
            this.cycle = 0;
        }
        if (this.segments == null) {
            return;
        }
        for (int i = 0; i < this.segments.length; ++i) {
            for (int j = 0; j < this.segments[i].size(); ++j) {
                final Point point = (Point)this.segments[i].elementAt(j);
                if (point.parent >= 0 && point.parent < this.segments[i].size()) {
                    final Point point2 = (Point)this.segments[i].elementAt(point.parent);
                    if (ScreenManager.isOnScreen(point.x, point.y) && ScreenManager.isOnScreen(point2.x, point2.y)) {
                        scaledGraphics.setColor(this.colors[0]);
                        scaledGraphics.drawLine(point.x, point.y, point2.x, point2.y);
                        if (point.flag == -1) {
                            scaledGraphics.setColor(this.colors[1]);
                            scaledGraphics.drawLine(point.x - 1, point.y, point2.x - 1, point2.y);
                            if (this.animated && this.sparkle) {
                                scaledGraphics.drawLine(point.x + 1, point.y, point2.x + 1, point2.y);
                            }
                        }
                    }
                    // the animated bolt grows by a few segments per frame
                    if (this.animated && this.sparkle && ++this.drawCount >= this.drawLimit) {
                        this.drawLimit += 7;
                        return;
                    }
                }
            }
        }
    }
}
