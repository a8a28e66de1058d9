/*
 * Draws a short-lived jagged lightning bolt from an origin node to a list of target nodes. spawn
 * drops targets too far from the origin, then buildArc builds, for each target, a list of nodes
 * stepping toward it, plus random side branches. Each node links back to an earlier node in its
 * list through parent. update rebuilds the arcs on odd frames so the bolt flickers, in fading mode
 * moves the origin from point to point, and removes the entity after a few rebuilds. render draws
 * a line from each node to its parent, and in fading mode shows more of them each frame.
 */
package app.game2;

import app.game2.main.ScreenRouter;

public final class ChainLightning extends Entity {
    /**
     * Index 0 colours every line and index 1 colours the extra offset lines on kind -1 nodes;
     * spawn overwrites index 1.
     */
    private int[] colors = new int[]{0xfcfcfd, 0xaab7fc};
    private EntityList points = new EntityList();
    private Node origin;
    /**
     * One list per target. List s holds the nodes of the path to points[s], and list 0 also starts
     * with the origin.
     */
    private EntityList[] segments;
    private long lastTick = 0L;
    private boolean fading = false;
    private boolean doubleLine = true;
    private int ageTicks = 0;
    private int blinkTick = 0;
    private int drawCount = 0;
    /**
     * Limit on lines drawn per frame in fading mode. It grows by 7 each time render reaches it.
     */
    private int maxDraws = 7;

    /**
     * Edits the caller's list: nodes at least 100 px away horizontally or 50 px vertically are
     * removed. With the origin at (0,0), (120,10) goes and (60,40) stays; k-- keeps the shifted
     * next element from being skipped.
     */
    public static void spawn(EntityList points, Node origin, int color) {
        ChainLightning chain = new ChainLightning();
        chain.colors[1] = color;
        for (int k = 0; k < points.size(); k++) {
            Node node = (Node) points.elementAt(k);
            if (node != null && (Geometry.abs(node.x - origin.x) >= 100 || Geometry.abs(node.y - origin.y) >= 50)) {
                points.removeElementAt(k);
                k--;
            }
        }

        chain.buildArc(points, origin, true);
        Entity.entities.addElement(chain);
    }

    /**
     * An empty list returns at once, keeping the previous arcs and fading flag.
     */
    private void buildArc(EntityList points, Node origin, boolean fading) {
        if (points.size() == 0) {
            return;
        }

        this.fading = fading;
        // Outside fading mode the points are sorted by ascending x before the arcs are built.
        if (!fading) {
            int size;
            for (int i = 0; i < (size = points.size()) - 1; i++) {
                Node first = (Node) points.elementAt(i);
                for (int k = i + 1; k < size; k++) {
                    Node second = (Node) points.elementAt(k);
                    if (first.x > second.x) {
                        points.setElementAt(first, k);
                        points.setElementAt(second, i);
                        first = second;
                    }
                }
            }
        }

        this.points = points;
        this.origin = origin;
        segments = new EntityList[points.size()];
        for (int i = 0; i < segments.length; i++) {
            segments[i] = new EntityList();
        }

        // A parent of -1 makes render skip the origin as a line end.
        origin.parent = -1;
        segments[0].addElement(origin);
        // Index of the target being built. Fading mode takes targets in list order. Otherwise a
        // random target whose kind is still -1 is picked and marked 0.
        int anchor = -1;
        int placed = 0;
        while (placed < points.size()) {
            int baseX = origin.x;
            int baseY = origin.y;
            // In fading mode each arc after the first starts at the previous target, chaining the
            // points; otherwise every arc starts at the origin.
            if (fading && anchor != -1) {
                Node prev = (Node) points.elementAt(anchor);
                baseX = prev.x;
                baseY = prev.y;
            }

            if (!fading) {
                // Pick a random point that has not been reached yet.
                int free = 0;
                for (int k = 0; k < points.size(); k++) {
                    if (((Node) points.elementAt(k)).kind == -1) {
                        free++;
                    }
                }

                if (free == 0) {
                    anchor = -1;
                } else {
                    anchor = -1;
                    int pick = Geometry.random(free);
                    int rank = 0;
                    for (int k = 0; k < points.size(); k++) {
                        Node n;
                        if ((n = (Node) points.elementAt(k)).kind == -1) {
                            if (pick == rank) {
                                n.kind = 0;
                                anchor = k;
                                break;
                            }
                            rank++;
                        }
                    }
                }
            } else {
                anchor++;
            }

            // The first new node links to the current last node. In list 0 that is the origin at
            // index 0; in an empty list it is -1, so render draws no link for it.
            int nextIdx = segments[anchor].size() - 1;
            Node target;
            // The y difference is negated so that a target lower on screen gets a negative
            // vertical component for the angle.
            int angle = Geometry.angleOf((target = (Node) points.elementAt(anchor)).x - baseX, -(target.y - baseY));
            int step = Geometry.random(15) + 10;
            int n = 0;
            while (true) {
                int jitter = 0;
                // Node 0 sits on the base itself; later nodes step outward along the angle with a
                // small random change.
                if (n != 0) {
                    jitter = angle - 5 + Geometry.random(10);
                }

                int angleIdx = Geometry.wrap(jitter);
                // The cos and sin values are shifted right by 10, treating 1024 as 1. With step
                // 12, n 2 and a cosine of 1024, dx is 24.
                int dx = step * n * Geometry.cosOf(angleIdx) >> 10;
                int dy = -(step * n * Geometry.sinOf(angleIdx)) >> 10;
                Node node = new Node(baseX + dx, baseY + dy, nextIdx++);
                segments[anchor].addElement(node);
                // Squared distances avoid square roots. For a target 30 px away, the walk stops
                // once a node is at least 880 (900 - 20) squared units from the base.
                if (Geometry.distanceSq(baseX, baseY, baseX + dx, baseY + dy) >= Geometry.distanceSq(baseX, baseY,
                        target.x, target.y) - 20) {
                    placed++;
                    break;
                }
                n++;
            }
        }

        // size is taken before appending, so only the path nodes from index 1 get branches, not
        // the end copy or the branches themselves.
        for (int s = 0; s < segments.length; s++) {
            int size = segments[s].size();
            Node end;
            (end = (Node) points.elementAt(s)).parent = (byte) (segments[s].size() - 1);
            end.kind = -1;
            Node copy;
            (copy = new Node(end.x, end.y, end.parent)).kind = -1;
            segments[s].addElement(copy);
            for (int k = 1; k < size; k++) {
                Node from = (Node) segments[s].elementAt(k);
                // Adds 0 or 1 short branches per path node. Branches are kind 0, so each is drawn
                // as a single plain line.
                int branches = Geometry.random(2);
                for (int branchIdx = 0; branchIdx < branches; branchIdx++) {
                    int angleDeg = 180 + Geometry.random(180);
                    int len;
                    int dx = (len = 5 + Geometry.random(10)) * Geometry.cosOf(Geometry.wrap(angleDeg)) >> 10;
                    int dy = -(len * Geometry.sinOf(Geometry.wrap(angleDeg))) >> 10;
                    Node branch;
                    (branch = new Node(from.x + dx, from.y + dy, k)).kind = 0;
                    segments[s].addElement(branch);
                }
            }
        }
    }

