/*
 * Holds an ordered group of layout runs that begins with one run, and measures or adjusts that
 * group along a dimension: 0 for horizontal, 1 for vertical. getBarrierSize works out the group's
 * extent from its first run. It checks how that run is attached to the container's start and end
 * anchors, then walks dependent anchors recursively through getMinPosition and getMaxPosition,
 * adding margins and run sizes along the way. applyChainConstraints clears per-dimension terminal
 * flags by following start-anchor links outward from the first run through resolveChain. A static
 * counter gives each instance a distinct id in creation order.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A group of widget runs laid out along one orientation.
 */
class ConstraintSolver {
    /**
     * The horizontal and vertical values match the dimension indices 0 and 1 that the methods
     * below use.
     */
    public static final int AXIS_HORIZONTAL = 0;
    public static final int AXIS_VERTICAL = 1;
    public static final int AXIS_UNDEFINED = 2;

    /**
     * Shared by all instances and never reset here, so ids keep rising for the life of the
     * process.
     */
    public static int nextId;
    int id;
    public int type = 0;
    public boolean applied = false;

    int orientation;

    /**
     * Set by the constructor; addWidget moves only lastWidget, and the constructor's run is not
     * added to widgets.
     */
    LayoutRun firstWidget = null;
    LayoutRun lastWidget = null;

    ArrayList<LayoutRun> widgets = new ArrayList<>();

    public ConstraintSolver(LayoutRun widget, int orientation) {
        this.id = nextId;
        nextId++;
        this.firstWidget = widget;
        this.lastWidget = widget;
        this.orientation = orientation;
    }

