/*
 * Draws a branching, jittered line effect from an origin out to a set of target points, rebuilt
 * with fresh randomness on every other tick so that it flickers. start drops targets too far from
 * the origin and builds the first tree. buildTree turns each target into a chain of nodes, each
 * holding the index of its parent within the same branch list, and adds short twigs. update
 * rebuilds the tree and removes the effect after a few rebuilds, while render draws each
 * node-to-parent segment and highlights the segments that end at targets.
 */
package app.ui;

import app.ui.main.Screen;

public final class PathFinder extends EffectBase {

    private ObjectList nodes;
    private int maxDraw;
    private int stepCount;
    private long lastTick;
    private Point root;

    /**
     * One node list per target; a node's parentIndex points into its own list, and -1 marks a node
     * with no segment to draw.
     */
    private ObjectList[] branches;
    private boolean looping;
    /**
     * Index 0 is the base line colour and index 1 the highlight colour set by start.
     */
    private int[] colors;

    private int frame;
    private boolean animated;
    private int drawn;

    public PathFinder() {
        colors = new int[]{0xFCFCFD, 0xAAB7FC};
        nodes = new ObjectList();
        lastTick = 0;
        animated = false;
        looping = true;
        stepCount = 0;
        frame = 0;
        drawn = 0;
        maxDraw = 7;
    }

    public static void start(ObjectList points, Point origin, int color) {
        PathFinder pf = new PathFinder();
        pf.colors[1] = color;
        for (int i = 0; i < points.size(); i++) {
            Point p = (Point) points.elementAt(i);
            if (p != null) {
                // Keeps only targets closer than 100 horizontally and 50 vertically to the origin;
                // removal changes the caller's list, and i steps back so the shifted element is
                // not skipped.
                if (MathUtil.abs(p.x - origin.x) >= 100 || MathUtil.abs(p.y - origin.y) >= 50) {
                    points.removeElementAt(i);
                    i--;
                }
            }
        }
        pf.buildTree(points, origin, true);
        EffectBase.activeEffects.addElement(pf);
    }

    private void buildTree(ObjectList points, Point origin, boolean startNew) {
        // With no targets nothing is built and root stays null, which update treats as not ready.
        if (points.size() == 0) return;

        animated = startNew;

        // Only a non-chained rebuild sorts targets by ascending x; in chain mode the given order
        // is the order of the chain.
        if (!startNew) {
            int count = points.size();

            // Sort the points by x
            for (int i = 0; i < count - 1; i++) {
                Point min = (Point) points.elementAt(i);
                for (int j = i + 1; j < count; j++) {
                    Point curr = (Point) points.elementAt(j);
                    if (min.x > curr.x) {
                        points.setElementAt(min, j);
                        points.setElementAt(curr, i);
                        min = curr;
                    }
                }
            }
        }

        nodes = points;
        root = origin;
        branches = new ObjectList[points.size()];
        for (int i = 0; i < branches.length; i++) {
            branches[i] = new ObjectList();
        }

        origin.parentIndex = -1;
        branches[0].addElement(origin);

        int selected = -1;
        int count = 0;
        while (count < points.size()) {
            int ox = origin.x;
            int oy = origin.y;

            // In chain mode each segment after the first starts at the previous target, so the
            // line runs origin, target 0, target 1 and so on; otherwise each segment starts at the
            // origin.
            if (startNew && selected != -1) {
                Point parentNode = (Point) points.elementAt(selected);
                ox = parentNode.x;
                oy = parentNode.y;
            }

            if (!startNew) {
                // Pick a random point that has not been used yet
                int pool = 0;
                for (int i = 0; i < points.size(); i++) {
                    if (((Point) points.elementAt(i)).kind == -1) pool++;
                }

                selected = -1;
                if (pool != 0) {
                    int target = MathUtil.randomInt(pool);
                    int counter = 0;
                    for (int i = 0; i < points.size(); i++) {
                        Point p = (Point) points.elementAt(i);
                        if (p.kind == -1) {
                            if (target == counter) {
                                p.kind = 0;
                                selected = i;
                                break;
                            }
                            counter++;
                        }
                    }
                }
            } else {
                selected++;
            }

            // Branch 0 already holds the origin, so its first new node gets parent 0; other
            // branches start at -1, so their first node draws no segment.
            int branchIdx = branches[selected].size() - 1;
            Point target = (Point) points.elementAt(selected);

            int rawAngle = MathUtil.angle(target.x - ox, -(target.y - oy));
            int len = 10 + MathUtil.randomInt(15);

            // Step towards the target with a jittered angle until close enough
            int j = 0;
            // Node j lies len*j from the start, since the shift by 10 treats cosine and sine as
            // fixed-point, and j = 0 sits on the start itself. With len 10 and a target 30 away,
            // the squared distances run 0, 100, 400, 900 against a limit of 880, so four nodes are
            // made.
            while (true) {
                int offset = 0;
                if (j != 0) {
                    offset = rawAngle - 5 + MathUtil.randomInt(10);
                }

                int ang = MathUtil.normalizeAngle(offset);

                int dx = len * j * MathUtil.cosine(ang) >> 10;
                // Negated because screen y grows downward while the angle was taken with y
                // pointing up.
                int dy = -(len * j * MathUtil.sine(ang)) >> 10;

                int nextX = ox + dx;
                int nextY = oy + dy;

                Point newNode = new Point(nextX, nextY, branchIdx++);
                branches[selected].addElement(newNode);

                int dist1 = MathUtil.distanceSq(ox, oy, nextX, nextY);
                int dist2 = MathUtil.distanceSq(ox, oy, target.x, target.y) - 20;

                if (dist1 >= dist2) break;
                j++;
            }
            count++;
        }

        for (int i = 0; i < branches.length; i++) {
            // Size is taken before the end node and twigs are appended, so twigs hang only off
            // path nodes.
            int currentSize = branches[i].size();

            Point target = (Point) points.elementAt(i);

            target.parentIndex = (byte) (branches[i].size() - 1);
            target.kind = -1;

            // The end node joins the last path node to the exact target and, with kind -1, is
            // drawn highlighted.
            Point end = new Point(target.x, target.y, target.parentIndex);
            end.kind = -1;
            branches[i].addElement(end);

            for (int j = 1; j < currentSize; j++) {
                Point parent = (Point) branches[i].elementAt(j);
                int subBranches = MathUtil.randomInt(2);

                for (int k = 0; k < subBranches; k++) {
                    int ang = 180 + MathUtil.randomInt(180);
                    int len = 5 + MathUtil.randomInt(10);

                    int dx = len * MathUtil.cosine(MathUtil.normalizeAngle(ang)) >> 10;
                    int dy = -(len * MathUtil.sine(MathUtil.normalizeAngle(ang))) >> 10;

                    // Each twig joins path node j with kind 0, so it is drawn in the base colour
                    // only.
                    Point subNode = new Point(parent.x + dx, parent.y + dy, j);
                    subNode.kind = 0;
                    branches[i].addElement(subNode);
                }
            }
        }
    }

