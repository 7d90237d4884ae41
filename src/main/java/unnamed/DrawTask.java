/*
 * Marks the host engine invalid, draws frameTime directly only when the host is not playing, then
 * posts callback through the host.
 */
package unnamed;

public class DrawTask implements Runnable {
	
	public final Player host;
	public final long frameTime;
	public final Runnable callback;

	public DrawTask(Player host, long frameTime, Runnable callback) {
		this.host = host;
		this.frameTime = frameTime;
		this.callback = callback;
	}

	@Override
	public void run() {
		host.engine.markInvalidate();
		if (host.state != Player.PlayerState.Playing)
			host.engine.draw(frameTime);
		host.post(callback);		
	}

}
