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

    public static void spawn(ObjectList points, Point origin, int innerColor) {
        LightningBolt bolt = new LightningBolt();
        bolt.colors[1] = innerColor;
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
                        Point other = (Point)points.elementAt(j);
                        if (p.x > other.x) {
                            points.setElementAt(p, j);
                            points.setElementAt(other, i);
                            p = other;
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
                            final Point candidate = (Point)points.elementAt(l);
                            if (candidate.flag == -1) {
                                if (pick == seen) {
                                    candidate.flag = 0;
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
                final Point goal = (Point)points.elementAt(target);
                final int angle = MathUtil.angle(goal.x - startX, -(goal.y - startY));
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
                    final Point next = new Point(startX + dx, startY + dy, parentIndex++);
                    this.segments[target].addElement(next);
                    if (MathUtil.distance(startX, startY, startX + dx, startY + dy) >= MathUtil.distance(startX, startY, goal.x, goal.y) - 20) {
                        ++done;
                        break;
                    }
                    ++step;
                }
            }
            for (int index = 0; index < this.segments.length; ++index) {
                final int size = this.segments[index].size();
                final Point end = (Point)points.elementAt(index);
                end.parent = (byte)(this.segments[index].size() - 1);
                end.flag = -1;
                final Point tip = new Point(end.x, end.y, end.parent);
                tip.flag = -1;
                this.segments[index].addElement(tip);
                // add short random side branches
                for (int i = 1; i < size; ++i) {
                    final Point joint = (Point)this.segments[index].elementAt(i);
                    final int branchCount = MathUtil.random(2);
                    for (int j = 0; j < branchCount; ++j) {
                        final int branchAngle = 180 + MathUtil.random(180);
                        final int branchLength = 5 + MathUtil.random(10);
                        final int branchX = branchLength * MathUtil.cos(MathUtil.normalizeAngle(branchAngle)) >> 10;
                        final int branchY = -(branchLength * MathUtil.sin(MathUtil.normalizeAngle(branchAngle))) >> 10;
                        final Point twig = new Point(joint.x + branchX, joint.y + branchY, i);
                        twig.flag = 0;
                        this.segments[index].addElement(twig);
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
                    final Point linked = (Point)this.segments[i].elementAt(point.parent);
                    if (ScreenManager.isOnScreen(point.x, point.y) && ScreenManager.isOnScreen(linked.x, linked.y)) {
                        scaledGraphics.setColor(this.colors[0]);
                        scaledGraphics.drawLine(point.x, point.y, linked.x, linked.y);
                        if (point.flag == -1) {
                            scaledGraphics.setColor(this.colors[1]);
                            scaledGraphics.drawLine(point.x - 1, point.y, linked.x - 1, linked.y);
                            if (this.animated && this.sparkle) {
                                scaledGraphics.drawLine(point.x + 1, point.y, linked.x + 1, linked.y);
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