    public final void update() {
        // Nothing has been built yet, so the entity goes to Entity.pending instead.
        if (origin == null) {
            Entity.pending.addElement(this);
            return;
        }

        try {
            // Rebuilds only on odd frames, so each random arc shape stays for two frames.
            if (ScreenRouter.frameCount % 2 == 1) {
                // Resets the markers that buildArc changes, so its random pick again sees every
                // target as unreached.
                origin.parent = -1;
                origin.kind = -1;
                for (int i = 0; i < this.points.size(); i++) {
                    Node n;
                    (n = (Node) this.points.elementAt(i)).kind = -1;
                    n.parent = -1;
                }

                // The clock is read in hundredths of a second, so the origin moves to the next
                // point at most once every 300 ms, and the bolt hops along the targets.
                if (fading && doubleLine && this.points.size() > 1
                        && System.currentTimeMillis() / 10L - lastTick > 30L) {
                    lastTick = System.currentTimeMillis() / 10L;
                    origin = (Node) this.points.elementAt(0);
                    this.points.removeElementAt(0);
                }

                buildArc(this.points, origin, fading);
                // ageTicks is checked before it is incremented, so the entity is removed on its
                // fifth rebuild, about ten frames after the first update.
                if (ageTicks > 3) {
                    maxDraws = 7;
                    Entity.entities.removeElement(this);
                }

                ageTicks++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void render(ScaledGraphics graphics) {
        // The line limit counts from zero on each frame.
        drawCount = 0;
        if (++blinkTick >= 12) {
            blinkTick = 0;
        }

        if (segments != null) {
            for (int i = 0; i < segments.length; i++) {
                for (int k = 0; k < segments[i].size(); k++) {
                    Node node;
                    // Skips nodes with no valid link, such as the origin and the first node of a
                    // later list.
                    if ((node = (Node) segments[i].elementAt(k)).parent >= 0
                            && node.parent < segments[i].size()) {
                        Node prev = (Node) segments[i].elementAt(node.parent);
                        // A line is drawn only when both of its ends are on screen.
                        if (ScreenRouter.isOnScreen(node.x, node.y) && ScreenRouter.isOnScreen(prev.x, prev.y)) {
                            graphics.setColor(colors[0]);
                            graphics.drawLine(node.x, node.y, prev.x, prev.y);
                            // Kind -1 links get the second colour one pixel to the left, and in
                            // fading double-line mode one pixel to the right as well, which makes
                            // them thicker.
                            if (node.kind == -1) {
                                graphics.setColor(colors[1]);
                                graphics.drawLine(node.x - 1, node.y, prev.x - 1, prev.y);
                                if (fading && doubleLine) {
                                    graphics.drawLine(node.x + 1, node.y, prev.x + 1, prev.y);
                                }
                            }
                        }

                        // While fading, each frame draws a few more segments than the last.
                        if (fading && doubleLine && ++drawCount >= maxDraws) {
                            // The limit stays raised across frames, so frames show 7, then 14,
                            // then 21 lines, until update removes the entity and sets it back to
                            // 7.
                            maxDraws += 7;
                            return;
                        }
                    }
                }
            }
        }
    }
}
