/*
 * Runnable that makes a given GL program current on its owner. It swaps the owner's currentProgram
 * and releases the old one, then prepares and binds the new one and passes it the owner's size.
 */
package unnamed;

import android.opengl.GLES20;

public class ProgramSwitchTask implements Runnable
{
    public final ProgramOwner op;
    public final ProgramRenderer program;

    public ProgramSwitchTask(ProgramOwner owner, ProgramRenderer program)
    {
        this.op = owner;
        this.program = program;
    }

    public void run()
    {
        ProgramRenderer previous = this.op.currentProgram;
        this.op.currentProgram = this.program;

        // Release the old program only when it is actually being replaced.
        if (previous != null && this.op.currentProgram != previous)
        {
            previous.release();
        }

        // GLES20 calls need a current GL context on the calling thread, so this task has to run on
        // the rendering thread. A null program fails at this call, and a program that was already
        // current is prepared and bound again.
        this.op.currentProgram.prepare();
        GLES20.glUseProgram(this.op.currentProgram.programId);
        this.op.currentProgram.setSize(this.op.width, this.op.height);
    }
}
