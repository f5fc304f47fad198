/*
 * Turns drags of a text cursor handle into selection changes on a TextSelectionState. onDragStart
 * fixes the begin position and resets the summed distance. Each onDrag adds its delta and, when a
 * text layout is available, maps begin plus distance to a text offset and emits a collapsed
 * selection there. onRelease and onEnd clear the dragging handle and position, while onCancel and
 * onStop do nothing.
 */
package unnamed;

public final class DragHandler implements DragObserver {
    public final TextSelectionState state;

    public DragHandler(TextSelectionState state) {
        this.state = state;
    }

    @Override
    public final void onDragStart(long j, IllegalStateChecks source) {
        TextSelectionState state = this.state;
        // Starts from the handle position for flag true, moved into the layout's coordinates when
        // there is a layout result. Every drag starts afresh, so onDrag's summed distance begins here.
        long start = GeometryUtils.toOffset(state.getHandlePosition(true));
        TextLayoutHolder holder = state.layoutState;
        LayoutResult layoutResult = holder != null ? holder.layoutResult() : null;
        long begin = layoutResult != null ? layoutResult.translate(start) : start;
        state.dragBeginPosition = begin;
        state.setCurrentDragPosition(new PointValue(begin));
        state.dragTotalDistance = 0L;
        // Marks the cursor handle as being dragged until onRelease or onEnd resets it to null.
        // false is passed to updateFloatingToolbar.
        state.setDraggingHandle(HandleKind.Cursor);
        state.updateFloatingToolbar(false);
    }

    @Override
    public final void onRelease() {
        this.state.setDraggingHandle(null);
        this.state.setCurrentDragPosition(null);
    }

    @Override
    public final void onDrag(long j) {
        TextSelectionState state = this.state;
        // Deltas are summed even when there is no layout result, so a later event that has one
        // still lands at begin plus the whole distance.
        state.dragTotalDistance = PointValue.plus(state.dragTotalDistance, j);
        TextLayoutHolder holder = state.layoutState;
        LayoutResult layoutResult = holder != null ? holder.layoutResult() : null;
        if (layoutResult != null) {
            long position = PointValue.plus(state.dragBeginPosition, state.dragTotalDistance);
            state.setCurrentDragPosition(new PointValue(position));
            OffsetTranslator translator = state.offsetTranslator;
            PointValue dragPosition = state.currentDragPosition();
            // The drag position becomes a layout offset, which the offset translator then maps
            // back into the value's own offsets.
            int offset = translator.toOriginal(layoutResult.offsetAt(dragPosition.packed, true));
            // Collapsed selection at the dragged cursor offset
            long range = ResultUtils.packRange(offset, offset);
            // When the selection is unchanged the method returns early, so neither haptics nor
            // onValueChange fire while the cursor stays on one offset.
            if (TextRangeValue.sameAs(range, state.currentValue().selection)) {
                return;
            }
            TextLayoutHolder holder2 = state.layoutState;
            // Haptics run when there is no layout holder or its hapticsEnabled value is true, and
            // only if a feedback handle is set.
            if (holder2 == null || ((Boolean) holder2.hapticsEnabled.getValue()).booleanValue()) {
                HapticsHandle haptics = state.hapticFeedback;
                if (haptics != null) {
                    ((HapticsImpl) haptics).perform(9);
                }
            }
            // Passes onValueChange a value built from the current text and the new range, then
            // keeps that range as previousSelection.
            state.onValueChange.invoke(TextSelectionState.withSelection(state.currentValue().text, range));
            state.previousSelection = new TextRangeValue(range);
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onEnd() {
        this.state.setDraggingHandle(null);
        this.state.setCurrentDragPosition(null);
    }

    @Override
    public final void onStop() {
    }
}
