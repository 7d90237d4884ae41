/*
 * okio Timeout that sends every read, set, clear and check to a wrapped delegate, so all state
 * lives in the delegate rather than in this object. Setters return whatever the delegate returns,
 * which in okio is the delegate itself, so chained calls continue on the delegate. delegate is
 * public and mutable, and replacing it sends later calls to the new object.
 */
package unnamed;

import okio.Timeout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ForwardingTimeout extends Timeout {
	public Timeout delegate;

	// 构造函数
	public ForwardingTimeout(Timeout delegate) {
		Intrinsics.checkNotNullParameter(delegate, "delegate");
		this.delegate = delegate;
	}

	// 清除委托超时
	@Override
	public Timeout clearTimeout() {
		return this.delegate.clearTimeout();
	}

	// 清除委托截止时间
	@Override
	public Timeout clearDeadline() {
		return this.delegate.clearDeadline();
	}

	// 获取委托截止时间
	@Override
	public long deadlineNanoTime() {
		return this.delegate.deadlineNanoTime();
	}

	// 设置委托截止时间
	@Override
	public Timeout deadlineNanoTime(long deadlineNanoTime) {
		return this.delegate.deadlineNanoTime(deadlineNanoTime);
	}

	// 判断委托是否有截止时间
	@Override
	public boolean hasDeadline() {
		return this.delegate.hasDeadline();
	}

	// 直接调委托的
	@Override
	public void throwIfReached() throws IOException {
		this.delegate.throwIfReached();
	}

	// 设置委托 timeout
	@Override
	public Timeout timeout(long timeout, TimeUnit unit) {
		Intrinsics.checkNotNullParameter(unit, "unit");
		return this.delegate.timeout(timeout, unit);
	}
}
