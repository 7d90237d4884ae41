/*
 * Immutable value made of result, cancelHandler, onCancellation, idempotentResume and cancelCause.
 * copy$default builds a new instance, taking each field either from an existing one or from its
 * arguments according to a bitmask. The masked constructor sets selected optional fields to null.
 * equals compares all five fields through Intrinsics.b, and hashCode combines all five.
 */
package unnamed;

import java.util.Objects;
import kotlin.Unit;

public final class CompletedContinuation {
    public final Object result;

    public final BaseTask cancelHandler;

    public final UnaryFunction<Throwable, Unit> onCancellation;

    public final Object idempotentResume;

    public final Throwable cancelCause;

    // A set mask bit takes the field from tr; an unset bit keeps the argument
    // for every field.
    public static CompletedContinuation copy$default(CompletedContinuation tr, Object result, BaseTask cancelHandler, UnaryFunction onCancellation, Object idempotentResume, Throwable cancelCause, int mask) {
        // Bit values: 1 result, 2 cancelHandler, 4 onCancellation, 8 idempotentResume, 16
        // cancelCause. For example, mask 3 copies result and cancelHandler from tr and keeps the
        // other three arguments.
        result = (mask & 1) != 0 ? tr.result : result;

        if ((mask & 2) != 0) {
            cancelHandler = tr.cancelHandler;
        }

        onCancellation = (mask & 4) != 0 ? tr.onCancellation : onCancellation;

        idempotentResume = (mask & 8) != 0 ? tr.idempotentResume : idempotentResume;

        if ((mask & 16) != 0) {
            cancelCause = tr.cancelCause;
        }

        Objects.requireNonNull(tr);
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    @Override
    public String toString() {
        return new StringBuilder("CompletedContinuation(result=").append(this.result).append(", cancelHandler=").append(this.cancelHandler)
                .append(", onCancellation=").append(this.onCancellation).append(", idempotentResume=").append(this.idempotentResume)
                .append(", cancelCause=").append(this.cancelCause).append(")").toString();
    }

    @Override
    public int hashCode() {
        Object value = this.result;
        // A null field adds 0, and the running value is multiplied by 31 before each next field is
        // added. For example, with only result set to hash h, the total is h·31^4, wrapping on int
        // overflow.
        int result = (value != null ? value.hashCode() : 0) * 31;
        BaseTask handler = this.cancelHandler;
        result = (result + (handler != null ? handler.hashCode() : 0)) * 31;
        UnaryFunction<Throwable, Unit> cancellation = this.onCancellation;
        result = (result + (cancellation != null ? cancellation.hashCode() : 0)) * 31;
        Object resume = this.idempotentResume;
        result = (result + (resume != null ? resume.hashCode() : 0)) * 31;
        Throwable cause = this.cancelCause;
        return result + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; anything else must be a CompletedContinuation
        // whose five fields each pass Intrinsics.b.
        if (this != other) {
            if (other instanceof CompletedContinuation) {
                CompletedContinuation tr = (CompletedContinuation) other;
                if (Intrinsics.b(this.result, tr.result) && Intrinsics.b(this.cancelHandler, tr.cancelHandler) && Intrinsics.b(this.onCancellation, tr.onCancellation) && Intrinsics.b(this.idempotentResume, tr.idempotentResume) && Intrinsics.b(this.cancelCause, tr.cancelCause)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public CompletedContinuation(Object result, BaseTask cancelHandler, UnaryFunction<? super Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        // The cast only narrows the wildcard type so it fits the field.
        this.onCancellation = (UnaryFunction<Throwable, Unit>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Bits 2, 4, 8 and 16 null out cancelHandler, onCancellation, idempotentResume and
     * cancelCause. Bit 1 is not checked, so result is always kept; for example, mask 30 keeps only
     * result.
     */
    public CompletedContinuation(Object result, BaseTask cancelHandler, UnaryFunction onCancellation, Object idempotentResume, Throwable cancelCause, int mask) {
        cancelHandler = (mask & 2) != 0 ? null : cancelHandler;
        onCancellation = (mask & 4) != 0 ? null : onCancellation;
        idempotentResume = (mask & 8) != 0 ? null : idempotentResume;
        cancelCause = (mask & 16) != 0 ? null : cancelCause;
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
}
