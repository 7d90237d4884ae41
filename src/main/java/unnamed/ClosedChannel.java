/*
 * Represents a closed channel. getResult returns the node itself, tryResumeSend always answers
 * RESUME_TOKEN and completeResumeSend does nothing. Each getCloseCause call builds a new
 * NoSuchItemException, and toString prints Closed@ with the hex address and a literal [null].
 */
package unnamed;

public final class ClosedChannel<E> extends ChannelSendNode implements ChannelReceiver<E> {

    public final Throwable getCloseCause() {
        return new NoSuchItemException("Channel was closed");
    }

    @Override
    public void completeResumeSend(E element) {

    }

    @Override
    public Marker tryResumeSend(E element, RemovedValue.Operation otherOp) {
        return ResumeTokens.RESUME_TOKEN;
    }

    @Override
    public String toString() {
        return FragmentUtils.newStringBuilder("Closed@").append(KotlinHelpers.getHexAddress(this)).append('[').append((Object) null).append(']').toString();
    }

    @Override
    public Object getResult() {
        return this;
    }
}
