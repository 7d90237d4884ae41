/*
 * A node registered with a job, which can be the job's whole state or an entry in its node list;
 * dispose unregisters it. If the state is this node, it is swapped for empty by compare-and-set,
 * retrying on contention. If the state is another node, dispose stops. A list-holding state makes
 * it unlink itself.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

internal abstract class JobSupportNode<J : Job>(job: J) : LinkedNode(), DisposableHandle, Incomplete {

    val job: J = job

    override fun dispose() {
        val jobSupport = job as JobSupport
        while (true) {
            val currentNode = jobSupport.state

            if (currentNode is JobSupportNode<*>) {
                if (currentNode !== this) return

                if (JobSupport.stateUpdater.compareAndSet(jobSupport, currentNode, empty)) return
            } else {
                if (currentNode is Incomplete && currentNode.list != null) {
                    removeSelf()
                    return
                }
                return
            }
        }
    }

    override val isActive: Boolean
        get() = true

    override val list: NodeList?
        get() = null
}
