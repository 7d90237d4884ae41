/*
 * A CancellationException that also carries the Job it belongs to. Two instances are equal when
 * the message, job and cause all match, and hashCode follows the same three fields. No stack trace
 * is captured, which keeps creation cheap.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {

    public final Job job;

    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;
        // initCause is called only for a non-null cause, leaving the cause unset otherwise.
        if (cause != null) {
            initCause(cause);
        }
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof JobCancellationException) {
            JobCancellationException otherCancellationException = (JobCancellationException) other;
            if (Intrinsics.areEqual(otherCancellationException.getMessage(), getMessage()) && Intrinsics.areEqual(otherCancellationException.job, job) && Intrinsics.areEqual(otherCancellationException.getCause(), getCause())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stack trace is left empty instead of being walked, so getStackTrace on these exceptions
     * returns no frames.
     */
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    /**
     * Computed as (message.hashCode() * 31 + job.hashCode()) * 31 + (cause hash, or 0 when there
     * is none). checkNotNull throws if the message is null, so a null message fails here even
     * though equals accepts it.
     */
    public int hashCode() {
        String message = getMessage();
        Intrinsics.checkNotNull(message);
        int i = message.hashCode() * 31;
        int hashCode = this.job.hashCode();
        int i2 = (i + hashCode) * 31;
        Throwable cause = getCause();
        return i2 + (cause != null ? cause.hashCode() : 0);
    }

    public String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
