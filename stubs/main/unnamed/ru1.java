package unnamed;

/**
 * Stand-in for the library interface that the copy FunctionHolder implements under this short
 * name: the copy calls nothing on it.
 */
public interface ru1 {
}
