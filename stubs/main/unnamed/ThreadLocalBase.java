package unnamed;

/**
 * Stand-in for the base that kotlin.random's thread-local random extends, as the copy
 * ThreadLocalRandomHolder names it: it calls nothing on it (the library's base also asks for
 * the platform Random, which the copy keeps in its own field).
 */
public abstract class ThreadLocalBase {
}
