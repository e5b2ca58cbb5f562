// Stand-in for the shrunk worker thread: a thread that runs the given block once.
package worker;

import kotlin.jvm.functions.Function0;

public final class WorkerThread extends Thread {
    public final int type;
    public final Function0<?> block;

    public WorkerThread(int type, Function0<?> block) {
        this.type = type;
        this.block = block;
    }

    @Override
    public void run() {
        block.invoke();
    }
}