    public final void update() {
        // An effect built from no targets is moved to pendingEffects instead of being updated.
        if (root == null) {
            EffectBase.pendingEffects.addElement(this);
            return;
        }

        try {
            // Runs only on odd ticks, which halves the rebuild rate.
            if (Screen.tick % 2 != 1) return;

            root.parentIndex = -1;
            root.kind = -1;

            for (int i = 0; i < nodes.size(); i++) {
                Point p = (Point) nodes.elementAt(i);
                p.kind = -1;
                p.parentIndex = -1;
            }

            // In chain mode the head advances once more than 30 units of ms/10 (300 ms) have
            // passed: the first target becomes the new root and leaves the list, so the line
            // shortens from the origin end.
            if (animated && looping && nodes.size() > 1) {
                if (System.currentTimeMillis() / 10L - lastTick > 30L) {
                    lastTick = System.currentTimeMillis() / 10L;
                    root = (Point) nodes.elementAt(0);
                    nodes.removeElementAt(0);
                }
            }

            buildTree(nodes, root, animated);

            // stepCount is checked before it is incremented, so the fifth processed update removes
            // the effect after its last rebuild.
            if (stepCount > 3) {
                maxDraw = 7;
                EffectBase.activeEffects.removeElement(this);
            }
            stepCount++;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void render(GraphicsPainter gfx) {
        drawn = 0;
        frame++;
        if (frame >= 12) frame = 0;

        if (branches == null) return;

        for (int i = 0; i < branches.length; i++) {
            for (int j = 0; j < branches[i].size(); j++) {
                Point current = (Point) branches[i].elementAt(j);

                // Skips root nodes and any parent index outside the list.
                if (current.parentIndex < 0 || current.parentIndex >= branches[i].size()) continue;

                Point parent = (Point) branches[i].elementAt(current.parentIndex);

                // A segment is drawn only when both of its ends are on screen.
                if (Screen.isVisible(current.x, current.y) && Screen.isVisible(parent.x, parent.y)) {
                    gfx.setColor(colors[0]);
                    gfx.drawLine(current.x, current.y, parent.x, parent.y);

                    if (current.kind == -1) {
                        gfx.setColor(colors[1]);
                        gfx.drawLine(current.x - 1, current.y, parent.x - 1, parent.y);
                        if (animated && looping) {
                            gfx.drawLine(current.x + 1, current.y, parent.x + 1, parent.y);
                        }
                    }
                }

                // In chain mode the segment budget grows by 7 each frame, revealing the line step
                // by step: 7 segments, then 14, and so on; off-screen segments still use up the
                // budget.
                if (animated && looping) {
                    drawn++;
                    if (drawn >= maxDraw) {
                        maxDraw += 7;
                        return;
                    }
                }
            }
        }
    }
}
