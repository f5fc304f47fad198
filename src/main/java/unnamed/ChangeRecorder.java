/*
 * Records node-tree edits for a composer into a ChangeSink's operation buffer, batching them
 * before they are written. Moves up are counted, moves down are queued as nodes, and removes are
 * merged while they keep hitting the same index. flushMovements calls flushNodeChanges just before
 * pushing its own operation, so pending ups and downs are written ahead of any remove or move.
 * seek writes forward advances toward the reader's current or parent group.
 */
package unnamed;

import java.util.ArrayList;

public final class ChangeRecorder {
    public boolean active;
    /**
     * Reader position already reported to the buffer; seek only ever moves it forward.
     */
    public int position;
    /**
     * Ups not yet written. flushNodeChanges writes them as one operation and resets the count to
     * 0.
     */
    public int pendingUps;
    /**
     * Item count of the pending remove or move; 0 means nothing is pending.
     */
    public int count;
    public final ComposeSession composer;
    public ChangeSink changes;
    public final IntStack groupStack;
    public boolean enabled;
    public final ArrayList pendingDownNodes;
    /**
     * -1 means no pending remove. Otherwise it holds the start index that later removes at the
     * same index add to.
     */
    public int removeFrom = -1;
    public int moveFrom = -1;
    public int moveTo = -1;

    public ChangeRecorder(ComposeSession composer, ChangeSink changes) {
        this.composer = composer;
        this.changes = changes;
        this.groupStack = new IntStack();
        this.enabled = true;
        this.pendingDownNodes = new ArrayList<>();
    }

    public final void moveUp() {
        flushMovements();
        ArrayList pendingDownNodes = this.pendingDownNodes;
        // A queued down node cancels out the up instead of recording it
        if (!pendingDownNodes.isEmpty()) {
            pendingDownNodes.remove(pendingDownNodes.size() - 1);
            return;
        }
        this.pendingUps++;
    }

    public final void flushNodeChanges() {
        int ups = this.pendingUps;
        ArrayList pendingDownNodes = this.pendingDownNodes;
        if (ups > 0) {
            OperationBuffer buffer = this.changes.buffer;
            buffer.push(UpsOperation.INSTANCE);
            // intArgsSize minus the newest op's intArgsCount is the index of that op's first int
            // argument. The ups count therefore lands in the operation just pushed.
            buffer.intArgs[buffer.intArgsSize - buffer.opStack[buffer.opCount - 1].intArgsCount] = ups;
            this.pendingUps = 0;
        }
        // Ups are written before downs. The queued down nodes are then written as one object
        // argument list, and the queue is emptied.
        if (pendingDownNodes.isEmpty()) {
            return;
        }
        ChangeSink changes = this.changes;
        Object[] nodes = pendingDownNodes.toArray(new Object[0]);
        if (nodes.length != 0) {
            OperationBuffer buffer2 = changes.buffer;
            buffer2.push(DownsOperation.INSTANCE);
            OperationArgs.setObjects(buffer2, 0, nodes);
        }
        pendingDownNodes.clear();
    }

    public final void flushMovements() {
        int count = this.count;
        if (count > 0) {
            int removeFrom = this.removeFrom;
            // A pending remove takes precedence; otherwise the pending count describes a move.
            if (removeFrom >= 0) {
                flushNodeChanges();
                OperationBuffer buffer = this.changes.buffer;
                buffer.push(RemoveOperation.INSTANCE);
                int[] args = buffer.intArgs;
                int base = buffer.intArgsSize - buffer.opStack[buffer.opCount - 1].intArgsCount;
                args[base] = removeFrom;
                args[base + 1] = count;
                this.removeFrom = -1;
            } else {
                int moveTo = this.moveTo;
                int moveFrom = this.moveFrom;
                flushNodeChanges();
                OperationBuffer buffer2 = this.changes.buffer;
                buffer2.push(MoveOperation.INSTANCE);
                int[] args2 = buffer2.intArgs;
                // The move writes its args as from, to, count, while the remove writes index,
                // count. For example, a pending remove at 3 covering 3 items writes 3 and 3.
                int base2 = buffer2.intArgsSize - buffer2.opStack[buffer2.opCount - 1].intArgsCount;
                args2[base2 + 1] = moveTo;
                args2[base2] = moveFrom;
                args2[base2 + 2] = count;
                this.moveFrom = -1;
                this.moveTo = -1;
            }
            this.count = 0;
        }
    }

    public final void seek(boolean z) {
        int target;
        GroupReader reader = this.composer.reader;
        if (z) {
            target = reader.parent;
        } else {
            target = reader.current;
        }
        // Example: with position 5 and the reader at 8, an advance of 3 is written and position
        // becomes 8. A distance of 0 writes nothing.
        int distance = target - this.position;
        // A backward seek is a runtime error: report throws, so nothing is recorded.
        if (!(distance >= 0)) {
            ErrorReporter.report("Tried to seek backward");
        }
        if (distance > 0) {
            OperationBuffer buffer = this.changes.buffer;
            buffer.push(AdvanceOperation.INSTANCE);
            buffer.intArgs[buffer.intArgsSize - buffer.opStack[buffer.opCount - 1].intArgsCount] = distance;
            this.position = target;
        }
    }

    public final void recordRemove(int i, int i2) {
        if (i2 > 0) {
            if (!(i >= 0)) {
                ErrorReporter.report("Invalid remove index " + i);
            }
            // Removes at the same start index coalesce: remove(3, 2) then remove(3, 1) become one
            // remove of 3 items at index 3. A different index flushes the pending one first.
            // Counts of 0 or less are ignored, and a negative index is an error (report throws).
            if (this.removeFrom == i) {
                this.count += i2;
            } else {
                flushMovements();
                this.removeFrom = i;
                this.count = i2;
            }
        }
    }
}