    /**
     * Returns at once when a run's terminal flag for this dimension is already false; because an
     * ordinary run's flag is cleared before recursing, this also stops revisits. For each anchor
     * among the start or end dependents that is the start of a different run, a GroupedRun
     * recurses into its member runs, a plain run has its flag cleared and a HelperRun is left
     * unchanged. The search then continues from the target run.
     */
    private boolean resolveChain(LayoutRun widget, int dimension) {
        if (!widget.layoutWidget.terminal[dimension]) {
            return false;
        }
        for (AnchorDependency constraint : widget.start.dependents) {
            if (constraint instanceof RunAnchor) {
                RunAnchor anchor = (RunAnchor) constraint;
                LayoutRun target = anchor.run;
                if (target != widget) {
                    if (anchor == target.start) {
                        if (widget instanceof GroupedRun ) {
                            GroupedRun barrier = (GroupedRun) widget;
                            ArrayList<LayoutRun> deps = barrier.runs;
                            for (LayoutRun w : deps) {
                                resolveChain(w, dimension);
                            }
                        } else if (!(widget instanceof HelperRun)) {
                            widget.layoutWidget.terminal[dimension] = false;
                        }
                        resolveChain(anchor.run, dimension);
                    }
                }
            }
        }
        for (AnchorDependency constraint : widget.end.dependents) {
            if (constraint instanceof RunAnchor) {
                RunAnchor anchor = (RunAnchor) constraint;
                LayoutRun target = anchor.run;
                if (target != widget) {
                    if (anchor == target.start) {
                        if (widget instanceof GroupedRun ) {
                            GroupedRun barrier = (GroupedRun) widget;
                            ArrayList<LayoutRun> deps = barrier.runs;
                            for (LayoutRun w : deps) {
                                resolveChain(w, dimension);
                            }
                        } else if (!(widget instanceof HelperRun)) {
                            widget.layoutWidget.terminal[dimension] = false;
                        }
                        resolveChain(anchor.run, dimension);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Finds the lowest coordinate reachable from anchor at offset by following dependent anchors
     * and adding their margins. From a run's end anchor it also steps back over the run's wrapSize
     * to its start. With no dependents, offset 0, wrapSize 100 and start margin 8, start is -100
     * and the result is min(-100, -108) = -108. A HelperRun ends the walk at offset.
     */
    private long getMinPosition(RunAnchor anchor, long offset) {
        LayoutRun target = anchor.run;
        if (target instanceof HelperRun) {
            return offset;
        }
        long position = offset;
        int numTargets = anchor.dependents.size();
        for (int i = 0; i < numTargets; i++) {
            AnchorDependency constraint = anchor.dependents.get(i);
            if (!(constraint instanceof RunAnchor)) {
                continue;
            }
            RunAnchor targetAnchor = (RunAnchor) constraint;
            if (targetAnchor.run == target) {
                continue;
            }
            long p = getMinPosition(targetAnchor, targetAnchor.margin + offset);
            position = Math.min(position, p);
        }
        if (anchor == target.end) {
            long targetSize = target.wrapSize();
            RunAnchor oppositeAnchor = target.start;
            long start = offset - targetSize;
            long min = Math.min(position, getMinPosition(oppositeAnchor, start));
            return Math.min(min, start - target.start.margin);
        }
        return position;
    }

    /**
     * Mirrors getMinPosition: it adds margins and, from a run's start anchor, steps forward by
     * wrapSize to the end, keeping the largest value. From a start anchor at offset 8, with
     * wrapSize 100, end margin 4 and no dependents on either anchor, the result is max(108, 104) =
     * 108.
     */
    private long getMaxPosition(RunAnchor anchor, long offset) {
        LayoutRun target = anchor.run;
        if (target instanceof HelperRun) {
            return offset;
        }
        long position = offset;
        int numTargets = anchor.dependents.size();
        for (int i = 0; i < numTargets; i++) {
            AnchorDependency constraint = anchor.dependents.get(i);
            if (!(constraint instanceof RunAnchor)) {
                continue;
            }
            RunAnchor targetAnchor = (RunAnchor) constraint;
            if (targetAnchor.run == target) {
                continue;
            }
            long p = getMaxPosition(targetAnchor, offset + targetAnchor.margin);
            position = Math.max(position, p);
        }
        if (anchor == target.start) {
            long targetSize = target.wrapSize();
            RunAnchor oppositeAnchor = target.end;
            long start = offset + targetSize;
            long max = Math.max(position, getMaxPosition(oppositeAnchor, start));
            return Math.max(max, start - target.end.margin);
        }
        return position;
    }

    public void addWidget(LayoutRun widget) {
        this.widgets.add(widget);
        this.lastWidget = widget;
    }

    /**
     * Returns 0 when the first run does not lay out along dimension; otherwise the result depends
     * on which container edges the first run is attached to.
     */
    public long getBarrierSize(WidgetContainer container, int dimension) {
        if (firstWidget instanceof GroupedRun) {
            if (((GroupedRun) firstWidget).orientation != dimension) {
                return 0;
            }
        } else if (dimension == 0) {
            if (!(firstWidget instanceof HorizontalRun)) {
                return 0;
            }
        } else if (!(firstWidget instanceof VerticalRun)) {
            return 0;
        }
        RunAnchor containerMinAnchor = dimension == 0 ? container.horizontalRun.start : container.verticalRun.start;
        RunAnchor containerMaxAnchor = dimension == 0 ? container.horizontalRun.end : container.verticalRun.end;
        boolean firstWidgetConnectedMin = (firstWidget.start.targets.contains(containerMinAnchor));
        boolean firstWidgetConnectedMax = (firstWidget.end.targets.contains(containerMaxAnchor));
        long size = firstWidget.wrapSize();
        long min;
        long max;
        // With both edges attached, bias splits the free space; at bias 0, min is 0 and the result
        // is size plus start margin minus end margin, for example 100 + 8 - 4 = 104.
        if (firstWidgetConnectedMin && firstWidgetConnectedMax) {
            long minPos = getMaxPosition(firstWidget.start, 0);
            long maxPos = getMinPosition(firstWidget.end, 0);
            long max1 = minPos - size;
            if (max1 >= -firstWidget.end.margin) {
                max1 += firstWidget.end.margin;
            }
            long min1 = -maxPos - size - firstWidget.start.margin;
            if (min1 >= firstWidget.start.margin) {
                min1 -= firstWidget.start.margin;
            }
            float bias = firstWidget.layoutWidget.biasPercent(dimension);
            min = (bias > 0) ? (long) (min1 / bias + max1 / (1.0f - bias)) : 0;
            max = (long) (min * bias + 0.5f) + size + (long) (min * (1 - bias) + 0.5f);
            max += firstWidget.start.margin;
            max -= firstWidget.end.margin;
        } else if (firstWidgetConnectedMin) {
            // Attached only at the start: the result is the farthest reach from the start anchor,
            // and at least start margin plus size.
            max = Math.max(getMaxPosition(firstWidget.start, firstWidget.start.margin), firstWidget.start.margin + size);
        } else if (firstWidgetConnectedMax) {
            max = Math.max(-getMinPosition(firstWidget.end, firstWidget.end.margin), -firstWidget.end.margin + size);
        } else {
            // Attached to neither edge: a start margin of 8, wrapSize 100 and end margin 4 give
            // 104.
            max = firstWidget.start.margin + firstWidget.wrapSize() - firstWidget.end.margin;
        }
        return max;
    }

    /**
     * Each flag acts only when the first run matches that axis, so a group that starts with a
     * horizontal run ignores vertical=true.
     */
    public void applyChainConstraints(boolean horizontal, boolean vertical) {
        if (horizontal && (firstWidget instanceof HorizontalRun)) {
            resolveChain(firstWidget, 0);
        }
        if (vertical && (firstWidget instanceof VerticalRun)) {
            resolveChain(firstWidget, 1);
        }
    }
}
