/*
 * Pairs two Glide requests under one lock supplied by the caller, a primary and an alternate. The
 * coordinator's own running, complete and cleared status follows the primary alone, and only the
 * primary's success or failure is passed up to the parent. The alternate may set images and report
 * status only until the primary succeeds. Once the primary succeeds, an unfinished alternate is
 * cleared. Both requests must be assigned before begin, clear, pause or isAnyResourceSet, which
 * call them without null checks.
 */
package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

public class PairRequestCoordinator implements RequestCoordinator, Request
{
    @Nullable
    public final RequestCoordinator parent;
    /**
     * Shared with the caller and used for every state read and write, so the parent chain can use
     * the same monitor.
     */
    public final Object lock;
    public volatile Request primaryRequest;
    public volatile Request alternateRequest;
    @GuardedBy("requestLock")
    public RequestCoordinator.RequestState primaryState;
    @GuardedBy("requestLock")
    public RequestCoordinator.RequestState alternateState;
    @GuardedBy("requestLock")
    public boolean isAutoRunning;

    public PairRequestCoordinator( Object lock, @Nullable RequestCoordinator parent )
    {
        this.primaryState = RequestCoordinator.RequestState.CLEARED;
        this.alternateState = RequestCoordinator.RequestState.CLEARED;
        this.lock = lock;
        this.parent = parent;
    }

    public boolean isAnyResourceSet()
    {
        synchronized(this.lock)
        {
            return this.alternateRequest.isAnyResourceSet() || this.primaryRequest.isAnyResourceSet();
        }
    }

    public void onRequestFailed( Request request )
    {
        RequestCoordinator.RequestState failed = RequestCoordinator.RequestState.FAILED;
        synchronized(this.lock)
        {
            // Any request other than the primary is recorded as the alternate failing, and the
            // parent is not told.
            if ( !request.equals(this.primaryRequest) )
            {
                this.alternateState = failed;
                return;
            }

            this.primaryState = failed;
            if ( this.parent != null )
            {
                this.parent.onRequestFailed(this);
            }

        }
    }

    public boolean isEquivalentTo( Request request )
    {
        if (!(request instanceof PairRequestCoordinator))
        {
            return false;
        }
        else
        {
            PairRequestCoordinator other = (PairRequestCoordinator)request;
            // Requests compare pairwise, and a null slot matches only a null slot.
            return ( this.primaryRequest == null ? other.primaryRequest == null : this.primaryRequest.isEquivalentTo(other.primaryRequest) )
                    && ( this.alternateRequest == null ? other.alternateRequest == null : this.alternateRequest.isEquivalentTo(other.alternateRequest) );
        }
    }

    public void clear()
    {
        synchronized(this.lock)
        {
            this.isAutoRunning = false;
            // States are reset before the requests are cleared, so callbacks raised during
            // clearing see CLEARED.
            this.alternateState = this.primaryState = RequestCoordinator.RequestState.CLEARED;
            this.alternateRequest.clear();
            this.primaryRequest.clear();
        }
    }

    public boolean isCleared()
    {
        synchronized(this.lock)
        {
            // Follows the primary only, so an alternate-only success still reports not complete
            // and not cleared.
            return this.primaryState == RequestCoordinator.RequestState.CLEARED;
        }
    }

    public boolean isComplete()
    {
        synchronized(this.lock)
        {
            return this.primaryState == RequestCoordinator.RequestState.SUCCESS;
        }
    }

    public boolean isRunning()
    {
        synchronized(this.lock)
        {
            return this.primaryState == RequestCoordinator.RequestState.RUNNING;
        }
    }

    public boolean canSetImage( Request request )
    {
        synchronized(this.lock)
        {
            boolean parentAllows = this.parent == null || this.parent.canSetImage(this);
            // The primary may always set an image; the alternate only until the primary succeeds.
            return parentAllows && (request.equals(this.primaryRequest) || this.primaryState != RequestCoordinator.RequestState.SUCCESS);
        }
    }

    public boolean canNotifyCleared( Request request )
    {
        synchronized(this.lock)
        {
            boolean parentAllows = this.parent == null || this.parent.canNotifyCleared(this);
            // Only the primary may report being cleared, and not while it is paused.
            return parentAllows && request.equals(this.primaryRequest) && this.primaryState != RequestCoordinator.RequestState.PAUSED;
        }
    }

    public boolean canNotifyStatusChanged( Request request )
    {
        synchronized(this.lock)
        {
            boolean parentAllows = this.parent == null || this.parent.canNotifyStatusChanged(this);
            // Same rule as canSetImage: the alternate is silenced once the primary has succeeded.
            return parentAllows && (request.equals(this.primaryRequest) || this.primaryState != RequestCoordinator.RequestState.SUCCESS);
        }
    }

    public RequestCoordinator getRoot()
    {
        synchronized(this.lock)
        {
            // Walks up parent links to the topmost coordinator.
            return this.parent != null ? this.parent.getRoot() : this;
        }
    }

    public void onRequestSuccess( Request request )
    {
        RequestCoordinator.RequestState succeeded = RequestCoordinator.RequestState.SUCCESS;
        synchronized(this.lock)
        {
            // Here the test is against the alternate, so any request that is not the alternate
            // counts as the primary succeeding.
            if ( request.equals(this.alternateRequest) )
            {
                this.alternateState = succeeded;
                return;
            }

            this.primaryState = succeeded;
            if ( this.parent != null )
            {
                this.parent.onRequestSuccess(this);
            }

            // The alternate request is no longer needed once the primary one has succeeded.
            if (!isDone(this.alternateState))
            {
                this.alternateRequest.clear();
            }
        }
    }

    public void begin()
    {
        RequestCoordinator.RequestState running = RequestCoordinator.RequestState.RUNNING;
        synchronized(this.lock)
        {
            this.isAutoRunning = true;

            try
            {
                // The alternate starts first, unless the primary already succeeded or the
                // alternate is already running.
                if (this.primaryState != RequestCoordinator.RequestState.SUCCESS && this.alternateState != running)
                {
                    this.alternateState = running;
                    this.alternateRequest.begin();
                }

                // Checked again because alternateRequest.begin() runs under the same reentrant
                // lock; a clear() reached from it sets the flag false and skips starting the
                // primary.
                if ( this.isAutoRunning && this.primaryState != running )
                {
                    this.primaryState = running;
                    this.primaryRequest.begin();
                }
            }
            finally
            {
                this.isAutoRunning = false;
            }

        }
    }

    /** Glide keeps RequestState's own isComplete flag to its package: SUCCESS and FAILED are done. */
    public static boolean isDone(RequestCoordinator.RequestState state)
    {
        return state == RequestCoordinator.RequestState.SUCCESS || state == RequestCoordinator.RequestState.FAILED;
    }

    public void pause()
    {
        RequestCoordinator.RequestState paused = RequestCoordinator.RequestState.PAUSED;
        synchronized(this.lock)
        {
            // Only unfinished requests are paused, so SUCCESS and FAILED states survive a pause.
            if (!isDone(this.alternateState))
            {
                this.alternateState = paused;
                this.alternateRequest.pause();
            }

            if (!isDone(this.primaryState))
            {
                this.primaryState = paused;
                this.primaryRequest.pause();
            }

        }
    }
}
